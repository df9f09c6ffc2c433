/*
 * Tests three ways a notice reaches the user. A push message received while home shows opens an
 * AlertDialog. A tapped push notification opens NotificationActivity with its text. NoticeActivity
 * lists notices passed in its intent, opens each by its content type, and marks it read. The
 * unread count lives in the AppState singleton, which the notice-list test seeds and checks.
 * Screens are started through MainScreenSupport.start, so cleanUp in tearDown destroys them
 * between tests.
 */
package com.pelvetro.shanyinpro.activity;

import static com.pelvetro.shanyinpro.activity.MainScreenSupport.home;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.newPhone;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.nextIntent;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.webs.BaseWebActivity;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.entity.Notice;
import com.pelvetro.shanyinpro.fragment.NoticeFragment;
import com.pelvetro.shanyinpro.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import cn.jpush.android.api.PushSimulator;

/** Push messages while home shows, a tapped push notification, and the notice list. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /** The action the app's push receiver (MainActivity.MessageReceiver) listens to. */
    private static final String PUSH_ACTION = "com.sanqi.MESSAGE_RECEIVED_ACTION";

    @After
    public void tearDown() throws Exception {
        // cleanUp waits for late loads, ends every screen started through MainScreenSupport, and
        // clears the AppState fields that forgetProcessState knows of.
        MainScreenSupport.cleanUp();
        // The unread notice count is not among those fields, so it is reset here; otherwise the
        // next test would start from whatever count this one left.
        AppState.getInstance().setUnreadNoticeCount(0);
    }

    /**
     * Builds a notice for the list screen. The content type picks how a tap opens it, as the list
     * test shows: "1" opens the content in a NoticeFragment dialog, and "2" starts BaseWebActivity
     * with the content as the address.
     */
    private static Notice notice(String id, String title, String content, String type) {
        Notice notice = new Notice();
        notice.setId(id);
        notice.setTitle(title);
        notice.setTime("2026-12-01 10:00:00");
        notice.setContent(content);
        notice.setContentType(type);
        return notice;
    }

    /**
     * Unlike ServicesSteps.row, this does no layout pass of its own. It relies on setup having
     * laid the rows out, and it fails the test when no holder is bound at that position.
     */
    private static View row(NoticeActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.myRecyclerView);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", holder);
        return holder.itemView;
    }

    /**
     * A row counts as unread only while its un_read_text marker is VISIBLE; INVISIBLE and GONE
     * both read as false.
     */
    private static boolean unread(NoticeActivity screen, int position) {
        return row(screen, position).findViewById(R.id.un_read_text).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aPushMessageShowsOverHome() throws Exception {
        // home() has already taken off the start of AddBankCardActivity, so the push dialog is the
        // next thing to check.
        MainActivity main = home(newPhone());
        PushSimulator.receive(main, PUSH_ACTION, "到账通知", "您有一笔交易已到账", null);
        // The idle lets the app's receiver run on the main looper before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("到账通知", shadowOf(dialog).getTitle().toString());
        assertEquals("您有一笔交易已到账", shadowOf(dialog).getMessage().toString());

        // a message without a title shows the text alone
        PushSimulator.receive(main, PUSH_ACTION, null, "系统维护通知", null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系统维护通知", shadowOf(second).getMessage().toString());
        // The title may be null or empty; mapping null to "" lets either case pass.
        assertEquals("", String.valueOf(shadowOf(second).getTitle() == null ? "" : shadowOf(second).getTitle()));
    }

    @Test
    public void aPushNotificationOpensItsText() throws Exception {
        // The notification is opened on the application context, so the started intent is taken
        // from the application's shadow rather than from an activity's.
        Application app = RuntimeEnvironment.getApplication();
        PushSimulator.open(app, NotificationActivity.class, "到账通知", "您有一笔交易已到账", "{}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
        NotificationActivity screen = start(NotificationActivity.class, opened);
        assertEquals("您有一笔交易已到账", ((TextView) screen.findViewById(R.id.txt_msg)).getText().toString());
        screen.findViewById(R.id.btn_ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noticesOpenAsTextOrPageAndCountAsRead() throws Exception {
        ArrayList<Notice> notices = new ArrayList<>();
        notices.add(notice("notice-1", "费率调整", "自下月起刷卡费率调整为0.60%", "1"));
        notices.add(notice("notice-2", "新手指南", "https://www.example.com/guide", "2"));
        notices.add(notice("notice-3", "服务协议更新", "服务协议已更新，请阅读", "3"));
        // One unread notice per list entry: the count falls from 3 to 2 after the text notice, and
        // reaches 0 at the end.
        AppState.getInstance().setUnreadNoticeCount(3);
        // A one-element array lets the anonymous receiver count the refresh broadcasts the screen
        // sends when a notice becomes read.
        int[] refreshes = {0};
        BroadcastReceiver counter = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes[0]++;
            }
        };
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(counter, new IntentFilter("shanyinproaction_refresh_notice_num"));

        NoticeActivity screen = start(NoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NoticeActivity.class).putParcelableArrayListExtra("notices", notices));
        assertEquals("通知", ((TextView) screen.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("费率调整", ((TextView) row(screen, 0).findViewById(R.id.title_text)).getText().toString());
        assertTrue(unread(screen, 0) && unread(screen, 1) && unread(screen, 2));

        // a text notice opens in a dialog and counts as read once
        row(screen, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment is found under an empty tag.
        NoticeFragment text = (NoticeFragment) screen.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("自下月起刷卡费率调整为0.60%",
                ((TextView) text.getView().findViewById(R.id.content_tv)).getText().toString());
        text.getView().findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog lowers the count by one and sends exactly one refresh broadcast.
        assertEquals(2, AppState.getInstance().getUnreadNoticeCount());
        assertEquals(1, refreshes[0]);
        assertFalse(unread(screen, 0));
        // Opening a notice that is already read leaves the count at 2, so a notice is never
        // counted twice.
        row(screen, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, AppState.getInstance().getUnreadNoticeCount());

        // a page notice opens its address with its title
        row(screen, 1).performClick();
        // nextIntent only asserts the target; start then shows the page screen so its title and
        // loaded address can be checked.
        Intent page = nextIntent(screen, BaseWebActivity.class);
        assertEquals("https://www.example.com/guide", page.getStringExtra(BaseWebActivity.EXTRA_URL));
        BaseWebActivity web = start(BaseWebActivity.class, page);
        assertEquals("新手指南", ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
        assertEquals("https://www.example.com/guide",
                shadowOf((WebView) web.findViewById(R.id.webview_baseweb)).getLastLoadedUrl());
        web.findViewById(R.id.img_web_back).performClick();
        assertTrue(web.isFinishing());
        // Back finishes the page without starting any other screen.
        assertNull(shadowOf(web).getNextStartedActivity());

        row(screen, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The count falls from 2 to 0 across the page tap and this one.
        assertEquals(0, AppState.getInstance().getUnreadNoticeCount());
        // The read mark is kept in prefs under the notice's id, with false as the default.
        assertTrue((Boolean) PrefsUtils.getValue(screen, "notice-3", false));
        // Unregistering keeps this receiver from counting broadcasts in later tests.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(counter);
    }
}
