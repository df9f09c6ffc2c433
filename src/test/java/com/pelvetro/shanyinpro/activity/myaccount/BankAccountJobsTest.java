/*
 * Robolectric tests of the bank card screens against the test backend, each starting from a newly
 * registered phone. verifiedUser adds approval and a fresh login for the screens that need an
 * approved account. Screens are reached as a person reaches them: AccountSetActivity's buttons
 * lead to the settlement or card list, and the list's prompt or row leads to AddBankCardActivity.
 * AddBankCardActivity starts SelectBankActivity for a result, which chooseBank hands back by hand.
 * forgetStarted is called before each tap that starts a screen, and opened then returns that
 * screen. Stored cards are read back through a newly opened list.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import static com.pelvetro.shanyinpro.TestBackend.dialog;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.type;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static com.pelvetro.shanyinpro.activity.myaccount.IdentitySteps.NAME;
import static com.pelvetro.shanyinpro.activity.myaccount.IdentitySteps.SID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.adapter.MyBankAccuntListViewAdapter;
import com.pelvetro.shanyinpro.entity.BankAccountEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Bank cards against the stand-in backend: authenticating a card by SMS (BankAuthenActivity), the
 * settlement account (BankAccountActivity, AddBankCardActivity, SelectBankActivity), its reserved
 * phone (UpdataBankCardActivity) and the trade card models (CardModeActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class BankAccountJobsTest {
    /** ICBC and CCB cards whose Luhn digit holds. */
    private static final String ICBC_CARD = "6222021234567890128";
    private static final String CCB_CARD = "6217001234567890122";

    /**
     * Phone number registered for the current test, set again in setUp.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        TestBackend.server();
        phone = IdentitySteps.newPhone(13700000200L);
        IdentitySteps.grantAndInstallCamera();
    }

    @After
    public void tearDown() {
        TestBackend.logOut();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A verified user, logged in again so that the app holds the approved account. */
    private void verifiedUser() throws Exception {
        IdentitySteps.registerVerified(phone);
        IdentitySteps.logIn(phone);
    }

    /** Account settings -> "更换结算卡": the settlement account list. */
    private static BankAccountActivity settlementList() throws Exception {
        // setup() drives the activity through create, start and resume, so its buttons can be
        // tapped right away.
        AccountSetActivity set = Robolectric.buildActivity(AccountSetActivity.class).setup().get();
        IdentitySteps.forgetStarted(set);
        tap(set, R.id.btn_upDataSettleCard);
        return IdentitySteps.opened(set, BankAccountActivity.class);
    }

    /** Account settings -> "卡片管理": the list of cards authenticated by SMS. */
    private static BankAccountActivity cardList() throws Exception {
        AccountSetActivity set = Robolectric.buildActivity(AccountSetActivity.class).setup().get();
        IdentitySteps.forgetStarted(set);
        tap(set, R.id.btn_myaccount);
        return IdentitySteps.opened(set, BankAccountActivity.class);
    }

    /**
     * The list's RecyclerView must hold a MyBankAccuntListViewAdapter, or the cast fails.
     */
    private static MyBankAccuntListViewAdapter adapter(BankAccountActivity list) {
        return (MyBankAccuntListViewAdapter) ((RecyclerView) list.findViewById(R.id.list)).getAdapter();
    }

    /** Picks the bank found by this search text on the bank list the form opened. */
    private static void chooseBank(AddBankCardActivity add, String search) throws Exception {
        IdentitySteps.forgetStarted(add);
        IdentitySteps.tapText(add, "开户银行");
        // The form's request for a result is taken here, and its intent builds the bank list.
        // Robolectric does not pass results between activities, so receiveResult at the end
        // delivers the bank list's result code and intent to the form.
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, request.intent).setup().get();
        RecyclerView list = banks.findViewById(R.id.list_bank);
        // Waits for more than one bank, so the search below filters a loaded list.
        waitFor("the banks", () -> list.getAdapter().getItemCount() > 1);
        type(banks, R.id.edit_search, search);
        // The search text must narrow the list to exactly one bank.
        assertEquals(1, list.getAdapter().getItemCount());
        IdentitySteps.row(list, 0).performClick();
        // Tapping the row sets the result and finishes the bank list.
        assertTrue(banks.isFinishing());
        shadowOf(add).receiveResult(request.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    /** Fills the form with the card, the bank found by the search text and a photo of the card. */
    private static void fillCard(AddBankCardActivity add, String card, String bankSearch) throws Exception {
        type(add, R.id.et_card_number, card);
        chooseBank(add, bankSearch);
        IdentitySteps.takePhoto(add, R.id.iv_card_photo);
        waitFor("the card photo", () -> IdentitySteps.hasImage(add, R.id.iv_card_photo));
    }

    /** Binds the first settlement account, from the list's prompt, as a person does. */
    private void bindSettlement(String card, String bankSearch) throws Exception {
        BankAccountActivity list = settlementList();
        // With no settlement card yet, the list offers to bind one. Confirming closes the list and
        // opens the add form.
        waitFor("the prompt", () -> dialog(list) != null);
        assertEquals("您还没有绑定结算卡，是否现在绑定？", dialog(list));
        IdentitySteps.confirm(list);
        assertTrue(list.isFinishing());
        AddBankCardActivity add = IdentitySteps.opened(list, AddBankCardActivity.class);
        // The holder name arrives already filled with the verified user's name.
        assertEquals(NAME, text(add, R.id.et_holder_name));
        fillCard(add, card, bankSearch);
        tap(add, R.id.btn_save);
        waitFor("the binding", () -> dialog(add) != null);
        assertEquals("结算卡绑定成功", dialog(add));
        IdentitySteps.confirm(add);
        assertTrue(add.isFinishing());
    }

    /**
     * The list loads asynchronously, so this waits for at least one row and then returns the
     * entity behind row 0.
     */
    private static BankAccountEntity firstAccount(BankAccountActivity list) throws Exception {
        waitFor("the accounts", () -> adapter(list).getItemCount() > 0);
        return adapter(list).getItemAt(0);
    }

    @Test
    public void settlementCardIsBoundWithTheChosenBankAndItsPhoto() throws Exception {
        verifiedUser();
        bindSettlement(ICBC_CARD, "工商");

        BankAccountActivity list = settlementList();
        firstAccount(list);
        // The row shows the bank, the card number masked to its first six and last four digits
        // around six asterisks, the holder and a replace entry.
        String row = IdentitySteps.texts(IdentitySteps.row(list.findViewById(R.id.list), 0));
        assertEquals("中国工商银行|622202******0128|" + NAME + "|更换|", row);
        // Once a settlement card exists the add button is hidden, and a change goes through the
        // row's 更换 entry.
        assertEquals(View.GONE, list.findViewById(R.id.btn_add_bankcard).getVisibility());
    }

    @Test
    public void settlementCardIsReplacedFromItsRow() throws Exception {
        verifiedUser();
        bindSettlement(ICBC_CARD, "工商");
        BankAccountActivity list = settlementList();
        firstAccount(list);
        IdentitySteps.forgetStarted(list);
        IdentitySteps.tapText(list, "更换");
        AddBankCardActivity add = IdentitySteps.opened(list, AddBankCardActivity.class);
        fillCard(add, CCB_CARD, "建设");
        tap(add, R.id.btn_save);
        waitFor("the replacement", () -> dialog(add) != null);
        assertEquals("结算卡更换成功", dialog(add));

        // A newly opened list holds the new card number and the bank that goes with it.
        BankAccountEntity account = firstAccount(settlementList());
        assertEquals(CCB_CARD, account.getAccountCode());
        assertEquals("中国建设银行", account.getBankName());
    }

    @Test
    public void addCardChecksNumberAndPhotoAndTheServerRefusesACardOfAnotherBank() throws Exception {
        verifiedUser();
        BankAccountActivity list = settlementList();
        waitFor("the prompt", () -> dialog(list) != null);
        IdentitySteps.forgetStarted(list);
        tap(list, R.id.btn_add_bankcard);
        AddBankCardActivity add = IdentitySteps.opened(list, AddBankCardActivity.class);
        // A 13-digit number fails the 14-to-19 digit rule. Later taps then surface the photo check
        // and then the bank check.
        type(add, R.id.et_card_number, "6222021234567");
        tap(add, R.id.btn_save);
        assertEquals("银行卡号应为14到19位数字", toast());
        type(add, R.id.et_card_number, ICBC_CARD);
        tap(add, R.id.btn_save);
        assertEquals("请设置绑定银行卡正面照片", toast());
        IdentitySteps.takePhoto(add, R.id.iv_card_photo);
        waitFor("the card photo", () -> IdentitySteps.hasImage(add, R.id.iv_card_photo));
        tap(add, R.id.btn_save);
        assertEquals("请选择银行", toast());

        // With every field set, only the backend finds that the card does not match the chosen
        // bank. The refusal comes as a toast after the call, and the form stays open.
        fillCard(add, ICBC_CARD, "建设");
        tap(add, R.id.btn_save);
        waitFor("the refusal", () -> "卡号与开户银行不符".equals(toast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void bankCardIsAuthenticatedWithTheCodeSentToItsPhone() throws Exception {
        verifiedUser();
        // The card list is built directly with a title extra. With no cards yet it reports the
        // empty list by toast.
        ActivityController<BankAccountActivity> closed = Robolectric.buildActivity(BankAccountActivity.class,
                new Intent().putExtra("title", "卡片管理")).setup();
        waitFor("the empty list", () -> "没有绑定银行卡".equals(toast()));
        // a pull on a screen that is closed before the list reloads asks the server nothing more
        ShadowToast.reset();
        // The earlier toast has been cleared, so any later toast could only come from this pull.
        // The screen is destroyed right after, and the test waits more than three seconds of real
        // time before checking that no toast appeared.
        TestBackend.pullToRefresh(closed.get(), R.id.swipeRefresh);
        closed.pause().stop().destroy();
        long reloadTime = System.currentTimeMillis() + 3000;
        waitFor("the reload time", () -> System.currentTimeMillis() > reloadTime);
        assertNull(toast());

        BankAuthenActivity authen = Robolectric.buildActivity(BankAuthenActivity.class).setup().get();
        String reserved = IdentitySteps.newPhone(13700000200L);
        type(authen, R.id.et_bank_card_number, ICBC_CARD);
        type(authen, R.id.et_card_name, NAME);
        type(authen, R.id.et_id_num, SID);
        type(authen, R.id.et_card_phone, reserved);
        String code = IdentitySteps.smsCode(authen, R.id.tv_get_sms_code, reserved);
        // The code sent for a bank card has four digits.
        assertEquals(4, code.length());
        type(authen, R.id.et_sms_code, code);
        IdentitySteps.tapText(authen, "提交认证");
        // The screen finishes with RESULT_OK once the authentication succeeds.
        waitFor("the authentication", authen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(authen).getResultCode());

        BankAccountActivity list = cardList();
        BankAccountEntity card = firstAccount(list);
        assertEquals(ICBC_CARD, card.getAccountCode());
        assertEquals(reserved, card.getRealTel());
        // Rows in the card list end after the holder name, without the replace entry of the
        // settlement list.
        assertEquals("中国工商银行|622202******0128|" + NAME + "|",
                IdentitySteps.texts(IdentitySteps.row(list.findViewById(R.id.list), 0)));
    }

    @Test
    public void bankCardAuthenticationChecksTheFieldsAndTheServerRefusesABadCard() throws Exception {
        verifiedUser();
        BankAuthenActivity authen = Robolectric.buildActivity(BankAuthenActivity.class).setup().get();
        // Asking for a code with no reserved phone is refused before any other field is checked.
        tap(authen, R.id.tv_get_sms_code);
        assertEquals("银行预留手机号不能为空", toast());
        // A 13-digit card number is reported as missing, not as malformed.
        type(authen, R.id.et_bank_card_number, "6222021234567");
        IdentitySteps.tapText(authen, "提交认证");
        assertEquals("请输入银行卡号", toast());
        type(authen, R.id.et_bank_card_number, "6222021234567890127");
        IdentitySteps.tapText(authen, "提交认证");
        assertEquals("请输入持卡人姓名", toast());
        type(authen, R.id.et_card_name, NAME);
        IdentitySteps.tapText(authen, "提交认证");
        assertEquals("身份证号不能为空", toast());
        type(authen, R.id.et_id_num, SID);
        IdentitySteps.tapText(authen, "提交认证");
        assertEquals("银行预留手机号不能为空", toast());
        String reserved = IdentitySteps.newPhone(13700000200L);
        type(authen, R.id.et_card_phone, reserved);
        String code = IdentitySteps.smsCode(authen, R.id.tv_get_sms_code, reserved);
        // Dropping the first character leaves a three-digit code, which the form rejects before
        // calling the backend.
        type(authen, R.id.et_sms_code, code.substring(1));
        IdentitySteps.tapText(authen, "提交认证");
        assertEquals("请输入正确的验证码", toast());

        // the Luhn digit of this number does not hold
        type(authen, R.id.et_sms_code, code);
        IdentitySteps.tapText(authen, "提交认证");
        waitFor("the refusal", () -> dialog(authen) != null);
        assertEquals("银行卡号校验失败，请核对卡号", dialog(authen));
        // The refusal comes in a dialog, and the screen stays open so the card can be corrected.
        assertFalse(authen.isFinishing());
    }

    @Test
    public void reservedPhoneOfTheSettlementCardIsChanged() throws Exception {
        verifiedUser();
        bindSettlement(ICBC_CARD, "工商");
        BankAccountEntity account = firstAccount(settlementList());

        // The screen is started directly with the account's recoreId extra, which names the card
        // to change.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdataBankCardActivity.class);
        intent.putExtra("recoreId", account.getRecoreId());
        UpdataBankCardActivity update = Robolectric.buildActivity(UpdataBankCardActivity.class, intent).setup().get();
        tap(update, R.id.okBtn);
        assertEquals("请输入银行卡预留手机号", toast());
        // A 7-digit number fails the 11-digit check.
        type(update, R.id.phoneEdt, "1370000");
        tap(update, R.id.okBtn);
        assertEquals("请输入11位手机号码", toast());
        String reserved = IdentitySteps.newPhone(13700000200L);
        type(update, R.id.phoneEdt, reserved);
        tap(update, R.id.okBtn);
        waitFor("the answer", () -> dialog(update) != null);
        assertEquals("预留手机号修改成功", dialog(update));
        IdentitySteps.confirm(update);
        assertTrue(update.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());

        // The reopened list shows the new reserved phone for the same settlement card.
        assertEquals(reserved, firstAccount(settlementList()).getRealTel());
    }

    @Test
    public void smartSwitchAndTradeCardModelAreKept() throws Exception {
        // Registration alone is enough for the card model screen; no verification is done here.
        IdentitySteps.register(phone);
        CardModeActivity modes = Robolectric.buildActivity(CardModeActivity.class).setup().get();
        LinearLayout rows = modes.findViewById(R.id.radio_content);
        waitFor("the models", () -> rows.getChildCount() == 6);
        // The models are loaded but hidden while the smart switch is off, and the toggle shows
        // them.
        assertEquals(View.INVISIBLE, rows.getVisibility());
        assertEquals("标准模型", modelName(rows, 0));
        assertEquals("优选模型", modelName(rows, 2));

        tap(modes, R.id.toggle_btn);
        assertEquals(View.VISIBLE, rows.getVisibility());
        IdentitySteps.answered(modes);
        // each model is a row and a divider
        rows.getChildAt(2).performClick();
        // Selecting a model shows the view tagged with its number and hides the view of the one
        // chosen before.
        waitFor("the second model", () -> rows.findViewWithTag("2").getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, rows.findViewWithTag("1").getVisibility());

        // A new screen opens with the list visible and the second model chosen, so both the switch
        // and the choice were kept.
        CardModeActivity again = Robolectric.buildActivity(CardModeActivity.class).setup().get();
        LinearLayout kept = again.findViewById(R.id.radio_content);
        waitFor("the models", () -> kept.getChildCount() == 6);
        assertEquals(View.VISIBLE, kept.getVisibility());
        assertEquals(View.VISIBLE, kept.findViewWithTag("2").getVisibility());
        assertEquals(View.INVISIBLE, kept.findViewWithTag("1").getVisibility());
    }

    /**
     * With a divider after each row, model n's row is child n*2, and the row's first child holds
     * the name. For example, model 1 is read from child 2.
     */
    private static String modelName(LinearLayout rows, int model) {
        return ((TextView) ((LinearLayout) rows.getChildAt(model * 2)).getChildAt(0)).getText().toString();
    }
}
