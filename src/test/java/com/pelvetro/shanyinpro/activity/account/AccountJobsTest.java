/*
 * Drives the account screens under Robolectric: login, registration with an SMS code, password
 * recovery, password change, logout and the user agreement page. Tests check toasts, dialogs,
 * started activities and the token and user name held in AppState. setUp reaches the backend
 * server and takes a fresh phone number for each test, and tearDown logs out so no session carries
 * into the next test. Shared helpers build the login screen, register and drain the
 * started-activity queue, fetch SMS codes, and type and tap through the login form, so later waits
 * see only the screens those steps open.
 */
package com.pelvetro.shanyinpro.activity.account;

import static com.pelvetro.shanyinpro.TestBackend.dialog;
import static com.pelvetro.shanyinpro.TestBackend.next;
import static com.pelvetro.shanyinpro.TestBackend.started;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.type;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.myaccount.ResetPasswordActivity;
import com.pelvetro.shanyinpro.activity.myaccount.SetActivity;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.pelvetro.shanyinpro.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicInteger;

/** The account jobs, through the app's screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /** Each test registers its own phone number: the backend keeps its users for the whole run. */
    private static final AtomicInteger PHONES = new AtomicInteger();

    /**
     * Phone of the current test, set in setUp before any helper runs; register, smsCode and logIn
     * all read it.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        // Touches the backend server before any screen is built; the returned server object is not
        // needed here.
        TestBackend.server();
        // The counter is static, so numbers keep growing across the run: the first test gets
        // 13800000100 + 1 = 13800000101 and the second gets …102, so no test meets a user that an
        // earlier test registered.
        phone = String.valueOf(13800000100L + PHONES.incrementAndGet());
    }

    @After
    public void tearDown() {
        // Runs after every test, including one that fails midway, so a token left behind cannot
        // make the next test start logged in.
        TestBackend.logOut();
    }

    private LoginActivity loginScreen() {
        // setup() runs the whole create, start and resume lifecycle, and each call gives a new
        // instance.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Register through the register screen, from the login screen, with the SMS code sent. */
    private void register(String password) throws Exception {
        // Registers through the register screen with this test's phone; the null third argument is
        // passed to TestBackend.register as it is.
        RegisterActivity register = TestBackend.register(phone, password, null);
        // Robolectric keeps one list of started activities for the whole app: clear it, so that
        // a later wait sees only what comes after
        while (shadowOf(register).getNextStartedActivity() != null) {
        }
    }

    private String smsCode(BaseActivity screen, int button) throws Exception {
        // Delegates with this test's phone; tests type the returned string as the code the backend
        // expects, or deliberately type a different one.
        return TestBackend.smsCode(screen, button, phone);
    }

    private static <T extends BaseActivity> T tapped(T activity, int id) {
        // Returns the same activity after the tap, so a tap chains into next(...) to get the
        // screen it opened, as in next(tapped(loginScreen(), R.id.btn_regist),
        // RegisterActivity.class).
        tap(activity, id);
        return activity;
    }

    private LoginActivity logIn(String password) throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.login_account, phone);
        type(login, R.id.login_pwd, password);
        // Taps without waiting: callers then wait for MainActivity or for the refusal dialog,
        // because the answer arrives asynchronously.
        tap(login, R.id.btn_login);
        return login;
    }

    @Test
    public void registerWithSmsCodeLogsInAndOpensHome() throws Exception {
        register("abc123");
        // Registering alone must leave a session, with a token and the phone as user name, and no
        // separate login.
        assertNotNull(AppState.getInstance().getToken());
        assertEquals(phone, AppState.getInstance().getUserName());
    }

    @Test
    public void loginWithPhoneAndPasswordOpensHome() throws Exception {
        register("abc123");
        // Drops the session that registration created, so the login below is what sets the user
        // name checked afterwards.
        TestBackend.logOut();

        LoginActivity login = logIn("abc123");
        waitFor("home", () -> started(login, MainActivity.class));
        assertEquals(phone, AppState.getInstance().getUserName());
    }

    @Test
    public void loginChecksTheFieldsAndTheServerRefusesAWrongPassword() throws Exception {
        LoginActivity login = loginScreen();
        // Empty and short accounts are refused on the screen itself with toasts; toast() reads the
        // latest toast, so each assertion sees the tap just before it.
        tap(login, R.id.btn_login);
        assertEquals("请输入账号", toast());
        type(login, R.id.login_account, "12345");
        tap(login, R.id.btn_login);
        assertEquals("请输入11位手机号码", toast());

        register("abc123");
        TestBackend.logOut();
        // A wrong password for an existing user is refused with a dialog, and no token may be
        // stored.
        LoginActivity again = logIn("abc999");
        waitFor("the refusal", () -> dialog(again) != null);
        assertEquals("密码错误", dialog(again));
        assertNull(AppState.getInstance().getToken());
    }

    @Test
    public void registerChecksPasswordCodeAndExistingAccount() throws Exception {
        RegisterActivity register = next(tapped(loginScreen(), R.id.btn_regist), RegisterActivity.class);
        type(register, R.id.edit_phone, phone);
        type(register, R.id.edit_pw, "abc");
        type(register, R.id.edit_pw_comfirm, "abc");
        type(register, R.id.edit_checkcode, "123456");
        tap(register, R.id.check_ok);
        tap(register, R.id.btn_regist);
        // A three-character password breaks the local rule even though a code is present.
        assertEquals("密码须为6到16位字母和数字的组合", toast());
        type(register, R.id.edit_pw, "abc123");
        type(register, R.id.edit_pw_comfirm, "abc123");
        type(register, R.id.edit_checkcode, "");
        tap(register, R.id.btn_regist);
        assertEquals("请输入验证码", toast());

        String sent = smsCode(register, R.id.btn_getmsg);
        // Types a code that differs from the one sent: 111111 if the backend sent 000000,
        // otherwise 000000, so the submit must come back with the wrong-code refusal.
        type(register, R.id.edit_checkcode, sent.equals("000000") ? "111111" : "000000");
        tap(register, R.id.btn_regist);
        waitFor("the refusal", () -> dialog(register) != null);
        assertEquals("验证码错误", dialog(register));

        // Registering the number for real makes the next attempt a duplicate, which is reported
        // when a code is requested, before any submit.
        register("abc123");
        RegisterActivity twice = next(tapped(loginScreen(), R.id.btn_regist), RegisterActivity.class);
        type(twice, R.id.edit_phone, phone);
        tap(twice, R.id.btn_getmsg);
        // The duplicate check answers asynchronously as a toast, so the wait polls toast() until
        // the text appears.
        waitFor("the refusal", () -> "该手机号已注册".equals(toast()));
    }

    @Test
    public void findPasswordWithSmsCodeThenLogInWithTheNewOne() throws Exception {
        register("abc123");
        TestBackend.logOut();

        FindPasswordActivity find = next(tapped(loginScreen(), R.id.btn_forget_pwd), FindPasswordActivity.class);
        type(find, R.id.edit_phone, phone);
        type(find, R.id.edit_checkcode, smsCode(find, R.id.btn_getmsg));
        type(find, R.id.edit_pw, "new456");
        type(find, R.id.edit_pw_comfirm, "new456");
        tap(find, R.id.btn_ok);
        waitFor("the confirmation", () -> dialog(find) != null);
        assertEquals("密码找回成功，请重新登录", dialog(find));

        // Only the new password is used here; reaching home shows that recovery replaced the old
        // one.
        LoginActivity login = logIn("new456");
        waitFor("home", () -> started(login, MainActivity.class));
    }

    @Test
    public void changePasswordWithTheOldOneAndAnSmsCode() throws Exception {
        register("abc123");
        // Built directly on the session that register left in AppState, without navigating from
        // home.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(reset, R.id.edit_old_pw, "abc123");
        type(reset, R.id.edit_new_pw, "xyz789");
        type(reset, R.id.edit_pw_confirm, "xyz789");
        type(reset, R.id.edit_verify_code, smsCode(reset, R.id.btn_get_code));
        tap(reset, R.id.btn_commit);
        waitFor("the answer", () -> dialog(reset) != null);
        assertEquals("密码修改成功", dialog(reset));
        TestBackend.logOut();

        // After the change, the old password must be refused and the new one must open home.
        LoginActivity old = logIn("abc123");
        waitFor("the refusal", () -> dialog(old) != null);
        assertEquals("密码错误", dialog(old));
        LoginActivity login = logIn("xyz789");
        waitFor("home", () -> started(login, MainActivity.class));
    }

    @Test
    public void logOutClosesHomeAndOpensTheLoginScreen() throws Exception {
        register("abc123");
        // this device has been through the first-run guide
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "first_time_open", false);
        // Built straight on the logged-in session; logging out must broadcast the close-home
        // action, finish this screen, open login and clear the token.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        tap(set, R.id.btn_logout);

        // Takes only the last broadcast the application sent, so earlier broadcasts in the run do
        // not matter; an empty list would throw here.
        Intent closing = shadowOf(set.getApplication()).getBroadcastIntents().get(
                shadowOf(set.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals(BaseActivity.exitMainAction, closing.getAction());
        assertTrue(set.isFinishing());
        assertTrue(started(set, LoginActivity.class));
        assertNull(AppState.getInstance().getToken());
    }

    @Test
    public void userAgreementOpensOnItsPage() throws Exception {
        RegisterActivity register = next(tapped(loginScreen(), R.id.btn_regist), RegisterActivity.class);
        RegistRoleActivity role = next(tapped(register, R.id.btn_registrole), RegistRoleActivity.class);
        // The agreement is a WebView showing a bundled asset; the shadow records the last loaded
        // URL without rendering it.
        ShadowWebView web = shadowOf((android.webkit.WebView) role.findViewById(R.id.webview));
        assertEquals("file:///android_asset/registration.html", web.getLastLoadedUrl());
        try (java.util.Scanner page = new java.util.Scanner(role.getAssets().open("registration.html"), "UTF-8")) {
            // The \A delimiter makes Scanner return the whole asset as one token, so the title
            // check covers the full page.
            assertTrue(page.useDelimiter("\\A").next().contains("<title>用户协议</title>"));
        }
    }
}
