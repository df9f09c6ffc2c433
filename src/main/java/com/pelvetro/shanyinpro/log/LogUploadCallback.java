/*
 * Receives the log directory once uploading ends, or null when it does not exist.
 */
package com.pelvetro.shanyinpro.log;

import java.io.File;

public interface LogUploadCallback {
    public void onUploadFinished(File file);
}
