/*
 * Shows the user's credit card repayment records as a paged list built on BaseListActivity, which
 * calls fetchPage and receives results through onDataLoaded or onLoadError. checkResponse turns
 * any response whose success flag is false into a ServerException, so server failures reach
 * onError rather than onNext. Tapping a record opens the transaction detail screen with the record
 * as an extra and the shared transaction type set to credit card.
 */
package com.pelvetro.shanyinpro.activity.creditcard;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.content.Intent;

import com.pelvetro.shanyinpro.activity.transation.TransRecordDetialActivity;
import com.pelvetro.shanyinpro.adapter.CreditCardRepayRecordAdapter;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseListActivity;
import com.pelvetro.shanyinpro.entity.CreditRecordEntity;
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

public class CreditRecordActivity extends BaseListActivity<CreditRecordEntity> {

    /**
     * 记录点击事件。
     *
     * @param record 流水记录。
     */
    @Override
    protected void onListItemClick(CreditRecordEntity record) {
        Intent intent = new Intent(this, TransRecordDetialActivity.class);
        intent.putExtra("record",record);
        // The shared transaction type is set before the detail screen starts, so it sees the
        // credit card type when it opens.
        TransConst.setTransType(TransConst.TransType.creditCard);
        startActivity(intent);
    }

    @Override
    protected void fetchPage(final int page) {
        RetrofitClient.getInstance().getRetrofit()
                .create(UserServices.class)
                .creditTradeWaterList(AppState.getInstance().getUserName(), AppState.getInstance().getToken(),"" + pageIndex)
                .compose(NetworkCheck.networkCheck(this))
                .map(CreditRecordActivity::checkResponse)
                .subscribe(new Observer<Response<List<CreditRecordEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with the shared disposable manager under
                        // the key "queryPhoneRechargeRecord".
                        RxDisposableManager.getInstance().addDisposable("queryPhoneRechargeRecord", d);
                    }

                    @Override
                    public void onNext(Response<List<CreditRecordEntity>> value) {
                        onDataLoaded(value, page);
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

    private static <T> Response<T> checkResponse(Response<T> response) throws Exception {
        // For example, a response with success false and msg "X" becomes a ServerException with
        // code INTERFACE_ERROR and message "X". It is thrown into the stream and reaches
        // onLoadError.
        if (!response.success) {
            ServerException e = new ServerException();
            e.code = ExceptionHandler.ERROR.INTERFACE_ERROR;
            e.message = response.msg;
            throw e;
        }
        return response;
    }

    @Override
    protected List<CreditRecordEntity> createDataList() {
        // Each call returns a new empty list for the base class to fill.
        return new ArrayList<>();
    }

    @Override
    public BaseAdapter<CreditRecordEntity> createAdapter() {
        return new CreditCardRepayRecordAdapter();
    }

    @Override
    protected String getTitleText() {
        return "还款记录";
    }
}
