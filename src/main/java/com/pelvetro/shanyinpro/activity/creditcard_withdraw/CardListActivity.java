/*
 * Lets the user choose the payment card for a withdrawal from the cards the queryMposTradeCard
 * service returns. The extras it was started with (amount, uuid and type from
 * CreditCardForCashActivity) are passed on to NoCardActivity. On a tap they go along with the
 * chosen card, and this screen then finishes. The bind button passes them on without a card. A
 * long press asks for confirmation, calls deleteMposTradeCard, and reuses the same dialog to show
 * the result. The card leaves the list only when that success dialog is confirmed.
 */
package com.pelvetro.shanyinpro.activity.creditcard_withdraw;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.CardListAdapter;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.RecyclerRefreshBaseBinding;
import com.pelvetro.shanyinpro.entity.TradeCard;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.network.error.ServerException;
import android.support.v7.widget.DividerItemDecoration;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class CardListActivity extends BaseActivity {
    private RecyclerRefreshBaseBinding binding;
    private CardListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cardlist);

        initViews();
        // initViews runs first so the adapter and refresh layout exist by the time the response
        // callback uses them.
        loadTradeCards();
    }

    private void loadTradeCards() {
        RetrofitClient.getInstance().getRetrofit()
                .create(UserServices.class)
                .queryMposTradeCard(AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver(this, "queryMposTradeCard") {
                    @Override
                    protected void onHandleSuccess(Object data, String msg, String suggestAction) {
                        onCardsLoaded((List<TradeCard>) data, msg, suggestAction);
                    }

                    protected void onCardsLoaded(List<TradeCard> data, String msg, String suggestAction) {
                        adapter.setData(data);
                        // Both the success and error paths end the pull-to-refresh so the header
                        // never stays open.
                        binding.refreshLayout.refreshComplete();
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        binding.refreshLayout.refreshComplete();
                        onRequestError(e, ERROR_HINT.TOAST);
                    }
                });
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("选择付款卡");

        // Keys the "last updated" time of the pull header to this activity.
        binding.refreshLayout.setLastUpdateTimeRelateObject(this);
        binding.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Waits 1.5 seconds, then requests again; the current rows stay visible until
                // adapter.setData replaces them.
                frame.postDelayed(() -> reloadTradeCards(), 1500);
            }

            private void reloadTradeCards() {
                loadTradeCards();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        adapter = new CardListAdapter();
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        // A tap selects a card for the payment; a long press starts deletion.
        adapter.setOnItemClickListener(card -> openNoCardPage(card));
        adapter.setOnItemLongClickListener(card -> onDeleteClicked(card));

    }

    private void openNoCardPage(TradeCard card) {
        Intent intent = new Intent(this, NoCardActivity.class);
        // Reuses the incoming extras bundle and adds the chosen card under "tradeCard", so
        // NoCardActivity receives amount, uuid, type and the card together.
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("tradeCard", card);
        intent.putExtras(bundle);
        startActivity(intent);

        // Finishing removes the list from the back stack, so returning from NoCardActivity skips
        // it.
        finish();

    }

    private void onDeleteClicked(TradeCard card) {
        showDeleteDialog(card);
    }

    private void showDeleteDialog(TradeCard card) {
        // The confirm listener hands this dialog on, so the delete callbacks can turn it into the
        // success or error message instead of opening a new one.
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("提示？")
                .setContentText("您确定要删除该银行卡吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(alertDialog -> onDeleteConfirmed(card, alertDialog))
                .show();
    }

    private void onDeleteConfirmed(TradeCard card, SweetAlertDialog alertDialog) {
        deleteTradeCard(card, alertDialog);
    }

    private void deleteTradeCard(TradeCard card, SweetAlertDialog alertDialog) {
        RetrofitClient.getInstance().getRetrofit()
                .create(UserServices.class)
                .deleteMposTradeCard(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), card.getTradeCardId(), "02")
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver(this, "deleteMposTradeCard") {
                    @Override
                    protected void onHandleSuccess(Object data, String msg, String suggestAction) {
                        onDeleteSucceeded((List<TradeCard>) data, msg, suggestAction);
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // Picks the text to show: a ServerException with INTERFACE_ERROR gives its
                        // own message, any other ServerException gives null, and other errors give
                        // getMessage(); null or empty falls back to a generic failure text.
                        String message;
                        if (e instanceof ServerException) {
                            ServerException ex = (ServerException) e;
                            if (ex.code == ExceptionHandler.ERROR.INTERFACE_ERROR) {
                                message = ex.message;
                            } else {
                                message = null;
                            }
                        } else {
                            message = e.getMessage();
                        }
                        alertDialog.setTitleText("提示!")
                                .setContentText(TextUtils.isEmpty(message) ? "银行卡删除失败" : message)
                                .setConfirmText("确定")
                                .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }

                    protected void onDeleteSucceeded(List<TradeCard> data, String msg, String suggestAction) {
                        alertDialog.setTitleText("提示!")
                                .setContentText("银行卡已删除!")
                                .setConfirmText("确定")
                                .setConfirmClickListener(alertDialog1 -> removeCardAndDismiss(card, alertDialog1))
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }

                    private void removeCardAndDismiss(TradeCard card, SweetAlertDialog alertDialog) {
                        // Removes the card by equals from the adapter's own list, then hands it
                        // back through setData so the rows redraw.
                        List<TradeCard> cards = adapter.getData();
                        cards.remove(card);
                        adapter.setData(cards);

                        alertDialog.dismissWithAnimation();
                    }
                });
    }

    /**
     * Forwards the same extras without a chosen card and, unlike a row tap, leaves this list open
     * underneath.
     */
    public void onBindCardClick(View view) {
        Intent intent = new Intent(this, NoCardActivity.class);
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
    }
}
