/*
 * Lists the user's bank cards in one of two modes chosen by the changeAble extra. One mode shows
 * settlement accounts with checkable items and refreshes the user auth data; the other shows the
 * authorised card list. The list is reloaded in onResume and, after a two-second delay, on
 * pull-to-refresh; both paths replace accounts and hand it to the adapter. Choosing or editing an
 * account opens AddBankCardActivity with that account. The add button, or a confirmed addCard
 * prompt, opens it for a new card.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.MyBankAccuntListViewAdapter;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.AddBankcardBinding;
import com.pelvetro.shanyinpro.entity.BankAccountEntity;
import com.pelvetro.shanyinpro.entity.BankAccountResp;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.utils.ToastUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 我的-钱包-我的账户 -绑定银行卡列表
 */

public class BankAccountActivity extends BaseActivity {

    private AddBankcardBinding binding;
    private List<BankAccountEntity> accounts;
    private MyBankAccuntListViewAdapter adapter;
    /**
     * Message of the addCard prompt; onConformClick opens the add screen only for a confirmation
     * carrying this key.
     */
    private String dialogKey = "";
    /**
     * Pending delayed refresh, disposed in onDestroy.
     */
    private Disposable refreshTimer;
    private boolean changeable = false;// 是否可更换结算卡
    private String title = "\u6211\u7684\u8d26\u6237";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bank_account);
        readIntentExtras();
        setupViews();
    }

    protected void readIntentExtras() {
        // changeAble decides both which query onResume runs and whether the adapter items are
        // checkable.
        changeable = getIntent().getBooleanExtra("changeAble", false);
        //获取title，当title为空时使用默认title
        title = (getIntent().getStringExtra("title")).length() > 0 ? getIntent().getStringExtra("title") : "\u6211\u7684\u8d26\u6237";
    }

    protected void setupViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle(title);
        // accounts starts empty, so the list and the size check work before the first query
        // returns.
        accounts = new ArrayList<>();

        // Pull-to-refresh does not query at once; it waits for the two-second timer in
        // scheduleDelayedRefresh.
        binding.swipeRefresh.setOnRefreshListener(this::scheduleDelayedRefresh);

        binding.swipeRefresh.setColorSchemeResources(
                android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        RecyclerView list = binding.list;
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyBankAccuntListViewAdapter();
        adapter.setCheckable(changeable);
        // Clicking an account's change control opens AddBankCardActivity for that account, while
        // plain item clicks do nothing.
        adapter.setChangeListener(this::onAccountClick);
        adapter.setOnItemClickListener(BankAccountActivity::ignoreAccount);

        list.setAdapter(adapter);
    }

    private void scheduleDelayedRefresh() {
        // The delay is observed on the main thread because loadAccounts touches views and dialogs.
        // Each pull replaces refreshTimer with the new subscription.
        refreshTimer = Observable.timer(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDelayedRefresh);
    }

    private void onDelayedRefresh(Long aLong) throws Exception {
        loadAccounts();
    }

    /**
     * 列表项点击，暂无操作
     */
    private static void ignoreAccount(BankAccountEntity bankAccountEntity) {
    }

    /**
     * 选择账户
     */
    private void onAccountClick(BankAccountEntity bankAccountEntity) {
        Intent intent = new Intent();
        // bankEntitie is the extra AddBankCardActivity reads to switch to updating this account.
        intent.putExtra("bankEntitie", bankAccountEntity);
        intent.setClass(BankAccountActivity.this, AddBankCardActivity.class);
        startActivity(intent);
    }

    /**
     * Builds one right-side item per row, full row height and dp_70 wide, so its menu position is
     * always 0.
     */
    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            SwipeMenuItem replaceItem = new SwipeMenuItem(BankAccountActivity.this);
            replaceItem.setText("\u66ff\u6362");
            replaceItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            replaceItem.setWidth(width);
            replaceItem.setTextColor(Color.WHITE);
            replaceItem.setBackground(R.drawable.bank_account_list_change_bg);
            rightMenu.addMenuItem(replaceItem);
        }
    };

    /**
     * 替换功能，编辑银行卡信息
     */
    SwipeMenuItemClickListener swipeItemClickListener = this::onSwipeMenuClick;

    private void onSwipeMenuClick(SwipeMenuBridge bridge) {
        // Closes the row's menu first, then reacts only to the first item of the right menu, which
        // is the single item swipeMenuCreator adds.
        bridge.closeMenu();

        int direction = bridge.getDirection(); // 左侧还是右侧菜单。
        int position = bridge.getAdapterPosition(); // 菜单所在的item position。
        int menuPosition = bridge.getPosition(); // 菜单在item中的position。

        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            if (menuPosition == 0) {
                // 编辑
                Intent intent = new Intent();
                // position indexes accounts, which matches the adapter's data because both are set
                // from the same list after each successful query.
                intent.putExtra("bankEntitie", accounts.get(position));
                intent.setClass(BankAccountActivity.this, AddBankCardActivity.class);
                startActivity(intent);
            }
        }
    }

    public void onAddBankcardClick(View view) {
        // Opened without the bankEntitie extra, so AddBankCardActivity binds a new account.
        Intent intent = new Intent(this, AddBankCardActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Querying in onResume reloads the list each time the screen returns to the front, for
        // example after a card was added or edited.
        if (changeable) {
            queryBankAccountList();
        } else {
            queryBankCardAuthList();
        }
    }

    private void queryBankAccountList() {
        // The settlement account query sends the attestation from AppState's account alongside the
        // user name and token.
        RetrofitClient.getInstance().getRetrofit()
                .create(UserServices.class)
                .queryBankAccount(AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken(),
                        AppState.getInstance().getAccount().getAttestation())
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<BankAccountResp>(this, "queryBankAccount") {
                    @Override
                    protected void onHandleSuccess(BankAccountResp bankAccountResp, String msg, String suggestAction) {
                        onAccountQueried(bankAccountResp, msg, suggestAction);
                    }

                    protected void onAccountQueried(BankAccountResp bankAccountResp, String msg, String suggestAction) {
                        // Stops the pull spinner whether the load came from a pull or from
                        // onResume.
                        binding.swipeRefresh.setRefreshing(false);

                        // 埋点: 查询成功
                        EventReporter.onCountEvent(BankAccountActivity.this,
                                EventReporter.eventId1001301, true, "\u67e5\u8be2\u6210\u529f");

                        // 更新用户认证信息
                        if (bankAccountResp.getUserAuthEntity() != null) {
                            AppState.getInstance().setUserAuth(bankAccountResp.getUserAuthEntity());
                        }

                        // 更新银行卡列表
                        if (bankAccountResp.getAccounts() != null) {
                            // A null account list keeps the accounts from the last successful
                            // query, so the view stays as it was.
                            accounts = bankAccountResp.getAccounts();
                        }

                        // 根据数据更新列表和视图
                        adapter.setData(accounts);
                        // The add button is visible only when the list is empty: 0 accounts shows
                        // it, while 2 accounts hide it.
                        if (accounts.size() == 0) {
                            binding.addBankcardBtn.setVisibility(View.VISIBLE);
                        } else {
                            binding.addBankcardBtn.setVisibility(View.GONE);
                        }

                        // The prompt appears only when the observer reports suggestAction "addCard".
                        // Its msg goes into dialogKey so onConformClick can match the
                        // confirmation.
                        if (suggestAction.equals("addCard")) {
                            // 弹出添加银行卡提示
                            dialogKey = msg;
                            showDialog(msg, true);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable error) {
                        binding.swipeRefresh.setRefreshing(false);

                        // 埋点: 查询失败
                        EventReporter.onCountEvent(BankAccountActivity.this,
                                EventReporter.eventId1001301, false,
                                ExceptionHandler.handleException(error).message);
                        // Shows the error as a toast through the base class handling.
                        onRequestError(error, ERROR_HINT.TOAST);
                    }
                });
    }

    private void queryBankCardAuthList() {
        // This query shows a progress dialog, which both outcomes hide again.
        showProgressDialog("\u67e5\u8be2\u4e2d...");
        // Sends the user id, user name and token, without the attestation.
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
                .bankCardAuthList(AppState.getInstance().getUserId(),
                        AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<BankAccountResp>(this, "bankCardAuthList") {
                    @Override
                    protected void onHandleSuccess(BankAccountResp bankAccountResp, String msg, String suggestAction) {
                        onAuthListQueried(bankAccountResp, msg, suggestAction);
                    }

                    protected void onAuthListQueried(BankAccountResp bankAccountResp, String msg, String suggestAction) {
                        hideProgressDialog();
                        binding.swipeRefresh.setRefreshing(false);

                        // 埋点: 查询成功
                        EventReporter.onCountEvent(BankAccountActivity.this,
                                EventReporter.eventId10018, true, "\u67e5\u8be2\u6210\u529f");

                        // 更新银行卡列表
                        if (bankAccountResp.getAccounts() != null) {
                            // This path never changes the add button's visibility. A null list
                            // only shows a toast and leaves the adapter unchanged.
                            accounts = bankAccountResp.getAccounts();
                            adapter.setData(accounts);
                        } else {
                            ToastUtils.showToast(BankAccountActivity.this, "\u6ca1\u6709\u7ed1\u5b9a\u94f6\u884c\u5361");
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable error) {
                        hideProgressDialog();
                        // 埋点: 查询失败
                        EventReporter.onCountEvent(BankAccountActivity.this,
                                EventReporter.eventId10018, false,
                                ExceptionHandler.handleException(error).message);
                        binding.swipeRefresh.setRefreshing(false);
                        onRequestError(error, ERROR_HINT.TOAST);
                    }
                });
    }

    /**
     * Same branch as onResume, used by the delayed pull refresh.
     */
    private void loadAccounts() {
        if (changeable) {
            queryBankAccountList();
        } else {
            queryBankCardAuthList();
        }
    }

    @Override
    public void onConformClick(String dialogKey) {
        super.onConformClick(dialogKey);
        // The parameter shadows the field, so this.dialogKey is the stored prompt message. A match
        // opens AddBankCardActivity and closes this list.
        if (dialogKey.equals(this.dialogKey)) {
            // 跳转到添加银行卡
            startActivity(new Intent(this, AddBankCardActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // refreshTimer is null when no pull has happened; disposing it stops a pending refresh
        // from running after destroy.
        if (refreshTimer != null) {
            refreshTimer.dispose();
        }
    }
}
