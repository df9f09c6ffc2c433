/*
 * Keeps the re-authenticate button, the status image and the three text views of the status block
 * as public final fields, each assigned once from the views the subclass supplies.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base binding for the authentication status block (auth_status_layout), included by the
 * authentication screen.
 */
public abstract class ReauthBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button btnReauth;
    @NonNull
    public final ImageView imgAuthStatus;
    @NonNull
    public final TextView tvAuthStatus;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSid;

    /**
     * Order as ReauthBinding passes them: btn_reauth, img_1, txt_info, txt_name, txt_sid.
     */
    protected ReauthBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Button btnReauth, ImageView imgAuthStatus, TextView tvAuthStatus, TextView tvName, TextView tvSid) {
        // The three TextView parameters share a type, so passing them in the wrong order still
        // compiles and puts text in the wrong view.
        super(bindingComponent, root, localFieldCount);
        this.btnReauth = btnReauth;
        this.imgAuthStatus = imgAuthStatus;
        this.tvAuthStatus = tvAuthStatus;
        this.tvName = tvName;
        this.tvSid = tvSid;
    }
}
