/*
 * Robolectric tests of the real-name authentication screen. They are driven through IdentitySteps
 * helpers that register a user, open AuthenticationActivity, fill its form, take photos and read
 * SMS codes sent by the test backend. setUp starts the backend, takes a new phone number and
 * grants and installs a camera before every test; tearDown logs out afterwards. Each test
 * registers first. It then either walks the form's checks one toast at a time, or submits the form
 * and reopens the screen to read the status the backend recorded.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import static com.pelvetro.shanyinpro.TestBackend.dialog;
import static com.pelvetro.shanyinpro.TestBackend.lastSms;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.type;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static com.pelvetro.shanyinpro.activity.myaccount.IdentitySteps.SID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.app.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The real-name authentication (AuthenticationActivity) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationJobsTest {
    /**
     * Phone number the user registers with, set again in setUp for every test.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        TestBackend.server();
        phone = IdentitySteps.newPhone(13700000100L);
        // The camera is granted and installed before any test, because the form's photo buttons
        // take pictures.
        IdentitySteps.grantAndInstallCamera();
    }

    @After
    public void tearDown() {
        TestBackend.logOut();
    }

    private static String text(AuthenticationActivity auth, int id) {
        return ((TextView) auth.findViewById(id)).getText().toString();
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(AuthenticationActivity auth, int id) {
        return auth.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void realNameAuthenticationWithIdPhotosAndCityPasses() throws Exception {
        IdentitySteps.register(phone);
        AuthenticationActivity auth = IdentitySteps.authenticationScreen();
        assertTrue(shown(auth, R.id.layout_1));
        IdentitySteps.fillAuthentication(auth, SID, phone);
        assertEquals("浙江省 宁波市", text(auth, R.id.text_address));
        // the user's own phone needs no SMS code
        assertEquals(View.GONE, auth.findViewById(R.id.verifycodeLL).getVisibility());
        IdentitySteps.tapAgain(auth, R.id.btn_ok);
        waitFor("the submission", () -> dialog(auth) != null);
        assertEquals("实名信息已提交，请等待审核", dialog(auth));
        // Confirming the dialog leaves this screen on its status layout, which shows the pending
        // state.
        IdentitySteps.confirm(auth);
        assertTrue(shown(auth, R.id.layout_2));
        assertEquals("认证中", text(auth, R.id.txt_info));

        // A newly opened screen reads the status again. By now the submission has passed, the
        // re-authenticate button is hidden and AppState's user auth status is "02".
        AuthenticationActivity again = IdentitySteps.authenticationScreen();
        assertTrue(shown(again, R.id.layout_2));
        assertEquals("实名认证已通过", text(again, R.id.txt_info));
        assertEquals(IdentitySteps.NAME, text(again, R.id.txt_name));
        assertEquals(View.GONE, again.findViewById(R.id.btn_reauth).getVisibility());
        assertEquals("02", AppState.getInstance().getUserAuth().getStatus());
    }

    /**
     * Each tap on OK reports only the first check that fails. The fields are therefore filled in
     * form order, and each toast names the next missing piece.
     */
    @Test
    public void formChecksNameIdNumberCardPhonePhotosAndAddress() throws Exception {
        IdentitySteps.register(phone);
        AuthenticationActivity auth = IdentitySteps.authenticationScreen();
        IdentitySteps.tapAgain(auth, R.id.btn_ok);
        assertEquals("请输入真实姓名", toast());
        type(auth, R.id.edit_name, IdentitySteps.NAME);
        IdentitySteps.tapAgain(auth, R.id.btn_ok);
        assertEquals("请输入身份证号码", toast());
        // A 13-digit id number fails the format check on the form itself.
        type(auth, R.id.edit_sid, "1101051949123");
        IdentitySteps.tapAgain(auth, R.id.btn_ok);
        assertEquals("身份证号码格式有误，请重新输入", toast());
        type(auth, R.id.edit_sid, SID);
        IdentitySteps.tapAgain(auth, R.id.btn_ok);
        assertEquals("请输入同名行用卡卡号", toast());
        type(auth, R.id.edit_credit_card, IdentitySteps.CREDIT_CARD);
        IdentitySteps.tapAgain(auth, R.id.btn_ok);
        assertEquals("请输入信用卡预留手机号", toast());
        // Swapping the first digit for 2 keeps 11 digits but breaks the phone format.
        type(auth, R.id.edit_credit_card_phone, "2" + phone.substring(1));
        IdentitySteps.tapAgain(auth, R.id.btn_ok);
        assertEquals("手机号格式有误，请重新输入", toast());
        // another person's phone needs the code sent to it
        type(auth, R.id.edit_credit_card_phone, "13700009999");
        IdentitySteps.tapAgain(auth, R.id.btn_ok);
        assertEquals("请输入验证码", toast());
        // Back on the user's own phone no code is needed, so the check moves on to the photos.
        type(auth, R.id.edit_credit_card_phone, phone);
        IdentitySteps.tapAgain(auth, R.id.btn_ok);
        assertEquals("请设置身份证照片或手持身份证照片", toast());
        IdentitySteps.takePhoto(auth, R.id.btn_photo1);
        IdentitySteps.takePhoto(auth, R.id.btn_photo2);
        IdentitySteps.takePhoto(auth, R.id.img_hand);
        // All three photo views must hold an image, and the wait covers each one loading
        // asynchronously.
        waitFor("the photos", () -> IdentitySteps.hasImage(auth, R.id.img_photo1)
                && IdentitySteps.hasImage(auth, R.id.img_photo2) && IdentitySteps.hasImage(auth, R.id.img_hand));
        IdentitySteps.tapAgain(auth, R.id.btn_ok);
        assertEquals("请选择常住地址", toast());

        // the city picker locates only with the location permission
        shadowOf(RuntimeEnvironment.getApplication())
                .denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        tap(auth, R.id.addressLL);
        assertEquals("权限被禁止，无法获取定位，您可以打开定位设置后自动获取，或手动选择。", toast());
    }

    @Test
    public void anotherReservedPhoneNeedsItsSmsCode() throws Exception {
        IdentitySteps.register(phone);
        AuthenticationActivity auth = IdentitySteps.authenticationScreen();
        // A second number from the same base, used as someone else's reserved phone.
        String other = IdentitySteps.newPhone(13700000100L);
        IdentitySteps.fillAuthentication(auth, SID, other);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.verifycodeLL).getVisibility());
        String sent = IdentitySteps.smsCode(auth, R.id.btn_getmsg, other);
        // Types a code that differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(auth, R.id.edit_checkcode, sent.equals("000000") ? "111111" : "000000");
        IdentitySteps.tapAgain(auth, R.id.btn_ok);
        waitFor("the refusal", () -> "验证码错误".equals(toast()));

        // lastSms returns the latest code the backend sent to that phone, so this submission
        // carries the right code.
        type(auth, R.id.edit_checkcode, lastSms(other));
        IdentitySteps.tapAgain(auth, R.id.btn_ok);
        waitFor("the submission", () -> dialog(auth) != null);
        assertEquals("实名信息已提交，请等待审核", dialog(auth));
    }

    @Test
    public void refusedAuthenticationShowsTheReasonAndCanBeDoneAgain() throws Exception {
        IdentitySteps.register(phone);
        AuthenticationActivity auth = IdentitySteps.authenticationScreen();
        // the format holds, the check character does not
        IdentitySteps.fillAuthentication(auth, "110105194912310021", phone);
        IdentitySteps.tapAgain(auth, R.id.btn_ok);
        waitFor("the submission", () -> dialog(auth) != null);

        // The reopened screen shows the backend's refusal reason, and btn_reauth switches back to
        // the form layout.
        AuthenticationActivity again = IdentitySteps.authenticationScreen();
        assertTrue(shown(again, R.id.layout_2));
        assertEquals("认证失败原因：身份证号码校验未通过", text(again, R.id.txt_info));
        tap(again, R.id.btn_reauth);
        assertTrue(shown(again, R.id.layout_1));
        assertEquals(View.GONE, again.findViewById(R.id.layout_2).getVisibility());
    }
}
