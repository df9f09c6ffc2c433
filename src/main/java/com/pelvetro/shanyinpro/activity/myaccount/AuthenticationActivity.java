/*
 * Collects real-name verification data. On start it requests permissions, fills the resident
 * province and city from a location fix, and loads the user's current verification record to
 * choose between the status panel and the input form. Photos taken with the system camera, or
 * returned by recognition screens, are decoded and recompressed on an io thread. Their cache paths
 * are kept in fields that survive recreation through the saved bundle. Submitting validates the
 * form, uploads the three images on a worker thread and sends the text fields with the returned
 * image ids; confirming the success dialog switches the view to the in-review state.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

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
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.kernal.bankcard.utils.AppManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.IncludeContainerBinding;
import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.base.DebouncedClickListener;
import com.pelvetro.shanyinpro.location.LocationHelper;
import com.pelvetro.shanyinpro.location.LocationCallback;
import com.pelvetro.shanyinpro.entity.UserAuthDetailEntity;
import com.pelvetro.shanyinpro.entity.UserAuthEntity;
import com.pelvetro.shanyinpro.fragment.CitySelectFragment;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.cache.RequestTagManager;
import com.pelvetro.shanyinpro.utils.ImageUploader;
import com.pelvetro.shanyinpro.utils.FileUtils;
import com.pelvetro.shanyinpro.utils.HighLightGuide;
import com.pelvetro.shanyinpro.utils.BitmapUtils;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.Validators;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.shanyinpro.widgets.MsgButtonHelper;
import com.pelvetro.shanyinpro.widgets.TopBarHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证界面
 */
public class AuthenticationActivity extends BaseActivity {

    /*裁剪后的证件图片地址*/
    public static String cutPagePath = "";
    /*全幅图片地址*/
    public static String fullPagePath = "";
    private TopBarHelper topBarHelper;
    /**
     * Every widget access below goes through this binding, so it must be set in onCreate before
     * initView runs. authUnauthLayout holds the form controls and authStatusLayout holds the
     * status panel.
     */
    private IncludeContainerBinding binding;

    // 输入框中的相关字段
    private String name, idNumber,sameNameCardNumber, phone;
    //验证码
    private String verifyCode = "", remark = "";

    /**
     * Built from the server record in loadAuthInfo and later edited by onConformClick.
     * updateAuthStatusView reads its status, so it must be assigned before that method runs.
     */
    private UserAuthEntity userAuth;

    /**
     * Both panels are found by id in initView and stay hidden until the loaded status picks one.
     * For the four handled status codes one panel is shown and the other hidden; any other status
     * leaves both hidden.
     */
    private View authFormView, authStatusView;

    /**
     * Cache paths of the recompressed front, back and hand-held photos, null until a photo has
     * been processed. checkInput requires all three and uploadImages sends them in this order.
     * They are saved across recreation and deleted on destroy or after a successful submit.
     */
    private String image1Path, image2Path, image3Path;
    /**
     * Content Uris handed to the camera as EXTRA_OUTPUT. onActivityResult reads the one that
     * matches the request code to find the captured file.
     */
    private Uri photoUri1 = null, photoUri2 = null, photoUri3 = null;

    /**
     * Fixed cache file names, so retaking a photo reuses the same name. They also act as keys: the
     * compress methods compare saveName against them to decide which path field to set.
     */
    private String image1Name = "auth1.jpg", image2Name = "auth2.jpg", image3Name = "auth3.jpg";
    /**
     * Set once the user taps re-verify and kept in the saved bundle. After recreation, a rejected
     * record therefore still shows the form instead of the status panel.
     */
    private boolean reAuth = false;

    /**
     * Resident address. The codes are only set by the city picker, while the names can also come
     * from the location fix; checkInput checks only the names.
     */
    private String provinceCode = "", province = "", cityCode = "", city = "";
    /**
     * Cleared when the typed phone is a valid mobile number equal to the logged-in user name.
     * checkInput demands a verification code only while this is true.
     */
    private boolean needVerifyCode = true;


    /**
     * The layout is bound before initView because initView and everything after it reach widgets
     * through binding. The permission request then starts the location lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_authentication);
        initView();
        requestLocationPermissions();
    }

    /**
     * All five permissions are requested in one RxPermissions call, which emits a single combined
     * boolean that is true only when every permission is granted. Refusing any one of them, even
     * the camera, therefore also skips location.
     */
    private void requestLocationPermissions() {

        new RxPermissions(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> onLocationPermissionResult(granted));
    }

    /**
     * On refusal the address row is enabled at once so the user can pick a city by hand. On
     * approval the same happens later, when the location callback fires.
     */
    private void onLocationPermissionResult(Boolean granted) throws Exception {
        if (granted) {// 权限被允许
            startLocation();
        } else {
            onLocationFinished();
            showShortToast("权限被禁止，无法获取定位，您可以打开定位设置后自动获取，或手动选择。");
        }
    }

    private void startLocation() {
        LocationHelper helper = new LocationHelper(this, new LocationCallback() {
            @Override
            public void onLocationReceived(final BDLocation bdLocation) {
                onLocationFinished();
                log("获取到的省份：" + bdLocation.getProvince() + "城市：" + bdLocation.getCity());
                // String.valueOf turns a null province or city into the text "null", which the
                // check below treats like "unknow". For example, a null province becomes "null",
                // both names are cleared and the address label keeps its previous text.
                province = String.valueOf(bdLocation.getProvince());
                city = String.valueOf(bdLocation.getCity());
                if (province.toLowerCase().equals(("unknow"))
                        || province.toLowerCase().equals(("null"))
                        || city.toLowerCase().equals(("unknow"))
                        || city.toLowerCase().equals(("null"))) {
                    province = "";
                    city = "";
                } else {
                    binding.authUnauthLayout.tvAddress.setText(province + " " + city);
                }
            }

            @Override
            public void onLocationFailed() {
                onLocationFinished();
            }
        });
        helper.start();
    }


    /*定位结束或者无权限后，显示地址并允许手动选择*/
    public void onLocationFinished() {
        // Reached on location success, location failure and permission refusal alike. It swaps the
        // progress indicator for the address label and enables the row whose click opens the city
        // picker.
        binding.authUnauthLayout.addressLL.setClickable(true);
        binding.authUnauthLayout.locationProgress.setVisibility(View.GONE);
        binding.authUnauthLayout.tvAddress.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // File deletion runs on a plain background thread so disk work does not block teardown.
        // That thread reads the path fields after the activity is destroyed.
        new Thread(this::deleteCachedImages).start();
    }

    /**
     * Removes whichever cached photos have a path. Null paths, meaning the photo was never
     * processed, are skipped.
     */
    private void deleteCachedImages() {
        if (image1Path != null) {
            FileUtils.deleteFile(image1Path);
        }
        if (image2Path != null) {
            FileUtils.deleteFile(image2Path);
        }
        if (image3Path != null) {
            FileUtils.deleteFile(image3Path);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        log("onSaveInstanceState");
        // Only non-null paths are stored. An absent key restores as null through getString, which
        // matches the initial state.
        if (image1Path != null) {
            outState.putString("img1", image1Path);
        }
        if (image2Path != null) {
            outState.putString("img2", image2Path);
        }
        if (image3Path != null) {
            outState.putString("img3", image3Path);
        }
        log("reAuth-->" + reAuth);
        outState.putBoolean("reAuth", reAuth);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        log("onRestoreInstanceState");
        image1Path = savedInstanceState.getString("img1");
        image2Path = savedInstanceState.getString("img2");
        image3Path = savedInstanceState.getString("img3");
        reAuth = savedInstanceState.getBoolean("reAuth");
        log("reAuth-->" + reAuth);
        try {
            // Any exception while redrawing thumbnails is swallowed, so the restored paths and
            // reAuth are kept even if an image cannot be shown.
            restoreImages();
        } catch (Exception e) {
            e.toString();
        }
    }

    private void restoreImages() {
        // Uses a fixed 400×400 request size, whereas the result handlers size thumbnails to the
        // ImageView's current width and height.
        binding.authUnauthLayout.imgPhoto1.setImageBitmap(BitmapUtils.decodeThumbnail(image1Path, 400, 400));
        binding.authUnauthLayout.imgPhoto2.setImageBitmap(BitmapUtils.decodeThumbnail(image2Path, 400, 400));
        binding.authUnauthLayout.imgHand.setImageBitmap(BitmapUtils.decodeThumbnail(image3Path, 400, 400));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Wires the form: input hints, one debounced listener per clickable control, the phone watcher
     * and the certificate-type spinner. It also starts loadAuthInfo, whose result later chooses
     * the visible panel.
     */
    protected void initView() {
        topBarHelper = new TopBarHelper(this);
        topBarHelper.setTitle("实名认证");
        InputUtils.setHintWithSize(binding.authUnauthLayout.etName, getString(R.string.msg_please_input_name), 14);
        InputUtils.setHintWithSize(binding.authUnauthLayout.etVerifyCode, getString(R.string.msg_please_input_verify_code), 14);
        InputUtils.setHintWithSize(binding.authUnauthLayout.etIdNumber, getString(R.string.msg_please_input_identity_num), 14);
        InputUtils.setHintWithSize(binding.authUnauthLayout.etCardNumber, "请输入本人信用卡卡号", 14);
        InputUtils.setHintWithSize(binding.authUnauthLayout.etPhone, "请输入预留手机号", 14);
        binding.authUnauthLayout.btnPhoto1.setOnClickListener(new AuthClickListener());
        binding.authUnauthLayout.btnPhoto2.setOnClickListener(new AuthClickListener());
        binding.authUnauthLayout.imgHand.setOnClickListener(new AuthClickListener());
        binding.authUnauthLayout.btnOk.setOnClickListener(new AuthClickListener());
        // Both panels start hidden so neither is visible before the server status is known.
        authFormView = findViewById(R.id.layout_1);
        authFormView.setVisibility(View.GONE);
        authStatusView = findViewById(R.id.layout_2);
        authStatusView.setVisibility(View.GONE);
        binding.authStatusLayout.btnReauth.setOnClickListener(new AuthClickListener());
        // 设置点击事件
        binding.authUnauthLayout.addressLL.setOnClickListener(new AuthClickListener());
        loadAuthInfo();

        // msgButtonHelper is not declared in this class, so it comes from the base class; here it
        // wraps the get-code button.
        msgButtonHelper = new MsgButtonHelper(binding.authUnauthLayout.btnGetmsg);
        binding.authUnauthLayout.btnGetmsg.setOnClickListener(new AuthClickListener());

        binding.authUnauthLayout.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s. For example, typing the last digit of the
                // account's own 11-digit number hides the three code rows and clears
                // needVerifyCode, and deleting one digit brings them back.
                String inputPhone = binding.authUnauthLayout.etPhone.getText().toString();
                if (!TextUtils.isEmpty(inputPhone) &&
                        Validators.isMobile(inputPhone) &&
                        inputPhone.equals(AppState.getInstance().getUserName())) {
                    binding.authUnauthLayout.verifyTypeRow.setVisibility(View.GONE);
                    binding.authUnauthLayout.verifyCodeDivider.setVisibility(View.GONE);
                    binding.authUnauthLayout.verifyCodeRow.setVisibility(View.GONE);
                    needVerifyCode = false;
                } else {
                    binding.authUnauthLayout.verifyTypeRow.setVisibility(View.VISIBLE);
                    binding.authUnauthLayout.verifyCodeDivider.setVisibility(View.VISIBLE);
                    binding.authUnauthLayout.verifyCodeRow.setVisibility(View.VISIBLE);
                    needVerifyCode = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_spinner_verify,
                getResources().getStringArray(R.array.verify_type));
        binding.authUnauthLayout.spinnerVerifyType.setAdapter(adapter);
        binding.authUnauthLayout.spinnerVerifyType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps spinner position 0 to "01" and position 1 to "02" in certType; any other
                // position keeps the previous value.
                switch (position) {
                    case 0:
                        certType = "01";
                        break;
                    case 1:
                        certType = "02";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * A separate instance is attached to each control. DebouncedClickListener forwards clicks to
     * onDebouncedClick, where the switch routes by view id.
     */
    private class AuthClickListener extends DebouncedClickListener {

        @Override
        public void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    submit();
                    break;
                case R.id.addressLL: // 去设置常住地址
                    // The picker callback sets all four address fields, then applies the same
                    // "unknow"/"null" filter as the location callback. The filter clears only the
                    // names; the codes stay as picked.
                    CitySelectFragment.newInstance(new CitySelectFragment.CitySelectListener() {
                        @Override
                        public void onCitySelected(String provinceCode, String _province, String cityCode, String _city) {
                            AuthenticationActivity.this.provinceCode = provinceCode;
                            province = _province;
                            AuthenticationActivity.this.cityCode = cityCode;
                            city = _city;
                            if (province.toLowerCase().equals(("unknow"))
                                    || province.toLowerCase().equals(("null"))
                                    || city.toLowerCase().equals(("unknow"))
                                    || city.toLowerCase().equals(("null"))) {
                                province = "";
                                city = "";
                            } else {
                                binding.authUnauthLayout.tvAddress.setText(province + " " + city);
                            }
                        }
                    }).show(getSupportFragmentManager(), "");
                    break;
                case R.id.btn_photo1:
                    // Codes 101, 102 and 103 tag the front, back and hand-held photos. The same
                    // code travels through the permission request, openCamera's choice of Uri and
                    // onActivityResult.
                    requestCameraPermission(101);
                    break;
                case R.id.btn_photo2:
                    requestCameraPermission(102);
                    break;
                case R.id.img_hand:
                    requestCameraPermission(103);
                    break;
                case R.id.btn_getmsg:
                    requestVerifyCode();
                    break;
                case R.id.btn_reauth:
                    // Shows the form and sets reAuth, so a later status refresh of a rejected
                    // record keeps the form visible.
                    authStatusView.setVisibility(View.GONE);
                    authFormView.setVisibility(View.VISIBLE);
                    reAuth = true;
                    break;
            }
        }
    }

    /**
     * Checks only that the phone is non-empty and 11 characters long, not the mobile pattern used
     * by checkInput. It then asks for a code tagged with the realinfo action.
     */
    public void requestVerifyCode() {
        phone = binding.authUnauthLayout.etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入信用卡预留手机号");
        } else {
            if (phone.length() == 11) {
                getMsg(phone, RequestTagManager.RequestAction.realinfo);
            } else {
                showShortToast(getStrings(R.string.msg_mobil_phone_number_length_error));
            }
        }
    }

    /**
     * The lambda captures requestCode, so once permission is granted the camera opens for the same
     * photo slot.
     */
    private void requestCameraPermission(final int requestCode) {

        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> onCameraPermissionResult(requestCode, granted));
    }

    private void onCameraPermissionResult(int requestCode, Boolean granted) throws Exception {
        if (granted) {// 权限被允许
            openCamera(requestCode);
        } else {
            showShortToast("权限被禁止，无法启动拍照。");
        }
    }

    /**
     * Builds an ACTION_IMAGE_CAPTURE intent that writes the full-size photo to a cache file
     * exposed through FileProvider. getUriForFile throws IllegalArgumentException if the file is
     * not under a path configured for that authority.
     */
    private void openCamera(int requestCode) {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri imageUri = null;
        // Each Uri is stored in its matching field because onActivityResult needs it to read the
        // photo back. An unknown code leaves imageUri null.
        switch (requestCode) {
            case 101:
                photoUri1 = FileProvider.getUriForFile(this, "com.pelvetro.shanyinpro", FileUtils.getCacheFile(image1Name));
                imageUri = photoUri1;
                break;
            case 102:
                photoUri2 = FileProvider.getUriForFile(this, "com.pelvetro.shanyinpro", FileUtils.getCacheFile(image2Name));
                imageUri = photoUri2;
                break;
            case 103:
                photoUri3 = FileProvider.getUriForFile(this, "com.pelvetro.shanyinpro", FileUtils.getCacheFile(image3Name));
                imageUri = photoUri3;
                break;
        }
        // The camera app needs write access to the Uri. From Lollipop only the flag is added. On
        // Jelly Bean to KitKat the Uri is also attached as ClipData so the flag covers it. On
        // older releases every activity that can handle the intent is granted access explicitly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            intent.setClipData(ClipData.newUri(getContentResolver(), "Aphoto", imageUri));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            List<ResolveInfo> resInfoList = this.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                grantUriPermission(resolveInfo.activityInfo.packageName, imageUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        // 设置系统相机拍摄照片完成后图片文件的存放地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // resolveActivity returns null when no app handles image capture; nothing is then started
        // and the tap has no visible effect.
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            this.startActivityForResult(intent, requestCode);
        }
    }

    /*
      用户实名认证信息
     */
    private void loadAuthInfo() {
        // Fetches the record using the stored user name and token, with NetworkCheck.networkCheck
        // applied to the stream before subscription.
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
                .getAuthInfo(AppState.getInstance().getUserName(), AppState.getInstance().getToken())
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<UserAuthDetailEntity>(this, "getAuthInfo"){

                    @Override
                    protected void onHandleSuccess(UserAuthDetailEntity data, String message, String suggestAction) {
                        updateAuthInfo(data, message, suggestAction);
                    }

                    // Copies only non-empty name, sid and status into a fresh UserAuthEntity, so
                    // absent values keep the entity's defaults. remark keeps its previous value
                    // when the server sends none. The entity is also published to AppState before
                    // the view update.
                    protected void updateAuthInfo(UserAuthDetailEntity data, String message, String suggestAction) {
                        userAuth = new UserAuthEntity();
                        if (!TextUtils.isEmpty(data.getName())) {
                            userAuth.setName(data.getName());
                        }
                        if (!TextUtils.isEmpty(data.getSid())) {
                            userAuth.setSid(data.getSid());
                        }
                        if (!TextUtils.isEmpty(data.getStatus())) {
                            userAuth.setStatus(data.getStatus());
                        }
                        if (!TextUtils.isEmpty(data.getRemark())) {
                            remark = data.getRemark();
                        }
                        AppState.getInstance().setUserAuth(userAuth);

                        postUpdateAuthStatus();
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        onRequestError(e, ERROR_HINT.TOAST);
                    }
                });

    }

    private void postUpdateAuthStatus() {
        // Posts the refresh through runOnUiThread because it is reached from network and dialog
        // callbacks. runOnUiThread runs it immediately when already on the UI thread.
        runOnUiThread(this::updateAuthStatusView);
    }

    private void updateAuthStatusView() {

        String status = userAuth.getStatus();

        // Chooses the panel by status code. "01" shows the form. "02" shows the panel with the
        // remark and no re-verify button. "03" (rejected) shows the panel, or the form when reAuth
        // is set, always with the re-verify button and red failure text. "04" shows the in-review
        // panel.
        if (status.equals("01")) {
            authStatusView.setVisibility(View.GONE);
            authFormView.setVisibility(View.VISIBLE);
        } else if (status.equals("02")) {
            authStatusView.setVisibility(View.VISIBLE);
            authFormView.setVisibility(View.GONE);
            binding.authStatusLayout.tvAuthStatus.setText(remark);
            binding.authStatusLayout.btnReauth.setVisibility(View.GONE);
        } else if (status.equals("03")) { // 拒绝
            if (reAuth) {
                authStatusView.setVisibility(View.GONE);
                authFormView.setVisibility(View.VISIBLE);
            } else {
                authStatusView.setVisibility(View.VISIBLE);
                authFormView.setVisibility(View.GONE);
            }
            binding.authStatusLayout.btnReauth.setVisibility(View.VISIBLE);
            binding.authStatusLayout.imgAuthStatus.setImageResource(R.mipmap.auth_fail);
            binding.authStatusLayout.tvAuthStatus.setText("认证失败原因：" + remark);
            binding.authStatusLayout.tvAuthStatus.setTextColor(ContextCompat.getColor(this, R.color.colorRed));
        } else if (status.equals("04")) { // 审核中
            authStatusView.setVisibility(View.VISIBLE);
            authFormView.setVisibility(View.GONE);
            binding.authStatusLayout.imgAuthStatus.setImageResource(R.mipmap.auth_process);
            binding.authStatusLayout.tvAuthStatus.setText("认证中");
            binding.authStatusLayout.btnReauth.setVisibility(View.GONE);
        }
        // The name and masked ID number are written for every status, including statuses that show
        // the form.
        binding.authStatusLayout.tvSid.setText(InputUtils.maskMiddle(userAuth.getSid()));//身份证号码中间*隐藏
        binding.authStatusLayout.tvName.setText(userAuth.getName());//姓名

    }


    /**
     * Copies every input into the member fields that submitAuthInfo later sends, so it must run
     * before the upload. Name, ID and card number lose all whitespace; phone and code are taken as
     * typed. The checks stop at the first failure, show a toast or dialog and return false.
     */
    private boolean checkInput() {
        name = binding.authUnauthLayout.etName.getText().toString().replaceAll("\\s*", "");
        idNumber = binding.authUnauthLayout.etIdNumber.getText().toString().replaceAll("\\s*", "");
        sameNameCardNumber = binding.authUnauthLayout.etCardNumber.getText().toString().replaceAll("\\s*", "");
        phone = binding.authUnauthLayout.etPhone.getText().toString();
        verifyCode = binding.authUnauthLayout.etVerifyCode.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showShortToast("请输入真实姓名");
            return false;
        } else if (name.contains(" ")) {
            showDialog("姓名不能有空格", false);
            return false;
        }
        if (TextUtils.isEmpty(idNumber)) {
            showShortToast("请输入身份证号码");
            return false;
        } else if (!Validators.isIdCard(idNumber)) {
            showShortToast("身份证号码格式有误，请重新输入");
            return false;
        } else if (TextUtils.isEmpty(sameNameCardNumber)) {
            showShortToast("请输入同名行用卡卡号");
            return false;
        }

        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入信用卡预留手机号");
            return false;
        } else if (!Validators.isMobile(phone)) {
            showShortToast("手机号格式有误，请重新输入");
            return false;
        }

        if (needVerifyCode && TextUtils.isEmpty(verifyCode)) {
            showShortToast(getStrings(R.string.msg_please_input_verify_code));
            return false;
        }

        // All three photo paths are required; each is set only after its photo has been decoded
        // and recompressed.
        if (TextUtils.isEmpty(image1Path) || TextUtils.isEmpty(image2Path) || TextUtils.isEmpty(image3Path)) {
            showShortToast("请设置身份证照片或手持身份证照片");
            return false;
        }

        // Only the names are checked, so an address filled by the location fix passes with empty
        // province and city codes.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            showShortToast("请选择常住地址");
            return false;
        }


        return true;
    }

    /**
     * The progress dialog stays up until an upload or submit callback hides it. The upload is
     * started on a new thread.
     */
    private void submit() {

        if (checkInput()) {
            showProgressDialog("实名认证信息提交中...");
            new Thread(this::uploadImages).start();
        }
    }

    /**
     * The list order front, back, hand-held is the order submitAuthInfo relies on when it picks
     * ids by index.
     */
    private void uploadImages() {
        ImageUploader helper = null;
        try {
            helper = new ImageUploader(this, new ImageUploader.UploadCallback() {
                @Override
                public void onSuccess(List<String> imageIds) {
                    // Fewer than three ids counts as a failed upload. For example, two ids
                    // returned for three images shows the upload-failed toast instead of
                    // submitting.
                    if (imageIds.size() < 3) {
                        hideProgressDialog();
                        showShortToast(getStrings(R.string.text_img_upload_failed));
                    } else {
                        submitAuthInfo(imageIds);
                    }
                }

                @Override
                public void onFailure(String error) {
                    hideProgressDialog();
                    showShortToast("实名数据上传失败！");
                }
            });
            List<String> imgList = new ArrayList<>();
            imgList.add(image1Path);
            imgList.add(image2Path);
            imgList.add(image3Path);
            helper.upload(imgList, ImageUploader.UploadType.SQFileUploadTypeIDCard);

        } catch (Exception e) {
            // Any exception while building the uploader or starting the upload is printed and
            // reported with a generic error dialog.
            e.printStackTrace();
            showDialog("未知错误", false);
        }

    }

    private void submitAuthInfo(List<String> imageIds) {
        // imageIds keeps the order of imgList in uploadImages: index 0 is the front photo, 1 the
        // back and 2 the hand-held one. authV4 takes the hand-held id first, so returned ids [a,
        // b, c] are sent as c, a, b.
        RetrofitClient.getInstance().getRetrofit().create(UserServices.class)
                .authV4(AppState.getInstance().getUserName(), AppState.getInstance().getToken(),
                        name, idNumber, sameNameCardNumber, phone, provinceCode, cityCode, province, city,
                        verifyCode, imageIds.get(2), imageIds.get(0), imageIds.get(1))
                .compose(NetworkCheck.networkCheck(this))
                .subscribe(new BaseObserver<String>(this, "modifyUserHead") {

                    @Override
                    protected void onHandleSuccess(String data, String message, String suggestAction) {
                        onSubmitSuccess(data, message, suggestAction);
                    }

                    // Marks the user as verified in AppState, deletes the three cached photos,
                    // notifies other screens through a local broadcast and shows the server
                    // message in a dialog. That message is kept in successMessage so
                    // onConformClick can recognise this dialog.
                    protected void onSubmitSuccess(String data, String message, String suggestAction) {
                        hideProgressDialog();
                        AppState.getInstance().setRealNameVerified(true);
                        FileUtils.deleteFile(image1Path);
                        FileUtils.deleteFile(image2Path);
                        FileUtils.deleteFile(image3Path);
                        successMessage = message;
                        LocalBroadcastManager.getInstance(AuthenticationActivity.this)
                                .sendBroadcast(new Intent("shanyinproaction_update_account"));
                        showDialog(message, false);
                        // 首次提交实名认证后记录标记
                        if(!HighLightGuide.getHighLightFlag().isTryAuth()){
                            HighLightGuide.saveHighLightFlag(HighLightGuide.getHighLightFlag().setTryAuth(true));
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // On error, the progress dialog is hidden before the base class shows the
                        // toast, so the user can retry from the same form.
                        hideProgressDialog();
                        onRequestError(e, ERROR_HINT.TOAST);
                    }
                });
    }

    /**
     * Holds the text of the success dialog; onConformClick compares the confirmed dialog id
     * against it.
     */
    private String successMessage = "";

    /*验证类型*/
    private String certType = "01";

    /**
     * Front-side recognition fields, filled by a code 104 result with status "02"; in this class
     * they are only stored and logged.
     */
    private String ocrName = "";
    private String ocrSex = "";
    private String ocrRace = "";
    private String ocrBirth = "";
    private String ocrAddress = "";
    private String ocrSid = "";
    private String govOrg = "";

    /**
     * Back-side recognition fields, filled by a code 105 result with status "02"; in this class
     * they are only stored and logged.
     */
    private String validFrom = "";

    private String issuer = "";

    private String validUntil = "";

    /**
     * Exception text and status code of the last recognition result; each 104 or 105 result
     * overwrites both.
     */
    private String ocrException = "";

    private String ocrStatusCode = "";
    /*正面是否识别成功*/
    private boolean frontOcrSuccess = false;
    /*背面是否识别成功*/
    private boolean backOcrSuccess = false;

    /**
     * Only confirming the success dialog matches successMessage. The local record then takes
     * status "04" with the submitted name and ID, so the in-review panel appears without reloading
     * from the server.
     */
    @Override
    public void onConformClick(String id) {
        super.onConformClick(id);
        if (id.equals(successMessage)) {
            userAuth.setName(name);
            userAuth.setSid(idNumber);
            userAuth.setStatus("04");
            remark = "认证中";
            postUpdateAuthStatus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves images and fields untouched and shows no progress
        // dialog.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            // 获取、存储、显示图片
            showProgressDialog("处理中。。。");
            if (requestCode == 101) {
                // photoUri1 was set by openCamera for code 101 and the camera wrote the photo
                // there. loadImageFromUri recompresses it under image1Name and sets image1Path.
                LogUtils.logDebugWithTag("imageUri1", photoUri1.getPath());
                loadImageFromUri(photoUri1, image1Name, binding.authUnauthLayout.imgPhoto1);
            } else if (requestCode == 102) {
                LogUtils.logDebugWithTag("imageUri2", photoUri2.getPath());
                loadImageFromUri(photoUri2, image2Name, binding.authUnauthLayout.imgPhoto2);
            } else if (requestCode == 103) {
                LogUtils.logDebugWithTag("imageUri3", photoUri3.getPath());
                loadImageFromUri(photoUri3, image3Name, binding.authUnauthLayout.imgHand);
            } else if (requestCode == 104) {
                // Closes the recognition screens through that library's activity manager before
                // the result extras are read.
                com.kernal.passport.sdk.utils.AppManager.getAppManager().finishAllActivity();
                ocrStatusCode = data.getStringExtra("code");
                ocrException = data.getStringExtra("exception");
                log("code:" + ocrStatusCode);
                log("exception:" + ocrException);
                // Status "01" shows the exception text. Status "03" uses the full image as the
                // front photo. Status "02" stores the recognised fields and uses the cropped
                // image. In the last two cases loadImageFromPath's callbacks hide the dialog.
                if (ocrStatusCode.equals("01")) {
                    //识别失败
                    showShortToast(ocrException);
                    hideProgressDialog();
                } else if (ocrStatusCode.equals("03")) {
                    // 识别页面失败，但正面采集到
                    frontOcrSuccess = false;
                    // 拍摄或者相册得到的全幅图
                    fullPagePath = data.getStringExtra("fullPagePath");
                    log("fullPagePath:" + fullPagePath);
                    if (!TextUtils.isEmpty(fullPagePath)) {
                        loadImageFromPath(fullPagePath, image1Name, binding.authUnauthLayout.imgPhoto1);
                    }


                } else if (ocrStatusCode.equals("02")) {
                    //识别成功
                    frontOcrSuccess = true;
                    ocrName = data.getStringExtra("ocr_name");
                    ocrSex = data.getStringExtra("ocr_sex");
                    ocrRace = data.getStringExtra("ocr_race");
                    ocrBirth = data.getStringExtra("ocr_birth");
                    ocrAddress = data.getStringExtra("ocr_addrdss");
                    ocrSid = data.getStringExtra("ocr_sid");
                    cutPagePath = data.getStringExtra("cutPagePath");
                    log("ocr_name:" + ocrName);
                    log("ocr_sex:" + ocrSex);
                    log("ocr_race:" + ocrRace);
                    log("ocr_birth:" + ocrBirth);
                    log("ocr_addrdss:" + ocrAddress);
                    log("ocr_sid:" + ocrSid);
                    log("exception:" + ocrException);

                    if (!TextUtils.isEmpty(cutPagePath)) {
                        loadImageFromPath(cutPagePath, image1Name, binding.authUnauthLayout.imgPhoto1);
                    }
                }
            } else if (requestCode == 105) {
                com.kernal.passport.sdk.utils.AppManager.getAppManager().finishAllActivity();
                ocrStatusCode = data.getStringExtra("code");
                ocrException = data.getStringExtra("exception");
                // The back-side result follows the same three statuses as code 104, targeting
                // image2Name and the back image view.
                log("cutPagePath:" + cutPagePath);
                if (ocrStatusCode.equals("01")) {
                    //识别失败
                    hideProgressDialog();
                    showShortToast(ocrException);

                } else if (ocrStatusCode.equals("03")) {
                    // 识别页面失败，但背面采集到
                    backOcrSuccess = false;
                    // 拍摄或者相册得到的全幅图
                    fullPagePath = data.getStringExtra("fullPagePath");
                    log("fullPagePath:" + fullPagePath);
                    if (!TextUtils.isEmpty(fullPagePath)) {
                        loadImageFromPath(fullPagePath, image2Name, binding.authUnauthLayout.imgPhoto2);
                    }


                } else if (ocrStatusCode.equals("02")) {
                    //识别成功
                    backOcrSuccess = true;
                    govOrg = data.getStringExtra("ocr_gov");
                    validFrom = data.getStringExtra("ocr_time");
                    issuer = data.getStringExtra("ocr_publish");
                    validUntil = data.getStringExtra("ocr_credPeriod");
                    cutPagePath = data.getStringExtra("cutPagePath");

                    if (!TextUtils.isEmpty(cutPagePath)) {
                        loadImageFromPath(cutPagePath, image2Name, binding.authUnauthLayout.imgPhoto2);
                    }


                    log("ocr_gov:" + govOrg);
                    log("ocr_time:" + validFrom);
                    log("ocr_publish:" + issuer);
                    log("ocr_credPeriod:" + validUntil);
                }
            } else if (requestCode == 106) {
                hideProgressDialog();
                AppManager.getAppManager().finishAllActivity();
                // Success value 2 means a card was read. The number fills the card field and, when
                // present, the pixel array is drawn as a 400×80 ARGB image. The array must hold at
                // least 32,000 ints, otherwise createBitmap throws and the catch below handles it.
                int success = data.getIntExtra("Success", 0);
                if (success == 2) {
                    String cardNo = data.getStringExtra("CardNum");
                    int[] pixelValues = data.getIntArrayExtra("PicNum");
                    if (pixelValues != null) {
                        //显示银行卡卡面
                        binding.authUnauthLayout.layoutBankCard.setVisibility(View.VISIBLE);
                        Bitmap face = Bitmap.createBitmap(pixelValues, 400, 80,
                                Bitmap.Config.ARGB_8888);
                        binding.authUnauthLayout.imgBankCard.setImageBitmap(face);
                    } else {
                        binding.authUnauthLayout.layoutBankCard.setVisibility(View.GONE);
                    }
                    binding.authUnauthLayout.etCardNumber.setText(TextUtils.isEmpty(cardNo) ? "" : cardNo);

                } else {
                    /*隐藏拍摄银行卡所得到的图片*/
                    binding.authUnauthLayout.layoutBankCard.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Covers absent extras and decoding errors from every branch: the stack trace is
            // printed and the progress dialog hidden.
            e.printStackTrace();
            hideProgressDialog();
        }
    }

    /**
     * Decodes and recompresses off the main thread. Then, on the main thread, it deletes the
     * source file and shows a thumbnail sized to the ImageView.
     */
    private void loadImageFromPath(final String pathName, final String saveName, final ImageView imageView) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            compressImagePath(pathName, saveName, emitter);
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(path -> onImagePathCompressed(pathName, imageView, path), throwable -> onImagePathError(throwable));
    }

    /**
     * Decodes the source and saves it under saveName at quality 100. It then compresses that
     * cached file and saves again under the same name. Only image1Name and image2Name update a
     * path field, and each field is set before the path is emitted.
     */
    private void compressImagePath(final String pathName, final String saveName, ObservableEmitter<String> emitter) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(pathName);
        String cachePath = BitmapUtils.saveBitmapToCache(bitmap, saveName, 100);
        Bitmap newBitmap = BitmapUtils.compressBitmap(cachePath);
        String imagePath = BitmapUtils.saveBitmapToCache(newBitmap, saveName, 100);
        if (saveName.equals(image1Name)) {
            image1Path = imagePath;
        } else if (saveName.equals(image2Name)) {
            image2Path = imagePath;
        }

        emitter.onNext(imagePath);
    }

    /**
     * pathName is the recognition screen's source image, deleted only after the recompressed copy
     * has been emitted. The thumbnail uses the view's current size.
     */
    private void onImagePathCompressed(String pathName, ImageView imageView, String imagePath) throws Exception {
        File file = new File(pathName);
        if (file.exists()) {
            file.delete();
        }
        imageView.setImageBitmap(BitmapUtils.decodeThumbnail(imagePath, imageView.getWidth(),
                imageView.getHeight()));
        hideProgressDialog();
    }

    /**
     * Any error only hides the dialog; the path fields keep their previous values unless
     * compression had already assigned one.
     */
    private void onImagePathError(Throwable throwable) throws Exception {
        hideProgressDialog();
    }

    /**
     * Same pipeline as loadImageFromPath, but it reads the camera output through the
     * ContentResolver and does not delete the source.
     */
    private void loadImageFromUri(final Uri imageUri, final String saveName, final ImageView imageView) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            compressImageUri(imageUri, saveName, emitter);
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(imagePath -> onImageUriCompressed(imageView, imagePath), throwable -> onImageUriError(throwable)); // 对emitters传递过来的值进行处理
    }

    /**
     * Opens the Uri read-only and closes the descriptor in finally once the bitmap is decoded. It
     * saves at quality 70, and all three names map to a path field. A FileNotFoundException goes
     * to emitter.onError; other exceptions thrown here also reach the error callback through
     * Observable.create.
     */
    private void compressImageUri(final Uri imageUri, final String saveName, ObservableEmitter<String> emitter) throws Exception {
        ContentResolver resolver = getContentResolver();
        try {
            ParcelFileDescriptor pfd = resolver.openFileDescriptor(imageUri, "r");
            Bitmap bitmap;
            try {
                FileDescriptor fd = pfd.getFileDescriptor();
                bitmap = BitmapFactory.decodeFileDescriptor(fd);
            } finally {
                pfd.close();
            }
            String cachePath = BitmapUtils.saveBitmapToCache(bitmap, saveName, 70); // 将解析到的图片直接保存到缓存，然后直接压缩一次保存进缓存
            Bitmap newBitmap = BitmapUtils.compressBitmap(cachePath);
            String imagePath = BitmapUtils.saveBitmapToCache(newBitmap, saveName, 70);

            if (saveName.equals(image1Name)) {
                image1Path = imagePath;
            } else if (saveName.equals(image2Name)) {
                image2Path = imagePath;
            } else if (saveName.equals(image3Name)) {
                image3Path = imagePath;
            }

            emitter.onNext(imagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    /**
     * Runs on the main thread because of observeOn, so it may touch the view; the dialog is hidden
     * after the thumbnail is set.
     */
    private void onImageUriCompressed(ImageView imageView, String imagePath) throws Exception {
        imageView.setImageBitmap(BitmapUtils.decodeThumbnail(imagePath, imageView.getWidth(),
                imageView.getHeight()));
        hideProgressDialog();
    }

    private void onImageUriError(Throwable throwable) throws Exception {
        hideProgressDialog();
    }

}
