/*
 * Shows the details of one trade record passed in the launching intent and lets the user redo its
 * bank card photo and signature. On create it loads the record's detail from the server, fills a
 * key/value list and shows or hides the signature and re-sign sections by trade type and status.
 * The camera flow saves to a FileProvider cache file and compresses it on an io thread; the
 * re-sign flow returns a signature path and uuid through request code 2. The reload button then
 * gets a uuid if needed, uploads the bank card image, then the signature, and posts both URLs with
 * a timestamped encrypted token. The flags bankCardPhotoTaken and signatureTaken, the image paths
 * and uuid are shared across these steps. Confirming the delete or resign result dialog returns
 * RESULT_OK and closes the screen.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.myaccount.fragment.ImageDialogFragment;
import com.pelvetro.shanyinpro.activity.myincome.SalesSlipActivity;
import com.pelvetro.shanyinpro.activity.transation.SignatureActivity;
import com.pelvetro.shanyinpro.adapter.KeyValueAdapter;
import com.pelvetro.shanyinpro.api.SystemServices;
import com.pelvetro.shanyinpro.api.TradeServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.SaleSlipBinding;
import com.pelvetro.shanyinpro.entity.SalesSlipEntity;
import com.pelvetro.shanyinpro.entity.TradeRecordDetail;
import com.pelvetro.shanyinpro.entity.TradeRecordEntity;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.utils.DesEncrypter;
import com.pelvetro.shanyinpro.utils.FileUtils;
import com.pelvetro.shanyinpro.utils.ImageUploader;
import com.pelvetro.shanyinpro.utils.BitmapUtils;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.shanyinpro.utils.UiUtils;
import com.pelvetro.shanyinpro.utils.VersionUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类用途:交易流水详情及补签名
 */
public class TradeRecordDetailActivity extends BaseActivity {

    /**
     * Rows of the detail list; the adapter is built over this same list, so rows appended in
     * showTradeDetail appear after notifyDataSetChanged in updateViews.
     */
    private List<Pair<String, String>> items;
    private KeyValueAdapter adapter;
    /**
     * Server messages from delete and resign, kept so onConformClick can tell which confirmed
     * dialog should close the screen.
     */
    private String deleteMsg = "";
    private String resignMsg = "";

    /**
     * Sales slip rows, rebuilt by fillSalesSlip only for trade types other than 2 and 3.
     */
    private List<Pair<String, String>> salesSlipItems;

    private SaleSlipBinding binding;

    /**
     * Read from the intent in initViews; every request and several rows use its trade water id, so
     * the launching intent must carry it.
     */
    private TradeRecordEntity tradeRecordEntity;
    //交易具体信息
    private TradeRecordDetail tradeRecordDetail;

    /**
     * Server URL of the uploaded bank card image, set in the bank card upload callback and passed
     * on to sendCardAndSignImage.
     */
    private String bankCardUrl = "";
    /**
     * Server URL of the signature, either from the signature upload or rebuilt from the existing
     * sign image path.
     */
    private String signImageUrl = "";

    /**
     * Content URI given to the camera; saved and restored across recreation because
     * onActivityResult needs it to read the captured photo.
     */
    private Uri photoUri = null;
    /**
     * Fixed name, so every capture and both compression passes overwrite the same cache file.
     */
    private String photoFileName = "card.jpg";
    //银行卡照片
    private String bankCardPath = null;
    //是否拍过银行卡照片
    private boolean bankCardPhotoTaken = false;
    //是否重签过名
    private boolean signatureTaken = false;
    //重签名图片的地址
    private String signaturePath;
    /**
     * Comes from the re-sign result or from requestUuid; when empty, onReLoadClicl fetches one
     * before uploading.
     */
    private String uuid;
    /**
     * Trade types 2 and 3 hide the signature and re-sign sections and skip the sales slip.
     */
    private int tradeType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the layout is set so a camera result delivered after recreation still
        // finds its URI.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trade_record_detail);
        initViews();
        // Runs after initViews because the request uses the trade record entity read there.
        loadTradeDetail();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; a null URI is stored as is.
        outState.putParcelable("photoUri", photoUri);
    }

    protected void initViews() {

        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("交易记录");

        items = new ArrayList<>();
        adapter = new KeyValueAdapter(items, this);
        binding.list.setAdapter(adapter);
        // List rows are not clickable; its height is fixed later by
        // setListViewHeightBasedOnChildren.
        binding.list.setEnabled(false);

        tradeRecordEntity = (TradeRecordEntity) getIntent().getSerializableExtra("tradeRecordEntity");
        // Cached once because updateViews and showTradeDetail branch on it repeatedly.
        tradeType = tradeRecordEntity.getTradeType();

    }

    /**
     * 查询签购单
     *
     * @param flowId 交易流水id
     */
    private void querySalesSlip(String flowId) {
        showProgressDialog("正在查询签购单");

        // The account phone number is sent along with the flow id in the sales slip query.
        final String mobPhone = AppState.getInstance().getAccount().getPhoneNo();

        RetrofitClient.getInstance().getRetrofit().create(TradeServices.class).querySalesSlip(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), flowId, mobPhone)
                .compose(NetworkCheck.networkCheck(this)).subscribe(new BaseObserver<TradeRecordDetail>(this, "queryTradeRecord") {

            @Override
            protected void onHandleSuccess(TradeRecordDetail tradeRecordDetail, String msg, String suggestAction) {
                handleSalesSlip(tradeRecordDetail, msg, suggestAction);
            }

            protected void handleSalesSlip(TradeRecordDetail detail, String msg, String suggestAction) {
                hideProgressDialog();
                // Opens the slip screen only when the response has a slip whose isJump flag is
                // true; the whole detail is serialized with Gson into the "data" extra.
                if (detail.getSalesSlipEntity() != null && detail.getSalesSlipEntity().getIsJump()) {
                    String data = new Gson().toJson(detail);
                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    intent.setClass(TradeRecordDetailActivity.this, SalesSlipActivity.class);
                    startActivity(intent);
                } else {
                    // A missing slip or a false isJump both end in this dialog.
                    showDialog("暂不显示签购单", false);
                }


            }

            @Override
            protected void onHandleError(Throwable e) {
                hideProgressDialog();
                onRequestError(e, ERROR_HINT.TOAST);
            }
        });
    }

    //点击银行卡照片
    public void onBankCardClick(View unused) {
        // Prefers the freshly compressed local photo; otherwise shows the server path, which
        // requires the detail to have loaded.
        if (bankCardPhotoTaken) {
            showImageDialog(bankCardPath);
        } else {
            showImageDialog(tradeRecordDetail.getTradeCardPath());
        }
    }

    //点击重新签名
    public void onSignatureClick(View unused) {
        //点击签名图标
        TransConst.setTransType(TransConst.TransType.pay);
        // Sets the transaction type and flow id in TransConst before opening SignatureActivity,
        // then finishes, so unlike onReSignClick no result comes back here.
        TransConst.setFlowIdS(tradeRecordEntity.getTradeWaterId());
        startActivity(new Intent(
                TradeRecordDetailActivity.this, SignatureActivity.class));
        finish();
    }

    //点击签名图片
    public void onSignImgClick(View unused) {
        // Same choice as for the bank card: the new local signature if one was taken, else the
        // server image.
        if (signatureTaken) {
            showImageDialog(signaturePath);
        } else {
            showImageDialog(tradeRecordDetail.getSignImagePath());
        }
    }

    //点击交易查签购单
    public void onSaleslipSaveClick(View unused) {
        // The trade water id is used as the flow id for the slip query.
        querySalesSlip(tradeRecordEntity.getTradeWaterId());

    }

    //点击重拍银行卡
    public void onTakePhotoClick(View unused) {
        // Request code 100 is the case onActivityResult handles as a bank card photo.
        checkCameraPermission(100);
    }

    //删除交易流水
    public void onDeleteRecordClick(View unused) {
        deleteRecord();
    }

    //重新签名
    public void onReSignClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, SignatureActivity.class);
        // Started for result with code 2; onActivityResult reads the signaturePath and uuid extras
        // from the reply.
        intent.putExtra("flag", "resign");
        startActivityForResult(intent, 2);
    }

    //重新加载
    public void onReLoadClicl(View v) {
        // Ignores rapid repeat taps; the button is then made unclickable, and every early return
        // below re-enables it.
        if (UiUtils.isFastDoubleClick()) return;
        binding.reloadBtn.setClickable(false);
        // Needs at least one new item, either a signature or a bank card photo.
        if (!signatureTaken && !bankCardPhotoTaken) {
            showDialog("请重新签名或拍银行卡照片！", true);
            binding.reloadBtn.setClickable(true);
            return;
        }
        // signaturePath only becomes non-empty together with signatureTaken in onActivityResult,
        // so with a photo but no new signature this stops the reload and asks for one.
        if (!signatureTaken && TextUtils.isEmpty(signaturePath)) {
            showDialog("请重新签名", true);
            binding.reloadBtn.setClickable(true);
            return;
        }

        // A uuid already received from the signature screen is reused; otherwise one is fetched
        // first and the upload starts from its callback.
        if (TextUtils.isEmpty(uuid)) {
            requestUuid();
        } else {
            uploadImages();
        }

    }

    //获取UUID
    private void requestUuid() {
        showProgressDialog("请求中，请稍后...");
        RetrofitClient.getInstance().getRetrofit().create(SystemServices.class).getUUID(AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(this)).subscribe(new BaseObserver<String>(this, "getUUID") {
            @Override
            protected void onHandleSuccess(String uuidData, String msg, String suggestAction) {
                handleUuid(uuidData, msg, suggestAction);
            }

            protected void handleUuid(String uuidData, String msg, String suggestAction) {
                // The uuid is stored before uploading so sendCardAndSignImage can include it.
                uuid = uuidData;
                uploadImages();
            }

            @Override
            protected void onHandleError(Throwable e) {
                // On error a fixed fallback uuid is used and the upload still goes ahead.
                uuid = "000000";
                uploadImages();
            }
        });
    }

    //检查拍照权限
    private void checkCameraPermission(final int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean that is true only when both camera and storage write are
        // granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        handlePermissionResult(requestCode, aBoolean);
                    }
                });
    }

    private void handlePermissionResult(int requestCode, Boolean aBoolean) throws Exception {
        if (aBoolean) {
            startCamera(requestCode);
        } else {
            showShortToast("权限被禁止，无法启动拍照。");
        }
    }

    private void startCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority string must match the app's declared FileProvider, or getUriForFile
        // throws.
        photoUri = FileProvider.getUriForFile(this, "com.pelvetro.shanyinpro", FileUtils.getCacheFile(photoFileName));
        // From Lollipop on, the flag with EXTRA_OUTPUT is enough; Jelly Bean needs the URI set as
        // ClipData for the flag to apply; older versions grant write access to each matching
        // camera package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ClipData clipData = ClipData.newUri(getContentResolver(), "Aphoto", photoUri);
            intent.setClipData(clipData);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // If no app handles the capture intent nothing is started and the user gets no message.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("onActivityResult");
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    showProgressDialog("处理中。。。");
                    // Uses photoUri, which may have been restored in onCreate after the activity
                    // was recreated.
                    compressAndShow(photoUri, photoFileName, binding.bankCardImg);
                    break;
                case 2://重签
                    // A reply without data leaves the previous signature state unchanged.
                    if (data == null) {
                        return;
                    }
                    signaturePath = data.getExtras().getString("signaturePath");
                    // Overwrites any earlier uuid; a null here makes the next reload call
                    // requestUuid.
                    uuid = data.getExtras().getString("uuid");
                    // An empty path means the signature screen failed to save, so signatureTaken
                    // stays false.
                    if (TextUtils.isEmpty(signaturePath)) {
                        showShortToast("图片保存失败！");
                    } else {
                        signatureTaken = true;
                        Glide.with(TradeRecordDetailActivity.this).load(signaturePath).into(binding.signImg);
                    }
                    break;
            }
        }
    }

    // 压缩并显示拍摄的照片
    private void compressAndShow(final Uri uri, final String fileName, final ImageView imageView) {
        // Compression runs on an io thread and the result is shown on the main thread;
        // Observable.create sends any exception thrown in subscribe to the error consumer.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                compressPhoto(uri, fileName, emitter);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   showBankCardImage(imageView, s);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onCompressError(throwable);
                            }
                        });
    }

    // 压缩图片
    private void compressPhoto(Uri selectedImage, String fileName, ObservableEmitter<String> oe) throws Exception {
        ContentResolver cr = this.getContentResolver();
        try {
            ParcelFileDescriptor pfd = cr.openFileDescriptor(selectedImage, "r");
            // Decodes the full-size capture through the content resolver before it is written out
            // at quality 70.
            Bitmap originalBitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
            pfd.close();
            String cachePath = BitmapUtils.saveBitmapToCache(originalBitmap, fileName, 70);
            // The saved file is decoded again with sampling and saved once more under the same
            // name, so the cache holds only the smaller second result.
            Bitmap cacheBitmap = BitmapUtils.decodeSampledBitmap(cachePath);
            // Set from the io thread; the upload thread later reads this path.
            bankCardPath = BitmapUtils.saveBitmapToCache(cacheBitmap, fileName, 70);
            oe.onNext(bankCardPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            oe.onError(e);
        }
    }

    /**
     * 压缩和显示拍照,压缩成功之后
     */
    private void showBankCardImage(ImageView imageView, String imagePath) throws Exception {
        // The flag is set only after a successful compression, so a failed retake keeps the
        // earlier state.
        bankCardPhotoTaken = true;
        // Decoded to the view's current size for display only; the file at imagePath stays the one
        // uploaded.
        Bitmap bitmap = BitmapUtils.decodeThumbnail(imagePath, imageView.getWidth(), imageView.getHeight());
        imageView.setImageBitmap(bitmap);
        hideProgressDialog();
    }

    /**
     * 压缩图片失败
     */
    private void onCompressError(Throwable throwable) throws Exception {
        // Only the progress dialog is closed; no flag or path is changed.
        hideProgressDialog();
    }

    private void showImageDialog(String url) {
        // The dialog fragment is shown under an empty tag.
        ImageDialogFragment.newInstance(url).show(getSupportFragmentManager(), "");
    }

    private void loadTradeDetail() {
        showProgressDialog("查询中");
        // The detail is requested by trade water id; success fills the list and views.
        RetrofitClient.getInstance().getRetrofit().create(TradeServices.class).queryWaterDetail(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), tradeRecordEntity.getTradeWaterId())
                .compose(NetworkCheck.networkCheck(this)).subscribe(new BaseObserver<TradeRecordDetail>(this, "queryTradeRecord") {
            @Override
            protected void onHandleSuccess(TradeRecordDetail tradeRecordDetail, String msg, String suggestAction) {
                handleTradeDetail(tradeRecordDetail, msg, suggestAction);
            }

            protected void handleTradeDetail(TradeRecordDetail detail, String msg, String suggestAction) {
                hideProgressDialog();
                //显示交易单详情
                showTradeDetail(detail);

            }

            @Override
            protected void onHandleError(Throwable e) {
                hideProgressDialog();
                onRequestError(e, ERROR_HINT.TOAST);
            }
        });
    }

    private void showTradeDetail(TradeRecordDetail detail) {
        // Stored for the click handlers, updateViews and the upload chain, all of which read it
        // later.
        tradeRecordDetail = detail;
        // Rows are appended, not replaced, so each call adds nine more rows.
        items.add(new Pair<>("交易类型", detail.getCheckoutType()));
        items.add(new Pair<>("交易卡号", detail.getCardCode()));
        items.add(new Pair<>("手续费", detail.getFeeMoney()));
        items.add(new Pair<>("交易日期", detail.getCreateTime()));
        // Trade status comes from the list entity, while the re-sign check in updateViews uses the
        // detail's status.
        items.add(new Pair<>("交易状态", tradeRecordEntity.getTradeStatus()));
        items.add(new Pair<>("到账状态", detail.getResultMsg()));
        items.add(new Pair<>("交易流水号", tradeRecordEntity.getTradeWaterId()));
        items.add(new Pair<>("到账卡号", detail.getAccount()));
        items.add(new Pair<>("错误描述", detail.getErrorMsg()));

        //交易类型为2或3时不填充签购单信息
        if (tradeType == 2 || tradeType == 3) {
            updateViews();
        } else {
            fillSalesSlip(detail);
            updateViews();
        }

    }

    private void updateViews() {
        // Amount shown with a yuan sign prefix, e.g. an amount of 100.00 displays as ¥100.00.
        binding.amountTv.setText("¥" + tradeRecordDetail.getAmount());
        binding.tradeStateTv.setText(tradeRecordEntity.getTradeStatus());
        if (tradeType == 2 || tradeType == 3) {
            binding.signLin.setVisibility(View.GONE);
            binding.reSignAndTakePhotoLin.setVisibility(View.GONE);
        } else {
            binding.signLin.setVisibility(View.VISIBLE);
            // Only a detail status of "5" shows the re-sign and photo controls and the bank info
            // area.
            if (!TextUtils.isEmpty(tradeRecordDetail.getTradeStatus()) && "5".equals(tradeRecordDetail.getTradeStatus())) {
                binding.reSignAndTakePhotoLin.setVisibility(View.VISIBLE);
                binding.bankInfoRL.setVisibility(View.VISIBLE);
            } else {
                binding.reSignAndTakePhotoLin.setVisibility(View.GONE);
            }
            // After a re-sign the local signature path is loaded; otherwise the server sign image
            // path, both through VersionUtils.getImageUrl.
            if (signatureTaken) {
                Glide.with(this).load(VersionUtils.getImageUrl(signaturePath)).into(binding.signImg);
            } else {
                Glide.with(this).load(VersionUtils.getImageUrl(tradeRecordDetail.getSignImagePath())).into(binding.signImg);
            }

        }
        adapter.notifyDataSetChanged();
        // Called after notifyDataSetChanged so the height is computed from the new rows.
        UiUtils.setListViewHeightBasedOnChildren(binding.list);
        hideProgressDialog();
    }

    private void fillSalesSlip(TradeRecordDetail tradeRecordDetail) {
        SalesSlipEntity salesSlipEntity = tradeRecordDetail.getSalesSlipEntity();
        // The list is reset even when the entity is null, leaving it empty.
        salesSlipItems = new ArrayList<>();
        if (salesSlipEntity == null) {
            return;
        }
        salesSlipItems.add(new Pair<String, String>("特约商户名称", salesSlipEntity.getIntMhtName()));
        salesSlipItems.add(new Pair<String, String>("特约商户编号", salesSlipEntity.getIntMhtCode()));
        salesSlipItems.add(new Pair<String, String>("终端编号", salesSlipEntity.getIntTermCode()));
        salesSlipItems.add(new Pair<String, String>("操作员号", salesSlipEntity.getCreateOper()));
        // The card number is shown with its middle masked by InputUtils.maskMiddle.
        salesSlipItems.add(new Pair<String, String>("卡号", InputUtils.maskMiddle(salesSlipEntity.getTradeCard())));
        salesSlipItems.add(new Pair<String, String>("发卡机构编号（或名称）", salesSlipEntity.getPosBankCode()));
        salesSlipItems.add(new Pair<String, String>("收单机构编号（或名称）", salesSlipEntity.getPosOrgCode()));
        salesSlipItems.add(new Pair<String, String>("交易类型", salesSlipEntity.getTradeType()));
        salesSlipItems.add(new Pair<String, String>("交易流水号", salesSlipEntity.getWaterId()));
        salesSlipItems.add(new Pair<String, String>("批次号", salesSlipEntity.getBatchCode()));
        salesSlipItems.add(new Pair<String, String>("检索参考号", salesSlipEntity.getRefCode()));
        salesSlipItems.add(new Pair<String, String>("授权号码", salesSlipEntity.getAuthCode()));
        salesSlipItems.add(new Pair<String, String>("交易日期/时间", salesSlipEntity.getTradeDate()));
        salesSlipItems.add(new Pair<String, String>("交易金额", salesSlipEntity.getTradeMoney()));
        // Copies the detail's sign image path into the slip entity, changing the object held by
        // the detail.
        salesSlipEntity.setSignImgUrl(tradeRecordDetail.getSignImagePath());

    }

    private void uploadImages() {
        // Work starts on a new thread; the bank card upload then continues through callbacks into
        // uploadSignature and sendCardAndSignImage.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    showProgressDialog("上传中。。。");
                    String[] urls = new String[1];
                    urls[0] = null;
                    urls[0] = null;

                    List<String> paths = new ArrayList<>(); // 需要上传的图片
                    // Both branches upload the same compressed path; only an empty path stops here
                    // and asks for a new photo.
                    if (bankCardPhotoTaken && !TextUtils.isEmpty(bankCardPath)) {
                        paths.add(bankCardPath);
                    } else {
                        if (TextUtils.isEmpty(bankCardPath)) {
                            hideProgressDialog();
                            showDialog("请重新拍照！", false);
                            enableReloadOnUiThread();
                            return;
                        }
                        paths.add(bankCardPath);
                    }
                    uploadBankCardImage(paths);

                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgressDialog();
                    showDialog("图片上传失败，请检查网络！", true);
                } finally {
                    hideProgressDialog();
                    enableReloadOnUiThread();
                }
            }
        }).start();
    }

    /**
     * 上传银行卡照片
     */
    private void uploadBankCardImage(List<String> paths) {
        ImageUploader uploader = new ImageUploader(this, new ImageUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(List<String> resultPaths) {
                // Only the first returned URL is kept, and the signature upload starts only after
                // it.
                if (resultPaths.size() > 0) {
                    bankCardUrl = resultPaths.get(0);
                    uploadSignature();
                } else {
                    hideProgressDialog();
                    showShortToast("银行卡图片上传失败,请重试");
                }
            }

            @Override
            public void onUploadFailure(String msg) {
                hideProgressDialog();
                showShortToast("银行卡图片上传失败,请重试");
            }
        });
        // The upload type marks the file as a bank card image for ImageUploader.
        uploader.upload(paths, ImageUploader.UploadType.SQFileUploadTypeBankCard);
    }

    private void uploadSignature() {
        List<String> paths = new ArrayList<>();
        // A new signature is uploaded; otherwise the server URL is rebuilt from the existing sign
        // image path.
        if (signatureTaken && !TextUtils.isEmpty(signaturePath)) {
            paths.add(signaturePath);
        } else {
            // The path is split on "opan" and the part after the first marker is joined back to
            // it, e.g. "x/opan/a.png" gives "opan/a.png"; without the marker url[1] throws and the
            // user is asked to re-sign.
            String[] url = tradeRecordDetail.getSignImagePath().split("opan");
            try {
                signImageUrl = "opan" + url[1];
            } catch (Exception e) {
                e.printStackTrace();
                hideProgressDialog();
                showDialog("请重新签名！", false);
                enableReloadOnUiThread();
                return;

            }

        }

        ImageUploader uploader = new ImageUploader(this, new ImageUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(List<String> resultPaths) {
                if (resultPaths.size() > 0) {
                    signImageUrl = resultPaths.get(0);
                    sendCardAndSignImage(bankCardUrl, signImageUrl);
                } else {
                    hideProgressDialog();
                    showShortToast("手写签名上传失败,请重试");
                }
            }

            @Override
            public void onUploadFailure(String msg) {
                hideProgressDialog();
                showShortToast("图片上传失败");
            }
        });
        // Uploads when there is a new signature; otherwise sends right away if both URLs are set,
        // else shows a toast.
        if (paths.size() > 0) {
            uploader.upload(paths, ImageUploader.UploadType.SQFileUploadTypeSignature);
        } else if (!TextUtils.isEmpty(bankCardUrl) && !TextUtils.isEmpty(signImageUrl)) {
            sendCardAndSignImage(bankCardUrl, signImageUrl);
        } else {
            showShortToast("图片上传失败,请重试");
        }
    }

    /**
     * 发送银行卡照片和签名图片
     */
    private void sendCardAndSignImage(String bankCardUrl, String signImageUrl) {
        JSONObject jsonObject = new JSONObject();
        // The 14-digit timestamp is used both in the JSON body and in the signed source string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String time = formatter.format(curDate);
        try {
            jsonObject.put("timestamp", time);
            DesEncrypter encrypter = new DesEncrypter("SIGN_KEY_PLACEHOLDER");
            // The signed source is user name, trade water id and timestamp concatenated, encrypted
            // with DesEncrypter and sent under the "md5" key.
            String signSource = AppState.getInstance().getUserName() + tradeRecordEntity.getTradeWaterId() + time;
            String md5 = encrypter.encrypt(signSource);
            jsonObject.put("md5", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends trade water id, both image URLs, the uuid and the JSON token to the server.
        RetrofitClient.getInstance().getRetrofit().create(TradeServices.class).sendCardAndSignImgNew(
                AppState.getInstance().getUserName(), AppState.getInstance().getToken(), tradeRecordEntity.getTradeWaterId(),
                bankCardUrl, signImageUrl, uuid, jsonObject.toString())
                .compose(NetworkCheck.networkCheck(this)).subscribe(new BaseObserver<String>(this, "sendCardAndSignImgNew") {
            @Override
            protected void onHandleSuccess(String s, String msg, String suggestAction) {
                handleSendResult(s, msg, suggestAction);
            }

            protected void handleSendResult(String str, String msg, String suggestAction) {
                hideProgressDialog();
                //清除本地缓存
                FileUtils.deleteFile(bankCardPath);
                // Kept so that confirming this dialog finishes the screen with RESULT_OK.
                resignMsg = msg;
                showDialog(resignMsg, false);

            }

            @Override
            protected void onHandleError(Throwable e) {
                hideProgressDialog();
                onRequestError(e, ERROR_HINT.TOAST);
            }
        });
    }

    private void enableReloadOnUiThread() {
        // View changes must run on the main thread, and the upload thread calls this.
        runOnUiThread(() -> enableReloadButton());
    }


    private void enableReloadButton() {
        try {
            // Sets enabled as well as clickable, although onReLoadClicl only turns off clickable.
            binding.reloadBtn.setEnabled(true);
            binding.reloadBtn.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only calls super; no extra handling on configuration changes.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 删除交易流水
     */
    private void deleteRecord() {
        showProgressDialog("删除交易流水...");
        // The trade water id and the fixed argument "1" are sent with the user name and token.
        RetrofitClient.getInstance().getRetrofit().create(TradeServices.class).deleteTradeWater(AppState.getInstance().getUserName(),
                AppState.getInstance().getToken(),
                tradeRecordEntity.getTradeWaterId(), "1")
                .compose(NetworkCheck.networkCheck(this)).subscribe(new BaseObserver<String>(this, "deleteTradeWater") {
            @Override
            protected void onHandleSuccess(String result, String msg, String suggestAction) {
                handleDeleteResult(result, msg, suggestAction);
            }

            protected void handleDeleteResult(String result, String msg, String suggestAction) {
                hideProgressDialog();
                // Kept so that confirming this dialog closes the screen.
                deleteMsg = msg;
                showDialog(deleteMsg, false);
            }

            @Override
            protected void onHandleError(Throwable e) {
                hideProgressDialog();
                onRequestError(e, ERROR_HINT.TOAST);
            }
        });
    }


    @Override
    public void onConformClick(String msg) {
        super.onConformClick(msg);
        // The confirmed dialog text is compared with the stored server messages; a match returns
        // RESULT_OK with the launching intent so the caller can refresh.
        if (msg.equals(deleteMsg) || msg.equals(resignMsg)) {
            //结束当前界面，回调刷新页面
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }
}
