// Stand-in for com.kernal.bankcard.BankCardQuery of the Kernal bank-card OCR SDK (a vendor's
// native card database, not served by any registry). Written from the app's callers only: it
// knows a few card BINs instead of the vendor's database.
package com.kernal.bankcard;

import android.content.Context;

/**
 * Tells the bank and kind of a card from its number.
 */
public class BankCardQuery {

    /** BIN, bank, card name, bank code, card type. */
    private static final String[][] BINS = {
            {"622202", "中国工商银行", "牡丹灵通卡", "01020000", "借记卡"},
            {"622848", "中国农业银行", "金穗通宝卡", "01030000", "借记卡"},
            {"621661", "中国银行", "借记卡", "01040000", "借记卡"},
            {"621700", "中国建设银行", "龙卡储蓄卡", "01050000", "借记卡"},
            {"622260", "交通银行", "太平洋借记卡", "03010000", "借记卡"},
            {"622588", "招商银行", "一卡通", "03080000", "借记卡"},
    };

    public BankCardQuery(Context context) {
    }

    /**
     * {bank, card name, bank code, card type} for a known BIN; {" "} (one space) for an unknown
     * card; {"-1", message} when the number has anything but digits.
     */
    public String[] queryInfo(String devCode, String cardNum) {
        if (cardNum == null || !cardNum.matches("\\d+")) {
            return new String[]{"-1", "卡号只能包含数字"};
        }
        for (String[] bin : BINS) {
            if (cardNum.startsWith(bin[0])) {
                return new String[]{bin[1], bin[2], bin[3], bin[4]};
            }
        }
        return new String[]{" "};
    }
}
