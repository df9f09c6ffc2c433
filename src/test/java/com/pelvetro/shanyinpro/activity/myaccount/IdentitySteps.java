package com.pelvetro.shanyinpro.activity.myaccount;

import com.pelvetro.shanyinpro.TestBackend;
import static com.pelvetro.shanyinpro.TestBackend.dialog;
import static com.pelvetro.shanyinpro.TestBackend.started;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.type;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mic.adressselectorlib.AddressSelector;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.account.LoginActivity;
import com.pelvetro.shanyinpro.fragment.CitySelectFragment;
import com.pelvetro.shanyinpro.utils.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Steps the identity and bank tests take on the app's screens: registering through the register
 * screen, taking a photo with the camera app the app asks for, and passing the real-name
 * authentication. Phone numbers come from 13700000001-13700009999.
 */
final class IdentitySteps {
    private static final AtomicInteger PHONES = new AtomicInteger();

    /** A name and an 18-digit ID number whose check character holds. */
    static final String NAME = "张三";
    static final String SID = "11010519491231002X";
    /** Credit card (Luhn holds) for the real-name form. */
    static final String CREDIT_CARD = "6225880137706835";

    private IdentitySteps() {
    }

    /** A phone number of the identity tests' range, new for each call (base picks the class's block). */
    static String newPhone(long base) {
        return String.valueOf(base + PHONES.incrementAndGet());
    }

    /** Registers through the login and register screens; the app is logged in afterwards. */
    static void register(String phone) throws Exception {
        TestBackend.register(phone, "abc123", null);
    }

    /** Logs in through the login screen (the server's answer refreshes the cached account). */
    static void logIn(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        forgetStarted(login);
        type(login, R.id.login_account, phone);
        type(login, R.id.login_pwd, "abc123");
        tap(login, R.id.btn_login);
        waitFor("home after logging in", () -> started(login, MainActivity.class));
    }

    /**
     * Builds and shows the last screen of this type that the app started (the camera intents of
     * earlier steps are passed over).
     */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent found = null;
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null;
             intent = shadowOf(from).getNextStartedActivity()) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        assertNotNull(type.getSimpleName() + " not started", found);
        return Robolectric.buildActivity(type, found).setup().get();
    }

    /** Taps the view showing this text (buttons the layouts give no id). */
    static void tapText(Activity screen, String text) {
        View view = withText(screen.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out on a phone-sized screen and returns the row at this position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The texts shown in this view and its children, joined by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static String smsCode(Activity screen, int button, String phone) throws Exception {
        return TestBackend.smsCode(screen, button, phone);
    }

    /** Drops the record of screens started so far (Robolectric keeps one list for the app). */
    static void forgetStarted(Activity screen) {
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // started by earlier steps
        }
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // started by earlier steps
        }
    }

    /**
     * The person grants what the app asks for, and the device has a camera app. FileProvider
     * keeps the paths of the first app data dir it saw in a static cache; each Robolectric test
     * has a new data dir, so that cache is emptied here.
     */
    static void grantAndInstallCamera() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        ShadowPackageManager pm =
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            pm.addIntentFilterForActivity(camera, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the view that opens the camera, then does what the camera app does: writes a JPEG to
     * the EXTRA_OUTPUT the app gave and answers RESULT_OK.
     */
    static void takePhoto(Activity screen, int view) throws Exception {
        forgetStarted(screen);
        tap(screen, view);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no camera started", request);
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the app's FileProvider maps content://com.pelvetro.shanyinpro/cache/<name> to its cache
        // file
        assertEquals("com.pelvetro.shanyinpro", output.getAuthority());
        try (OutputStream out = new FileOutputStream(FileUtils.getCacheFile(output.getLastPathSegment()))) {
            out.write(jpeg(640, 400));
        }
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    }

    static byte[] jpeg(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8 | 0x40);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * In the open CitySelectFragment: picks the province and the city at these list positions,
     * then taps OK.
     */
    static void pickCity(FragmentActivity screen, int province, int city) {
        DialogFragment picker = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CitySelectFragment) {
                picker = (DialogFragment) f;
            }
        }
        assertNotNull("no city picker", picker);
        Dialog dialog = picker.getDialog();
        AddressSelector selector = dialog.findViewById(R.id.address);
        ListView list = null;
        for (int i = 0; i < selector.getChildCount(); i++) {
            if (selector.getChildAt(i) instanceof ListView) {
                list = (ListView) selector.getChildAt(i);
            }
        }
        list.performItemClick(null, province, province);
        list.performItemClick(null, city, city);
        dialog.findViewById(R.id.okBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps again after a second has passed: the app's DebouncedClickListener ignores a second tap
     * within one second of wall-clock time (java.util.Calendar).
     */
    static void tapAgain(Activity screen, int id) throws InterruptedException {
        Thread.sleep(1100);
        tap(screen, id);
    }

    /** Waits until the screen's progress dialog is gone (its request has been answered). */
    static void answered(FragmentActivity screen) throws Exception {
        waitFor("the answer", () -> screen.getSupportFragmentManager().findFragmentByTag("progressDialog") == null);
    }

    /** Taps the confirm button of the app's dialog on this screen. */
    static void confirm(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("no dialog", dialog);
        dialog.getView().findViewById(com.pelvetro.mydialog.R.id.rightButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the real-name form on the authentication screen: name, ID number, own credit card with
     * its reserved phone, the three ID-card photos and the permanent city (Zhejiang, Ningbo).
     */
    static void fillAuthentication(AuthenticationActivity auth, String sid, String reservedPhone) throws Exception {
        type(auth, R.id.edit_name, NAME);
        type(auth, R.id.edit_sid, sid);
        type(auth, R.id.edit_credit_card, CREDIT_CARD);
        type(auth, R.id.edit_credit_card_phone, reservedPhone);
        takePhoto(auth, R.id.btn_photo1);
        waitFor("the front photo", () -> hasImage(auth, R.id.img_photo1));
        takePhoto(auth, R.id.btn_photo2);
        waitFor("the back photo", () -> hasImage(auth, R.id.img_photo2));
        takePhoto(auth, R.id.img_hand);
        waitFor("the hand-held photo", () -> hasImage(auth, R.id.img_hand));
        tap(auth, R.id.addressLL);
        pickCity(auth, 2, 1);
    }

    static boolean hasImage(Activity screen, int id) {
        return ((ImageView) screen.findViewById(id)).getDrawable() != null;
    }

    static AuthenticationActivity authenticationScreen() throws Exception {
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        waitFor("the authentication status", () -> auth.findViewById(R.id.layout_1).getVisibility() == View.VISIBLE
                || auth.findViewById(R.id.layout_2).getVisibility() == View.VISIBLE);
        return auth;
    }

    /** Registers and passes the real-name authentication through the app's screens. */
    static void registerVerified(String phone) throws Exception {
        register(phone);
        AuthenticationActivity auth = authenticationScreen();
        fillAuthentication(auth, SID, phone);
        tap(auth, R.id.btn_ok);
        waitFor("the submission", () -> dialog(auth) != null);
        confirm(auth);
    }
}
