/*
 * Collects card-not-present payment input for a credit card and submits it together with the
 * device's location. Intent extras supply the amount, a card to prefill, a uuid and a type: type
 * "13" also needs CVN2, expiry and an SMS code, while "14" ends on a web page. A pay click
 * validates the fields into member strings and checks that location services are on. It then waits
 * for a location fix, builds a JSON request from those strings, AppState data and the coordinates,
 * and posts it. Dialog messages double as tags that onConformClick compares.
 */
package com.pelvetro.shanyinpro.activity.creditcard_withdraw;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.baidu.location.BDLocation;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.CardFormBaseBinding;
import com.pelvetro.shanyinpro.activity.webs.BaseWebActivity;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.location.LocationCallback;
import com.pelvetro.shanyinpro.location.LocationHelper;
import com.pelvetro.shanyinpro.entity.TradeCard;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RequestTagManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.network.error.ServerException;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.MainHandler;
import com.pelvetro.shanyinpro.utils.UiUtils;
import com.pelvetro.shanyinpro.widgets.MsgButtonHelper;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import org.json.JSONObject;

public class NoCardActivity extends BaseActivity {

    // 预留手机号
    private String reservedPhone;
    /**
     * These fields are filled by validateInput on each pay click and read by buildPayRequest, so
     * they always hold the last validated values.
     */
    private String cardNo;
    private String amount;
    private String cvv2;
    private String expiryDate;
    private String verifyCode;
    /**
     * An optional card whose number and reserved phone prefill the form.
     */
    private TradeCard tradeCard;
    private String uuid;
    private String cardType;

    /**
     * Dialog tags; onConformClick picks its action by comparing the clicked tag with these
     * strings.
     */
    private String MSG_PERMISSION_DENIED = "权限被禁止,无法交易";
    private String MSG_LOCATION_FAILED = "定位失败";
    /**
     * The last server error shown in a dialog, kept so that dialog's click can be recognised.
     */
    private String errorMessage = "";
    private String MSG_LOCATION_DISABLED = "定位服务未打开,请到手机设置中打开再进行交易";

    private CardFormBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_nocard);
        // 获取跳转activity时传過来的參數
        loadIntentExtras();
        // 根据传递的参数类型显示输入框信息
        renderByCardType();

        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("输入支付要素");
        requestPermissions();
    }

    private void loadIntentExtras() {

        // The "type" extra is required, because renderByCardType, validateInput and
        // buildPayRequest all call equals on cardType directly.
        amount = getIntent().getStringExtra("amount");
        tradeCard = (TradeCard) getIntent().getSerializableExtra("tradeCard");
        uuid = getIntent().getStringExtra("uuid");
        cardType = getIntent().getStringExtra("type");
    }
    /**
     * 设置各个布局是否显示
     */
    protected void renderByCardType() {
        // 类型13需要输入CVN2、有效期和短信验证码，类型14不需要
        if (cardType.equals("13")) {
            binding.cvn2Layout.setVisibility(View.VISIBLE);
            binding.cardPeriodLayout.setVisibility(View.VISIBLE);
            binding.verifyCodeLayout.setVisibility(View.VISIBLE);

        } else if (cardType.equals("14")) {
            // Any type other than "13" or "14" leaves these layouts as the layout file defines
            // them.
            binding.cvn2Layout.setVisibility(View.GONE);
            binding.cardPeriodLayout.setVisibility(View.GONE);
            binding.verifyCodeLayout.setVisibility(View.GONE);
        }
        binding.amountEdit.setText(amount);
        if (tradeCard != null) {
            binding.cardNumEdit.setText(tradeCard.getCardNo());
            binding.phoneNoEdit.setText(tradeCard.getReservedPhone());
        }
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // RxPermissions emits one combined boolean, which is true only if every listed permission
        // is granted.
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> onPermissionResult(granted));
    }

    private void onPermissionResult(Boolean granted) throws Exception {

        // A denial shows a dialog without a cancel button; confirming it finishes the activity.
        if (!granted) {
            showDialog(MSG_PERMISSION_DENIED, false);
        }
    }

    public void onGetMSMCodeClick(View view) {

        // Requests an SMS code for the current user under the trade action, then hands the
        // button's text view to MsgButtonHelper.
        getMsg(AppState.getInstance().getUserName(), RequestTagManager.RequestAction.trade);
        msgButtonHelper = new MsgButtonHelper(binding.getMsgText);
    }

    public void onPayClick(View view) {

        // Validation runs first, so the member fields are set before the asynchronous location
        // step reads them.
        if (validateInput()) {
            // 1.检查定位服务是否可用
            if (UiUtils.isGpsOrNetworkEnabled(NoCardActivity.this)) {
                // 2.开启定位
                startLocation();
            } else {
                // 3.定位服务未打开
                promptLocationSettings();
            }
        }
    }

    /**
     * 开启定位，定位成功后提交信用卡交易信息
     */
    private void startLocation(){

        showProgressDialog("定位中...");
        new LocationHelper(this, new LocationCallback() {

            @Override
            public void onLocationReceived(BDLocation location) {
                hideProgressDialog();
                // Coordinates are formatted to six decimals before being sent as strings.
                String lat = MainHandler.formatSixDecimals(location.getLatitude());
                String lng = MainHandler.formatSixDecimals(location.getLongitude());
                String address = location.getLocationDescribe();
                // The payment is submitted from inside the location callback, so it never runs
                // without a fix. A failed fix only shows MSG_LOCATION_FAILED.
                submitPayment(lat, lng, address);

                LogUtils.logInfo("NoCardActivity", "定位成功");
                LogUtils.logInfo("NoCardActivity", "LongitudeLatitude" + String.valueOf(location.getLongitude()) + String.valueOf(location.getLatitude()));
            }

            @Override
            public void onLocationFailed() {

                hideProgressDialog();
                showDialog(MSG_LOCATION_FAILED, false);
            }
        }).start();
    }

    /**
     * 提示设置定位服务
     */
    private void promptLocationSettings(){
        // 提示弹框当前没有打开系统位置设置页面
        showDialog(MSG_LOCATION_DISABLED, true);
    }

    /**
     * 提交支付
     */
    private void submitPayment(String lat, String lng, String address) {

        // A null body means building the JSON threw, and no request is sent.
        String requestBody = buildPayRequest(lat, lng, address);
        if (requestBody == null) {
            showShortToast("交易信息获取失败");
            return;
        }
        RetrofitClient.getInstance().getRetrofit()
                .create(TradeServices.class)
                .appPayNoCard(AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken(),
                        requestBody)
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver(this, "appPayNoCard") {

                    @Override
                    protected void onHandleSuccess(Object obj, String msg, String suggestAction) {
                        onPaySuccess((String) obj, msg, suggestAction);
                    }

                    protected void onPaySuccess(String url, String msg, String suggestAction) {

                        hideProgressDialog();
                        // For type "14" the success payload is used as a URL for the web page;
                        // type "13" opens the result screen. Any other type navigates nowhere and
                        // keeps this screen open.
                        if (cardType.equals("14")) {
                            startActivity(BaseWebActivity.makeIntent(NoCardActivity.this, url, "银联在线"));
                            finish();
                        } else if (cardType.equals("13")) {
                            Intent intent = new Intent(NoCardActivity.this, NoCardResultActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {

                        hideProgressDialog();
                        if (throwable instanceof ServerException) {
                            ServerException e = (ServerException) throwable;
                            // INTERFACE_ERROR messages are shown in a dialog whose tag is recorded
                            // in errorMessage. Other server codes and other errors get only a
                            // short toast.
                            if (e.code == ExceptionHandler.ERROR.INTERFACE_ERROR) {
                                errorMessage = e.message;
                                showDialog(e.message, false);
                            } else {
                                showShortToast(e.message);
                            }
                        } else {

                            showShortToast(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * wrap request params to json
     */
    private String buildPayRequest(String lat, String lng, String address) {

        JSONObject jsonObject = new JSONObject();
        try {
            // Uses the first POS binding. An empty or null binding list throws here; the catch
            // below turns that into a null body and the "交易信息获取失败" toast.
            jsonObject.put("CSN", AppState.getInstance().getPosBindings().get(0).getCsn());
            jsonObject.put("equipSn", AppState.getInstance().getPosBindings().get(0).getSn());
            jsonObject.put("cardNum", cardNo);
            jsonObject.put("tradeAmount", amount);
            jsonObject.put("reservedPhone", reservedPhone);
            // The auth sid is sent Base64-encoded with NO_WRAP, so no line break ends up inside
            // the JSON value.
            jsonObject.put("credentialsNo", Base64.encodeToString(AppState.getInstance().getUserAuth().getSid().getBytes(), Base64.NO_WRAP));
            jsonObject.put("credType", "01");
            jsonObject.put("reservedName", AppState.getInstance().getUserAuth().getName());
            jsonObject.put("uuid", uuid);
            jsonObject.put("lng", lng);
            jsonObject.put("lat", lat);
            jsonObject.put("gpsRgcData", address);
            // The order id is the realId of the bank account stored during the parameter check.
            jsonObject.put("orderId", AppState.getInstance().getBankAccount().getRealId());
            // 类型13需要额外携带有效期、验证码与背面后三位
            if (cardType.equals("13")) {
                jsonObject.put("cardPeriod", expiryDate);
                jsonObject.put("verifyCode", verifyCode);
                // tradeToken is the CVN2 with a fixed suffix appended, Base64-encoded without line
                // wrapping.
                jsonObject.put("tradeToken", Base64.encodeToString((cvv2 + "www.payment-host.example").getBytes(), Base64.NO_WRAP));
            } else if (cardType.equals("14")) {
                // Type "14" sends checkoutType "X" instead of the card security fields.
                jsonObject.put("checkoutType", "X");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return jsonObject.toString();
    }

    /**
     * 检查各个输入框数据是否正确
     */
    private boolean validateInput() {

        // Fields are checked in a fixed order: phone, card number, then the type-"13" fields. The
        // first empty field stops validation with a toast.
        reservedPhone = binding.phoneNoEdit.getText().toString();
        if (TextUtils.isEmpty(reservedPhone)) {
            showShortToast(getStrings(R.string.msg_mobil_phone_number_not_null));
            return false;
        }

        cardNo = binding.cardNumEdit.getText().toString();
        if (TextUtils.isEmpty(cardNo)) {
            showShortToast("请输入卡号");
            return false;
        }

        if (cardType.equals("13")) {
            cvv2 = binding.cvn2Edit.getText().toString();
            if (TextUtils.isEmpty(cvv2)) {
                showShortToast("请输入信用卡背面后3位");
                return false;
            }

            String periodOriginalText = binding.cardPeriodEdit.getText().toString();
            // Only the length is checked, so any four characters pass; for example, "0216" is
            // accepted.
            if (TextUtils.isEmpty(periodOriginalText) || periodOriginalText.length() != 4) {
                showShortToast("请输入卡有效期");
                return false;
            }
            // yyMM 02/16 -> 1602
            expiryDate = periodOriginalText.substring(2) + periodOriginalText.substring(0, 2);
            verifyCode = binding.verifyCodeEdit.getText().toString();
            if (TextUtils.isEmpty(verifyCode)) {
                showShortToast("请输入短信验证码");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onConformClick(String tag) {
        super.onConformClick(tag);

        // A permission denial finishes the activity outright, while location problems close it
        // through closeActivity.
        if (tag.equals(MSG_PERMISSION_DENIED)) {
            finish();
        } else if (tag.equals(MSG_LOCATION_FAILED)) {
            closeActivity(exitOtherAction);
        } else if (tag.equals(MSG_LOCATION_DISABLED)){
            // Opens the system location settings and closes this screen, so the payment has to be
            // entered again afterwards.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
            closeActivity(exitOtherAction);
        } else if (tag.equals(errorMessage)) {
        }
    }
}
