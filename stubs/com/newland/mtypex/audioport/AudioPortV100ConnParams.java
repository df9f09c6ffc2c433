// Stand-in for com.newland.mtypex.audioport.AudioPortV100ConnParams of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtypex.audioport;

import com.newland.mtypex.ConnParams;

/**
 * Connection to a reader plugged into the headset jack.
 */
public class AudioPortV100ConnParams extends ConnParams {
    public AudioPortV100ConnParams() {
    }
}
