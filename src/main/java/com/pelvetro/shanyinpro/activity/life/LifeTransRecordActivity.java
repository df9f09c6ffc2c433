/*
 * Lists the user's bill-payment records page by page, relying on BaseListActivity for the list,
 * paging and adapter wiring. fetchPage requests one page with the user's name and token.
 * checkResponse turns an unsuccessful response into a ServerException so it reaches onError. Data
 * and errors are reported back to the base class with the page number. Tapping a record marks the
 * transaction kind in TransConst and opens the shared detail screen with the record as an extra.
 */
package com.pelvetro.shanyinpro.activity.life;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.content.Intent;

import com.pelvetro.shanyinpro.activity.transation.TransRecordDetialActivity;
import com.pelvetro.shanyinpro.adapter.LifeTransRecordAdapter;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseListActivity;
import com.pelvetro.shanyinpro.entity.LifeTransRecordEntity;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.network.error.ServerException;
import com.pelvetro.treelistadapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class LifeTransRecordActivity extends BaseListActivity<LifeTransRecordEntity> {

    @Override
    protected void onListItemClick(LifeTransRecordEntity record) {
        Intent intent = new Intent(LifeTransRecordActivity.this, TransRecordDetialActivity.class);
        // Putting the entity into an Intent requires it to be Serializable or Parcelable.
        intent.putExtra("record", record);
        // TransConst is set before starting, the same way the add-unit flow marks a payment as
        // this kind.
        TransConst.setTransType(TransConst.TransType.life);
        startActivity(intent);
    }

    @Override
    protected void fetchPage(int page) {
        // The request sends the inherited pageIndex field as a string, while the callbacks report
        // the page argument to the base class.
        RetrofitClient.getInstance().getRetrofit().create(TradeServices.class).myMposUtiTradeWaterList(
                AppState.getInstance().getUserName(),
                AppState.getInstance().getToken(),
                pageIndex+"")
                .compose(NetworkCheck.networkCheck(this))
                .map(response -> {
                    // An exception thrown here skips onNext and goes to onError, so onDataLoaded
                    // only ever sees successful responses.
                    return checkResponse(response);
                })
                .subscribe(new Observer<Response<List<LifeTransRecordEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering under this key lets RxDisposableManager dispose of the
                        // request later.
                        RxDisposableManager.getInstance().addDisposable("queryPhoneRechargeRecord", disposable);
                    }

                    @Override
                    public void onNext(Response<List<LifeTransRecordEntity>> data) {
                        LifeTransRecordActivity.this.onDataLoaded(data, page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LifeTransRecordActivity.this.onLoadError(e, page);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // Turns an unsuccessful response into a ServerException so it reaches onError.
    private static <T> Response<T> checkResponse(Response<T> response) throws Exception {
        // For example, a response with success false and msg "x" becomes a ServerException with
        // code INTERFACE_ERROR and message "x".
        if (!response.success) {
            ServerException exception = new ServerException();
            exception.code = ExceptionHandler.ERROR.INTERFACE_ERROR;
            exception.message = response.msg;
            throw exception;
        } else {
            return response;
        }
    }

    @Override
    protected List<LifeTransRecordEntity> createDataList() {
        // Gives the base class a new empty list to hold the loaded records.
        return new ArrayList<>();
    }

    @Override
    public BaseAdapter<LifeTransRecordEntity> createAdapter() {
        return new LifeTransRecordAdapter();
    }

    @Override
    protected String getTitleText() {
        return "缴费记录";
    }
}
