/*
 * Shows the entry screen for bill payment. Its top bar has a title and a right button that opens
 * LifeTransRecordActivity. Each of three click handlers starts LifeAddUnitActivity with "type" set
 * to "1", "2" or "3". That screen uses the value to pick its hint, its title and which
 * organizations it requests.
 */
package com.pelvetro.shanyinpro.activity.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

public class LifeMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_main);
        initTopBar();
    }

    protected void initTopBar() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("生活缴费");
        topBarHelper.setRightButton("缴费记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LifeMainActivity.this, LifeTransRecordActivity.class));
            }
        });
    }

    public void onWaterFeeClick(View view) {
        Intent intent = new Intent(this, LifeAddUnitActivity.class);
        // "1" gives the account/household/number hint and title on the next screen, and is sent as
        // the organization type query value.
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    public void onElectFeeClick(View view) {
        Intent intent = new Intent(this, LifeAddUnitActivity.class);
        intent.putExtra("type", "2");
        startActivity(intent);
    }

    public void onGasFeeClick(View view) {
        Intent intent = new Intent(this, LifeAddUnitActivity.class);
        intent.putExtra("type", "3");
        startActivity(intent);
    }
}
