/*
 * Holds one notice and makes it Parcelable, so it can be put into a Bundle or an Intent.
 * writeToParcel writes the five strings in a fixed order and the Parcel constructor reads them
 * back in that same order. That order is the only link between the two, so a field added to one
 * must be added to the other at the same position. CREATOR is the entry point Android uses to
 * rebuild single notices and arrays of them.
 */
package com.pelvetro.shanyinpro.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice to the user. contentType says how content is shown ("1"/"3" text, "2" web address);
 * id is the key of its read state in the preferences.
 */
public class Notice implements Parcelable {
    private String id;
    private String title;
    private String time;
    private String content;
    private String contentType;

    public Notice() {
    }

    /**
     * Reads in the order writeToParcel wrote them: id, title, time, content, contentType. Swapping
     * two of these lines would silently swap the values.
     */
    protected Notice(Parcel in) {
        id = in.readString();
        title = in.readString();
        time = in.readString();
        content = in.readString();
        contentType = in.readString();
    }

    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel in) {
            return new Notice(in);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(time);
        dest.writeString(content);
        dest.writeString(contentType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
