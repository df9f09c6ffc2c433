/*
 * Covers card payments end to end under Robolectric. The flow runs from a merchant's home screen
 * through an amount keypad to TransActivity, where a reader is found and bound over Bluetooth, the
 * card is read, its PIN is taken, and signing submits the trade to the server. Most steps live in
 * PaymentSteps helpers. NewlandTestCards picks the reader model and the next card, and
 * PaymentSeeds reads the merchant's and the card's balances from the server to check what a trade
 * moved. Screens share state through static TransConst fields, which tests read to check the order
 * and which the balance test sets directly.
 */
package com.pelvetro.shanyinpro.activity.transation;

import static com.pelvetro.shanyinpro.TestBackend.dialog;
import static com.pelvetro.shanyinpro.TestBackend.next;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.type;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.cleanUp;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.connectAndBind;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.enterPinOnPhone;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.gathering;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.keyIn;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.merchantHome;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.newPhone;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.payOnTheReaderScreen;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.pressKeys;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.readerAddress;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.readerScreen;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.signAndSubmit;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.start;
import static com.pelvetro.shanyinpro.TestBackend.started;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.newland.me.NewlandTestCards;
import com.newland.mtype.DeviceType;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.MainScreenSupport;
import com.pelvetro.shanyinpro.activity.PaySuccessActivity;
import com.pelvetro.shanyinpro.activity.myincome.SalesSlipActivity;
import com.pelvetro.shanyinpro.entity.TradeRecordDetail;
import com.pelvetro.shanyinpro.entity.TransConst;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.reader.DeviceReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import server.PaymentSeeds;

/**
 * Taking a card payment on a Bluetooth reader and the balance enquiry, from home to the result:
 * the amount keypad, the reader found over Bluetooth, the card and PIN, the signature and the
 * trade the server makes.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentJobsTest {

    /** The test cards of the reader stand-ins (the same numbers in all three). */
    private static final String MAGNETIC_CARD = "6210990000000013";
    /**
     * The chip card, read by inserting it; the balance enquiry reads it.
     */
    private static final String CHIP_CARD = "6210990000000000126";

    @After
    public void tearDown() {
        cleanUp();
    }

    @Test
    public void payAnAmountByCard() throws Exception {
        String phone = newPhone();
        // Read before paying, to check that the card lost exactly the amount.
        BigDecimal cardBefore = new BigDecimal(PaymentSeeds.cardBalance(MAGNETIC_CARD));
        // an ME30 reader: the card is swiped and its PIN typed on the reader
        TransActivity trans = payOnTheReaderScreen(phone, "12.34");
        assertEquals("12.34", text(trans, R.id.orderAmountTv));
        connectAndBind(trans, "UM-ME30", readerAddress(phone, 1));

        PaySuccessActivity result = signAndSubmit(trans);
        TradeRecordDetail slip = (TradeRecordDetail) result.getIntent().getSerializableExtra("tradeRecordDetail");
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_saleslip).getVisibility());
        assertEquals("12.34", slip.getAmount());
        assertEquals("621099******0013", slip.getCardCode());
        assertEquals("成功", slip.getTradeStatus());
        assertEquals("12.34", slip.getSalesSlipEntity().getTradeMoney());
        // the fee (0.60%) stays with the server, the rest is the merchant's
        assertEquals("0.07", slip.getFeeMoney());
        // 12.34 × 0.6% = 0.074, charged as 0.07, and the merchant is credited 12.34 − 0.07 =
        // 12.27.
        assertEquals("12.27", PaymentSeeds.balance(phone));
        assertEquals(cardBefore.subtract(new BigDecimal("12.34")), new BigDecimal(PaymentSeeds.cardBalance(MAGNETIC_CARD)));

        // the sales slip shows the signature the server keeps
        tap(result, R.id.ll_saleslip);
        ImageView signature = next(result, SalesSlipActivity.class).findViewById(R.id.signImg);
        // The signature image arrives after the slip opens, so it is waited for.
        waitFor("the signature", () -> signature.getDrawable() != null);
    }

    @Test
    public void payAMerchantOfTheLifeCircle() throws Exception {
        String phone = newPhone();
        // The 66 keyed on the gathering keypad is carried to the life-circle pay screen.
        GatheringActivity2 gathering = gathering(merchantHome(phone));
        keyIn(gathering, "66");
        tap(gathering, R.id.merchant_discount_btn);
        DiscountCouponActivity circle = next(gathering, DiscountCouponActivity.class);
        RecyclerView categories = circle.findViewById(R.id.rv_dis_mcc);
        RecyclerView merchants = circle.findViewById(R.id.rv_dis_buyquan);
        // The first category's name and its merchants load after the screen opens.
        waitFor("the merchants", () -> merchants.getAdapter() != null && merchants.getAdapter().getItemCount() > 1);
        assertEquals("餐饮", text(circle, R.id.tv_dis_mssname));
        // another category, and its first merchant
        PaymentSteps.tapRow(circle.getWindow().getDecorView(), R.id.rv_dis_mcc, 1);
        // The category name changes before the new merchants arrive. The progress dialog's absence
        // is therefore awaited as well, or the old category's merchants could be read.
        waitFor("the category's merchants", () -> "超市".equals(text(circle, R.id.tv_dis_mssname))
                && circle.getSupportFragmentManager().findFragmentByTag("progressDialog") == null);
        waitFor("the merchants", () -> merchants.getAdapter().getItemCount() > 1);
        View first = PaymentSteps.row(merchants, 0);
        String merchant = ((TextView) first.findViewById(R.id.sname_tv)).getText().toString();
        first.findViewById(R.id.link_btn).performClick();
        DisLifeRingActivity pay = next(circle, DisLifeRingActivity.class);
        assertEquals("66", text(pay, R.id.tv_dis_amountTv));
        // Paying needs both the settlement account and a location, so tapping earlier would act
        // before they have loaded.
        waitFor("the settlement account and place", () -> pay.accountReady && pay.location != null);
        tap(pay, R.id.btn_dis_pay);
        waitFor("the trade screen", () -> started(pay, TransActivity.class));
        // The merchant code of the chosen category reaches the trade entity.
        assertEquals("5411", TransConst.getTransEntity().getMccValue());

        TransActivity trans = next(pay, TransActivity.class);
        // readerScreen brings a trade screen that the test flow started to its reader step.
        readerScreen(trans);
        connectAndBind(trans, "UM-ME30", readerAddress(phone, 1));
        PaySuccessActivity result = signAndSubmit(trans);
        TradeRecordDetail slip = (TradeRecordDetail) result.getIntent().getSerializableExtra("tradeRecordDetail");
        assertEquals("66.00", slip.getAmount());
        // The slip names the merchant that was tapped.
        assertEquals(merchant, slip.getSalesSlipEntity().getIntMhtName());
    }

    @Test
    public void payAMerchantFromTheCouponIconOnHome() throws Exception {
        String phone = newPhone();
        MainActivity main = merchantHome(phone);
        // The home menu loads asynchronously, and the coupon icon's position is looked up by its
        // name.
        waitFor("the home menu", () -> MainScreenSupport.menuSize(main) > 0);
        PaymentSteps.tapRow(main.getWindow().getDecorView(), R.id.myRecyclerView, MainScreenSupport.gridNames(main).indexOf("领优惠券"));
        DiscountCouponActivity circle = next(main, DiscountCouponActivity.class);
        RecyclerView merchants = circle.findViewById(R.id.rv_dis_buyquan);
        waitFor("the merchants", () -> merchants.getAdapter() != null && merchants.getAdapter().getItemCount() > 1);
        PaymentSteps.row(merchants, 0).findViewById(R.id.link_btn).performClick();
        DisLifeRingActivity pay = next(circle, DisLifeRingActivity.class);
        // no amount yet: the person types it on this screen
        assertEquals("", text(pay, R.id.tv_dis_amountTv));
        waitFor("the settlement account and place", () -> pay.accountReady && pay.location != null);
        tap(pay, R.id.btn_dis_pay);
        // Without an amount, the pay button only shows a toast.
        assertEquals("请输入收款金额", toast());
        type(pay, R.id.tv_dis_amountTv, "45.60");
        tap(pay, R.id.btn_dis_pay);
        waitFor("the trade screen", () -> started(pay, TransActivity.class));

        PaySuccessActivity result = PaymentSteps.payOnANewReader(pay, phone);
        TradeRecordDetail slip = (TradeRecordDetail) result.getIntent().getSerializableExtra("tradeRecordDetail");
        assertEquals("45.60", slip.getAmount());
        // 45.60 × 0.6% = 0.2736, charged as 0.27.
        assertEquals("0.27", slip.getFeeMoney());
    }

    /** 云闪付 is charged the 0.38% that getPreOption offers for it. */
    @Test
    public void aTapTradeIsChargedTheTapRate() throws Exception {
        String phone = newPhone();
        MainActivity main = merchantHome(phone);
        tap(main, R.id.yunpayLayout);
        // The next card is a phone's tap, set before the amount is paid.
        NewlandTestCards.setNextCard(NewlandTestCards.PHONE);
        // 45.6 × 0.38% = 0.17328, charged as 0.17, against 0.27 at the card rate.
        assertEquals("0.17", feeCharged(next(main, GatheringActivity2.class), "45.6", phone));
    }

    /** The VIP rate is charged the 0.38% that getPreOption offers for it. */
    @Test
    public void aVipTradeIsChargedTheVipRate() throws Exception {
        String phone = newPhone();
        GatheringActivity2 card = gathering(merchantHome(phone));
        tap(card, R.id.vip_btn);
        // 888 × 0.38% = 3.3744, charged as 3.37.
        assertEquals("3.37", feeCharged(next(card, VipMemberActivity.class), "888", phone));
    }

    /** Pays the amount from the keypad once it shows the 0.38% rate; the fee on the slip. */
    private static String feeCharged(TradeBaseActivity keypad, String amount, String phone) throws Exception {
        // Both the rate text and accountReady are awaited before paying, so the fee on the slip is
        // at the rate shown.
        waitFor("the rate", () -> keypad.accountReady && text(keypad, R.id.tv_fee).startsWith("交易费率：0.38%"));
        PaymentSteps.payOnKeypad(keypad, amount);
        PaySuccessActivity result = PaymentSteps.payOnANewReader(keypad, phone);
        return ((TradeRecordDetail) result.getIntent().getSerializableExtra("tradeRecordDetail")).getFeeMoney();
    }

    @Test
    public void balanceEnquiryShowsWhatTheBankHolds() throws Exception {
        String phone = newPhone();
        MainActivity main = merchantHome(phone);
        // no screen of the app starts an enquiry (nothing sets this trade type): it is set as the
        // screens of the other trades set theirs. An ME30 reader: the chip card is inserted.
        NewlandTestCards.setNextCard(NewlandTestCards.CHIP);
        TransConst.setTransType(TransConst.TransType.balance);
        TransConst.setMposType(DeviceReader.ConnectType.Bluetooth);
        TransConst.setTransEntity(new TransEntity());
        // start creates the activity from this intent, as a screen of the app would.
        TransActivity trans = start(TransActivity.class, new android.content.Intent(main, TransActivity.class));
        readerScreen(trans);
        // The order info block stays hidden for an enquiry, which has no amount.
        assertEquals(View.GONE, trans.findViewById(R.id.transInfoLin).getVisibility());
        connectAndBind(trans, "UM-ME30", readerAddress(phone, 1));

        waitFor("the balance", () -> started(trans, BalanceResultActivity.class));
        BalanceResultActivity result = next(trans, BalanceResultActivity.class);
        assertEquals("621099******0126", text(result, R.id.txt_cardno));
        // The masked number keeps the chip card's first six and last four digits, and the balance
        // shown equals the server's balance for it.
        assertEquals(PaymentSeeds.cardBalance(CHIP_CARD), text(result, R.id.txt_balance));
    }

    @Test
    public void theAmountIsCheckedBeforeAReaderIsSought() throws Exception {
        String phone = newPhone();
        GatheringActivity2 gathering = gathering(merchantHome(phone));
        // the keypad: 1-9, a blank key, 0 and the decimal point
        GridView grid = gathering.findViewById(R.id.numsGridView);
        // Index 11 is the decimal point: the digits 1 to 9 sit at 0-8, the blank key at 9 and 0 at
        // 10.
        View point = grid.getAdapter().getView(11, null, grid);
        assertEquals(".", ((TextView) point.findViewById(R.id.gatheringItem)).getText().toString());
        assertEquals(View.VISIBLE, point.findViewById(R.id.gatheringItem).getVisibility());

        tap(gathering, R.id.btn_shoukuan_pay);
        assertEquals("请输入收款金额", toast());
        keyIn(gathering, ".");
        // A leading point shows as 0., and that zero amount is refused without starting a trade.
        assertEquals("0.", text(gathering, R.id.amountTv));
        tap(gathering, R.id.btn_shoukuan_pay);
        assertEquals("金额不能小于0", toast());
        assertTrue(!started(gathering, TransActivity.class));

        // the VIP rate takes amounts within the trade limits only
        keyIn(gathering, "5");
        tap(gathering, R.id.vip_btn);
        VipMemberActivity vip = next(gathering, VipMemberActivity.class);
        // The VIP screen takes over the 0.5 keyed so far.
        assertEquals("0.5", text(vip, R.id.amountTv));
        waitFor("the VIP rate", () -> text(vip, R.id.tv_fee).startsWith("交易费率：0.38%"));
        waitFor("the settlement account", () -> vip.accountReady);
        keyIn(vip, "50000.01");
        tap(vip, R.id.btn_shoukuan_pay);
        // 50000.01 is over the 50000.00 upper limit and is refused by a dialog before any trade
        // screen starts.
        assertEquals("交易金额需在1.00元-50000.00元之间", dialog(vip));
        assertTrue(!started(vip, TransActivity.class));
    }

    @Test
    public void aWrongPinIsRefusedByTheBank() throws Exception {
        String phone = newPhone();
        String cardBefore = PaymentSeeds.cardBalance(MAGNETIC_CARD);
        // an ME15 reader has no keypad: the PIN is typed on the phone
        NewlandTestCards.setModel(DeviceType.ME15);
        TransActivity trans = payOnTheReaderScreen(phone, "20");
        connectAndBind(trans, "UM-ME15", readerAddress(phone, 1));

        waitFor("the PIN screen", () -> started(trans, InputPasswordActivity.class));
        // The PIN screen is started for a result from the trade screen. A copy is started from its
        // intent to try a short PIN first, and the four-digit PIN is refused there with a dialog.
        InputPasswordActivity short4 = start(InputPasswordActivity.class,
                org.robolectric.Shadows.shadowOf(trans).peekNextStartedActivityForResult().intent);
        pressKeys(short4, "1234", "确定");
        assertEquals("密码长度不为6", dialog(short4));
        // 654321 is accepted by the phone's check but refused by the bank after signing.
        enterPinOnPhone(trans, "654321");

        PaySuccessActivity result = signAndSubmit(trans);
        assertEquals("密码错误", text(result, R.id.tv_ps_status));
        // A refused trade carries no slip, and neither balance moves.
        assertNull(result.getIntent().getSerializableExtra("tradeRecordDetail"));
        assertEquals(cardBefore, PaymentSeeds.cardBalance(MAGNETIC_CARD));
        assertEquals("0.00", PaymentSeeds.balance(phone));
    }

    @Test
    public void theServerRefusesATradeOverItsSingleLimit() throws Exception {
        String phone = newPhone();
        // a WHTY MP46 reader: the card is swiped and its PIN typed on the reader
        TransActivity trans = payOnTheReaderScreen(phone, "60000");
        // 60000 is over the 50000.00 single limit. The refusal comes from the server after
        // signing, as the result status.
        connectAndBind(trans, "MP46-0001", readerAddress(phone, 1));

        PaySuccessActivity result = signAndSubmit(trans);
        assertEquals("超过单笔交易限额50000.00元", text(result, R.id.tv_ps_status));
        // Nothing is credited to the merchant.
        assertEquals("0.00", PaymentSeeds.balance(phone));
    }
}
