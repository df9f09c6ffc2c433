// Stand-in for com.newland.mtype.module.common.swiper.Swiper of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.swiper;

import com.newland.mtype.module.common.pin.WorkingKey;

/**
 * Reads the tracks of the card that was last presented.
 */
public interface Swiper {
    SwipResult readEncryptResult(SwiperReadModel[] models, WorkingKey key, String encryptMode);
}
