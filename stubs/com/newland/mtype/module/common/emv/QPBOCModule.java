// Stand-in for com.newland.mtype.module.common.emv.QPBOCModule of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * The contactless (quick pass) kernel.
 */
public interface QPBOCModule {
    /**
     * Blocks until a card is tapped; amount in yuan.
     */
    EmvTransInfo startQPBOC(int transType, int mode, BigDecimal amount, long timeout, TimeUnit unit);
}
