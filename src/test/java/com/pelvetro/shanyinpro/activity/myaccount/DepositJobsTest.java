/*
 * Checks the deposit screen for one account before and after a paid deposit is seeded with
 * BankSeeds, and the one-time deposit hint that HighLightGuide opens. setUp takes a new phone from
 * IdentitySteps' shared counter in the 13700000400 block, and each test registers it.
 * depositScreen waits until the status leaves its loading text before any assertion reads it.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.activity.DepositHintActivity;
import com.pelvetro.shanyinpro.utils.HighLightGuide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BankSeeds;

/** The deposit screen (DepositActivity) and the deposit hint (DepositHintActivity). */
@RunWith(RobolectricTestRunner.class)
public class DepositJobsTest {
    private String phone;

    @Before
    public void setUp() throws Exception {
        TestBackend.server();
        // The counter is shared with other identity tests, so this gives 13700000400 plus the next
        // count, for example 13700000401.
        phone = IdentitySteps.newPhone(13700000400L);
    }

    @After
    public void tearDown() {
        TestBackend.logOut();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static DepositActivity depositScreen() throws Exception {
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        // Waits while the status still shows the querying text, which is there until the server
        // answers.
        waitFor("the deposit", () -> !"查询中".equals(text(deposit, R.id.tv_deposit_status)));
        return deposit;
    }

    @Test
    public void depositShowsNotPaidThenThePaidAmount() throws Exception {
        IdentitySteps.register(phone);
        DepositActivity unpaid = depositScreen();
        assertEquals("未收取", text(unpaid, R.id.tv_deposit_status));
        assertEquals("--", text(unpaid, R.id.tv_deposit_money));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.view_depositgray).getVisibility());

        // The amount 9900 is shown as "99.00元", i.e. in hundredths.
        BankSeeds.paidDeposit(phone, 9900);
        // A new screen is built so the deposit is queried again after the seed.
        DepositActivity paid = depositScreen();
        assertEquals("已收取", text(paid, R.id.tv_deposit_status));
        assertEquals("99.00元", text(paid, R.id.tv_deposit_money));
        tap(paid, R.id.img_deposit_back);
        assertTrue(paid.isFinishing());
    }

    @Test
    public void depositHintShowsOnceAndClosesOnlyByATap() throws Exception {
        IdentitySteps.register(phone);
        DepositActivity deposit = depositScreen();
        // Clears the started list so that opened finds the hint started after this point.
        IdentitySteps.forgetStarted(deposit);
        HighLightGuide.showDepositHint(deposit);
        DepositHintActivity hint = IdentitySteps.opened(deposit, DepositHintActivity.class);
        // The back key leaves the hint open; only the iv_known tap closes it.
        hint.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(hint.isFinishing());
        tap(hint, R.id.iv_known);
        assertTrue(hint.isFinishing());

        // A second show starts nothing new, since opened had already emptied the started list.
        HighLightGuide.showDepositHint(deposit);
        assertFalse(TestBackend.started(deposit, DepositHintActivity.class));
    }
}
