// Stand-in for kernal.bankcard.android.BankCardAPI of the Kernal bank-card OCR SDK (a vendor's
// native recognition kernel, not served by any registry). Written from the app's callers only:
// it keeps the settings it is given; recognition itself is com.kernal.bankcard.CardRecognizer.
package kernal.bankcard.android;

/**
 * Settings of the recognition kernel. Calls return 0 (success) as the kernel's do.
 */
public class BankCardAPI {

    private static final String VERSION = "stand-in 1.0";

    private boolean initialised;
    private int[] roi;
    private int filterInvalidCard;
    private int expiryDateFlag;

    /** Starts the kernel; the licence arguments are not checked by the stand-in. */
    public int WTInitCardKernal(String devcode, int type) {
        initialised = true;
        return 0;
    }

    public String GetKernalVersion() {
        return VERSION;
    }

    public int WTUnInitCardKernal() {
        initialised = false;
        return 0;
    }

    /** Region of the preview frame (left, top, right, bottom) where the card number is looked for. */
    public int WTSetROI(int[] roi, int width, int height) {
        this.roi = roi == null ? null : roi.clone();
        return 0;
    }

    public void SetFilterInvalidCard(int flag) {
        filterInvalidCard = flag;
    }

    public void SetExpiryDateFlag(int flag) {
        expiryDateFlag = flag;
    }
}
