// Stand-in for com.newland.mtype.module.common.swiper.SwipResultType of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.swiper;

/**
 * Outcome of a read.
 */
public enum SwipResultType {
    SUCCESS,
    SWIP_FAILED
}
