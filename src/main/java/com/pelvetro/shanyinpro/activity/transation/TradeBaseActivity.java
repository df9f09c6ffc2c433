/*
 * Provides the shared pre-trade steps that trade screens build on: loading the user's bank
 * accounts while checking identity verification, asking for location permission and getting a fix,
 * optionally fetching offer data for the located province, and fetching a trade UUID. Results are
 * kept in public fields (accountReady, bankAccounts, location, transEntity) that subclasses read.
 * The PreDCheckCallback passed to requestLocation receives the outcome of the location and offer
 * check. Both the success and error paths of fetchUuid call onReadyToTrade, which subclasses
 * override to start the trade. Dialog confirmations are matched against the shown hint text to
 * open the card update or add screens, or to reload accounts.
 */
package com.pelvetro.shanyinpro.activity.transation;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.myaccount.AddBankCardActivity;
import com.pelvetro.shanyinpro.activity.myaccount.UpdataBankCardActivity;
import com.pelvetro.shanyinpro.api.SystemServices;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.entity.BankAccountEntity;
import com.pelvetro.shanyinpro.entity.BankAccountResp;
import com.pelvetro.shanyinpro.entity.CheckPreDResponse;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.location.LocationCallback;
import com.pelvetro.shanyinpro.location.LocationHelper;
import com.pelvetro.shanyinpro.location.PreDCheckCallback;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.ToastUtils;

import java.util.List;

/**
 * 交易相关界面的基类
 */

public class  TradeBaseActivity extends BaseActivity {
    /**
     * Saved by requestLocation and used later by the location and offer-data callbacks, so it must
     * be set before locate runs.
     */
    private PreDCheckCallback callback;
    public BDLocation location;
    public TransEntity transEntity;
    /**
     * Decides what happens after a successful fix: true loads offer data, and false calls the
     * callback's onCheckFailed directly.
     */
    private boolean loadPreOptions;
    private String realNameHint = "请完成实名认证";
    /**
     * Becomes true only when the first loaded account passes the realTel check, or when the card
     * update screen returns RESULT_OK.
     */
    public boolean accountReady = false;
    public List<BankAccountEntity> bankAccounts;
    /**
     * onConformClick compares the confirmed dialog message with these hint fields using equals, so
     * each must stay distinct from the others.
     */
    public String phoneCheckHint = "因行方原因，入账卡需检查用户预留手机号";
    public String noBankCardHint = "没有绑定银行卡,去添加";
    public String payeeErrorHint = "收款账户获取异常，请重试";
    /**
     * Holds the server message shown when no accounts come back; onConformClick compares against
     * it to open AddBankCardActivity.
     */
    public String accountErrorMessage = "";
    /**
     * Together with industryType, it is overwritten by the reply to request code 11 in
     * onActivityResult.
     */
    public  String bankMerId = "";
    /**
     * Passed as the last argument to getPreOption.
     */
    public String optionType = "1";
    /**
     * Request code for UpdataBankCardActivity; a RESULT_OK reply with this code marks
     * accountReady.
     */
    private static int updateBankCardRequestCode = 100;
    public String industryType ="99";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Queries the bank accounts using the stored user name, token and account attestation; with no
     * stored account it only shows a toast and sends no request.
     */
    public void loadBankAccounts(){
        if(AppState.getInstance().getAccount()==null){
            ToastUtils.showToast(this,"获取实名信息失败、请退出重试");
            return;
        }
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
                .queryBankAccount(AppState.getInstance().getUserName(), AppState.getInstance().getToken(),
                        AppState.getInstance().getAccount().getAttestation())
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<BankAccountResp>(this, "queryBankAccount") {
                    @Override
                    protected void onHandleSuccess(BankAccountResp bankAccountResp, String message, String suggestAction) {
                        // The returned auth entity replaces the app-wide one before the status
                        // check, so it is stored even when verification is incomplete.
                        if(bankAccountResp.getUserAuthEntity()!=null){
                            AppState.getInstance().setUserAuth(bankAccountResp.getUserAuthEntity());
                        }
                        // Any status other than "02" shows realNameHint and returns, leaving
                        // bankAccounts and accountReady unchanged; a response without an auth
                        // entity skips this check.
                        if(bankAccountResp.getUserAuthEntity()!=null&&!bankAccountResp.getUserAuthEntity().getStatus().equals("02")){
                            showDialog(realNameHint,true);
                            return;
                        }
                        if(bankAccountResp.getAccounts()!=null&&bankAccountResp.getAccounts().size()>0) {
                            bankAccounts = bankAccountResp.getAccounts();
                            // Only the first account is examined: a realTel of exactly "0" keeps
                            // accountReady false and shows phoneCheckHint, whose confirmation
                            // opens the update screen for that account; an empty or any other
                            // value marks it ready.
                            if(!TextUtils.isEmpty(bankAccounts.get(0).getRealTel())&&bankAccounts.get(0).getRealTel().equals("0")){
                                accountReady = false;
                                showDialog(phoneCheckHint,true);
                            }else {
                                accountReady = true;
                            }
                        }else {
                            // A null or empty account list stores the server message and shows it;
                            // confirming that dialog leads to AddBankCardActivity.
                            accountErrorMessage = message;
                            showDialog(message,true);
                        }

                    }

                    @Override
                    protected void onHandleError(Throwable e) {

                        onRequestError(e, ERROR_HINT.DIALOG);
                    }
                });
    }



    /**
     * 申请定位权限
     */
    public void requestLocation(PreDCheckCallback callback,boolean loadPreOptions) {
        // Both arguments are stored first because the permission result arrives asynchronously in
        // onLocationPermission and then in locate.
        this.callback = callback;
        this.loadPreOptions = loadPreOptions;
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> onLocationPermission(granted));
    }

    /**
     * 定位权限申请结果的回调
     */
    private void onLocationPermission(Boolean granted) throws Exception {
        // When permission is denied, only a toast is shown and no callback method is called.
        if (!granted) {
            LogUtils.logInfo("TradeBaseActivity", "定位权限被禁止");
            showShortToast("权限被禁止，无法获取定位，您可以打开定位设置后自动获取，或手动选择。");
        } else {
            LogUtils.logInfo("TradeBaseActivity", "定位权限已开");
            locate();
        }
    }

    /**
     * 开始定位
     */
    private void locate() {
        // Both LocationCallback branches hide this progress dialog.
        showProgressDialog("正在获取定位...");
        new LocationHelper(this, new LocationCallback() {

            @Override
            public void onLocationReceived(BDLocation location) {
                hideProgressDialog();
                TradeBaseActivity.this.location = location;
                // With loadPreOptions true, the callback is answered later by loadPreOptionData;
                // with false, onCheckFailed is called right after the fix.
                if(loadPreOptions){
                    loadPreOptionData();
                    LogUtils.logDebugWithTag("TradeBaseActivity","开始获取优惠数据");
                }
                if(!loadPreOptions) callback.onCheckFailed();
                LogUtils.logInfo("TradeBaseActivity", "定位成功");
                LogUtils.logInfo("TradeBaseActivity", "LongitudeLatitude" + String.valueOf(TradeBaseActivity.this.location.getLongitude()) + String.valueOf(TradeBaseActivity.this.location.getLatitude()));

            }

            @Override
            public void onLocationFailed() {
                hideProgressDialog();
                LogUtils.logInfo("TradeBaseActivity", "定位失败");
                // A failed fix shows a dialog and does not notify the callback.
                showDialog("定位失败",false);
            }
        }).start();
    }

    private void loadPreOptionData() {

        showProgressDialog("数据加载中...");
        // Reads the province from the stored location, so this may only run after a fix; errors
        // show a dialog without notifying the callback.
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
                .getPreOption(location.getProvince(), AppState.getInstance().getToken(),AppState.getInstance().getUserName(),optionType)
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<CheckPreDResponse>(this, "checkPreD") {
                    @Override
                    protected void onHandleSuccess(CheckPreDResponse o, String message, String suggestAction) {
                        hideProgressDialog();
                        LogUtils.logDebugWithTag("TradeBaseActivity","获取优惠数据成功");
                        callback.onCheckSuccess(o);
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        hideProgressDialog();
                        LogUtils.logDebugWithTag("TradeBaseActivity","获取优惠数据失败");
                        onRequestError(e, ERROR_HINT.DIALOG);
                    }
                });
    }

    /**
     * 获取交易流水uuid
     */
    public void fetchUuid() {
        // Each call creates a new TransEntity, replacing any earlier one, before the request
        // starts.
        transEntity = new TransEntity();
        showProgressDialog(getStrings(R.string.msg_loading_data));
        RetrofitClient.getInstance().getRetrofit().create(SystemServices.class)
                .getUUID(
                        AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken()
                )
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<String>(this, "getUUID") {
                    @Override
                    protected void onHandleSuccess(String uuid, String message, String suggestAction) {
                        hideProgressDialog();
                        transEntity.setUuid(uuid);
                        LogUtils.logDebugWithTag("TradeBaseActivity", "获取UUID成功、去交易");
                        onReadyToTrade();
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        hideProgressDialog();
                        // A failed request sets the uuid to an empty string, and the flow still
                        // goes on to the trade.
                        transEntity.setUuid("");
                        LogUtils.logDebugWithTag("TradeBaseActivity", "获取UUID失败、去交易");
                        onReadyToTrade();
                    }
                });
    }

    /**
     * 交易前流程中的所有检查已完成，做好交易数据准备，可以去交易了
     */
    public void onReadyToTrade() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the card update screen is taken as proof that the phone check
        // is done.
        if(requestCode == updateBankCardRequestCode&&resultCode==RESULT_OK){
            accountReady = true;
        }
        // Request code 11 with data overwrites both fields; getStringExtra returns null for a
        // missing extra, so a reply without it sets the field to null.
        if (requestCode ==11&&resultCode==RESULT_OK&&data!= null ){
            industryType = data.getStringExtra("industryType");
            bankMerId = data.getStringExtra("bankMerId");
        }

    }

    @Override
    public void onConformClick(String msg) {
        super.onConformClick(msg);
        if(msg.equals(phoneCheckHint)){
            Intent intent = new Intent();
            intent.setClass(this, UpdataBankCardActivity.class);
            // Passes the record id of the first account, the same account whose realTel failed the
            // check in loadBankAccounts.
            intent.putExtra("recoreId",bankAccounts.get(0).getRecoreId());
            startActivityForResult(intent,updateBankCardRequestCode);

        }else if(msg.equals(payeeErrorHint)){
            loadBankAccounts();
        }else if(msg.equals(accountErrorMessage)||msg.equals(noBankCardHint)){
            startActivity(new Intent(this, AddBankCardActivity.class));
        }
    }

    public enum DialogMode{
        VIP,LIFE,YUNPAY,COMMON
    }



}
