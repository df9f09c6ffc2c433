/*
 * A general in-app browser: loads EXTRA_URL into a WebView and shows EXTRA_TITLE until the page
 * gives its own title. Pages can upload images through two chooser paths. The older
 * openFileChooser path keeps a single-Uri callback in mUploadFile and uses request code 100.
 * onShowFileChooser keeps an array callback in mUploadMessageForAndroid5 and uses 101.
 * onActivityResult answers whichever callback matches the request code and then clears it. Only
 * the older path shrinks the image through handleFile before returning it. A "flag" extra of "Y"
 * adds steps when the screen closes.
 */
package com.pelvetro.shanyinpro.activity.webs;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BaseWebActivity extends BaseActivity {

    public static final String TAG = System.class.getSimpleName();

    public WebView webview;
    public ImageView img_back;
    public TextView tv_title;
    /**
     * Request codes 100 and 101 keep the two chooser paths apart in onActivityResult.
     */
    public static final int REQUEST_UPLOAD_FILE_CODE = 100;

    /**
     * Holds the single-Uri upload callback from the older path. It is set when a chooser opens and
     * reset to null once answered.
     */
    private ValueCallback mUploadFile;

    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 101;
    public String title;
    public String url;
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    /**
     * Sets only URL and title, so screens started this way have no flag and take the plain finish
     * path.
     */
    public static Intent makeIntent(final Context context, final String url, final String title) {
        final Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    /**
     * "Y" makes the close button also call closeActivity and makes back also start MainActivity.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
        flag = getIntent().getStringExtra("flag");
        initWebView();

    }

    private void initWebView() {

        img_back = (ImageView) findViewById(R.id.img_web_back);
        tv_title = (TextView) findViewById(R.id.tv_web_title);
        // The given title shows until the page supplies its own (onPageFinished).
        tv_title.setText(title);
        webview = (WebView) findViewById(R.id.webview_baseweb);
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With "Y" the screen finishes and also calls the base closeActivity with
                // exitOtherAction.
                if (flag != null && flag.equals("Y")) {
                    finish();
                    closeActivity(exitOtherAction);
                } else {
                    finish();
                }

            }
        });

        // Shown before loading starts and hidden in onPageFinished.
        showProgressDialog("加载中...");
        // 与js交互
        WebSettings webSettings = webview.getSettings();
        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Every load fetches from the network rather than the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webview.setWebChromeClient(new WebChromeClient() {
            // Legacy file chooser entry points
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadFile = uploadMsg;
                startActivityForResult(Intent.createChooser(createImagePickIntent(), "Image Browser"), REQUEST_UPLOAD_FILE_CODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadFile = uploadMsg;
                startActivityForResult(Intent.createChooser(createImagePickIntent(), "Image Browser"), REQUEST_UPLOAD_FILE_CODE);
            }

            // This three-argument variant routes to the single-argument one, so all older variants
            // share one flow.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView its callback will be answered. onActivityResult
                // does answer it on cancel too, with an empty array.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Cancelling the handler means a page with a certificate error is not loaded.
                handler.cancel();
            }

            @Override
            // 使WebView加载的页面仍然在WebView中
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The link is loaded here and true is returned, so the WebView does not load it
                // again.
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The subclass hook runs before the title and dialog are updated, on every
                // finished page.
                onPageLoadFinished();
                // The page title replaces the given title only when it is not null.
                if (view.getTitle() != null) {
                    tv_title.setText(view.getTitle());
                }

                hideProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        webview.loadUrl(url);

    }

    /**
     * Returns null by default; subclasses may override it.
     */
    public Object onGetInterFace() {
        return null;
    }

    /**
     * Empty hook that onPageFinished calls after each load.
     */
    public void onPageLoadFinished() {

    }

    /**
     * The chooser started from this intent offers image picking.
     */
    private Intent createImagePickIntent() {
        //拍照获取
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //选择文件
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");

        return pickIntent;
    }

    /**
     * Opens an image chooser for the onShowFileChooser callback.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        // Stored until onActivityResult answers it under code 101.
        mUploadMessageForAndroid5 = uploadMsg;
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream.
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, pickIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == REQUEST_UPLOAD_FILE_CODE) {
            // With no pending callback the method returns early, which also skips
            // super.onActivityResult.
            if (null == mUploadFile) return;
            // A cancel or a missing intent gives a null Uri, and that null is passed back to the
            // page.
            Uri uri = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            Uri relUri = null;

            if (uri != null) {
                ContentResolver resolver = getContentResolver();
                // Turns the content Uri into a file path through the DATA column. With no cursor
                // or no row, imgPath stays null and null is delivered.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = resolver.query(uri, filePathColumn, null, null, null);
                String imgPath = null;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        imgPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    }
                    cursor.close();
                }

                System.out.println("imgPath = " + imgPath);
                if (imgPath != null) {
                    // handleFile returns null if decoding or writing fails, so relUri stays null.
                    File file = handleFile(new File(imgPath));
                    if (file != null) {
                        relUri = Uri.fromFile(file);
                    }
                }
            }
            // The callback is always answered and then cleared, so the next chooser can set a new
            // one.
            mUploadFile.onReceiveValue(relUri);
            mUploadFile = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            // This path passes the picked Uri on unchanged, with no downsampling, and sends an
            // empty array on cancel.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Decodes twice, first for size only and then for pixels. The sample size is how many
     * density×90-pixel steps fit across the larger dimension. For example, at density 3 the
     * divisor is 270. A 4000×3000 image gives 14 and 11, so inSampleSize is 14. The decoder rounds
     * that down to 8, giving about 500×375. Images under 270 px give 0, which the decoder treats
     * as 1.
     */
    private File handleFile(File file) {

        // Downsample the picked image relative to screen density before uploading
        DisplayMetrics dm = getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        System.out.println("  imageWidth = " + imageWidth + " imageHeight = " + imageHeight);
        int widthSample = (int) (imageWidth / (dm.density * 90));
        int heightSample = (int) (imageHeight / (dm.density * 90));
        System.out.println("widthSample = " + widthSample + " heightSample = " + heightSample);
        // Takes the larger of the two samples, so both sides shrink by the same factor.
        options.inSampleSize = widthSample < heightSample ? heightSample : widthSample;
        options.inJustDecodeBounds = false;
        Bitmap newBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (newBitmap == null) return null;
        System.out.println("newBitmap.size = " + newBitmap.getRowBytes() * newBitmap.getHeight());

        // Written as upload.png beside the source, replacing any earlier upload.png there. PNG is
        // lossless, so the quality 50 is ignored. If the stream cannot be opened the error is
        // logged and null is returned.
        file = new File(file.getParentFile(), "upload.png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (newBitmap.compress(Bitmap.CompressFormat.PNG, 50, out)) {
                System.out.println("保存图片成功");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back always counts as handled: it steps the WebView history, or else runs onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (webview.canGoBack()) {
                webview.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            } else {
                onBackPressed();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; with "Y", MainActivity is then started before finish.
        super.onBackPressed();

        if (flag != null && flag.equals("Y")) {
            startActivity(new Intent(BaseWebActivity.this, MainActivity.class));
            finish();
        } else {
            finish();
        }
    }
}
