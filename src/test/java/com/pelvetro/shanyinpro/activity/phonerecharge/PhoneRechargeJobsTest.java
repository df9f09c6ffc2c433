/*
 * Runs phone recharge through its screens. A number is typed, or picked from a phone book served
 * by the nested Contacts provider, and tapping a face value in the grid makes an order on the
 * server. The order page then hands payment to the card-reader steps in PaymentSteps. setUp
 * registers and logs in a new phone per test, installs Contacts under the contacts authority and
 * grants READ_CONTACTS, so the contact flow can query it. pickContact plays the system picker's
 * part by returning a contact URI as the activity result. ServicesSeeds marks orders paid so that
 * the record list has something to show.
 */
package com.pelvetro.shanyinpro.activity.phonerecharge;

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

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import server.ServicesSeeds;

/** Phone recharge, through the app's screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeJobsTest {
    /**
     * Shared by all tests in the JVM, so each setUp gets a new number: the first is 13300000101,
     * the next 13300000102.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    private String phone;

    @Before
    public void setUp() throws Exception {
        phone = String.valueOf(13300000100L + PHONES.incrementAndGet());
        registerAndLogIn(phone);
        // Registered under ContactsContract.AUTHORITY so the app's contact queries reach the
        // Contacts class below.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Granted so that checks for permission to read contacts pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        TestBackend.logOut();
    }

    /** The phone book: contact 1 has one number, contact 2 two. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A query on a contact's own URI returns a single _ID row holding the id parsed from
            // the URI's last segment, so .../contacts/2 gives 2.
            if (uri.toString().startsWith(ContactsContract.Contacts.CONTENT_URI.toString())) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID});
                contact.addRow(new Object[]{ContentUris.parseId(uri)});
                return contact;
            }
            // Any other query is answered as the phone-number lookup, and the contact is chosen by
            // how the selection string ends. Ids other than 1 and 2 get an empty cursor, which the
            // tests use for contact 3.
            MatrixCursor phones = new MatrixCursor(new String[]{"data1"});
            if (selection.endsWith("= 1")) {
                // Written with a country code and spaces, so the app must strip them down to the
                // last eleven digits, 13912345678.
                phones.addRow(new Object[]{"+86 139 1234 5678"});
            } else if (selection.endsWith("= 2")) {
                phones.addRow(new Object[]{"138 0000 1111"});
                phones.addRow(new Object[]{"135 2222 3333"});
            }
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private PhoneRechargeActivity rechargeScreen() {
        return Robolectric.buildActivity(PhoneRechargeActivity.class).setup().get();
    }

    /** Taps the contact button and picks the contact in the phone book the picker opens. */
    private static void pickContact(PhoneRechargeActivity screen, long contactId) {
        // The button must start a pick on the contacts URI for a result. The intent is taken off
        // Robolectric's queue and then answered with that contact's URI.
        tap(screen, R.id.contactBtn);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)));
        // Idling lets any work the result queued on the main looper run before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String number(PhoneRechargeActivity screen) {
        return ((EditText) screen.findViewById(R.id.phoneEdt)).getText().toString();
    }

    @Test
    public void rechargeANumberFromTheContactsThenPayOnTheReader() throws Exception {
        PhoneRechargeActivity screen = rechargeScreen();
        pickContact(screen, 2);
        // two numbers: the app asks which one
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView numbers = menu.getContentView().findViewById(R.id.lv_phones);
        assertEquals(2, numbers.getAdapter().getCount());
        // Clicking item 1 picks the second number, 135 2222 3333, which is entered as 13522223333
        // and closes the popup.
        shadowOf(numbers).performItemClick(1);
        assertEquals("13522223333", number(screen));
        assertFalse(menu.isShowing());

        tapRow(screen, R.id.grid, 1); // 50 yuan
        waitFor("the order page", () -> started(screen, OrderPayActivity.class));
        OrderPayActivity order = next(screen, OrderPayActivity.class);
        // The order code is read from the shared TransConst entity. The order page must show the
        // same code.
        String orderId = TransConst.getTransEntity().getOrderCode();
        assertTrue(orderId, orderId.startsWith("P"));
        assertEquals(orderId, ((TextView) order.findViewById(R.id.orderNumTv)).getText().toString());
        assertEquals("50", ((TextView) order.findViewById(R.id.orderAmountTv)).getText().toString());
        assertEquals("手机充值(13522223333)", ((TextView) order.findViewById(R.id.orderNameTv)).getText().toString());

        // Reader permissions are granted before okBtn, which sets the trade type and the paying
        // number in TransConst.
        PaymentSteps.grantPermissions();
        tap(order, R.id.okBtn);
        assertEquals(TransConst.TransType.phoneRecharge, TransConst.getTransType());
        assertEquals("13522223333", TransConst.getTransEntity().getUserPay());
        // payOnANewReader completes the payment and returns the result screen, whose intent
        // carries the slip.
        TradeRecordDetail slip = (TradeRecordDetail) PaymentSteps.payOnANewReader(order, phone).getIntent()
                .getSerializableExtra("tradeRecordDetail");
        assertEquals("订单支付", slip.getSalesSlipEntity().getTradeType());
        assertEquals("50.00", slip.getSalesSlipEntity().getTradeMoney());
        assertEquals("成功", slip.getTradeStatus());
    }

    @Test
    public void aContactWithOneNumberFillsTheFieldWithItsLastElevenDigits() throws Exception {
        PhoneRechargeActivity screen = rechargeScreen();
        // The field is cleared first, so the value read afterwards is the contact's number alone.
        type(screen, R.id.phoneEdt, "");
        // Contact 1 has a single number, which fills the field directly without a popup.
        pickContact(screen, 1);
        assertEquals("13912345678", number(screen));
        // a contact without numbers clears the field
        pickContact(screen, 3);
        assertEquals("", number(screen));
    }

    @Test
    public void rechargeNeedsAWellFormedNumber() throws Exception {
        PhoneRechargeActivity screen = rechargeScreen();
        // An empty number is refused at once with a toast. The seven-digit number later is refused
        // by a dialog that appears only after a wait.
        type(screen, R.id.phoneEdt, "");
        tapRow(screen, R.id.grid, 0);
        assertEquals("请输入充值手机号码", toast());
        assertFalse(started(screen, OrderPayActivity.class));

        type(screen, R.id.phoneEdt, "1391234");
        tapRow(screen, R.id.grid, 0);
        waitFor("the refusal", () -> dialog(screen) != null);
        assertEquals("请输入正确的手机号码", dialog(screen));
        assertFalse(started(screen, OrderPayActivity.class));
    }

    /** Taps a face value for the number on the field; returns the order the server made. */
    private static String order(PhoneRechargeActivity screen, int price) throws Exception {
        // price is the grid index, not the amount.
        tapRow(screen, R.id.grid, price);
        waitFor("the order page", () -> started(screen, OrderPayActivity.class));
        // Taking the started intent off the queue lets a later order() call wait for a newer
        // start. It also means the order page is never created.
        shadowOf(screen).getNextStartedActivity();
        return TransConst.getTransEntity().getOrderCode();
    }

    @Test
    public void paidRechargesAreListedWithTheirDetail() throws Exception {
        PhoneRechargeActivity screen = rechargeScreen();
        type(screen, R.id.phoneEdt, "13912345678");
        String paid = order(screen, 2); // 100 yuan
        order(screen, 0); // 30 yuan, left unpaid
        // Only the 100 order is marked paid with a card number, so the record list shows one row
        // and not the unpaid 30 one.
        ServicesSeeds.orderPaid(phone, paid, "6222020200112233445");

        // right_bg opens the recharge records.
        tap(screen, R.id.right_bg);
        PhoneRechargeRecordActivity records = next(screen, PhoneRechargeRecordActivity.class);
        waitFor("the records", () -> rows(records, R.id.myRecyclerView) > 0);
        assertEquals(1, rows(records, R.id.myRecyclerView));
        View row = row(records, R.id.myRecyclerView, 0);
        assertEquals("13912345678", ((TextView) row.findViewById(R.id.phone_view)).getText().toString());
        assertEquals("￥100.00", ((TextView) row.findViewById(R.id.amount_view)).getText().toString());

        tapRow(records, R.id.myRecyclerView, 0);
        TransRecordDetialActivity detail = next(records, TransRecordDetialActivity.class);
        ListView items = detail.findViewById(R.id.listView);
        // The detail items are Pairs of label and value: item 1 holds the number and item 2 the
        // amount.
        assertEquals(new Pair<>("充值手机号", "13912345678"), items.getAdapter().getItem(1));
        assertEquals(new Pair<>("金额", "100.00"), items.getAdapter().getItem(2));
    }
}
