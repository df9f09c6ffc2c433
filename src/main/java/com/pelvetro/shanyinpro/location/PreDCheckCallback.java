/*
 * Reports a check result: the CheckPreDResponse on success, otherwise failure.
 */
package com.pelvetro.shanyinpro.location;

import com.pelvetro.shanyinpro.entity.CheckPreDResponse;

public interface PreDCheckCallback {

    void onCheckSuccess(CheckPreDResponse entity);

    void onCheckFailed();
}
