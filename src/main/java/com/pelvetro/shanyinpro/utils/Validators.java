/*
 * Checks strings against fixed regular expressions. Each check compiles its pattern on every call
 * and uses matches(), so the whole string must match.
 */
package com.pelvetro.shanyinpro.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validators {
    /**
     * 15 digits, or 17 digits followed by a digit, X or x.
     */
    public static String idCardRegex = "\\d{15}|\\d{17}[0-9Xx]";
    public static String phoneRegex = "(13\\d|14[57]|15[^4,\\D]|17[3678]|18\\d)\\d{8}|170[059]\\d{7}";
    /**
     * '1' followed by ten digits, eleven digits in all.
     */
    public static String mobileRegex = "^1[\\d]{10}";
    /**
     * 6 to 15 letters or digits, including at least one digit and one lowercase letter, so
     * "abc123" passes and "ABC123" fails.
     */
    public static String passwordRegex = "^(?=.*\\d)(?=.*[a-z])[\\da-zA-Z]{6,15}$";
    public static String passwordRegexSecond = "^(?=.*\\d)(?=.*[a-z])[\\da-zA-Z]{6,15}$";
    /**
     * 4 to 6 digits.
     */
    public static String verifyCodeRegex = "^[\\d]{4,6}$";
    /**
     * Exactly 20 digits.
     */
    public static String bankCardRegex = "^\\d{20}$";
    /**
     * Any 6 to 15 characters other than line terminators.
     */
    public static String passwordLengthRegex = "^.{6,15}$";

    public static boolean isIdCard(String idCard){
        Pattern p = Pattern.compile(idCardRegex);
        Matcher matcher = p.matcher(idCard);
        return matcher.matches();
    }

    public static boolean isMobile(String mobile){
        Pattern p = Pattern.compile(mobileRegex);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    public static boolean isPassword(String password){
        Pattern p = Pattern.compile(passwordRegex);
        Matcher m = p.matcher(password);
        if (m.matches())
            return true;
        return false;
    }

    public static boolean isPasswordSecond(String password){
        Pattern p = Pattern.compile(passwordRegexSecond);
        Matcher m = p.matcher(password);
        return m.matches();
    }

    public static boolean isVerifyCode(String vCode){
        Pattern p = Pattern.compile(verifyCodeRegex);
        Matcher m = p.matcher(vCode);
        return m.matches();
    }

    public static boolean isBankCard(String bankCard){
        Pattern p = Pattern.compile(bankCardRegex);
        Matcher m = p.matcher(bankCard);
        return m.matches();
    }

    public static boolean isPasswordLength(String password){
        Pattern p = Pattern.compile(passwordLengthRegex);
        Matcher m = p.matcher(password);
        if (m.matches())
            return true;
        return false;
    }
}
