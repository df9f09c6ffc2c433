package com.kernal.bankcard.camera;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a card number field in groups of four digits split by single spaces, e.g. "6222 0212 3456".
 * While it rewrites the text, the other watcher given (ShowResult) is taken off the field, so that
 * watcher sees only the finished text.
 */
public class CardNumberTextWatcher implements TextWatcher {

    private final EditText editText;
    private final TextWatcher next;
    private boolean formatting;

    public CardNumberTextWatcher(EditText editText, TextWatcher next) {
        this.editText = editText;
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("\\D", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        if (grouped.toString().equals(s.toString())) {
            return;
        }
        formatting = true;
        if (next != null) {
            editText.removeTextChangedListener(next);
        }
        s.replace(0, s.length(), grouped);
        if (next != null) {
            editText.addTextChangedListener(next);
        }
        formatting = false;
    }
}
