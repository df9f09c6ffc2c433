/*
 * Holds final, non-null references to six views of one layout, including an AddressSelector, so
 * callers reach them without lookups by id. A subclass locates the views, casts them and passes
 * them to the protected constructor, which stores each one once.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mic.adressselectorlib.AddressSelector;

public abstract class AddressSelectBinding extends ViewDataBinding {

    @NonNull
    public final AddressSelector addressSelector;
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final TextView cityNameView;
    @NonNull
    public final TextView okText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView refreshIcon;

    /**
     * The views are matched only by position, so swapping the two TextView arguments still
     * compiles but stores okText and cityNameView the wrong way round.
     */
    protected AddressSelectBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AddressSelector addressSelector, LinearLayout backLayout, TextView cityNameView, TextView okText, ProgressBar progressBar,
            ImageView refreshIcon) {
        super(bindingComponent, root, localFieldCount);
        this.addressSelector = addressSelector;
        this.backLayout = backLayout;
        this.cityNameView = cityNameView;
        this.okText = okText;
        this.progressBar = progressBar;
        this.refreshIcon = refreshIcon;
    }
}
