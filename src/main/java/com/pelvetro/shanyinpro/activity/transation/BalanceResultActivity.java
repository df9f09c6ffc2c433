/*
 * Shows the outcome of a balance query: the card number from the shared TransConst pay info, with
 * its middle masked by InputUtils.maskMiddle, and the balance string kept in TransConst. Both
 * values are read once in initView, so TransConst must hold the pay info and the balance before
 * this screen starts. The single button just finishes the activity.
 */
package com.pelvetro.shanyinpro.activity.transation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

/**
 * 余额查询结果页面
 *
 */
public class BalanceResultActivity extends BaseActivity {
    private Button confirmButton;
    private TextView balanceView;
    private TextView cardNoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_result);
        initView();
    }

    protected void initView() {
        topBarHelper=new TopBarHelper(this);
        topBarHelper.setTitle("余额查询结果");

        confirmButton = (Button) findViewById(R.id.btn_backmain);
        cardNoView = (TextView) findViewById(R.id.txt_cardno);
        balanceView = (TextView) findViewById(R.id.txt_balance);

        // getPayInfoEntity() is dereferenced directly, so the pay info must be set before this
        // screen opens.
        cardNoView.setText(InputUtils.maskMiddle(TransConst.getPayInfoEntity().getCardNum()));
        balanceView.setText(TransConst.getBalance());

        //返回首页
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() returns to whichever screen started this one; nothing is reset in
                // TransConst.
                finish();
            }
        });

    }
}
