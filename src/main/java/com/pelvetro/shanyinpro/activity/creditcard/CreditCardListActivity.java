/*
 * Lists the user's credit cards in a swipeable RecyclerView, with pull-to-refresh, a right-hand
 * delete swipe item, tap-to-repay and a header link to repayment records. The cards list is handed
 * to the adapter once and then changed in place: loadCards appends the server's list, reloadCards
 * clears it first, and deleteCard removes one row after the server confirms. A pull waits two
 * seconds before reloading. dialogMessage links the server's add-card prompt to onConformClick,
 * which opens AddCreditCardActivity only for that dialog.
 */
package com.pelvetro.shanyinpro.activity.creditcard;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.CreditCardListViewAdapter;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.SwipeRecyclerBaseBinding;
import com.pelvetro.shanyinpro.entity.CreditCardEntity;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.entity.TradeCard;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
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

public class CreditCardListActivity extends BaseActivity {

    private SwipeRecyclerBaseBinding binding;
    private CreditCardListViewAdapter cardAdapter;
    /**
     * Backing list for the adapter. Its indices match adapter positions, and deleteCard relies on
     * that to pick the card id.
     */
    private List<CreditCardEntity> cards;
    /**
     * Text of the last add-card prompt, empty until one is shown. onConformClick compares a
     * confirmed dialog's message with it.
     */
    private String dialogMessage = "";
    /**
     * Handle of the pending refresh delay, disposed in onDestroy so a reload is not left waiting
     * after the screen closes.
     */
    private Disposable refreshTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_credit_card_list);
        initViews();
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("信用卡还款");
        topBarHelper.setRightText("还款记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreditCardListActivity.this, CreditRecordActivity.class));
            }
        });

        cards = new ArrayList<>();
        cardAdapter = new CreditCardListViewAdapter();
        // A pull does not reload at once; refreshList starts a timer first.
        binding.refreshLayout.setOnRefreshListener(() -> refreshList());
        binding.refreshLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        binding.listView.setSwipeMenuCreator(swipeMenuCreator);
        binding.listView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        binding.listView.setAdapter(cardAdapter);
        // The list is still empty here. loadCards fills this same list and then calls setData
        // again.
        cardAdapter.setData(cards);
        cardAdapter.setOnItemClickListener(this::openCardDetail);

        // The first load appends into an empty list, so no clear is needed before it.
        loadCards();
    }

    private void refreshList() {
        // After 2 seconds the reload runs on the main thread. The refresh spinner stays visible
        // until loadCards' onNext or onError calls setRefreshing(false).
        refreshTimer = Observable.timer(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshDelayed);
    }

    private void onRefreshDelayed(Long aLong) throws Exception {
        reloadCards();
    }

    private void openCardDetail(CreditCardEntity cardEntity) {
        // The tapped card is placed in TransConst, which CreditCardActivity reads as soon as it is
        // created.
        TransConst.setCardEntity(cardEntity);
        startActivity(new Intent(this, CreditCardActivity.class));
    }

    private void onSwipeMenuItemClick(SwipeMenuBridge menuBridge) {
        // 先关闭菜单。
        menuBridge.closeMenu();
        // 左侧还是右侧菜单，-1 为右侧：
        int direction = menuBridge.getDirection();
        // Item在列表中的Position：
        int position = menuBridge.getAdapterPosition();
        // 菜单在Item中的Position：
        int menuPosition = menuBridge.getPosition();

        // Only the right-hand menu's first item, which is the single delete item made in
        // swipeMenuCreator, triggers a delete. The left menu gets no items.
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && menuPosition == 0) {
            deleteCard(position);
        }
    }

    public void onAddBankcardClick(View view) {
        startActivity(new Intent(this, AddCreditCardActivity.class));
    }

    private void deleteCard(int position) {
        showProgressDialog("删除中...");
        RetrofitClient.getInstance().getRetrofit()
                .create(UserServices.class)
                .deleteMposTradeCard(AppState.getInstance().getUserName(), AppState.getInstance().getToken(),
                        cards.get(position).getCreditId(), "1")
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<List<TradeCard>>(this, "deleteMposTradeCard") {
                    @Override
                    protected void onHandleSuccess(List<TradeCard> data,String msg,String suggestAction) {
                        hideProgressDialog();
                        // The row is removed locally only after the server reports success.
                        // notifyItemRemoved animates that one row instead of rebinding the whole
                        // list.
                        cards.remove(position);
                        cardAdapter.notifyItemRemoved(position);
                        showDialog(msg, false);
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        hideProgressDialog();
                        onRequestError(e, ERROR_HINT.TOAST);
                    }
                });
    }

    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu left, SwipeMenu right, int position) {
            // Each delete item is 70dp wide, converted to pixels for this screen's density.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            {
                // 删除菜单项的图标、颜色和尺寸。
                SwipeMenuItem deleteItem = new SwipeMenuItem(CreditCardListActivity.this).setImage(R.mipmap.ic_delete).setHeight(ViewGroup.LayoutParams.MATCH_PARENT).setWidth(width).setTextColor(Color.WHITE).setBackgroundColor(Color.RED);
                // With no item added to the right menu, no swipe menu would appear on rows at all.
                right.addMenuItem(deleteItem); // 添加菜单到右侧。
            }
        }
    };

    SwipeMenuItemClickListener swipeMenuItemClickListener = this::onSwipeMenuItemClick;

    private void loadCards() {
        RetrofitClient.getInstance().getRetrofit()
                .create(UserServices.class)
                .enterCreditCardList(AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new Observer<Response<List<CreditCardEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with the shared disposable manager under
                        // the key "enterCreditCardList".
                        RxDisposableManager.getInstance().addDisposable("enterCreditCardList", d);
                    }

                    @Override
                    public void onNext(Response<List<CreditCardEntity>> response) {
                        // The spinner stops on every response, whether or not it succeeded.
                        binding.refreshLayout.setRefreshing(false);
                        if (response.success) {
                            // addAll appends, so loading twice without clearing would list each
                            // card twice. reloadCards clears the list first to prevent this.
                            cards.addAll(response.data);
                            cardAdapter.setData(cards);
                        } else {
                            // When the server suggests "addCard", a confirm dialog is shown and
                            // its text is remembered for onConformClick. Any other failure message
                            // appears as a toast.
                            if (!TextUtils.isEmpty(response.suggestAction) && response.suggestAction.equals("addCard")) {
                                dialogMessage = response.msg;
                                showDialog(response.msg, true);
                            } else {
                                showShortToast(response.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only stop the spinner. The list keeps what it held before this
                        // load, which after reloadCards is empty.
                        binding.refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void reloadCards() {
        try {
            // The list is cleared and the adapter notified before loading, so old rows disappear
            // and the later addAll cannot duplicate them.
            cards.clear();
            cardAdapter.notifyDataSetChanged();
            loadCards();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConformClick(String message) {
        super.onConformClick(message);
        // Only the add-card prompt's text matches, so other dialogs, such as the delete result, do
        // not open the add screen.
        if (message.equals(dialogMessage)) {
            startActivity(new Intent(this, AddCreditCardActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when no pull-to-refresh has happened.
        if (refreshTimer != null) {
            refreshTimer.dispose();
        }
    }
}
