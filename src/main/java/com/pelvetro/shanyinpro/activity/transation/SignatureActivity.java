/*
 * Collects a handwritten signature on a gesture overlay, checks it, saves it as a JPEG and either
 * hands the file back to the caller or uploads it and submits the payment. Submit runs as a chain:
 * commit checks the strokes and saves the image, a background thread uploads it, the returned file
 * reference is put into the request JSON, and a trade or card-evaluation call is sent. A
 * successful trade then queries the sales slip before opening PaySuccessActivity. Failure paths
 * also open PaySuccessActivity, with error extras. The uuid fetched on resume is only read when
 * returning a re-signed image.
 */
package com.pelvetro.shanyinpro.activity.transation;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.PaySuccessActivity;
import com.pelvetro.shanyinpro.activity.myincome.SalesSlipActivity;
import com.pelvetro.shanyinpro.activity.webs.WebActivity;
import com.pelvetro.shanyinpro.api.SystemServices;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.SignatureBinding;
import com.pelvetro.shanyinpro.entity.PayCardEvaluateBean;
import com.pelvetro.shanyinpro.entity.PayInfoEntity;
import com.pelvetro.shanyinpro.entity.TradeRecordDetail;
import com.pelvetro.shanyinpro.entity.TradeResult;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.utils.BitmapUtils;
import com.pelvetro.shanyinpro.utils.ErrorUtils;
import com.pelvetro.shanyinpro.utils.HighLightGuide;
import com.pelvetro.shanyinpro.utils.ImageUploader;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureActivity extends BaseActivity {

    private SignatureBinding binding;
    /**
     * Captured from the overlay at commit time and recycled in onDestroy.
     */
    private Bitmap signatureBitmap;
    /**
     * Local path of the saved JPEG; it is either returned to the caller or uploaded.
     */
    private String signaturePath;
    /**
     * Filled asynchronously by loadUuid and stays null until that call succeeds.
     */
    private String uuid;
    /**
     * Set from a card-evaluation response and sent to PaySuccessActivity or WebActivity.
     */
    private String cardEvaUrl;

    /**
     * Set by gestureListener when drawing starts or ends; only onClearClick resets it.
     */
    private boolean signed = false;
    /**
     * Holds the intent's "flag" extra; "resign" makes commit return the image instead of uploading
     * it.
     */
    private String flag = "";
    private String closeConfirm = "";
    private String finishConfirm = "";

    private boolean fromDetail = true;     // 判断是否是从流水详情页进入
    /**
     * Request body built by the previous screen; onSignatureUploaded adds the uploaded image
     * reference to it before sending.
     */
    private JSONObject requestJson = null;
    protected PayInfoEntity payInfo;

    private String url = "";
    /**
     * Read in onConformClick to decide whether a sales-slip page can be opened.
     */
    private TradeRecordDetail tradeRecordDetail = null;
    private String logTag = "SignatureActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signature);

        // Bundle.getBoolean returns false when the key is absent, so a missing extra leads into
        // the payment branch even though the field starts as true.
        fromDetail = getIntent().getExtras().getBoolean("isFromDetail");
        if (!fromDetail) {
            payInfo = TransConst.getPayInfoEntity();
            url = getIntent().getStringExtra("url");

            try {
                // A missing or unparsable extra is swallowed here, and requestJson then keeps its
                // null value.
                requestJson = new JSONObject(getIntent().getStringExtra("requestJsonData"));
            } catch (Exception e) {
            }
        }

        initViews();

        try {
            // When the extra is absent, getString returns null and toString throws; the catch
            // leaves flag as the empty string, so the flow is not treated as a re-sign.
            flag = getIntent().getExtras().getString("flag").toString(); //重新签名回跳标识
        } catch (NullPointerException e) {
            e.toString();
        }

        requestPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!fromDetail) {
            // onResume runs each time the activity comes to the foreground, so the uuid is fetched
            // again and the latest response overwrites the field.
            loadUuid();
        }
    }

    private void loadUuid() {
        final String userNo = AppState.getInstance().getUserName();
        final String token = AppState.getInstance().getToken();

        RetrofitClient.getInstance().getRetrofit().create(SystemServices.class)
                .getUUID(userNo, token)
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver(this, "getUUID") {

                    @Override
                    protected void onHandleSuccess(Object result, String msg, String suggestAction) {
                        handleUuid((String) result, msg, suggestAction);
                    }

                    protected void handleUuid(String uuid, String msg, String suggestAction) {
                        SignatureActivity.this.uuid = uuid;
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        showShortToast("请求超时，请重试！");
                    }
                });
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setBackVisible(false);
        topBarHelper.setTitle("签名");

        binding.gesture.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
        // A long fade offset keeps earlier strokes on screen while the user draws the next one,
        // which the multi-stroke mode and the three-stroke check depend on.
        binding.gesture.setFadeOffset(0x36EE80);
        binding.gesture.setGestureColor(this.getResources().getColor(R.color.colorTrans));
        // gestureListener is a field initializer, so it is already built before onCreate reaches
        // this line.
        binding.gesture.addOnGesturingListener(gestureListener);
    }

    public void onClearClick(View view) {
        // The short offset lets clear(true) fade out immediately; the long offset is restored
        // afterwards so new strokes stay visible.
        binding.gesture.setFadeOffset(10);
        binding.gesture.clear(true);
        binding.gesture.setFadeOffset(0x36EE80);
        signed = false;
    }

    public void onCommitClick(View view) {
        // Disabled first to block repeated taps; each early return below re-enables it, and the
        // upload path re-enables it through enableCommitButton.
        binding.signatureOkBtn.setEnabled(false);
        if (!signed) {
            showShortToast(getStrings(R.string.msg_please_signature_first));
            binding.signatureOkBtn.setEnabled(true);
            return;
        }

        // Check signature length
        if (binding.gesture.getGesture().getLength() < 400) {
            showShortToast(getStrings(R.string.msg_please_signature_first));
            binding.signatureOkBtn.setEnabled(true);
            return;
        }

        // 请至少签三笔
        if (binding.gesture.getGesture().getStrokesCount() < 3) {
            showShortToast(getStrings(R.string.msg_please_signature_atleast_three));
            binding.signatureOkBtn.setEnabled(true);
            return;
        }

        // Save signature image
        signatureBitmap = BitmapUtils.captureView(binding.gesture);
        // The name has one-second resolution, so two saves within the same second produce the same
        // file name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String curFileName = format.format(new Date()) + "_signature.jpg";
        // Saves at JPEG quality 80; a null return means the write failed and commit is aborted.
        signaturePath = BitmapUtils.saveBitmapToImageDir(curFileName, signatureBitmap, 80, true);

        if (signaturePath == null) {
            showShortToast("签名图片保存失败！");
            binding.signatureOkBtn.setEnabled(true);
            return;
        }

        // In re-sign mode the path and the current uuid go back to the caller through setResult;
        // the uuid is whatever loadUuid has stored so far.
        if (flag.equals("resign")) {
            Intent intent = new Intent();
            intent.putExtra("signaturePath", signaturePath);
            intent.putExtra("uuid", uuid);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            // start upload
            startUpload();
        }
    }

    private void requestPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        if (!granted) {
            this.showShortToast("权限被禁止，无法签名。");
        }
    }

    private void startUpload() {
        // The upload runs off the main thread because uploadSignature sleeps and starts the
        // uploader inline.
        new Thread(this::uploadSignature).start();
    }

    private void uploadSignature() {
        try {
            showProgressDialog("签名上送中");
            // Waits one second after showing the progress dialog before building the uploader.
            Thread.sleep(1000l);
            // Upload signature
            ImageUploader uploader = new ImageUploader(this, new ImageUploader.UploadCallback() {
                @Override
                public void onUploadFailed(String errMsg) {
                    hideProgressDialog();
                    showShortToast(getStrings(R.string.msg_signature_upload_failed));

                    EventReporter.onCountEvent(SignatureActivity.this, EventReporter.eventId10022,false,errMsg );
                }

                @Override
                public void onUploadSuccess(List<String> resultItems) {
                    LogUtils.logInfo(logTag, "签名图片上传成功！");
                    SignatureActivity.this.hideProgressDialog();
                    // Only the first item is used, matching the single-image list passed to upload
                    // below.
                    onSignatureUploaded(resultItems.get(0));
                }
            });

            List<String> images = new ArrayList<>();
            images.add(signaturePath);
            uploader.upload(images, ImageUploader.UploadType.SQFileUploadTypeSignature);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception while preparing or starting the upload closes the activity through
            // BaseActivity with exitOtherAction.
            closeActivity(exitOtherAction);
        } finally {
            // reset the button
            enableCommitButton();

        }
    }

    private void onSignatureUploaded(String filePath) {

        try {
            // A JSONException is only reported with a toast, and the request below is still sent
            // without the image key.
            requestJson.put("signImage", filePath);
        } catch (JSONException e) {
            showShortToast("图片获取异常");
            e.printStackTrace();
        }

        this.showProgressDialog("正在交易");

        // The transaction type set in TransConst picks the endpoint: card evaluation or a normal
        // trade.
        if (TransConst.getTransType() == TransConst.TransType.cardEvaluat) { // 信用卡评测
            RetrofitClient.getInstance().getRetrofit().create(TradeServices.class)
                    .payCardEvaluatInfo(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), requestJson.toString())
                    .compose(NetworkCheck.networkCheck(this))
                    .subscribe(new BaseObserver(this, "pay") {

                        @Override
                        protected void onHandleSuccess(Object result, String msg, String suggestAction) {
                            handleCardEvaluate((PayCardEvaluateBean) result, msg, suggestAction);
                        }

                        protected void handleCardEvaluate(PayCardEvaluateBean bean, String msg, String suggestAction) {
                            SignatureActivity.this.hideProgressDialog();

                            LogUtils.logInfo(logTag, "信用卡评测成功！");

                            if (bean != null) {
                                // A null bean leaves cardEvaUrl unchanged, so PaySuccessActivity
                                // may receive a null URL.
                                cardEvaUrl = bean.getUrl();
                            }

                            // Both the evaluation event and the trade event are counted as
                            // successful.
                            EventReporter.onCountEvent(SignatureActivity.this, EventReporter.eventId1002803,true,"评测成功" );

                            EventReporter.onCountEvent(SignatureActivity.this, EventReporter.eventId1002806,true,"交易成功" );

                            Intent intent = new Intent(SignatureActivity.this, PaySuccessActivity.class);
                            intent.putExtra("cardEva_url", cardEvaUrl);
                            intent.putExtra("cardflag", "Y");
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        protected void onHandleError(Throwable e) {
                            SignatureActivity.this.hideProgressDialog();
                            LogUtils.logInfo(logTag, "信用卡评测失败！");

                            // The same error message is reported for both event ids, and the
                            // screen then moves to PaySuccessActivity with the text from
                            // ErrorUtils.
                            EventReporter.onCountEvent(SignatureActivity.this, EventReporter.eventId1002803,false,ExceptionHandler.handleException(e).message );

                            EventReporter.onCountEvent(SignatureActivity.this, EventReporter.eventId1002806,false,ExceptionHandler.handleException(e).message  );

                            String errMsg = ErrorUtils.getErrorMessage(e);
                            Intent intent = new Intent(SignatureActivity.this, PaySuccessActivity.class);
                            intent.putExtra("errMsg", errMsg);
                            startActivity(intent);
                            finish();
                        }
                    });

        } else {
            RetrofitClient.getInstance().getRetrofit().create(TradeServices.class)
                    .trad(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), requestJson.toString())
                    .compose(NetworkCheck.networkCheck(this))
                    .subscribe(new BaseObserver(this, "pay") {

                        @Override
                        protected void onHandleSuccess(Object result, String msg, String suggestAction) {
                            handleTrade((TradeResult) result, msg, suggestAction);
                        }

                        protected void handleTrade(TradeResult bean, String msg, String suggestAction) {

                            // Marks the first trade result once, on both the success and error
                            // paths, so later trades skip the save.
                            if (!HighLightGuide.getHighLightFlag().isTradeOnce()) {// 交易结果 高亮
                                HighLightGuide.saveHighLightFlag(HighLightGuide.getHighLightFlag().setTradeOnce(true));
                            }

                            SignatureActivity.this.hideProgressDialog();
                            LogUtils.logInfo(logTag, "交易成功！");

                            EventReporter.onCountEvent(SignatureActivity.this, EventReporter.eventId10022,true,"上传成功" );

                            // This branch does not finish the activity; querySalesSlip opens the
                            // result screen and finishes after its own response.
                            SignatureActivity.this.querySalesSlip(bean.getTradeWaterId());
                        }

                        @Override
                        protected void onHandleError(Throwable e) {
                            if (!HighLightGuide.getHighLightFlag().isTradeOnce()) {// 交易结果 高亮
                                HighLightGuide.saveHighLightFlag(HighLightGuide.getHighLightFlag().setTradeOnce(true));
                            }

                            SignatureActivity.this.hideProgressDialog();
                            LogUtils.logInfo(logTag, "交易失败！");

                            EventReporter.onCountEvent(SignatureActivity.this, EventReporter.eventId10022,false,ExceptionHandler.handleException(e).message );

                            EventReporter.onCountEvent(SignatureActivity.this, EventReporter.eventId1002806,false,ExceptionHandler.handleException(e).message  );

                            String errMsg = ErrorUtils.getErrorMessage(e);
                            Intent intent = new Intent(SignatureActivity.this, PaySuccessActivity.class);
                            intent.putExtra("errMsg", errMsg);
                            startActivity(intent);
                            finish();
                        }
                    });

        }
    }

    private void querySalesSlip(String tradeWaterId) {
        // Runs after a successful trade, using the trade's water id and the account phone number
        // to fetch the slip detail.
        this.showProgressDialog("正在查询签购单");

        final String phone = AppState.getInstance().getAccount().getPhoneNo();

        RetrofitClient.getInstance().getRetrofit().create(TradeServices.class)
                .querySalesSlip(AppState.getInstance().getUserName(),
                AppState.getInstance().getToken(),
                tradeWaterId, phone)
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver(this, "queryTradeRecord") {

                    @Override
                    protected void onHandleSuccess(Object result, String msg, String suggestAction) {
                        handleSalesSlip((TradeRecordDetail) result, msg, suggestAction);
                    }

                    protected void handleSalesSlip(TradeRecordDetail bean, String msg, String suggestAction) {
                        SignatureActivity.this.hideProgressDialog();

                        // 交易成功，上送数据成功
                        EventReporter.onCountEvent(SignatureActivity.this, EventReporter.eventId1002806,true,"交易成功" );

                        Intent intent = new Intent(SignatureActivity.this, PaySuccessActivity.class);

                        // "Y" only when the slip entity exists and reports isJump; a missing
                        // entity falls through to "N".
                        if (bean.getSalesSlipEntity() != null && bean.getSalesSlipEntity().getIsJump()) {
                            intent.putExtra("flag", "Y");
                        } else {
                            intent.putExtra("flag", "N");
                        }
                        // The whole record detail goes along so the result screen can use it
                        // without another query.
                        intent.putExtra("tradeRecordDetail", bean);

                        startActivity(intent);
                        finish();
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        SignatureActivity.this.hideProgressDialog();

                        // 签购单查询失败
                        EventReporter.onCountEvent(SignatureActivity.this, EventReporter.eventId1002806,false,ExceptionHandler.handleException(e).message  );

                        Intent intent = new Intent(SignatureActivity.this, PaySuccessActivity.class);
                        // On failure only the signerr marker is passed, with no record detail.
                        intent.putExtra("signerr", "Y");
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Posted with runOnUiThread because it is called from the upload thread's finally block, and
     * views must be changed on the main thread.
     */
    public void enableCommitButton() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    binding.signatureOkBtn.setEnabled(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Frees the captured bitmap's pixels when a commit produced one and it has not been
        // recycled yet.
        if (signatureBitmap != null && !signatureBitmap.isRecycled()) {
            signatureBitmap.recycle();
        }

        signatureBitmap = null;
        // Detaches the listener so the overlay no longer calls back into this activity.
        binding.gesture.removeOnGesturingListener(gestureListener);

        System.gc();
        super.onDestroy();
    }

    /**
     * Both callbacks set signed, so even a single touch marks the pad as signed; the length and
     * stroke checks in onCommitClick reject marks that are too short.
     */
    GestureOverlayView.OnGesturingListener gestureListener = new GestureOverlayView.OnGesturingListener() {
        @Override
        public void onGesturingStarted(GestureOverlayView overlay) {
            SignatureActivity.this.signed = true;
        }

        @Override
        public void onGesturingEnded(GestureOverlayView overlay) {
            SignatureActivity.this.signed = true;
        }
    };

    @Override
    public void onConformClick(String data) {
        super.onConformClick(data);
        if (data.equals(closeConfirm)) {
            closeActivity(exitOtherAction);
        } else if (data.equals(finishConfirm)) {
            finish();
            closeActivity(exitOtherAction);
        } else if (data.equals("交易成功")) {
            // For card evaluation the confirm button opens the evaluation result page at
            // cardEvaUrl.
            if (TransConst.getTransType() == TransConst.TransType.cardEvaluat) {

                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "结果查询");
                intent.putExtra("url", cardEvaUrl);
                startActivity(intent);

            } else {
                // 判断是否可以跳转到签购单
                if (tradeRecordDetail != null && tradeRecordDetail.getSalesSlipEntity() != null && tradeRecordDetail.getSalesSlipEntity().getIsJump()) {

                    Gson gson = new Gson();
                    String detail = gson.toJson(tradeRecordDetail);
                    Intent intent = new Intent(this, SalesSlipActivity.class);
                    intent.putExtra("data", detail);
                    startActivity(intent);
                }

            }
            // The activity finishes on the trade-success confirmation, whether or not another
            // screen was opened.
            finish();
        }

    }

    @Override
    public void onCancleClick(String data) {
        super.onCancleClick(data);
        // Only the trade-success dialog's cancel closes the screen; other cancels only run the
        // base handling.
        if (data.equals("交易成功")) {
            finish();
        }
    }

}
