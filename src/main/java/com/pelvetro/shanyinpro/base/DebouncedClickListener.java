/*
 * Click listener that passes a click on to onDebouncedClick only when more than 1000 ms have
 * passed since the last click it passed on. Each instance keeps its own timestamp.
 */
package com.pelvetro.shanyinpro.base;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;
    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();
//        一秒内不能重复点击
        if(time - lastClickTime > 1000){
            lastClickTime =time;
            onDebouncedClick(v);
        }
    }
    public abstract void onDebouncedClick(View v);
}
