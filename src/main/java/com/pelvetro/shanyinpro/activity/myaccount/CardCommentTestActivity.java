/*
 * Shows the signed-in user's card evaluation query results in a pull-to-refresh list. The first
 * query runs when the view is set up. Each pull waits two seconds on a timer, then clears the list
 * and queries again. queryResults is the one list shared with the adapter, so responses are
 * appended to it in place and the adapter redraws. Failed responses are reported to EventReporter
 * and shown as a dialog when the server suggests adding a card, otherwise as a toast.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.CardEvaluatListViewAdapter;
import com.pelvetro.shanyinpro.api.SystemServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.SwipeListBinding4;
import com.pelvetro.shanyinpro.entity.QueryCardEvaluateBean;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.utils.ToastUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;
import com.pelvetro.shanyinpro.widgets.WrapContentLinearLayoutManager;
import com.pelvetro.jiguang.EventReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CardCommentTestActivity extends BaseActivity {
    SwipeListBinding4 binding;
    /**
     * Same list instance that initView hands to the adapter; it is cleared and appended to in
     * place and never replaced.
     */
    List<QueryCardEvaluateBean> queryResults;
    /**
     * Message of the last failed response whose suggestAction was addCard.
     */
    String lastMessage;
    /**
     * Latest refresh timer, kept so that onDestroy can dispose it.
     */
    private Disposable refreshTimer;

    CardEvaluatListViewAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_commenttest);
        initView();
    }

    private void initView() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("结果查询");
        queryResults = new ArrayList<>();

        // A pull only starts the delay. The spinner keeps showing until a response or an error
        // calls setRefreshing(false).
        binding.swipeRefresh.setOnRefreshListener(this::scheduleRefresh);

        binding.swipeRefresh.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        binding.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayout.VERTICAL, false));
        adapter = new CardEvaluatListViewAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setData(queryResults);
        loadEvaluations();
    }

    private void scheduleRefresh() {
        // Fires once after two seconds. observeOn moves the tick to the main thread because the
        // tick touches the adapter and views.
        refreshTimer = Observable.timer(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshTick);
    }

    private void onRefreshTick(Long aLong) throws Exception {
        clearAndReload();

    }

    private void clearAndReload() {
        try {
            // The list must be emptied before loading because onNext appends; without this, a
            // refresh would show every row twice. An exception here is only printed, and the
            // reload after it is skipped too.
            queryResults.clear();
            adapter.notifyDataSetChanged();
            loadEvaluations();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void loadEvaluations() {
        showProgressDialog("查询中...");
        RetrofitClient.getInstance().getRetrofit()
                .create(SystemServices.class)
                .queryCardEvaluatDeInfo(
                        AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken()
                ).compose(NetworkCheck.networkCheck(this))
                .subscribe(new Observer<Response<List<QueryCardEvaluateBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to RxDisposableManager under the key
                        // queryCardEvaluatDeInfo.
                        RxDisposableManager.getInstance().addDisposable("queryCardEvaluatDeInfo", d);
                    }

                    @Override
                    public void onNext(Response<List<QueryCardEvaluateBean>> response) {
                        hideProgressDialog();
                        binding.swipeRefresh.setRefreshing(false);
                        // A success with null data counts as no records and shows a toast; an
                        // empty list just leaves the view empty.
                        if (response.success) {
                            EventReporter.onCountEvent(CardCommentTestActivity.this, EventReporter.eventId1002804, true, "查询成功");
                            if (response.data != null) {
                                queryResults.addAll(response.data);
                                adapter.setData(queryResults);

                            } else {
                                ToastUtils.showToast(CardCommentTestActivity.this, "无查询记录");
                            }
                        } else {
                            EventReporter.onCountEvent(CardCommentTestActivity.this, EventReporter.eventId1002804, false, "查询失败");
                            // Only a suggestAction of exactly addCard opens a dialog with the
                            // message; an empty or any other action shows a toast.
                            if (!TextUtils.isEmpty(response.suggestAction)
                                    && response.suggestAction.equals("addCard")) {
                                lastMessage = response.msg;
                                showDialog(response.msg, true);
                            } else {
                                showShortToast(response.msg);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgressDialog();
                        EventReporter.onCountEvent(CardCommentTestActivity.this, EventReporter.eventId1002804, false,
                                ExceptionHandler.handleException(throwable).message);
                        binding.swipeRefresh.setRefreshing(false);
                        onRequestError(throwable, ERROR_HINT.TOAST);
                    }

                    @Override
                    public void onComplete() {
                        // The progress dialog is hidden here as well, even though onNext already
                        // hid it.
                        hideProgressDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the pending refresh timer so a late tick doesn't reload into a destroyed
        // activity.
        if (refreshTimer != null) {
            refreshTimer.dispose();
        }
    }
}
