// Stand-in for com.newland.mtype.module.common.emv.EmvControllerListener of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.emv;

/**
 * Stages of a chip transaction, raised by EmvTransController.startEmv.
 */
public interface EmvControllerListener {
    void onRequestTransferConfirm(EmvTransController controller, EmvTransInfo info) throws Exception;

    void onRequestSelectApplication(EmvTransController controller, EmvTransInfo info) throws Exception;

    void onRequestPinEntry(EmvTransController controller, EmvTransInfo info) throws Exception;

    void onRequestOnline(EmvTransController controller, EmvTransInfo info);

    void onFallback(EmvTransInfo info) throws Exception;

    void onError(EmvTransController controller, Exception e);

    void onEmvFinished(boolean success, EmvTransInfo info) throws Exception;
}
