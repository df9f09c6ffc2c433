/*
 * Exercises income records and withdrawals under Robolectric. A second registered phone uses this
 * user's phone as its invite code and makes a trade, and the server credits this user a share of
 * it. Tests read the income and withdrawal tabs of MyIncomeListActivity through tab() and open
 * record details. They withdraw through withdrawScreen() and withdraw(), which carry an amount
 * from the withdraw screen through the confirm screen's PIN and SMS code to the server's answer.
 * RecordSeeds.income reads the server-side income back, to check what a withdrawal, or a refused
 * one, left.
 */
package com.pelvetro.shanyinpro.activity.myincome;

import static com.pelvetro.shanyinpro.TestBackend.dialog;
import static com.pelvetro.shanyinpro.TestBackend.next;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.type;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.RecordScreens;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.activity.myaccount.AddBankCardActivity;
import com.pelvetro.shanyinpro.activity.myaccount.TransConfirmActivity;
import com.pelvetro.shanyinpro.activity.withdraw.WithdrawRecordDetailActivity;
import com.pelvetro.shanyinpro.app.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.RecordSeeds;

/** Income from referred merchants' trades and its withdrawal, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class IncomeJobsTest {
    /**
     * The referring user's number, registered without an invite code in each setUp; every referred
     * merchant registers with it as theirs.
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

    /** A merchant who registered with this user's phone as invite code trades amount. */
    private void referredTrade(String amount) throws Exception {
        // Each call registers a new merchant, so several calls give several referred trades.
        String merchant = RecordScreens.newPhone();
        RecordScreens.register(merchant, phone);
        RecordSeeds.trade(merchant, amount);
    }

    /**
     * Reads the text of the view with that id under root. The view must be a TextView or the cast
     * fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list of a tab of the income records (the tab tapped first), once it has loaded. */
    private static RecyclerView tab(MyIncomeListActivity records, int index) throws Exception {
        // The tab strip is the TabLayout's first child, and each tab view is its child at the
        // tab's index; clicking that view selects the tab.
        TabLayout tabs = records.findViewById(R.id.tablayout);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        // Idling the main looper lets the selected tab's fragment attach and create its view
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is taken by the same index as the tab. This holds while the fragment
        // manager lists the fragments in tab order.
        View page = records.getSupportFragmentManager().getFragments().get(index).getView();
        RecyclerView list = page.findViewById(R.id.myRecyclerView);
        // The load settles on either rows or the reload button that an empty list shows.
        waitFor("the records", () -> RecordScreens.count(list) > 0 || page.findViewById(R.id.reloadBtn).isShown());
        RecordScreens.layOut(list);
        return list;
    }

    /** The withdraw screen as the income tab opens it: with the income loaded at login. */
    private MyIncomeWithdrawActivity withdrawScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyIncomeWithdrawActivity.class);
        // Passes the frozen-amount sum loaded at login as enableBalance, so this must run after
        // logIn. In the first test that value is 12.00.
        intent.putExtra("enableBalance", AppState.getInstance().getAccount().getFreezingAmountSum());
        MyIncomeWithdrawActivity screen = Robolectric.buildActivity(MyIncomeWithdrawActivity.class, intent).setup().get();
        // Waits for either the settlement card's bank name or a dialog, the dialog being what the
        // screen shows when no card is bound.
        waitFor("the card", () -> text(screen.getWindow().getDecorView(), R.id.bankNameTv).length() > 0
                || dialog(screen) != null);
        return screen;
    }

    private void withdraw(MyIncomeWithdrawActivity screen, String amount) throws Exception {
        type(screen, R.id.withDrawAmountEdt, amount);
        tap(screen, R.id.btn_next);
        waitFor("the confirm screen", () -> TestBackend.started(screen, TransConfirmActivity.class));
        TransConfirmActivity confirm = next(screen, TransConfirmActivity.class);
        type(confirm, R.id.edit_pin, RecordScreens.PASSWORD);
        // TestBackend.smsCode is given the button that requests the code and the user's phone, and
        // returns the code typed here.
        type(confirm, R.id.edit_checkcode, TestBackend.smsCode(confirm, R.id.btn_getmsg, phone));
        tap(confirm, R.id.btn_ok);
        waitFor("the answer", () -> dialog(confirm) != null);
        assertEquals("提现申请已提交", dialog(confirm));
        // Confirming only closes the success dialog.
        RecordScreens.confirm(confirm);
    }

    @Test
    public void incomeFromAReferredMerchantsTradeShowsAndIsWithdrawn() throws Exception {
        // A 10000 trade by a referred merchant earns this user 12.00. The detail shows that income
        // beside the trade's 60.00 fee (0.6%).
        referredTrade("10000");
        RecordSeeds.settlementCard(phone);
        RecordScreens.logIn(phone);
        assertEquals("12.00", AppState.getInstance().getAccount().getFreezingAmountSum());

        MyIncomeListActivity records = Robolectric.buildActivity(MyIncomeListActivity.class).setup().get();
        RecyclerView incomes = tab(records, 0);
        assertEquals(1, RecordScreens.count(incomes));
        View row = RecordScreens.row(incomes, 0);
        assertEquals("分润收益", text(row, R.id.type_view));
        assertEquals("+12.00", text(row, R.id.acc_amt_view));
        assertEquals("10000.00", text(row, R.id.trade_amount_view));
        RecordScreens.tapRow(incomes, 0);
        MyIncomeDetailActivity detail = next(records, MyIncomeDetailActivity.class);
        List<String> shown = RecordScreens.details(detail.findViewById(R.id.withdrawDetailListView));
        assertTrue(shown.toString(), shown.containsAll(List.of("收益金额", "12.00", "交易金额", "10000.00", "手续费", "60.00")));

        MyIncomeWithdrawActivity screen = withdrawScreen();
        assertEquals("¥ 12.00", text(screen.getWindow().getDecorView(), R.id.bankAccountTv));
        assertEquals("中国工商银行", text(screen.getWindow().getDecorView(), R.id.bankNameTv));
        // Withdrawing 10 of the 12.00 leaves 2.00 on the server. The record below shows a 2.00 fee
        // and 8.00 actually paid out.
        withdraw(screen, "10");
        assertEquals("2.00", RecordSeeds.income(phone));

        // A fresh list activity is built so that its withdrawal tab loads after the withdrawal
        // exists.
        RecyclerView withdrawals = tab(Robolectric.buildActivity(MyIncomeListActivity.class).setup().get(), 1);
        assertEquals(1, RecordScreens.count(withdrawals));
        View done = RecordScreens.row(withdrawals, 0);
        assertEquals("￥10.00", text(done, R.id.amount_tv));
        assertEquals("8.00", text(done, R.id.real_amount_tv));
        assertEquals("2.00", text(done, R.id.real_fee_tv));
        assertEquals("中国工商银行", text(done, R.id.bank_name_tv));
        // The account shows the card's first six digits, six asterisks, and the card number from
        // index 15 on.
        assertEquals("622202******" + RecordSeeds.SETTLEMENT_CARD.substring(15), text(done, R.id.account_tv));
    }

    @Test
    public void aWithdrawalRecordIsDeletedFromItsDetail() throws Exception {
        referredTrade("10000");
        RecordSeeds.settlementCard(phone);
        RecordScreens.logIn(phone);
        // A withdrawal of 11 makes the one record that is deleted below.
        withdraw(withdrawScreen(), "11");

        MyIncomeListActivity records = Robolectric.buildActivity(MyIncomeListActivity.class).setup().get();
        RecyclerView withdrawals = tab(records, 1);
        RecordScreens.tapRow(withdrawals, 0);
        WithdrawRecordDetailActivity detail = next(records, WithdrawRecordDetailActivity.class);
        tap(detail, R.id.deleteBtn);
        // Deleting asks first. The first confirm sends the request, and the second closes the
        // success dialog, after which the detail finishes with result code 111.
        assertEquals("你确定要删除吗？", dialog(detail));
        RecordScreens.confirm(detail);
        waitFor("the answer", () -> "删除成功".equals(dialog(detail)));
        RecordScreens.confirm(detail);
        assertTrue(detail.isFinishing());
        assertEquals(111, shadowOf(detail).getResultCode());

        // A new list activity loads again from the server, so the empty tab shows that the record
        // is gone server-side.
        MyIncomeListActivity again = Robolectric.buildActivity(MyIncomeListActivity.class).setup().get();
        RecyclerView left = tab(again, 1);
        assertEquals(0, RecordScreens.count(left));
        assertEquals("暂无提现记录", text(again.getSupportFragmentManager().getFragments().get(1).getView(), R.id.tipTv));
    }

    @Test
    public void theAmountIsCheckedAgainstTheMinimumAndTheIncome() throws Exception {
        referredTrade("10000");
        RecordSeeds.settlementCard(phone);
        RecordScreens.logIn(phone);
        MyIncomeWithdrawActivity screen = withdrawScreen();

        // Each refusal is checked as a toast after tapping. The tip line under the field updates
        // as soon as the amount is typed, before any tap.
        tap(screen, R.id.btn_next);
        waitFor("the check", () -> "请输入提现金额".equals(toast()));
        // 9.99 is under the 10 minimum; the later 12.01 is one cent over the 12.00 income.
        type(screen, R.id.withDrawAmountEdt, "9.99");
        assertEquals("提现金额不能低于10元", text(screen.getWindow().getDecorView(), R.id.tip1Tv));
        tap(screen, R.id.btn_next);
        waitFor("the check", () -> "提现金额不能低于10元，请重新输入".equals(toast()));
        type(screen, R.id.withDrawAmountEdt, "12.01");
        assertEquals("提现金额已超过可提现余额", text(screen.getWindow().getDecorView(), R.id.tip1Tv));
        tap(screen, R.id.btn_next);
        waitFor("the check", () -> "提现金额已超过可提现余额".equals(toast()));
        // A lone decimal point counts as no amount.
        type(screen, R.id.withDrawAmountEdt, ".");
        tap(screen, R.id.btn_next);
        waitFor("the check", () -> "请输入提现金额".equals(toast()));
        // Nothing was withdrawn, so the income is still the full 12.00.
        assertEquals("12.00", RecordSeeds.income(phone));
    }

    @Test
    public void withoutASettlementCardTheScreenLeadsToAddingOne() throws Exception {
        // No settlementCard is seeded, so the withdraw screen asks to bind one and, on confirm,
        // starts AddBankCardActivity.
        referredTrade("10000");
        RecordScreens.logIn(phone);
        MyIncomeWithdrawActivity screen = withdrawScreen();
        assertEquals("您还没有绑定结算卡，是否现在绑定？", dialog(screen));
        RecordScreens.confirm(screen);
        next(screen, AddBankCardActivity.class);
    }

    @Test
    public void noIncomeAndNoWithdrawalsShowTheServersHints() throws Exception {
        // With no referred trades and no withdrawals, both tabs show the server's empty hints.
        RecordScreens.logIn(phone);
        MyIncomeListActivity records = Robolectric.buildActivity(MyIncomeListActivity.class).setup().get();
        tab(records, 0);
        assertEquals("暂无收益记录", text(records.getSupportFragmentManager().getFragments().get(0).getView(), R.id.tipTv));
        tab(records, 1);
        assertEquals("暂无提现记录", text(records.getSupportFragmentManager().getFragments().get(1).getView(), R.id.tipTv));
    }
}
