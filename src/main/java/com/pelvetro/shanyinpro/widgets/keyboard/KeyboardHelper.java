/*
 * Replaces the system keyboard for one EditText with a number pad laid over the bottom of the
 * activity. The constructor suppresses the system keyboard and applies masking. show() builds the
 * key grid on first use and adds it to the content frame. Every key click goes through onKey,
 * which edits the field's Editable in place, so the field's own listeners and cursor see each
 * change. The long press on delete clears the text separately. The result reaches the caller only
 * through OnInputCompleteListener.
 */
package com.pelvetro.shanyinpro.widgets.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad drawn over the bottom of the activity that types into an EditText instead of the
 * system keyboard. Keys: digits, delete (long press clears) and confirm.
 * <p>
 * In MODE_PASSWORD the text is masked and limited to 6 digits; the listener is called as soon as
 * the 6th digit is typed, and on confirm with whatever was typed (possibly empty).
 */
public class KeyboardHelper {
    public static final int MODE_PASSWORD = 1;

    private static final int PASSWORD_LENGTH = 6;
    /**
     * Key labels also serve as key identities: onKey compares against these constants, and
     * createKey sizes as digits only the one-character labels.
     */
    private static final String KEY_DELETE = "删除";
    private static final String KEY_CONFIRM = "确定";
    private static final String[][] KEY_ROWS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {KEY_DELETE, "0", KEY_CONFIRM},
    };

    private final Activity activity;
    private final EditText editText;
    /**
     * Any value other than MODE_PASSWORD means no length limit and no automatic completion call.
     */
    private final int mode;
    private final OnInputCompleteListener listener;
    /**
     * Null until the first show(); then built once and reused for every later show().
     */
    private View keyboardView;

    public KeyboardHelper(Activity activity, EditText editText, int mode, OnInputCompleteListener listener) {
        this.activity = activity;
        this.editText = editText;
        this.mode = mode;
        this.listener = listener;
        hideSystemKeyboard();
        if (mode == MODE_PASSWORD) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Adds the pad to the bottom of the activity's content; calling it again only shows it.
     */
    public void show() {
        if (keyboardView == null) {
            keyboardView = buildKeyboard();
        }
        // Adding a view that already has a parent throws, so the pad is attached only on the first
        // show or after something removed it.
        if (keyboardView.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(keyboardView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        keyboardView.setVisibility(View.VISIBLE);
    }

    private void hideSystemKeyboard() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
        } else {
            // Older systems have no switch for this; no input type means no system keyboard.
            editText.setInputType(InputType.TYPE_NULL);
        }
    }

    private View buildKeyboard() {
        LinearLayout pad = new LinearLayout(activity);
        pad.setOrientation(LinearLayout.VERTICAL);
        // The gaps between the keys show this color as grid lines.
        pad.setBackgroundColor(Color.parseColor("#FFD6D6D6"));
        // The 1 is in pixels, not dp: a 1 px top strip plus each key's 1 px right and bottom
        // margin leave the grid lines.
        pad.setPadding(0, 1, 0, 0);
        // A clickable pad consumes touches on its gaps, so they don't reach the views beneath it.
        pad.setClickable(true);
        for (String[] keys : KEY_ROWS) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (String key : keys) {
                // Width 0 with weight 1 splits each row into three equal columns; height is 54 dp
                // per key.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(54), 1f);
                params.setMargins(0, 0, 1, 1);
                row.addView(createKey(key), params);
            }
            pad.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return pad;
    }

    private TextView createKey(final String key) {
        TextView keyView = new TextView(activity);
        keyView.setText(key);
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextColor(Color.parseColor("#FF333333"));
        boolean digit = key.length() == 1;
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, digit ? 24 : 17);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#FFE8E8E8")));
        // The empty state set matches every state, so it must come after the pressed state,
        // because the first matching entry wins.
        background.addState(new int[0], new ColorDrawable(Color.WHITE));
        keyView.setBackground(background);
        keyView.setOnClickListener(v -> onKey(key));
        if (KEY_DELETE.equals(key)) {
            keyView.setOnLongClickListener(v -> {
                editText.getText().clear();
                // Returning true consumes the long press, so no click (a single delete) follows
                // it.
                return true;
            });
        }
        return keyView;
    }

    private void onKey(String key) {
        Editable text = editText.getText();
        if (KEY_DELETE.equals(key)) {
            // Delete on an empty field does nothing.
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        } else if (KEY_CONFIRM.equals(key)) {
            // The listener is called without a null check, so a listener must be given for confirm
            // to work.
            listener.onInputComplete(text.toString());
        } else {
            // Example: with 6 digits already typed, pressing 7 returns here and leaves the text
            // unchanged.
            if (mode == MODE_PASSWORD && text.length() >= PASSWORD_LENGTH) {
                return;
            }
            text.append(key);
            // Equality rather than >= fires once as the length goes from 5 to 6; deleting one
            // digit and typing another fires again.
            if (mode == MODE_PASSWORD && text.length() == PASSWORD_LENGTH) {
                listener.onInputComplete(text.toString());
            }
        }
    }

    private int dp(int value) {
        // At density 2.0, dp(54) gives 108 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    public interface OnInputCompleteListener {
        void onInputComplete(String content);
    }
}
