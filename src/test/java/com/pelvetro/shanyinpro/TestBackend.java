package com.pelvetro.shanyinpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.account.LoginActivity;
import com.pelvetro.shanyinpro.activity.account.RegisterActivity;
import com.pelvetro.shanyinpro.app.AppState;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The stand-in backend for the tests and the start command, and the few steps a test takes on
 * the app's screens. The server runs once per test JVM on the port Maven reserved (stub.port), at
 * which the app's setting shanyinpro.api.url points.
 */
public final class TestBackend {
    private static StubServer server;

    private TestBackend() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = new StubServer(Integer.getInteger("stub.port", 0));
            server.start();
            if (System.getProperty("shanyinpro.api.url") == null) {
                System.setProperty("shanyinpro.api.url", server.baseUrl());
            }
        }
        return server;
    }

    /** Forgets the session a test logged in with, as a new process of the app would. */
    public static void logOut() {
        AppState.getInstance().setToken(null);
        AppState.getInstance().setUserName(null);
    }

    /** Runs the main looper until the condition holds: requests answer on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Pulls the list down as a finger does: the spinner shows and the screen is told. */
    public static SwipeRefreshLayout pullToRefresh(Activity activity, int id) throws Exception {
        SwipeRefreshLayout layout = activity.findViewById(id);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        return layout;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds and shows the next activity the given one started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from.getClass().getSimpleName(), intent != null);
        assertTrue("started " + intent.getComponent().getClassName(),
                expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Whether the next activity the app started (not yet taken) is of this type. */
    public static boolean started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent != null && intent.getComponent() != null
                && type.getName().equals(intent.getComponent().getClassName());
    }

    /**
     * Registers the phone through the login and register screens with the SMS code the backend
     * sends (and the invite code, when not null); the app then logs in and starts home. Returns the
     * register screen, whose started home has not been taken yet.
     */
    public static RegisterActivity register(String phone, String password, String inviteCode) throws Exception {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Robolectric keeps one list of started activities for the whole app
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        tap(login, R.id.btn_regist);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.edit_phone, phone);
        type(register, R.id.edit_checkcode, smsCode(register, R.id.btn_getmsg, phone));
        type(register, R.id.edit_pw, password);
        type(register, R.id.edit_pw_comfirm, password);
        if (inviteCode != null) {
            type(register, R.id.edit_agentCode, inviteCode);
        }
        tap(register, R.id.check_ok);
        tap(register, R.id.btn_regist);
        waitFor("home after registering", () -> started(register, MainActivity.class));
        return register;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the app's dialog (MyDialog) on this screen, or null when none shows. */
    public static String dialog(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        return dialog == null || dialog.getArguments() == null ? null
                : dialog.getArguments().getString("extra_message");
    }

    public static String lastSms(String phone) {
        return server().lastSmsCode(phone);
    }

    /**
     * Taps the screen's "get code" button and returns the code the backend then sends to the
     * phone, once the app has shown its answer too (a toast), so that no later toast is its.
     */
    public static String smsCode(Activity screen, int button, String phone) throws InterruptedException {
        String before = lastSms(phone);
        int toasts = ShadowToast.shownToastCount();
        tap(screen, button);
        waitFor("the SMS code", () -> lastSms(phone) != null && !lastSms(phone).equals(before));
        long deadline = System.currentTimeMillis() + 3000;
        while (ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return lastSms(phone);
    }
}
