/*
 * Shows the user's transfer records as a paged list built on BaseListActivity, which owns the
 * list, the adapter and the paging callbacks. fetchPage asks the trade service for records with
 * the stored user name and token. Any reply whose success flag is false is turned into a
 * ServerException by checkResponse. Data or errors then go to onDataLoaded or onLoadError, each
 * tagged with the page number. Tapping a record opens the shared detail screen in transfer mode.
 */
package com.pelvetro.shanyinpro.activity.transfer;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.content.Intent;

import com.pelvetro.shanyinpro.activity.transation.TransRecordDetialActivity;
import com.pelvetro.shanyinpro.adapter.TransFerRecordAdapter;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseListActivity;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.network.error.ServerException;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.TransferRecordEntity;
import com.pelvetro.treelistadapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransferRecordActivity extends BaseListActivity<TransferRecordEntity> {
    @Override
    protected void onListItemClick(TransferRecordEntity data) {
        Intent intent = new Intent(this, TransRecordDetialActivity.class);
        intent.putExtra("record", data);
        // The detail screen is shared, so the transfer type is set before it starts.
        TransConst.setTransType(TransConst.TransType.transfer);
        startActivity(intent);
    }

    @Override
    protected void fetchPage(final int page) {
        // page is final so the observer can hand it to onDataLoaded and onLoadError, which tells
        // the base list which page a reply or failure belongs to.
        RetrofitClient.getInstance().getRetrofit()
                .create(TradeServices.class)
                .searchTransferAccountRecord(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), "" + pageIndex)
                .compose(NetworkCheck.networkCheck(this))
                .map(TransferRecordActivity::checkResponse)
                .subscribe(new Observer<Response<List<TransferRecordEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered under the "searchTransferAccountRecord"
                        // key with RxDisposableManager.
                        RxDisposableManager.getInstance().addDisposable("searchTransferAccountRecord", d);
                    }

                    @Override
                    public void onNext(Response<List<TransferRecordEntity>> response) {
                        onDataLoaded(response, page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadError(e, page);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Throwing inside map makes RxJava end the stream through onError. A reply with success false
     * therefore reaches onLoadError as an INTERFACE_ERROR carrying the server's msg, and onNext is
     * never called.
     */
    private static <T> Response<T> checkResponse(Response<T> response) throws Exception {
        if (!response.success){
            ServerException serverException = new ServerException();
            serverException.code = ExceptionHandler.ERROR.INTERFACE_ERROR;
            serverException.message = response.msg;
            throw serverException;
        }
        return response;
    }

    @Override
    protected List<TransferRecordEntity> createDataList() {
        return new ArrayList<>();
    }

    @Override
    public BaseAdapter<TransferRecordEntity> createAdapter() {
        return new TransFerRecordAdapter();
    }

    @Override
    protected String getTitleText() {
        // Fixed screen title, with no per-page variation.
        return "转账记录";
    }
}
