/*
 * Lets the user photograph a bank card and bind it to the card number in the shared TransConst pay
 * info. Tapping the photo button requests camera and storage permission, then starts the camera,
 * which writes to a FileProvider uri for the cached "card.jpg". The result under code 100 is
 * decoded and re-saved on an io thread, then shown on the main thread, which sets photoPath and
 * hasPhoto. Saving uploads that file with ImageUploader, then sends the first remote path and the
 * card number to saveTradeBankCardNew. Confirming the success dialog finishes with RESULT_OK.
 * photoPath, hasPhoto and photoUri survive recreation through saved instance state.
 */
package com.pelvetro.shanyinpro.activity.transation;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.Manifest;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.PhotoPickerBinding;
import com.pelvetro.shanyinpro.entity.PayInfoEntity;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.utils.BitmapUtils;
import com.pelvetro.shanyinpro.utils.FileUtils;
import com.pelvetro.shanyinpro.utils.ImageUploader;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.shanyinpro.utils.UiUtils;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 绑定交易银行卡
 *
 */
public class BindTradeCardActivity extends BaseActivity {
    private PhotoPickerBinding binding;
    /**
     * Set true only by showPhoto; uploadCardPhoto refuses to upload while it is false.
     */
    private boolean hasPhoto = false;
    /**
     * Path of the processed cached image; it is uploaded, and it is deleted after binding and in
     * onDestroy.
     */
    private String photoPath;
    /**
     * The same name is passed for the camera output file and for both saveBitmapToCache calls.
     */
    private String photoFileName = "card.jpg";
    /**
     * Set in launchCamera and read in decodeCardPhoto; kept in saved state so it is still set if
     * the activity was recreated while the camera ran.
     */
    private Uri photoUri;


    /**
     * Stays "" until a bind succeeds; onConformClick compares dialog tags against it.
     */
    private String resultMessage="";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bind_trade_card);

        initView();
    }

    protected void initView() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("银行卡信息");

        // 展示卡号
        PayInfoEntity trade = TransConst.getPayInfoEntity();

        // The masked number is shown only when pay info exists and has a card number; otherwise
        // the view keeps its layout text.
        if (trade!= null && !TextUtils.isEmpty(trade.getCardNum())) {
            binding.cardNumTv.setText(InputUtils.maskMiddle(trade.getCardNum()));
        }
    }

    // 保存
    public void onSaveClick(View view){
        // Disabled after the fast-tap check so repeated taps cannot start a second upload. It is
        // re-enabled when no photo exists, when the upload fails, and on a request error.
        if (UiUtils.isFastDoubleClick()) {
            return;
        }
        binding.nextBtn.setClickable(false);

        // uploadCardPhoto handles the no-photo case itself, including re-enabling the button.
        uploadCardPhoto();
    }

    public void onTakePhotoClick(View view){
        requestCameraPermission();
    }

    @Override
    protected void onDestroy() {
        // The temporary photo is deleted on a separate thread so onDestroy does not wait on file
        // I/O.
        new Thread(() -> deleteTempPhoto()).start();
        super.onDestroy();
    }

    private void deleteTempPhoto() {
        if (!TextUtils.isEmpty(photoPath))
            FileUtils.deleteFile(photoPath);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        log("onSaveInstanceState");
        // The path is saved only when set; on restore the missing key reads back as null.
        if (photoPath != null)
            outState.putString("tempPath", photoPath);
        outState.putBoolean("isPhoto", hasPhoto);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        log("onRestoreInstanceState");
        try {
            photoPath = savedInstanceState.getString("tempPath");
            hasPhoto = savedInstanceState.getBoolean("isPhoto");
            photoUri = savedInstanceState.getParcelable("photoUri");
            if (hasPhoto && photoPath != null) {
                // The thumbnail is redrawn only when a photo was taken; any failure here is
                // printed, and fields assigned before it keep their restored values.
                binding.cardImg.setImageBitmap(BitmapUtils.decodeThumbnail(
                        photoPath, binding.cardImg.getWidth(), binding.cardImg.getHeight()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片，成功后将数据绑定
     */
    private void uploadCardPhoto() {
        if (!hasPhoto) {
            showShortToast("请拍摄银行卡正面");
            binding.nextBtn.setClickable(true);
            return;
        }

        // The dialog covers the upload, then is replaced by the card check dialog once the upload
        // succeeds.
        showProgressDialog("上传中...");

        ImageUploader uploader = new ImageUploader(this, new ImageUploader.UploadCallback() {
            @Override
            public void onUploadFailed(String msg) {
                hideProgressDialog();
                showShortToast(getStrings(R.string.msg_trade_card_update_failed));
                binding.nextBtn.setClickable(true);
            }

            @Override
            public void onUploadSuccess(List<String> remotePaths) {
                //验证中...
                showProgressDialog("校验银行卡中...");
                // The local file is removed once the card is bound. photoPath and hasPhoto keep
                // their values.
                RetrofitClient.getInstance()
                        .getRetrofit()
                        .create(UserServices.class)
                        .saveTradeBankCardNew(AppState.getInstance().getUserName(),
                                AppState.getInstance().getToken(),
                                TransConst.getPayInfoEntity().getCardNum(),
                                remotePaths.get(0))
                        .compose(NetworkCheck.networkCheck(BindTradeCardActivity.this))
                        .subscribe(new BaseObserver<String>(BindTradeCardActivity.this,"saveTradeBankCardNew") {
                            @Override
                            protected void onHandleSuccess(String data, String msg, String suggestAction) {
                                onSaveSuccess(data,msg,suggestAction);
                            }

                            protected void onSaveSuccess(String data, String msg, String suggestAction) {
                                FileUtils.deleteFile(photoPath);
                                resultMessage=msg;
                                // resultMessage is set before the dialog appears, so
                                // onConformClick can match this message.
                                showDialog(msg,false);
                            }

                            @Override
                            protected void onHandleError(Throwable throwable) {
                                hideProgressDialog();
                                // Re-enabled here and in onUploadFailed so the user can retry
                                // after a failed upload or request.
                                binding.nextBtn.setClickable(true);
                                onRequestError(throwable, ERROR_HINT.TOAST);
                            }
                        });
            }
        });

        List<String> filePaths = new ArrayList<>();
        filePaths.add(photoPath);
        // The list holds the single processed photo path and is uploaded as the bank-card type.
        uploader.upload(filePaths, ImageUploader.UploadType.SQFileUploadTypeBankCard);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns here, leaving any earlier photo, photoPath and hasPhoto
        // unchanged.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 100) {
            // Decoding runs on an io thread because it reads and writes files; showPhoto runs on
            // the main thread because it touches views.
            Observable.create((ObservableOnSubscribe<String>) emitter -> decodeCardPhoto(emitter))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(s -> showPhoto(s),
                            Throwable::printStackTrace);
        }
    }

    private void decodeCardPhoto(ObservableEmitter<String> emitter) throws Exception {
        ContentResolver resolver = getContentResolver();
        try {
            ParcelFileDescriptor pfd = resolver.openFileDescriptor(photoUri, "r");
            Bitmap bitmap;
            try {
                // The full camera image is decoded; the finally block closes the descriptor even
                // if decoding throws.
                bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
            } finally {
                pfd.close();
            }
            // The bitmap is saved, reloaded through normalizeBitmap from that saved path, then
            // saved again under the same file name.
            String savedPath = BitmapUtils.saveBitmapToCache(bitmap, photoFileName, 70);
            bitmap = BitmapUtils.normalizeBitmap(savedPath);
            String photoPath = BitmapUtils.saveBitmapToCache(bitmap, photoFileName, 70);
            // A FileNotFoundException is only printed and nothing is emitted, so hasPhoto keeps
            // its earlier value.
            emitter.onNext(photoPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showPhoto(String photoPath) throws Exception {
        binding.cardImg.setImageBitmap(BitmapUtils.decodeThumbnail(photoPath, binding.cardImg.getWidth(), binding.cardImg.getHeight()));
        // The path is stored only after the thumbnail has been set from it.
        this.photoPath = photoPath;
        hasPhoto = true;
    }

    private void requestCameraPermission() {
        // RxPermissions emits true only when both permissions are granted.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> onCameraPermissionResult(granted));
    }

    private void onCameraPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            launchCamera();
        } else {
            showShortToast("权限被禁止，无法启动拍照。");
        }
    }

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile needs a FileProvider declared with this authority; the camera writes its
        // output through this uri.
        photoUri = FileProvider.getUriForFile(this, "com.pelvetro.shanyinpro", FileUtils.getCacheFile(photoFileName));
        int version=Build.VERSION.SDK_INT;
        // From API 21, ACTION_IMAGE_CAPTURE moves EXTRA_OUTPUT into ClipData, so the flag is
        // enough. On 16 to 20 the ClipData is set by hand. Below 16, write access is granted to
        // each package that can handle the intent.
        if(version>=Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }else if(version>=Build.VERSION_CODES.JELLY_BEAN){
            intent.setClipData(ClipData.newUri(getContentResolver(),"Aphoto",photoUri));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }else{
            List<android.content.pm.ResolveInfo> resInfoList =
                    getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 100 is the one onActivityResult checks before decoding.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onConformClick(String tag){
        // Base handling always runs first; the screen finishes only on the success dialog's tag.
        super.onConformClick(tag);
        // Only the dialog tagged with resultMessage ends the screen with RESULT_OK. Other tags get
        // only the base handling.
        if(tag.equals(resultMessage)){
            setResult(RESULT_OK);
            finish();
        }
    }

}
