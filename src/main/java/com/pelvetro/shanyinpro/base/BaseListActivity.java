/*
 * Generic paged list screen: onCreate binds activity_base_list, initViews wires swipe refresh,
 * load-more, divider and adapter, then the first page is requested. loadData adjusts pageIndex for
 * the mode and hands off to the subclass's fetchPage, and onDataLoaded and onLoadError take that
 * mode back to tell a refresh from an append. totalPage from each response decides whether more
 * pages remain, and a failed refresh swaps the list for an error view whose reload button
 * refreshes again.
 */
package com.pelvetro.shanyinpro.base;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.MyRecyclerBinding;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.network.error.ServerException;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity {

    /**
     * Mode values passed through loadData, fetchPage, onDataLoaded and onLoadError.
     */
    public static int REFRESH_MODE = 1;
    public static int LOAD_MORE_MODE = 2;

    /**
     * 1-based page counters; pageIndex is the page last requested.
     */
    public int pageIndex = 1;
    public int totalPage = 1;

    private MyRecyclerBinding binding;
    private List<T> dataList;
    private BaseAdapter<T> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBinding();
    }

    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base_list);
        initViews();
        loadData(REFRESH_MODE);
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        // Falls back to the activity's title when getTitleText returns null or empty.
        topBarHelper.setTitle(TextUtils.isEmpty(getTitleText()) ? (String) getTitle() : getTitleText());

        // A null list from the subclass is replaced with an empty ArrayList; a null adapter is
        // rejected.
        dataList = createDataList();
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        adapter = createAdapter();
        if (adapter == null) {
            throw new NullPointerException("数据适配器不能为空");
        }
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);
        // 设置颜色主题
        binding.swipeRefresh.setColorSchemeResources(
                android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        binding.recyclerView.useDefaultLoadMore();
        binding.recyclerView.setLoadMoreListener(loadMoreListener);

        //设置分割
        binding.recyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#99C6CaCb")));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<T>() {
            @Override
            public void onItemClick(T data) {
                onListItemClick(data);
            }
        });
        binding.emptyLayout.reloadButton.setOnClickListener(this::onRetryClick);
    }

    private void onRefresh() {
        loadData(REFRESH_MODE);
    }


    private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Waits 1000 ms, then asks for the next page only while pageIndex has not passed
            // totalPage.
            binding.recyclerView.postDelayed(this::loadNextPage, 1000);
        }


        private void loadNextPage() {
            if (pageIndex <= totalPage) {
                loadData(LOAD_MORE_MODE);
            }
        }
    };


    private void onRetryClick(View view) {
        loadData(REFRESH_MODE);
    }

    /**
     * Refresh resets to page 1 and load-more advances one page; any other value fetches the
     * current page unchanged.
     */
    public void loadData(int mode) {
        if (mode == REFRESH_MODE) {
            pageIndex = 1;
        } else if (mode == LOAD_MORE_MODE) {
            pageIndex++;
        }
        fetchPage(mode);
    }

    /**
     * totalPage is overwritten on every response. The second loadMoreFinish argument says whether
     * more pages remain: with totalPage 3, pageIndex 2 gives 3 > 3, false, so more remain, while
     * pageIndex 3 gives 4 > 3 and load-more is closed.
     */
    public void onDataLoaded(Response<List<T>> response, int mode) {
        totalPage = response.getPager().getTotalPage();

        if (mode == REFRESH_MODE) {
            dataList.clear();
            dataList.addAll(response.data);
            binding.swipeRefresh.setRefreshing(false);
        } else if (mode == LOAD_MORE_MODE) {
            dataList.addAll(response.data);
        }
        // A successful load hides any error view left by an earlier failed refresh.
        binding.emptyLayout.rootLayout.setVisibility(View.GONE);
        binding.swipeRefresh.setVisibility(View.VISIBLE);
        adapter.setData(dataList);
        if (pageIndex + 1 > totalPage) {
            binding.recyclerView.loadMoreFinish(false, false);
        } else {
            binding.recyclerView.loadMoreFinish(false, true);
        }
    }

    public void onLoadError(Throwable e, int mode) {
        // A ServerException carries the server's text in its message field, not in getMessage().
        String message = e instanceof ServerException ? ((ServerException) e).message : e.getMessage();
        // The error view replaces the list on a refresh; a failed load-more keeps the pages shown
        // and asks for the same page again next time.
        if (mode == REFRESH_MODE) {
            binding.swipeRefresh.setRefreshing(false);
            showErrorOnUi(message);
        } else if (mode == LOAD_MORE_MODE) {
            pageIndex--;
            binding.recyclerView.loadMoreError(0, message);
        }
        // With NO_HINT the error view or the load-more footer carries the message; only re-login
        // texts or an empty message produce a dialog or toast.
        onRequestError(e, ERROR_HINT.NO_HINT);
    }

    /**
     * Posted to the UI thread since the failure may arrive on another thread.
     */
    private void showErrorOnUi(final String message) {
        runOnUiThread(() ->
                showErrorView(message)
        );
    }

    /**
     * Hides the list and shows the error text and reload button, which calls onRetryClick for a
     * fresh refresh.
     */
    private void showErrorView(String message) {
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setVisibility(View.GONE);
        binding.emptyLayout.rootLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.tipText.setVisibility(View.VISIBLE);
        binding.emptyLayout.tipText.setText(message);
        binding.emptyLayout.progressBar.setVisibility(View.GONE);
        binding.emptyLayout.reloadButton.setVisibility(View.VISIBLE);
    }

    /**
     * May return null; initViews substitutes an empty list.
     */
    protected abstract List<T> createDataList();

    protected abstract String getTitleText();

    protected abstract void fetchPage(final int mode);

    protected abstract void onListItemClick(T data);

    public abstract BaseAdapter<T> createAdapter();
}
