/*
 * Checks the two web screens that home opens: a menu icon opens WebActivity and a banner page
 * opens ADWebActivity, each loading the address passed in its intent. Robolectric's WebView loads
 * nothing, so page events are fired by calling the view's WebViewClient directly. Back navigation
 * is steered through the shadow's canGoBack flag. Each test builds a home screen for a new phone
 * with MainScreenSupport and cleans up afterwards.
 */
package com.pelvetro.shanyinpro.activity.webs;

import static com.pelvetro.shanyinpro.activity.MainScreenSupport.home;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.newPhone;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.nextIntent;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.MainScreenSupport;
import com.pelvetro.shanyinpro.entity.IconEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web pages home opens: a menu page (WebActivity) and a banner page (ADWebActivity). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @After
    public void tearDown() throws Exception {
        MainScreenSupport.cleanUp();
    }

    /**
     * Clicks by adapter position rather than by a laid-out row, so a drawn list is not needed. A
     * name not in the adapter fails the test with AssertionError.
     */
    private static void tapPinned(MainActivity main, String name) {
        AbsListView list = main.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((IconEntity) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no icon " + name);
    }

    private static WebView web(android.app.Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void aMenuPageOpensOnItsAddressWithItsTitle() throws Exception {
        MainActivity main = home(newPhone());
        tapPinned(main, "办信用卡");
        WebActivity page = start(WebActivity.class, nextIntent(main, WebActivity.class));
        assertEquals("办信用卡", ((TextView) page.findViewById(R.id.tv_web_title)).getText().toString());
        WebView view = web(page, R.id.webview_baseweb);
        // The icon's address reaches the page through the intent and is loaded as is.
        assertEquals("https://www.mixiaofeng.cn/credit-card-h5/web/index?channel=mpos", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());

        // once loaded the bar shows the title the page reports (its address when it has none)
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        assertEquals(view.getTitle(), ((TextView) page.findViewById(R.id.tv_web_title)).getText().toString());

        // The back image finishes the page without starting another screen.
        page.findViewById(R.id.img_web_back).performClick();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void backStepsThroughThePagesVisitedFirst() throws Exception {
        MainActivity main = home(newPhone());
        tapPinned(main, "极速贷款");
        WebActivity page = start(WebActivity.class, nextIntent(main, WebActivity.class));
        WebView view = web(page, R.id.webview_baseweb);
        // a link on the page opens in the same view
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://plplps.suning.com/plplps/tweeter/next.html");
        shadowOf(view).setCanGoBack(true);
        // With history available, the back key steps the view back once and the screen stays open;
        // without history, the same key finishes the screen.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertTrue(!page.isFinishing());
        shadowOf(view).setCanGoBack(false);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aBannerPageOpensOnItsAddress() throws Exception {
        MainActivity main = home(newPhone());
        ViewPager banner = main.findViewById(R.id.ad_viewpager);
        // Every page the pager holds is clicked, so the test does not depend on which page is
        // current.
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
        }
        // Runs whatever the clicks queued on the main looper before the started intent is looked
        // for.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = nextIntent(main, ADWebActivity.class);
        ADWebActivity page = start(ADWebActivity.class, opened);
        WebView view = web(page, R.id.webview);
        // Whichever banner opened the screen, the address loaded is its url extra.
        assertEquals(opened.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());

        // once loaded the bar shows the title the page reports
        shadowOf(view).getWebViewClient().onPageFinished(view, opened.getStringExtra("url"));
        assertEquals(view.getTitle(), ((TextView) page.findViewById(R.id.tv_title_name)).getText().toString());
        page.findViewById(R.id.left_bg).performClick();
        assertTrue(page.isFinishing());
    }
}
