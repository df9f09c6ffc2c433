/*
 * Shows a trade's result summary from TransConst: the trade type name as the title, then the
 * device CSN, the masked card number and the amount from the stored PayInfoEntity. The OK button
 * closes the screen.
 */
package com.pelvetro.shanyinpro.activity.transation;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.CardConfirmBinding;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

public class TransationResultActivity extends BaseActivity {
    private CardConfirmBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transation_result);
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle(TransConst.getTransType().getName());
        binding.deviceNoTv.setText(TransConst.getPayInfoEntity().getCSN());
        binding.cardNoTv.setText(InputUtils.maskMiddle(TransConst.getPayInfoEntity().getCardNum()));
        // The amount is wrapped as "¥" + amount + "元", so "100.00" is shown as ¥100.00元.
        binding.amountTv.setText("¥"+TransConst.getPayInfoEntity().getTradeAmount()+"元");
        binding.okBtn.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        finish();
    }
}
