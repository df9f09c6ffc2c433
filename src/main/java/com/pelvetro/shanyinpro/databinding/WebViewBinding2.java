package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;

/**
 * Base binding for the ad web page. The field is named webview (lower-case v), unlike
 * WebBaseBinding.webView.
 */
public abstract class WebViewBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final WebView webview;

    protected WebViewBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , WebView webview
    ) {
        super(bindingComponent, root, localFieldCount);
        this.webview = webview;
    }
}
