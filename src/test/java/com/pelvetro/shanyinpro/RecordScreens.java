package com.pelvetro.shanyinpro;

import static com.pelvetro.shanyinpro.TestBackend.next;
import static com.pelvetro.shanyinpro.TestBackend.started;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.type;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.account.LoginActivity;
import com.pelvetro.shanyinpro.activity.account.RegisterActivity;
import com.pelvetro.shanyinpro.app.AppState;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Steps the records tests share: users registered and logged in through the app's own screens,
 * each with a phone number of the records range (13500000001-13500009999).
 */
public final class RecordScreens {
    private static final AtomicLong PHONES = new AtomicLong(13500000000L);

    public static final String PASSWORD = "abc123";

    private RecordScreens() {
    }

    public static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** Registers through the register screen (with an invite code when not null). */
    public static void register(String phone, String inviteCode) throws Exception {
        AppState.getInstance().setAccount(null);
        RegisterActivity register = TestBackend.register(phone, PASSWORD, inviteCode);
        waitFor("the account", () -> AppState.getInstance().getAccount() != null);
        drainStarted(register);
        TestBackend.logOut();
    }

    /** Logs in through the login screen, which also loads the account (balance, income). */
    public static void logIn(String phone) throws Exception {
        AppState.getInstance().setAccount(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        drainStarted(login);
        type(login, R.id.login_account, phone);
        type(login, R.id.login_pwd, PASSWORD);
        tap(login, R.id.btn_login);
        waitFor("home", () -> started(login, MainActivity.class) && AppState.getInstance().getAccount() != null);
        drainStarted(login);
    }

    /** Forgets the screens started so far (Robolectric keeps one list for the whole app). */
    private static void drainStarted(Activity any) {
        while (shadowOf(any).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The key and value texts of a detail list (KeyValueAdapter rows), all rows, in order. */
    public static List<String> details(android.widget.ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.addAll(texts(row));
        }
        return out;
    }

    /** Gives the list a phone-sized window, as the screen would, and lays out its rows. */
    public static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the list, less the load-more footer of a SwipeMenuRecyclerView. */
    public static int count(RecyclerView list) {
        int footers = list instanceof com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
                ? ((com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) list).getFooterItemCount() : 0;
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - footers;
    }

    /** The row at the adapter position (laid out by layOut). */
    public static View row(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            list.scrollToPosition(position);
            layOut(list);
            row = list.getLayoutManager().findViewByPosition(position);
        }
        return row;
    }

    /** Taps the row's content (a row with a swipe menu keeps it in swipe_content). */
    public static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        View content = row.findViewById(R.id.swipe_content);
        (content != null ? ((ViewGroup) content).getChildAt(0) : row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes the row to the left, as a finger does, and answers the first item of its menu. */
    public static View swipeMenu(RecyclerView list, int position) {
        View row = row(list, position);
        long down = SystemClock.uptimeMillis();
        int y = row.getTop() + row.getHeight() / 2;
        int from = list.getWidth() - 20;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int x = from; x > 20; x -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) row.findViewById(R.id.swipe_right)).getChildAt(0);
    }

    /** Drags the list up by its height, as a finger does, until its last row shows. */
    public static void scrollToEnd(RecyclerView list) {
        long down = SystemClock.uptimeMillis();
        int x = list.getWidth() / 2;
        int from = list.getHeight() - 10;
        for (int drag = 0; drag < 5; drag++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int y = from; y > 10; y -= 20) {
                list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the screens ask for the next page a second after the list reached its end
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Taps the shown view with this text (buttons the layouts leave without an id). */
    public static void tapText(Activity screen, String text) {
        for (View view : screen.getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " on " + screen.getClass().getSimpleName());
    }

    /** Taps the confirm button of the app's dialog (MyDialog) on this screen. */
    public static void confirm(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("dialog");
        for (View view : dialog.getView().getTouchables()) {
            if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no confirm button");
    }
}
