/*
 * Drives the trade-record list, its detail screen and the sales slip under Robolectric, checking
 * what each screen shows for trades seeded on the server. Each test seeds trades with RecordSeeds
 * for a freshly registered phone and logs in. It then opens the list through records(), which
 * waits until either rows or the reload button appear and then lays the list out. A tapped row
 * opens the detail, and from there the slip can be opened or the record deleted. A deletion
 * reaches back to the list only through the activity result that the detail sets.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import static com.pelvetro.shanyinpro.RecordScreens.texts;
import static com.pelvetro.shanyinpro.TestBackend.dialog;
import static com.pelvetro.shanyinpro.TestBackend.next;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.RecordScreens;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.activity.myincome.SalesSlipActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import server.RecordSeeds;

/** The trade records, their detail and sales slip, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class TradeRecordJobsTest {
    /**
     * Registered afresh in each setUp, so each test seeds and reads trades under its own number.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        TestBackend.server();
        phone = RecordScreens.newPhone();
        RecordScreens.register(phone, null);
    }

    @After
    public void tearDown() {
        TestBackend.logOut();
    }

    /**
     * Waits for the first load to settle either way: rows when there are trades, or the reload
     * button when there are none. layOut is needed before any row() lookup, because a RecyclerView
     * creates its child views only during layout.
     */
    private TradeRecordActivity records() throws Exception {
        TradeRecordActivity list = Robolectric.buildActivity(TradeRecordActivity.class).setup().get();
        SwipeMenuRecyclerView rows = list.findViewById(R.id.list);
        waitFor("the records", () -> RecordScreens.count(rows) > 0
                || list.findViewById(R.id.reloadBtn).isShown());
        RecordScreens.layOut(rows);
        return list;
    }

    @Test
    public void theTradesJustMadeShowWithTheirDetailAndSalesSlip() throws Exception {
        RecordSeeds.trade(phone, "123.45");
        String last = RecordSeeds.trade(phone, "500");
        RecordScreens.logIn(phone);

        TradeRecordActivity list = records();
        SwipeMenuRecyclerView rows = list.findViewById(R.id.list);
        // a month header, then the newest trade first
        assertEquals(3, RecordScreens.count(rows));
        assertEquals("本月", texts(RecordScreens.row(rows, 0)).get(0));
        // Row 1 is the trade seeded last (500), which checks the newest-first order. The card
        // shows masked, keeping its first six and last four digits: 6210990000000013 becomes
        // 621099******0013.
        View newest = RecordScreens.row(rows, 1);
        assertEquals("621099******0013", ((TextView) newest.findViewById(R.id.card_code_tv)).getText().toString());
        assertEquals("500.00", ((TextView) newest.findViewById(R.id.amount_tv)).getText().toString());
        assertEquals("交易成功", ((TextView) newest.findViewById(R.id.status_tv)).getText().toString());
        assertEquals("123.45", ((TextView) RecordScreens.row(rows, 2).findViewById(R.id.amount_tv)).getText().toString());

        RecordScreens.tapRow(rows, 1);
        // next() takes the detail activity that the row tap started. The detail fills its fields
        // asynchronously, so the amount view stays empty until the wait below passes.
        TradeRecordDetailActivity detail = next(list, TradeRecordDetailActivity.class);
        waitFor("the detail", () -> ((TextView) detail.findViewById(R.id.amount_tv)).length() > 0);
        assertEquals("¥500.00", ((TextView) detail.findViewById(R.id.amount_tv)).getText().toString());
        List<String> shown = RecordScreens.details(detail.findViewById(R.id.list));
        // The fee of 3.00 on 500.00 is 0.6%. The serial number is the value RecordSeeds.trade
        // returned for the last seed.
        assertTrue(shown.toString(), shown.containsAll(List.of("交易卡号", "621099******0013", "手续费", "3.00",
                "交易流水号", last, "到账状态", "待提现")));

        RecordScreens.tapText(detail, "查看签购单");
        // the detail opens the slip once the server has answered with it
        waitFor("the sales slip", () -> TestBackend.started(detail, SalesSlipActivity.class));
        SalesSlipActivity slip = next(detail, SalesSlipActivity.class);
        assertEquals("500.00元", ((TextView) slip.findViewById(R.id.treadAmounTv)).getText().toString());
        assertEquals(last, ((TextView) slip.findViewById(R.id.tradeFlowIdTv)).getText().toString());
        assertEquals("621099******0013", ((TextView) slip.findViewById(R.id.cardIdTv)).getText().toString());
        // The slip's back image is what finishes it.
        slip.findViewById(R.id.img_sall_back).performClick();
        assertTrue(slip.isFinishing());
    }

    @Test
    public void aRecordIsDeletedFromItsSwipeMenuOrItsDetail() throws Exception {
        RecordSeeds.trade(phone, "10");
        RecordSeeds.trade(phone, "20");
        RecordSeeds.trade(phone, "30");
        RecordScreens.logIn(phone);

        TradeRecordActivity list = records();
        SwipeMenuRecyclerView rows = list.findViewById(R.id.list);
        // The swipe menu of row 1 deletes the newest trade (30). The count drops from 4 rows to 3,
        // the header plus the trades of 20 and 10, without a reload.
        RecordScreens.swipeMenu(rows, 1).performClick();
        waitFor("the answer", () -> dialog(list) != null);
        assertEquals("删除成功", dialog(list));
        assertEquals(3, RecordScreens.count(rows));

        RecordScreens.tapRow(rows, 1);
        // The intent is peeked rather than taken, so next() can still start the detail from it. It
        // is kept to hand back to receiveResult below. Row 1 is now the 20 trade.
        Intent asked = Shadows.shadowOf(list).peekNextStartedActivityForResult().intent;
        TradeRecordDetailActivity detail = next(list, TradeRecordDetailActivity.class);
        waitFor("the detail", () -> ((TextView) detail.findViewById(R.id.amount_tv)).length() > 0);
        assertEquals("¥20.00", ((TextView) detail.findViewById(R.id.amount_tv)).getText().toString());
        RecordScreens.tapText(detail, "删除记录");
        waitFor("the answer", () -> dialog(detail) != null);
        // Confirming the dialog finishes the detail with RESULT_OK, which is what tells the list
        // to reload.
        RecordScreens.confirm(detail);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(detail).getResultCode());

        // the list reloads on the detail's result
        Shadows.shadowOf(list).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(detail).getResultIntent());
        // Two rows remain: the header and the 10 trade.
        waitFor("the reload", () -> RecordScreens.count(rows) == 2);
        RecordScreens.layOut(rows);
        assertEquals("10.00", ((TextView) RecordScreens.row(rows, 1).findViewById(R.id.amount_tv)).getText().toString());
    }

    @Test
    public void noTradesShowTheServersHintAndMorePagesLoadOnScrolling() throws Exception {
        RecordScreens.logIn(phone);
        TradeRecordActivity empty = records();
        // With no trades, the list is hidden and the tip shows the server's message beside a
        // reload button.
        assertEquals("暂无交易记录", ((TextView) empty.findViewById(R.id.tipTv)).getText().toString());
        assertTrue(empty.findViewById(R.id.reloadBtn).isShown());
        assertFalse(empty.findViewById(R.id.list).isShown());

        // Twelve trades, 1.00 to 12.00, are seeded after the empty load, so only the reload can
        // fetch them.
        for (int i = 1; i <= 12; i++) {
            RecordSeeds.trade(phone, i + ".00");
        }
        // the reload button asks again
        empty.findViewById(R.id.reloadBtn).performClick();
        SwipeMenuRecyclerView rows = empty.findViewById(R.id.list);
        // The first page holds ten trades plus the month header, which makes 11 rows, with the
        // newest (12.00) in row 1.
        waitFor("the first page", () -> RecordScreens.count(rows) == 11);
        assertEquals("12.00", ((TextView) RecordScreens.row(rows, 1).findViewById(R.id.amount_tv)).getText().toString());

        RecordScreens.layOut(rows);
        // Scrolling to the end asks for the next page. 13 rows means the last two trades were
        // appended, with the oldest, 1.00, at row 12.
        RecordScreens.scrollToEnd(rows);
        waitFor("the second page", () -> RecordScreens.count(rows) == 13);
        RecordScreens.layOut(rows);
        assertEquals("1.00", ((TextView) RecordScreens.row(rows, 12).findViewById(R.id.amount_tv)).getText().toString());
    }
}
