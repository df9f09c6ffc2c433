/*
 * Drives the app under Robolectric from the home screen to the login settings, turns on gesture or
 * fingerprint login there, logs out, and checks which screen comes next and whether it signs the
 * same account back in. Helpers find views by their visible label, click the nearest clickable
 * ancestor, build touch strokes over the pattern grid, and advance the main looper so posted and
 * delayed work runs. Each screen is built by hand from the start request that the previous screen
 * recorded. Fingerprint hardware and enrolment come from ShadowFingerprintManager, whose static
 * state is reset after every test.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.home;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.newPhone;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.nextIntent;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.start;
import static com.pelvetro.shanyinpro.TestBackend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.MainScreenSupport;
import com.pelvetro.shanyinpro.activity.account.LoginActivity;
import com.pelvetro.shanyinpro.activity.mainfragment.MyAccountFragment;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.utils.PrefsUtils;
import com.pelvetro.shanyinpro.utils.SettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

/** Gesture and fingerprint login: switched on in the login settings, then used after logging out. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

    /**
     * Both resets are needed: the fingerprint shadow keeps static hardware and enrolment settings
     * that would otherwise carry into the next test, such as the one that expects no sensor.
     */
    @After
    public void tearDown() throws Exception {
        MainScreenSupport.cleanUp();
        ShadowFingerprintManager.reset();
    }

    /** Home, 我的, 账户设置, 登录方式: the login settings as the app reaches them. */
    private static MoreLoginActivity loginSettings(MainActivity main) throws Exception {
        // The account tab must be selected and settled before its fragment has a view to search;
        // fragments.get(1) is cast to the account fragment, and the cast fails if the order
        // differs.
        main.findViewById(R.id.i_mypage).performClick();
        MainScreenSupport.settle();
        View tab = ((MyAccountFragment) main.fragments.get(1)).getView();
        clickParentOf(find(tab, "账户设置"));
        // The click only records a start request; start builds the next screen from that intent,
        // so every screen in the chain is launched by hand from its predecessor.
        AccountSetActivity accountSet = start(AccountSetActivity.class, nextIntent(main, AccountSetActivity.class));
        clickParentOf(find(accountSet.getWindow().getDecorView(), "登录方式"));
        return start(MoreLoginActivity.class, nextIntent(accountSet, MoreLoginActivity.class));
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the label. It returns null
     * if nothing matches. The match is exact, so a label with extra spaces or other text is not
     * found.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickParentOf(View view) {
        assertNotNull(view);
        // Labels usually sit inside a clickable row, so the walk climbs to the first ancestor that
        // has a listener. If no ancestor has one, the walk throws instead of returning.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling runs whatever the click posted to the main thread before the caller looks for the
        // next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs out from the settings screen; the app then shows its login screen of choice. */
    private static Intent logOut(MainActivity main) throws Exception {
        // this device has been through the first-run guide
        PrefsUtils.putValue(main, "first_time_open", false);
        // The settings screen is started directly, without navigation, because only its logout
        // button is needed.
        SetActivity set = start(SetActivity.class, new Intent(main, SetActivity.class));
        set.findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout finishes the home screen. The intent it leaves behind shows which login screen
        // the app chose for the current quick-login settings.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(set).getNextStartedActivity();
        assertNotNull(next);
        assertNull(AppState.getInstance().getToken());
        return next;
    }

    /** Draws a pattern over the 3x3 cells (0..8, row by row) and lifts the finger. */
    private static void draw(PatternLockerView view, int... cells) {
        // With padding removed, the grid is the largest centred square. For example, a 300x400
        // view with no padding gives side 300, cell 100 and top 50. Cell 5 (column 2, row 1) then
        // lands at x = 0+200+50 = 250 and y = 50+100+50 = 200.
        float areaW = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float areaH = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        float side = Math.min(areaW, areaH);
        assertTrue("the pattern view is not laid out", side > 0);
        float cell = side / 3f;
        float left = view.getPaddingLeft() + (areaW - side) / 2f;
        float top = view.getPaddingTop() + (areaH - side) / 2f;
        // All events share one down time, so the view sees them as a single gesture. The first
        // point is ACTION_DOWN, later points are moves, and ACTION_UP is sent at the last point. A
        // single cell therefore gives DOWN followed by UP.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = left + cell * (cells[i] % 3) + cell / 2f;
            float y = top + cell * (cells[i] / 3) + cell / 2f;
            touch(view, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            if (i == cells.length - 1) {
                touch(view, down, MotionEvent.ACTION_UP, x, y);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, long down, int action, float x, float y) {
        // The event is built with metaState 0 and returned to the pool after dispatch; the view
        // must not keep a reference to it.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The drawn pattern stays shown a moment, then clears; the screen acts on it then. */
    private static void letPatternClear() {
        // Moving the looper clock forward runs the delayed handler that clears the drawing and
        // acts on the pattern. A plain idle() runs only tasks that are already due, so it would
        // leave the result unhandled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static String message(GuestSetActivity screen) {
        return ((TextView) screen.findViewById(R.id.text_msg)).getText().toString();
    }

    private static ShadowFingerprintManager fingerprints() {
        // The shadow is taken from the same application-level FingerprintManager that the app
        // obtains, so settings made here are what the app sees.
        FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        return (ShadowFingerprintManager) org.robolectric.shadow.api.Shadow.extract(manager);
    }

    /**
     * The switch opens the pattern screen in "open" mode. The screen first rejects a short
     * pattern, then asks for the pattern twice. After success and the clear delay it finishes. Its
     * result code is handed back by hand because the two activities were built separately.
     */
    private static void setGesture(MoreLoginActivity settings, int... cells) throws Exception {
        settings.findViewById(R.id.gesture_switch).performClick();
        Intent open = nextIntent(settings, GuestSetActivity.class);
        assertEquals("open", open.getStringExtra("type"));
        GuestSetActivity set = start(GuestSetActivity.class, open);
        assertEquals("设置解锁图案", message(set));
        PatternLockerView locker = set.findViewById(R.id.pattern_lock_view);

        // Two cells are below the four-point minimum that the message asks for, so the screen
        // stays at its first step and the next stroke counts as the first entry.
        draw(locker, 0, 1);
        assertEquals("至少连接4个点，请重新绘制", message(set));
        letPatternClear();
        draw(locker, cells);
        assertEquals("请再次绘制解锁图案", message(set));
        letPatternClear();
        draw(locker, cells);
        assertEquals("设置成功", message(set));
        letPatternClear();
        assertTrue(set.isFinishing());
        // The settings screen reacts to the pattern screen's result code; without this call the
        // switch would never learn that setup finished.
        shadowOf(settings).receiveResult(open, shadowOf(set).getResultCode(), null);
    }

    @Test
    public void aGesturePasswordIsSetAndThenLogsIn() throws Exception {
        String phone = newPhone();
        MainActivity main = home(phone);
        MoreLoginActivity settings = loginSettings(main);
        setGesture(settings, 0, 4, 8, 5);
        assertFalse(SettingsStore.getInstance().getGesturePassword().isEmpty());
        // The switch's drawable is compared by its source resource id rather than by pixels.
        assertEquals(R.mipmap.auto_bidding_off,
                shadowOf(((android.widget.ImageView) settings.findViewById(R.id.gesture_switch)).getDrawable()).getCreatedFromResId());

        Intent next = logOut(main);
        // With a gesture saved, logout leads to the pattern screen in "check" mode, not to the
        // password login.
        assertEquals(GuestSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("check", next.getStringExtra("type"));
        GuestSetActivity check = start(GuestSetActivity.class, next);
        assertEquals("验证手势密码", message(check));
        // The same four cells are drawn as were saved; after the clear delay the screen signs in
        // and starts home.
        draw((PatternLockerView) check.findViewById(R.id.pattern_lock_view), 0, 4, 8, 5);
        assertEquals("验证成功", message(check));
        letPatternClear();
        // waitFor keeps polling, so the test does not assume sign-in is complete when the success
        // message appears.
        waitFor("home", () -> started(check, MainActivity.class));
        assertEquals(phone, AppState.getInstance().getUserName());
        assertNotNull(AppState.getInstance().getToken());
    }

    @Test
    public void fiveWrongGesturesFallBackToThePassword() throws Exception {
        // The saved pattern 2,4,6,7 never matches the drawn 0,1,2,5. The loop counts the remaining
        // tries down from 4 to 1, so four wrong patterns leave the screen open, and the fifth ends
        // it.
        MainActivity main = home(newPhone());
        setGesture(loginSettings(main), 2, 4, 6, 7);
        GuestSetActivity check = start(GuestSetActivity.class, logOut(main));
        PatternLockerView locker = check.findViewById(R.id.pattern_lock_view);
        for (int left = 4; left >= 1; left--) {
            draw(locker, 0, 1, 2, 5);
            assertEquals("密码错误，还可以输入" + left + "次", message(check));
            letPatternClear();
            assertFalse(check.isFinishing());
        }
        draw(locker, 0, 1, 2, 5);
        assertEquals("验证失败", message(check));
        letPatternClear();
        // The final failure shows a toast, starts the password login and finishes the check
        // screen, still without a token.
        assertEquals("验证失败、将使用密码登录", toast());
        nextIntent(check, LoginActivity.class);
        assertTrue(check.isFinishing());
        assertNull(AppState.getInstance().getToken());
    }

    @Test
    public void fingerprintLoginIsTurnedOnAndThenLogsIn() throws Exception {
        // Hardware and one enrolled finger are set before the settings screen is built, which the
        // row-visibility check relies on.
        fingerprints().setIsHardwareDetected(true);
        fingerprints().setDefaultFingerprints(1);
        String phone = newPhone();
        MainActivity main = home(phone);
        MoreLoginActivity settings = loginSettings(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.finger_layout).getVisibility());

        // The switch opens a dialog that waits for a fingerprint. A successful read closes it and
        // stores fingerprint login as enabled.
        settings.findViewById(R.id.finger_switch).performClick();
        Dialog asking = ShadowDialog.getLatestDialog();
        assertTrue(asking.isShowing());
        fingerprints().authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(asking.isShowing());
        assertTrue(SettingsStore.getInstance().getFingerPwdEnabled());

        Intent next = logOut(main);
        // With fingerprint login enabled, logout leads to FingerActivity, which shows its prompt
        // dialog at once.
        assertEquals(FingerActivity.class.getName(), next.getComponent().getClassName());
        FingerActivity finger = start(FingerActivity.class, next);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        fingerprints().authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("home", () -> started(finger, MainActivity.class));
        assertEquals(phone, AppState.getInstance().getUserName());
    }

    @Test
    public void aFingerThatKeepsFailingLocksAndFallsBackToThePassword() throws Exception {
        fingerprints().setIsHardwareDetected(true);
        fingerprints().setDefaultFingerprints(1);
        MainActivity main = home(newPhone());
        // Fingerprint login is enabled in the store directly, skipping the settings screen. Three
        // failures count the remaining chances down from 3 to 1, and the fourth locks the sensor
        // and sends the user to password login.
        SettingsStore.getInstance().setFingerPwdEnabled(true);
        FingerActivity finger = start(FingerActivity.class, logOut(main));
        for (int left = 3; left >= 1; left--) {
            fingerprints().authenticationFails();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("验证失败，您还有" + left + "次机会", toast());
        }
        fingerprints().authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("指纹已被锁定", toast());
        nextIntent(finger, LoginActivity.class);
        assertTrue(finger.isFinishing());
    }

    @Test
    public void withoutASensorFingerprintLoginIsNotOffered() throws Exception {
        MoreLoginActivity settings = loginSettings(home(newPhone()));
        // After the reset the shadow reports no hardware, so the fingerprint row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.finger_layout).getVisibility());
    }
}
