/*
 * Shows a static card-evaluation example screen. onCreate inflates the layout through data
 * binding, and initTopBar then attaches the shared top bar helper and sets its title.
 */
package com.pelvetro.shanyinpro.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.ImageLayoutBaseBinding;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

public class CardEvaluteExampleActivity extends BaseActivity {


    private ImageLayoutBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_cardevaluate_example);
        initTopBar();
    }

    private void initTopBar() {
        // Fills the topBarHelper field inherited from BaseActivity. It only runs after onCreate
        // has set the layout.
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("评测结果案例");
    }
}
