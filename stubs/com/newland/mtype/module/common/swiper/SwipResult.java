// Stand-in for com.newland.mtype.module.common.swiper.SwipResult of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.swiper;

import com.newland.mtype.ModuleType;

/**
 * Result of reading a card: how it was read and, for a stripe read, its track data.
 */
public class SwipResult {

    /**
     * The card's account.
     */
    public static class Account {
        private final String acctNo;

        public Account(String acctNo) {
            this.acctNo = acctNo;
        }

        public String getAcctNo() {
            return acctNo;
        }
    }

    private final SwipResultType rsltType;
    private final ModuleType moduleType;
    private final Account account;
    private final byte[] secondTrackData;
    private final byte[] thirdTrackData;
    private final String validDate;

    /**
     * Tracks are text bytes, validDate is YYMM. Unknown parts are null.
     */
    public SwipResult(SwipResultType rsltType, ModuleType moduleType, Account account,
                      byte[] secondTrackData, byte[] thirdTrackData, String validDate) {
        this.rsltType = rsltType;
        this.moduleType = moduleType;
        this.account = account;
        this.secondTrackData = secondTrackData;
        this.thirdTrackData = thirdTrackData;
        this.validDate = validDate;
    }

    public SwipResultType getRsltType() {
        return rsltType;
    }

    public ModuleType getModuleType() {
        return moduleType;
    }

    public Account getAccount() {
        return account;
    }

    public byte[] getSecondTrackData() {
        return secondTrackData;
    }

    public byte[] getThirdTrackData() {
        return thirdTrackData;
    }

    public String getValidDate() {
        return validDate;
    }
}
