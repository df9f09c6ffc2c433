package com.pelvetro.shanyinpro.entity;

/**
 * EventBus event that asks the main screen to switch tabs, e.g. "promotion" or "myincome".
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
