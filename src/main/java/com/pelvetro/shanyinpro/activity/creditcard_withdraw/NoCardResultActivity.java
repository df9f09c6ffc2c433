package com.pelvetro.shanyinpro.activity.creditcard_withdraw;

import android.os.Bundle;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

/**
 * Result of a card-free payment on a credit card (card type 13): the server has taken the
 * payment when NoCardActivity opens this screen, so it only confirms. Closing it ends the flow
 * as the other result screens do: the exit broadcast finishes every screen but home.
 */
public class NoCardResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nocard_result);
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("支付结果");
        findViewById(R.id.btn_ok).setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        finish();
        closeActivity(exitOtherAction);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity(exitOtherAction);
    }
}
