/*
 * Shows the alert text of a push notification on a simple screen whose OK button finishes it.
 */
package com.pelvetro.shanyinpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

import cn.jpush.android.api.JPushInterface;

public class NotificationActivity extends Activity {

    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        messageView = (TextView) findViewById(R.id.txt_msg);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationActivity.this.finish();
            }
        });
        // The extras come from the JPush intent, and EXTRA_ALERT holds the text placed in the
        // message view.
        if(getIntent()!=null){
            Bundle bundle=getIntent().getExtras();
            String title=bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String message=bundle.getString(JPushInterface.EXTRA_ALERT);
            String extra=bundle.getString(JPushInterface.EXTRA_MESSAGE);
            messageView.setText(message);
        }
    }

}
