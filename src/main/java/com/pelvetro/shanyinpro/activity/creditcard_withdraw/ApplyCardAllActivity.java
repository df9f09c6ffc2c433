/*
 * Shows a pull-to-refresh list of credit cards the user can apply for online, loaded from the
 * applyCardAllList service. initViews builds the list, points the adapter at the shared cardList
 * and fires the first load. A pull waits two seconds before reloadCards empties the list and loads
 * again. Tapping a row records a count event for its bank and opens the row's link in WebActivity.
 */
package com.pelvetro.shanyinpro.activity.creditcard_withdraw;

import io.reactivex.Observable;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.webs.WebActivity;
import com.pelvetro.shanyinpro.adapter.ApplyCardListViewAdapter;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.SwipeListBinding3;
import com.pelvetro.shanyinpro.entity.ApplyCardEntity;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ApplyCardAllActivity extends BaseActivity{
    /**
     * Single list instance shared with the adapter: reloadCards clears it and a successful
     * response appends to it.
     */
    private List<ApplyCardEntity> cardList;
    SwipeListBinding3 binding;
    private ApplyCardListViewAdapter adapter;
    private String bankName;
    private String cardId;
    private String link;
    /**
     * Holds the server message last shown in the dialog for the "addCard" suggestion.
     */
    private String dialogMessage = "";
    /**
     * Handle for the pending pull-to-refresh delay, disposed in onDestroy.
     */
    private Disposable refreshTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_applycard_all);
        initViews();
    }

    private void initViews(){
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("网申信用卡");
        cardList = new ArrayList<>();

        // A pull does not reload at once; it goes through the two-second timer in
        // refreshWithDelay.
        binding.swipeRefresh.setOnRefreshListener(() -> refreshWithDelay());

        binding.swipeRefresh.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        binding.list.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ApplyCardListViewAdapter(this);
        binding.list.setAdapter(adapter);

        // The adapter gets the empty list here, and handleResponse passes it again after filling
        // it.
        adapter.setData(cardList);
        adapter.setOnItemClickListener(entity -> onCardClicked(entity));

        loadApplyCards();
    }

    private void refreshWithDelay() {
        // The timer emits once after two seconds, delivered on the main thread because reloadCards
        // touches the adapter and views.
        refreshTimer = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong ->{
            onRefreshDelayed(aLong);
        });
    }

    private void onRefreshDelayed(Long aLong) throws Exception {
        reloadCards();
    }

    private void onCardClicked(ApplyCardEntity entity) {
        bankName = entity.getBankName();
        cardId = entity.getId();
        link = entity.getLink();

        // The event is sent only when the bank name is non-null, non-empty and not the literal
        // text "null".
        if ((bankName != null && !bankName.equals("null") && bankName.length() != 0)) {
            EventReporter.onCountEvent(this, EventReporter.eventId1001101, true, bankName);
        }

        // Navigation happens only for a non-empty link that InputUtils accepts as a URL; any other
        // row tap just records the event.
        if ((link != null && link.length() != 0) && InputUtils.isValidUrl(link)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", bankName);
            intent.putExtra("url", link);
            startActivity(intent);
        }
    }

    /**
     * Clears and redraws before loading so the old rows disappear while the request runs;
     * exceptions are printed, not rethrown.
     */
    private void reloadCards() {
        try {
            cardList.clear();
            adapter.notifyDataSetChanged();
            loadApplyCards();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadApplyCards(){
        // The progress dialog is hidden again by handleResponse, onError or onComplete, whichever
        // runs.
        showProgressDialog("查询中...");
        RetrofitClient.getInstance().getRetrofit()
                .create(UserServices.class)
                .applyCardAllList("", AppState.getInstance().getUserName(),AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response)o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with RxDisposableManager under the key
                        // "applyCardAllList".
                        RxDisposableManager.getInstance().addDisposable("applyCardAllList",d);
                    }


                    public void handleResponse(Response<List<ApplyCardEntity>> response){
                        hideProgressDialog();
                        // Stops the pull-to-refresh spinner whatever the outcome.
                        binding.swipeRefresh.setRefreshing(false);
                        if(response.success){
                            // Appends rather than replaces, so the list must already be empty, as
                            // reloadCards ensures.
                            cardList.addAll(response.data);
                            adapter.setData(cardList);
                        }else {
                            // The "addCard" suggestion gets a dialog; any other failure gets a
                            // short toast with the server message.
                            if(!TextUtils.isEmpty(response.suggestAction) && response.suggestAction.equals("addCard")){
                                dialogMessage = response.msg;
                                showDialog(response.msg,true);
                            }else {
                                showShortToast(response.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        binding.swipeRefresh.setRefreshing(false);
                        onRequestError(e, ERROR_HINT.TOAST);
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only once the user has pulled to refresh, hence the null check.
        if (refreshTimer != null) {
            refreshTimer.dispose();
        }
    }
}
