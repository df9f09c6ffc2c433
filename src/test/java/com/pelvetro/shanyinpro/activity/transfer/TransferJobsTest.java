/*
 * Drives a card transfer from end to end under Robolectric, against the shared test server. Each
 * test gets a newly registered and logged-in phone, fills TransferActivity, and follows the result
 * into the order screen, the record list and the record detail. The bank choice goes through
 * SelectBankActivity, and its result has to be handed back to the form by hand. The order is paid
 * directly through RecordSeeds, with the values the card payment screens would send. The server's
 * balance and its rule against paying twice are then checked directly.
 */
package com.pelvetro.shanyinpro.activity.transfer;

import static com.pelvetro.shanyinpro.TestBackend.dialog;
import static com.pelvetro.shanyinpro.TestBackend.next;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.type;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.RecordScreens;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.activity.myaccount.SelectBankActivity;
import com.pelvetro.shanyinpro.activity.transation.TransActivity;
import com.pelvetro.shanyinpro.activity.transation.TransRecordDetialActivity;
import com.pelvetro.shanyinpro.entity.TransConst;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.RecordSeeds;

/** Transfers to a card and their records, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {
    /** An ICBC card (BIN 622202) of the person paid. */
    private static final String TO_CARD = "6222020000556677889";

    private String phone;

    /**
     * Registration has to come before logIn. Each test runs as a new phone, so its records and
     * balance start empty, and noTransfersShowTheServersHint relies on that.
     */
    @Before
    public void setUp() throws Exception {
        TestBackend.server();
        phone = RecordScreens.newPhone();
        RecordScreens.register(phone, null);
        RecordScreens.logIn(phone);
    }

    @After
    public void tearDown() {
        TestBackend.logOut();
    }

    /**
     * Reads the text of a TextView under root; the cast throws ClassCastException if id names
     * another kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks the bank on the bank list the form opens, as its result comes back to the form. */
    private static void chooseBank(TransferActivity form, String name) throws Exception {
        // The intent the form started for its result is kept before the bank screen finishes,
        // because receiveResult needs that same intent to match it to its request.
        tap(form, R.id.btn_selectbank);
        Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        SelectBankActivity banks = next(form, SelectBankActivity.class);
        RecyclerView list = banks.findViewById(R.id.list_bank);
        // The bank list fills asynchronously, so rows are counted only once one has arrived;
        // layOut turns them into views before row() reads them.
        waitFor("the banks", () -> RecordScreens.count(list) > 0);
        RecordScreens.layOut(list);
        // Taps the first row whose texts include name. If none does, nothing is tapped, and the
        // assertion below fails because the bank screen is still open.
        for (int i = 0; i < RecordScreens.count(list); i++) {
            if (RecordScreens.texts(RecordScreens.row(list, i)).contains(name)) {
                RecordScreens.tapRow(list, i);
                break;
            }
        }
        assertTrue(banks.isFinishing());
        // Robolectric does not pass results between activities on its own, so the bank screen's
        // result code and data are given back to the form here, which then fills its bank field.
        shadowOf(form).receiveResult(asked, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    /**
     * Opens the record list through the form's right_bg button. It waits until rows arrive or the
     * reload button shows, which is how an empty result appears.
     */
    private TransferRecordActivity records() throws Exception {
        TransferActivity form = Robolectric.buildActivity(TransferActivity.class).setup().get();
        tap(form, R.id.right_bg);
        TransferRecordActivity records = next(form, TransferRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.myRecyclerView);
        waitFor("the records", () -> RecordScreens.count(list) > 0 || records.findViewById(R.id.reloadBtn).isShown());
        RecordScreens.layOut(list);
        return records;
    }

    @Test
    public void aTransferToACardIsOrderedPaidAndRecorded() throws Exception {
        TransferActivity form = Robolectric.buildActivity(TransferActivity.class).setup().get();
        type(form, R.id.receivingRealNameEdt, "李四");
        type(form, R.id.receivingCardNumEdt, TO_CARD);
        chooseBank(form, "中国工商银行");
        assertEquals("中国工商银行", text(form.getWindow().getDecorView(), R.id.receivingBankEdt));
        type(form, R.id.transAmountEdt, "500");
        tap(form, R.id.okBtn);
        // The form starts TransActivity only after the server answers the order, hence the wait
        // rather than a direct check.
        waitFor("the order", () -> TestBackend.started(form, TransActivity.class));
        assertTrue(form.isFinishing());
        // TransConst holds the order just placed; its amount comes back with two decimals, so
        // "500" is stored as "500.00".
        String orderCode = TransConst.getTransEntity().getOrderCode();
        assertEquals("500.00", TransConst.getTransEntity().getAmount());
        assertEquals(TO_CARD, TransConst.getTransEntity().getAccount());
        assertEquals(TransConst.TransType.transfer, TransConst.getTransType());

        // the order is paid by card on the reader, as the card payment screens send it
        String water = RecordSeeds.payTransfer(phone, orderCode, "500", TO_CARD);
        // a transfer is not takings: the balance stays; and an order is paid once
        assertEquals("0.00", RecordSeeds.balance(phone));
        // A second payment of the same order code must throw with the server's message; reaching
        // the AssertionError means it was accepted again.
        try {
            RecordSeeds.payTransfer(phone, orderCode, "500", TO_CARD);
            throw new AssertionError("paid twice");
        } catch (IllegalStateException e) {
            assertEquals("订单不存在或已支付", e.getMessage());
        }

        TransferRecordActivity records = records();
        RecyclerView list = records.findViewById(R.id.myRecyclerView);
        // Exactly one record, because the refused second payment added none.
        assertEquals(1, RecordScreens.count(list));
        View row = RecordScreens.row(list, 0);
        // The list masks the card to its first six and last four digits: 6222020000556677889 shows
        // as 622202******7889.
        assertEquals("622202******7889", text(row, R.id.to_card_view));
        assertEquals("￥500.00", text(row, R.id.trans_amount_view));
        RecordScreens.tapRow(list, 0);
        TransRecordDetialActivity detail = next(records, TransRecordDetialActivity.class);
        List<String> shown = RecordScreens.details(detail.findViewById(R.id.listView));
        // The detail holds labels and values as separate entries, so the check is that each
        // expected string is present, in any order; water is the value payTransfer returned.
        assertTrue(shown.toString(), shown.containsAll(List.of("流水号", water, "到账银行", "中国工商银行",
                "到账卡号", "622202******7889", "支付卡号", "621099******0013", "转账金额", "500.00", "转账类型", "实时转账")));
    }

    @Test
    public void theFormIsCheckedBeforeAndByTheServer() throws Exception {
        // Each check stops the submit with its own message, so the fields are filled one at a time
        // to reach the next check.
        TransferActivity form = Robolectric.buildActivity(TransferActivity.class).setup().get();
        tap(form, R.id.okBtn);
        assertEquals("请输入收款人姓名", toast());
        type(form, R.id.receivingRealNameEdt, "李四");
        tap(form, R.id.okBtn);
        assertEquals("请输入收款卡号", toast());
        // Ten digits with spaces pass the form's own check; only the server rejects the length.
        type(form, R.id.receivingCardNumEdt, "6222 0200 05");
        tap(form, R.id.okBtn);
        assertEquals("请选择收款银行", dialog(form));
        chooseBank(form, "中国工商银行");
        tap(form, R.id.okBtn);
        assertEquals("请输入转账金额", toast());
        // a pasted third decimal is refused
        type(form, R.id.transAmountEdt, "1.234");
        // The amount field refuses the whole of "1.234", leaving the field empty rather than
        // cutting it to 1.23.
        assertEquals("", text(form.getWindow().getDecorView(), R.id.transAmountEdt));
        // Zero counts as no amount and gives the same message as an empty field.
        type(form, R.id.transAmountEdt, "0.00");
        tap(form, R.id.okBtn);
        assertEquals("请输入转账金额", toast());

        // the server wants a card number of 12 to 19 digits
        type(form, R.id.transAmountEdt, "20");
        tap(form, R.id.okBtn);
        // The refusal arrives as a toast after the server answers; no next screen starts and the
        // form stays open.
        waitFor("the refusal", () -> "收款卡号格式不正确".equals(toast()));
        assertNull(shadowOf(form).peekNextStartedActivity());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void noTransfersShowTheServersHint() throws Exception {
        // A fresh phone has no transfers, so records() returns once the reload button shows; the
        // hint text comes from the server's answer.
        TransferRecordActivity empty = records();
        assertEquals("暂无转账记录", text(empty.getWindow().getDecorView(), R.id.tipTv));
        assertTrue(empty.findViewById(R.id.reloadBtn).isShown());
    }
}
