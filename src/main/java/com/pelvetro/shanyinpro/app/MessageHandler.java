/*
 * Handler on the given Looper that passes each message to the listener after the default handling;
 * messages that arrive while no listener is set get only the default handling.
 */
package com.pelvetro.shanyinpro.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {
    private MessageListener listener;

    public MessageHandler(Looper looper) {
        super(looper);
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (listener != null) listener.onMessage(msg);
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
