/*
 * Drives card-free cash on a credit card: the amount keypad and the account check it runs, the
 * saved-card list, the card form and its result, and the home entry to online card applications.
 * setUp grants location, Bluetooth and phone-state permissions and gives the location service a
 * last known network fix before any screen asks for them. keypad starts CreditCardForCashActivity
 * with a type extra and waits out its account check, whose dialog checkDialog reads from a child
 * fragment. cardList keys in an amount and follows next to CardListActivity, and the form helpers
 * fill NoCardActivity with the SMS code sent to the test's phone. Most tests begin with
 * merchantHome, and tearDown logs out.
 */
package com.pelvetro.shanyinpro.activity.creditcard_withdraw;

import static com.pelvetro.shanyinpro.ServicesSteps.merchantHome;
import static com.pelvetro.shanyinpro.ServicesSteps.registerAndLogIn;
import static com.pelvetro.shanyinpro.ServicesSteps.rows;
import static com.pelvetro.shanyinpro.ServicesSteps.smsCode;
import static com.pelvetro.shanyinpro.TestBackend.started;
import static com.pelvetro.shanyinpro.ServicesSteps.tapRow;
import static com.pelvetro.shanyinpro.ServicesSteps.row;
import static com.pelvetro.shanyinpro.TestBackend.dialog;
import static com.pelvetro.shanyinpro.TestBackend.next;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.type;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvetro.mydialog.MyDialog;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.webs.BaseWebActivity;
import com.pelvetro.shanyinpro.activity.transation.TransActivity;
import com.pelvetro.shanyinpro.activity.webs.WebActivity;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.IconEntity;
import com.pelvetro.shanyinpro.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import server.MainScreenSeeds;

/** Card-free cash on a credit card, through the app's screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class NoCardJobsTest {
    /**
     * Static, so numbers keep growing across the run, including those taken mid-test for extra
     * users; no two registrations share a number.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();
    /** Credit cards that pass the Luhn check, and one that does not. */
    private static final String CARD = "6258098765432109";
    private static final String OTHER_CARD = "4367420098765430";
    /**
     * Differs from CARD only in its last digit, so the form accepts it and the refusal must come
     * afterwards.
     */
    private static final String BAD_CARD = "6258098765432100";

    private String phone;

    @Before
    public void setUp() {
        // The first test gets 13300000300 + 1 = 13300000301; setUp registers nothing, and each
        // test chooses how to set this phone up.
        phone = String.valueOf(13300000300L + PHONES.incrementAndGet());
        // Granted on the application before any screen starts, so the flows do not stop at a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.READ_PHONE_STATE);
        // the phone knows where it is
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // A network fix stamped with the current time, so the last known location the service
        // returns is recent.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.908823);
        here.setLongitude(116.397470);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    @After
    public void tearDown() {
        TestBackend.logOut();
    }

    /** The amount keypad of card-free cash, type "13" (expiry, CVN2 and SMS code) or "14" (UnionPay page). */
    private static CreditCardForCashActivity keypad(String type) throws Exception {
        // type picks the form variant used later; title is passed as it is.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditCardForCashActivity.class)
                .putExtra("type", type).putExtra("title", "信用卡提现");
        CreditCardForCashActivity keypad = Robolectric.buildActivity(CreditCardForCashActivity.class, intent).setup().get();
        // the account check runs as the screen shows, behind a progress dialog kept up 100 ms at least
        waitFor("the account check", () -> {
            // Each poll moves the main looper 50 ms of fake time so the progress dialog's minimum
            // time can pass; the wait ends when the progress fragment is gone or the check has
            // shown its own dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return keypad.getSupportFragmentManager().findFragmentByTag("progressDialog") == null
                    || checkDialog(keypad) != null;
        });
        return keypad;
    }

    /** The dialog the account check shows on the keypad screen, or null. */
    private static String checkDialog(CreditCardForCashActivity keypad) {
        // Idles first, so a dialog the check has posted is attached before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment check = keypad.getSupportFragmentManager()
                .findFragmentByTag(CreditCardForCashParamsCheck.class.getCanonicalName());
        // The check is a fragment tagged with its class name, and its dialog sits in the child
        // manager under the tag "dialog"; the message comes from the extra_message argument, and
        // null is returned when any link is missing or the dialog is not added.
        Fragment dialog = check == null ? null : check.getChildFragmentManager().findFragmentByTag("dialog");
        return dialog instanceof MyDialog && dialog.isAdded() ? dialog.getArguments().getString("extra_message") : null;
    }

    /** Taps the amount on the keypad: keys 1-9, '.', 0, delete. */
    private static void keyIn(CreditCardForCashActivity keypad, String amount) {
        GridView keys = keypad.findViewById(R.id.numsGridView);
        for (char c : amount.toCharArray()) {
            // The grid position is the key's index in "123456789.0": '1' is 0, '.' is 9 and '0' is
            // 10; the delete key, at 11, has no character here.
            keys.performItemClick(null, "123456789.0".indexOf(c), 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Amount entered and next tapped: the card list the app opens. */
    private static CardListActivity cardList(CreditCardForCashActivity keypad, String amount) throws Exception {
        keyIn(keypad, amount);
        tap(keypad, R.id.btn_next);
        // The list is opened only after the check has passed, so a screen still showing a check
        // dialog never reaches it.
        waitFor("the card list", () -> started(keypad, CardListActivity.class));
        CardListActivity list = next(keypad, CardListActivity.class);
        // Idles so the list's first load of saved cards has been posted before the caller counts
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fills the form of a type-13 payment with the SMS code the user gets. */
    private NoCardActivity fillForm(NoCardActivity form, String card) throws Exception {
        type(form, R.id.tv_cardnum, card);
        type(form, R.id.tv_phoneno, "13912345678");
        type(form, R.id.tv_cvn2, "123");
        // Expiry is entered as MMyy, so 1230 is a future date; the phone is the card's reserved
        // number, which a later test expects to see again.
        type(form, R.id.tv_cardperiod, "1230");
        type(form, R.id.tv_verifycode, smsCode(form, R.id.btnGetmsg, phone));
        return form;
    }

    /** Pays the amount with a new card on the form of type 13; returns the form. */
    private NoCardActivity payWithANewCard(String amount, String card) throws Exception {
        // Starts from a fresh type-13 keypad, binds a new card on the list and returns the form
        // once the result screen has started; callers drain that start from the form's queue.
        CardListActivity list = cardList(keypad("13"), amount);
        tap(list, R.id.btn_bind_card);
        NoCardActivity form = fillForm(next(list, NoCardActivity.class), card);
        tap(form, R.id.btn_ok);
        waitFor("the result", () -> started(form, NoCardResultActivity.class));
        return form;
    }

    @Test
    public void cashOnANewCreditCardWithItsSmsCodeThenCloseTheResult() throws Exception {
        merchantHome(phone);
        CreditCardForCashActivity keypad = keypad("13");
        // A merchant that has been through merchantHome passes the account check with no dialog.
        assertNull(checkDialog(keypad));
        CardListActivity list = cardList(keypad, "1200.5");
        // A fresh user has no saved cards yet.
        assertEquals(0, rows(list, R.id.myRecyclerView));

        tap(list, R.id.btn_bind_card);
        NoCardActivity form = next(list, NoCardActivity.class);
        // The amount reaches the form as it was keyed, with no decimals added: 1200.5 stays
        // 1200.5.
        assertEquals("1200.5", text(form, R.id.tv_amount));
        // Type 13 shows the CVN2 block.
        assertTrue(form.findViewById(R.id.cv2LL).isShown());
        fillForm(form, CARD);
        tap(form, R.id.btn_ok);
        waitFor("the result", () -> started(form, NoCardResultActivity.class));
        assertTrue(form.isFinishing());

        NoCardResultActivity result = next(form, NoCardResultActivity.class);
        result.findViewById(R.id.btn_ok).performClick();
        // closing the result ends the flow: the broadcast that closes every screen but home
        assertTrue(result.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast the application sent must carry exitOtherAction.
        assertEquals(BaseActivity.exitOtherAction, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void theCardPaidWithIsOfferedNextTimeWithItsReservedPhone() throws Exception {
        merchantHome(phone);
        // Drains the result screen that the first payment started, so it cannot be mistaken for a
        // later start.
        shadowOf(payWithANewCard("1200", CARD)).getNextStartedActivity();

        CardListActivity list = cardList(keypad("13"), "300");
        // The card that was paid with is saved and listed as the only row.
        waitFor("the saved card", () -> rows(list, R.id.myRecyclerView) == 1);
        tapRow(list, R.id.myRecyclerView, 0);
        // Picking a saved card closes the list and opens the form filled with its number and
        // reserved phone; CVN2, expiry and code must still be typed.
        assertTrue(list.isFinishing());
        NoCardActivity form = next(list, NoCardActivity.class);
        assertEquals(CARD, text(form, R.id.tv_cardnum));
        assertEquals("13912345678", text(form, R.id.tv_phoneno));
        assertEquals("300", text(form, R.id.tv_amount));
        type(form, R.id.tv_cvn2, "123");
        type(form, R.id.tv_cardperiod, "1230");
        type(form, R.id.tv_verifycode, smsCode(form, R.id.btnGetmsg, phone));
        tap(form, R.id.btn_ok);
        waitFor("the result", () -> started(form, NoCardResultActivity.class));
    }

    @Test
    public void theUnionPayTypeOpensThePageTheServerAnswers() throws Exception {
        merchantHome(phone);
        CardListActivity list = cardList(keypad("14"), "88");
        tap(list, R.id.btn_bind_card);
        NoCardActivity form = next(list, NoCardActivity.class);
        // Type 14 hides the CVN2 and code blocks, so only the card and phone are entered.
        assertFalse(form.findViewById(R.id.cv2LL).isShown());
        assertFalse(form.findViewById(R.id.verifycodeLL).isShown());
        type(form, R.id.tv_cardnum, OTHER_CARD);
        type(form, R.id.tv_phoneno, "13912345678");
        tap(form, R.id.btn_ok);
        waitFor("the UnionPay page", () -> started(form, BaseWebActivity.class));
        Intent page = shadowOf(form).getNextStartedActivity();
        assertEquals("银联在线", page.getStringExtra(BaseWebActivity.EXTRA_TITLE));
        assertTrue(page.getStringExtra(BaseWebActivity.EXTRA_URL),
                page.getStringExtra(BaseWebActivity.EXTRA_URL).startsWith(TestBackend.server().baseUrl() + "unionpay/N"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void theFormChecksEachFieldAndTheServerRefusesABadCardOrCode() throws Exception {
        merchantHome(phone);
        CardListActivity list = cardList(keypad("13"), "500");
        tap(list, R.id.btn_bind_card);
        NoCardActivity form = next(list, NoCardActivity.class);
        // Fields are checked in the form's own order: phone, card, CVN2, expiry, code; each tap
        // fills one more and the toast names the next missing one. A three-digit expiry such as
        // 123 counts as missing.
        tap(form, R.id.btn_ok);
        assertEquals("手机号码不能为空", toast());
        type(form, R.id.tv_phoneno, "13912345678");
        tap(form, R.id.btn_ok);
        assertEquals("请输入卡号", toast());
        type(form, R.id.tv_cardnum, CARD);
        tap(form, R.id.btn_ok);
        assertEquals("请输入信用卡背面后3位", toast());
        type(form, R.id.tv_cvn2, "123");
        type(form, R.id.tv_cardperiod, "123");
        tap(form, R.id.btn_ok);
        assertEquals("请输入卡有效期", toast());
        type(form, R.id.tv_cardperiod, "1230");
        tap(form, R.id.btn_ok);
        assertEquals("请输入短信验证码", toast());

        String sent = smsCode(form, R.id.btnGetmsg, phone);
        // Types a code that differs from the one sent (111111 if 000000 was sent, otherwise
        // 000000), so the server must refuse it.
        type(form, R.id.tv_verifycode, sent.equals("000000") ? "111111" : "000000");
        tap(form, R.id.btn_ok);
        waitFor("the refusal", () -> dialog(form) != null);
        assertEquals("验证码错误", dialog(form));

        // Restores the code that was sent, so the bad card is the only fault left for the server
        // to answer.
        type(form, R.id.tv_verifycode, sent);
        type(form, R.id.tv_cardnum, BAD_CARD);
        tap(form, R.id.btn_ok);
        waitFor("the refusal", () -> "卡号有误，请核对".equals(dialog(form)));

        // expiry is entered MMyy: December 2015 is past
        type(form, R.id.tv_cardnum, CARD);
        // Restores CARD, so the past expiry is the only fault left.
        type(form, R.id.tv_cardperiod, "1215");
        tap(form, R.id.btn_ok);
        waitFor("the refusal", () -> "卡已过期".equals(dialog(form)));
        assertFalse(started(form, NoCardResultActivity.class));
    }

    /** Home as the app opens it after registering, once it has loaded the account. */
    private static void home(Intent homeIntent) throws Exception {
        // Builds home from the intent that registerAndLogIn returned, then waits until AppState
        // holds the account loaded for it.
        Robolectric.buildActivity(MainActivity.class, homeIntent).setup();
        waitFor("the account", () -> AppState.getInstance().getAccount() != null);
    }

    /** Taps the confirm button of the account check's dialog. */
    private static void confirmCheck(CreditCardForCashActivity keypad) {
        Fragment check = keypad.getSupportFragmentManager()
                .findFragmentByTag(CreditCardForCashParamsCheck.class.getCanonicalName());
        // Same fragment path as checkDialog, but with no null checks, so the dialog must already
        // be showing.
        MyDialog dialog = (MyDialog) check.getChildFragmentManager().findFragmentByTag("dialog");
        // rightButton is the dialog's confirm button; idling afterwards lets the start it triggers
        // be recorded.
        dialog.getDialog().findViewById(R.id.rightButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theKeypadNeedsAnAmountAVerifiedAccountAndAReader() throws Exception {
        merchantHome(phone);
        CreditCardForCashActivity keypad = keypad("13");
        tap(keypad, R.id.btn_next);
        assertEquals("请输入收款金额", toast());
        // a lone 0 takes no more digits, and the keypad keeps two decimals
        keyIn(keypad, "00.1234");
        // Trace: the first 0 is taken, the second 0 is dropped, '.', 1 and 2 are taken, and 3 and
        // 4 are dropped, giving 0.12.
        assertEquals("0.12", text(keypad, R.id.amountTv));
        // Ends the merchant session, so the next users start from their own registration.
        TestBackend.logOut();

        // a user who has not passed identity review is sent to do it first
        home(registerAndLogIn(String.valueOf(13300000390L + PHONES.incrementAndGet())));
        // Registered and loaded on home but never approved, this user is stopped by the identity
        // check.
        CreditCardForCashActivity unverified = keypad("13");
        assertEquals("请完成实名认证", checkDialog(unverified));
        TestBackend.logOut();

        // one without a reader is offered to bind one on the reader screen
        String noReader = String.valueOf(13300000390L + PHONES.incrementAndGet());
        Intent homeIntent = registerAndLogIn(noReader);
        // Approved and given a bank account before home loads, so the check goes on to the missing
        // reader.
        MainScreenSeeds.approve(noReader);
        MainScreenSeeds.addBankAccount(noReader);
        home(homeIntent);
        CreditCardForCashActivity bare = keypad("13");
        assertEquals("您还未绑定任何设备！请先绑定设备", checkDialog(bare));
        confirmCheck(bare);
        assertTrue(started(bare, TransActivity.class));
        // Confirming opens TransActivity, and the mode shared through TransConst must be reader
        // binding.
        assertEquals(TransConst.TransType.bindPos, TransConst.getTransType());
    }

    @Test
    public void aSavedCardIsDeletedByALongPress() throws Exception {
        merchantHome(phone);
        shadowOf(payWithANewCard("100", CARD)).getNextStartedActivity();

        CardListActivity saved = cardList(keypad("13"), "100");
        waitFor("the saved card", () -> rows(saved, R.id.myRecyclerView) == 1);
        // The long press must be handled and shows a SweetAlert confirmation, taken as the latest
        // dialog.
        assertTrue(row(saved, R.id.myRecyclerView, 0).performLongClick());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The same dialog changes its text to the deletion message once the server answers; it is
        // then confirmed a second time to close it.
        waitFor("the answer", () -> {
            TextView content = confirm.findViewById(cn.pedant.SweetAlert.R.id.content_text);
            return "银行卡已删除!".equals(content.getText().toString());
        });
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row disappears from the open list without a reload.
        assertEquals(0, rows(saved, R.id.myRecyclerView));

        CardListActivity after = cardList(keypad("13"), "100");
        // A fresh keypad and list must show no saved cards either.
        assertEquals(0, rows(after, R.id.myRecyclerView));
        assertNotNull(after);
    }

    @Test
    public void homeOpensTheBanksTakingOnlineApplications() throws Exception {
        Intent homeIntent = registerAndLogIn(phone);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, homeIntent).setup().get();
        AbsListView pinned = home.findViewById(R.id.list);
        // The home menu is filled asynchronously; the wait needs an adapter with at least one
        // item.
        waitFor("the home menu", () -> pinned.getAdapter() != null && pinned.getAdapter().getCount() > 0);
        int at = -1;
        for (int i = 0; i < pinned.getAdapter().getCount(); i++) {
            // Looks for the menu item whose index id is "6"; if there are several, the last one
            // wins.
            if ("6".equals(((IconEntity) pinned.getAdapter().getItem(i)).getIndexId())) {
                at = i;
            }
        }
        assertTrue(at >= 0);
        pinned.performItemClick(null, at, 0);
        ApplyCardAllActivity banks = next(home, ApplyCardAllActivity.class);
        waitFor("the banks", () -> rows(banks, R.id.list) > 0);
        // The backend lists four banks, and the count must be the same after the refresh below.
        assertEquals(4, rows(banks, R.id.list));
        ImageView logo = row(banks, R.id.list, 0).findViewById(R.id.apply_card_icon);
        // Logos load asynchronously, so the wait checks that the first row's image has a drawable.
        waitFor("the bank's logo", () -> logo.getDrawable() != null);
        // pulled down, the list loads again, once
        SwipeRefreshLayout spinner = TestBackend.pullToRefresh(banks, R.id.swipeRefresh);
        // The refresh has ended once the spinner stops; a count still at 4 shows the rows were
        // replaced, not added to.
        waitFor("the refresh", () -> !spinner.isRefreshing());
        assertEquals(4, rows(banks, R.id.list));

        // Row 1 opens WebActivity with the bank's name as title and a page under the backend's
        // applyCard path.
        tapRow(banks, R.id.list, 1);
        Intent page = shadowOf(banks).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("中信银行", page.getStringExtra("title"));
        assertEquals(TestBackend.server().baseUrl() + "applyCard/citic.html", page.getStringExtra("url"));
    }
}
