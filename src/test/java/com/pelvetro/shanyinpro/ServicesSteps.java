package com.pelvetro.shanyinpro;

import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.base.BaseActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.robolectric.Robolectric;

import server.MainScreenSeeds;

/**
 * Steps shared by the tests of phone recharge, credit cards, card-free cash, life bills and card
 * evaluation: a user registered through the app's own screens, and taps on list rows.
 */
public final class ServicesSteps {
    private ServicesSteps() {
    }

    /**
     * Registers the phone from the login screen with the SMS code sent; the app is then logged in.
     * Returns the intent of the home screen the app opens.
     */
    public static Intent registerAndLogIn(String phone) throws Exception {
        return shadowOf(TestBackend.register(phone, "abc123", null)).getNextStartedActivity();
    }

    /**
     * A merchant as card-free cash needs one: registered through the app, identity approved, a
     * settlement account and a bound reader (the other parts' screens do these), then home as the
     * app opens it, once it has loaded the account.
     */
    public static MainActivity merchantHome(String phone) throws Exception {
        Intent home = registerAndLogIn(phone);
        MainScreenSeeds.approve(phone);
        MainScreenSeeds.addBankAccount(phone);
        MainScreenSeeds.bindDevice(phone, String.format("%020d", Long.parseLong(phone)), "SN" + phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        waitFor("the approved account", () -> AppState.getInstance().isAttestationApproved()
                && AppState.getInstance().isPendingRefresh());
        return main;
    }

    public static String smsCode(BaseActivity screen, int button, String phone) throws Exception {
        return TestBackend.smsCode(screen, button, phone);
    }

    /** Rows the list shows now (without a swipe list's header and footer views). */
    public static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        if (list instanceof SwipeMenuRecyclerView) {
            RecyclerView.Adapter<?> rows = ((SwipeMenuRecyclerView) list).getOriginAdapter();
            return rows == null ? 0 : rows.getItemCount();
        }
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and returns the view of the row at position, as it shows on screen. */
    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Taps the confirm (right) or cancel (left) button of the app's dialog on this screen. */
    public static void press(FragmentActivity activity, boolean confirm) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("no dialog", dialog);
        dialog.getDialog().findViewById(confirm ? R.id.rightButton : R.id.leftButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at position of the list. */
    public static void tapRow(Activity activity, int listId, int position) {
        row(activity, listId, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
