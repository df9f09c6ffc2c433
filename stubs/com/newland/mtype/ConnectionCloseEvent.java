// Stand-in for com.newland.mtype.ConnectionCloseEvent of the Newland mPOS SDK (hardware device
// SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype;

/**
 * Sent to the connection listener when the link to the reader closes.
 */
public class ConnectionCloseEvent {
}
