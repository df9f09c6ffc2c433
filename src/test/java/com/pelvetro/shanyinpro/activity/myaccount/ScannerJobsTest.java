/*
 * Tests the bank-card scanner from two sides. In one, the bank-card and real-name forms start it
 * for a result and receive the number. In the other, the scanner's own entry screen starts it, and
 * the result opens ShowResult. The scan activity is built from the recorded start request, and the
 * surface callbacks are raised by hand so the camera comes up. Preview frames are then fed through
 * the camera shadow, and the scanner's result code and intent are delivered back to the screen
 * that asked. Each test gets the test server, a phone number and camera setup first, and logs out
 * afterwards.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kernal.bankcard.camera.ScanCamera;
import com.kernal.smartvision_bankCard.MainActivity;
import com.kernal.smartvision_bankCard.ShowResult;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The bank-card scanner (ScanCamera with the OCR engine's stand-in) from the camera screen to the
 * number on the form, and its own result screen (ShowResult). The stand-in finds the number as
 * ASCII digits in the preview frame's bytes, which is what these tests write into the frames.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerJobsTest {
    /** Request code the forms read the scanner's result under. */
    private static final int SCAN = 106;
    /**
     * A 19-digit number the scanner accepts. Its result screen splits it 4-4-4-4-3, as the
     * own-scanner test checks.
     */
    private static final String ICBC_CARD = "6222021234567890128";

    private String phone;

    @Before
    public void setUp() throws Exception {
        TestBackend.server();
        phone = IdentitySteps.newPhone(13700000300L);
        IdentitySteps.grantAndInstallCamera();
    }

    @After
    public void tearDown() {
        TestBackend.logOut();
    }

    /**
     * Opens the scan screen for a result from this screen (no code of the app starts it: the forms
     * only read its result under request code 106) and lets the camera's surface come up.
     */
    private static ScanCamera openScanner(Activity form, int requestCode) {
        // Earlier start requests are cleared first, so the next request read back belongs to this
        // scanner and not to a screen the form opened before.
        IdentitySteps.forgetStarted(form);
        form.startActivityForResult(new Intent(form, ScanCamera.class), requestCode);
        return startScanner(form);
    }

    private static ScanCamera startScanner(Activity from) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("the scanner was not started", request);
        // The fake surface holder does not raise its callbacks by itself, so each registered
        // callback gets created and changed with a 1280x720 surface before the camera is used.
        ScanCamera scan = Robolectric.buildActivity(ScanCamera.class, request.intent).setup().get();
        SurfaceView surface = scan.findViewById(R.id.surfaceViwe);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), 0, 1280, 720);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return scan;
    }

    /** Shows the camera one more preview frame, holding this text (if any) as bytes. */
    private static void frame(ScanCamera scan, String text) {
        // The frame is sized from the camera's preview parameters, read through the activity's
        // private field. For example, a 640x480 preview needs 640*480*3/2 = 460800 bytes, and the
        // text starts at 640*480/2 = 153600, inside the first (luma) plane. A null text gives a
        // frame with no digits.
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 0x80);
        if (text != null) {
            byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(bytes, 0, nv21, size.width * size.height / 2, bytes.length);
        }
        // The shadow passes the bytes to the preview callback the scanner registered; idling runs
        // anything the callback posts.
        shadowOf(camera).invokePreviewCallback(nv21);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the scanner's result to the screen that asked for it, as Android does. */
    private static void deliver(Activity form, ScanCamera scan) {
        // Robolectric matches the pending request by an equal intent, so this intent must name
        // ScanCamera exactly as openScanner did.
        Intent request = new Intent(form, ScanCamera.class);
        shadowOf(form).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannedCardNumberLandsOnTheBankCardForm() throws Exception {
        IdentitySteps.register(phone);
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        ScanCamera scan = openScanner(add, SCAN);
        // Frames without digits leave the scanner open. Two frames with the number are fed before
        // it is checked for finishing.
        frame(scan, null);
        frame(scan, null);
        assertFalse(scan.isFinishing());
        frame(scan, ICBC_CARD + " 12/29");
        frame(scan, ICBC_CARD + " 12/29");
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The result carries Success 2 for a recognised number, unlike the 3 that a manual picture
        // gives in the last test.
        assertEquals(2, shadowOf(scan).getResultIntent().getIntExtra("Success", 0));

        deliver(add, scan);
        // the number strip replaces the input, and the number itself is in the form
        assertEquals(View.VISIBLE, add.findViewById(R.id.iv_card_number).getVisibility());
        assertNotNull(((ImageView) add.findViewById(R.id.iv_card_number)).getDrawable());
        assertEquals(View.GONE, add.findViewById(R.id.et_card_number).getVisibility());
        assertEquals(ICBC_CARD, ((TextView) add.findViewById(R.id.et_card_number)).getText().toString().replace(" ", ""));
        // Saving without a front photo of the card is refused with a toast, so the scanned number
        // alone does not complete the form.
        tap(add, R.id.btn_save);
        assertEquals("请设置绑定银行卡正面照片", toast());
    }

    @Test
    public void scannerRefusesAMisreadNumberAndScansOnIntoTheRealNameForm() throws Exception {
        IdentitySteps.register(phone);
        AuthenticationActivity auth = IdentitySteps.authenticationScreen();
        ScanCamera scan = openScanner(auth, SCAN);
        // the Luhn digit of this number does not hold
        frame(scan, "6222021234567890127");
        frame(scan, "6222021234567890127");
        // The same bad number twice yields only an error toast, and the scanner stays open, so the
        // next valid number still completes the scan.
        assertEquals("识别失败，错误码：卡号校验失败", toast());
        assertFalse(scan.isFinishing());

        frame(scan, IdentitySteps.CREDIT_CARD);
        frame(scan, IdentitySteps.CREDIT_CARD);
        assertTrue(scan.isFinishing());
        deliver(auth, scan);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.cardNumLL).getVisibility());
        assertEquals(IdentitySteps.CREDIT_CARD,
                ((TextView) auth.findViewById(R.id.edit_credit_card)).getText().toString().replace(" ", ""));
    }

    @Test
    public void scannerOnItsOwnShowsTheCardInItsResultScreen() throws Exception {
        // Here the scanner is started from its own entry screen, which finishes after the result
        // and opens ShowResult instead of filling a form.
        MainActivity entry = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScanCamera scan = startScanner(entry);
        frame(scan, ICBC_CARD + " 12/29");
        frame(scan, ICBC_CARD + " 12/29");
        shadowOf(entry).receiveResult(new Intent(entry, ScanCamera.class), shadowOf(scan).getResultCode(),
                shadowOf(scan).getResultIntent());
        assertTrue(entry.isFinishing());
        ShowResult result = IdentitySteps.opened(entry, ShowResult.class);

        // The 19 digits are shown as four groups of four and one group of three.
        String[] groups = {"6222", "0212", "3456", "7890", "128"};
        int[] fields = {R.id.num1_show, R.id.num2_show, R.id.num3_show, R.id.num4_show, R.id.num5_show};
        for (int i = 0; i < groups.length; i++) {
            assertEquals(groups[i], ((TextView) result.findViewById(fields[i])).getText().toString());
        }
        assertEquals("银行名称 中国工商银行", text(result, R.id.bank_name_view));
        assertEquals("银行代码 01020000", text(result, R.id.bank_code_view));
        assertEquals("卡类型 借记卡", text(result, R.id.card_type_view));
        assertEquals("有效期 12/29", text(result, R.id.card_date_view));
        assertNotNull(((ImageView) result.findViewById(R.id.showbitmap)).getDrawable());

        // correcting the bank part of the number looks the card up again
        ((TextView) result.findViewById(R.id.num1_show)).setText("6217");
        ((TextView) result.findViewById(R.id.num2_show)).setText("0012");
        // Editing the first groups changes the bank name without any tap, so the screen looks the
        // card up as the text changes.
        assertEquals("银行名称 中国建设银行", text(result, R.id.bank_name_view));

        // Earlier start requests are cleared so the check below sees only what OK starts.
        IdentitySteps.forgetStarted(result);
        tap(result, R.id.OK_show);
        assertTrue(result.isFinishing());
        assertTrue(TestBackend.started(result, MainActivity.class));
    }

    @Test
    public void aSixteenDigitCardShowsInFourGroupsAndAManualPictureEndsTheScan() throws Exception {
        // the recognizer may also answer the number as one unsplit group
        MainActivity entry = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent is built by hand with Success 2 and a single 16-digit group, which the screen
        // splits into four groups of four.
        Intent unsplit = new Intent(entry, ShowResult.class).putExtra("Success", 2)
                .putExtra("CardNum", "6225881234567898").putExtra("CardDate", "12/29");
        ShowResult result = Robolectric.buildActivity(ShowResult.class, unsplit).setup().get();
        String[] groups = {"6225", "8812", "3456", "7898"};
        int[] fields = {R.id.num1_show, R.id.num2_show, R.id.num3_show, R.id.num4_show};
        for (int i = 0; i < groups.length; i++) {
            assertEquals(groups[i], text(result, fields[i]));
        }

        ScanCamera manual = openScanner(entry, SCAN);
        frame(manual, null);
        // After one empty frame, the manual capture button ends the scan with Success 3 instead of
        // a number.
        tap(manual, R.id.imbtn_takepic);
        assertTrue(manual.isFinishing());
        assertEquals(3, shadowOf(manual).getResultIntent().getIntExtra("Success", 0));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
