/*
 * Robolectric tests for the income, promotion and settings fragments, each attached to a logged-in
 * MainActivity through show before the test reads or taps its views. The text, find and tapEntry
 * helpers reach views by id or by their visible label, and waitFor polls until an asynchronous
 * answer has reached the screen. A reward claimed on the promotion tab after MainScreenSeeds.trade
 * feeds both the promotion test and the income test. tearDown runs MainScreenSupport.cleanUp after
 * every test, and each test starts from its own newPhone number.
 */
package com.pelvetro.shanyinpro.activity.mainfragment;

import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.approvedHome;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.fragmentDialog;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.home;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.message;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.newPhone;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.nextIntent;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.MainScreenSupport;
import com.pelvetro.shanyinpro.activity.account.LoginActivity;
import com.pelvetro.shanyinpro.activity.myincome.MyIncomeListActivity;
import com.pelvetro.shanyinpro.activity.myincome.MyIncomeWithdrawActivity;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MainScreenSeeds;

/**
 * The income, promotion and settings tabs. MainActivity's bottom bar has only home and 我的, and
 * nothing else shows these fragments; each is shown here on home the way its pager would show it.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherTabsTest {

    @After
    public void tearDown() throws Exception {
        MainScreenSupport.cleanUp();
    }

    /** Adds the tab over home and makes it the visible one, as the tab pager does. */
    private static <T extends Fragment> T show(MainActivity main, T tab) throws Exception {
        // commitNow attaches the fragment synchronously, so getView is already non-null when show
        // returns. setUserVisibleHint(true) is then set by hand, as a pager does for its current
        // page.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        MainScreenSupport.settle();
        return tab;
    }

    /**
     * Expects the id to name a TextView inside the tab's inflated view. Any other view fails the
     * test with a ClassCastException.
     */
    private static String text(Fragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that checks a view before its children, and children in index order. It
     * returns the first TextView whose text equals the label exactly, or null if none matches.
     * Buttons match too, because Button extends TextView.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The label's own view may not carry the click listener, so the loop climbs parents until one
     * does and relies on such an ancestor existing. After the click it idles the main looper so
     * that posted work, such as a started activity or a toast, has run before the test asserts.
     */
    private static void tapEntry(Fragment tab, String label) {
        View view = find(tab.getView(), label);
        assertTrue("no entry " + label, view != null);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theIncomeTabShowsTheIncomeAndItsWithdrawal() throws Exception {
        String phone = newPhone();
        MainActivity main = approvedHome(phone, true);
        // a reached promotion tier pays into the income
        MainScreenSeeds.trade(phone, 5000000);
        PromotionFragment promotion = show(main, new PromotionFragment());
        // Comparing the label keeps the wait going while row 0 is unbound, because tierButton then
        // returns a new Button with no text.
        waitFor("the tiers", () -> "领取30元".equals(tierButton(promotion, 0).getText().toString())
                && tierButton(promotion, 0).isEnabled());
        tierButton(promotion, 0).performClick();
        // The dialog's message appears only once the claim has been answered.
        waitFor("the reward", () -> message(fragmentDialog(promotion)) != null);

        MyIncomFragment income = show(main, new MyIncomFragment());
        // shown from the account loaded at login until a pull reloads it
        assertEquals("0.00", text(income, R.id.balanceTv));
        // refresh reloads the account. After that the balance shows the claimed reward and the
        // refresh-time line is filled in.
        income.refresh();
        waitFor("the income", () -> "30.00".equals(text(income, R.id.balanceTv)));
        assertTrue(text(income, R.id.refreshTimeTv).startsWith("上次更新:"));
        tapEntry(income, "收益明细");
        // Each entry starts its own screen, and nextIntent checks the class of the next started
        // activity.
        nextIntent(main, MyIncomeListActivity.class);
        tapEntry(income, "提现");
        Intent withdraw = nextIntent(main, MyIncomeWithdrawActivity.class);
        // The withdrawal screen receives the balance as a string extra, in the same two-decimal
        // form the tab shows.
        assertEquals("30.00", withdraw.getStringExtra("enableBalance"));
    }

    @Test
    public void aNewMerchantMustBeVerifiedToWithdrawIncome() throws Exception {
        MainActivity main = home(newPhone());
        MyIncomFragment income = show(main, new MyIncomFragment());
        income.refresh();
        // The wait is on the refresh time, not the balance, because the balance reads 0.00 both
        // before and after the reload.
        waitFor("the income", () -> text(income, R.id.refreshTimeTv).startsWith("上次更新:"));
        assertEquals("0.00", text(income, R.id.balanceTv));
        // This user is registered but not approved, so the withdraw entry answers with a toast
        // instead of starting a screen.
        tapEntry(income, "提现");
        assertEquals("请完成实名认证", toast());
    }

    /**
     * Returns the state button of the bound tier row at position. If the RecyclerView has not
     * bound that row yet, it returns a new unattached Button with empty text instead.
     */
    private static Button tierButton(PromotionFragment tab, int position) {
        RecyclerView list = tab.getView().findViewById(R.id.myRecyclerView);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? new Button(tab.getContext()) : holder.itemView.findViewById(R.id.state_btn);
    }

    @Test
    public void thePromotionTabPaysAReachedTierOnce() throws Exception {
        String phone = newPhone();
        MainActivity main = home(phone);
        MainScreenSeeds.trade(phone, 6000000);
        PromotionFragment promotion = show(main, new PromotionFragment());
        waitFor("the tiers", () -> tierButton(promotion, 0).isEnabled());
        // Before any claim the income field shows the loaded amount in two-decimal form.
        assertEquals("0.00", text(promotion, R.id.incomeTv));
        assertEquals("180天", text(promotion, R.id.preTime));
        // no reader bound yet
        assertEquals(View.VISIBLE, promotion.getView().findViewById(R.id.bandPosTipLL).getVisibility());
        // The second tier row is shown with its reward label but is not enabled.
        assertFalse(tierButton(promotion, 1).isEnabled());
        assertEquals("领取30元", tierButton(promotion, 1).getText().toString());

        tierButton(promotion, 0).performClick();
        waitFor("the reward", () -> message(fragmentDialog(promotion)) != null);
        assertEquals("恭喜您，获得30元现金，您可以前往我的收益进行提现", message(fragmentDialog(promotion)));
        // freezingAmount reads the backend's record for this phone, so this line checks the
        // payment itself, not only the screen.
        assertEquals("30.00", MainScreenSeeds.freezingAmount(phone));
        assertEquals("已领取", tierButton(promotion, 0).getText().toString());
        // The reward dialog is answered before the tab is pulled again.
        press(fragmentDialog(promotion), true);

        // pulled again: the reward counts as paid, and is paid once
        promotion.refreshPromotion();
        waitFor("the paid reward", () -> "30.00".equals(text(promotion, R.id.incomeTv)));
        assertEquals("已领取", tierButton(promotion, 0).getText().toString());
        assertEquals("30.00", MainScreenSeeds.freezingAmount(phone));

        // the next user starts from the defaults, not from the last user's cached promotion
        MainActivity next = home(newPhone());
        // This tab is only committed, without the visible hint, and is read at once. It therefore
        // shows the fragment's initial text, "0.0", rather than a loaded "0.00".
        PromotionFragment theirs = new PromotionFragment();
        next.getSupportFragmentManager().beginTransaction().add(android.R.id.content, theirs).commitNow();
        assertEquals("0.0", text(theirs, R.id.incomeTv));
    }

    @Test
    public void theSettingsTabChecksForUpdatesAndLogsOut() throws Exception {
        MainActivity main = home(newPhone());
        SetFragment settings = show(main, new SetFragment());
        assertEquals("V1.0.0", text(settings, R.id.versionTv));
        // The update flag starts hidden on a fresh settings tab.
        assertEquals(View.GONE, settings.getView().findViewById(R.id.updataFlag).getVisibility());
        tapEntry(settings, "检查更新");
        waitFor("the answer", () -> "当前已是最新版本".equals(toast()));

        // first_time_open is stored as false before logging out, and the next screen expected is
        // LoginActivity.
        PrefsUtils.putValue(main, "first_time_open", false);
        tapEntry(settings, "退出登录");
        nextIntent(main, LoginActivity.class);
        // Logging out finishes the main screen and clears the token held by the AppState
        // singleton.
        assertTrue(main.isFinishing());
        assertEquals(null, AppState.getInstance().getToken());
    }
}
