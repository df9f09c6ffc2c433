package com.pelvetro.shanyinpro.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * Input restrictions for the form fields. Each setup adds its filter to the ones the field
 * already has (e.g. maxLength from the layout), so the calls can be combined.
 */
public class EditTextHelper {

    /**
     * General text field: drops emoji, other symbols and line breaks. Spaces are kept (the card
     * field gets them from InputUtils.addBankCardSpacing). The input type is left unchanged, so
     * password fields stay masked.
     */
    public static void setupInput(EditText editText) {
        addFilter(editText, new CharFilter() {
            @Override
            boolean accept(char c) {
                return !Character.isSurrogate(c)
                        && !Character.isISOControl(c)
                        && Character.getType(c) != Character.OTHER_SYMBOL;
            }
        });
    }

    /**
     * Phone number and verification code: digits only, numeric keyboard.
     */
    public static void setupDigitInput(EditText editText) {
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        addFilter(editText, new CharFilter() {
            @Override
            boolean accept(char c) {
                return c >= '0' && c <= '9';
            }
        });
    }

    /**
     * Bank card number: digits plus the group spaces, numeric keyboard.
     */
    public static void setupCardInput(EditText editText) {
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        addFilter(editText, new CharFilter() {
            @Override
            boolean accept(char c) {
                return (c >= '0' && c <= '9') || c == ' ';
            }
        });
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    /**
     * Keeps only the accepted characters of the inserted text; returns null when all are kept.
     */
    private abstract static class CharFilter implements InputFilter {
        abstract boolean accept(char c);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (accept(c)) {
                    if (kept != null) kept.append(c);
                } else if (kept == null) {
                    kept = new StringBuilder(end - start);
                    kept.append(source, start, i);
                }
            }
            return kept == null ? null : kept;
        }
    }
}
