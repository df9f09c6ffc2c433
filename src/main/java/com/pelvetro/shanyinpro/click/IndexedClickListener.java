/*
 * Binds a fixed position to a click listener so one IndexedClickCallback can serve many views and
 * learn which index and view were clicked.
 */
package com.pelvetro.shanyinpro.click;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {

    public interface IndexedClickCallback {
        void onIndexedClick(int position, View view);
    }

    final IndexedClickCallback callback;
    final int position;

    public IndexedClickListener(IndexedClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onIndexedClick(position,v);
    }
}
