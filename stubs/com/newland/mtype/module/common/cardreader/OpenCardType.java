// Stand-in for com.newland.mtype.module.common.cardreader.OpenCardType of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.cardreader;

/**
 * Ways a card may be presented: swiped, inserted or tapped.
 */
public enum OpenCardType {
    SWIPER,
    ICCARD,
    NCCARD
}
