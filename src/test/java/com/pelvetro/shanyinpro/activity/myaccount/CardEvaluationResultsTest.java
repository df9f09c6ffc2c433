/*
 * Drives the credit-card evaluation form (MoneyQueryActivity) and its results list
 * (CardCommentTestActivity) under Robolectric against the test server. Each test logs in with a
 * phone number no earlier test used, submits the form through submitEvaluation, and waits for the
 * screen the app opens. It then reaches the results list through the form's top-bar button and
 * checks the rows and what a row opens. Each test logs out afterwards, so the next one starts
 * without an account.
 */
package com.pelvetro.shanyinpro.activity.myaccount;

import static com.pelvetro.shanyinpro.ServicesSteps.merchantHome;
import static com.pelvetro.shanyinpro.ServicesSteps.press;
import static com.pelvetro.shanyinpro.ServicesSteps.registerAndLogIn;
import static com.pelvetro.shanyinpro.ServicesSteps.row;
import static com.pelvetro.shanyinpro.ServicesSteps.rows;
import static com.pelvetro.shanyinpro.TestBackend.started;
import static com.pelvetro.shanyinpro.ServicesSteps.tapRow;
import static com.pelvetro.shanyinpro.TestBackend.next;
import static com.pelvetro.shanyinpro.TestBackend.tap;
import static com.pelvetro.shanyinpro.TestBackend.toast;
import static com.pelvetro.shanyinpro.TestBackend.type;
import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.TestBackend;
import com.pelvetro.shanyinpro.activity.CardEvaluteExampleActivity;
import com.pelvetro.shanyinpro.activity.PaySuccessActivity;
import com.pelvetro.shanyinpro.activity.transation.PaymentSteps;
import com.pelvetro.shanyinpro.activity.webs.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** Credit-card evaluation results, through the app's screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class CardEvaluationResultsTest {
    /**
     * Static, so it counts across every test in the class and no two tests register the same
     * phone.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();
    /**
     * The card typed into the form; the results row must show this same number after its label.
     */
    private static final String CARD = "6225881234567898";
    /**
     * Typed as the form's phone, and also the number the SMS code is requested for.
     */
    private static final String MOBILE = "13912340000";

    private static String newPhone() {
        // The counter is incremented before use, so the first call gives 13300000501 and the
        // second gives 13300000502.
        return String.valueOf(13300000500L + PHONES.incrementAndGet());
    }

    @After
    public void tearDown() {
        TestBackend.logOut();
    }

    /**
     * setup() runs the activity through create, start and resume, so its views exist before any
     * typing or tapping.
     */
    private static MoneyQueryActivity evaluationForm() {
        return Robolectric.buildActivity(MoneyQueryActivity.class).setup().get();
    }

    /** The results screen, from the evaluation form's top-bar button. */
    private static CardCommentTestActivity results() throws Exception {
        // A new form is built only to reach the results screen through its right_bg button.
        MoneyQueryActivity form = evaluationForm();
        tap(form, R.id.right_bg);
        return next(form, CardCommentTestActivity.class);
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given text
     * exactly, or null if none does. Unlike the IdentitySteps version, it also matches views that
     * are not shown.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Fills the evaluation form with the SMS code sent and submits it. */
    private static MoneyQueryActivity submitEvaluation() throws Exception {
        MoneyQueryActivity form = evaluationForm();
        type(form, R.id.name_edit, "张三");
        type(form, R.id.id_number_edit, "110105194912310021");
        type(form, R.id.card_number_edit, CARD);
        type(form, R.id.phone_edit, MOBILE);
        // The code is typed last; it comes from TestBackend.smsCode, which is given the form's
        // send button and MOBILE.
        type(form, R.id.sms_code_edit, TestBackend.smsCode(form, R.id.send_code_button, MOBILE));
        // Returns right after the tap without waiting, so each caller waits for the outcome it
        // expects.
        tap(form, R.id.btn_moneyquery_submit);
        return form;
    }

    @Test
    public void aFreeEvaluationIsListedWithItsResultPage() throws Exception {
        merchantHome(newPhone());
        // The date is taken before submitting and is compared as a prefix of the row's time. It
        // holds a four-digit year and two-digit month and day, each followed by its marker.
        String day = new SimpleDateFormat("yyyy年MM月dd日", Locale.ROOT).format(new Date());
        MoneyQueryActivity form = submitEvaluation();
        // For a new account the first evaluation is free, so the form goes straight to
        // PaySuccessActivity.
        waitFor("the evaluation", () -> started(form, PaySuccessActivity.class));
        // Takes the success screen's intent off the started list, so later reads of that list do
        // not return it first.
        shadowOf(form).getNextStartedActivity();

        CardCommentTestActivity results = results();
        // Exactly one row, because this phone has made only the one evaluation.
        waitFor("the row", () -> rows(results, R.id.myRecyclerView) == 1);
        View row = row(results, R.id.myRecyclerView, 0);
        assertEquals("信用卡卡号:  " + CARD, text(row, R.id.card_number_tv));
        assertEquals("成功", text(row, R.id.result_tv));
        assertTrue(text(row, R.id.evaluate_time_tv), text(row, R.id.evaluate_time_tv).startsWith(day));
        // The time ends with the day marker, two spaces and then HH:mm:ss, for example "…日
        // 09:05:33".
        assertTrue(text(row, R.id.evaluate_time_tv).matches(".*日  \\d{2}:\\d{2}:\\d{2}"));

        // Tapping the row opens WebActivity on the report page under the server's base URL.
        tapRow(results, R.id.myRecyclerView, 0);
        Intent page = shadowOf(results).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("结果查询", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").startsWith(TestBackend.server().baseUrl() + "cardEvaluat/report/"));
    }

    @Test
    public void anEvaluationAfterTheFreeOneIsPaidOnTheReader() throws Exception {
        // The phone is kept because payOnANewReader is given it as well.
        String phone = newPhone();
        registerAndLogIn(phone);
        MoneyQueryActivity free = submitEvaluation();
        waitFor("the free evaluation", () -> started(free, PaySuccessActivity.class));
        shadowOf(free).getNextStartedActivity();

        // Same account a second time: instead of a success screen, the form shows the fee dialog.
        MoneyQueryActivity form = submitEvaluation();
        waitFor("the fee", () -> TestBackend.dialog(form) != null);
        assertEquals("支付评测费9.90元", TestBackend.dialog(form));
        // Permissions are granted before the fee dialog is answered with press(form, true).
        PaymentSteps.grantPermissions();
        press(form, true);
        PaySuccessActivity result = PaymentSteps.payOnANewReader(form, phone);
        // A paid evaluation still reports cardflag "Y" and a report URL on the success screen.
        assertEquals("Y", result.getIntent().getStringExtra("cardflag"));
        assertTrue(result.getIntent().getStringExtra("cardEva_url").startsWith(TestBackend.server().baseUrl() + "cardEvaluat/report/"));

        CardCommentTestActivity results = results();
        // Two rows: the free evaluation and the paid one.
        waitFor("the rows", () -> rows(results, R.id.myRecyclerView) == 2);
        // pulled down, the list loads again, once
        SwipeRefreshLayout spinner = TestBackend.pullToRefresh(results, R.id.swipeRefresh);
        waitFor("the refresh", () -> !spinner.isRefreshing());
        // Still 2 rather than 4, so a refresh replaces the rows instead of appending to them.
        assertEquals(2, rows(results, R.id.myRecyclerView));
    }

    @Test
    public void noEvaluationsYetShowsAnEmptyList() throws Exception {
        registerAndLogIn(newPhone());
        CardCommentTestActivity results = results();
        // An empty account is signalled by this toast, and the list stays with 0 rows.
        waitFor("the answer", () -> "无查询记录".equals(toast()));
        assertEquals(0, rows(results, R.id.myRecyclerView));
    }

    @Test
    public void theExampleOpensFromTheForm() throws Exception {
        registerAndLogIn(newPhone());
        MoneyQueryActivity form = evaluationForm();
        // The example link is found by its text, since the lookup here does not use an id.
        View example = withText(form.getWindow().getDecorView(), "查看评测示例");
        assertNotNull(example);
        example.performClick();
        CardEvaluteExampleActivity shown = next(form, CardEvaluteExampleActivity.class);
        assertEquals("评测结果案例", ((TextView) shown.findViewById(R.id.tv_title_name)).getText().toString());
    }
}
