/*
 * Helpers for Android text input. Two watchers rewrite an EditText as the user types: one limits
 * digits after a decimal point, and one groups a card number in blocks of four. Further helpers
 * mask a card number, parse brace-and-comma key=value text into a map, check a URL by its scheme,
 * dots and colon, and set a hint at a fixed text size. Each watcher call adds a new listener with
 * its own state.
 */
package com.pelvetro.shanyinpro.utils;

import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

public class InputUtils {

    /**
     * 输入框控件输入金额,只能输入两位小数
     *
     * @param et
     */
    public static void addDecimalLimitWatcher(final EditText et) {
        // beforeTextChanged snapshots the whole text, and afterTextChanged restores that snapshot
        // when more than two characters follow the first '.', so one over-long keystroke is
        // undone. For "12.345" the point is at 2 and 6 - 2 = 4 > 3, so the field goes back to
        // "12.34" with the cursor at 5. The restoring setText runs this watcher again, but the
        // restored text passes the check, so it stops there.
        et.addTextChangedListener(new TextWatcher() {
            boolean flag = true;
            String textBeforeChange;
            private int mCurrentLength, lengthBeforeChange;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                mCurrentLength = s.length();
                if (!flag) {
                    flag = true;
                    return;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                textBeforeChange = s.toString();
                lengthBeforeChange = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().contains(".")) {
                    int pointerIndex = s.toString().indexOf(".");
                    if (s.length() - pointerIndex > 3) {
                        et.setText(textBeforeChange);
                        CharSequence text = et.getText();
                        Selection.setSelection(((Editable) text),
                                Math.min(pointerIndex + 3, text.length()));
                    }
                }
            }
        });
    }

    /**
     * 银行卡每隔4位添加空格
     *
     * @param editText
     */
    public static void addBankCardSpacing(final EditText editText) {
        // onTextChanged copies the new text into str. afterTextChanged then removes all spaces,
        // puts one before every four digits, writes the result back and moves the cursor. Spaces
        // go at indexes 4, 9, 14 and 19 of the growing buffer, so "12345678901" becomes "1234 5678
        // 901", and at most four spaces are added.
        editText.addTextChangedListener(new TextWatcher() {
            int lastLength = 0, currentLength = 0;
            // Set only when the length changed and is over 3. It flips rather than being set to
            // true, so the nested onTextChanged caused by this watcher's own setText turns it back
            // to false and the rewritten text is not formatted again.
            boolean flag = false;
            int index = 0;
            private char[] cha;
            private StringBuffer str = new StringBuffer();
            // Count of spaces before the edit, compared with the spaces inserted afterwards to
            // shift the cursor.
            int lastCharacterCount = 0;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
                // str is emptied before every edit so it holds only the current text, not text
                // left over from earlier edits.
                if (str.length() > 0) {
                    str.delete(0, str.length());
                }
                lastCharacterCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        lastCharacterCount++;
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                currentLength = s.length();
                str.append(s.toString());
                if (currentLength != lastLength) {
                    if (currentLength > 3) {
                        if (!flag) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                    } else {
                        flag = false;
                    }
                } else {
                    flag = false;
                }
            }

            public void afterTextChanged(Editable s) {
                if (flag) {
                    index = editText.getSelectionEnd();
                    int bankCardNumberCharCount = 0;
                    int i = 0;
                    while (i < str.length()) {
                        if (str.charAt(i) == ' ') {
                            str.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }
                    for (i = 0; i < str.length(); i++) {
                        if (i == 4 || i == 9 || i == 14 || i == 19) {
                            str.insert(i, ' ');
                            bankCardNumberCharCount++;
                        }
                    }
                    // The cursor moves right by the number of spaces added. Typing the fifth digit
                    // into "1234" gives "1234 5" with one new space against none before, so the
                    // cursor goes from 5 to 6. It is then clamped to the new text's length.
                    if (bankCardNumberCharCount > lastCharacterCount) {
                        index += bankCardNumberCharCount - lastCharacterCount;
                    }
                    cha = new char[str.length()];
                    str.getChars(0, str.length(), cha, 0);
                    String str2 = str.toString();
                    if (index > str2.length()) {
                        index = str2.length();
                    } else if (index < 0) {
                        index = 0;
                    }
                    editText.setText(str2);
                    Selection.setSelection(editText.getText(), index);
                    flag = false;
                }

            }
        });
    }

    /**
     * 隐藏银行卡号，只显示前6位，后4位
     * @param bankCardNumber
     * @return
     */
    public static String maskMiddle(String bankCardNumber) {
        // Null or empty input gives "", and input under 10 characters is returned unmasked.
        // Otherwise the first 6 and last 4 characters are kept around six asterisks whatever the
        // length, so "1234567890123456" becomes "123456******3456".
        String middlePart = "******";
        if (TextUtils.isEmpty(bankCardNumber)) {
            return "";
        } else if (bankCardNumber.length() < 10) {
            return bankCardNumber;
        }
        return bankCardNumber.substring(0, 6)
                + middlePart
                + bankCardNumber.substring(bankCardNumber.length() - 4);
    }

    public static Map parseQueryString(String queryString) {
        // Braces and spaces are removed and commas become '&', so "{a=1, b=x=y}" becomes
        // "a=1&b=x=y" and parses to a=1 and b=x=y, splitting at the first '='. Pairs without '='
        // are skipped, a repeated key keeps its last value, and text that is empty after cleaning
        // gives null.
        queryString = queryString.replaceAll("\\{|\\}", "");
        queryString = queryString.replaceAll(" ", "");
        queryString = queryString.replaceAll(",", "&");

        if (queryString == null || "".equals(queryString.trim())) return null;

        String[] queryStringArray = queryString.split("&");
        if (queryStringArray.length == 0) return null;

        Map queryMap = new HashMap(queryStringArray.length);

        for (String queryStr : queryStringArray) {
            if (queryStr == null || "".equals(queryStr.trim())) continue;

            int index = queryStr.indexOf("=");
            if (-1 != index) queryMap.put(queryStr.substring(0, index), queryStr.substring(index + 1));
        }

        return queryMap;
    }

    /**
     * 校验是否是正确的URL.
     *
     * <br/>
     * 这里未考虑中文等字符
     * @param url
     * @return
     */
    public static boolean isValidUrl(String url){
        if(url == null || url.indexOf(' ') >= 0 || url.indexOf('\n') >= 0) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        //判断协议部分
        if ( scheme == null ) return false;
        int dotIndex = url.indexOf('.');
        //.不能出现在URL的最后两位
        if (dotIndex >= url.length() - 2) return false;
        int colonIndex = url.indexOf(':');
        //没有:也没有., 无效
        if (dotIndex < 0 && colonIndex < 0) return false;
        //存在":"
        if (colonIndex >= 0) {
            //"."出现在":"前面, :后面应为端口号.
            if (dotIndex >= 0 && dotIndex <= colonIndex) {
                // :不能出现在最后两位
                if (colonIndex < url.length() - 2) {
                    // :后面两位必须是数字
                    for (int i = colonIndex + 1; i < colonIndex + 3; i++) {
                        char ch = url.charAt(i);
                        if (ch < '0' || ch > '9') {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            } else {
                //出现在:前面的必须是英文字母.
                for (int i = 0; i < colonIndex; i++) {
                    char ch = url.charAt(i);
                    if ((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z')) {
                        //:前面存在非字母的话，认为是无效的URL.
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * 设置EditText的提示文字的大小
     * @param et 输入控件
     * @param text
     * @param size
     */
    public static void setHintWithSize(EditText et, String text, int size){
        SpannableString ss = new SpannableString(text);//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size,true);//设置字体大小 true表示单位是dp
        // The span covers the whole hint, so only the hint takes this size and typed text keeps
        // the field's own size.
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.setHint(new SpannedString(ss));
    }
}
