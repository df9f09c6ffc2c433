/*
 * Checks the account tab of the main screen under Robolectric. Each test opens home for a new
 * phone through MainScreenSupport, switches to the second fragment and reads or taps views inside
 * that fragment's view. Head-picture tests grant permissions, write a small JPEG into the cache
 * folder and hand the app a result from the gallery picker or the camera. They then wait for the
 * upload and compare the path the server stored with the one in AppState and in preferences.
 * Gallery is a content provider registered under the media authority so the picker lists the
 * test's photo; its cursor is static and filled before the provider is built.
 */
package com.pelvetro.shanyinpro.activity.mainfragment;

import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.approvedHome;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.home;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.newPhone;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.nextIntent;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.settle;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.MainScreenSupport;
import com.pelvetro.shanyinpro.activity.account.UserRiskInfoActivity;
import com.pelvetro.shanyinpro.activity.myaccount.AccountSetActivity;
import com.pelvetro.shanyinpro.activity.myaccount.AuthenticationActivity;
import com.pelvetro.shanyinpro.activity.myaccount.DepositActivity;
import com.pelvetro.shanyinpro.activity.myaccount.SetActivity;
import com.pelvetro.shanyinpro.activity.withdraw.WithdrawAbleListActivity;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.utils.FileUtils;
import com.pelvetro.shanyinpro.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;
import server.MainScreenSeeds;

/** The account tab: the user's data, the head picture, and the entries to other screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {
    @After
    public void tearDown() throws Exception {
        // Runs after every test, whether it passed or failed.
        MainScreenSupport.cleanUp();
    }

    /** Home, then the 我的 tab of the bottom bar. */
    private static MainActivity accountTab(MainActivity main) throws Exception {
        // settle lets the tab switch and any loading it starts run before the caller reads views.
        main.findViewById(R.id.i_mypage).performClick();
        settle();
        return main;
    }

    private static MyAccountFragment fragment(MainActivity main) {
        // Index 1 of MainActivity.fragments is the account tab; HomeTabTest reads index 0 as the
        // home tab.
        return (MyAccountFragment) main.fragments.get(1);
    }

    private static View tabRoot(MainActivity main) {
        // Lookups go through the fragment's root view, not the activity, so an id also used on
        // another tab resolves to this tab's view.
        return fragment(main).getView();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) tabRoot(main).findViewById(id)).getText().toString();
    }

    /** Taps the entry showing this text (its nearest clickable parent). */
    private static void tapEntry(MainActivity main, String label) {
        // The label must equal a TextView's whole text, such as "LV 1", not part of it.
        View view = find(tabRoot(main), label);
        assertNotNull("no entry " + label, view);
        // Climbs from the label to the first ancestor with a click listener, since an entry's
        // listener may sit on its row layout; the label must have such an ancestor.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * FileProvider keeps the folders it serves from the first app of the process; each test has a
     * new app with other folders, so that is forgotten (Robolectric only).
     */
    private static void forgetFileProviderRoots() throws Exception {
        // Reads FileProvider's private static sCache by reflection; if the field is not there,
        // getDeclaredField throws and the head-picture tests fail before any tap.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private static void grantCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the head picture and picks the given option of the dialog that asks where from. */
    private static void chooseHeadPictureFrom(MainActivity main, int option) throws Exception {
        // Done before the tap so the FileProvider paths the camera option resolves belong to this
        // test's app.
        forgetFileProviderRoots();
        tapEntryView(tabRoot(main).findViewById(R.id.avatarView));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView options = dialog.getListView();
        // Position 0 takes a photo and position 1 chooses one, so callers pass 0 for the camera
        // and 1 for the gallery.
        assertEquals("拍一张照片", options.getAdapter().getItem(0));
        assertEquals("选择照片", options.getAdapter().getItem(1));
        // A null view is enough: performItemClick still calls the dialog's item listener with the
        // position.
        options.performItemClick(null, option, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapEntryView(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small JPEG photo in the app's cache folder, as the camera or the gallery holds it. */
    private static File photo(String name) throws Exception {
        // mkdirs because the cache folder may not exist yet in a fresh test app, and writing into
        // a missing folder would fail.
        File file = FileUtils.getCacheFile(name);
        file.getParentFile().mkdirs();
        // 64 by 48 RGB pixels with a single pixel set; ImageIO.write returns false when it finds
        // no JPEG writer, which the assertion turns into a failure.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xFF8800);
        assertTrue(ImageIO.write(image, "jpg", file));
        return file;
    }

    /** The device's media store, holding the photos a test puts there. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so a test can fill it before Robolectric builds the provider; query returns this
         * one cursor for any uri, projection or selection, and null until a test sets it.
         */
        static MatrixCursor images;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return images;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theTabShowsTheUsersAccount() throws Exception {
        String phone = newPhone();
        MainActivity main = accountTab(home(phone));
        assertEquals(phone, text(main, R.id.nameTv));
        assertEquals(phone, text(main, R.id.accountTv));
        assertEquals("商户编号:" + AppState.getInstance().getUserId(), text(main, R.id.shopIDTv));
        assertEquals("LV 1", text(main, R.id.tv_riskinfo));
        assertEquals("¥0.00", text(main, R.id.txt_balance));
        assertEquals("未实名认证", text(main, R.id.auth_tip));
    }

    @Test
    public void anApprovedMerchantSeesTheIdentityPassed() throws Exception {
        MainActivity main = accountTab(approvedHome(newPhone(), true));
        waitFor("the tab's reload", () -> "实名认证成功".equals(text(main, R.id.auth_tip)));
    }

    @Test
    public void aHeadPictureFromTheGalleryBecomesTheAccounts() throws Exception {
        String phone = newPhone();
        MainActivity main = accountTab(home(phone));
        grantCameraAndStorage();
        File picture = photo("gallery.jpg");
        Gallery.images = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
        Gallery.images.addRow(new Object[]{picture.getAbsolutePath(), "image/jpeg"});
        // Registers Gallery under the authority "media", the one MediaStore content URIs use, so
        // the picker's query for images reaches it.
        Robolectric.buildContentProvider(Gallery.class).create("media");

        // Option 1, the gallery.
        chooseHeadPictureFrom(main, 1);
        Intent pick = nextIntent(main, PhotoPickerActivity.class);
        // The picker is asked for at most one photo.
        assertEquals(1, pick.getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
        PhotoPickerActivity picker = start(PhotoPickerActivity.class, pick);
        ListView list = picker.findViewById(android.R.id.list);
        // Selects the first and only photo, then button1 confirms, and the picker finishes with
        // its result.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        picker.findViewById(android.R.id.button1).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not carry a result from one activity to another, so the picker's code
        // and intent are handed to main by hand; main then uploads the picture.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        waitFor("the upload", () -> "头像上传成功".equals(toast()));
        // The path the server stored is the reference: the app must keep the same one in its
        // account state and under the "avator_url" preference.
        String path = MainScreenSeeds.imagePath(phone);
        assertTrue(path, path.contains("/pic/icon/"));
        assertEquals(path, AppState.getInstance().getAccount().getImagePath());
        assertEquals(path, PrefsUtils.getValue(main, "avator_url", ""));
    }

    @Test
    public void aHeadPictureFromTheCameraBecomesTheAccounts() throws Exception {
        String phone = newPhone();
        MainActivity main = accountTab(home(phone));
        grantCameraAndStorage();

        // Option 0, the camera; the intent it starts is checked by its action rather than its
        // class.
        chooseHeadPictureFrom(main, 0);
        Intent shot = nextIntent(main, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // the camera writes the photo where the app asked
        photo("avator.jpg");
        // The result carries an empty intent; the photo the app uploads is the file written above.
        shadowOf(main).receiveResult(shot, Activity.RESULT_OK, new Intent());

        waitFor("the upload", () -> "头像上传成功".equals(toast()));
        assertTrue(MainScreenSeeds.imagePath(phone).contains("/pic/icon/"));
        // the new picture is fetched from the server and shown in place of the default one
        ImageView avatar = tabRoot(main).findViewById(R.id.avatarView);
        // getCreatedFromResId tells which resource a drawable was loaded from; any other value
        // than ic_default_avator means the default picture has been replaced.
        waitFor("the head picture", () -> avatar.getDrawable() != null
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.ic_default_avator);
    }

    @Test
    public void withoutCameraPermissionNoHeadPictureIsTaken() throws Exception {
        // No permissions are granted here, unlike the head-picture tests, so the tap only shows
        // the toast and starts nothing.
        MainActivity main = accountTab(home(newPhone()));
        tapEntryView(tabRoot(main).findViewById(R.id.avatarView));
        assertEquals("权限被禁止，无法启动拍照。", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aHeadPictureThatCannotBeUploadedLeavesTheOldOne() throws Exception {
        String phone = newPhone();
        MainActivity main = accountTab(home(phone));
        grantCameraAndStorage();
        chooseHeadPictureFrom(main, 0);
        Intent shot = nextIntent(main, null);
        photo("avator.jpg");
        // offline runs the block with the server unreachable; the upload fails inside it, and
        // after the block the server still holds an empty image path.
        MainScreenSupport.offline(() -> {
            shadowOf(main).receiveResult(shot, Activity.RESULT_OK, new Intent());
            waitFor("the failure", () -> "上传失败！".equals(toast()));
        });
        assertEquals("", MainScreenSeeds.imagePath(phone));
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        MainActivity main = accountTab(home(newPhone()));
        // Entries are tapped one after another on the same tab, each start checked before the next
        // tap.
        tapEntry(main, "设置");
        nextIntent(main, SetActivity.class);
        tapEntry(main, "账户设置");
        nextIntent(main, AccountSetActivity.class);
        tapEntry(main, "实名认证");
        nextIntent(main, AuthenticationActivity.class);
        tapEntry(main, "押金");
        nextIntent(main, DepositActivity.class);
        // A new merchant has no identity yet, so withdrawal shows a toast and starts nothing;
        // anApprovedMerchantCanWithdraw covers the other case.
        tapEntry(main, "提现");
        assertEquals("请完成实名认证", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        tapEntry(main, "LV 1");
        Intent risk = nextIntent(main, UserRiskInfoActivity.class);
        // The risk entry passes the level's id and name as extras; for a new account they are "1"
        // and "LV 1".
        assertEquals("1", risk.getStringExtra("riskId"));
        assertEquals("LV 1", risk.getStringExtra("riskName"));
    }

    @Test
    public void anApprovedMerchantCanWithdraw() throws Exception {
        MainActivity main = accountTab(approvedHome(newPhone(), true));
        tapEntry(main, "提现");
        nextIntent(main, WithdrawAbleListActivity.class);
    }

    @Test
    public void theRiskLevelScreenShowsWhatTheLevelAllows() throws Exception {
        MainActivity main = accountTab(home(newPhone()));
        tapEntry(main, "LV 1");
        UserRiskInfoActivity risk = start(UserRiskInfoActivity.class, nextIntent(main, UserRiskInfoActivity.class));
        TextView detail = risk.findViewById(R.id.tv_riskdetail_msg);
        // The level's detail comes from the server, so it is read only once the text is filled.
        waitFor("the level's detail", () -> detail.getText().length() > 0);
        assertEquals("LV 1：单笔交易限额20000.00元，单日交易限额50000.00元", detail.getText().toString());
        assertEquals("LV 1", ((TextView) risk.findViewById(R.id.tv_riskdetail)).getText().toString());

        // a level the server does not know
        Intent unknown = new Intent(main, UserRiskInfoActivity.class).putExtra("riskId", "9").putExtra("riskName", "LV 9");
        // A level id the server lacks, "9", is refused with a toast only.
        start(UserRiskInfoActivity.class, unknown);
        waitFor("the refusal", () -> "风险等级不存在".equals(toast()));
    }
}
