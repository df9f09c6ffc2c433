/*
 * Shows a list of cash-reward tasks with the user's day count and income, fetched from the server
 * and cached locally. onCreateView inflates the layout once and reuses it, and onActivityCreated
 * then calls setupViews, which wires pull-to-refresh and the adapter and draws the cached or
 * built-in default response. requestPromotion replaces promotionResp on success or error and
 * redraws through updateViews. On success it also caches the response and chains requestEquipment
 * to update the POS binding tip. Tapping an item runs exchangeTask, whose success marks that item,
 * sets the credit flag and opens a reward dialog whose confirm posts a "myincome" event.
 */
package com.pelvetro.shanyinpro.activity.mainfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.PromotionFragmentBindingBase;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.adapter.PromotionAdapter;
import com.pelvetro.shanyinpro.api.EquipmentServices;
import com.pelvetro.shanyinpro.api.PromotionServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.app.FilePaths;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.base.BaseFragment;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.network.error.ServerException;
import com.pelvetro.shanyinpro.entity.MessageEvent;
import com.pelvetro.shanyinpro.entity.PosBindEntity;
import com.pelvetro.shanyinpro.entity.PromotionResp;
import com.pelvetro.shanyinpro.entity.TaskCashs;
import com.pelvetro.shanyinpro.utils.CacheManager;
import com.pelvetro.shanyinpro.utils.ScreenUtils;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import org.greenrobot.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class PromotionFragment extends BaseFragment {
    private View rootView;
    private PromotionFragmentBindingBase binding;

    private MainActivity activity;

    public SharedPreferences preferences;

    /**
     * Fetches only when the card flag is false, or when both flags are true. A successful query,
     * or a ServerException, sets card to true and credit to false. Later calls therefore skip the
     * fetch until a successful exchange sets credit back to true.
     */
    @Override
    protected void loadData() {
        if(!AppState.getInstance().isCardAuthorized()){
            refreshPromotion();
        }
        else {
            if(AppState.getInstance().isCreditAuthorized()){
                refreshPromotion();
            }
        }
    }

    @Override
    protected void initWithContext(Context context) {
        // The cast throws ClassCastException if the host is not MainActivity; the network calls
        // and view sizing all use this reference.
        activity = (MainActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        preferences = activity.getSharedPreferences("setting_info", Context.MODE_PRIVATE); //获得SharedPreferences文件

        // Runs here rather than in onCreateView because it needs both the binding, which
        // onCreateView has already created, and activity.
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so the layout and binding are built
        // once per fragment instance.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_promotion, container, false);
            binding.setClickHandler(new PromotionFragment.PromotionClickHandler());
            rootView = binding.getRoot();
        } else {
            // A view can have only one parent, so the reused root is detached from its old
            // container; otherwise Android throws IllegalStateException when it is added again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private PromotionAdapter adapter;

    private void setupViews() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.barView.getLayoutParams();
        // Stretches the bar to the full screen height, in pixels, as reported by ScreenUtils.
        layoutParams.height = ScreenUtils.getScreenHeight(activity);
        binding.barView.setLayoutParams(layoutParams);

        binding.storeHousePtrFrame.setLastUpdateTimeRelateObject(this);
        binding.storeHousePtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Waits 1500 ms before fetching; the refresh header stays shown until one of
                // requestPromotion's callbacks calls refreshComplete.
                frame.postDelayed(() -> refresh(), 1500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the content can no longer scroll up, according to
                // the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            private void refresh(){
                refreshPromotion();
            }
        });

        adapter = new PromotionAdapter();
        // The click passes the adapter position, which exchangeTask later uses to read that item's
        // userTaskCashId and cash amount.
        adapter.setPromotionListener(i -> onItemClick(i));

        binding.myRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.myRecyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#99C6CaCb")));
        binding.myRecyclerView.setAdapter(adapter);

        // When the cache returns null, the three built-in default tasks are shown until the server
        // responds.
        promotionResp = (PromotionResp) CacheManager.getInstance(activity, FilePaths.cacheName()).getObject("promotionResp");
        if (promotionResp == null) {
            promotionResp = createDefaultPromotion();
        }

        updateViews();
    }

    private void onItemClick(int position) {
        exchangeTask(position);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The query and exchange observers both register under "query_promotion", so pausing drops
        // whichever request that key holds; the "equipment" request is not removed here.
        RxDisposableManager.getInstance().removeDisposable("query_promotion");
    }

    private void exchangeTask(final int position) {
        // The dialog is hidden in both the success callback and the error callback.
        showProgressDialog("正在领取奖励金，请稍后");

        // The exchange sends the user name, the token and the userTaskCashId of the tapped item,
        // read from the adapter at the moment of the tap.
        RetrofitClient.getInstance().getRetrofit()
                .create(PromotionServices.class)
                .exchange(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), adapter.getItem(position).getUserTaskCashId())
                .compose(NetworkCheck.networkCheck(activity))
                .subscribe(new BaseObserver<String>(activity, "query_promotion") {
                    @Override
                    protected void onHandleSuccess(String data, String msg, String suggestAction) {
                        handleExchange(data, msg, suggestAction);
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        hideProgressDialog();
                        onRequestError(e, BaseActivity.ERROR_HINT.TOAST);
                    }

                    protected void handleExchange(String data, String msg, String suggestAction) {
                        hideProgressDialog();

                        // Only the item at the tapped position gets cash status "2", and the list
                        // is then handed back to the adapter to redraw. For example, tapping the
                        // second row changes index 1 only.
                        List<TaskCashs> taskCashses = adapter.getItems();
                        for (int i = 0; i < taskCashses.size(); i++) {
                            if (i == position) {
                                taskCashses.get(i).setCashStatus("2");
                            }
                        }
                        adapter.setItems(taskCashses);
                        // Setting credit to true lets the next loadData fetch again, because the
                        // card flag is already true.
                        AppState.getInstance().setCreditAuthorized(true);
                        // The text is kept in incomeMessage, which onConformClick compares against
                        // the confirm tag. For a task worth 30 it reads "恭喜您，获得30元现金…".
                        incomeMessage = "恭喜您，获得" + adapter.getItem(position).getCashMoney() + "元现金，您可以前往我的收益进行提现";
                        showDialog(incomeMessage, "确定", "前往提现");
                    }
                });
    }

    private void updateViews() {
        adapter.setItems(promotionResp.getTaskCashses());
        // TextUtils.isEmpty also covers null. Empty days show "0天", while "12" shows "12天". An
        // empty amount shows "0.00"; any other amount is shown as it is.
        if (TextUtils.isEmpty(promotionResp.getDays())) {
            binding.preTimeText.setText("0天");
        } else {
            binding.preTimeText.setText(promotionResp.getDays() + "天");
        }
        if (TextUtils.isEmpty(promotionResp.getAmount())) {
            binding.incomeText.setText("0.00");
        } else {
            binding.incomeText.setText(promotionResp.getAmount());
        }

        // The tip is shown only when no POS bindings are stored; requestEquipment can change it
        // again after a successful query.
        List<PosBindEntity> posBindings = AppState.getInstance().getPosBindings();
        if (posBindings != null && posBindings.size() > 0) {
            binding.bandPosTipLayout.setVisibility(View.GONE);
        } else {
            binding.bandPosTipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fallback data with three tasks paying 30, 30 and 60, requiring 50000.00, 100000.00 and
     * 200000.00, all with status "0". The amount "0.0" is not empty, so updateViews shows "0.0"
     * rather than "0.00".
     */
    private PromotionResp createDefaultPromotion() {
        PromotionResp resp = new PromotionResp();
        resp.setAmount("0.0");
        resp.setDays("0");
        resp.setTotalDays("180");
        resp.setMarchPercent("0");

        List<TaskCashs> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TaskCashs task = new TaskCashs();
            task.setDiffNum("0.00");
            if (i == 0) {
                task.setCashMoney("30");
                task.setCashStatus("0");
                task.setRequireMoney("50000.00");
            } else if (i == 1) {
                task.setCashMoney("30");
                task.setCashStatus("0");
                task.setRequireMoney("100000.00");
            } else if (i == 2) {
                task.setCashMoney("60");
                task.setCashStatus("0");
                task.setRequireMoney("200000.00");
            }
            list.add(task);
        }
        resp.setTaskCashses(list);
        return resp;
    }

    private PromotionResp promotionResp;

    /**
     * Shared entry point for loadData and the pull-to-refresh handler.
     */
    public void refreshPromotion() {
        requestPromotion();
    }

    private void requestPromotion() {
        RetrofitClient.getInstance().getRetrofit()
                .create(PromotionServices.class)
                .queryPromotion(AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(activity))
                .subscribe(new BaseObserver<PromotionResp>(activity, "query_promotion") {
                    @Override
                    protected void onHandleSuccess(PromotionResp promotionResp, String msg, String suggestAction) {
                        handlePromotion(promotionResp, msg, suggestAction);
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // Ends the refresh animation on failure too, so the header does not stay
                        // open.
                        binding.storeHousePtrFrame.refreshComplete();

                        // Only a ServerException changes the flags, in the same way a success
                        // does; other errors leave them unchanged. Any error replaces the shown
                        // data, cached or not, with the defaults.
                        if (e instanceof ServerException) {
                            AppState.getInstance().setCardAuthorized(true);
                            AppState.getInstance().setCreditAuthorized(false);
                        }
                        promotionResp = createDefaultPromotion();
                        updateViews();
                    }

                    protected void handlePromotion(PromotionResp resp, String msg, String suggestAction) {
                        binding.storeHousePtrFrame.refreshComplete();
                        promotionResp = resp;
                        updateViews();
                        // Writes the response under "promotionResp", passing 120 to CacheManager,
                        // after the views are updated; setupViews reads it back the next time it
                        // runs.
                        CacheManager.getInstance(activity, FilePaths.cacheName()).putObject("promotionResp", promotionResp, 120);

                        AppState.getInstance().setCardAuthorized(true);
                        AppState.getInstance().setCreditAuthorized(false);

                        // The equipment lookup is only started after a successful promotion query.
                        requestEquipment();
                    }
                });
    }

    private String incomeMessage = "";

    @Override
    public void onConformClick(String tag) {
        super.onConformClick(tag);
        // Only a confirm whose tag equals incomeMessage posts "myincome". Other confirms stop at
        // the base handler, and incomeMessage is empty until a reward has been claimed.
        if(tag.equals(incomeMessage)){
            EventBus.getDefault().post(new MessageEvent("myincome"));
        }
    }

    private void requestEquipment(){
        RetrofitClient.getInstance().getRetrofit()
                .create(EquipmentServices.class)
                .equipment(AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(activity))
                .subscribe(new BaseObserver<List<PosBindEntity>>(activity, "equipment") {
                    @Override
                    protected void onHandleSuccess(List<PosBindEntity> posBindEntities, String msg, String suggestAction) {
                        handleEquipment(posBindEntities, msg, suggestAction);
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // Failures go to onRequestError with NO_HINT, and the tip keeps its
                        // current visibility.
                        onRequestError(e, BaseActivity.ERROR_HINT.NO_HINT);
                    }

                    protected void handleEquipment(List<PosBindEntity> posBindEntities, String msg, String suggestAction) {
                        // A non-empty list replaces the stored bindings and hides the tip. A null
                        // or empty list shows the tip but leaves any earlier bindings in AppState.
                        if(posBindEntities != null && posBindEntities.size() > 0){
                            AppState.getInstance().setPosBindings(posBindEntities);
                            binding.bandPosTipLayout.setVisibility(View.GONE);
                        }
                        else {
                            binding.bandPosTipLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Its methods are reached from the layout through the handler set in onCreateView.
     */
    public class PromotionClickHandler {
        public void onRemarkClick(View view) {
            showDialog(getString(R.string.promotion_remark), false);
        }

        public void onTipCloseClick(View view) {
            // Hides the tip only until the next updateViews or equipment response sets it again.
            binding.bandPosTipLayout.setVisibility(View.GONE);
        }
    }
}
