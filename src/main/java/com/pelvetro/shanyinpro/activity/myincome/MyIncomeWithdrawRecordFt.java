/*
 * Shows the user's income withdrawal records as a paged list with pull-to-refresh and load-more.
 * loadPage sets the page counter by mode and calls requestRecords, whose response passes through
 * checkSuccess so that a server-side failure reaches onError as a ServerException. onRecordsLoaded
 * replaces or appends records and tells the list whether more pages exist, while onLoadError shows
 * an error view on refresh or undoes the page step on load-more. The fields page, totalPages and
 * records are the state these calls share; opening a record's detail and getting result code 111
 * back triggers a refresh.
 */
package com.pelvetro.shanyinpro.activity.myincome;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.withdraw.WithdrawRecordDetailActivity;
import com.pelvetro.shanyinpro.adapter.WithdrawRecordListAdapter;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.base.BaseFragment;
import com.pelvetro.shanyinpro.databinding.ListFragmentBindingBase;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.entity.WithdrawRecordEntity;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.network.error.ServerException;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyIncomeWithdrawRecordFt extends BaseFragment {
    /**
     * Mode flags passed through loadPage to the callbacks, deciding whether results replace or
     * extend the list.
     */
    public static int refreshMode = 1;
    public static int loadMoreMode = 2;
    private List<WithdrawRecordEntity> records;
    private ListFragmentBindingBase binding;
    private WithdrawRecordListAdapter adapter;
    private MyIncomeListActivity listActivity;
    /**
     * One-based page number last requested; loadPage changes it before each request.
     */
    public int page = 1;
    /**
     * Taken from the server's pager on each success, one until then.
     */
    public int totalPages = 1;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation; on reuse it is detached from its old
        // parent before being returned.
        if(rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_incom_record, container, false);
            rootView = binding.getRoot();
        } else {
            ViewGroup parent = ((ViewGroup) rootView.getParent());
            if(parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    protected void initWithContext(Context context) {
        // The host activity must be a MyIncomeListActivity; it supplies the layout manager context
        // and the network check.
        listActivity = (MyIncomeListActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
    }

    private void initList() {
        records = new ArrayList<>();
        binding.swipeRefresh.setOnRefreshListener(this::refreshList);
        binding.swipeRefresh.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        binding.recyclerView.useDefaultLoadMore();
        binding.recyclerView.setLoadMoreListener(loadMoreListener);
        // Adds the divider only while no layout manager is set, so running initList again does not
        // stack another divider.
        if (binding.recyclerView.getLayoutManager() == null) {
            binding.recyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#99C6CaCb")));
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(listActivity));

        adapter = new WithdrawRecordListAdapter();
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::openRecordDetail);
        binding.emptyLayout.reloadButton.setOnClickListener(this::onRetryClick);

    }

    private void refreshList() {
        loadPage(refreshMode);
    }

    private void openRecordDetail(WithdrawRecordEntity record) {

        Intent intent = new Intent(getActivity(), WithdrawRecordDetailActivity.class);
        intent.putExtra("pageType","MyIncom");
        intent.putExtra("record", record);
        startActivityForResult(intent,100);
    }

    private void onRetryClick(View view) {
        loadPage(refreshMode);
    }

    private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Waits one second before loading the next page.
            binding.recyclerView.postDelayed(() -> loadNextPage(), 1000);
        }

        private void loadNextPage() {
            // Guards against paging past the end, for example at page 2 of 3 the request goes out
            // for page 3.
            if (page <= totalPages) {
                loadPage(loadMoreMode);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the result code this fragment treats as a reason to reload from page one.
        if (requestCode == 100 && resultCode == 111) {
            loadPage(refreshMode);
        }
    }

    /**
     * Any mode other than the two flags leaves page unchanged and just repeats the request.
     */
    public void loadPage(int mode){
        if(mode == refreshMode){
            page = 1;
        } else if(mode == loadMoreMode) {
            page ++;
        }
        requestRecords(mode);
    }

    private void requestRecords(int mode) {
        RetrofitClient.getInstance().getRetrofit().create(TradeServices.class)
                .getMyIncomeWithdrawRecode(AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken(), page + "").compose(NetworkCheck.networkCheck(listActivity))
                .map(MyIncomeWithdrawRecordFt::checkSuccess).subscribe(new Observer<Response<List<WithdrawRecordEntity>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered under a fixed key so the request can be disposed through the shared
                // manager.
                RxDisposableManager.getInstance().addDisposable("getMyIncomeWithdrawRecode", d);
            }

            @Override
            public void onNext(Response<List<WithdrawRecordEntity>> response) {
                onRecordsLoaded(response, mode);
            }

            @Override
            public void onError(Throwable e) {
                onLoadError(e, mode);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Converts an unsuccessful response into a ServerException carrying the server's message with
     * the interface-error code, which onLoadError then shows.
     */
    private static <T> Response<T> checkSuccess(Response<T> response) throws Exception {
        if(!response.success) {
            ServerException serverException = new ServerException();
            serverException.code = ExceptionHandler.ERROR.INTERFACE_ERROR;
            serverException.message = response.msg;
            throw serverException;
        }
        return response;
    }

    @Override
    protected void loadData() {
        loadPage(refreshMode);
    }

    public void onRecordsLoaded(Response<List<WithdrawRecordEntity>> response, int mode){
        // Updated before the mode branch, so the load-more decision below uses the latest page
        // count.
        totalPages = response.getPager().getTotalPage();
        if(mode == refreshMode) {
            records.clear();
            records.addAll(response.data);
            binding.swipeRefresh.setRefreshing(false);
        } else if(mode == loadMoreMode){
            records.addAll(response.data);
        }

        binding.emptyLayout.rootLayout.setVisibility(View.GONE);
        binding.swipeRefresh.setVisibility(View.VISIBLE);

        adapter.setData(records);
        // Reports whether another page exists, for example page 2 of 2 gives 3 > 2 and stops
        // load-more, while page 1 of 3 allows it.
        if (page + 1 > totalPages) {
            binding.recyclerView.loadMoreFinish(false, false);
        } else {
            binding.recyclerView.loadMoreFinish(false, true);
        }
    }

    public void onLoadError(Throwable t, int mode){
        // A ServerException carries the server's text in its message field, not in getMessage().
        final String errorMessage = t instanceof ServerException ? ((ServerException) t).message : t.getMessage();
        // NO_HINT keeps the shared handler silent, since the error is shown below in the list
        // area.
        onRequestError(t, BaseActivity.ERROR_HINT.NO_HINT);
        // The error view replaces the list on a refresh; a failed load-more keeps the pages shown
        // and asks for the same page again next time.
        if (mode == refreshMode) {
            binding.swipeRefresh.setRefreshing(false);
            showErrorOnUi(errorMessage);
        } else if (mode == loadMoreMode) {
            page--;
            binding.recyclerView.loadMoreError(0, errorMessage);
        }
    }

    private void showErrorOnUi(final String errorMessage) {
        // Posted to the activity's UI thread before the views are changed.
        listActivity.runOnUiThread(()->{
            showErrorView(errorMessage);
        });
    }

    /**
     * Hides the list and shows the empty layout with the message and a reload button, which calls
     * onRetryClick to refresh from page one.
     */
    private void showErrorView(String errorMessage) {
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setVisibility(View.GONE);
        binding.emptyLayout.rootLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.tipText.setVisibility(View.VISIBLE);
        binding.emptyLayout.tipText.setText(errorMessage);
        binding.emptyLayout.progressBar.setVisibility(View.GONE);
        binding.emptyLayout.reloadButton.setVisibility(View.VISIBLE);
    }

}
