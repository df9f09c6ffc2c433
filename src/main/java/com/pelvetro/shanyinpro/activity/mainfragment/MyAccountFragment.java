/*
 * Shows the signed-in user's account page: balance, phone, risk level, verification tip and
 * avatar, with pull-to-refresh re-fetching the account and a data-bound click handler opening
 * other screens. Account data flows from the myAccount request into saveAccount, which caches it
 * in AppState and prefs; loadAvatar and showAccountInfo then read it back from AppState, so they
 * draw nothing until an account is cached. Changing the avatar runs a permission request, an
 * option dialog, the camera or picker, onActivityResult, a worker thread that re-encodes the
 * image, and finally uploadAvatar, which uploads the file and then posts the returned URL to
 * modifyUserHead. photoUri is kept in the instance state so a camera result can still find its
 * file after the fragment is recreated.
 */
package com.pelvetro.shanyinpro.activity.mainfragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvetro.jiguang.EventReporter;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.MyAccountBinding;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.account.UserRiskInfoActivity;
import com.pelvetro.shanyinpro.activity.myaccount.AccountSetActivity;
import com.pelvetro.shanyinpro.activity.myaccount.AuthenticationActivity;
import com.pelvetro.shanyinpro.activity.myaccount.DepositActivity;
import com.pelvetro.shanyinpro.activity.myaccount.SetActivity;
import com.pelvetro.shanyinpro.activity.withdraw.WithdrawAbleListActivity;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.base.BaseFragment;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.entity.Account;
import com.pelvetro.shanyinpro.utils.FileUtils;
import com.pelvetro.shanyinpro.utils.BitmapUtils;
import com.pelvetro.shanyinpro.utils.ImageUploader;
import com.pelvetro.shanyinpro.utils.PrefsUtils;
import com.pelvetro.shanyinpro.utils.VersionUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 我的页面
 */
public class MyAccountFragment extends BaseFragment {

    /**
     * Created once in onCreateView and kept alongside rootView; every view update in this class
     * goes through it.
     */
    private MyAccountBinding binding;
    /**
     * Set by casting the context in initWithContext and used as the Context for requests, Glide,
     * dialogs and intents; it stays null until that method runs.
     */
    private MainActivity activity;
    /**
     * 头像图标地址
     */
    private String avatarUrl;


    /**
     * Cached root view, reused on later onCreateView calls so the binding and the pull-to-refresh
     * handler are built only once.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_account, container, false);
            binding.setViewModel(new AccountClickHandler());

            binding.ptrFrame.setLastUpdateTimeRelateObject(this);
            binding.ptrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // The account request starts 1500 ms after the pull begins; the header stays
                    // shown until the request's success or error callback calls refreshComplete.
                    frame.postDelayed(() -> refreshData(), 1500L);
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull starts a refresh only when the content cannot scroll further up, so
                    // pulling inside a scrolled list scrolls it instead.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                private void refreshData() {
                    refresh();
                }
            });

            rootView = binding.getRoot();
        } else {
            // The cached view may still be attached to its previous parent, and a view that
            // already has a parent cannot be added to another, so it is detached before being
            // returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the camera output URI so compressCapturedPhoto can open the photo if the result
        // arrives after recreation; the views are then filled from whatever account AppState
        // already holds, without a request.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        bindViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }


    @Override
    protected void loadData() {
        // Fetches the account unless a refresh is pending while the real-name flag is unset; in
        // that case only the cached account is redrawn on the UI thread. Because saveAccount sets
        // that flag to true, after one successful fetch every later call goes to the network.
        if (!AppState.getInstance().isPendingRefresh()) {
            refresh();
        } else if (AppState.getInstance().isRealNameVerified()) {
            refresh();
        } else {
            activity.runOnUiThread(() -> refreshPage());
        }

    }

    private void refreshPage() {
        bindViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the disposable stored under the myAccount key in RxDisposableManager when the page
        // leaves the foreground.
        RxDisposableManager.getInstance().removeDisposable("myAccount");
    }

    /**
     * Both steps read AppState, so this redraws the cached account and changes nothing when none
     * is cached.
     */
    private void bindViews() {
        loadAvatar();
        showAccountInfo();
    }

    public void refresh() {
        requestAccount();
    }

    @Override
    protected void initWithContext(Context context) {
        this.activity = (MainActivity) context;
    }

    private void requestAccount() {
        // Sends the stored user name and token through the NetworkCheck transformer; both the
        // success and the error path call refreshComplete, so the pull header closes either way.
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
                .myAccount(AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(activity))
                .subscribe(new BaseObserver(activity, "MyAccountFragment_myAccount") {
                    @Override
                    protected void onHandleSuccess(Object t, String msg, String suggestAction) {
                        handleAccount((Account) t, msg, suggestAction);
                    }
                    protected void handleAccount(Account account, String msg, String suggestAction) {
                        // The account is cached before drawing because loadAvatar and
                        // showAccountInfo read AppState rather than this argument.
                        saveAccount(account);
                        loadAvatar();
                        showAccountInfo();
                        binding.ptrFrame.refreshComplete();
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        binding.ptrFrame.refreshComplete();
                        // The base fragment reports the failure as a toast.
                        onRequestError(e, BaseActivity.ERROR_HINT.TOAST);
                    }
                });
    }


    /**
     * Writes the image path to prefs under avator_url and the account to AppState, and after each
     * successful fetch sets the real-name flag to true and the card flag to false.
     */
    private void saveAccount(Account account) {
        PrefsUtils.putValue(activity, "avator_url", account.getImagePath());
        AppState.getInstance().setAccount(account);
        AppState.getInstance().setRealNameVerified(true);
        AppState.getInstance().setCardAuthorized(false);
    }

    /**
     * 加载头像图标
     */
    private void loadAvatar() {
        // No account cached means no load. VersionUtils turns the stored path into the load URL,
        // and Glide falls back to the default avatar image when loading fails.
        if (AppState.getInstance().getAccount() != null) {
            String imagePath = AppState.getInstance().getAccount().getImagePath();
            Glide.with(activity)
                    .load(VersionUtils.getImageUrl(imagePath))
                    .error(R.mipmap.ic_default_avator)
                    .into(binding.avatarView);
        }
    }

    /**
     * 显示账户信息
     */
    private void showAccountInfo() {
        Account account = AppState.getInstance().getAccount();
        if (account != null) {
            // The balance is appended after a yuan sign without formatting, so a balance of 12.5
            // shows as ¥12.5.
            binding.balanceText.setText("¥" + account.getBalance());
            if (!TextUtils.isEmpty(account.getPhoneNo())) {
                binding.nameText.setVisibility(View.VISIBLE);
                binding.nameText.setText(account.getPhoneNo());
            } else {
                binding.nameText.setVisibility(View.GONE);
            }
            // A null risk level name shows LV 1; any non-null name, even an empty one, is shown as
            // it is.
            if (account.getUserRiskLevelName() == null) {
                binding.riskInfoText.setText("LV 1");
            } else {
                binding.riskInfoText.setText(account.getUserRiskLevelName());
            }
            // AppState's approved flag takes precedence over the account's attestation code; when
            // it is not set, codes 04 and 01 each pick their own tip and every other code shows
            // the failure text.
            if (AppState.getInstance().isAttestationApproved()) {
                binding.authTipText.setText("实名认证成功");
            } else {
                if (account.getAttestation().equals("04")) {
                    binding.authTipText.setText("认证中");
                } else if (account.getAttestation().equals("01")) {
                    binding.authTipText.setText("未实名认证");
                } else {
                    binding.authTipText.setText("实名认证失败");
                }
            }
            binding.accountText.setText(AppState.getInstance().getUserName());
            binding.shopIdText.setText("商户编号:" + AppState.getInstance().getUserId());
        }
    }

    /**
     * 上传头像
     *
     * @param filePath
     */
    public void uploadAvatar(String filePath) {
        // Two stages: ImageUploader sends the local file, then the first returned URL goes to
        // modifyUserHead. The progress dialog is hidden on the success and failure paths of both
        // stages.
        showProgressDialog("正在上传头像");


        ImageUploader imageUploader = new ImageUploader(activity, new ImageUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(List<String> urls) {
                // Only the first URL is read because exactly one path is passed to upload below.
                RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
                        .modifyUserHead(AppState.getInstance().getUserName(), AppState.getInstance().getToken(), urls.get(0))
                        .compose(NetworkCheck.networkCheck(activity))
                        .subscribe(new BaseObserver(activity, "modifyUserHead") {
                            @Override
                            protected void onHandleSuccess(Object t, String msg, String suggestAction) {
                                handleAvatarUploaded((String) t, msg, suggestAction);
                            }
                            protected void handleAvatarUploaded(String t, String msg, String suggestAction) {
                                hideProgressDialog();
                                showToast("头像上传成功");
                                EventReporter.onCountEvent(activity, EventReporter.eventId10021, true, "头像上传成功");
                                // The path the server returns replaces the cached account's image
                                // path and the avator_url pref, and the refresh_account pref is
                                // set to true; this needs AppState to still hold an account.
                                avatarUrl = t;
                                PrefsUtils.putValue(activity, "refresh_account", true);
                                PrefsUtils.putValue(activity, "avator_url", avatarUrl);
                                AppState.getInstance().getAccount().setImagePath(avatarUrl);
                                loadAvatar();
                            }

                            @Override
                            protected void onHandleError(Throwable e) {
                                EventReporter.onCountEvent(activity, EventReporter.eventId10021, false, ExceptionHandler.handleException(e).message);
                                onRequestError(e, BaseActivity.ERROR_HINT.TOAST);
                                hideProgressDialog();
                            }
                        });
            }

            @Override
            public void onUploadFailure(String msg) {
                hideProgressDialog();
                showToast("上传失败！");
            }
        });
        List<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        imageUploader.upload(filePaths, ImageUploader.UploadType.SQFileUploadTypeIcon);
    }

    /**
     * Most recent decoded avatar. It is written on the worker threads in handlePickedPhotos and
     * compressCapturedPhoto and recycled at the start of the next onActivityResult.
     */
    public Bitmap avatarBitmap = null;

    /**
     * 打开图库
     */
    private void openPhotoPicker() {
        // One photo at most, no camera tile, GIFs allowed; request code 100 sends the result to
        // handlePickedPhotos.
        PhotoPickerIntent intent = new PhotoPickerIntent(activity);
        intent.setPhotoCount(1);
        intent.setShowCamera(false);
        intent.setShowGif(true);
        startActivityForResult(intent, 100);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        Intent shotIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes into the cache file avator.jpg through a FileProvider URI. The
        // authority must match the provider declared in the manifest, and the URI is kept in
        // photoUri so the result handler can read the file.
        File file = FileUtils.getCacheFile("avator.jpg");
        photoUri = FileProvider.getUriForFile(activity,
                "com.pelvetro.shanyinpro",
                file);
        // From Lollipop the platform copies EXTRA_OUTPUT into the intent's ClipData, so the flag
        // alone grants write access. Jelly Bean needs the URI set as ClipData by hand, and older
        // versions grant access to every app that can handle the capture intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            shotIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 使用ClipData手动添加临时权限
            ClipData clipData = ClipData.newUri(activity.getContentResolver(), "Aphoto", photoUri);
            shotIntent.setClipData(clipData);
            shotIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            //低版本遍历出所有Camera应用的Package名，手动依次授权。
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(shotIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        shotIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 101 sends the result to compressCapturedPhoto.
        startActivityForResult(shotIntent, 101);
    }

    private void requestCameraPermission() {
        // Camera and storage are requested together, and RxPermissions emits true only when both
        // are granted, so the option dialog needs both even if the user then picks from the
        // gallery.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> onPermissionResult(granted));
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            showAvatarDialog();
        } else {
            showToast("权限被禁止，无法启动拍照。");
        }
    }

    private void showAvatarDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("头像设置")
                .setItems(avatarOptions, (dialog, which) -> onAvatarOptionSelected(dialog, which))
                .show();
    }

    /**
     * URI of the camera output file: set by openCamera, saved and restored through the instance
     * state, and read by compressCapturedPhoto.
     */
    private Uri photoUri = null;

    private void onAvatarOptionSelected(DialogInterface dialog, int which) {
        // Index 0 of avatarOptions is the camera and any other index opens the picker, so the
        // order of that array decides which action runs.
        if (which == 0) {
            openCamera();
            dialog.dismiss();
        } else {
            openPhotoPicker();
            dialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The previous bitmap is recycled before a new result is handled. Image work runs on a new
        // plain thread so decoding and re-encoding stay off the main thread, and other request
        // codes or non-OK results only reach super.
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data != null) {
                new Thread(() -> handlePickedPhotos(data)).start();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            new Thread(() -> compressCapturedPhoto()).start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handlePickedPhotos(Intent data) {
        // Only the first selected path is used, matching the one-photo limit. The picked file
        // itself is overwritten with a sampled copy at quality 60, and that same path is uploaded.
        ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        avatarBitmap = BitmapUtils.decodeSampledBitmap(selectedPhotos.get(0));
        // 覆盖原来的照片文件
        BitmapUtils.saveBitmapToFile(avatarBitmap, selectedPhotos.get(0), 60);
        uploadAvatar(selectedPhotos.get(0));
    }

    private void compressCapturedPhoto() {
        // Reads the full camera output through the content resolver, saves it to the cache at
        // quality 70, decodes a sampled copy of that file and saves it under the same cache name
        // at quality 70 again, then uploads that path. An empty path stops before upload with a
        // toast, and a missing file is only logged. The descriptor is closed in finally on every
        // path.
        final ContentResolver resolver = activity.getContentResolver();
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = resolver.openFileDescriptor(photoUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            String path = BitmapUtils.saveBitmapToCache(bitmap, "avator.jpg", 70);
            avatarBitmap = BitmapUtils.decodeSampledBitmap(path);
            path = BitmapUtils.saveBitmapToCache(avatarBitmap, "avator.jpg", 70);
            if (TextUtils.isEmpty(path)) {
                showToast("图片保存失败");
                return;
            }
            uploadAvatar(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compared with the tag of a confirmed dialog in onConformClick; a match opens the dialer.
     */
    private String dialTag = "";

    @Override
    public void onConformClick(String tag) {
        super.onConformClick(tag);
        // ACTION_DIAL only fills in the number in the dialer and does not place the call, so no
        // call permission is needed.
        if (tag.equals(dialTag)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:400-555-0100");
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * onAvatarOptionSelected treats index 0 as the camera and index 1 as the gallery picker, so
     * this order must stay in step with it.
     */
    private String[] avatarOptions = new String[]{"拍一张照片", "选择照片"};


    /**
     * Set as the binding's viewModel. Each method receives the clicked View, which none of them
     * reads.
     */
    public class AccountClickHandler {

        /**
         * The option dialog appears only after both permissions are granted; a denial only shows a
         * toast.
         */
        public void onAvatarClick(View view) {
            requestCameraPermission();
        }

        /**
         * 触发设置按钮
         *
         * @param view
         */
        public void onSettingsClick(View view) {
            startActivity(new Intent(activity, SetActivity.class));
        }

        public void onAccountSetClick(View view) {
            startActivity(new Intent(activity, AccountSetActivity.class));
        }

        /**
         * 触发实名认真按钮点击
         *
         * @param view
         */
        public void onAuthenticationClick(View view) {
            EventReporter.onCountEvent(activity, EventReporter.eventId10017);
            startActivity(new Intent(activity, AuthenticationActivity.class));
        }

        /**
         * The click event is reported either way; the withdraw list opens only when AppState's
         * approved flag is set, and otherwise a toast asks for real-name verification.
         */
        public void onWithdrawClick(View view) {
            EventReporter.onCountEvent(activity, EventReporter.eventId1001601);
            if (AppState.getInstance().isAttestationApproved()) {
                startActivity(new Intent(activity, WithdrawAbleListActivity.class));
            } else {
                Toast.makeText(activity, "请完成实名认证", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 处理充值
         *
         * @param view
         */
        public void onDepositClick(View view) {
            EventReporter.onCountEvent(activity, EventReporter.eventId10027);
            startActivity(new Intent(activity, DepositActivity.class));
        }

        /**
         * 查看用户风险级别
         *
         * @param view
         */
        public void onRiskClick(View view) {
            // Reads the risk id and name from the cached account, so AppState must hold one here;
            // a null name is passed on as null.
            EventReporter.onCountEvent(activity, EventReporter.eventId10029);
            Intent intent = new Intent(activity, UserRiskInfoActivity.class);
            intent.putExtra("riskId", AppState.getInstance().getAccount().getUserRiskLevelId());
            intent.putExtra("riskName", AppState.getInstance().getAccount().getUserRiskLevelName());
            startActivity(intent);
        }
    }
}
