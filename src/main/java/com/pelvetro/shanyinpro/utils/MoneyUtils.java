/*
 * Converts amounts held as strings between cents and yuan. Cents become yuan by moving the decimal
 * point two places in the text, and yuan become cents through BigDecimal arithmetic. Spaces, and
 * in the yuan-to-cents path a '¥' sign, are removed before conversion.
 */
package com.pelvetro.shanyinpro.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 功能描述..格式化金额工具类
 */
public class MoneyUtils {
    /**
     * 分转换为元
     *
     * @param amount
     * @return
     */
    public static String centsToYuan(String amount) {
        // Works on characters only, without parsing: "5" gives "0.05", "12" gives "0.12" and
        // "12345" gives "123.45". Blank input gives "0".
        if (TextUtils.isEmpty(amount)) {
            return "0";
        }
        amount = amount.replaceAll(" ", "");
        if (TextUtils.isEmpty(amount)) {
            return "0";
        }

        StringBuilder amountBuilder = new StringBuilder();
        if (amount.length() == 1) {
            amountBuilder.append("0.0").append(amount);
        } else if (amount.length() == 2) {
            amountBuilder.append("0.").append(amount);
        } else if (amount.length() > 2) {
            String integralPart = amount.substring(0, amount.length() - 2);
            String decimalsPart = amount.substring(amount.length() - 2);

            amountBuilder.append(integralPart);
            amountBuilder.append(".");
            amountBuilder.append(decimalsPart);
        }
        return amountBuilder.toString();
    }

    /**
     * 分转换为元(有两位小数)
     *
     * @param amount
     * @return
     */
    public static String centsToYuanFormatted(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0.00";
        }
        amount = amount.replaceAll(" ", "");
        if (TextUtils.isEmpty(amount)) {
            return "0";
        }

        StringBuilder amountBuilder = new StringBuilder();
        // One- and two-character inputs return directly. Longer ones go through formatTwoDecimals,
        // which parses the text as a float and prints it with two decimals, so "00120" becomes
        // "001.20" and then "1.20". An integral part of exactly "00" is shortened first, so "0012"
        // gives "0.12".
        if (amount.length() == 1) {
            return amountBuilder.append("0.0").append(amount).toString();
        } else if (amount.length() == 2) {
            return amountBuilder.append("0.").append(amount).toString();
        } else if (amount.length() > 2) {
            String integralPart = amount.substring(0, amount.length() - 2);
            String decimalsPart = amount.substring(amount.length() - 2, amount.length());
            if (integralPart.equals("00")) {
                integralPart = "0";
            }

            amountBuilder.append(integralPart);
            amountBuilder.append(".");
            amountBuilder.append(decimalsPart);
        }
        return formatTwoDecimals(amountBuilder.toString());
    }

    /**
     * 保留两位小数
     *
     * @param amount
     * @return
     */
    private static String formatTwoDecimals(String amount) {
        float number = Float.parseFloat(amount);
        return String.format("%.2f", number);
    }

    /**
     * 元转换为分
     *
     * @param amount
     * @return
     */
    public static String yuanStringToCentsString(String amount) {
        String realString = amount.replaceAll("¥", "");
        return String.valueOf(yuanStringToCents(realString));
    }

    /**
     * 元转换为分
     *
     * @param amount
     * @return
     */
    public static int yuanStringToCents(String amount) {
        // BigDecimal multiplies exactly and intValue drops any fraction left, so "12.3" gives 1230
        // and "12.345" gives 1234. A result past the int range keeps only its low 32 bits, and
        // non-numeric text makes the constructor throw NumberFormatException.
        BigDecimal price = new BigDecimal(amount);
        BigDecimal newPrice = price.multiply(new BigDecimal(100));
        return newPrice.intValue();
    }
}
