/*
 * Builds the home screen binding from a layout with two included child layouts, one giving the
 * HeaderBinding and one an AdBannerBinding, and keeps both children in step with the parent.
 * Invalidation, pending checks, the lifecycle owner and executeBindings are each passed on to the
 * two children after the parent's own flags are handled. The header is the one observed field, in
 * slot 0, and a change on its field 0 sets dirty bit 0x1.
 */
package com.pelvetro.shanyinpro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.utils.MyListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeBindingImpl extends HomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;

    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // The ten slots are laid out as follows: 0 is the root frame, 1 and 2 hold the includes, 3
        // and 4 are the included bindings, and 5 to 9 are the views with ids. Each setIncludes
        // call names the containing slot first, so home_header inside slot 1 lands in slot 3 and
        // home_ad_layout inside slot 2 lands in slot 4.
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(10);
        INCLUDED_LAYOUTS.setIncludes(2, new String[] {"home_ad_layout"},
                new int[] {4}, new int[] {R.layout.home_ad_layout});
        INCLUDED_LAYOUTS.setIncludes(1, new String[] {"home_header"},
                new int[] {3}, new int[] {R.layout.home_header});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.img2, 5);
        VIEW_IDS.put(R.id.store_house_ptr_frame, 6);
        VIEW_IDS.put(R.id.store_house_ptr_image_content, 7);
        VIEW_IDS.put(R.id.myRecyclerView, 8);
        VIEW_IDS.put(R.id.list, 9);
    }

    @NonNull
    private final FrameLayout rootFrame;

    @NonNull
    private final LinearLayout rootContent;

    @Nullable
    private final AdBannerBinding adBinding;

    private long dirtyFlags = -1L;

    public HomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The observed-field count of 1 matches the single case in onFieldChange. Slot 2, which
        // holds the ad include, becomes headerLayout.
        super(bindingComponent, root, 1, (LinearLayout) bindings[2], (HeaderBinding) bindings[3], (ImageView) bindings[5],
                (MyListView) bindings[9], (RecyclerView) bindings[8], (PtrClassicFrameLayout) bindings[6],
                (RelativeLayout) bindings[7]);

        this.headerLayout.setTag(null);

        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);

        this.rootContent = (LinearLayout) bindings[1];
        this.rootContent.setTag(null);

        // The parent class has no field for the ad binding, so it is kept here and registered as
        // contained, like the header.
        this.adBinding = (AdBannerBinding) bindings[4];
        setContainedBinding(this.adBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation, leaving bit 0x1 for the header changes recorded
            // in onHeaderChanged.
            dirtyFlags = 0x2L;
        }
        headerBinding.invalidateAll();
        adBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked after the own flags, so pending work in either include makes the
        // whole screen report pending work.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (adBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        adBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onHeaderChanged((HeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderChanged(HeaderBinding HeaderBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // After clearing its own flags, the parent sets no view values itself. It runs the
        // header's bindings and then the ad's.
        executeBindingsOn(headerBinding);
        executeBindingsOn(adBinding);
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }


}
