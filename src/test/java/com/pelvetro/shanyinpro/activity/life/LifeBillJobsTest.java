/*
 * Drives the life-bill screens end to end under Robolectric. Each test registers and logs in a
 * fresh phone number, opens one bill kind from the life menu and picks a payment unit from a
 * dialog listing the server's units. It then enters an account and follows the app to the order
 * page, a payment, the records list or the server's refusal. The helpers find views by walking the
 * view tree and idle the main looper so posted work has run before the next check. TransConst
 * holds the current transaction type and entity shared by the screens, so tests read the amount
 * and bar code from it as well as from the views.
 */
package com.pelvetro.shanyinpro.activity.life;

import static com.pelvetro.shanyinpro.ServicesSteps.registerAndLogIn;
import static com.pelvetro.shanyinpro.ServicesSteps.row;
import static com.pelvetro.shanyinpro.ServicesSteps.rows;
import static com.pelvetro.shanyinpro.ServicesSteps.tapRow;
import static com.pelvetro.shanyinpro.TestBackend.started;
import static com.pelvetro.shanyinpro.TestBackend.dialog;
import static com.pelvetro.shanyinpro.TestBackend.next;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.type;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.activity.transation.OrderPayActivity;
import com.pelvetro.shanyinpro.activity.transation.PaymentSteps;
import com.pelvetro.shanyinpro.activity.transation.TransRecordDetialActivity;
import com.pelvetro.shanyinpro.entity.TradeRecordDetail;
import com.pelvetro.shanyinpro.entity.TransConst;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicInteger;

import server.ServicesSeeds;

/** Life bills (water, electricity, gas), through the app's screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LifeBillJobsTest {
    /**
     * Static, so it keeps counting across all tests run in the JVM: each setUp gets a different
     * number and no two tests share an account.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    private String phone;

    @Before
    public void setUp() throws Exception {
        // The first test gets counter 1, so 13300000400 + 1 gives the phone "13300000401"; the
        // second gets "13300000402".
        phone = String.valueOf(13300000400L + PHONES.incrementAndGet());
        registerAndLogIn(phone);
    }

    @After
    public void tearDown() {
        // Runs after every test so the next setUp begins without a session.
        TestBackend.logOut();
    }

    /** The bill screen of one kind, from the life menu. */
    private static LifeAddUnitActivity billScreen(int menuRow) throws Exception {
        // setup() runs the menu through create, start and resume, so its click handlers are in
        // place before the tap.
        LifeMainActivity menu = Robolectric.buildActivity(LifeMainActivity.class).setup().get();
        tap(menu, menuRow);
        LifeAddUnitActivity screen = next(menu, LifeAddUnitActivity.class);
        return screen;
    }

    /** Opens the unit choice and taps the unit with this name; the list comes from the server. */
    private static void chooseUnit(LifeAddUnitActivity screen, String name) throws Exception {
        // Idles first so the screen's own start-up work, posted to the main looper, has finished
        // before the unit field is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen, R.id.ll_unit);
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(choice.isShowing());
        RecyclerView units = find(choice.getWindow().getDecorView(), RecyclerView.class);
        assertNotNull(units);
        // The units arrive from the server after the dialog shows, so without this wait the loop
        // below would see an empty adapter and fail.
        waitFor("the units", () -> units.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null; rows beyond this 1080 by 2000 area
        // get no holder.
        units.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        units.layout(0, 0, 1080, 2000);
        for (int i = 0; i < units.getAdapter().getItemCount(); i++) {
            View row = units.findViewHolderForAdapterPosition(i).itemView;
            // Compares with the first TextView found depth-first in the row, so the unit's name
            // must be the row's first text view.
            if (name.equals(find(row, TextView.class).getText().toString())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // Choosing a unit must close the dialog; this is checked after idling because the
                // dismissal may be posted.
                assertFalse(choice.isShowing());
                return;
            }
        }
        // Reached only when no row's text matches, so a misspelt or unlisted unit fails the test
        // with its name.
        throw new AssertionError("no unit " + name);
    }

    /**
     * Depth-first, pre-order search: the view itself if it has the type, else the first match
     * among its children in order, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void findAWaterBillByAccountNumberThenPayItOnTheReader() throws Exception {
        LifeAddUnitActivity screen = billScreen(R.id.ll_water);
        // The account hint differs per bill kind; this is the water screen's, and the gas test
        // checks its own.
        assertEquals("请输入账号/户号/销根号", ((TextView) screen.findViewById(R.id.bill_edit)).getHint().toString());
        chooseUnit(screen, "北京市自来水集团");
        assertEquals("北京市自来水集团", text(screen, R.id.unit_text));
        type(screen, R.id.bill_edit, "20180123456");
        tap(screen, R.id.btn_next);
        // The order page starts only after the server answers the query, hence the wait; the bill
        // screen then finishes itself.
        waitFor("the order page", () -> started(screen, OrderPayActivity.class));
        assertTrue(screen.isFinishing());

        OrderPayActivity order = next(screen, OrderPayActivity.class);
        // The order page is filled from TransConst, which the query sets, so the type, amount and
        // unit number are checked there as well as on screen.
        assertEquals(TransConst.TransType.life, TransConst.getTransType());
        assertEquals("水费(北京市自来水集团)", text(order, R.id.orderNameTv));
        assertEquals("20180123456", text(order, R.id.orderNumTv));
        String amount = TransConst.getTransEntity().getAmount();
        // The amount is not fixed by the test: it must be digits, a dot and two decimals, such as
        // 12.30, and the same string must appear on the order page and later on the slip.
        assertTrue(amount, amount.matches("\\d+\\.\\d{2}"));
        assertEquals(amount, text(order, R.id.orderAmountTv));
        assertEquals("110001", TransConst.getTransEntity().getOrganizationNum());
        // The unit number 110001 followed by the account 20180123456 gives the prefix
        // 11000120180123456; whatever follows it is not checked.
        assertTrue(TransConst.getTransEntity().getBarCode().startsWith("11000120180123456"));

        // Granted before okBtn is tapped so the payment can go on to the reader; payOnANewReader
        // returns the screen whose intent carries the slip.
        PaymentSteps.grantPermissions();
        tap(order, R.id.okBtn);
        TradeRecordDetail slip = (TradeRecordDetail) PaymentSteps.payOnANewReader(order, phone).getIntent()
                .getSerializableExtra("tradeRecordDetail");
        assertEquals("生活缴费", slip.getSalesSlipEntity().getTradeType());
        assertEquals(amount, slip.getSalesSlipEntity().getTradeMoney());
        assertEquals("成功", slip.getTradeStatus());
    }

    @Test
    public void billQueryNeedsAUnitAndAnAccountTheUnitKnows() throws Exception {
        LifeAddUnitActivity screen = billScreen(R.id.ll_gas);
        assertEquals("请输入用户编号/合同号", ((TextView) screen.findViewById(R.id.bill_edit)).getHint().toString());
        // With neither unit nor account, the first toast asks for the unit; once a unit is chosen,
        // the next asks for the account.
        tap(screen, R.id.btn_next);
        assertEquals("请选择缴费单位", toast());

        chooseUnit(screen, "北京市燃气集团");
        tap(screen, R.id.btn_next);
        assertEquals("请输入账号", toast());

        // This account is unknown to the gas unit: the server's answer comes in a dialog and no
        // order page is started.
        type(screen, R.id.bill_edit, "12ab");
        tap(screen, R.id.btn_next);
        waitFor("the answer", () -> dialog(screen) != null);
        assertEquals("户号不存在，请核对后重新输入", dialog(screen));
        assertFalse(started(screen, OrderPayActivity.class));
    }

    @Test
    public void aPaidBillIsListedAndNotDueAgainThisMonth() throws Exception {
        LifeAddUnitActivity screen = billScreen(R.id.ll_electricity);
        chooseUnit(screen, "国网北京市电力公司");
        type(screen, R.id.bill_edit, "556677889900");
        tap(screen, R.id.btn_next);
        waitFor("the order page", () -> started(screen, OrderPayActivity.class));
        // Takes the started order page off the queue without opening it; the bill is then marked
        // paid through ServicesSeeds with the amount the query returned, so the records and the
        // second query see it as paid.
        shadowOf(screen).getNextStartedActivity();
        String amount = TransConst.getTransEntity().getAmount();
        ServicesSeeds.billPaid(phone, "2", "110101", "556677889900", amount, "6222020200112233445");

        LifeMainActivity menu = Robolectric.buildActivity(LifeMainActivity.class).setup().get();
        // right_bg on the life menu leads to the records list.
        tap(menu, R.id.right_bg);
        LifeTransRecordActivity records = next(menu, LifeTransRecordActivity.class);
        // Records load from the server, so the count is read once a row appears; exactly one is
        // expected because this phone is new.
        waitFor("the records", () -> rows(records, R.id.myRecyclerView) > 0);
        assertEquals(1, rows(records, R.id.myRecyclerView));
        View row = row(records, R.id.myRecyclerView, 0);
        assertEquals("电费", ((TextView) row.findViewById(R.id.institution_type_tv)).getText().toString());
        assertEquals("￥" + amount, ((TextView) row.findViewById(R.id.uit_amount_tv)).getText().toString());
        tapRow(records, R.id.myRecyclerView, 0);
        TransRecordDetialActivity detail = next(records, TransRecordDetialActivity.class);
        ListView items = detail.findViewById(R.id.listView);
        // Positions 1 and 2 of the detail list hold the unit and the account as label-value pairs;
        // position 0 is not checked.
        assertEquals(new Pair<>("缴费机构", "国网北京市电力公司"), items.getAdapter().getItem(1));
        assertEquals(new Pair<>("账号", "556677889900"), items.getAdapter().getItem(2));

        // The same unit and account queried again in the same month get a dialog instead of an
        // order page.
        LifeAddUnitActivity again = billScreen(R.id.ll_electricity);
        chooseUnit(again, "国网北京市电力公司");
        type(again, R.id.bill_edit, "556677889900");
        tap(again, R.id.btn_next);
        waitFor("the answer", () -> dialog(again) != null);
        assertEquals("该户号本月账单已缴清", dialog(again));
    }
}
