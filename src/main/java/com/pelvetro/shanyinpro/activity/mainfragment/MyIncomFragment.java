/*
 * Shows the user's income page: the frozen amount sum from the cached account, the time of the
 * last update, and buttons for the income list and for withdrawing that amount. Pull-to-refresh
 * and loadData both call the myAccount request, whose success caches the account in AppState and
 * prefs before showFreezingAmount reads it back, and then stamps the current time. The root view
 * and binding are built once and reused, and withdrawal is allowed only when the cached account's
 * attestation code equals 02.
 */
package com.pelvetro.shanyinpro.activity.mainfragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.MyIncomeBinding;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.myincome.MyIncomeListActivity;
import com.pelvetro.shanyinpro.activity.myincome.MyIncomeWithdrawActivity;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.base.BaseFragment;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.entity.Account;
import com.pelvetro.shanyinpro.utils.ScreenUtils;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.PrefsUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的收入界面
 */
public class MyIncomFragment extends BaseFragment {


    /**
     * Inflated once in onCreateView; later calls return the cached root view.
     */
    private MyIncomeBinding binding;
    private MainActivity activity;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Same rule as the account page: fetch unless a refresh is pending while the real-name flag is
     * unset, in which case only the cached frozen amount is redrawn on the UI thread.
     */
    @Override
    protected void loadData() {
        LogUtils.logDebugWithTag("当前页面 MyIncomFragment", "onGetData");
        if (!AppState.getInstance().isPendingRefresh()) {
            refresh();
        } else if (AppState.getInstance().isRealNameVerified()) {
            refresh();
        } else {
            activity.runOnUiThread(() -> refreshIncome());
        }
    }

    private void refreshIncome() {
        showFreezingAmount();
    }

    @Override
    protected void initWithContext(Context context) {
        this.activity = (MainActivity) context;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the disposable stored under the myAccount1 key when the page pauses.
        RxDisposableManager.getInstance().removeDisposable("myAccount1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_incom, container, false);
            initViews();
            rootView = binding.getRoot();
        } else {
            // The cached view may still be attached to its old parent and must be detached before
            // it can be added again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        // The divider's height is set to the status bar height, so the space it takes matches that
        // bar on each device.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.divider1.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight(activity);
        binding.divider1.setLayoutParams(layoutParams);
        binding.setViewModel(new IncomeClickHandler());

        binding.ptrFrame.setLastUpdateTimeRelateObject(this);
        binding.ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The request starts 1500 ms after the pull; the header closes when the success or
                // error callback calls refreshComplete.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 1500L);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // Shows the frozen amount of any account already cached, before the first request returns.
        showFreezingAmount();
    }

    public void refresh() {
        requestAccount();
    }

    private void requestAccount() {
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
                .myAccount(AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(activity))
                .subscribe(new BaseObserver(activity, "MyIncome_MyAccount") {
                    @Override
                    protected void onHandleSuccess(Object t, String msg, String suggestAction) {
                        handleAccount((Account) t, msg, suggestAction);
                    }

                    protected void handleAccount(Account account, String msg, String suggestAction) {
                        // The account is cached first because showFreezingAmount reads AppState.
                        // The update label uses the device's local time, formatted as
                        // year-month-day and 24-hour hour:minute:second.
                        saveAccount(account);
                        binding.ptrFrame.refreshComplete();
                        showFreezingAmount();
                        binding.amountText.setVisibility(View.VISIBLE);
                        // 实例化SimpleDateFormat，定制化时间的显示格式
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date();
                        binding.amountText.setText("上次更新" + ":" + sdf.format(date));
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        binding.ptrFrame.refreshComplete();
                        // Failures here show no hint to the user, unlike the toast on the account
                        // page.
                        onRequestError(e, BaseActivity.ERROR_HINT.NO_HINT);
                    }
                });
    }

    /**
     * True only when an account is cached and its attestation code is exactly 02; a null or empty
     * code gives false. This checks the code itself, not AppState's real-name flag.
     */
    private boolean isRealNameVerified() {
        Account account = AppState.getInstance().getAccount();
        if (account == null) {
            return false;
        }
        return !TextUtils.isEmpty(AppState.getInstance().getAccount().getAttestation())
                && AppState.getInstance().getAccount().getAttestation().equals("02");
    }

    /**
     * Same caching as the account page: avator_url pref, AppState account, real-name flag true and
     * card flag false after each successful fetch.
     */
    private void saveAccount(Account account) {
        PrefsUtils.putValue(activity, "avator_url", account.getImagePath());
        AppState.getInstance().setAccount(account);
        AppState.getInstance().setRealNameVerified(true);
        AppState.getInstance().setCardAuthorized(false);
    }


    private void showFreezingAmount() {
        Account account = AppState.getInstance().getAccount();
        // With no account or an empty sum the previous text stays, so an empty response never
        // clears the shown amount.
        if (account != null && !TextUtils.isEmpty(account.getFreezingAmountSum())) {
            binding.nameText.setText(account.getFreezingAmountSum());
        }
    }


    public class IncomeClickHandler {

        public void onIncomeListClick(View view) {
            startActivity(new Intent(activity, MyIncomeListActivity.class));
        }

        public void onIncomeWithdrawClick(View view) {
            // The event is reported first; with no cached account the click then does nothing. An
            // empty frozen sum is passed as 0.00 under enableBalance, and the withdraw screen
            // opens only when isRealNameVerified passes, otherwise a toast asks for verification.
            EventReporter.onCountEvent(activity, EventReporter.eventIdIncomeWithdraw);
            Account account = AppState.getInstance().getAccount();
            if (account == null) {
                return;
            }
            String amount = account.getFreezingAmountSum();
            if (TextUtils.isEmpty(amount)) {
                amount = "0.00";
            }
            if (isRealNameVerified()) {
                Intent intent = new Intent();
                intent.putExtra("enableBalance", amount);
                intent.setClass(activity, MyIncomeWithdrawActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(activity, "请完成实名认证", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
