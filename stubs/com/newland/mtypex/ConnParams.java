// Part of the stand-in for the Newland mPOS SDK (hardware device SDK, not served by any
// registry): the common type of the connection parameters that DeviceManager.init takes.
package com.newland.mtypex;

/**
 * How to reach a reader.
 */
public abstract class ConnParams {
}
