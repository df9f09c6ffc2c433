/*
 * Shows the paged list of the user's income records, with pull-to-refresh and load-more. loadPage
 * sets pageNo and calls requestRecords, which queries TradeServices. checkSuccess turns an
 * unsuccessful Response into a ServerException, and the result is routed to handleRecords or
 * handleError with the same load mode. pageNo and totalPage are shared with the load-more
 * listener: load-more advances pageNo before the request, and handleError steps it back on
 * failure.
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
import com.pelvetro.shanyinpro.adapter.MyIncomeRecordListAdapter;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.base.BaseFragment;
import com.pelvetro.shanyinpro.databinding.ListFragmentBindingBase;
import com.pelvetro.shanyinpro.entity.MyIncomeEntity;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.network.error.ServerException;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyIncomeRecordFt extends BaseFragment {
    private MyIncomeListActivity incomeActivity;
    /**
     * Accumulated across pages: replaced on refresh, appended to on load-more, and then handed to
     * the adapter as a whole.
     */
    private List<MyIncomeEntity> records;
    private ListFragmentBindingBase binding;

    private MyIncomeRecordListAdapter adapter;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across view recreations; a reused view is detached from its
        // old parent first, because a View that already has a parent cannot be added to another
        // one.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_incom_record, container, false);
            rootView = binding.getRoot();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    protected void initWithContext(Context context) {
        // The cast fails unless the host is MyIncomeListActivity, which serves as Context for the
        // network check and layout manager and runs UI work through runOnUiThread.
        incomeActivity = (MyIncomeListActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    //初始化View
    private void initViews() {
        records = new ArrayList<>();
        // Pull-to-refresh always reloads from page 1.
        binding.swipeRefresh.setOnRefreshListener(() -> refreshData());
        binding.swipeRefresh.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        binding.recyclerView.useDefaultLoadMore();
        binding.recyclerView.setLoadMoreListener(loadMoreListener);
        // initViews runs again when the activity is recreated while rootView is reused; the layout
        // manager set just below marks the view as already set up, so the divider is added only
        // once.
        if (binding.recyclerView.getLayoutManager() == null) {
            binding.recyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#99C6CaCb")));
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(incomeActivity));
        adapter = new MyIncomeRecordListAdapter();
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(entity -> openDetail(entity));

        binding.emptyLayout.reloadButton.setOnClickListener(view -> onRetryClick(view));
    }

    private void refreshData() {
        loadPage(REFRESH);
    }

    //查看交易列表明细
    private void openDetail(MyIncomeEntity entity) {
        Intent intent = new Intent(getActivity(), MyIncomeDetailActivity.class);
        intent.putExtra("pageType", "MyIncom");
        intent.putExtra("record", entity);
        // Request code 100 is matched in onActivityResult, where result code 111 triggers a
        // reload.
        startActivityForResult(intent, 100);
    }

    private void onRetryClick(View view) {
        loadPage(REFRESH);
    }


    /**
     * Load modes are passed through loadPage to the response handlers; pageNo is 1-based, and
     * totalPage comes from the server's pager.
     */
    public static int REFRESH = 1;
    public static int LOAD_MORE = 2;
    public int pageNo = 1;
    public int totalPage = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100 && resultCode == 111) {
            loadPage(REFRESH);
        }
    }

    public void loadPage(int loadMode) {
        // Example: on page 2, LOAD_MORE requests page 3; if that request fails, handleError sets
        // pageNo back to 2.
        if (loadMode == REFRESH) {
            pageNo = 1;
        } else if (loadMode == LOAD_MORE) {
            pageNo++;
        }
        requestRecords(loadMode);
    }

    private void requestRecords(int loadMode) {
        RetrofitClient.getInstance().getRetrofit().create(TradeServices.class)
                .queryMyIncomeRecord(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), pageNo + "")
                .compose(NetworkCheck.networkCheck(incomeActivity))
                .map(response -> checkSuccess(response))
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        RxDisposableManager.getInstance().addDisposable("queryMyIncomeRecord", disposable);
                    }

                    @Override
                    public void onNext(Response response) {
                        handleRecords(response, loadMode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, loadMode);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Throws a ServerException carrying INTERFACE_ERROR and the server's msg when success is
     * false; a successful response passes through unchanged.
     */
    private static Response checkSuccess(Response response) throws Exception {
        if (!response.success) {
            ServerException e = new ServerException();
            e.code = ExceptionHandler.ERROR.INTERFACE_ERROR;
            e.message = response.msg;
            throw e;
        }
        return response;
    }

    @Override
    protected void loadData() {
        loadPage(REFRESH);
    }

    public void handleRecords(Response<List<MyIncomeEntity>> response, int loadMode) {
        // Updated on every response so that the load-more guard and the more-pages check use the
        // latest page count.
        totalPage = response.getPager().getTotalPage();
        if (loadMode == REFRESH) {
            records.clear();
            records.addAll(response.data);
            binding.swipeRefresh.setRefreshing(false);
        } else if (loadMode == LOAD_MORE) {
            records.addAll(response.data);
        }

        binding.emptyLayout.rootLayout.setVisibility(View.GONE);
        binding.swipeRefresh.setVisibility(View.VISIBLE);
        adapter.setData(records);

        // The second argument tells the list whether more pages remain: with pageNo 3 and
        // totalPage 3, 4 > 3 and load-more stops; with totalPage 5 it stays enabled.
        if ((pageNo + 1) > totalPage) {
            binding.recyclerView.loadMoreFinish(false, false);
        } else {
            binding.recyclerView.loadMoreFinish(false, true);
        }
    }

    public void handleError(Throwable e, int loadMode) {
        // A ServerException carries the server's text in its message field, not in getMessage().
        String error = e instanceof ServerException ? ((ServerException) e).message : e.getMessage();
        // The base handler is called with NO_HINT, and this method then shows the message itself.
        onRequestError(e, BaseActivity.ERROR_HINT.NO_HINT);

        if (loadMode == REFRESH) {
            binding.swipeRefresh.setRefreshing(false);
            // A failed refresh replaces the list with the error view and its reload button.
            showErrorOnUi(error);
        } else if (loadMode == LOAD_MORE) {
            // Undoes the increment made in loadPage, so the next attempt requests the same page
            // again.
            pageNo--;
            binding.recyclerView.loadMoreError(0, error);
        }
    }

    private void showErrorOnUi(String error) {
        // Posted to the UI thread because the error view changes views directly.
        incomeActivity.runOnUiThread(() -> showErrorView(error));
    }

    private void showErrorView(String msg) {
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setVisibility(View.GONE);
        binding.emptyLayout.rootLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.tipText.setVisibility(View.VISIBLE);
        binding.emptyLayout.tipText.setText(msg);
        binding.emptyLayout.progressBar.setVisibility(View.GONE);
        binding.emptyLayout.reloadButton.setVisibility(View.VISIBLE);
    }

    private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Waits one second before loading, and loadNextPage requests a page only while pageNo
            // has not passed totalPage.
            binding.recyclerView.postDelayed(() -> loadNextPage(), 1000);
        }

        private void loadNextPage() {
            if (pageNo <= totalPage) {
                MyIncomeRecordFt.this.loadPage(LOAD_MORE);
            }
        }
    };
}
