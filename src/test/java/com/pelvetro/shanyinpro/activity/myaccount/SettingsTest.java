/*
 * Walks the settings screens from the account tab, and checks the app update that runs when the
 * login screen opens. Navigation uses visible labels: a label is found depth-first in the view
 * tree, the click climbs to its clickable row, and each next screen is started from the intent the
 * previous one recorded. The update tests set the installed version name in Robolectric's package
 * info before building the login screen. They then poll the latest alert dialog's message as the
 * check, download and install steps proceed. Tear-down also clears Robolectric's record of killed
 * processes, which the install test reads.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.approvedHome;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.home;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.newPhone;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.nextIntent;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.MainScreenSupport;
import com.pelvetro.shanyinpro.activity.account.LoginActivity;
import com.pelvetro.shanyinpro.activity.mainfragment.MyAccountFragment;
import com.pelvetro.shanyinpro.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.zip.ZipFile;

/** The settings: about (version), account settings, and the app update offered at login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() throws Exception {
        MainScreenSupport.cleanUp();
        ShadowProcess.clearKilledProcesses();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the label, or null.
     */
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

    private static void tapEntry(View root, String label) {
        View view = find(root, label);
        // Labels usually sit inside a clickable row, so the walk climbs to the first ancestor with
        // a listener; idling then runs what the click posted.
        assertTrue("no entry " + label, view != null);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View accountTab(MainActivity main) throws Exception {
        // The account tab must be selected and settled before its fragment has a view; index 1 is
        // cast to the account fragment.
        main.findViewById(R.id.i_mypage).performClick();
        MainScreenSupport.settle();
        return ((MyAccountFragment) main.fragments.get(1)).getView();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title_name)).getText().toString();
    }

    @Test
    public void aboutShowsTheAppsVersion() throws Exception {
        MainActivity main = home(newPhone());
        tapEntry(accountTab(main), "设置");
        SetActivity set = start(SetActivity.class, nextIntent(main, SetActivity.class));
        assertEquals("设置", title(set));
        tapEntry(set.getWindow().getDecorView(), "关于我们");
        AboutActivity about = start(AboutActivity.class, nextIntent(set, AboutActivity.class));
        assertEquals("关于我们", title(about));
        // The version shown must match the installed package's version name, here 1.0.0.
        assertEquals("版本：1.0.0", ((TextView) about.findViewById(R.id.versionTv)).getText().toString());
        about.findViewById(R.id.left_bg).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void accountSettingsLeadToTheirScreens() throws Exception {
        MainActivity main = home(newPhone());
        tapEntry(accountTab(main), "账户设置");
        AccountSetActivity settings = start(AccountSetActivity.class, nextIntent(main, AccountSetActivity.class));
        View root = settings.getWindow().getDecorView();
        assertEquals("账户安全设置", title(settings));

        // Card management opens the bank-account screen read-only, under its own title. The
        // settlement-card entry is refused with a toast until real-name checks are done, and it
        // starts nothing.
        tapEntry(root, "卡片管理");
        Intent cards = nextIntent(settings, BankAccountActivity.class);
        assertFalse(cards.getBooleanExtra("changeAble", true));
        assertEquals("卡片管理", cards.getStringExtra("title"));
        tapEntry(root, "登录方式");
        nextIntent(settings, MoreLoginActivity.class);
        tapEntry(root, "修改登录密码");
        nextIntent(settings, ResetPasswordActivity.class);
        tapEntry(root, "更换结算卡");
        assertEquals("请完成实名认证", toast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void anApprovedMerchantCanChangeTheSettlementCard() throws Exception {
        // For an approved merchant, the same entry opens the bank-account screen in editable mode,
        // under the change title.
        MainActivity main = approvedHome(newPhone(), true);
        AccountSetActivity settings = start(AccountSetActivity.class, new Intent(main, AccountSetActivity.class));
        tapEntry(settings.getWindow().getDecorView(), "更换结算卡");
        Intent change = nextIntent(settings, BankAccountActivity.class);
        assertTrue(change.getBooleanExtra("changeAble", false));
        assertEquals("更换结算卡", change.getStringExtra("title"));
    }

    /** The login screen of an installed app of this version, with storage allowed. */
    private static LoginActivity loginWithVersion(String versionName) {
        // The version name is patched into the package manager's mutable package info before the
        // login screen exists, so the version check reads it. Storage permission is granted so the
        // download can be written.
        TestBackend.server();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .versionName = versionName;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainScreenSupport.catchCrashes();
        return start(LoginActivity.class, null);
    }

    private static AlertDialog latestAlert() {
        // Idling first lets a dialog shown by posted work count as the latest one. Any other
        // dialog type yields null.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    private static String alertMessage() {
        AlertDialog dialog = latestAlert();
        // Null when no alert is showing, which lets waitFor poll until the expected text appears
        // and lets the last test assert that nothing is shown.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aNewerVersionIsOfferedAtLoginDownloadedAndInstalled() throws Exception {
        // 0.9.0 against the offered V1.0.0 is an older major version, so the offer can only be
        // accepted.
        LoginActivity login = loginWithVersion("0.9.0");
        waitFor("the update offer", () -> "发现新版本V1.0.0,是否更新？".equals(alertMessage()));
        AlertDialog offer = latestAlert();
        // an older major version must update: no way to decline
        assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the offer stores has_new_version as false. The default of true is used only if
        // the key is missing, so a missing write fails the check.
        assertFalse((Boolean) PrefsUtils.getValue(login, "has_new_version", true));

        // the package comes from the server; installing needs the unknown-sources permission
        waitFor("the install permission hint",
                () -> "安装应用需要打开未知来源权限，请去设置中开启权限".equals(alertMessage()));
        // it is kept in the app's own cache, where no other app can replace it
        File apk = new File(login.getCacheDir(), "temp.apk");
        // The download must be a readable zip with a version.txt entry. try-with-resources closes
        // the file before the install step.
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("version.txt") != null);
        }
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hint's positive button leads to the system screen for unknown app sources.
        Intent settings = nextIntent(login, null);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        // FileProvider keeps the folders of the first app of the process (Robolectric only)
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Install permission is granted before the settings screen returns RESULT_OK, so the
        // activity goes on to install. The install is a VIEW intent with the package-archive type,
        // and the process is recorded as killed afterwards.
        shadowOf(login.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(login).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = nextIntent(login, null);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void theCurrentVersionIsNotOfferedAgain() throws Exception {
        LoginActivity login = loginWithVersion("1.0.0");
        // the check records that nothing newer is offered, and shows nothing
        waitFor("the version check", () -> !(Boolean) PrefsUtils.getValue(login, "has_new_version", true));
        assertNull(alertMessage());
    }
}
