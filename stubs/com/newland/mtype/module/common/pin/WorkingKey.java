// Stand-in for com.newland.mtype.module.common.pin.WorkingKey of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.pin;

/**
 * Names a working key by the index it was loaded under.
 */
public class WorkingKey {
    private final int index;

    public WorkingKey(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "WorkingKey#" + index;
    }
}
