/*
 * Lists life-circle categories and pages nearby merchants for the chosen category. onCreate sets
 * payType, builds the views, then calls locate. locate loads the category list at once if a
 * location is known. Otherwise it loads the list only from the failure callback of the location
 * request. The first category returned is selected, and its full merchant list is fetched into
 * merchants. loadPage then hands one PAGE_SIZE slice at a time to the merchant adapter through
 * pageMerchants. Category clicks, pull-to-refresh, the footer and changeMerType all share
 * merchants, pageMerchants and pageIndex, so a new fetch must start with resetMerchantList.
 */
package com.pelvetro.shanyinpro.activity.transation;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.DisMccListViewAdapter;
import com.pelvetro.shanyinpro.adapter.DisMerTypeListViewAdapter;
import com.pelvetro.shanyinpro.api.EquipmentServices;
import com.pelvetro.shanyinpro.api.SystemServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.AbstractDisMccBinding;
import com.pelvetro.shanyinpro.entity.CheckPreDResponse;
import com.pelvetro.shanyinpro.entity.MccEntity;
import com.pelvetro.shanyinpro.entity.MccValue;
import com.pelvetro.shanyinpro.entity.MerchantModel;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.location.PreDCheckCallback;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.widgets.ListFooterLoadMore;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;
import com.pelvetro.shanyinpro.widgets.WrapContentLinearLayoutManager;
import com.pelvetro.treelistadapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscountCouponActivity extends TradeBaseActivity {
    /**
     * Number of merchants shown per page.
     */
    private static int PAGE_SIZE = 10;
    AbstractDisMccBinding binding;
    private String payType;
    private DisMccListViewAdapter mccAdapter;
    private ListFooterLoadMore loadMoreFooter;
    private DisMerTypeListViewAdapter merTypeAdapter;
    private String amount;
    private String mccCode;
    /**
     * Each successful category response appends to this list, and nothing in this class clears it.
     */
    private List<MccValue> mccValues = new ArrayList<>();
    private String logTag = "DiscountCouponActivity";

    /**
     * merchants holds the whole last response. pageMerchants is the slice shown by merTypeAdapter.
     * pageIndex counts pages already shown, and 0 means the next loadPage starts from the first
     * page.
     */
    private List<MerchantModel> merchants = new ArrayList<>();
    private int pageIndex = 0;
    private List<MerchantModel> pageMerchants = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_discount_coupon);
        // payType "2" for yunpay, otherwise "1". It is sent with both the category and the
        // merchant requests.
        payType = TransConst.TransType.yunpay == TransConst.getTransType() ? "2" : "1";
        initViews();
        locate();
    }

    private void locate() {
        EventReporter.onCountEvent(this, EventReporter.EVENT_LIFE_CIRCLE);
        if (location == null) {
            // onCheckSuccess does nothing, so with no prior location the categories load only when
            // the check fails. Both requests then read location fields.
            requestLocation(new PreDCheckCallback() {
                @Override
                public void onCheckFailed() {
                    loadMccList();
                }

                @Override
                public void onCheckSuccess(CheckPreDResponse checkResponse) {

                }
            }, false);
        } else {
            loadMccList();
        }
    }

    private void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("生活圈");
        amount = TransConst.getTransEntity().getAmount();
        binding.swipeRefresh.setOnRefreshListener(() -> refresh());
        // 设置循环颜色方案
        binding.swipeRefresh.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0).
                // Any collapse gives a negative offset and disables it.
                if (verticalOffset >= 0) {
                    binding.swipeRefresh.setEnabled(true);
                } else {
                    binding.swipeRefresh.setEnabled(false);
                }
            }
        });

        // Categories are laid out in a vertical grid of 5 columns.
        binding.mccList.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        mccAdapter = new DisMccListViewAdapter(this);
        binding.mccList.setAdapter(mccAdapter);
        mccAdapter.setData(mccValues);
        mccAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onItemClick(Object data) {
                selectMcc((MccValue) data);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void selectMcc(MccValue mccValue) {
                binding.mssNameTv.setText(mccValue.getMccName());
                mccCode = mccValue.getMccCode();
                resetMerchantList();
                loadMerchants(mccCode);
                merTypeAdapter.setMccValue(mccCode);
            }
        });
        // The footer sits below the merchant list, and its click schedules the next page through
        // loadMoreListener.
        loadMoreFooter = new ListFooterLoadMore(this);
        loadMoreFooter.setLoadMoreListenner(loadMoreListener);
        binding.buyQuanList.addFooterView(loadMoreFooter);
        binding.buyQuanList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The adapter must exist before any category is selected, because resetMerchantList and
        // selectMcc both call it. initViews runs before locate, which guarantees this.
        merTypeAdapter = new DisMerTypeListViewAdapter(this, amount);
        binding.buyQuanList.setAdapter(merTypeAdapter);
    }

    private void refresh() {
        reloadMerchants();
    }

    /**
     * Any exception while resetting or starting the request is printed and dropped. In that case
     * the progress dialog and the refresh spinner are stopped here.
     */
    private void reloadMerchants() {
        try {
            resetMerchantList();
            loadMerchants(mccCode);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    private void resetMerchantList() {
        // Setting pageIndex to 0 makes the next loadPage(true) show merchants 0 to 9. The empty
        // list blanks the screen while the request runs.
        pageIndex = 0;
        pageMerchants.clear();
        merTypeAdapter.setData(pageMerchants);
    }

    View.OnClickListener loadMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The next page is shown 1000 ms after the footer click. No new request is made,
            // because paging works on the list already fetched.
            binding.buyQuanList.postDelayed(() -> loadNextPage(), 1000);
        }

        private void loadNextPage() {
            loadPage(true);
        }
    };

    public void changeMerType(View view) {
        // A false argument replaces the shown page with the next one. When the whole list fits in
        // one page, it only toasts.
        loadPage(false);
    }

    private void loadMerchants(String mccCode) {
        // The merchant request sends user name, category code, the fixed value "50", longitude,
        // latitude, location description, token and payType. Both handlers dismiss the dialog and
        // stop the refresh spinner.
        showProgressDialog("正在获取商户列表,请稍后....");
        RetrofitClient.getInstance().getRetrofit().create(EquipmentServices.class)
                .merchant(AppState.getInstance().getUserName(), mccCode, "50",
                        String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()),
                        location.getLocationDescribe(), AppState.getInstance().getToken(),
                        payType).compose(NetworkCheck.networkCheck(this)).subscribe(new BaseObserver(this, "MerchantTypeActivity") {
            @Override
            protected void onHandleSuccess(Object data, String msg, String suggestAction) {
                handleMerchants((String) data, msg, suggestAction);
            }

            protected void handleMerchants(String data, String msg, String suggestAction) {
                DiscountCouponActivity.this.hideProgressDialog();
                binding.swipeRefresh.setRefreshing(false);
                try {
                    Gson gson = new Gson();
                    // The response data is a JSON array of MerchantModel. Any error while parsing
                    // or paging is caught as Throwable and shown as a toast. The count event is
                    // sent on both paths.
                    merchants = gson.fromJson(data, new TypeToken<List<MerchantModel>>() {
                    }.getType());
                    // Called after resetMerchantList, so this shows the first page of the new
                    // list.
                    loadPage(true);
                    EventReporter.onCountEvent(DiscountCouponActivity.this, EventReporter.EVENT_LIFE_CIRCLE_MERCHANT, true, msg);
                } catch (Throwable e) {
                    EventReporter.onCountEvent(DiscountCouponActivity.this, EventReporter.EVENT_LIFE_CIRCLE_MERCHANT, true, msg);
                    onRequestError(e, BaseActivity.ERROR_HINT.TOAST);
                }
            }

            @Override
            protected void onHandleError(Throwable ex) {
                DiscountCouponActivity.this.hideProgressDialog();
                binding.swipeRefresh.setRefreshing(false);
                // On error the visible merchant list is emptied, so merchants from an earlier
                // category are not left on screen.
                merTypeAdapter.getData().clear();
                merTypeAdapter.notifyDataSetChanged();
                onRequestError(ex, BaseActivity.ERROR_HINT.TOAST);
            }
        });
    }

    private void loadMccList() {
        showProgressDialog("请求中,请稍后...");
        RetrofitClient.getInstance().getRetrofit().create(SystemServices.class)
                .searchMccInfo(amount,
                        String.valueOf(location.getLatitude()),
                        String.valueOf(location.getLongitude()),
                        location.getLocationDescribe(), payType).compose(NetworkCheck.networkCheck(this)).compose(NetworkCheck.networkCheck(this)).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is registered under the key "searDischMccInfo" in
                // RxDisposableManager.
                RxDisposableManager.getInstance().addDisposable("searDischMccInfo", d);
            }

            @Override
            public void onNext(Object data) {
                handleMccInfo((MccEntity) data);
            }

            public void handleMccInfo(MccEntity mccEntity) {
                hideProgressDialog();
                binding.swipeRefresh.setRefreshing(false);
                if (mccEntity.isSuccess()) {
                    mccValues.addAll(mccEntity.getAdMcc());
                    mccAdapter.setData(mccValues);
                    // The first category is selected automatically when getAdMcc() is not empty.
                    if (!mccEntity.getAdMcc().isEmpty()) {
                        binding.mssNameTv.setText(mccEntity.getAdMcc().get(0).getMccName());
                        mccCode = mccEntity.getAdMcc().get(0).getMccCode();
                        loadMerchants(mccCode);
                    }
                } else {
                    hideProgressDialog();
                    showShortToast("商品类型获取失败");
                }
            }

            @Override
            public void onError(Throwable ex) {
                hideProgressDialog();
                binding.swipeRefresh.setRefreshing(false);
                onRequestError(ex, BaseActivity.ERROR_HINT.TOAST);
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }
        });
    }

    // 按 PAGE_SIZE 将商户列表分页显示
    private void loadPage(boolean isLoadMore) {
        // Given 23 merchants after a reset, successive loads show 0–9, then 10–19, then 20–22. On
        // the last of these pageIndex is set back to 0 and hasMore becomes false, so a further
        // load starts again at the first page. Each call clears pageMerchants first, so pages
        // replace each other instead of accumulating.
        if (!isLoadMore && merchants.size() <= PAGE_SIZE) {
            showShortToast("没有更多数据");
            return;
        }
        loadMoreFooter.startLoading();
        pageIndex++;
        if (!isLoadMore) {
            pageMerchants.clear();
        }
        // The count of merchants not yet shown before this page. If it is zero or less, as with an
        // empty response, the footer stops and "没有数据" is shown.
        int currentRemain = merchants.size() - PAGE_SIZE * (pageIndex - 1);
        if (currentRemain > 0) {
            if (currentRemain > PAGE_SIZE) {
                pageMerchants.clear();
                pageMerchants.addAll(merchants.subList(PAGE_SIZE * (pageIndex - 1), PAGE_SIZE * (pageIndex - 1) + PAGE_SIZE));
            } else {
                pageMerchants.clear();
                pageMerchants.addAll(merchants.subList((pageIndex - 1) * PAGE_SIZE, merchants.size()));
                pageIndex = 0;
            }
            merTypeAdapter.setData(pageMerchants);
            if (pageIndex == 0) {
                loadMoreFooter.setHasMore(false);
            } else {
                loadMoreFooter.setHasMore(true);
            }
        } else {
            loadMoreFooter.setHasMore(false);
            showShortToast("没有数据");
        }
    }
}
