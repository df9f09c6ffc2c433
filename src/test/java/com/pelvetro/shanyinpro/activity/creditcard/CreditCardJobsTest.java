/*
 * Drives adding credit cards, repaying them and listing repayments: the card list, the add form
 * and its bank picker, the repayment screen and the payment reader, then the records and their
 * detail. setUp registers and logs in a fresh phone for each test, and tearDown logs out. The bank
 * picker is started for a result, so chooseBank builds SelectBankActivity from the intent the form
 * started, taps a row and hands the picker's result back to the form. List rows are read with
 * ServicesSteps.rows and row, and texts flattens a row's views into one string for contains
 * checks.
 */
package com.pelvetro.shanyinpro.activity.creditcard;

import static com.pelvetro.shanyinpro.ServicesSteps.press;
import static com.pelvetro.shanyinpro.ServicesSteps.registerAndLogIn;
import static com.pelvetro.shanyinpro.ServicesSteps.row;
import static com.pelvetro.shanyinpro.ServicesSteps.rows;
import static com.pelvetro.shanyinpro.TestBackend.started;
import static com.pelvetro.shanyinpro.ServicesSteps.tapRow;
import static com.pelvetro.shanyinpro.TestBackend.dialog;
import static com.pelvetro.shanyinpro.TestBackend.next;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.type;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.activity.myaccount.SelectBankActivity;
import com.pelvetro.shanyinpro.activity.transation.PaymentSteps;
import com.pelvetro.shanyinpro.activity.transation.TransActivity;
import com.pelvetro.shanyinpro.activity.transation.TransRecordDetialActivity;
import com.pelvetro.shanyinpro.entity.TradeRecordDetail;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import server.ServicesSeeds;

/** Credit cards and their repayment, through the app's screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardJobsTest {
    /**
     * Static across the run, so each test registers its own phone: the first gets 13300000200 + 1
     * = 13300000201.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();
    /** Card numbers that pass the Luhn check, and one that does not. */
    private static final String CARD = "6225881234567898";
    /**
     * A second valid card, used where two cards must be listed at once; its last four digits are
     * 1126.
     */
    private static final String OTHER_CARD = "5240940000111126";
    /**
     * Differs from CARD only in its last digit; the form accepts its length, and the refusal
     * arrives later, which is why the test waits for it.
     */
    private static final String BAD_CARD = "6225881234567899";

    private String phone;

    @Before
    public void setUp() throws Exception {
        phone = String.valueOf(13300000200L + PHONES.incrementAndGet());
        // Every screen below relies on this session; the intent the call returns is not used here.
        registerAndLogIn(phone);
    }

    @After
    public void tearDown() {
        TestBackend.logOut();
    }

    private static CreditCardListActivity cardList() throws Exception {
        CreditCardListActivity list = Robolectric.buildActivity(CreditCardListActivity.class).setup().get();
        // Returns once rows appear or a dialog shows, because an account without cards gets a
        // dialog offering to add one instead of rows.
        waitFor("the cards", () -> rows(list, R.id.list) > 0 || dialog(list) != null);
        return list;
    }

    /** The add-card form, reached from the card list's own button. */
    private static AddCreditCardActivity addForm() throws Exception {
        CreditCardListActivity list = Robolectric.buildActivity(CreditCardListActivity.class).setup().get();
        // The add button is tapped at once on a new list, without waiting for cards; the form is
        // the next activity it starts.
        tap(list, R.id.btn_add_card);
        return next(list, AddCreditCardActivity.class);
    }

    /** Picks the bank with this name on the bank list the form opens. */
    private static void chooseBank(AddCreditCardActivity form, String bankName) throws Exception {
        tap(form, R.id.ll_select_bank);
        // The picker is started for a result, so its intent is taken from the for-result queue;
        // the same start is then drained from the plain started queue, so a later next() on the
        // form does not return the picker.
        Intent opened = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).getNextStartedActivity();
        // The form must ask for the main-bank variant of the picker; the test fails if that extra
        // is missing.
        assertTrue(opened.getBooleanExtra("isMainBank", false));
        SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, opened).setup().get();
        waitFor("the banks", () -> rows(banks, R.id.list_bank) > 0);
        int at = -1;
        // Scans rows in order and stops at the first whose flattened text contains the name; at
        // stays -1 if no row does.
        for (int i = 0; i < rows(banks, R.id.list_bank) && at < 0; i++) {
            if (texts(row(banks, R.id.list_bank, i)).contains(bankName)) {
                at = i;
            }
        }
        assertTrue("no bank " + bankName, at >= 0);
        tapRow(banks, R.id.list_bank, at);
        // Choosing a row must close the picker; its result code and intent are then delivered to
        // the form by hand, since the picker was built apart from the form.
        assertTrue(banks.isFinishing());
        shadowOf(form).receiveResult(opened, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        // Runs the posted main-thread work, so the form shows the chosen bank before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first text of a view: a TextView gives its own text, a ViewGroup gives each child's
     * text followed by '|', and any other view gives "". A group holding TextViews "a" and "b"
     * gives "a|b|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return out.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Adds the card on the form; returns the repayment screen the app opens for it. */
    private static CreditCardActivity addCard(String number) throws Exception {
        // Shared path for adding a card: bank, number, holder, save, then a wait for the repayment
        // screen, which is returned.
        AddCreditCardActivity form = addForm();
        chooseBank(form, "招商银行");
        type(form, R.id.et_card_number, number);
        type(form, R.id.et_card_holder, "张三");
        tap(form, R.id.btn_save);
        waitFor("the repayment screen", () -> started(form, CreditCardActivity.class));
        return next(form, CreditCardActivity.class);
    }

    @Test
    public void addACardThenRepayItOnTheReader() throws Exception {
        CreditCardListActivity empty = cardList();
        assertEquals("您还没有添加信用卡，是否添加？", dialog(empty));
        // Answering the empty-list dialog with the positive button must open the add form.
        press(empty, true);
        AddCreditCardActivity form = next(empty, AddCreditCardActivity.class);
        chooseBank(form, "招商银行");
        assertEquals("招商银行", text(form, R.id.tv_bank_name));
        type(form, R.id.et_card_number, CARD);
        type(form, R.id.et_card_holder, "张三");
        tap(form, R.id.btn_save);
        waitFor("the repayment screen", () -> started(form, CreditCardActivity.class));
        CreditCardActivity repay = next(form, CreditCardActivity.class);
        // The label joins the bank name with the card's last four digits, 7898.
        assertEquals("招商银行(尾号7898)", text(repay, R.id.tv_card_label));

        type(repay, R.id.et_repay_amount, "1234.5");
        PaymentSteps.grantPermissions();
        tap(repay, R.id.btn_next);
        waitFor("the reader screen", () -> started(repay, TransActivity.class));
        assertTrue(repay.isFinishing());
        // The reader gets the transaction type, order code and card through TransConst's shared
        // state, so they can be checked here before paying.
        assertEquals(TransConst.TransType.creditCard, TransConst.getTransType());
        assertTrue(TransConst.getTransEntity().getOrderCode().startsWith("C"));
        assertEquals(CARD, TransConst.getTransEntity().getCreditCard());
        // The slip is the TradeRecordDetail extra of the screen that payOnANewReader returns; its
        // amount has two decimals, so 1234.5 typed reads 1234.50.
        TradeRecordDetail slip = (TradeRecordDetail) PaymentSteps.payOnANewReader(repay, phone).getIntent()
                .getSerializableExtra("tradeRecordDetail");
        assertEquals("1234.50", slip.getSalesSlipEntity().getTradeMoney());
        assertEquals("成功", slip.getTradeStatus());

        // the list now shows the card; tapping it opens its repayment screen again
        CreditCardListActivity list = cardList();
        assertEquals(1, rows(list, R.id.list));
        assertTrue(texts(row(list, R.id.list, 0)).contains("尾号7898"));
        // a swipe list wraps each row: the card itself is the row's content
        ViewGroup content = row(list, R.id.list, 0).findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content);
        // Clicks the card view inside the wrapper; opening the card again must give the same label
        // as right after it was added.
        content.getChildAt(0).performClick();
        CreditCardActivity again = next(list, CreditCardActivity.class);
        assertEquals("招商银行(尾号7898)", text(again, R.id.tv_card_label));
    }

    @Test
    public void addCardChecksTheNumberAndTheBankAndTheServerRefusesABadCard() throws Exception {
        AddCreditCardActivity form = addForm();
        // Each tap fixes one more field, so each toast names the next check still failing: empty
        // number, number too short, holder missing, then bank missing.
        tap(form, R.id.btn_save);
        assertEquals("请输入信用卡卡号", toast());
        type(form, R.id.et_card_number, "6225");
        tap(form, R.id.btn_save);
        assertEquals("信用卡卡号过短", toast());
        type(form, R.id.et_card_number, CARD);
        tap(form, R.id.btn_save);
        assertEquals("请输入真实姓名", toast());
        type(form, R.id.et_card_holder, "张三");
        tap(form, R.id.btn_save);
        assertEquals("请选择发卡银行", toast());

        chooseBank(form, "招商银行");
        type(form, R.id.et_card_number, BAD_CARD);
        tap(form, R.id.btn_save);
        waitFor("the refusal", () -> "信用卡卡号有误，请核对".equals(toast()));
        // A refused card must not open the repayment screen.
        assertFalse(started(form, CreditCardActivity.class));

        // Once this card is saved, adding the same number again must be refused with a toast.
        addCard(CARD);
        AddCreditCardActivity twice = addForm();
        chooseBank(twice, "招商银行");
        type(twice, R.id.et_card_number, CARD);
        type(twice, R.id.et_card_holder, "张三");
        tap(twice, R.id.btn_save);
        waitFor("the refusal", () -> "该信用卡已添加".equals(toast()));
    }

    @Test
    public void repaymentNeedsAnAmountWithinTheLimit() throws Exception {
        CreditCardActivity repay = addCard(CARD);
        tap(repay, R.id.btn_next);
        assertEquals("请输入还款金额", toast());
        // 0.00 counts as no amount and gives the same toast as an empty field.
        type(repay, R.id.et_repay_amount, "0.00");
        tap(repay, R.id.btn_next);
        assertEquals("请输入还款金额", toast());
        // One cent over the limit is refused asynchronously and must not open the reader.
        type(repay, R.id.et_repay_amount, "50000.01");
        tap(repay, R.id.btn_next);
        waitFor("the refusal", () -> "单笔还款不能超过50000.00元".equals(toast()));
        assertFalse(started(repay, TransActivity.class));
    }

    @Test
    public void swipeDeleteRemovesTheCard() throws Exception {
        addCard(CARD);
        addCard(OTHER_CARD);
        CreditCardListActivity list = cardList();
        assertEquals(2, rows(list, R.id.list));

        SwipeMenuRecyclerView cards = list.findViewById(R.id.list);
        View first = row(list, R.id.list, 0);
        // Opens the first row's right menu by animation; the idle and the computeScroll below
        // carry it to the open state.
        cards.smoothOpenRightMenu(0);
        // the menu slides open as the row is drawn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Runs one scroll step by hand so the layout reports the menu as open.
        first.computeScroll();
        assertTrue(((SwipeMenuLayout) first).isRightMenuOpen());
        ViewGroup menu = first.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        // The first button of the right menu deletes, as the success dialog that follows shows.
        menu.getChildAt(0).performClick();
        waitFor("the answer", () -> dialog(list) != null);
        assertEquals("删除成功", dialog(list));
        // the deleted row goes at once
        assertTrue(texts(row(list, R.id.list, 0)).contains("尾号1126"));

        // A fresh list from the server must agree: one card left, the one ending in 1126.
        CreditCardListActivity after = cardList();
        assertEquals(1, rows(after, R.id.list));
        assertTrue(texts(row(after, R.id.list, 0)).contains("尾号1126"));
    }

    @Test
    public void paidRepaymentsAreListedWithTheirDetail() throws Exception {
        CreditCardActivity repay = addCard(CARD);
        type(repay, R.id.et_repay_amount, "800");
        tap(repay, R.id.btn_next);
        waitFor("the reader screen", () -> started(repay, TransActivity.class));
        // Drains the reader screen from the queue without paying on it; the payment is instead
        // recorded on the backend with the order code TransConst holds and a paying card number.
        shadowOf(repay).getNextStartedActivity();
        ServicesSeeds.orderPaid(phone, TransConst.getTransEntity().getOrderCode(), "6222020200112233445");

        CreditCardListActivity list = cardList();
        // right_bg on the card list opens the repayment records.
        tap(list, R.id.right_bg);
        CreditRecordActivity records = next(list, CreditRecordActivity.class);
        waitFor("the records", () -> rows(records, R.id.myRecyclerView) > 0);
        assertEquals(1, rows(records, R.id.myRecyclerView));
        View row = row(records, R.id.myRecyclerView, 0);
        // The record masks the card, keeping the first six and last four digits: 6225881234567898
        // shows as 622588******7898, and 800 shows as ￥800.00.
        assertEquals("622588******7898", ((TextView) row.findViewById(R.id.credit_card_tv)).getText().toString());
        assertEquals("￥800.00", ((TextView) row.findViewById(R.id.amount_tv)).getText().toString());

        tapRow(records, R.id.myRecyclerView, 0);
        TransRecordDetialActivity detail = next(records, TransRecordDetialActivity.class);
        ListView items = detail.findViewById(R.id.listView);
        // The detail adapter yields label/value pairs; position 3 is the paying card, masked the
        // same way (6222020200112233445 shows as 622202******3445), and position 4 is the amount
        // with two decimals.
        assertEquals(new Pair<>("支付卡号", "622202******3445"), items.getAdapter().getItem(3));
        assertEquals(new Pair<>("还款金额", "800.00"), items.getAdapter().getItem(4));
    }
}
