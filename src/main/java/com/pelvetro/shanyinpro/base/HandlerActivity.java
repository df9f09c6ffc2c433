/*
 * Activity base that sends messages from one shared main-looper handler to the most recently
 * created subclass instance, through its handleMessage. Each onCreate takes over the listener.
 * onDestroy clears it only if this instance still owns it, so destroying an older activity never
 * detaches a newer one.
 */
package com.pelvetro.shanyinpro.base;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.pelvetro.shanyinpro.app.MessageHandler;

public abstract class HandlerActivity extends BaseActivity {

    public static MessageHandler mainHandler = new MessageHandler(Looper.getMainLooper());

    private static HandlerActivity listenerOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachHandler();
    }

    @Override
    protected void onDestroy() {
        if (listenerOwner == this) {
            listenerOwner = null;
            // A no-op listener replaces the one that points at this activity, so later messages
            // are dropped instead of reaching a destroyed instance.
            mainHandler.setListener(new MessageHandler.MessageListener() {
                @Override
                public void onMessage(Message msg) {
                }
            });
        }
        super.onDestroy();
    }

    private void attachHandler() {
        listenerOwner = this;
        mainHandler.setListener(new MessageHandler.MessageListener() {
            @Override
            public void onMessage(Message msg) {
                handleMessage(msg);
            }
        });
    }

    protected abstract void handleMessage(Message msg);
}
