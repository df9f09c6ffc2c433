/*
 * Shows a web page chosen by the "type" extra, which is also used as the title. "用户协议" loads the
 * bundled registration.html, "关于我们" loads a remote page, and any other value leaves the WebView
 * empty.
 */
package com.pelvetro.shanyinpro.activity.account;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

public class RegistRoleActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_role);
        initViews();
    }

    protected void initViews() {
        topBarHelper = new TopBarHelper(this);
        String type = getIntent().getStringExtra("type");
        topBarHelper.setTitle(type);
        webView = (WebView) findViewById(R.id.webview);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the page load instead of going on.
                handler.cancel() ;
            }
        };
        webView.setWebViewClient(webViewClient);

        // type must be present, because equals is called on it directly.
        if (type.equals("用户协议")) {
            webView.loadUrl("file:///android_asset/registration.html");
        } else if (type.equals("关于我们")) {
            webView.loadUrl("http://www.company.example/about-us/intro");
        }
    }

}
