/*
 * Acts as a hub for account security settings: after the top bar title is set, each public View
 * handler starts one screen. Two handlers open BankAccountActivity with different extras. Card
 * management passes changeAble false and a title. Changing the settlement card passes changeAble
 * true, and only when AppState reports the attestation as approved; otherwise a toast is shown and
 * nothing starts.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.PanelBaseBinding;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

public class AccountSetActivity extends BaseActivity {

    private PanelBaseBinding binding;
    private TopBarHelper accountTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_set);
        setupViews();
    }

    protected void setupViews() {
        accountTopBar = new TopBarHelper(this);
        accountTopBar.setTitle("\u8d26\u6237\u5b89\u5168\u8bbe\u7f6e");
    }

    public void onMyaccountClick (View view) {
        Intent intent = new Intent(this, BankAccountActivity.class);
        // With changeAble false, BankAccountActivity loads the authorised card list instead of the
        // settlement account list, and its adapter items are not checkable.
        intent.putExtra("changeAble", false);
        intent.putExtra("title", "\u5361\u7247\u7ba1\u7406");
        startActivity(intent);
    }

    public void onMoreLoginClick (View view) {
        startActivity(new Intent(this, MoreLoginActivity.class));
    }

    public void onModifyPwdClick (View view) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        startActivity(intent);
    }

    public void onUpDataSettleCardClick (View view) {
        // AppState is read on every click, so an approval that arrives later takes effect without
        // recreating this screen.
        if (AppState.getInstance().isAttestationApproved()) {
            Intent intent = new Intent();
            intent.putExtra("changeAble", true);
            intent.putExtra("title", "\u66f4\u6362\u7ed3\u7b97\u5361");
            intent.setClass(AccountSetActivity.this,BankAccountActivity.class);
            startActivity(intent);
        }else {
            Toast.makeText(AccountSetActivity.this,"\u8bf7\u5b8c\u6210\u5b9e\u540d\u8ba4\u8bc1",Toast.LENGTH_SHORT).show();
        }
    }
}
