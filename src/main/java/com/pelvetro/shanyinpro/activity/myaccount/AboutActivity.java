/*
 * Shows the about screen. It inflates its layout through data binding, sets the top bar title, and
 * writes the app's version name from VersionUtils into the bound primary text view after a fixed
 * prefix.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.DialogBaseBinding;
import com.pelvetro.shanyinpro.utils.VersionUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    private DialogBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupViews runs, because that method writes into
        // binding.primaryText.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        setupViews();
    }

    private void setupViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("\u5173\u4e8e\u6211\u4eec");

        // 获取应用版本名称
        String versionName = VersionUtils.getVersionName(this);

        // 显示版本号
        binding.primaryText.setText("\u7248\u672c\uff1a" + versionName);
    }
}
