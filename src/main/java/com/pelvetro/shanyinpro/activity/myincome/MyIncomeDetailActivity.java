/*
 * Displays one income record, received as the serialized "record" extra, as a fixed list of
 * Chinese label and value pairs. The rows are built in display order and handed to
 * KeyValueAdapter. The ListView is then disabled so its rows do not react to touch, and after the
 * adapter is attached its height is set through UiUtils.
 */
package com.pelvetro.shanyinpro.activity.myincome;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.KeyValueAdapter;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.entity.MyIncomeEntity;
import com.pelvetro.shanyinpro.utils.UiUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.util.ArrayList;
import java.util.List;

public class MyIncomeDetailActivity extends BaseActivity {
    private MyIncomeEntity record;
    private ListView listView;
    private KeyValueAdapter adapter;
    private List<Pair<String, String>> details;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income_detail);
        initViews();
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("收益明细");
        // Every getter below is called on this value, so the caller must supply a MyIncomeEntity
        // under "record"; MyIncomeRecordFt does so in openDetail.
        record = (MyIncomeEntity) getIntent().getSerializableExtra("record");
        details = new ArrayList<>();
        // Raw Pair construction; the order of these adds is the order in which the rows appear.
        details.add(new Pair("流水号", record.getWaterId()));
        details.add(new Pair("收益金额", record.getAccAmt()));
        details.add(new Pair("收益类型", record.getType()));
        details.add(new Pair("收益计算时间", record.getCreateTime()));
        details.add(new Pair("交易金额", record.getAmount()));
        details.add(new Pair("手续费", record.getFeeMoney()));
        details.add(new Pair("到账金额", record.getArrayMoney()));
        details.add(new Pair("消费时间", record.getTradeDate()));
        listView = (ListView) findViewById(R.id.withdrawDetailListView);
        adapter = new KeyValueAdapter(details,this);
        listView.setAdapter(adapter);
        listView.setEnabled(false);
        UiUtils.setListViewHeightBasedOnChildren(listView);
        deleteButton = (Button) findViewById(R.id.deleteBtn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private Button deleteButton;

}
