/*
 * Reads an index id, a title and a URL from the launching Intent, shows the title and loads the
 * URL into the web view that BaseWebActivity provides. getUrl is a second way to get a page: it
 * asks the server for an address using the stored user name, token and indexId, then loads that
 * address or shows the error as a toast.
 */
package com.pelvetro.shanyinpro.activity.webs;

import android.os.Bundle;

import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.entity.WebUrlEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;

public class WebActivity extends BaseWebActivity {
    /**
     * Tag handed to BaseObserver to identify this request.
     */
    private static final String GET_HOME_URL_REQUEST = "getHomePageUrl";
    private String indexId = "";
    private String title = "示例应用+";
    private String koudailicaiKey = "YOUR_KOUDAILICAI_KEY";
    private WebUrlEntity webUrlEntity;
    private String webUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // getStringExtra yields null for a missing extra, and that null replaces the field's
            // initial value; the catch only resets indexId.
            indexId = getIntent().getStringExtra("indexId");
            title = getIntent().getStringExtra("title");
            webUrl = getIntent().getStringExtra("url");
        } catch (Exception e) {
            e.printStackTrace();
            indexId = "";
        }

        tv_title.setText(title);
        webview.loadUrl(webUrl);
    }

    private void getUrl() {
        RetrofitClient
                .getInstance()
                .getRetrofit()
                .create(UserServices.class)
                .getHomePageUrl(AppState.getInstance().getUserName(),
                        AppState.getInstance().getToken(), indexId)
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<WebUrlEntity>(this, GET_HOME_URL_REQUEST) {

                    @Override
                    protected void onHandleSuccess(WebUrlEntity dataBean, String msg, String suggestAction) {
                        // The progress dialog is dismissed before the returned address is loaded,
                        // on success and on error alike.
                        hideProgressDialog();
                        // 请求成功回调该方法
                        webview.loadUrl(dataBean.getUrl());
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        hideProgressDialog();
                        onRequestError(t, ERROR_HINT.TOAST);
                    }
                });
    }
}
