/*
 * Shows the web page named by the intent's "url" extra in a WebView. The top bar takes the page's
 * title once loading ends. A long press on an image stores its address in imageUrl and opens a
 * confirm dialog titled savePic. When the base class passes that title to onConformClick, the
 * image is downloaded to a fixed file, added to the gallery and announced to the media scanner.
 * The back key steps through the WebView history before it closes the screen.
 */
package com.pelvetro.shanyinpro.activity.webs;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.WebViewBinding2;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.update.DownloadHelper;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.io.File;
import java.io.FileNotFoundException;

public class ADWebActivity extends BaseActivity {

    private WebViewBinding2 binding;
    private String url, tradeadvFlag;
    private String webTitle;
    private String imageUrl;

    /**
     * Used both as the dialog text and as the key that onConformClick compares, so only this
     * dialog triggers the save.
     */
    private String savePic = "保存图片？";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_adweb);

        // If reading the extras throws, both fields fall back to "".
        try {
            url = getIntent().getStringExtra("url");
            tradeadvFlag = getIntent().getStringExtra("tradeadvpage");
            // Any value of "tradeadvpage", even an empty one, reports the event; only a missing
            // extra skips it.
            if (tradeadvFlag != null){
                EventReporter.onCountEvent(this,EventReporter.EVENT_TRADE_ADV_PAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
            tradeadvFlag = "";
        }
        initView();
    }

    private void initView() {

        topBarHelper = new TopBarHelper(this);
        topBarHelper.setBackVisible(true);

        // MyClient only forwards progress to the default handling.
        binding.webview.setWebChromeClient(new MyClient());
        WebSettings webSettings = binding.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        binding.webview.setWebViewClient(new WebViewClient() {

            @Override
            // 使WebView加载的页面仍然在WebView中
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                LogUtils.logWarn("shouldOverrideUrlLoading");

                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.logWarn("onPageFinished");
                hideProgressDialog();

                // Falls back to "广告" when the page has no title or an empty one.
                webTitle = view.getTitle();
                if (!TextUtils.isEmpty(webTitle)) {
                    topBarHelper.setTitle(webTitle);
                } else {
                    topBarHelper.setTitle("广告");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtils.logWarn("onReceivedError");
                super.onReceivedError(view, request, error);
            }

        });
        binding.webview.loadUrl(url);

        binding.webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                WebView.HitTestResult result = binding.webview.getHitTestResult();
                // Only image hits that carry an address open the dialog. Returning false leaves
                // the long press free for default handling.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE && !TextUtils.isEmpty(result.getExtra())) {
                    imageUrl = result.getExtra();
                    // 弹出提示框
                    showDialog(savePic, true);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no history left, finish() runs and the key still goes on to super.onKeyDown.
            if (binding.webview.canGoBack()) {
                binding.webview.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConformClick(String title) {
        if (title.equals(savePic)){
            showProgressDialog("保存图片中...");
            // Every save aims at the same publiccode.jpg path under the external storage
            // shanyinpro/cache folder.
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "shanyinpro" + File.separator + "cache" + File.separator + "publiccode.jpg";
            new DownloadHelper().download(imageUrl, path, new DownloadHelper.DownloadCallback() {
                @Override
                public void failed() {
                    // UI work is posted with runOnUiThread, so it runs on the main thread
                    // whichever thread DownloadHelper calls back on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            showShortToast("图片保存失败");
                        }
                    });
                }

                @Override
                public void success(String filePath) {
                    try {
                        // Copies the file into the gallery with the title publiccode.jpg. A
                        // FileNotFoundException is only logged, and the scan and "图片已保存" toast
                        // still follow.
                        MediaStore.Images.Media.insertImage(getContentResolver(), filePath, "publiccode.jpg", null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Asks the media scanner to index the downloaded file itself at filePath.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            showShortToast("图片已保存");
                        }
                    });

                }
            });
        }
    }

    class MyClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
