/*
 * Hosts two tabbed pages of income history: page 0 lists income records and page 1 lists
 * withdrawal records. The fragments are created before initViews because the pager adapter
 * receives the list when it is built. The TabLayout is then linked to the ViewPager so its tabs
 * follow the adapter's pages.
 */
package com.pelvetro.shanyinpro.activity.myincome;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.IncomeRecordPagerAdapter;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.TabPagerBinding;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.util.ArrayList;

public class MyIncomeListActivity extends BaseActivity {
    private TabPagerBinding binding;
    private IncomeRecordPagerAdapter pagerAdapter;
    /**
     * Filled once in addFragments; the order of the list is the tab order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_myincome_list);
        addFragments();
        initViews();
    }

    private void addFragments(){
        fragments.add(new MyIncomeRecordFt());
        fragments.add(new MyIncomeWithdrawRecordFt());
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setBackVisible(true);
        topBarHelper.setTitle("明细");
        pagerAdapter = new IncomeRecordPagerAdapter(getSupportFragmentManager(), fragments);
        binding.contentPager.setAdapter(pagerAdapter);
        binding.tabs.setupWithViewPager(binding.contentPager);
    }
}
