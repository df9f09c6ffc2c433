/*
 * Runs the credit card evaluation form: it requests an SMS code, then on submit fetches a UUID,
 * saves the filled-in form with the code, and either runs a free evaluation or prepares a paid
 * one. Submit chains three calls in order, requestUuid, saveEvaluateSms and, for zero or free
 * charges, requestFreeEvaluate. Each call starts from the previous one's callback under a single
 * progress dialog. serialNumber and orderNo from the SMS step, the UUID held in transEntity and
 * resultUrl are shared between these steps and the dialog handlers. Paid evaluations reach
 * TransActivity through static TransConst state after the user confirms the fee dialog; free ones
 * end on PaySuccessActivity.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.MoneyQueryBaseBinding;
import com.pelvetro.shanyinpro.activity.CardEvaluteExampleActivity;
import com.pelvetro.shanyinpro.activity.PaySuccessActivity;
import com.pelvetro.shanyinpro.activity.transation.TransActivity;
import com.pelvetro.shanyinpro.activity.webs.WebActivity;
import com.pelvetro.shanyinpro.api.SystemServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.entity.CardEvaluatBean;
import com.pelvetro.shanyinpro.entity.PayCardEvaluateBean;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.reader.DeviceReader;
import com.pelvetro.shanyinpro.utils.ErrorUtils;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.widgets.MsgButtonHelper;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

/**
 * 信用卡评测界面
 */
public class MoneyQueryActivity extends BaseActivity {

    protected TopBarHelper titleBar;
    private String logTag = "MoneyQueryActivity";
    MoneyQueryBaseBinding binding;
    /**serialNumber	String	  流水号(获取短信流水号)
     orderNo	String	  订单号
     preAmount	String	  预支付金额
     */
    private String serialNumber;
    /**
     * Filled by a successful SMS request and sent with the saved form and the free evaluation
     * request; it stays null if no SMS request succeeded on this screen.
     */
    private String orderNo;
    private String preAmount;
    /**
     * Recreated by requestUuid on every submit; only its UUID is used, which is copied onto the
     * entity returned by the save call.
     */
    private TransEntity transEntity;
    /**
     * Result page address from a free evaluation, left unchanged when that response has no body;
     * read when onConformClick receives the text "交易成功".
     */
    private String resultUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_money_query);
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = new TopBarHelper(this);
        titleBar.setTitle("信用卡评测");
        msgButtonHelper = new MsgButtonHelper(binding.sendCodeButton);
        titleBar.setRightButton("查结果", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoneyQueryActivity.this,CardCommentTestActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 发送短信验证码之前先验证手机号码，如果验证成功则获取验证码
     */
    public void onSendSmsClick(View view) {
        // Only the phone number is required before sending; name, ID number and card number are
        // sent as typed, even when empty.
        if (!validateInput(0))
            return;
        showProgressDialog("正在发送短信验证码");
        RetrofitClient.getInstance().getRetrofit().create(SystemServices.class)
                .getcardEvaluatSms(AppState.getInstance().getUserName(),AppState.getInstance().getToken(),
                        binding.nameEdit.getText().toString(),binding.idNumberEdit.getText().toString(),binding.phoneEdit.getText().toString(),binding.cardNumberEdit.getText().toString())
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<CardEvaluatBean>(this,"getcardEvaluatSms") {
                    @Override
                    protected void onHandleSuccess(CardEvaluatBean cardEvaluatBean, String msg, String suggestAction) {
                        hideProgressDialog();
                        // The countdown and toast run before the null check, so a success without
                        // a body still counts as sent but leaves serialNumber and orderNo
                        // unchanged.
                        msgButtonHelper.startCountDown();
                        showShortToast("验证码发送成功");
                        EventReporter.onCountEvent(MoneyQueryActivity.this, EventReporter.eventId1002801);
                        if (cardEvaluatBean == null){
                            return;
                        }
                        serialNumber = cardEvaluatBean.getSerialNumber();
                        orderNo = cardEvaluatBean.getOrderNo();
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        hideProgressDialog();
                        onRequestError(t, ERROR_HINT.DIALOG);
                    }
                });
    }

    private void saveEvaluateSms(){
        // Sends the SMS code and form fields together with orderNo and serialNumber taken from the
        // SMS step.
        RetrofitClient.getInstance().getRetrofit().create(SystemServices.class)
                .savecardEvaluatSms(AppState.getInstance().getUserName(),AppState.getInstance().getToken(),binding.smsCodeEdit.getText().toString(),binding.nameEdit.getText().toString(),
                        binding.idNumberEdit.getText().toString(),binding.cardNumberEdit.getText().toString(),binding.phoneEdit.getText().toString(),orderNo,serialNumber)
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<TransEntity>(this,"savecardEvaluatSms") {
                    @Override
                    protected void onHandleSuccess(TransEntity transEntity, String msg, String suggestAction) {
                        // An empty body only closes the progress dialog; no toast or error is
                        // shown.
                        if (transEntity == null){
                            hideProgressDialog();
                            return;
                        }
                        preAmount = transEntity.getPreAmount();
                        LogUtils.logError(logTag,"信用卡评测剩余"+transEntity.getFreeTimes()+"次免费评测次数");
                        //0表示免费  非0表示收费
                        if (preAmount.equals("0") || transEntity.getIsFree().equals("Y")) {//免费
                            // Reached when preAmount is "0" or, because the test short-circuits,
                            // when a non-zero charge has isFree "Y"; e.g. "0" is free, "5.00" with
                            // "Y" is free, "5.00" with "N" shows the fee dialog. The progress
                            // dialog stays up until requestFreeEvaluate hides it.
                            requestFreeEvaluate();
                        }else {
                            hideProgressDialog();
                            // The paid evaluation reaches TransActivity through this static
                            // TransConst state; TransActivity is opened only after the fee dialog
                            // is confirmed.
                            TransConst.setTransType(TransConst.TransType.cardEvaluat);
                            TransConst.setMposType(DeviceReader.ConnectType.Bluetooth);
                            transEntity.setAmount(preAmount);
                            transEntity.setOrderCode(transEntity.getOrderNo());
                            transEntity.setSerialNumber(serialNumber);//流水号
                            transEntity.setCreditCard(binding.cardNumberEdit.getText().toString());
                            // Inside this callback transEntity is the server's response; the UUID
                            // comes from the activity's own field, set by requestUuid.
                            transEntity.setUuid(MoneyQueryActivity.this.transEntity.getUuid());
                            TransConst.setTransEntity(transEntity);
                            EventReporter.onCountEvent(MoneyQueryActivity.this, EventReporter.eventId1002802);
                            // The message begins with "支付评测费", which onConformClick matches to
                            // start payment.
                            showDialog("支付评测费"+preAmount+"元", "取消", "去支付");
                        }
                    }
                    @Override
                    protected void onHandleError(Throwable t) {
                        hideProgressDialog();
                        EventReporter.onCountEvent(MoneyQueryActivity.this, EventReporter.eventId1002802);
                        onRequestError(t,ERROR_HINT.DIALOG);
                    }
                });
    }

    private void requestFreeEvaluate(){
        RetrofitClient.getInstance().getRetrofit().create(SystemServices.class)
                .getZeroEvaluateQuest(AppState.getInstance().getUserName(),AppState.getInstance().getToken(),orderNo)
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<PayCardEvaluateBean>(this,"savecardEvaluatSms") {

                    @Override
                    protected void onHandleSuccess(PayCardEvaluateBean payCardEvaluateBean, String msg, String suggestAction) {
                        hideProgressDialog();
                        LogUtils.logInfo(logTag,"信用卡免费评测成功！");
                        if (payCardEvaluateBean != null){
                            // With no body, resultUrl keeps whatever value it had before and is
                            // passed on as is.
                            resultUrl = payCardEvaluateBean.getUrl();
                        }
                        EventReporter.onCountEvent(MoneyQueryActivity.this, EventReporter.eventId1002805, true, "信用卡免费评测成功");
                        // Success passes cardEva_url and cardflag "Y"; the failure path below
                        // sends only errMsg to the same screen.
                        Intent intent = new Intent(MoneyQueryActivity.this, PaySuccessActivity.class);
                        intent.putExtra("cardEva_url", resultUrl);
                        intent.putExtra("cardflag", "Y");
                        startActivity(intent);
                        finish();
                    }
                    @Override
                    protected void onHandleError(Throwable t) {
                        hideProgressDialog();
                        LogUtils.logInfo(logTag,"信用卡免费评测失败！");
                        // The reporter event gets the handled exception's message, while the
                        // screen gets a separate message from ErrorUtils for the same error.
                        EventReporter.onCountEvent(MoneyQueryActivity.this, EventReporter.eventId1002805, false, ExceptionHandler.handleException(t).message);
                        String errMsg = ErrorUtils.getErrorMessage(t);
                        Intent intent = new Intent(MoneyQueryActivity.this, PaySuccessActivity.class);
                        intent.putExtra("errMsg", errMsg);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    public void onsubmitClick(View view) {
        switch (view.getId()){
            case R.id.btn_moneyquery_submit:
                // Full validation runs only on submit; the progress dialog shown next spans the
                // whole request chain.
                if (!validateInput(1))
                    return;
                showProgressDialog("提交中...");
                requestUuid();
                break;
        }
    }

    public void cardEvaluteExample(View view){
        startActivity(new Intent(MoneyQueryActivity.this, CardEvaluteExampleActivity.class));
    }

    /**
     * 点击提交按钮时检查全部输入项。
     * 点击发送验证码时只检测手机号。
     */
    private boolean validateInput(int type) {
        if (type == 0){ //验证码按钮
            if (TextUtils.isEmpty(binding.phoneEdit.getText().toString())){
                showShortToast("银行预留手机号不能为空");
                return false;
            }
        } else {
            // Spaces are removed before checking, e.g. "1234 5" becomes "12345" (length 5,
            // accepted) while "12 34" becomes "1234" and is rejected as too short.
            String cardNum = binding.cardNumberEdit.getText().toString().replaceAll(" ","");
            // The literal text "null" is treated like an empty entry.
            if (cardNum.isEmpty() || cardNum == null || cardNum.equals("null")){
                showShortToast("请输入信用卡卡号");
                return false;
            }
            if (cardNum.length() < 5){
                showShortToast("信用卡卡号过短");
                return false;
            }
            if (TextUtils.isEmpty(binding.nameEdit.getText().toString())){
                showShortToast("请输入持卡人姓名");
                return false;
            }
            if (TextUtils.isEmpty(binding.idNumberEdit.getText().toString())){
                showShortToast("身份证号不能为空");
                return false;
            }
            if (TextUtils.isEmpty(binding.phoneEdit.getText().toString())){
                showShortToast("银行预留手机号不能为空");
                return false;
            }

            String smsCode = binding.smsCodeEdit.getText().toString();
            // The code must be exactly four characters; "123" and "12345" are both rejected.
            if (TextUtils.isEmpty(smsCode) || smsCode.length() != 4){
                showShortToast("请输入正确的验证码");
                return false;
            }
        }
        return true;
    }

    private void requestUuid(){
        // A new entity per submit, so a UUID from an earlier attempt is not carried into this one.
        transEntity = new TransEntity();
        RetrofitClient.getInstance().getRetrofit().create(SystemServices.class)
                .getUUID(AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<String>(this,"getUUID") {

                    @Override
                    protected void onHandleSuccess(String uuid, String msg, String suggestAction) {
                        transEntity.setUuid(uuid);
                        saveEvaluateSms();
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        // A failed UUID lookup does not stop submission; the form is saved with an
                        // empty UUID.
                        transEntity.setUuid("");
                        saveEvaluateSms();
                    }
                });
    }

    @Override
    public void onConformClick(String text) {
        super.onConformClick(text);
        // contains is used because the fee dialog text also carries the amount, e.g. "支付评测费5元".
        if (text.contains("支付评测费")){
            startActivity(new Intent(MoneyQueryActivity.this, TransActivity.class));
            finish();
        }else if (text.equals("交易成功")){
            Intent intent = new Intent(MoneyQueryActivity.this, WebActivity.class);
            intent.putExtra("title", "结果查询");
            intent.putExtra("url", resultUrl);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCancleClick(String text) {
        super.onCancleClick(text);
        if (text.equals("交易成功")){
            finish();
        }
    }
}
