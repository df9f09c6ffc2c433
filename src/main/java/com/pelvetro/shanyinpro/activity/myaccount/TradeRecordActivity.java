/*
 * Shows the signed-in user's trade records as a paged list grouped under date headers. It supports
 * pull-to-refresh, load-more, swipe-to-delete and a detail screen. Each fetch requests one page
 * from TradeServices with the stored user name and token. Every successful page is added to
 * records, and groupByDate regroups all of records into pinnedItems, the header and row list the
 * adapter shows, so adapter positions index pinnedItems. page and loadMode are shared state:
 * reloadFirstPage resets them, the load-more listener advances them, and handleResponse and
 * onError read loadMode to decide whether to replace or extend the list.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.TradeRecordAdapter;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.SwipeListBinding2;
import com.pelvetro.shanyinpro.entity.PinnedSectionBean;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.entity.TradeRecordEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.network.error.ServerException;
import com.pelvetro.shanyinpro.utils.DateUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: TradeRecordActivity
 * @Description: 交易记录
 */
public class TradeRecordActivity extends BaseActivity {
    private SwipeListBinding2 binding;
    /**
     * Both mode constants are compared against loadMode, which tells handleResponse and onError
     * whether the current request replaces the list or appends a page.
     */
    private static int MODE_REFRESH = 1;
    private static int MODE_LOAD_MORE = 2;
    /**
     * The 1-based page last requested; loadNextPage raises it, onError lowers it again after a
     * failed load-more, and reloadFirstPage resets it to 1.
     */
    private int page = 1;
    /**
     * Taken from the response pager; starting at 1 means a load-more before the first response
     * raises page to 2 and fetches nothing.
     */
    private int totalPages = 1;
    private int loadMode = MODE_REFRESH;
    private TradeRecordAdapter adapter;
    /**
     * Flat list of header entries (type 1) and record entries (type 2) given to the adapter, so an
     * adapter position is also an index into this list.
     */
    private List<PinnedSectionBean<TradeRecordEntity>> pinnedItems;
    /**
     * Every record fetched since the last refresh, in arrival order; groupByDate rebuilds
     * pinnedItems from it after each page.
     */
    private List<TradeRecordEntity> records;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trade_record);
        initViews();
        reloadFirstPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the detail screen started in onItemClick; an OK result reloads
        // from page 1 rather than patching the current list.
        if(requestCode == 100 && resultCode == RESULT_OK){
            reloadFirstPage();
        }
    }

    protected void initViews() {
        pinnedItems = new ArrayList<>();
        records = new ArrayList<>();
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("交易记录");
        binding.swipeRefresh.setOnRefreshListener(() -> {
            onRefresh();
        });

        binding.swipeRefresh.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        binding.list.useDefaultLoadMore();
        binding.list.setLoadMoreListener(loadMoreListener);
        binding.list.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#99C6CaCb")));
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TradeRecordAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        // The swipe menu is taken from the list when the adapter is set.
        binding.list.setSwipeMenuCreator(menuCreator);
        binding.list.setSwipeMenuItemClickListener(menuClickListener);
        binding.list.setAdapter(adapter);
        // The retry button on the error view reloads page 1, the same as a pull-to-refresh.
        binding.emptyLayout.reloadButton.setOnClickListener(this::onRetryClick);
    }

    private void onRefresh() {
        reloadFirstPage();
    }

    private void onItemClick(PinnedSectionBean bean){
        // Type 2 entries are the record rows built by groupByDate, so taps on type 1 date headers
        // do nothing; the cast to Serializable throws if the record type does not implement it.
        if(bean.getType() == 2){
            Intent intent = new Intent(this, TradeRecordDetailActivity.class);
            intent.putExtra("tradeRecordEntity", (Serializable) bean.getData());
            startActivityForResult(intent, 100);
        }
    }

    private void onRetryClick(View v){
        reloadFirstPage();
    }

    /**
     * Only rows of TYPE_ITEM get a menu, a single red delete item on the right, so header rows get
     * no swipe menu.
     */
    SwipeMenuCreator menuCreator = (leftMenu, rightMenu, viewType) -> {
        if(viewType == TradeRecordAdapter.TYPE_ITEM) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(this);
            deleteItem.setText("删除");
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setWidth(width);
            deleteItem.setTextColor(Color.WHITE);
            deleteItem.setImage(R.mipmap.ic_delete);
            deleteItem.setBackgroundColor(Color.RED);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    SwipeMenuItemClickListener menuClickListener = this::onMenuItemClick;

    private void onMenuItemClick(SwipeMenuBridge menuBridge){
        // The menu is closed before acting so it does not stay open over a row that deleteRecord
        // may remove.
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        int position = menuBridge.getAdapterPosition();
        int menuPosition = menuBridge.getPosition();
        // Only the first right-side item, the delete item added by menuCreator, starts a deletion.
        if(direction == SwipeMenuRecyclerView.RIGHT_DIRECTION){
            if(menuPosition == 0){
                deleteRecord(position);
            }
        }else if(direction == SwipeMenuRecyclerView.LEFT_DIRECTION){
            Toast.makeText(this, "list第" + position + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteRecord(int position){
        showProgressDialog("删除交易流水...");
        // position is the adapter position and so the index in pinnedItems; only record rows have
        // the delete menu, so getData here returns a TradeRecordEntity.
        String tradeWaterId = pinnedItems.get(position).getData().getTradeWaterId();
            RetrofitClient.getInstance().getRetrofit().create(TradeServices.class)
                .deleteTradeWater(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), tradeWaterId, "1")
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<String>(this, "deleteTradeWater") {
                    @Override
                    protected void onHandleSuccess(String data, String msg, String suggestAction) {
                        hideProgressDialog();
                        showDialog(msg, false);
                        // pinnedItems.remove returns the removed entry, whose record is also
                        // dropped from records so a later regroup by groupByDate does not bring it
                        // back; the adapter is told of one removed row instead of being reloaded.
                        records.remove(pinnedItems.remove(position).getData());
                        adapter.notifyItemRemoved(position);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        hideProgressDialog();
                        // A failed delete only closes the dialog and shows a toast; both lists
                        // stay as they were.
                        onRequestError(throwable, ERROR_HINT.TOAST);
                    }
                });
    }

    private void fetchRecords() {
        // The page number is sent as a string; checkResponse in map turns an unsuccessful response
        // into a ServerException, so server and network failures both arrive in onError.
        RetrofitClient.getInstance().getRetrofit().create(TradeServices.class)
                .queryTradeRecord(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), page + "")
                .compose(NetworkCheck.networkCheck(this))
                .map(response -> checkResponse(response))
                .subscribe(new Observer<Response<List<TradeRecordEntity>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering under the key queryTradeRecord lets the request be disposed
                        // through RxDisposableManager by that key.
                        RxDisposableManager.getInstance().addDisposable("queryTradeRecord", d);
                    }

                    @Override
                    public void onNext(Response<List<TradeRecordEntity>> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg;
                        // For a ServerException the text is read from the message field that
                        // checkResponse fills.
                        if(e instanceof ServerException){
                            msg = ((ServerException)e).message;
                        }else {
                            msg = e.getMessage();
                        }
                        // A refresh shows the error view and stops the spinner. A failed load-more
                        // reports the message on the list instead and keeps the same page.
                        if(loadMode == MODE_REFRESH){
                            showErrorOnUiThread(msg);
                            binding.swipeRefresh.setRefreshing(false);
                        }else if(loadMode == MODE_LOAD_MORE){
                            // Undoing the increment made by loadNextPage lets the next load-more
                            // request the same page again.
                            page--;
                            binding.list.loadMoreError(0, msg);
                        }
                        onRequestError(e, ERROR_HINT.NO_HINT);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void handleResponse(Response<List<TradeRecordEntity>> response){
        // A response without a pager or data is shown as an error even though checkResponse
        // accepted it.
        if (response.getPager() != null && response.getData() != null){
            totalPages = response.getPager().getTotalPage();
            // In load-more mode the cleared list is refilled from a regroup of all records, old
            // and new, so a date group split across two pages ends up under one header instead of
            // being duplicated.
            pinnedItems.clear();
            if(loadMode == MODE_REFRESH) {
                records.clear();
                records.addAll(response.data);
                pinnedItems = groupByDate(records);
                binding.swipeRefresh.setRefreshing(false);
            }else if(loadMode == MODE_LOAD_MORE){
                records.addAll(response.data);
                pinnedItems.addAll(groupByDate(records));
            }
            binding.emptyLayout.rootLayout.setVisibility(View.GONE);
            binding.swipeRefresh.setVisibility(View.VISIBLE);
            adapter.setData(pinnedItems);
            // The second argument to loadMoreFinish says whether more pages remain. Example: on
            // page 2 of 3, page + 1 is 3, not above 3, so load-more stays on; on page 3 of 3, 4 >
            // 3 turns it off.
            if(page + 1 > totalPages){
                binding.list.loadMoreFinish(false, false);
            }else{
                binding.list.loadMoreFinish(false, true);
            }
        }else {
            showErrorOnUiThread(response.getMsg());
        }
    }

    /**
     * Runs inside map, so the thrown ServerException ends the stream and reaches onError;
     * successful responses pass through unchanged.
     */
    private static <T> Response<T> checkResponse(Response<T> response) throws Exception{
        if(response.success){
            return response;
        }
        ServerException exception = new ServerException();
        exception.code = ExceptionHandler.ERROR.INTERFACE_ERROR;
        exception.message = response.msg;
        throw exception;
    }

    private void showErrorOnUiThread(final String msg){
        // Posting through runOnUiThread lets callers that are not on the main thread update the
        // views.
        runOnUiThread(() -> {
            showErrorView(msg);
        });
    }

    /**
     * Swaps the list for the empty layout in its error state: spinner stopped, progress bar
     * hidden, message and reload button shown.
     */
    private void showErrorView(String msg){
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setVisibility(View.GONE);
        binding.emptyLayout.rootLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.tipText.setVisibility(View.VISIBLE);
        binding.emptyLayout.tipText.setText(msg);
        binding.emptyLayout.progressBar.setVisibility(View.GONE);
        binding.emptyLayout.reloadButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shared entry point for first load, pull-to-refresh, retry and the detail result; resetting
     * page and mode before fetching makes handleResponse replace records instead of appending.
     */
    private void reloadFirstPage() {
        page = 1;
        loadMode = MODE_REFRESH;
        fetchRecords();
    }

    private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The next page is fetched one second after the list asks for it.
            binding.list.postDelayed(() -> {
                loadNextPage();
            }, 1000);

        }

        private void loadNextPage(){
            // page is advanced before the check, so once it passes totalPages it stays past it and
            // later calls fetch nothing until reloadFirstPage. Example: with totalPages 3, page 2
            // becomes 3 and page 3 is fetched; the next call makes it 4 and fetches nothing.
            page++;
            if(page <= totalPages) {
                loadMode = MODE_LOAD_MORE;
                fetchRecords();
            }
        }
    };
    /**
     * 按照交易日期降序排列，设置交易类型图标，并插入分组日期头部
     */
    public ArrayList<PinnedSectionBean<TradeRecordEntity>> groupByDate(List<TradeRecordEntity> records){
        // Records are bucketed in a HashMap keyed by DateUtils.getYearMonth of their create time,
        // keeping input order within each bucket; a record whose date fails to parse is logged and
        // left out.
        ArrayList<PinnedSectionBean<TradeRecordEntity>> pinnedSectionBeanTradeRecordEntities = new ArrayList<>();
        Map<String, List<TradeRecordEntity>> map = new HashMap<>();
        List<TradeRecordEntity> list;
        String lastKey = null;
        String key = "";
        for (int i = 0; i < records.size(); i++) {
            try {

                key = DateUtils.getYearMonth(records.get(i).getCreateTime());
                // lastKey ends up equal to key for every record, except that an empty or null key
                // met while lastKey is still empty is stored under the empty string.
                if (TextUtils.isEmpty(lastKey)) {//第一次添加
                    if (TextUtils.isEmpty(key)) {//日期为空时放到""中
                        lastKey = "";
                    } else {
                        lastKey = key;
                    }
                } else {
                    if (!lastKey.equals(key)) {
                        lastKey = key;
                    }
                }
                // Reusing an existing bucket merges records with the same key even when they are
                // not next to each other in the input.
                if(map.get(lastKey) != null) {//已存在该key则获取已存在的
                    list = map.get(lastKey);
                } else {
                    list = new ArrayList();
                }
                list.add(records.get(i));
                map.put(lastKey, list);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        List<Map.Entry<String,List<TradeRecordEntity>>> tradeRecordEntitiesList = new ArrayList<Map.Entry<String, List<TradeRecordEntity>>>(map.entrySet());
        //根据交易日期排序开始
        Collections.sort(tradeRecordEntitiesList, (o1, o2) -> {
            String date1 = o1.getKey();
            String date2 = o2.getKey();
            return date2.compareTo(date1);//降序
        });
        //根据交易日期排序结束

        for (int i = 0; i < tradeRecordEntitiesList.size(); i++) {
            Map.Entry<String, List<TradeRecordEntity>> tradeRecordEntitiesMap = tradeRecordEntitiesList.get(i);
            String date = tradeRecordEntitiesMap.getKey();
            // Each bucket becomes a type 1 header carrying its key, followed by type 2 entries for
            // its records; these are the types onItemClick checks.
            pinnedSectionBeanTradeRecordEntities.add(new PinnedSectionBean<>(1, date));
            List<TradeRecordEntity> tempRecords = tradeRecordEntitiesMap.getValue();
            for(TradeRecordEntity tradeRecordEntity : tempRecords){
                // The icon is set on the entity itself, so the change remains in records; types 2
                // and 3 share an icon, and any other type keeps whatever image it already had.
                if (tradeRecordEntity.getTradeType() == 1){
                    tradeRecordEntity.setTradeTypeImg(R.mipmap.ic_gathing2);
                }else if (tradeRecordEntity.getTradeType() == 2){
                    tradeRecordEntity.setTradeTypeImg(R.mipmap.ic_quick_for_cash);
                }else if (tradeRecordEntity.getTradeType() == 3){
                    tradeRecordEntity.setTradeTypeImg(R.mipmap.ic_quick_for_cash);
                }
                pinnedSectionBeanTradeRecordEntities.add(new PinnedSectionBean<>(2, tradeRecordEntity));
            }
        }

        return pinnedSectionBeanTradeRecordEntities;
    }
}
