/*
 * Lets a user set a new password from a phone number, an SMS code and a password typed twice.
 * initViews applies the optional "title" and "phone" extras; LoginActivity sends both when a first
 * login needs a password. onGetMessageClick asks for the SMS code through the inherited getMsg
 * with the upPwd action. onOkClick leads to submit, which runs validateInputs, encodes the
 * password and calls UserServices.findPwd. A success dialog follows, and confirming any dialog
 * closes the screen.
 */
package com.pelvetro.shanyinpro.activity.account;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.AbstractLoginBinding;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RequestTagManager;
import com.pelvetro.shanyinpro.network.error.ApiException;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.utils.EditTextHelper;
import com.pelvetro.shanyinpro.utils.PasswordEncoder;
import com.pelvetro.shanyinpro.utils.Validators;
import com.pelvetro.shanyinpro.widgets.MsgButtonHelper;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

public class FindPasswordActivity extends BaseActivity {
    /**
     * The four form strings are filled from the views by validateInputs, and submit sends them
     * straight after; onGetMessageClick also overwrites phone.
     */
    private String confirmPassword;
    private String verifyCode;
    private String phone;
    private String password;
    private TopBarHelper topBar;
    private AbstractLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_find_password);
        initViews();
    }

    protected void initViews() {
        topBar = new TopBarHelper(this);
        // A missing or empty "title" extra falls back to the default find-password title.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getStrings(R.string.title_activity_find_password);
        }
        // Only a non-empty "phone" extra pre-fills the field, so the user need not retype the
        // number they just used to log in.
        String phoneExtra = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phoneExtra)) {
            binding.phoneEdit.setText(phoneExtra);
        }
        topBar.setTitle(title);
        // msgButtonHelper is an inherited field; it is bound to the get-code button.
        msgButtonHelper = new MsgButtonHelper(binding.getMsgBtn);
        EditTextHelper.setupInput(binding.phoneEdit);
        EditTextHelper.setupInput(binding.pwEdit);
        EditTextHelper.setupInput(binding.pwConfirmEdit);
        EditTextHelper.setupInput(binding.checkCodeEdit);
        EditTextHelper.setupDigitInput(binding.phoneEdit);
        EditTextHelper.setupDigitInput(binding.checkCodeEdit);
    }


    public void onGetMessageClick(View view) {
        phone = binding.phoneEdit.getText().toString();
        // Only the length is checked here, so a 10-digit entry shows the length toast and sends no
        // request.
        if (phone.length() == 11) {
            getMsg(phone, RequestTagManager.RequestAction.upPwd);
        } else {
            showShortToast(getStrings(R.string.msg_mobil_phone_number_length_error));
        }
    }

    public void onOkClick(View view) {
        submit();
    }

    /**
     * Checks run in order and stop at the first failure, which shows its toast and returns false.
     * Only the two password fields are checked; phone and verifyCode are read but not tested.
     */
    private boolean validateInputs() {
        phone = binding.phoneEdit.getText().toString();
        verifyCode = binding.checkCodeEdit.getText().toString();
        password = binding.pwEdit.getText().toString();
        confirmPassword = binding.pwConfirmEdit.getText().toString();

        if (password.isEmpty()) {
            showShortToast(getStrings(R.string.text_password_is_not_null));
            return false;
        } else if (!Validators.isPasswordLength(password)) {
            showShortToast(getStrings(R.string.msg_find_password_wrong_length));
            return false;
        } else if (!Validators.isPassword(password)) {
            showShortToast(getStrings(R.string.msg_find_password_wrong_rule));
            return false;
        } else if (confirmPassword.isEmpty()) {
            showShortToast(getStrings(R.string.text_please_input_password_again));
            return false;
        } else if (!password.equals(confirmPassword)) {
            showShortToast(getStrings(R.string.text_password_is_not_equals));
            return false;
        }
        return true;
    }

    private void submit() {
        if (validateInputs()) {
            // If encoding throws, the stack trace is printed and encodedPassword stays null.
            String encodedPassword = null;
            try {
                encodedPassword = PasswordEncoder.encodePassword(this, password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
                    .findPwd(phone, encodedPassword, RequestTagManager.ClientType.UA.toString(),
                            verifyCode, "06")
                    .compose(NetworkCheck.networkCheck(this))
                    .subscribe(new BaseObserver<String>(this, "findPwd") {
                        @Override
                        protected void onHandleSuccess(String data, String msg, String suggestAction) {
                            // The count event gets true plus a fixed success label.
                            EventReporter.onCountEvent(FindPasswordActivity.this, EventReporter.eventId10001, true, "找回密码成功");
                            showDialog(getStrings(R.string.msg_find_password_success), false);

                        }
                        @Override
                        protected void onHandleError(Throwable throwable) {
                            // The throwable is converted to an ApiException only to take its
                            // message for the failure event; the toast itself comes from the
                            // original throwable.
                            ApiException responseThrowable = ExceptionHandler.handleException(throwable);
                            EventReporter.onCountEvent(FindPasswordActivity.this, EventReporter.eventId10001, false, responseThrowable.message);
                            onRequestError(throwable, ERROR_HINT.TOAST);
                        }
                    });
        }
    }

    /**
     * Every confirmed dialog, the success one included, ends this activity.
     */
    @Override
    public void onConformClick(String btnValue) {
        super.onConformClick(btnValue);
        finish();
    }
}
