package com.pelvetro.shanyinpro.activity.transation;

import static com.pelvetro.shanyinpro.TestBackend.lastSms;
import static com.pelvetro.shanyinpro.TestBackend.next;
import static com.pelvetro.shanyinpro.TestBackend.started;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.type;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.newland.me.NewlandTestCards;
import com.pelvetro.mydialog.MyDialog;
import com.pelvetro.shanyinpro.activity.PaySuccessActivity;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.account.LoginActivity;
import com.pelvetro.shanyinpro.activity.account.RegisterActivity;
import com.pelvetro.shanyinpro.app.AppState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.utils.ImageUploader;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Steps of the card-payment tests: a merchant set up as the app needs one (registered through the
 * app, identity approved and a settlement account added by the back office), the person's taps on
 * the amount keypad, the reader list, dialogs and the signature pad, and the Bluetooth radio of
 * the phone, which reports the readers in range as Android does.
 */
public final class PaymentSteps {
    /** Phones 13600000001-13600009999 belong to the card-payment tests. */
    private static final AtomicInteger PHONES = new AtomicInteger();
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private PaymentSteps() {
    }

    static String newPhone() {
        return String.valueOf(13600000000L + PHONES.incrementAndGet());
    }

    /** The person lets the app use location, Bluetooth and storage. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent);
        controller.setup();
        STARTED.add(controller);
        return controller.get();
    }

    /**
     * A merchant ready to take payments: registered through the app, identity approved and a
     * settlement account added (the back office and the bank part do these), then home as the
     * app opens it after login.
     */
    static MainActivity merchantHome(String phone) throws Exception {
        TestBackend.server();
        grantPermissions();
        LoginActivity login = start(LoginActivity.class, null);
        tap(login, R.id.btn_regist);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.edit_phone, phone);
        tap(register, R.id.btn_getmsg);
        waitFor("the SMS code", () -> lastSms(phone) != null);
        type(register, R.id.edit_checkcode, lastSms(phone));
        type(register, R.id.edit_pw, "abc123");
        type(register, R.id.edit_pw_comfirm, "abc123");
        tap(register, R.id.check_ok);
        tap(register, R.id.btn_regist);
        waitFor("home after registering", () -> started(register, MainActivity.class));
        Intent home = shadowOf(register).getNextStartedActivity();
        verifyAndAddSettlementCard(phone);
        MainActivity main = start(MainActivity.class, home);
        waitFor("the approved account", () -> AppState.getInstance().isAttestationApproved()
                && AppState.getInstance().isPendingRefresh());
        return main;
    }

    /**
     * What the identity and bank screens send for the merchant, through the app's own uploader and
     * API: ID-card photos and the real-name data, then a settlement card with its photo.
     */
    private static void verifyAndAddSettlementCard(String phone) throws Exception {
        UserServices api = RetrofitClient.getInstance().getRetrofit().create(UserServices.class);
        String user = AppState.getInstance().getUserName();
        String token = AppState.getInstance().getToken();
        List<String> ids = upload(ImageUploader.UploadType.SQFileUploadTypeIDCard, 3);
        Response<String> auth = api.authV4(user, token, NAME, SID, CREDIT_CARD, phone,
                "440000", "440300", "广东省", "深圳市", "", ids.get(0), ids.get(1), ids.get(2)).blockingFirst();
        assertTrue(auth.getMsg(), auth.getSuccess());
        String card = upload(ImageUploader.UploadType.SQFileUploadTypeBankCard, 1).get(0);
        Response<String> bound = api.bindingBankAccount(user, token, NAME, SETTLEMENT_CARD, "01020000", SID,
                "中国工商银行", card, phone).blockingFirst();
        assertTrue(bound.getMsg(), bound.getSuccess());
    }

    static final String NAME = "张三";
    static final String SID = "11010519491231002X";
    /** The merchant's own credit card for the real-name form (Luhn holds). */
    static final String CREDIT_CARD = "6225880137706835";
    /** An ICBC debit card number (Luhn holds). */
    static final String SETTLEMENT_CARD = "6222020200112233446";

    private static List<String> upload(ImageUploader.UploadType type, int count) throws Exception {
        List<String> files = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("photo", ".jpg");
            BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
            ImageIO.write(image, "jpg", file);
            files.add(file.getPath());
        }
        List<List<String>> result = new ArrayList<>();
        new ImageUploader(RuntimeEnvironment.getApplication(), new ImageUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(List<String> paths) {
                result.add(paths);
            }
        }).upload(files, type);
        waitFor("the upload", () -> !result.isEmpty());
        return result.get(0);
    }

    /** Home's 刷卡收款: the amount keypad, once it has the fees and the settlement account. */
    static GatheringActivity2 gathering(MainActivity main) throws Exception {
        tap(main, R.id.cardPayLayout);
        GatheringActivity2 gathering = next(main, GatheringActivity2.class);
        waitFor("the fees and the account", () -> gathering.accountReady
                && ((android.widget.TextView) gathering.findViewById(R.id.tv_fee)).getText().toString().startsWith("交易费率"));
        return gathering;
    }

    /** Taps the amount on the keypad (digits and '.'). */
    static void keyIn(Activity keypad, String amount) {
        GridView grid = keypad.findViewById(R.id.numsGridView);
        String keys = "123456789 0.";
        for (char c : amount.toCharArray()) {
            int position = keys.indexOf(c);
            grid.performItemClick(null, position, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the amount on the keypad and the pay button; the keypad starts the trade screen. */
    static void payOnKeypad(Activity keypad, String amount) throws Exception {
        keyIn(keypad, amount);
        tap(keypad, R.id.btn_shoukuan_pay);
        waitFor("the trade screen", () -> started(keypad, TransActivity.class));
    }

    static BluetoothTransFragment readerScreen(TransActivity trans) throws Exception {
        waitFor("the reader screen", () -> fragment(trans) != null && fragment(trans).isResumed());
        return fragment(trans);
    }

    static BluetoothTransFragment fragment(TransActivity trans) {
        Fragment f = trans.getSupportFragmentManager().findFragmentById(R.id.fragment);
        return (BluetoothTransFragment) f;
    }

    /**
     * The phone's radio finds these readers (name, address pairs) and ends the search, sending
     * the broadcasts Android sends.
     */
    static void radioFinds(String... nameAddress) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < nameAddress.length; i += 2) {
            BluetoothDevice device = adapter.getRemoteDevice(nameAddress[i + 1]);
            shadowOf(device).setName(nameAddress[i]);
            Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
            found.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
            app.sendBroadcast(found);
        }
        adapter.cancelDiscovery();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and taps its row. */
    static void tapRow(View root, int listId, int position) {
        row(root.findViewById(listId), position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns its row, as it shows on screen. */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The message of the dialog the fragment shows, or null. */
    static String dialog(Fragment fragment) {
        shadowOf(Looper.getMainLooper()).idle();
        MyDialog dialog = fragmentDialog(fragment);
        return dialog == null ? null : dialog.getArguments().getString("extra_message");
    }

    private static MyDialog fragmentDialog(Fragment fragment) {
        Fragment dialog = fragment.isAdded() ? fragment.getChildFragmentManager().findFragmentByTag("dialog") : null;
        return dialog instanceof MyDialog && dialog.isAdded() ? (MyDialog) dialog : null;
    }

    /** Taps the confirm button of the fragment's dialog. */
    static void confirm(Fragment fragment) {
        MyDialog dialog = fragmentDialog(fragment);
        assertNotNull("no dialog", dialog);
        dialog.getDialog().findViewById(R.id.rightButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs with three strokes on the pad. */
    static void sign(SignatureActivity signature) {
        GestureOverlayView pad = signature.findViewById(R.id.gesture);
        assertTrue("the pad is not laid out", pad.getWidth() > 0 && pad.getHeight() > 0);
        for (int stroke = 0; stroke < 3; stroke++) {
            float y = pad.getHeight() * (stroke + 1) / 4f;
            long down = SystemClock.uptimeMillis();
            pad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
            for (int i = 1; i <= 10; i++) {
                pad.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                        10 + i * (pad.getWidth() - 20) / 10f, y + (i % 2) * 20, 0));
            }
            pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP,
                    pad.getWidth() - 10, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A Bluetooth address of the merchant's own reader (each test has its own readers). */
    static String readerAddress(String phone, int reader) {
        String digits = phone.substring(phone.length() - 8);
        return String.format("%02d:%s:%s:%s:%s:%s", reader, digits.substring(0, 2), digits.substring(2, 4),
                digits.substring(4, 6), digits.substring(6, 8), "36");
    }

    /**
     * From home to the reader screen of a 刷卡收款 trade of the amount: the keypad, the pay
     * button, and the search for readers that the trade screen starts.
     */
    static TransActivity payOnTheReaderScreen(String phone, String amount) throws Exception {
        MainActivity main = merchantHome(phone);
        GatheringActivity2 gathering = gathering(main);
        payOnKeypad(gathering, amount);
        TransActivity trans = next(gathering, TransActivity.class);
        readerScreen(trans);
        return trans;
    }

    /** The radio finds the reader and the person taps it in the list. */
    static void connect(TransActivity trans, String name, String address) {
        BluetoothTransFragment reader = fragment(trans);
        radioFinds(name, address);
        tapRow(reader.getView(), R.id.listView, 0);
    }

    /** Connects to a reader not bound yet and confirms binding it. */
    static void connectAndBind(TransActivity trans, String name, String address) throws Exception {
        connect(trans, name, address);
        BluetoothTransFragment reader = fragment(trans);
        waitFor("the bind question", () -> dialog(reader) != null);
        assertEquals("该设备尚未绑定，确定绑定此设备？", dialog(reader));
        confirm(reader);
    }

    /** Types the PIN on the phone's PIN screen, which the trade screen opened for an ME15 reader. */
    static void enterPinOnPhone(TransActivity trans, String pin) throws Exception {
        waitFor("the PIN screen", () -> started(trans, InputPasswordActivity.class));
        ShadowActivity.IntentForResult request = shadowOf(trans).getNextStartedActivityForResult();
        shadowOf(trans).getNextStartedActivity();
        InputPasswordActivity input = start(InputPasswordActivity.class, request.intent);
        pressKeys(input, pin);
        assertTrue("the PIN screen is still open", input.isFinishing());
        shadowOf(trans).receiveResult(request.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the keys of the PIN pad (digits, or "确定"/"删除" as one key each). */
    static void pressKeys(Activity screen, String... keys) {
        for (String key : keys) {
            for (String k : key.length() > 1 && !key.matches("\\d+") ? new String[]{key} : key.split("")) {
                keyView(screen.getWindow().getDecorView(), k).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View keyView(View view, String label) {
        if (view instanceof TextView && !(view instanceof EditText) && label.equals(((TextView) view).getText().toString())
                && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = keyView(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs on the signature screen the trade screen opened and submits; the result screen. */
    static PaySuccessActivity signAndSubmit(TransActivity trans) throws Exception {
        waitFor("the signature screen", () -> started(trans, SignatureActivity.class));
        SignatureActivity signature = next(trans, SignatureActivity.class);
        sign(signature);
        tap(signature, R.id.signature_ok_btn);
        waitFor("the result", () -> started(signature, PaySuccessActivity.class));
        return next(signature, PaySuccessActivity.class);
    }

    /**
     * An order screen has started the trade screen: the person finds a new ME30 reader, binds it,
     * and pays, signs and submits on it; the result screen.
     */
    public static PaySuccessActivity payOnANewReader(Activity order, String phone) throws Exception {
        TransActivity trans = next(order, TransActivity.class);
        readerScreen(trans);
        connectAndBind(trans, "UM-ME30", readerAddress(phone, 1));
        return signAndSubmit(trans);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Closes what the test opened and forgets the app's process-wide state. */
    static void cleanUp() {
        for (ActivityController<?> controller : STARTED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        STARTED.clear();
        TestBackend.logOut();
        AppState.getInstance().setAccount(null);
        AppState.getInstance().setPendingRefresh(false);
        NewlandTestCards.setModel(null);
        NewlandTestCards.setNextCard(NewlandTestCards.MAGNETIC);
    }
}
