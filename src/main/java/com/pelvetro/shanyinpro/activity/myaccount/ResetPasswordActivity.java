/*
 * Changes the logged-in user's password after checking four form fields and, for submission, a
 * verification code. isInputRejected reads the fields and shows the first problem as a toast.
 * Requesting a code runs the same checks minus the code check, so the password fields must already
 * be valid. On success, the encoded new password is saved as the stored login password and a
 * dialog shows the server message. Confirming that dialog closes the screen.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.EditFormBaseBinding;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RequestTagManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.utils.PasswordEncoder;
import com.pelvetro.shanyinpro.utils.SettingsStore;
import com.pelvetro.shanyinpro.utils.Validators;
import com.pelvetro.shanyinpro.widgets.MsgButtonHelper;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

public class ResetPasswordActivity extends BaseActivity {

    private EditFormBaseBinding binding;

    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private String verifyCode;
    /**
     * Holds the server's success message so onConformClick can tell the success dialog apart from
     * other dialogs.
     */
    private String resultMessage = "";
    private static int TYPE_SUBMIT_CHECK = 1;
    private static int TYPE_CODE_REQUEST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_password);
        initViews();
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle(getStrings(R.string.text_change_password));
        msgButtonHelper = new MsgButtonHelper(binding.captionText);
    }

    public void onVerifyCodeClick(View view) {
        // Requesting a code needs valid old, new and confirm fields, but not the code itself.
        if (!isInputRejected(TYPE_CODE_REQUEST)) {
            getMsg(AppState.getInstance().getUserName(), RequestTagManager.RequestAction.updatePwd);
        }
    }

    public void onCommitClick(View view) {
        submitPasswordChange();
    }

    private boolean isInputRejected(int type) {
        // The edit fields map out of order: third is old, second is new, first is confirm and
        // fourth is the code.
        oldPassword = binding.thirdEdit.getText().toString();
        newPassword = binding.secondEdit.getText().toString();
        confirmPassword = binding.firstEdit.getText().toString();
        verifyCode = binding.fourthEdit.getText().toString();

        // Checks run in a fixed order and stop at the first failure, so each click gives the user
        // at most one toast.
        if (oldPassword.isEmpty()) {
            showShortToast(getStrings(R.string.text_please_input_old_password));
            return true;
        }

        if (newPassword.isEmpty()) {
            showShortToast(getStrings(R.string.text_please_input_new_password));
            return true;
        }

        if(!Validators.isPasswordLength(newPassword)) {
            showShortToast(getStrings(R.string.msg_find_password_wrong_length));
            return true;
        }

        if(!Validators.isPassword(newPassword)) {
            showShortToast(getStrings(R.string.msg_find_password_wrong_rule));
            return true;
        }

        if (confirmPassword.isEmpty()) {
            showShortToast(getStrings(R.string.text_please_makesure_new_password));
            return true;
        }

        if (!newPassword.equals(confirmPassword)) {
            showShortToast(getStrings(R.string.text_password_is_not_equals));
            return true;
        }

        // Only the final submit requires a code.
        if (type == TYPE_SUBMIT_CHECK) {
            if (verifyCode.isEmpty()) {
                showShortToast(getStrings(R.string.msg_please_input_verify_code));
                return true;
            }
        }

        return false;
    }

    private void submitPasswordChange() {
        if (isInputRejected(TYPE_SUBMIT_CHECK)) {
            return;
        }
        try {
            String userName = AppState.getInstance().getUserName();
            // Both passwords pass through PasswordEncoder before sending. The encoded new one is
            // also what gets saved on success, so later stored-credential logins use the same
            // form.
            String encodedNewPassword = PasswordEncoder.encodePassword(this, newPassword);
            RetrofitClient.getInstance().getRetrofit()
                    .create(UserServices.class)
                    .mofifyPwd(userName, AppState.getInstance().getToken(), PasswordEncoder.encodePassword(this, oldPassword), encodedNewPassword, verifyCode, RequestTagManager.ClientType.UA.toString())
                    .compose(NetworkCheck.networkCheck(this))
                    .subscribe(new BaseObserver(this, "mofifyPwd") {

                        @Override
                        protected void onHandleSuccess(Object data, String msg, String suggestAction) {
                            handleModifySuccess((String)data, suggestAction, msg);
                        }

                        protected void handleModifySuccess(String data, String suggestAction, String msg) {
                            resultMessage = msg;
                            // Name and encoded password are saved only after the server accepts
                            // the change.
                            SettingsStore.getInstance().setLoginName(userName);
                            SettingsStore.getInstance().setLoginPassword(encodedNewPassword);
                            // The same event id is reported with true here and false on error,
                            // together with the message.
                            EventReporter.onCountEvent(ResetPasswordActivity.this, EventReporter.eventId10002, true, resultMessage);
                            showDialog(msg, false);
                        }

                        @Override
                        protected void onHandleError(Throwable throwable) {
                            EventReporter.onCountEvent(ResetPasswordActivity.this, EventReporter.eventId10002, false, ExceptionHandler.handleException(throwable).message);
                            onRequestError(throwable, ERROR_HINT.TOAST);
                        }

                    });
        } catch (Exception e) {
            // Any exception while building or sending the request is printed, and no request is
            // sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onConformClick(String msg) {
        super.onConformClick(msg);
        // Only confirming the dialog whose text equals the saved success message closes the
        // screen. For example, if the server returns message M, showDialog(M) runs, and confirming
        // it calls finish.
        if (msg.equals(resultMessage)) {
            finish();
        }
    }

}
