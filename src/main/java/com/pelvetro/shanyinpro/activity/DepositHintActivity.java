/*
 * Shows a hint overlay that can be left only by tapping. Both the known button and the surrounding
 * area finish the activity, and the back key is swallowed.
 */
package com.pelvetro.shanyinpro.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.base.BaseActivity;

public class DepositHintActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_highlight4_paympos);
        findViewById(R.id.iv_known).setOnClickListener(this::onKnownClick);
        findViewById(R.id.al_area).setOnClickListener(this::onAreaClick);
    }

    private void onKnownClick(View view){
        finish();
    }

    private void onAreaClick(View view){
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so this overlay cannot be dismissed without one
        // of the two taps.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
