// Stand-in for com.newland.mtype.module.common.cardreader.CardReader of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.SwipResult;

import java.util.concurrent.TimeUnit;

/**
 * Waits for a card to be swiped, inserted or tapped.
 */
public interface CardReader {

    /**
     * Blocks until a card is read with one of the given modules and returns the result; for a
     * swiped card it holds the tracks.
     */
    SwipResult openCardReaderWithAudio(ModuleType[] modules, int timeoutSeconds, String amount,
                                       byte option, String encryptMode, WorkingKey key,
                                       byte[] time, byte[] random, String extra, byte[] extraData);

    /**
     * Returns at once; the outcome reaches the listener as an OpenCardReaderEvent.
     */
    void openCardReader(OpenCardType[] types, long timeout, TimeUnit unit, String prompt,
                        CardRule rule, DeviceEventListener<OpenCardReaderEvent> listener);
}
