/*
 * Checks the first run from the guide to the login form for both guide screens, through the app
 * launcher and through a directly built guide.
 */
package com.pelvetro.shanyinpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelvetro.shanyinpro.AppLauncher;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.activity.account.LoginActivity;
import com.pelvetro.shanyinpro.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** First start: splash, then the guide; its enter button leads to the login form. */
    @Test
    public void startGoesThroughTheGuideToTheLoginScreen() throws Exception {
        // On a first run, launch ends on GuideActivity2.
        Activity shown = AppLauncher.launch();
        assertEquals(GuideActivity2.class, shown.getClass());

        shown = AppLauncher.tap(shown, "guideIntroImg");
        assertEquals(LoginActivity.class, shown.getClass());
        assertTrue(shown.findViewById(R.id.login_account).isShown());
        assertTrue(shown.findViewById(R.id.login_pwd).isShown());
    }

    /** The indicator version of the guide: its enter button ends the first run too. */
    @Test
    public void indicatorGuideEndsTheFirstRunAndOpensLogin() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // tap asserts the button is enabled and idles the main looper, so the login start is
        // recorded.
        TestBackend.tap(guide, R.id.guideIntroImg);
        TestBackend.next(guide, LoginActivity.class);
        // The default true is returned only when the key is unset, so false proves that the enter
        // tap stored the end of the first run.
        assertEquals(false, PrefsUtils.getValue(guide, "first_time_open", true));
    }
}
