// Stand-in for com.newland.mtype.ModuleType of the Newland mPOS SDK (hardware device SDK, not
// served by any registry). Written from the app's callers only.
package com.newland.mtype;

/**
 * The function blocks of a reader: PIN pad, card reader and the ways a card can be read.
 */
public enum ModuleType {
    COMMON_PININPUT,
    COMMON_CARDREADER,
    COMMON_SWIPER,
    COMMON_ICCARD,
    COMMON_RFCARD,
    COMMON_EMV,
    COMMON_QPBOC
}
