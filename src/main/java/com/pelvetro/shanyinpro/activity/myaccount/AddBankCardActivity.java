/*
 * Binds a new bank card for the user, or updates an existing one, in several steps. A bank is
 * picked through SelectBankActivity, a card photo is taken with the camera and compressed on an IO
 * thread, and a recognition result may fill in the card number. Saving first checks the inputs,
 * then uploads the photo on a plain thread. It sends the returned URL with the card details to the
 * bind endpoint, or to the update endpoint when an existing account came in through the intent. A
 * successful reply is shown as a dialog, and confirming that dialog finishes the screen.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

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

import com.kernal.bankcard.utils.AppManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.databinding.InputFormBinding;
import com.pelvetro.shanyinpro.entity.BankAccountEntity;
import com.pelvetro.shanyinpro.entity.BankEntity;
import com.pelvetro.shanyinpro.entity.UserAuthEntity;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RequestTagManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.utils.BitmapUtils;
import com.pelvetro.shanyinpro.utils.FileUtils;
import com.pelvetro.shanyinpro.utils.HighLightGuide;
import com.pelvetro.shanyinpro.utils.ImageUploader;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.shanyinpro.widgets.MsgButtonHelper;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的-钱包-我的账户-增加银行卡
 */

public class AddBankCardActivity extends BaseActivity {

    private InputFormBinding binding;
    private BankEntity selectedBank;
    /**
     * Set only from the intent extra. When non-null, submitBankCard uses the update call instead
     * of the bind call, and event counting is enabled for both outcomes.
     */
    private BankAccountEntity bankAccount = null;
    private UserAuthEntity userAuth;
    /**
     * Content Uri handed to the camera as its output target. compressAndEmit reads the captured
     * photo back through it, and onSaveInstanceState keeps it across recreation.
     */
    private Uri imageUri = null;
    /**
     * Cache file name passed to the second saveBitmapToCache call, whose returned path becomes
     * imagePath.
     */
    private String imageFileName = "withdraw_bank_card.jpg";
    /**
     * Path of the compressed card photo. It is null until a photo has been processed, and
     * validateInput refuses to save while it is null.
     */
    private String imagePath;

    private String bindResultKey = "";
    /**
     * Value of the from extra. Only CreditCardForCashParamsCheck makes onConformClick report
     * RESULT_OK before finishing.
     */
    private String fromPage;

    private boolean cardRecognized = false;//标识是否识别出银行卡号

    // 绑定银行卡手动输入
    private String bankCardNo;
    private String cardHolder;
    private String cardPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_bank_card);
        // Intent data must be read before setupViews, which uses userAuth to prefill the holder
        // name.
        loadIntentData();
        setupViews();
    }

    private void loadIntentData() {
        try {
            Intent intent = getIntent();
            // The key bankEntitie is the one BankAccountActivity uses when it opens this screen
            // for an existing account.
            bankAccount = (BankAccountEntity) intent.getSerializableExtra("bankEntitie");
            fromPage = intent.getStringExtra("from");
            userAuth = AppState.getInstance().getUserAuth();
        } catch (Exception e) {
            e.toString();
        }
    }

    protected void setupViews() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle(getStrings(R.string.text_add_bankcard));

        // userAuth stays null when AppState has none or when reading the intent threw; in that
        // case the field is left as laid out.
        if (userAuth != null) {
            binding.addressInput.setText(userAuth.getName());
        }

        // phoneInput holds the card number; validateInput removes every space from it before
        // checking the length.
        InputUtils.addBankCardSpacing(binding.phoneInput);
        msgButtonHelper = new MsgButtonHelper(binding.codeLabel);
    }

    public void onChooseBankClick (View view) {
        Intent intent = new Intent();
        intent.putExtra("isMainBank", true);
        intent.setClass(AddBankCardActivity.this,SelectBankActivity.class);
        // Request code 1 is handled in onActivityResult, which reads the chosen BankEntity from
        // the bank extra.
        startActivityForResult(intent, 1);
    }

    public void onTakephotoClick (View view) {
        requestCameraPermission();
    }

    public void onGetCodeClick (View view) {
        // Requests a message code for the logged-in user name, tagged with the bind-card request
        // action.
        getMsg(AppState.getInstance().getUserName(), (RequestTagManager.RequestAction.binDingCard));
    }

    public void onSaveClick (View view) {
        if (validateInput()) {
            startBinding();
        }
    }

    private void requestCameraPermission() {
        // Both camera and storage write permissions are requested together, so the callback
        // receives a single Boolean that is true only when every requested permission is granted.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            launchCamera();
        } else {
            showShortToast("\u6743\u9650\u88ab\u7981\u6b62\uff0c\u65e0\u6cd5\u542f\u52a8\u62cd\u7167\u3002");
        }
    }

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to avator.jpg in the cache through the FileProvider authority. The
        // camera app therefore gets a content Uri rather than a file path and needs the write
        // grant set up below.
        imageUri = FileProvider.getUriForFile(this, "com.pelvetro.shanyinpro", FileUtils.getCacheFile("avator.jpg"));
        // Grants differ by API level. From 21 the intent flag is enough; from 16 to 20 the Uri is
        // also attached as ClipData so the flag covers it; below 16 the Uri is granted to each
        // activity that can handle the capture intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 4.1
            ClipData clip =
                    ClipData.newUri(getContentResolver(), "Aphoto", imageUri);
            intent.setClipData(clip);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            List<ResolveInfo> resInfoList =
                    getPackageManager()
                            .queryIntentActivities(intent,
                                    PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, imageUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        // Request code 100 starts the compression path in onActivityResult once the camera returns
        // RESULT_OK.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onDestroy() {
        // The temp photo is deleted on a separate thread, so the file IO does not run on the main
        // thread during destroy.
        new Thread(this::deleteTempImage).start();
        super.onDestroy();
    }

    private void deleteTempImage() {
        if (imagePath != null) {
            FileUtils.deleteFile(imagePath);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        log("onSaveInstanceState");
        // imagePath is stored only when set, while imageUri is stored even when null. This lets a
        // screen recreated during the camera round trip still read the photo under request 100.
        if (imagePath != null) {
            outState.putString("img1", imagePath);
        }
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        log("onRestoreInstanceState");
        try {
            imagePath = savedInstanceState.getString("img1");
            imageUri = savedInstanceState.getParcelable("imageUri");
            // Redraws the compressed photo in clearInput so a recreated screen still shows it; any
            // exception during the restore is caught and ignored.
            showPreviewImage();
        } catch (Exception e) {
            e.toString();
        }
    }

    private void showPreviewImage() {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath);
        if (bitmap != null) {
            binding.clearInput.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the current bank, photo and number
        // untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {  // 选择银行
                // data is read without a null check, so SelectBankActivity must return a bank
                // extra along with RESULT_OK.
                selectedBank = (BankEntity) data.getSerializableExtra("bank");
                binding.submitLabel.setText(selectedBank.getName());
            } else if (requestCode == 100) { // 获取相机拍摄返回图片
                showProgressDialog("\u5904\u7406\u4e2d\u3002\u3002\u3002");
                // Compression runs on the IO scheduler and the result is delivered on the main
                // thread. There, onImageReady or onImageError hides the progress dialog shown just
                // before.
                Observable.<String>create(this::compressAndEmit)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onImageReady, this::onImageError);
            } else if (requestCode == 106) {  // 银行卡识别返回界面
                hideProgressDialog();
                // Closes the activities that AppManager tracks before the recognition result is
                // read.
                AppManager.getAppManager().finishAllActivity();
                // Success defaults to 0 when missing, which counts as a failed recognition.
                int result = data.getIntExtra("Success", 0);
                if (result == 2) {//result = 2 为识别成功  否则识别失败
                    cardRecognized = true;
                    String cardNum = data.getStringExtra("CardNum");
                    // validateInput reads the number from phoneInput, also while it is hidden.
                    binding.phoneInput.setText(TextUtils.isEmpty(cardNum) ? "" : cardNum);
                    int[] picPixels = data.getIntArrayExtra("PicNum");
                    if (picPixels != null) {
                        binding.phoneInput.setVisibility(View.GONE);
                        binding.phoneClearIcon.setVisibility(View.VISIBLE);
                        // picPixels must hold at least 400 × 80 = 32,000 ARGB pixels, or createBitmap
                        // throws IllegalArgumentException.
                        Bitmap bitmap = Bitmap.createBitmap(picPixels, 400, 80, Bitmap.Config.ARGB_8888);
                        binding.phoneClearIcon.setImageBitmap(bitmap);
                    } else {
                        // Without pixel data the number field is shown again, so the recognised
                        // number can be checked or edited.
                        binding.phoneClearIcon.setVisibility(View.GONE);
                        binding.phoneInput.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a failed recognition cardRecognized keeps its previous value, and the
                    // number field is shown for manual entry.
                    binding.phoneClearIcon.setVisibility(View.GONE);
                    binding.phoneInput.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void compressAndEmit(ObservableEmitter emitter) throws Exception {
        ContentResolver resolver = getContentResolver();
        try {
            // 多步压缩：先保存原图，再采样解码后压缩保存
            ParcelFileDescriptor pfd = resolver.openFileDescriptor(imageUri, "r");
            // Only a FileNotFoundException from opening the Uri is caught here. Any other
            // exception thrown out of this method reaches onImageError through Observable.create.
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
            pfd.close();
            String path = BitmapUtils.saveBitmapToCache(bitmap, "shoukuan_card.jpg", 70);
            bitmap = BitmapUtils.decodeSampledBitmap(path);
            path = BitmapUtils.saveBitmapToCache(bitmap, imageFileName, 70);
            // One path is emitted per photo, and onImageReady takes it as the new imagePath.
            emitter.onNext(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    private void onImageReady(String s) throws Exception {
        // The thumbnail is sized to clearInput's current width and height. imagePath is set only
        // after that decode, so validation sees a path only once a photo has been shown.
        binding.clearInput.setImageBitmap(BitmapUtils.decodeThumbnail(s, binding.clearInput.getWidth(), binding.clearInput.getHeight()));
        imagePath = s;
        hideProgressDialog();
    }

    private void onImageError(Throwable t) throws Exception {
        hideProgressDialog();
    }

    private boolean validateInput() {
        // All spaces are removed before the checks. For example, a typed 1234 5678 9012 3456
        // becomes 16 digits and passes the 14 to 19 range, while 13 digits would fail.
        bankCardNo = binding.phoneInput.getText().toString().replaceAll(" ", "");
        cardHolder = binding.nameInput.getText().toString();
        cardPhone = binding.codeInput.getText().toString();

        // Checks run in this order: number present, length, photo, bank. The first failing check
        // shows its toast and returns false, so one message appears per attempt.
        if (bankCardNo.isEmpty()) {
            showShortToast(getStrings(R.string.msg_please_input_bankcard_no));
            return false;
        } else if (bankCardNo.length() < 14 || bankCardNo.length() > 19) {
            showShortToast(getStrings(R.string.msg_bankcard_is_14_19));
            return false;
        } else if (imagePath == null) {
            showShortToast("\u8bf7\u8bbe\u7f6e\u7ed1\u5b9a\u94f6\u884c\u5361\u6b63\u9762\u7167\u7247");
            return false;
        } else if (selectedBank == null) {
            showShortToast("\u8bf7\u9009\u62e9\u94f6\u884c");
            return false;
        }
        return true;
    }

    private void startBinding() {
        showProgressDialog(getStrings(R.string.msg_is_banding));
        // The upload runs on a new thread. The progress dialog shown first is hidden by an upload
        // error, an empty URL, a setup exception, or the bind reply.
        new Thread(this::uploadImage).start();
    }

    private void uploadImage() {
        try {
            ImageUploader uploader = new ImageUploader(AddBankCardActivity.this, new ImageUploader.UploadCallback() {
                @Override
                public void onUploadSuccess(List<String> urls) {
                    // Only the first URL is used because a single path is uploaded; an empty URL
                    // is treated as a failed upload.
                    String bankImgUrl = urls.get(0);

                    if (TextUtils.isEmpty(bankImgUrl)) {
                        hideProgressDialog();
                        showShortToast(getStrings(R.string.text_img_upload_failed));
                    } else {
                        submitBankCard(bankImgUrl);
                    }
                }

                @Override
                public void onUploadError(String msg) {
                    hideProgressDialog();
                    showShortToast(msg);
                }
            });

            List<String> imagePaths = new ArrayList<>();
            imagePaths.add(imagePath);

            // The upload is typed as a bank card image, and the callback above continues the flow.
            uploader.upload(imagePaths, ImageUploader.UploadType.SQFileUploadTypeBankCard);
        } catch (Exception e) {
            // An exception while setting up or starting the upload only hides the dialog, so
            // nothing is submitted.
            hideProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Chooses the call by bankAccount: null binds a new account, otherwise the update call also
     * sends bankAccount's real id. Both calls send userAuth's name and sid, so userAuth must be
     * non-null by this point. They also send the bank's branch id and name and the uploaded image
     * URL. The user name is sent both first and last.
     */
    private void submitBankCard(String imgUrl) {
        // 无已有账户时绑定银行账户，否则更新银行账户
        (bankAccount == null
                ? RetrofitClient.getInstance().getRetrofit()
                        .create(UserServices.class)
                        .bindingBankAccount(AppState.getInstance().getUserName(),
                                AppState.getInstance().getToken(),
                                userAuth.getName(),
                                bankCardNo,
                                selectedBank.getBranchId(),
                                userAuth.getSid(),
                                selectedBank.getName(),
                                imgUrl,AppState.getInstance().getUserName())
                : RetrofitClient.getInstance().getRetrofit()
                        .create(UserServices.class)
                        .updateBankAccount(AppState.getInstance().getUserName(),
                                AppState.getInstance().getToken(),
                                userAuth.getName(),
                                bankCardNo,
                                selectedBank.getBranchId(),userAuth.getSid(),
                                selectedBank.getName(),
                                imgUrl, bankAccount.getRealId(),AppState.getInstance().getUserName()))
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<String>(this, "") {
                    @Override
                    protected void onHandleSuccess(String result, String msg, String suggestAction) {
                        handleBindSuccess(result, msg, suggestAction);
                    }

                    protected void handleBindSuccess(String result, String msg, String suggestAction) {
                        // msg is stored so that onConformClick can recognise this result
                        // dialog.
                        bindResultKey = msg;

                        // Event 10013 is counted only on the update path, where bankAccount was
                        // passed in, and the reply message is used as its label.
                        if (bankAccount != null) {
                            // 埋点: 绑定银行卡成功
                            EventReporter.onCountEvent(AddBankCardActivity.this,
                                    EventReporter.eventId10013, true, bindResultKey);
                        }

                        // 隐藏进度条
                        hideProgressDialog();
                        showDialog(bindResultKey, false);

                        // 设置绑定银行卡步骤完成标记
                        if (!HighLightGuide.getHighLightFlag().isTryBindCard()) {
                            // The guide flag is written only when it is not already set, so
                            // repeated binds do not save it again.
                            HighLightGuide.saveHighLightFlag(HighLightGuide.getHighLightFlag()
                                    .setTryBindCard(true));
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable error) {
                        hideProgressDialog();
                        // The failure event uses the message ExceptionHandler derives from the
                        // error, again only on the update path.
                        if (bankAccount != null) {
                            // 埋点: 绑定银行卡失败
                            EventReporter.onCountEvent(AddBankCardActivity.this,
                                    EventReporter.eventId10013, false,
                                    ExceptionHandler.handleException(error).message);
                        }
                        // Shows the error as a toast through the base class handling.
                        onRequestError(error, ERROR_HINT.TOAST);
                    }
                });
    }

    @Override
    public void onConformClick(String dialogKey) {
        super.onConformClick(dialogKey);

        // Only the bind result dialog finishes this screen; keys from other dialogs get no more
        // than the base handling.
        if (dialogKey.equals(bindResultKey)) {
            // Returns RESULT_OK with the received intent only when the screen was opened from
            // CreditCardForCashParamsCheck; other callers just see the screen close.
            if (!TextUtils.isEmpty(fromPage) && "CreditCardForCashParamsCheck".equals(fromPage)) {
                setResult(RESULT_OK, getIntent());
            }
            finish();
        }
    }
}
