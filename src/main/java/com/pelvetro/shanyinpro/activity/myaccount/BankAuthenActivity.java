/*
 * Collects bank card details for card authentication (card number, holder name, ID number, the
 * phone number the bank has on file and an SMS code) and submits them with the signed-in user's
 * id, name and token from AppState. The user first taps send SMS, which checks only the phone
 * field, requests a code and starts the SMS button's countdown. Then the user taps submit, which
 * checks every field before sending the auth request. Both requests pass through NetworkCheck and
 * report success or failure to EventReporter, and a successful submit returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.api.SystemServices;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.BankCardLoginBinding;
import com.pelvetro.shanyinpro.entity.CreditRecordEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RequestTagManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.widgets.MsgButtonHelper;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.util.List;

public class BankAuthenActivity extends BaseActivity {

    protected TopBarHelper titleBar;
    private BankCardLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bank_authen);
        // A non-empty bankNo extra fills in the card number and locks the field, so only the other
        // details can be edited; a missing or empty extra leaves the field editable.
        String bankNo = getIntent().getStringExtra("bankNo");
        if(bankNo != null && bankNo.length() > 0){
            binding.bankCardNumber.setText(bankNo);
            binding.bankCardNumber.setEnabled(false);
        }
        this.initTopBar();
    }

    public void initTopBar() {
        titleBar = new TopBarHelper(this);
        titleBar.setTitle("银行卡认证");
        // Binds the get-code button to msgButtonHelper, whose countdown is started only after a
        // code request succeeds.
        msgButtonHelper = new MsgButtonHelper(binding.getSmsCode);
    }




    /**
     * Any non-zero argument to checkInput validates every field, so no request is sent while any
     * field is invalid.
     */
    public void onsubInfoClick(View view) {
        if(checkInput(1)) {
            showProgressDialog("提交中...");
            RetrofitClient.getInstance().getRetrofit()
                    .create(UserServices.class)
                    .bankAuth(
                            binding.bankCardNumber.getText().toString(),
                            binding.cardName.getText().toString(),
                            binding.idNum.getText().toString(),
                            binding.cardPhoneNum.getText().toString(),
                            binding.smsCode.getText().toString(),
                            AppState.getInstance().getUserId(),
                            AppState.getInstance().getUserName(),
                            AppState.getInstance().getToken(),
                            "06"
                    )
                    .compose(NetworkCheck.networkCheck(this))
                    .subscribe(new BaseObserver<List<CreditRecordEntity>>(this, "bankAuth") {
                        @Override
                        protected void onHandleSuccess(List<CreditRecordEntity> data, String msg, String suggestAction) {
                            hideProgressDialog();
                            EventReporter.onCountEvent(BankAuthenActivity.this, EventReporter.eventId1000802, false, "认证成功");
                            showProgressDialog("绑卡成功");
                            // RESULT_OK lets the calling screen tell a completed binding from a
                            // back press before finish closes this one.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        protected void onHandleError(Throwable throwable) {
                            hideProgressDialog();
                            EventReporter.onCountEvent(BankAuthenActivity.this, EventReporter.eventId1000802, false,
                                    ExceptionHandler.handleException(throwable).message);
                            // Errors from the auth call go to onRequestErrorForBankCardAuth rather
                            // than the generic onRequestError used for the SMS request, and are
                            // shown as a dialog.
                            onRequestErrorForBankCardAuth(throwable, ERROR_HINT.DIALOG);
                        }
                    });
        }
    }

    public void onSendSmsClick(View view){
        // Type 0 checks only the phone field, because the SMS request sends nothing else from the
        // form.
        if(checkInput(0)) {
            showProgressDialog("正在发送短信验证码...");

            RetrofitClient.getInstance().getRetrofit()
                    .create(SystemServices.class)
                    .getUmfSms(
                            RequestTagManager.ClientType.UA.toString(),
                            "86",
                            "06",
                            binding.cardPhoneNum.getText().toString()         //手机号
                    )
                    .compose(NetworkCheck.networkCheck(this))
                    .subscribe(new BaseObserver<List<CreditRecordEntity>>(this, "bankAuth") {
                        @Override
                        protected void onHandleSuccess(List<CreditRecordEntity> data, String msg, String suggestAction) {
                            hideProgressDialog();
                            EventReporter.onCountEvent(BankAuthenActivity.this, EventReporter.eventId1000801, true, "验证码发送成功");
                            // The countdown starts only on success, so after a failed request the
                            // button stays available for another try.
                            msgButtonHelper.startCountdown();
                            showShortToast("验证码发送成功");
                        }

                        @Override
                        protected void onHandleError(Throwable throwable) {
                            hideProgressDialog();
                            EventReporter.onCountEvent(BankAuthenActivity.this, EventReporter.eventId1000801, false,
                                    ExceptionHandler.handleException(throwable).message);
                            onRequestError(throwable, ERROR_HINT.DIALOG);
                        }
                    });
        }
    }

    /**
     *
     * @param type 0 只校验预留手机号，其他 校验全部认证信息
     * @return 输入是否有效
     */
    private boolean checkInput(int type){
        //1 银行卡号 持卡人姓名 身份证号码 预留手机号 4位验证码
        if(type == 0){
           // Fields are checked in screen order, and the first failure shows its toast and returns
           // false. TextUtils.isEmpty catches only zero length, so a field holding just spaces
           // passes.
           if(TextUtils.isEmpty(binding.cardPhoneNum.getText().toString())) {
                showShortToast("银行预留手机号不能为空");
                return false;
            }
        }else{
            String bankNumStr = binding.bankCardNumber.getText().toString();
            // The card number must be 14 to 19 characters long, inclusive: 16 digits passes, while
            // 13 or 20 fails. Only the length is checked, not that the characters are digits.
            if (bankNumStr.isEmpty() ||bankNumStr.length() < 14 || bankNumStr.length() > 19) {
                showShortToast(getStrings(R.string.msg_please_input_bankcard_no));
                return false;
            }
            if(TextUtils.isEmpty(binding.cardName.getText().toString())) {
                showShortToast("请输入持卡人姓名");
                return false;
            }
            if(TextUtils.isEmpty(binding.idNum.getText().toString())) {
                showShortToast("身份证号不能为空");
                return false;
            }
            if(TextUtils.isEmpty(binding.cardPhoneNum.getText().toString())) {
                showShortToast("银行预留手机号不能为空");
                return false;
            }
            String smsCode = binding.smsCode.getText().toString();
            // The code must be exactly 4 characters: 1234 passes, while 123 or 12345 shows this
            // toast.
            if(TextUtils.isEmpty(smsCode) || smsCode.length()!=4) {
                showShortToast("请输入正确的验证码");
                return false;
            }
        }
        // Reached only when every check for the given type has passed.
        return true;
    }
}
