// Stand-in for com.newland.mtype.module.common.emv.EmvTransController of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;

/**
 * Runs one chip transaction with the inserted card.
 */
public interface EmvTransController {
    /**
     * Amounts in yuan. The stages reach the listener the controller was made with.
     */
    void startEmv(BigDecimal amount, BigDecimal otherAmount, boolean forceOnline);
}
