/*
 * Settings screen with About and log-out entries, each reporting a count event before acting.
 * Log-out runs closeActivity with exitMainAction, marks the account for refresh, drops the stored
 * device value and routes through LoginHelper before finishing. Exceptions during this sequence
 * are only printed.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.SettingsBinding;
import com.pelvetro.shanyinpro.update.UpdateChecker;
import com.pelvetro.shanyinpro.utils.LoginHelper;
import com.pelvetro.shanyinpro.utils.PrefsUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

public class SetActivity extends BaseActivity {

    private TopBarHelper topBarHelper;
    private SettingsBinding binding;



    private UpdateChecker updateChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set);
        initViews();
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("设置");
    }

    private void logout() {
        try {
            // Other screens are closed before the preferences change and the next screen starts.
            closeActivity(exitMainAction);
            PrefsUtils.putValue(this, "refresh_account", true);
            PrefsUtils.removeValue(this, "KDeviceInfoCsn");
            LoginHelper.startHomeOrLogin(this);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onAboutUsClick(View view) {
        EventReporter.onCountEvent(this, EventReporter.eventId1001901);
        startActivity(new Intent(this, AboutActivity.class));
    }

    public void onLogOutClick(View view) {
        EventReporter.onCountEvent(this, EventReporter.eventId1001902);
        logout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10086 is handled, and only when an update checker exists, in which
        // case it rechecks the install permission.
        if(requestCode == 10086 && updateChecker != null) {
            updateChecker.checkInstallPermission();
        }
    }

}
