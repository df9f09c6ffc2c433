/*
 * Runs the checks a credit-card cash withdrawal needs before it can start, as a fragment with no
 * view. It first queries the user's bank account and real-name status. Only when the status is
 * "02", an account exists and its reserved phone needs no check does it go on to query the bound
 * POS devices. Results are saved into the AppState singleton and reported through ParamsCheckView,
 * with each outcome pairing a callback with hideLoading. Where the user must act, a dialog is
 * shown; confirming it retries a query or opens a screen for result, and onActivityResult reruns
 * the matching query on RESULT_OK.
 */
package com.pelvetro.shanyinpro.activity.creditcard_withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.pelvetro.shanyinpro.activity.myaccount.AddBankCardActivity;
import com.pelvetro.shanyinpro.activity.myaccount.UpdataBankCardActivity;
import com.pelvetro.shanyinpro.activity.transation.TransActivity;
import com.pelvetro.shanyinpro.api.EquipmentServices;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseFragment;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.network.error.ServerException;
import com.pelvetro.shanyinpro.entity.BankAccountEntity;
import com.pelvetro.shanyinpro.entity.BankAccountResp;
import com.pelvetro.shanyinpro.entity.PosBindEntity;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.reader.DeviceReader;
import com.pelvetro.shanyinpro.utils.ToastUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class CreditCardForCashParamsCheck extends BaseFragment {

    /**
     * Used as the fragment tag, so getInstance can find an instance that was already added and
     * reuse it instead of adding a second one.
     */
    private static final String TAG = CreditCardForCashParamsCheck.class.getCanonicalName();
    private ParamsCheckView checkView;

    /**
     * Callbacks to the host screen. Every query result dereferences checkView, so setCheckView
     * must run before any query is started.
     */
    public interface ParamsCheckView{

        void onNoBankAccount();

        void onAddCardCancelled();

        void onQueryFailed();

        void onRealTelMissing();

        void onPhoneCancelled();

        void onNoDeviceBound();

        void onNoDeviceCancelled();

        void onDeviceQueryError();

        void onDevicesLoaded();

        void onAuthInvalid();

        void showLoading();

        void hideLoading();
    }

    private Context context;
    private CountDownLatch attachLatch = new CountDownLatch(1);

    /**
     * These message strings double as dialog tags. onConformClick and onCancleClick tell dialogs
     * apart by comparing the tag with them, so they must stay distinct; if two were equal, the
     * branch tested first would win.
     */
    private String MSG_NO_DEVICE = "您还未绑定任何设备！请先绑定设备";
    private String MSG_DEVICE_QUERY_FAILED = "获取绑定设备信息失败，是否重试";
    private String MSG_REALNAME_REQUIRED = "请完成实名认证";
    private String MSG_PHONE_REQUIRED = "因行方原因，入账卡需检查用户预留手机号";
    /**
     * Holds the server message shown in the no-account dialog, so that dialog's clicks can be
     * recognised. It starts empty until showAccountError sets it.
     */
    private String pendingMessage = "";
    private String MSG_ACCOUNT_QUERY_FAILED = "账户信息获取失败，是否重试";

    /**
     * Set by checkRealTelVerified and read again when the phone dialog is confirmed, to pass the
     * account's recoreId to the update screen.
     */
    private BankAccountEntity bankAccount;

    public static <Parent extends FragmentActivity> CreditCardForCashParamsCheck getInstance(Parent activity){

        return getInstance(activity.getSupportFragmentManager());
    }

    /**
     * Returns the fragment already added under TAG, or adds a new one with no container. Fragment
     * commits are scheduled rather than run at once, so a newly created instance may not be
     * attached yet when it is returned.
     */
    public static CreditCardForCashParamsCheck getInstance(FragmentManager manager){

        CreditCardForCashParamsCheck fragment = (CreditCardForCashParamsCheck)manager.findFragmentByTag(TAG);
        if(fragment == null){

            fragment = new CreditCardForCashParamsCheck();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(fragment,TAG).commit();
        }

        return fragment;
    }

    @Override
    protected void initWithContext(Context context) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        attachLatch.countDown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These keys are the same strings given to BaseObserver in queryBankAccount and
        // queryDevices. Renaming one side means renaming the other.
        RxDisposableManager.getInstance().removeDisposable("queryBankAccount");
        RxDisposableManager.getInstance().removeDisposable("equipment");
    }

    /**
     * Entry point of the check chain: it stores the view, shows loading, then starts the account
     * query.
     */
    public void setCheckView(ParamsCheckView checkView){
        this.checkView = checkView;
        checkView.showLoading();

        queryBankAccount();
    }

    private void queryBankAccount(){

        // Sends the user name, token and the account's attestation, all read from AppState at call
        // time.
        RetrofitClient.getInstance().getRetrofit()
                .create(UserServices.class)
                .queryBankAccount(AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken(),
                        AppState.getInstance().getAccount().getAttestation())
                .compose(NetworkCheck.networkCheck(getActivity()))
                .subscribe(new BaseObserver(getActivity(), "queryBankAccount") {

                    @Override
                    protected void onHandleSuccess(Object obj, String msg, String suggestAction) {

                        handleQueryResult((BankAccountResp) obj,msg,suggestAction);
                    }

                    protected void handleQueryResult(BankAccountResp result, String msg, String suggestAction) {

                        // The auth entity is cached whenever it is present, even when its status
                        // then fails the check below.
                        if (result.getUserAuthEntity() != null) {
                            AppState.getInstance().setUserAuth(result.getUserAuthEntity());
                        }

                        // "02" is the only status accepted. A null auth entity or any other status
                        // takes the invalid-auth path, whose real-name dialog finishes the host
                        // activity when confirmed.
                        if (result.getUserAuthEntity() != null && result.getUserAuthEntity().getStatus().equals("02")) {

                            if (result.getAccounts() != null && result.getAccounts().size() > 0) {

                                // Only the first returned account is stored and used by the later
                                // steps.
                                AppState.getInstance().setBankAccount(result.getAccounts().get(0));

                                // A false result means checkRealTelVerified has already shown the
                                // phone dialog and hidden loading. The chain then waits for
                                // UpdataBankCardActivity to return RESULT_OK, which reruns the
                                // device query.
                                if (checkRealTelVerified()) {
                                    queryDevices();
                                }
                            } else {
                                // The server message becomes both the dialog text and its tag
                                // through pendingMessage. Confirming it opens AddBankCardActivity.
                                showAccountError(msg);
                                checkView.onNoBankAccount();
                                checkView.hideLoading();
                            }
                        } else {
                            checkView.onAuthInvalid();
                            showRealNameDialog();
                            checkView.hideLoading();
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {

                        // Shows a retry dialog; confirming it calls queryBankAccount again from
                        // the start.
                        showDialog(MSG_ACCOUNT_QUERY_FAILED, true);
                        checkView.hideLoading();
                        checkView.onQueryFailed();
                    }
                });
    }

    private void queryDevices(){

        RetrofitClient.getInstance().getRetrofit()
                .create(EquipmentServices.class)
                .equipment(AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(getActivity()))
                .subscribe(new BaseObserver(getActivity(), "equipment") {

                    @Override
                    protected void onHandleSuccess(Object obj, String msg, String suggestAction) {

                        handleDevices((List<PosBindEntity>)obj,msg,suggestAction);
                    }

                    protected void handleDevices(List<PosBindEntity> bindings, String msg, String suggestAction) {

                        // The bindings are kept in AppState for later screens; NoCardActivity
                        // reads the first entry when it builds a payment.
                        AppState.getInstance().setPosBindings(bindings);
                        checkView.onDevicesLoaded();
                        checkView.hideLoading();
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {

                        // A ServerException with INTERFACE_ERROR is treated as "no device bound",
                        // and its dialog can lead to the bind-POS flow. Any other error only
                        // reports onDeviceQueryError with a toast, and offers no retry.
                        if (throwable instanceof ServerException) {
                            ServerException exception = (ServerException) throwable;
                            if (exception.code == ExceptionHandler.ERROR.INTERFACE_ERROR) {
                                showNoDeviceDialog();
                                checkView.onNoDeviceBound();
                            } else {
                                checkView.onDeviceQueryError();
                                ToastUtils.showToast(getActivity(), throwable.getMessage());
                            }
                        }else{

                            checkView.onDeviceQueryError();
                            ToastUtils.showToast(getActivity(),throwable.getMessage());
                        }
                        checkView.hideLoading();
                    }
                });
    }

    /**
     * 显示需要前往认证的dialog(只提供确认按钮)
     */
    public void showRealNameDialog() {

        showDialog(MSG_REALNAME_REQUIRED, false);
    }

    /**
     * 显示需要检查手机号(取消/确认)
     */
    public void showPhoneDialog(String message) {

        // Always shows the fixed phone message, so that clicks on this dialog match
        // MSG_PHONE_REQUIRED in the click handlers.
        showDialog(MSG_PHONE_REQUIRED, true);
    }

    /**
     * 显示绑定银行卡错误Dialog(取消/确认)
     */
    public void showAccountError(String message) {

        // The message is stored before the dialog is shown, so the tag that comes back equals
        // pendingMessage.
        pendingMessage = message;
        showDialog(pendingMessage, true);
    }

    /**
     * 显示获取设备信息错误Dialog(取消/确认)
     */
    public void showDeviceQueryError() {

        showDialog(MSG_DEVICE_QUERY_FAILED, true);
    }

    /**
     * 显示没有绑定设备Dialog(取消/确认)
     */
    public void showNoDeviceDialog() {

        showDialog(MSG_NO_DEVICE, true);
    }

    /**
     * 检查入账卡预留手机号是否需要检查
     *
     * @return 不需要检查时返回true
     */
    public boolean checkRealTelVerified() {
        // Reads the account stored by the account query. A reserved-phone value of "0" blocks the
        // chain; an empty value or any other value passes.
        bankAccount = AppState.getInstance().getBankAccount();
        if (!TextUtils.isEmpty(bankAccount.getRealTel())) {
            // "0" 表示预留手机号需要检查
            if (bankAccount.getRealTel().equals("0")) {
                checkView.onRealTelMissing();
                showDialog(MSG_PHONE_REQUIRED, true);
                checkView.hideLoading();
                return false;
            }
        }
        return true;
    }

    /**
     * 页面返回成功后重新查询
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a re-query. A cancelled screen leaves things as they are, with
        // loading already hidden by the path that opened it.
        if (resultCode == Activity.RESULT_OK) {
            // After a card update or a POS binding, only the device query is rerun; after adding a
            // card, the whole chain restarts from the account query.
            if (requestCode == REQUEST_UPDATE_CARD || requestCode == REQUEST_BIND_POS) {
                queryDevices();
            } else if (requestCode == REQUEST_ADD_CARD) {
                queryBankAccount();
            }
        }
    }

    /**
     * Request codes that onActivityResult uses to tell apart screens this fragment started.
     */
    private static int REQUEST_UPDATE_CARD = 103;
    private static int REQUEST_ADD_CARD = 104;
    private static int REQUEST_BIND_POS = 105;

    @Override
    public void onConformClick(String tag) {
        super.onConformClick(tag);

        if (tag.equals(MSG_NO_DEVICE)) {
            TransEntity transEntity = new TransEntity();
            // The global trade settings are set to bind a POS over Bluetooth before TransActivity
            // is launched.
            TransConst.setTransType(TransConst.TransType.bindPos);
            TransConst.setMposType(DeviceReader.ConnectType.Bluetooth);
            // The order code is the stored account's realId, or "000000" when no account has been
            // stored.
            transEntity.setOrderCode(AppState.getInstance().getBankAccount() == null ? "000000" : AppState.getInstance().getBankAccount().getRealId());
            TransConst.setTransEntity(transEntity);
            Intent intent = new Intent(getActivity(), TransActivity.class);
            startActivityForResult(intent, REQUEST_BIND_POS);
        } else if (tag.equals(MSG_DEVICE_QUERY_FAILED)) {
            queryDevices();
        } else if (tag.equals(MSG_REALNAME_REQUIRED)) {
            getActivity().finish();
        } else if (tag.equals(MSG_PHONE_REQUIRED)) {
            Intent intent = new Intent();
            // Passes the recoreId of the account loaded by checkRealTelVerified, so
            // UpdataBankCardActivity edits that card.
            intent.putExtra("recoreId", bankAccount.getRecoreId());
            intent.setClass(getActivity(), UpdataBankCardActivity.class);
            startActivityForResult(intent, REQUEST_UPDATE_CARD);
        } else if (tag.equals(pendingMessage)) {
            Intent intent = new Intent();
            intent.putExtra("frmo", "CreditCardForCashParamsCheck");
            intent.setClass(getActivity(), AddBankCardActivity.class);
            startActivityForResult(intent, REQUEST_ADD_CARD);
        } else if (tag.equals(MSG_ACCOUNT_QUERY_FAILED)) {
            queryBankAccount();
        }
    }

    @Override
    public void onCancleClick(String tag) {
        super.onCancleClick(tag);

        // Only the no-device, phone and no-account dialogs report cancellation. The retry dialogs
        // and the real-name dialog produce no cancel callback.
        if (tag.equals(MSG_NO_DEVICE)) {

            checkView.onNoDeviceCancelled();
        } else if (tag.equals(MSG_PHONE_REQUIRED)) {

            checkView.onPhoneCancelled();
        } else if (tag.equals(pendingMessage)) {

            checkView.onAddCardCancelled();
        }
    }
}
