/*
 * Binds the guide indicator layout: the ImageIndicatorView and intro image ids map to slots 1 and
 * 2, and mapBindings fills a three-slot array with the RelativeLayout root in slot 0. The private
 * constructor passes the indicator and then the image to AbstractGuideIndicateBinding. No variable
 * or observable field is bound, so the only state is a dirty flag that invalidateAll sets,
 * executeBindings clears and hasPendingBindings reads, each under the object lock.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.widgets.ImageIndicatorView;

public class GuideIndicateBinding extends AbstractGuideIndicateBinding {

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.guide_indicate_view, 1);
        viewsWithIds.put(R.id.guideIntroImg, 2);
    }

    private long dirtyFlags = -1;

    public GuideIndicateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private GuideIndicateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to the app's ImageIndicatorView, so the view with that id in the layout
        // must be of that class or the cast throws ClassCastException.
        super(bindingComponent, root, 0
                , (ImageIndicatorView) bindings[1], (ImageView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false, as no observable field is registered when the local field count is 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
