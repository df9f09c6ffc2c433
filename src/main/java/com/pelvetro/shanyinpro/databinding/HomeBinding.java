/*
 * Exposes the home screen's views and its included header binding as final fields, filled by a
 * subclass that has already located them. The constructor stores each reference and registers the
 * header binding as contained in this one, which links the child's rebinds to this parent.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvetro.shanyinpro.utils.MyListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public abstract class HomeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final HeaderBinding headerBinding;

    @NonNull
    public final ImageView img2;

    @NonNull
    public final MyListView listView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final PtrClassicFrameLayout ptrFrame;

    @NonNull
    public final RelativeLayout contentLayout;

    protected HomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout headerLayout,
            HeaderBinding headerBinding, ImageView img2, MyListView listView, RecyclerView recyclerView, PtrClassicFrameLayout ptrFrame,
            RelativeLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.headerBinding = headerBinding;
        // Passes the field, so the assignment above must come first. Doing it here links the
        // header for every subclass without repeating the call.
        setContainedBinding(this.headerBinding);
        this.img2 = img2;
        this.listView = listView;
        this.recyclerView = recyclerView;
        this.ptrFrame = ptrFrame;
        this.contentLayout = contentLayout;
    }
}
