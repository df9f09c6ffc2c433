package com.pelvetro.shanyinpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: runs the app in Robolectric as Android would. The manifest's
 * Application is created first, then the launcher activity; after that the launcher only follows
 * the activities the app's own code starts, and prints the one that shows at the end. The system
 * property "tap" names views (by id, comma-separated) that a person taps, in order, on the screen
 * where the app has settled: the first start shows the guide, whose enter button is guideIntroImg.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /** How long the app may stay on one screen before the launcher decides it has settled. */
    private static final long SETTLE_MS = 3000;

    @Test
    public void start() throws Exception {
        System.out.println("Backend (stand-in): " + TestBackend.server().baseUrl());
        Activity shown = launch();
        for (String name : System.getProperty("tap", "").split(",")) {
            if (!name.isEmpty()) {
                shown = tap(shown, name);
            }
        }
        System.out.println("Showing: " + shown.getClass().getName());
        for (String text : texts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }

    /** Starts the launcher activity and follows every activity started after it. */
    public static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return follow(start(intent));
    }

    /** Taps the view with the given id name on the current screen and follows where it leads. */
    public static Activity tap(Activity current, String idName) throws Exception {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View view = current.findViewById(id);
        if (view == null) {
            throw new IllegalStateException(current.getClass().getSimpleName() + " has no view " + idName);
        }
        view.performClick();
        return follow(current);
    }

    private static Activity follow(Activity current) throws Exception {
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() - last < SETTLE_MS) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                current = start(next);
                last = System.currentTimeMillis();
            } else {
                Thread.sleep(20);
            }
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts and hints of the visible text views, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
