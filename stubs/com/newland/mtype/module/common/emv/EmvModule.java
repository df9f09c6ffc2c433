// Stand-in for com.newland.mtype.module.common.emv.EmvModule of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.emv;

/**
 * The contact chip kernel.
 */
public interface EmvModule {
    EmvTransController getEmvTransController(EmvControllerListener listener);
}
