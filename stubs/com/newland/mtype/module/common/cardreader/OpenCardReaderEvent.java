// Stand-in for com.newland.mtype.module.common.cardreader.OpenCardReaderEvent of the Newland
// mPOS SDK (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;

/**
 * Outcome of waiting for a card: the readers that saw it, or the exception that ended the wait.
 */
public class OpenCardReaderEvent {
    private final ModuleType[] openedCardReaders;
    private final Exception exception;

    /**
     * Success when exception is null.
     */
    public OpenCardReaderEvent(ModuleType[] openedCardReaders, Exception exception) {
        this.openedCardReaders = openedCardReaders;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return exception == null;
    }

    public boolean isFailed() {
        return exception != null;
    }

    public ModuleType[] getOpenedCardReaders() {
        return openedCardReaders;
    }

    public Exception getException() {
        return exception;
    }
}
