/*
 * Turns a pending payment into either a signature-screen launch or a direct server call, choosing
 * the path from the transaction type held globally in TransConst. For most types a private builder
 * fills the shared requestUrl and requestJson fields, and payByTransType then passes both to
 * SignatureActivity and finishes the host activity. Balance queries and deposit payments instead
 * call TradeServices through Retrofit and report back through PayCallback without opening the
 * signature screen. Both fields are cleared at the start of each payByTransType call, so the
 * builders must run before the intent block reads them.
 */
package com.pelvetro.shanyinpro.activity.transation;

import android.content.Intent;

import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.entity.PayInfoEntity;
import com.pelvetro.shanyinpro.entity.TradeResult;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.utils.DesEncrypter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PayRequestBuilder {

    /**
     * Request body handed to SignatureActivity; set by whichever builder ran, otherwise left
     * empty.
     */
    private String requestJson = "";

    /**
     * Relative server path handed to SignatureActivity alongside requestJson; stays empty for the
     * life type and for unsupported types.
     */
    private String requestUrl = "";

    /**
     * Host screen, used as the Intent context, the network-check and observer owner, and the
     * progress-dialog host; payByTransType finishes it after launching the signature screen.
     */
    private BaseActivity activity;

    public PayRequestBuilder(BaseActivity activity) {
        this.activity = activity;
    }

    public void payByTransType(PayInfoEntity payInfoEntity, PayCallback payCallback) {
        requestJson = "";
        requestUrl = "";
        // The type is read from TransConst on every comparison, so it must already be set by the
        // calling screen; for example, VipMemberActivity sets shoukuan before opening
        // TransActivity.
        if (TransConst.getTransType() == TransConst.TransType.balance) {
            queryCardBalance(payInfoEntity, payCallback);
        } else if (TransConst.getTransType() == TransConst.TransType.creditCard) {
            //信用卡还款
            buildCreditRepayRequest(payInfoEntity, payCallback);
        } else if (TransConst.getTransType() == TransConst.TransType.payDeposit) {
            //保证金
            doDepositPay(payInfoEntity, payCallback);
        } else if (TransConst.getTransType() == TransConst.TransType.phoneRecharge) {
            //手机话费缴费
            buildPhoneRechargeRequest(payInfoEntity, payCallback);
        } else if (TransConst.getTransType() == TransConst.TransType.transfer) {
            //转账
            buildTransferRequest(payInfoEntity, payCallback);
        } else if (TransConst.getTransType() == TransConst.TransType.pay) {
            //普通刷卡支付
            buildCardPayRequest(payInfoEntity, payCallback);
        } else if (TransConst.getTransType() == TransConst.TransType.shoukuan) {
            // The plain checkout type and yunpay share this builder; yunpay only differs by first
            // setting module type "3" on the entity.
            buildCardCheckoutRequest(payInfoEntity, payCallback);
        } else if (TransConst.getTransType() == TransConst.TransType.yunpay) {
            //云闪付
            payInfoEntity.setModuleType("3");
            buildCardCheckoutRequest(payInfoEntity, payCallback);
        } else if (TransConst.getTransType() == TransConst.TransType.cardEvaluat) {
            // Unlike the other JSON builders, this one only picks its URL and body and adds no
            // signature.
            buildCardEvaluateRequest(payInfoEntity, payCallback);
        } else if (TransConst.getTransType() == TransConst.TransType.life) {
            //生活缴费
            requestJson = payInfoEntity.packLifePayJson().toString();
        } else {
            payCallback.onUnsupportedTransType();
            try {
                throw new NoSuchMethodException("SwipeCardPay没有对应的交易类型");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                payCallback.onUnsupportedTransType();
            }
        }

        // Every type except balance and payDeposit reaches this block, including life and the
        // unsupported branch, so the signature screen receives whatever URL and JSON the chosen
        // branch left.
        if (TransConst.getTransType() != TransConst.TransType.balance && TransConst.getTransType() != TransConst.TransType.payDeposit) {
            Intent intent = new Intent();
            intent.setClass(activity, SignatureActivity.class);
            intent.putExtra("isFromDetail", false);
            intent.putExtra("url", requestUrl);
            intent.putExtra("requestJsonData", requestJson);
            activity.startActivity(intent);
            activity.finish();
        }

    }

    /**
     * Builds a signed checkout request: the signature source is token + tradeAmount + userName +
     * timestamp, DES-encrypted and stored as "md5". The 14-digit timestamp is put into the JSON
     * too, so the receiver can rebuild the same source string.
     */
    private void buildCardCheckoutRequest(PayInfoEntity payInfo, PayCallback payResponseCallback) {
        JSONObject requestData = payInfo.packPayJson();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());
            String timestamp = formatter.format(curDate);
            requestData.put("timestamp", timestamp);
            String signSource = AppState.getInstance().getToken() +
                    requestData.getString("tradeAmount") + AppState.getInstance().getUserName() + timestamp;
            DesEncrypter desEncrypter = new DesEncrypter("DES_KEY_PLACEHOLDER");
            String encryptedSign = desEncrypter.encrypt(signSource);
            System.out.println(">>密文=" + encryptedSign);
            // Each '+' in the ciphertext becomes the literal text "%2B", e.g. "ab+c" turns into
            // "ab%2Bc".
            requestData.put("md5", encryptedSign.replaceAll("\\+", "%2B"));
            requestData.put("mccCode", payInfo.getMccValue());
            requestData.put("freeMhtCode", payInfo.getFreeMhtCode());
            requestData.put("isFav", payInfo.getIsFav());
            // quickPassType is added only when the entity carries one; otherwise the key is absent
            // rather than null.
            if (payInfo.getQuickPassType() != null) {
                requestData.put("quickPassType", payInfo.getQuickPassType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = "user/checkoutCardPay/checkoutPayInfo";
        requestJson = requestData.toString();
    }

    private void buildCardEvaluateRequest(PayInfoEntity payInfoEntity, PayCallback payResponseCallback) {
        requestUrl = "cardEvaluat/pay";
        requestJson = payInfoEntity.packPayCardEvaluateJson().toString();
    }

    /**
     * Same signing scheme as the checkout request but without a timestamp, so the source is just
     * token + tradeAmount + userName.
     */
    private void buildCardPayRequest(PayInfoEntity payInfo, PayCallback payResponseCallback) {
        JSONObject jb = payInfo.packPayJson();
        try {
            String signSource = AppState.getInstance().getToken() +
                    jb.getString("tradeAmount") + AppState.getInstance().getUserName();
            DesEncrypter desEncrypter = new DesEncrypter("DES_KEY_PLACEHOLDER");
            String encryptedSign = desEncrypter.encrypt(signSource);
            System.out.println(">>密文=" + encryptedSign);
            jb.put("md5", encryptedSign.replaceAll("\\+", "%2B"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = "user/cardpay/payInfo";
        requestJson = jb.toString();
    }

    private void buildTransferRequest(PayInfoEntity payInfoEntity, PayCallback payResponseCallback) {
        requestUrl = "user/cardpay/con/transferMoney";
        requestJson = payInfoEntity.packTransferPayJson().toString();
    }

    private void buildPhoneRechargeRequest(PayInfoEntity payInfoEntity, PayCallback payResponseCallback) {
        requestUrl = "user/cardpay/con/payPhoneInfo";
        requestJson = payInfoEntity.packPhoneRechargePayJson().toString();
    }

    /**
     * Runs asynchronously: payByTransType returns before the answer, and the result arrives only
     * through the callback, as a TradeResult on success or the Throwable on error.
     */
    private void queryCardBalance(PayInfoEntity payInfoEntity, PayCallback payResponseCallback) {
        RetrofitClient.getInstance().getRetrofit().create(TradeServices.class)
                .cardBalance(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), payInfoEntity.packBalanceJson().toString())
                .compose(NetworkCheck.networkCheck(activity)).subscribe(new BaseObserver<TradeResult>(activity, "cardBalance") {
            @Override
            protected void onHandleSuccess(TradeResult tradeResult, String msg, String suggestAction) {
                onCardBalanceSuccess(tradeResult, msg, suggestAction);
            }

            protected void onCardBalanceSuccess(TradeResult tradeResult, String msg, String suggestAction) {
                payResponseCallback.onSuccess(tradeResult);
            }

            @Override
            protected void onHandleError(Throwable e) {
                payResponseCallback.onFailure(e);
            }
        });
    }

    private void buildCreditRepayRequest(PayInfoEntity payInfo, PayCallback payResponseCallback) {
        JSONObject jb = payInfo.packCreditRepayJson();
        requestJson = jb.toString();
        requestUrl = "user/cardpay/con/repayment";
    }

    /**
     * Signs like the checkout request with mccCode fixed to "FW", then posts the body straight to
     * payDeposit instead of handing it to SignatureActivity.
     */
    private void doDepositPay(PayInfoEntity payInfo, PayCallback payCallback) {
        JSONObject jb = payInfo.packPayJson();

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());
            String timestamp = formatter.format(curDate);
            jb.put("timestamp", timestamp);
            String signSource = AppState.getInstance().getToken() +
                    jb.getString("tradeAmount") + AppState.getInstance().getUserName() + timestamp;
            DesEncrypter desEncrypter = new DesEncrypter("DES_KEY_PLACEHOLDER");
            String encryptedSign = desEncrypter.encrypt(signSource);
            encryptedSign = encryptedSign.replaceAll("\\+", "%2B");
            System.out.println(">>密文=" + encryptedSign);
            jb.put("md5", encryptedSign);
            jb.put("mccCode", "FW");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog shown here is hidden in both the success and error handlers, so every
        // finished request closes it.
        activity.showProgressDialog("正在支付");

        RetrofitClient.getInstance().getRetrofit().create(TradeServices.class)
                .payDeposit(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), jb.toString())
                .compose(NetworkCheck.networkCheck(activity))
                .subscribe(new BaseObserver<String>(activity, "payDeposit") {
                    @Override
                    protected void onHandleSuccess(String tradeResult, String msg, String suggestAction) {
                        onPaySuccess(tradeResult, msg, suggestAction);
                    }

                    protected void onPaySuccess(String tradeResult, String msg, String suggestAction) {
                        activity.hideProgressDialog();
                        payCallback.onSuccess(tradeResult);
                        // Counts event 10025 as a success with the server message; the error path
                        // counts the same event as a failure with the message from
                        // ExceptionHandler.
                        EventReporter.onCountEvent(activity, EventReporter.eventId10025, true, msg);
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        activity.hideProgressDialog();
                        EventReporter.onCountEvent(activity, EventReporter.eventId10025, false, ExceptionHandler.handleException(e).message);
                        payCallback.onFailure(e);
                    }
                });
    }

    /**
     * onSuccess takes Object because the balance query passes a TradeResult while the deposit
     * payment passes a String.
     */
    interface PayCallback {
        void onUnsupportedTransType();

        void onSuccess(Object response);

        void onFailure(Throwable throwable);
    }
}
