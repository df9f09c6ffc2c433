package com.pelvetro.shanyinpro.activity;

import static com.pelvetro.shanyinpro.TestBackend.lastSms;
import static com.pelvetro.shanyinpro.TestBackend.next;
import static com.pelvetro.shanyinpro.TestBackend.started;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.type;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelvetro.mydialog.MyDialog;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.activity.account.LoginActivity;
import com.pelvetro.shanyinpro.activity.account.RegisterActivity;
import com.pelvetro.shanyinpro.activity.myaccount.AddBankCardActivity;
import com.pelvetro.shanyinpro.adapter.HomeIconAdapter;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.entity.IconEntity;
import com.pelvetro.shanyinpro.utils.SettingsStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import server.MainScreenSeeds;

/**
 * Steps the main screen tests share: a user registered through the app, home opened as the app
 * opens it after login, the dialogs of the tab fragments, and clean-up of what the app keeps in
 * process-wide singletons between tests.
 */
public final class MainScreenSupport {
    /** Phones 13900000001-13900009999 belong to the main screen tests. */
    private static final AtomicInteger PHONES = new AtomicInteger();

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** An exception the app let escape on one of its own threads, recorded by catchCrashes. */
    private static volatile Throwable crash;
    private static Thread.UncaughtExceptionHandler crashReporter;

    private MainScreenSupport() {
    }

    public static String newPhone() {
        return String.valueOf(13900000000L + PHONES.incrementAndGet());
    }

    /**
     * Registers the phone through the login and register screens (password "abc123"); the app
     * then logs in and starts home, whose intent is returned.
     */
    public static Intent register(String phone) throws Exception {
        TestBackend.server();
        catchCrashes();
        forgetProcessState();
        LoginActivity login = start(LoginActivity.class, null);
        tap(login, R.id.btn_regist);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.edit_phone, phone);
        tap(register, R.id.btn_getmsg);
        waitFor("the SMS code", () -> lastSms(phone) != null);
        type(register, R.id.edit_checkcode, lastSms(phone));
        type(register, R.id.edit_pw, "abc123");
        type(register, R.id.edit_pw_comfirm, "abc123");
        tap(register, R.id.check_ok);
        tap(register, R.id.btn_regist);
        waitFor("home after registering", () -> started(register, MainActivity.class));
        return shadowOf(register).getNextStartedActivity();
    }

    /**
     * Registers a new user and shows home as the app opens it; waits for the home data. The first
     * home sends a user without a settlement card on to add one (checked by HomeTabTest); that
     * start is taken off here.
     */
    public static MainActivity home(String phone) throws Exception {
        MainActivity main = openHome(register(phone));
        nextIntent(main, AddBankCardActivity.class);
        return main;
    }

    /**
     * Registers a new merchant that is fully set up (identity passed, a settlement account, a
     * bound reader unless withReader is false), and shows home once the app has read the approval.
     */
    public static MainActivity approvedHome(String phone, boolean withReader) throws Exception {
        Intent intent = register(phone);
        MainScreenSeeds.approve(phone);
        MainScreenSeeds.addBankAccount(phone);
        if (withReader) {
            MainScreenSeeds.bindDevice(phone, String.format("%020d", Long.parseLong(phone)), "SN" + phone);
        }
        MainActivity main = openHome(intent);
        waitFor("the approval", () -> AppState.getInstance().isAttestationApproved());
        settle();
        return main;
    }

    public static MainActivity openHome(Intent intent) throws Exception {
        MainActivity main = start(MainActivity.class, intent);
        // the first home also checks the settlement account, which leaves the identity record
        waitFor("the home menu", () -> menuSize(main) > 0 && AppState.getInstance().getAccount() != null
                && AppState.getInstance().getUserAuth() != null);
        settle();
        return main;
    }

    /** Cells of the home menu grid (padded to rows of four). */
    public static int menuSize(MainActivity main) {
        android.support.v7.widget.RecyclerView grid = main.findViewById(R.id.myRecyclerView);
        return grid == null || grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    /** Names of the home menu grid's icons, in order (null for the padding cells). */
    public static List<String> gridNames(MainActivity main) {
        android.support.v7.widget.RecyclerView grid = main.findViewById(R.id.myRecyclerView);
        List<String> names = new ArrayList<>();
        for (IconEntity icon : ((HomeIconAdapter) grid.getAdapter()).getData()) {
            names.add(icon == null ? null : icon.getName());
        }
        return names;
    }

    /** Builds, starts and shows an activity; it is destroyed again by cleanUp. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent);
        controller.setup();
        started.add(controller);
        return controller.get();
    }

    /** The user leaves the screen for another app and comes back. */
    public static void resume(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                controller.pause().stop().restart().start().resume();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new IllegalStateException("not started here: " + activity);
    }

    /**
     * The next activity started from this one, asserted to be of the given type (null: any, e.g.
     * another app's); it is not shown.
     */
    public static Intent nextIntent(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from.getClass().getSimpleName(), intent != null);
        assertTrue("started " + intent, type == null || intent.getComponent() != null
                && type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Runs the main looper for a while: requests answer on other threads. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The MyDialog a tab fragment shows (in its child fragment manager), or null. */
    public static MyDialog fragmentDialog(Fragment fragment) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = fragment.getChildFragmentManager().findFragmentByTag("dialog");
        return dialog instanceof MyDialog && dialog.isAdded() ? (MyDialog) dialog : null;
    }

    public static String message(MyDialog dialog) {
        return dialog == null ? null : dialog.getArguments().getString("extra_message");
    }

    /** Taps the right (confirm) or left button of a MyDialog. */
    public static void press(MyDialog dialog, boolean confirm) {
        View button = dialog.getDialog().findViewById(confirm ? R.id.rightButton : R.id.leftButton);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs body with the device offline: the system reports no network and the server can't be
     * reached. The server comes back afterwards with its state.
     */
    public static void offline(MainScreenSeeds.ThrowingRunnable body) throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        TestBackend.server().stop();
        try {
            body.run();
        } finally {
            TestBackend.server().start();
        }
    }

    /**
     * An exception escaping one of the app's threads would end the app; the crash reporter (Bugly)
     * then ends the whole test JVM. It is recorded instead, and cleanUp fails the test with it.
     */
    public static void catchCrashes() {
        crash = null;
        if (crashReporter == null) {
            crashReporter = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crash = e;
        });
    }

    /** Ends the test's screens and forgets what the app kept, as a new process would. */
    public static void cleanUp() throws InterruptedException {
        // a tab shown late in the test loads its data half a second later (BaseFragment); it is
        // let finish while its screen is still there
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Throwable crashed = crash;
        crash = null;
        if (crashReporter != null) {
            Thread.setDefaultUncaughtExceptionHandler(crashReporter);
            crashReporter = null;
        }
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        started.clear();
        forgetProcessState();
        if (crashed != null) {
            throw new AssertionError("the app crashed on a thread of its own", crashed);
        }
    }

    /**
     * Clears what the app keeps in process-wide singletons (AppState, SettingsStore), which a
     * test JVM keeps from one test to the next.
     */
    public static void forgetProcessState() {
        TestBackend.logOut();
        AppState state = AppState.getInstance();
        state.setAccount(null);
        state.setUserAuth(null);
        state.setBankAccount(null);
        state.setPosBindings(null);
        state.setPendingRefresh(false);
        state.setEnabled(true);
        state.setRealNameVerified(false);
        state.setCardAuthorized(false);
        state.setCreditAuthorized(false);
        SettingsStore.getInstance().clearGesturePassword();
        SettingsStore.getInstance().clearFingerPwd();
    }
}
