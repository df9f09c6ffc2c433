package com.pelvetro.shanyinpro.base;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.pelvetro.shanyinpro.app.MessageHandler;

public abstract class HandlerActivity extends BaseActivity {

    public static MessageHandler mainHandler = new MessageHandler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachHandler();
    }

    private void attachHandler() {
        mainHandler.setListener(new MessageHandler.MessageListener() {
            @Override
            public void onMessage(Message msg) {
                handleMessage2(msg);
            }
        });
    }

    protected abstract void handleMessage2(Message msg);
}
