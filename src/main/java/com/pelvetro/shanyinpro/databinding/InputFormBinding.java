/*
 * Gives typed access to the twelve views of an input form: four EditTexts, two ImageViews, two
 * TextViews, two LinearLayouts, a Button and a plain View. A subclass locates the views and passes
 * them to the protected constructor, which stores each in a final, non-null field. Nothing here
 * binds data or reacts to changes, so all reading and writing of values goes through these fields.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class InputFormBinding extends ViewDataBinding {
    @NonNull
    public final EditText addressInput;

    @NonNull
    public final ImageView clearInput;

    @NonNull
    public final LinearLayout inputContainer;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final ImageView phoneClearIcon;

    @NonNull
    public final TextView codeLabel;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final LinearLayout codeContainer;

    @NonNull
    public final TextView submitLabel;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final View divider;

    @NonNull
    public final EditText nameInput;

    /**
     * The views are matched only by position. Same-typed arguments, such as the four EditTexts or
     * the two ImageViews, can be swapped without a compile error and then refer to the wrong
     * views.
     */
    protected InputFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, EditText addressInput,
            ImageView clearInput, LinearLayout inputContainer, EditText phoneInput, ImageView phoneClearIcon, TextView codeLabel,
            EditText codeInput, LinearLayout codeContainer, TextView submitLabel, Button submitButton, View divider,
            EditText nameInput) {
        super(bindingComponent, root, localFieldCount);
        this.addressInput = addressInput;
        this.clearInput = clearInput;
        this.inputContainer = inputContainer;
        this.phoneInput = phoneInput;
        this.phoneClearIcon = phoneClearIcon;
        this.codeLabel = codeLabel;
        this.codeInput = codeInput;
        this.codeContainer = codeContainer;
        this.submitLabel = submitLabel;
        this.submitButton = submitButton;
        this.divider = divider;
        this.nameInput = nameInput;
    }
}
