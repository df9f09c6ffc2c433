// Stand-in for com.newland.mtype.module.common.swiper.SwiperReadModel of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.swiper;

/**
 * Track to read: track 2 from the stripe or from the chip, or track 3.
 */
public enum SwiperReadModel {
    READ_IC_SECOND_TRACK,
    READ_SECOND_TRACK,
    READ_THIRD_TRACK
}
