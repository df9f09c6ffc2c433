/*
 * Shows a paged list of withdrawable records grouped under year-month headers, with
 * pull-to-refresh, load-more and a retry screen. reloadFirstPage sets pageIndex to 1 and
 * REFRESH_MODE, the load-more listener moves pageIndex forward and sets LOAD_MORE_MODE, and both
 * call loadWithdrawAbleList. A successful page goes to handleResponse, which adds to or replaces
 * the accumulated records, regroups all of them with groupByDate and hands the result to the
 * adapter. On failure, refresh mode shows the error view and load-more mode rolls pageIndex back.
 * Tapping a record fetches a uuid and replaces this screen with WithdrawalsActivity.
 */
package com.pelvetro.shanyinpro.activity.withdraw;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.WithdrawAbleListAdapter;
import com.pelvetro.shanyinpro.api.SystemServices;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.RecordListBaseBinding;
import com.pelvetro.shanyinpro.entity.PinnedSectionBean;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.entity.WithdrawAbleEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.network.error.ServerException;
import com.pelvetro.shanyinpro.utils.DateUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawAbleListActivity extends BaseActivity {

    /**
     * loadMode holds one of these two values, and it decides whether a response replaces the list
     * or extends it.
     */
    private static int REFRESH_MODE = 1;

    private static int LOAD_MORE_MODE = 2;

    private RecordListBaseBinding binding;
    private WithdrawAbleListAdapter adapter;
    private List<PinnedSectionBean<WithdrawAbleEntity>> sectionItems;
    private List<WithdrawAbleEntity> withdrawAbleList;

    /**
     * pageIndex is 1-based and is the page the next request asks for; totalPages comes from the
     * server's pager in each response.
     */
    private int pageIndex = 1;
    private int totalPages = 1;
    private int loadMode = REFRESH_MODE;

    private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The next page is requested after a 1000 ms delay.
            binding.recordList.postDelayed(this::loadNextPage, 1000);
        }

        private void loadNextPage() {
            // pageIndex is raised before the bound check, so past the last page no request is
            // sent. For example, with totalPages 3 and pageIndex 3 it becomes 4 and nothing loads.
            pageIndex++;
            if (pageIndex <= totalPages) {
                loadMode = LOAD_MORE_MODE;
                loadWithdrawAbleList();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, which wires every view through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw_able_list);
        initViews();
        reloadFirstPage();
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("提现列表");
        sectionItems = new ArrayList<>();
        withdrawAbleList = new ArrayList<>();
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        binding.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Installs the library's default load-more footer, which loadMoreFinish and loadMoreError
        // later update.
        binding.recordList.useDefaultLoadMore();
        binding.recordList.setLoadMoreListener(loadMoreListener);
        binding.recordList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#99C6CaCb")));// 添加分割线。
        binding.recordList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithdrawAbleListAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        binding.recordList.setAdapter(adapter);
        binding.emptyStateBinding.reloadButton.setOnClickListener(this::onRetryClick);
    }

    private void onRefresh() {
        reloadFirstPage();
    }

    private void onItemClick(PinnedSectionBean bean) {
        // groupByDate builds type 2 beans for records and type 1 beans for month headers, so taps
        // on headers are ignored.
        if (bean.getType() == 2) {
            navigateToWithdrawals((WithdrawAbleEntity) bean.getData());
        }
    }

    private void onRetryClick(View view) {
        reloadFirstPage();
    }

    /**
     * Requests a uuid before opening the withdrawal screen. The screen opens on success and on
     * failure.
     */
    private void navigateToWithdrawals(final WithdrawAbleEntity entity) {
        RetrofitClient
                .getInstance()
                .getRetrofit()
                .create(SystemServices.class)
                .getUUID(AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<String>(this, "getUUID") {

                    @Override
                    protected void onHandleSuccess(String uuid, String msg, String suggestAction) {
                        // 请求成功回调该方法
                        startWithdrawalsActivity(uuid, entity);
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        // Fall back to a placeholder uuid when the request fails
                        startWithdrawalsActivity("000000", entity);
                    }
                });
    }

    /**
     * The entity and uuid are passed as extras. finish() removes this list, so going back does not
     * return to it.
     */
    private void startWithdrawalsActivity(String uuid, WithdrawAbleEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("withdrawAbleEntity", entity);
        intent.putExtra("uuid", uuid);
        intent.setClass(this, WithdrawalsActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Sends pageIndex as a string. The map step turns an unsuccessful response into a
     * ServerException so it reaches onError, and a plain Observer is used so each load mode can
     * handle the error in its own way.
     */
    public void loadWithdrawAbleList() {
        RetrofitClient
                .getInstance()
                .getRetrofit()
                .create(TradeServices.class)
                .queryWithdrawAbleList(AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken(), (pageIndex + ""))
                .compose(NetworkCheck.networkCheck(this))
                .map(response -> checkResponseSuccess(response))
                .subscribe(new Observer<Response<List<WithdrawAbleEntity>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with RxDisposableManager under the request
                        // name.
                        RxDisposableManager.getInstance().addDisposable("queryWithdrawAbleList", d);
                    }

                    @Override
                    public void onNext(Response<List<WithdrawAbleEntity>> response) {
                        // 请求成功回调该方法
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        String errorMsg;
                        // A ServerException from checkResponseSuccess carries the server's msg in
                        // its message field. Other errors use getMessage().
                        if (t instanceof ServerException) {
                            errorMsg = ((ServerException) t).message;
                        } else {
                            errorMsg = t.getMessage();
                        }
                        if (loadMode == REFRESH_MODE) {
                            // On a failed refresh the list is replaced by the error view, whose
                            // reload button calls reloadFirstPage.
                            showErrorOnMainThread(errorMsg);
                            binding.swipeRefreshLayout.setRefreshing(false);
                        } else if (loadMode == LOAD_MORE_MODE) {
                            // Undoes the increment made by loadNextPage, so the next load-more
                            // asks for the same page again. The error text appears in the footer.
                            pageIndex--;
                            binding.recordList.loadMoreError(0, errorMsg);
                        }
                        // NO_HINT is used because the message has already been shown in the error
                        // view or the footer.
                        onRequestError(t, ERROR_HINT.NO_HINT);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Passes a successful response through unchanged. Otherwise it throws a ServerException with
     * INTERFACE_ERROR and the server's msg, which the stream delivers to onError.
     */
    private static <T> Response<T> checkResponseSuccess(Response<T> response) throws Exception {
        if (!response.success) {
            ServerException exception = new ServerException();
            exception.code = ExceptionHandler.ERROR.INTERFACE_ERROR;
            exception.message = response.msg;
            throw exception;
        }
        return response;
    }

    private void handleResponse(Response<List<WithdrawAbleEntity>> response) {
        totalPages = response.getPager().getTotalPage();
        // sectionItems is rebuilt from all accumulated records in both modes, so a record that is
        // already shown is not added a second time.
        sectionItems.clear();
        if (loadMode == REFRESH_MODE) {
            withdrawAbleList.clear();
            withdrawAbleList.addAll(response.data);
            sectionItems = groupByDate(withdrawAbleList);
            binding.swipeRefreshLayout.setRefreshing(false);
        } else if (loadMode == LOAD_MORE_MODE) {
            withdrawAbleList.addAll(response.data);
            sectionItems.addAll(groupByDate(withdrawAbleList));
        }
        // Undoes showErrorView in case a previous refresh failed.
        binding.emptyStateBinding.rootLayout.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        adapter.setData(sectionItems);
        // With pageIndex 2 and totalPages 2, 3 > 2 holds, so the footer reports that no more data
        // is available and load-more stops.
        if ((pageIndex + 1) > totalPages) {
            binding.recordList.loadMoreFinish(false, false);
        } else {
            binding.recordList.loadMoreFinish(false, true);
        }
    }

    private void showErrorOnMainThread(String errorMsg) {
        // onError may not run on the main thread, so the view changes are posted to the UI thread.
        runOnUiThread(() -> showErrorView(errorMsg));
    }

    private void showErrorView(String errorMsg) {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.swipeRefreshLayout.setVisibility(View.GONE);
        binding.emptyStateBinding.rootLayout.setVisibility(View.VISIBLE);
        binding.emptyStateBinding.tipText.setVisibility(View.VISIBLE);
        binding.emptyStateBinding.tipText.setText(errorMsg);
        // Hides the progress bar and shows the reload button, leaving only the message and the
        // retry action visible.
        binding.emptyStateBinding.progressBar.setVisibility(View.GONE);
        binding.emptyStateBinding.reloadButton.setVisibility(View.VISIBLE);
    }

    /**
     * Both pull-to-refresh and the retry button come here, which starts again from the first page
     * and replaces the list.
     */
    private void reloadFirstPage() {
        pageIndex = 1;
        loadMode = REFRESH_MODE;
        loadWithdrawAbleList();
    }

    /**
     * Buckets records by the year-month key of their createTime and orders the buckets by key.
     * Each bucket is emitted as a type 1 header holding the key, followed by its records as type 2
     * rows in input order. A record whose date fails to parse is skipped.
     */
    public ArrayList<PinnedSectionBean<WithdrawAbleEntity>> groupByDate(List<WithdrawAbleEntity> records) {
        ArrayList<PinnedSectionBean<WithdrawAbleEntity>> resultList = new ArrayList<>();
        Map<String, List<WithdrawAbleEntity>> resultMap = new HashMap<>();
        String currentKey = null;
        for (int i = 0; i < records.size(); i++) {
            try {
                WithdrawAbleEntity data = records.get(i);
                String key = DateUtils.getYearMonth(data.getCreateTime());
                // While no non-empty key has been seen, an empty key is filed under "". After
                // that, currentKey moves to each record's key, so a record goes into its own key's
                // bucket.
                if (TextUtils.isEmpty(currentKey)) {
                    if (TextUtils.isEmpty(key)) {
                        currentKey = "";
                    } else {
                        currentKey = key;
                    }
                } else {
                    if (!currentKey.equals(key)) {
                        currentKey = key;
                    }
                }
                // Gets the existing bucket for the key or starts a new one. The put stores the
                // bucket again either way.
                List monthItems = resultMap.get(currentKey);
                if (monthItems == null) {
                    monthItems = new ArrayList();
                }
                monthItems.add(records.get(i));
                resultMap.put(currentKey, monthItems);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        List<Map.Entry<String, List<WithdrawAbleEntity>>> list = new ArrayList<>(resultMap.entrySet());
        // Keys are compared as strings in descending order, so the bucket order depends on the
        // text format that DateUtils.getYearMonth returns.
        Collections.sort(list, (o1, o2) -> (o2.getKey().compareTo(o1.getKey())));
        for (int i = 0; i < list.size(); i++) {
            Map.Entry<String, List<WithdrawAbleEntity>> entry = list.get(i);
            String yearMonth = entry.getKey();
            resultList.add(new PinnedSectionBean(1, yearMonth));
            for (WithdrawAbleEntity flow : entry.getValue()) {
                // The icon is set on the entity itself. Types 2 and 3 share one icon, and any
                // other type keeps whatever icon it already has.
                if (flow.getTradeType() == 1) {
                    flow.setTradeTypeImg(R.mipmap.ic_gathing2);
                } else if (flow.getTradeType() == 2) {
                    flow.setTradeTypeImg(R.mipmap.ic_quick_for_cash);
                } else if (flow.getTradeType() == 3) {
                    flow.setTradeTypeImg(R.mipmap.ic_quick_for_cash);
                }
                resultList.add(new PinnedSectionBean<>(2, flow));
            }
        }
        return resultList;
    }
}
