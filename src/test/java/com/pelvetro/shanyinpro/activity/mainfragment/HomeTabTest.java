/*
 * Checks the home tab of the main screen under Robolectric against the menu, banner and account
 * states the server seeds. Each test opens home for a new phone through MainScreenSupport, finds
 * icons by name in the grid or in the pinned list below it, taps them and checks the screen
 * started, the toast or the dialog shown. Dialogs come in two kinds: platform AlertDialogs read
 * through ShadowAlertDialog, and the fragment's own dialog read and answered through
 * fragmentDialog, message and press. Preferences written by the prompts and the cached banner data
 * are checked directly, and EventBus posts are caught by a registered Events subscriber.
 */
package com.pelvetro.shanyinpro.activity.mainfragment;

import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.approvedHome;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.fragmentDialog;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.home;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.gridNames;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.menuSize;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.message;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.newPhone;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.nextIntent;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.press;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.register;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.settle;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.start;
import static com.pelvetro.shanyinpro.TestBackend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.MainScreenSupport;
import com.pelvetro.shanyinpro.activity.creditcard_withdraw.ApplyCardAllActivity;
import com.pelvetro.shanyinpro.activity.myaccount.AddBankCardActivity;
import com.pelvetro.shanyinpro.activity.myaccount.AuthenticationActivity;
import com.pelvetro.shanyinpro.activity.myaccount.BankAccountActivity;
import com.pelvetro.shanyinpro.activity.myaccount.BankAuthenActivity;
import com.pelvetro.shanyinpro.activity.myaccount.MoneyQueryActivity;
import com.pelvetro.shanyinpro.activity.myaccount.MoreLoginActivity;
import com.pelvetro.shanyinpro.activity.myaccount.PosListActivity;
import com.pelvetro.shanyinpro.activity.myaccount.TradeRecordActivity;
import com.pelvetro.shanyinpro.activity.account.LoginActivity;
import com.pelvetro.shanyinpro.activity.transation.DiscountCouponActivity;
import com.pelvetro.shanyinpro.activity.transation.GatheringActivity2;
import com.pelvetro.shanyinpro.activity.transation.TradeBaseActivity;
import com.pelvetro.shanyinpro.activity.transation.TransActivity;
import com.pelvetro.shanyinpro.activity.transation.VipMemberActivity;
import com.pelvetro.shanyinpro.activity.webs.ADWebActivity;
import com.pelvetro.shanyinpro.activity.webs.WebActivity;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.app.FilePaths;
import com.pelvetro.shanyinpro.entity.HomeDateResp;
import com.pelvetro.shanyinpro.entity.IconEntity;
import com.pelvetro.shanyinpro.entity.MessageEvent;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.utils.CacheManager;
import com.pelvetro.shanyinpro.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import server.MainScreenSeeds;

/** The home tab: the server's menu and banner, and where each entry leads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @After
    public void tearDown() throws Exception {
        MainScreenSupport.cleanUp();
    }

    private static HomeFragment homeTab(MainActivity main) {
        // Index 0 of MainActivity.fragments is the home tab.
        return (HomeFragment) main.fragments.get(0);
    }

    private static List<String> pinnedNames(MainActivity main) {
        // The list below the grid; its adapter items are IconEntity objects, read by name in
        // adapter order.
        AbsListView list = main.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((IconEntity) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** Taps the menu icon with this name, in the grid or in the pinned list. */
    private static void tapIcon(MainActivity main, String name) {
        // gridNames includes the null padding cells, so a name's index there is its adapter
        // position in the recycler.
        List<String> names = gridNames(main);
        int position = names.indexOf(name);
        if (position >= 0) {
            RecyclerView recycler = main.findViewById(R.id.myRecyclerView);
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
            // Only laid-out positions have a holder, so an icon listed in the grid but outside the
            // laid-out area fails here.
            assertNotNull("icon " + name + " is not laid out", holder);
            holder.itemView.performClick();
        } else {
            // A name missing from the grid is looked for in the pinned list; missing from both,
            // the test fails with the name.
            position = pinnedNames(main).indexOf(name);
            assertTrue("no icon " + name, position >= 0);
            AbsListView list = main.findViewById(R.id.list);
            // A null view is enough for performItemClick to call the list's item listener with the
            // position.
            list.performItemClick(null, position, 0);
        }
        // Idles so the click's posted work, a toast or a start, has run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog alert() {
        // Idles first so a dialog shown by posted work exists; getLatestAlertDialog returns null
        // when none has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void clickAlert(int button) {
        alert().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String alertMessage() {
        AlertDialog dialog = alert();
        // Null both when no dialog was shown and when the latest is closed, so waitFor keeps
        // polling until a showing dialog carries the expected message.
        return dialog == null || !dialog.isShowing() ? null
                : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void homeShowsTheServersMenuPinnedIconsAndBanner() throws Exception {
        MainActivity main = MainScreenSupport.openHome(register(newPhone()));
        // a merchant without a settlement card is sent to add one
        nextIntent(main, AddBankCardActivity.class);

        // the cloud-pay icon is left out, three icons move to the list below, rows of four
        assertEquals(java.util.Arrays.asList("额度查询", "交易记录", "银行认证", "在线客服", "更换结算卡", "设备管理",
                "开通收款", "领优惠券", "会员权益", null, null, null), gridNames(main));
        // The pinned list holds the three icons the grid gives up, in this order; the nine names
        // left in the grid are padded with three nulls to 12 cells, three full rows of four.
        assertEquals(java.util.Arrays.asList("极速贷款", "办信用卡", "申卡进度"), pinnedNames(main));

        // The banner's visibility is set on the parent of layout_ad, so that is the view checked
        // here and in the bare and offline tests.
        View banner = (View) main.findViewById(R.id.layout_ad).getParent();
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewPager pager = main.findViewById(R.id.ad_viewpager);
        assertEquals(2, pager.getAdapter().getCount());

        // The home data is also cached under "cache_ads" in the CacheManager file named by
        // FilePaths.cacheName(), with the same two ads the pager shows.
        HomeDateResp cached = (HomeDateResp) CacheManager.get(main, FilePaths.cacheName()).getObject("cache_ads");
        assertNotNull(cached);
        assertEquals(2, cached.getAdEntities().size());
    }

    @Test
    public void entriesAskANewMerchantForTheIdentityFirst() throws Exception {
        MainActivity main = home(newPhone());

        // A new merchant has no identity, so these four entries only show the same toast.
        tapIcon(main, "交易记录");
        assertEquals("请先入网认证", toast());
        tapIcon(main, "设备管理");
        assertEquals("请先入网认证", toast());
        main.findViewById(R.id.cardPayLayout).performClick();
        assertEquals("请先入网认证", toast());
        main.findViewById(R.id.yunpayLayout).performClick();
        assertEquals("请先入网认证", toast());

        // opening payment reloads the account, then sends to the identity screen
        tapIcon(main, "开通收款");
        // The hint comes after the account reload, hence the wait; its positive button leads to
        // the identity screen.
        waitFor("the identity hint", () -> "请先完成实名认证".equals(alertMessage()));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        nextIntent(main, AuthenticationActivity.class);

        // a web page opens without the identity
        tapIcon(main, "极速贷款");
        Intent web = nextIntent(main, WebActivity.class);
        assertEquals("极速贷款", web.getStringExtra("title"));
        // Web entries pass their title and url as extras; only the url's start is checked.
        assertTrue(web.getStringExtra("url").startsWith("http://plplps.suning.com/"));
        tapIcon(main, "申卡进度");
        nextIntent(main, ApplyCardAllActivity.class);
    }

    @Test
    public void entriesOpenTheirScreensForAMerchantThatIsSetUp() throws Exception {
        String phone = newPhone();
        MainActivity main = approvedHome(phone, true);
        // on the first home the app checks the settlement account and the reader
        waitFor("the set-up notice", () -> "已入网认证".equals(message(fragmentDialog(homeTab(main)))));
        press(fragmentDialog(homeTab(main)), true);
        assertTrue((Boolean) PrefsUtils.getValue(main, "net_prove_success", false));

        // with identity and reader there is nothing left to open, once home shows again
        assertTrue(gridNames(main).contains("开通收款"));
        // resume reloads the tab, and only then is the open-payment icon dropped, as the merchant
        // now has identity and reader.
        MainScreenSupport.resume(main);
        assertFalse(gridNames(main).contains("开通收款"));

        tapIcon(main, "交易记录");
        nextIntent(main, TradeRecordActivity.class);
        tapIcon(main, "银行认证");
        nextIntent(main, BankAuthenActivity.class);
        tapIcon(main, "更换结算卡");
        Intent change = nextIntent(main, BankAccountActivity.class);
        assertTrue(change.getBooleanExtra("changeAble", false));
        assertEquals("更换结算卡", change.getStringExtra("title"));
        tapIcon(main, "设备管理");
        nextIntent(main, PosListActivity.class);
        tapIcon(main, "领优惠券");
        nextIntent(main, DiscountCouponActivity.class);
        tapIcon(main, "会员权益");
        nextIntent(main, VipMemberActivity.class);
        tapIcon(main, "额度查询");
        // The limit query starts its screen only after a server reply, so the start is awaited
        // before nextIntent reads it.
        waitFor("the limit query", () -> started(main, MoneyQueryActivity.class));
        nextIntent(main, MoneyQueryActivity.class);

        main.findViewById(R.id.cardPayLayout).performClick();
        // Both payment layouts open GatheringActivity2, told apart by the pageType extra: COMMON
        // for cardPayLayout and YUNPAY for yunpayLayout.
        assertEquals(TradeBaseActivity.DialogMode.COMMON,
                nextIntent(main, GatheringActivity2.class).getSerializableExtra("pageType"));
        main.findViewById(R.id.yunpayLayout).performClick();
        assertEquals(TradeBaseActivity.DialogMode.YUNPAY,
                nextIntent(main, GatheringActivity2.class).getSerializableExtra("pageType"));
    }

    /** Collects the EventBus events the app posts. */
    public static class Events {
        /**
         * Filled on the posting thread, since onEvent uses EventBus's default thread mode; the
         * test reads it after idling the main looper.
         */
        final List<String> messages = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            messages.add(event.getMessage());
        }
    }

    @Test
    public void bannerPagesOpenTheirPageOrPostThePromotion() throws Exception {
        MainActivity main = home(newPhone());
        Events events = new Events();
        // Registered on the default bus the app posts to, and unregistered in finally so a failed
        // assertion leaves no subscriber for later tests.
        EventBus.getDefault().register(events);
        try {
            ViewPager pager = main.findViewById(R.id.ad_viewpager);
            // Clicks every page the pager has created; of the two, one posts the "promotion" event
            // and the other opens ADWebActivity with its url.
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(java.util.Collections.singletonList("promotion"), events.messages);
            assertEquals("https://www.mixiaofeng.cn/credit-card-h5/web/index?channel=banner",
                    nextIntent(main, ADWebActivity.class).getStringExtra("url"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void aMerchantWithoutAReaderIsOfferedToBindOne() throws Exception {
        // The false flag, against true in the set-up test, gives an approved merchant with no
        // reader bound, so the reader hint is shown.
        MainActivity main = approvedHome(newPhone(), false);
        // the first home checks the settlement account, then the readers
        waitFor("the reader hint", () -> "您还未绑定任何设备！".equals(alertMessage()));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        nextIntent(main, TransActivity.class);
        // The positive button opens TransActivity with TransConst set to bind a reader.
        assertEquals(TransConst.TransType.bindPos, TransConst.getTransType());

        // the limit query needs a reader too
        tapIcon(main, "额度查询");
        waitFor("the reader hint", () -> "您还未绑定任何设备！".equals(alertMessage()));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        nextIntent(main, TransActivity.class);
    }

    @Test
    public void theQuickLoginPromptOpensTheLoginSettingsOnce() throws Exception {
        Intent intent = register(newPhone());
        MainActivity main = MainScreenSupport.openHome(intent);
        nextIntent(main, AddBankCardActivity.class);
        // A new merchant gets the quick-login prompt in the fragment's own dialog on the first
        // home.
        assertEquals("闪银已支持指纹及手势登录，马上去设置吧", message(fragmentDialog(homeTab(main))));
        press(fragmentDialog(homeTab(main)), true);
        nextIntent(main, MoreLoginActivity.class);

        // Opening home again with the same intent: once answered, the prompt is not shown a second
        // time.
        MainActivity again = MainScreenSupport.openHome(intent);
        assertNull(fragmentDialog(homeTab(again)));
    }

    @Test
    public void theQuickLoginPromptCanBeDeclined() throws Exception {
        MainActivity main = home(newPhone());
        // The negative button starts nothing and stores no_show_quick_login as true.
        press(fragmentDialog(homeTab(main)), false);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue((Boolean) PrefsUtils.getValue(main, "no_show_quick_login", false));
    }

    @Test
    public void withoutMenuAndBannerHomeStaysBare() throws Exception {
        // withoutMenuAndBanner runs the block against a server that returns no menu and no banner.
        MainScreenSeeds.withoutMenuAndBanner(() -> {
            Intent intent = register(newPhone());
            MainActivity main = start(MainActivity.class, intent);
            // A non-null userAuth in AppState marks that the home data has arrived; settle then
            // lets the tab draw it.
            waitFor("the home data", () -> AppState.getInstance().getUserAuth() != null);
            settle();
            assertEquals(0, menuSize(main));
            assertEquals(0, ((AbsListView) main.findViewById(R.id.list)).getAdapter().getCount());
            assertEquals(View.GONE, ((View) main.findViewById(R.id.layout_ad).getParent()).getVisibility());
        });
    }

    @Test
    public void anExpiredSessionAsksToLogInAgain() throws Exception {
        Intent intent = register(newPhone());
        // the session the app kept is no longer valid on the server
        AppState.getInstance().setToken("0123456789abcdef0123456789abcdef");
        // Started after the token is replaced, so the home's first request carries a token the
        // server does not hold.
        MainActivity main = start(MainActivity.class, intent);
        waitFor("the login hint", () -> "请重新登录".equals(message(fragmentDialog(homeTab(main)))));
        // Nothing of the menu is shown behind the login hint.
        assertEquals(0, menuSize(main));

        // this device has been through the first-run guide
        PrefsUtils.putValue(main, "first_time_open", false);
        // The positive button opens the login screen and finishes main.
        press(fragmentDialog(homeTab(main)), true);
        nextIntent(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void pullingToRefreshOfflineWarnsAndKeepsTheMenu() throws Exception {
        MainActivity main = home(newPhone());
        // The grid is recorded before going offline and compared after the block.
        List<String> before = gridNames(main);
        MainScreenSupport.offline(() -> {
            // what a pull on the list does once it lets go
            homeTab(main).refreshData();
            waitFor("the offline warning", () -> "当前网络无法连接，请检查网络。".equals(toast()));
            settle();
        });
        // A failed refresh leaves both the grid and the banner as they were.
        assertEquals(before, gridNames(main));
        assertEquals(View.VISIBLE, ((View) main.findViewById(R.id.layout_ad).getParent()).getVisibility());
    }
}
