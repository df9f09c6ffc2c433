// Stand-in for com.newland.mtype.module.common.cardreader.CardRule of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.cardreader;

/**
 * What the reader does with a chip card that is swiped.
 */
public enum CardRule {
    UN_ALLOW_LOWER
}
