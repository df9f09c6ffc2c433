/*
 * Shows the user's phone top-up history as a paged list built on BaseListActivity, which asks for
 * pages through fetchPage and receives results through onDataLoaded or onLoadError. Each request
 * sends the user name, the token and pageIndex as a string. checkResponseSuccess turns a response
 * whose success flag is false into a ServerException that carries the server's message, so it
 * arrives at onError like a network failure. Tapping a record sets the shared transaction type to
 * phone recharge and opens the detail screen with the record as the "record" extra.
 */
package com.pelvetro.shanyinpro.activity.phonerecharge;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.content.Intent;

import com.pelvetro.shanyinpro.activity.transation.TransRecordDetialActivity;
import com.pelvetro.shanyinpro.adapter.PhoneRecordAdapter;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseListActivity;
import com.pelvetro.shanyinpro.entity.PhoneRecordEntity;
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

public class PhoneRechargeRecordActivity extends BaseListActivity<PhoneRecordEntity> {

    @Override
    protected String getTitleText() {
        return "手机充值记录";
    }

    @Override
    public BaseAdapter<PhoneRecordEntity> createAdapter() {
        return new PhoneRecordAdapter();
    }

    @Override
    protected void onListItemClick(PhoneRecordEntity object) {
        Intent intent=new Intent(this,TransRecordDetialActivity.class);
        // putExtra accepts the record only because PhoneRecordEntity is Parcelable or
        // Serializable.
        intent.putExtra("record",object);
        // Set before the detail screen starts, so the type is in place when it opens.
        TransConst.setTransType(TransConst.TransType.phoneRecharge);
        startActivity(intent);
    }

    @Override
    protected List<PhoneRecordEntity> createDataList() {
        return new ArrayList<>();
    }

    @Override
    protected void fetchPage(int page) {
        RetrofitClient.getInstance()
                .getRetrofit()
                .create(TradeServices.class)
                .queryPhoneRechargeRecord(AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken(),
                        pageIndex+"")
                .compose(NetworkCheck.networkCheck(PhoneRechargeRecordActivity.this))
                .map(response -> {
                    // A thrown exception here ends the stream in onError, and onNext is skipped
                    // for that response.
                    return checkResponseSuccess(response);
                })
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription is stored under the key "queryPhoneRechargeRecord" in
                        // RxDisposableManager.
                        RxDisposableManager.getInstance().addDisposable("queryPhoneRechargeRecord",disposable);
                    }

                    @Override
                    public void onNext(Object listResponse) {
                        // The Observer is raw, so the item is cast back; the page passed on is the
                        // fetchPage argument.
                        onDataLoaded((Response<List<PhoneRecordEntity>>) listResponse,page);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onLoadError(throwable,page);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Example: success false with msg "x" throws a ServerException with code INTERFACE_ERROR and
     * message "x".
     */
    private static Response checkResponseSuccess(Response response) throws Exception {
        if(response.success){
            return response;
        } else {
            ServerException e=new ServerException();
            e.code=ExceptionHandler.ERROR.INTERFACE_ERROR;
            e.message=response.msg;
            throw e;
        }
    }



}
