/*
 * Registers a new account, then logs straight in with the same encoded password. The register
 * button stays disabled until the agreement checkbox is ticked. onGetMessageClick asks for an SMS
 * code with the reg action, and onRegistClick runs submit. submit stops if hasInvalidInput finds a
 * problem, encodes the password and calls UserServices.register. On success it saves the phone as
 * the remembered account, shows a dialog and hands login to LoginHelper. successMessage keeps the
 * server message that onConformClick compares against.
 */
package com.pelvetro.shanyinpro.activity.account;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.RegisterBaseBinding;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RequestTagManager;
import com.pelvetro.shanyinpro.entity.RegisterResp;
import com.pelvetro.shanyinpro.utils.EditTextHelper;
import com.pelvetro.shanyinpro.utils.LoginHelper;
import com.pelvetro.shanyinpro.utils.PasswordEncoder;
import com.pelvetro.shanyinpro.utils.PrefsUtils;
import com.pelvetro.shanyinpro.utils.Validators;
import com.pelvetro.shanyinpro.utils.VersionUtils;
import com.pelvetro.shanyinpro.widgets.MsgButtonHelper;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

public class RegisterActivity extends BaseActivity {
    private String phone;
    private String password;
    private String confirmPassword;
    private String verifyCode;
    private String inviteCode;
    private TopBarHelper topBar;
    private RegisterBaseBinding binding;
    /**
     * Stays "" until a registration succeeds and then holds the server's msg.
     */
    private String successMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        initViews();
    }

    public void initViews() {
        topBar = new TopBarHelper(this);
        topBar.setTitle(getStrings(R.string.title_activity_register));
        msgButtonHelper = new MsgButtonHelper(binding.getMsgText);
        binding.agreeCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onAgreeChanged(compoundButton, isChecked));

        // The button starts disabled, and onAgreeChanged keeps its enabled state equal to the
        // checkbox.
        binding.registerButton.setEnabled(false);
        binding.agreeCheckBox.setChecked(false);
        EditTextHelper.setupInput(binding.phoneEdit);
        EditTextHelper.setupInput(binding.passwordEdit);
        EditTextHelper.setupInput(binding.passwordConfirmEdit);
        EditTextHelper.setupInput(binding.agentCodeEdit);
        EditTextHelper.setupInput(binding.checkCodeEdit);
        EditTextHelper.setupDigitInput(binding.phoneEdit);
        EditTextHelper.setupDigitInput(binding.agentCodeEdit);
        EditTextHelper.setupDigitInput(binding.checkCodeEdit);
    }

    private void onAgreeChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            binding.registerButton.setEnabled(true);
        } else {
            binding.registerButton.setEnabled(false);
        }
    }

    public void onRegistClick(View view) {
        submit();
    }

    public void onGetMessageClick(View view) {
        phone = binding.phoneEdit.getText().toString();
        // As in the password-recovery screen, only the length is checked before the code request;
        // a 12-character entry shows the length toast.
        if (phone.length() == 11) {
            getMsg(phone, RequestTagManager.RequestAction.reg);
        } else {
            showShortToast(getStrings(R.string.msg_mobil_phone_number_length_error));
        }
    }

    /**
     * Opens RegistRoleActivity with the type that makes it load the bundled agreement page.
     */
    public void onRegistRoleClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("type", "用户协议");
        intent.setClass(this, RegistRoleActivity.class);
        startActivity(intent);
    }

    /**
     * 验证输入信息
     */
    private boolean hasInvalidInput() {
        // Checks run in order and stop at the first failure, which shows a toast. The phone must
        // pass isMobile, the password must be non-empty and pass isPasswordSecond, the
        // confirmation must match, and the code must be non-empty and pass isVerifyCode. The
        // invite code is read but never checked, so it may be empty.
        phone = binding.phoneEdit.getText().toString();
        password = binding.passwordEdit.getText().toString();
        confirmPassword = binding.passwordConfirmEdit.getText().toString();
        verifyCode = binding.checkCodeEdit.getText().toString();
        inviteCode = binding.agentCodeEdit.getText().toString();
        if (!Validators.isMobile(phone)) {
            showShortToast(getStrings(R.string.msg_please_input_account_11));
            return true;
        } else if (password.isEmpty()) {
            showShortToast(getStrings(R.string.msg_please_input_password));
            return true;
        } else if (!Validators.isPasswordSecond(password)) {
            showShortToast(getStrings(R.string.msg_password_notice_zc));
            return true;
        } else if (confirmPassword.isEmpty()) {
            showShortToast(getStrings(R.string.text_please_input_password_again));
            return true;
        } else if (!password.equals(confirmPassword)) {
            showShortToast(getStrings(R.string.text_password_is_not_equals));
            return true;
        } else if (verifyCode.isEmpty()) {
            showShortToast(getStrings(R.string.msg_please_input_verify_code));
            return true;
        } else if (!Validators.isVerifyCode(verifyCode)) {
            showShortToast(getStrings(R.string.msg_please_input_verify_code_4_6));
            return true;
        }
        return false;
    }

    /**
     * 提交信息
     */
    private void submit() {
        // true from hasInvalidInput() means invalid input, so submission stops.
        if (hasInvalidInput()) return;
        // The progress dialog is shown before encoding, so the failure path below has to hide it.
        showProgressDialog("正在注册...");
        String encodedPassword = null;
        try {
            encodedPassword = PasswordEncoder.encodePassword(this, this.password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both a thrown exception (null) and an empty result stop the submit before any request is
        // sent.
        if (TextUtils.isEmpty(encodedPassword)) {
            hideProgressDialog();
            showShortToast("密码加密失败");
            return;
        }
        // encodedPassword is reassigned above, so the anonymous observer needs this effectively
        // final copy to reach the value.
        String finalEncodedPassword = encodedPassword;
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class).register(
                phone, encodedPassword, verifyCode, inviteCode,
                "UA", "06", VersionUtils.getVersionName(this))
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<RegisterResp>(this, "register") {
                    @Override
                    protected void onHandleSuccess(RegisterResp dataBean, String msg, String suggestAction) {
                        EventReporter.onRegisterEvent(RegisterActivity.this, "regist", true, null);
                        hideProgressDialog();
                        RegisterActivity.this.successMessage = msg;
                        // Saved under the key LoginActivity reads at start-up, so the new number
                        // is pre-filled there.
                        PrefsUtils.putValue(RegisterActivity.this, "account", phone);
                        showDialog("注册成功，正在登录...", false);
                        // Logs in with the already-encoded password, so the password is not
                        // encoded a second time.
                        LoginHelper.loginWithEncodedPassword(RegisterActivity.this, phone, finalEncodedPassword, RegisterActivity.this);
                    }



                    @Override
                    protected void onHandleError(Throwable throwable) {
                        // On failure a register event with false is recorded, and the error is
                        // shown as a dialog.
                        EventReporter.onRegisterEvent(RegisterActivity.this, "regist", false, null);
                        hideProgressDialog();
                        onRequestError(throwable, ERROR_HINT.DIALOG);
                    }
                });
    }

    @Override
    public void onConformClick(String btnValue) {
        super.onConformClick(btnValue);
        //判断btnValue和注册成功时的信息是否一样,一样则关闭当前界面
        if (btnValue.equals(successMessage)) {
            finish();
        }
    }
}
