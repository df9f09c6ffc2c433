/*
 * Drives a withdrawal of trade money under Robolectric. Trades and a settlement card are seeded on
 * the server, and then each test goes through the withdrawable list, WithdrawalsActivity and
 * TransConfirmActivity. On the confirm screen, the login password and an SMS code commit the
 * request. The server balance is read through RecordSeeds to check what each step took. Each test
 * logs in itself, after its seeds.
 */
package com.pelvetro.shanyinpro.activity.withdraw;

import static com.pelvetro.shanyinpro.TestBackend.dialog;
import static com.pelvetro.shanyinpro.TestBackend.lastSms;
import static com.pelvetro.shanyinpro.TestBackend.next;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.type;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.RecordScreens;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.activity.myaccount.AddBankCardActivity;
import com.pelvetro.shanyinpro.activity.myaccount.TransConfirmActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.RecordSeeds;

/** Withdrawing a trade's money to the settlement card, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobsTest {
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
     * Waits until trades arrive or the reload button shows, which is how an empty list appears.
     */
    private WithdrawAbleListActivity withdrawable() throws Exception {
        WithdrawAbleListActivity list = Robolectric.buildActivity(WithdrawAbleListActivity.class).setup().get();
        SwipeMenuRecyclerView rows = list.findViewById(R.id.list);
        waitFor("the trades", () -> RecordScreens.count(rows) > 0 || list.findViewById(R.id.reloadBtn).isShown());
        RecordScreens.layOut(rows);
        return list;
    }

    /** The withdrawal screen of the list's newest trade, with the settlement card shown. */
    private WithdrawalsActivity withdrawalOfNewest() throws Exception {
        WithdrawAbleListActivity list = withdrawable();
        // Row 1 is the newest trade. After the 200 trade is withdrawn, the two remaining trades
        // fill 3 rows with the 50 trade at row 1, so row 0 is not a trade.
        RecordScreens.tapRow(list.findViewById(R.id.list), 1);
        waitFor("the withdrawal", () -> TestBackend.started(list, WithdrawalsActivity.class));
        WithdrawalsActivity withdrawal = next(list, WithdrawalsActivity.class);
        // The screen shows either the card's bank or, when there is no settlement card, a dialog;
        // either one ends the wait.
        waitFor("the card", () -> text(withdrawal, R.id.bankNameTv).length() > 0 || dialog(withdrawal) != null);
        return withdrawal;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The confirm screen: login password, the "withdraw" SMS code, commit. */
    private void confirm(TransConfirmActivity confirm, String password) throws Exception {
        type(confirm, R.id.edit_pin, password);
        String before = lastSms(phone);
        tap(confirm, R.id.btn_getmsg);
        // Comparing against the SMS seen before the tap waits for a new code, so an older one is
        // never typed.
        waitFor("the SMS code", () -> lastSms(phone) != null && !lastSms(phone).equals(before));
        type(confirm, R.id.edit_checkcode, lastSms(phone));
        tap(confirm, R.id.btn_ok);
        // The server's answer, success or refusal, comes back as a dialog.
        waitFor("the answer", () -> dialog(confirm) != null);
    }

    @Test
    public void aTradesMoneyIsWithdrawnToTheSettlementCard() throws Exception {
        RecordSeeds.settlementCard(phone);
        RecordSeeds.trade(phone, "100");
        RecordSeeds.trade(phone, "50");
        RecordSeeds.trade(phone, "200");
        RecordScreens.logIn(phone);
        // Each trade adds 99.4% of its amount: 99.40 + 49.70 + 198.80 = 347.90.
        assertEquals("347.90", RecordSeeds.balance(phone));

        WithdrawalsActivity withdrawal = withdrawalOfNewest();
        assertEquals("中国工商银行", text(withdrawal, R.id.bankNameTv));
        // The account line shows the holder name and the settlement card number from index 15 on.
        assertEquals("张三 尾号" + RecordSeeds.SETTLEMENT_CARD.substring(15), text(withdrawal, R.id.bankAccountTv));
        // the trade's arrival money (the amount less its fee)
        assertEquals("198.80", text(withdrawal, R.id.edit_amount));
        assertEquals("347.90", text(withdrawal, R.id.txt_balance));
        // Any amount up to the balance may be asked; 150 is below both 198.80 and 347.90.
        type(withdrawal, R.id.edit_amount, "150");
        tap(withdrawal, R.id.btn_next);
        TransConfirmActivity confirm = next(withdrawal, TransConfirmActivity.class);
        assertEquals("150", text(confirm, R.id.txt_amount));
        confirm(confirm, RecordScreens.PASSWORD);
        assertEquals("提现申请已提交", dialog(confirm));
        RecordScreens.confirm(confirm);
        assertTrue(confirm.isFinishing());

        // The balance drops by exactly the amount asked: 347.90 - 150 = 197.90.
        assertEquals("197.90", RecordSeeds.balance(phone));
        // the trade withdrawn leaves the list
        WithdrawAbleListActivity list = withdrawable();
        SwipeMenuRecyclerView rows = list.findViewById(R.id.list);
        // Two trades remain, 100 and 50, plus the row that is not a trade.
        assertEquals(3, RecordScreens.count(rows));
        assertEquals("50.00", ((TextView) RecordScreens.row(rows, 1).findViewById(R.id.amount_tv)).getText().toString());
    }

    @Test
    public void theAmountIsCheckedBeforeAndByTheServer() throws Exception {
        RecordSeeds.settlementCard(phone);
        RecordSeeds.trade(phone, "100");
        RecordScreens.logIn(phone);

        WithdrawalsActivity withdrawal = withdrawalOfNewest();
        type(withdrawal, R.id.edit_amount, "");
        tap(withdrawal, R.id.btn_next);
        assertEquals("请输入提现金额", toast());
        // 99.41 is one cent over the 99.40 balance left by the single 100 trade, so the form
        // refuses it locally.
        type(withdrawal, R.id.edit_amount, "99.41");
        tap(withdrawal, R.id.btn_next);
        assertEquals("可用余额不足", toast());
        // A lone "." gives no amount and is treated like an empty field.
        type(withdrawal, R.id.edit_amount, ".");
        tap(withdrawal, R.id.btn_next);
        assertEquals("请输入提现金额", toast());
        // btn_all fills in the whole available balance.
        tap(withdrawal, R.id.btn_all);
        assertEquals("99.40", text(withdrawal, R.id.edit_amount));

        // the server takes the fee and wants the login password and the code
        type(withdrawal, R.id.edit_amount, "2");
        tap(withdrawal, R.id.btn_next);
        TransConfirmActivity confirm = next(withdrawal, TransConfirmActivity.class);
        // With no password entered, the confirm screen stops with a toast before sending anything.
        tap(confirm, R.id.btn_ok);
        assertEquals("请输入交易密码", toast());
        confirm(confirm, RecordScreens.PASSWORD);
        // The server refuses an amount that is not above its 2.00 fee, and the balance stays as it
        // was.
        assertEquals("提现金额需大于手续费2.00元", dialog(confirm));
        assertEquals("99.40", RecordSeeds.balance(phone));
    }

    @Test
    public void withoutASettlementCardTheScreenLeadsToAddingOne() throws Exception {
        RecordSeeds.trade(phone, "100");
        RecordScreens.logIn(phone);

        WithdrawalsActivity withdrawal = withdrawalOfNewest();
        // With no card, a prompt opens when the screen arrives. Tapping next shows a second
        // dialog, and confirming that one leads to AddBankCardActivity.
        assertEquals("您还没有绑定结算卡，是否现在绑定？", dialog(withdrawal));
        tap(withdrawal, R.id.btn_next);
        assertEquals("没有绑定银行卡,去添加", dialog(withdrawal));
        RecordScreens.confirm(withdrawal);
        next(withdrawal, AddBankCardActivity.class);
    }

    @Test
    public void noTradesToWithdrawShowTheServersHint() throws Exception {
        RecordScreens.logIn(phone);
        WithdrawAbleListActivity list = withdrawable();
        // A user with no trades gets the server's empty hint and a reload button.
        assertEquals("暂无可提现交易", text(list, R.id.tipTv));
        assertTrue(list.findViewById(R.id.reloadBtn).isShown());
    }
}
