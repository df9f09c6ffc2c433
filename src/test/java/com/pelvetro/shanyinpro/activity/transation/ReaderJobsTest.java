/*
 * Robolectric tests of the Bluetooth reader flows, each on a fresh merchant from newPhone, so the
 * merchant and the reader addresses derived from its phone belong to that test alone. merchantHome
 * registers and approves the merchant. bindFromTheDeviceList or payOnTheReaderScreen reaches the
 * trade screen. radioFinds and NewlandTestCards then play the radio and the reader. A reader must
 * be found by radioFinds before its row can be tapped, and tearDown resets the shared state after
 * every test.
 */
package com.pelvetro.shanyinpro.activity.transation;

import static com.pelvetro.shanyinpro.TestBackend.dialog;
import static com.pelvetro.shanyinpro.TestBackend.next;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.cleanUp;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.connect;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.connectAndBind;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.enterPinOnPhone;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.fragment;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.gathering;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.keyIn;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.merchantHome;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.newPhone;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.payOnTheReaderScreen;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.radioFinds;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.readerAddress;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.readerScreen;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.start;
import static com.pelvetro.shanyinpro.TestBackend.started;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.tapRow;
import static com.pelvetro.shanyinpro.activity.transation.PaymentSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.newland.me.NewlandTestCards;
import com.newland.mtype.DeviceType;
import com.pelvetro.mydialog.MyDialog;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.myaccount.PosListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Bluetooth reader: the readers in range, binding one from the device list, the unbinding
 * that follows keys the reader could not load, a reader lost while the PIN is typed, and the
 * deposit a further reader needs.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

    @After
    public void tearDown() {
        // cleanUp runs even after a failed test; without it the started activities, the logged-in
        // account and the reader model set with setModel (ME15 below) would carry into the next
        // test.
        cleanUp();
    }

    /** The device list of a merchant without a reader, and its "bind" button: the trade screen. */
    private static TransActivity bindFromTheDeviceList(MainActivity main) throws Exception {
        // The empty-list alert is expected only because this merchant has no reader yet; waitFor
        // polls until the list has shown any alert, and the next line asserts it is that one.
        PosListActivity list = start(PosListActivity.class, new Intent(main, PosListActivity.class));
        waitFor("the empty list", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未绑定任何设备！", shadowOf(none).getMessage().toString());
        // The positive button starts the trade screen; idling the main looper lets that start be
        // recorded so next can pick it up from the list.
        none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TransActivity trans = next(list, TransActivity.class);
        readerScreen(trans);
        return trans;
    }

    @Test
    public void bindAReaderFromTheDeviceList() throws Exception {
        String phone = newPhone();
        MainActivity main = merchantHome(phone);
        TransActivity trans = bindFromTheDeviceList(main);
        // A trade opened only to bind carries no amount, so its trade info panel stays hidden.
        assertEquals(View.GONE, trans.findViewById(R.id.transInfoLin).getVisibility());
        // a Landi M35 reader
        connectAndBind(trans, "M35-0001", readerAddress(phone, 1));
        // Bound from the device list, the trade screen finishes with RESULT_OK instead of going on
        // to a payment.
        waitFor("the bound reader", trans::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(trans).getResultCode());

        // A second list screen loads the devices again; waitFor holds until exactly one row is
        // there.
        PosListActivity list = start(PosListActivity.class, new Intent(main, PosListActivity.class));
        RecyclerView rows = list.findViewById(R.id.list_pos);
        waitFor("the reader in the list", () -> rows.getAdapter().getItemCount() == 1);
        View row = row(rows);
        // Worked example: for phone 13600000001, readerAddress gives 01:00:00:00:01:36, so serial
        // is 010000000136, which read as hex is 1099511628086; padded to 19 digits the csn is
        // csn:20000001099511628086 and the sn is sn:LDM35010000000136.
        String serial = readerAddress(phone, 1).replace(":", "");
        assertEquals("csn:2" + String.format("%019d", Long.parseLong(serial, 16)), rowText(row, R.id.name_view));
        assertEquals("sn:LDM35" + serial, rowText(row, R.id.sn_view));
        // unbinding is not done in the app: its swipe menu sends the merchant to customer service
        swipeLeft(rows, row);
        ((ViewGroup) row.findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        // This dialog is TestBackend.dialog on the activity, unlike PaymentSteps.dialog, which
        // reads the dialog fragment a fragment shows.
        assertEquals("设备解绑请联系客服", dialog(list));
    }

    @Test
    public void aReaderThatCannotLoadItsKeysIsUnbound() throws Exception {
        String phone = newPhone();
        TransActivity trans = bindFromTheDeviceList(merchantHome(phone));
        BluetoothTransFragment reader = fragment(trans);
        connect(trans, "UM-ME30", readerAddress(phone, 1));
        waitFor("the bind question", () -> PaymentSteps.dialog(reader) != null);
        // the reader is switched off as the bind is confirmed: the keys the server sends can't
        // be loaded, and the app unbinds it again
        MyDialog question = (MyDialog) reader.getChildFragmentManager().findFragmentByTag("dialog");
        // Clicked by hand rather than through confirm, which idles the main looper after the
        // click; here the reader is switched off before that queued work runs.
        question.getDialog().findViewById(R.id.rightButton).performClick();
        NewlandTestCards.switchOff();
        waitFor("the unbinding", () -> "设备解绑成功".equals(toast()));

        // switched on again, the reader is a free one
        tapRow(reader.getView(), R.id.listView, 0);
        waitFor("the bind question", () -> "该设备尚未绑定，确定绑定此设备？".equals(PaymentSteps.dialog(reader)));
    }

    @Test
    public void noReaderInRange() throws Exception {
        String phone = newPhone();
        TransActivity trans = bindFromTheDeviceList(merchantHome(phone));
        // Opening the trade screen starts discovery, and the search layout shows while it runs.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        assertEquals(View.VISIBLE, trans.findViewById(R.id.searchBluetoothLayout).getVisibility());

        // With no readers the loop in radioFinds sends nothing, only the discovery-finished
        // broadcast, so the list shows its not-found text.
        radioFinds();
        assertEquals(View.VISIBLE, trans.findViewById(R.id.bluetoothListLayout).getVisibility());
        assertEquals(View.VISIBLE, trans.findViewById(R.id.noFindTextView).getVisibility());
        // searching again
        tap(trans, R.id.repeatSearchButton);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        assertEquals(View.VISIBLE, trans.findViewById(R.id.searchBluetoothLayout).getVisibility());

        // a device in range that is no reader is listed, but tapping it connects nothing
        BluetoothTransFragment reader = fragment(trans);
        // Reader number 9 gives an address apart from readers 1 and 2; the name is not a reader's.
        connect(trans, "JBL Flip 4", readerAddress(phone, 9));
        assertEquals(View.GONE, trans.findViewById(R.id.noFindTextView).getVisibility());
        // Neither a bind question nor a progress dialog means no connection was tried.
        assertNull(PaymentSteps.dialog(reader));
        assertNull(reader.getChildFragmentManager().findFragmentByTag("progressDialog"));
    }

    @Test
    public void aReaderSwitchedOffWhileThePinIsTyped() throws Exception {
        String phone = newPhone();
        // Set before the trade starts, so the reader acts as an ME15 and the PIN is typed on the
        // phone; cleanUp sets the model back to null.
        NewlandTestCards.setModel(DeviceType.ME15);
        TransActivity trans = payOnTheReaderScreen(phone, "8.80");
        connectAndBind(trans, "UM-ME15", readerAddress(phone, 1));
        waitFor("the PIN screen", () -> started(trans, InputPasswordActivity.class));
        // Switched off after the PIN screen opens and before the PIN is typed, so the PIN reaches
        // a reader that is gone.
        NewlandTestCards.switchOff();
        enterPinOnPhone(trans, "123456");

        BluetoothTransFragment reader = fragment(trans);
        waitFor("the error", () -> PaymentSteps.dialog(reader) != null);
        assertEquals("设备连接失败", PaymentSteps.dialog(reader));
        // The error ends the trade: no signature screen follows.
        assertFalse(started(trans, SignatureActivity.class));
    }

    @Test
    public void aFurtherReaderNeedsItsDepositPaidFirst() throws Exception {
        String phone = newPhone();
        MainActivity main = merchantHome(phone);
        // The first reader is bound free from the device list; the second one, reader 2, is found
        // on a payment trade.
        TransActivity first = bindFromTheDeviceList(main);
        connectAndBind(first, "UM-ME30", readerAddress(phone, 1));
        waitFor("the first reader bound", first::isFinishing);

        GatheringActivity2 gathering = gathering(main);
        keyIn(gathering, "30");
        tap(gathering, R.id.btn_shoukuan_pay);
        waitFor("the trade screen", () -> started(gathering, TransActivity.class));
        TransActivity trans = next(gathering, TransActivity.class);
        BluetoothTransFragment reader = readerScreen(trans);
        connect(trans, "UM-ME30", readerAddress(phone, 2));
        // A second reader asks for the deposit instead of the plain bind question.
        waitFor("the deposit", () -> PaymentSteps.dialog(reader) != null);
        assertEquals("绑定第二台及以上设备需缴纳押金99.00元", PaymentSteps.dialog(reader));
        PaymentSteps.confirm(reader);
        // the deposit is paid by card on the new reader
        waitFor("the deposit paid", () -> started(trans, TransationResultActivity.class));
        TransationResultActivity paid = next(trans, TransationResultActivity.class);
        assertEquals("¥99.00元", text(paid, R.id.amountTv));

        // Paying again on the same keypad opens a new trade screen; reader 2 now gets the bind
        // question that notes the paid deposit.
        tap(gathering, R.id.btn_shoukuan_pay);
        waitFor("the trade screen", () -> started(gathering, TransActivity.class));
        TransActivity again = next(gathering, TransActivity.class);
        BluetoothTransFragment second = readerScreen(again);
        connect(again, "UM-ME30", readerAddress(phone, 2));
        waitFor("the bind question", () -> PaymentSteps.dialog(second) != null);
        assertEquals("押金已缴纳，确定绑定此设备？", PaymentSteps.dialog(second));
    }

    /**
     * Unlike PaymentSteps.row, it lays out 480 by 400 and does not idle the looper first;
     * findViewByPosition returns null when no row 0 is laid out. The 480 width is what swipeLeft's
     * x values assume.
     */
    private static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        return list.getLayoutManager().findViewByPosition(0);
    }

    /** Drags the row to the left with a finger, which opens its right swipe menu. */
    private static void swipeLeft(RecyclerView list, View row) {
        // Worked example: DOWN at x 460, then 22 MOVEs from x 440 to 20 in steps of 20, timed 460
        // - x after down (440 at +20 ms, 20 at +440 ms), then UP at +460 ms; y stays at the row's
        // vertical middle.
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 460, y, 0));
        for (int x = 440; x >= 20; x -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + (460 - x), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 460, MotionEvent.ACTION_UP, 20, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view under the id must be a TextView or the cast throws.
     */
    private static String rowText(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }
}
