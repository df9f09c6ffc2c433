/*
 * Binds the authentication screen as a shell around two included bindings, the form and the status
 * view. mapBindings inflates both includes into slots 2 and 3 inside the container in slot 1. The
 * parent forwards its calls to them: invalidateAll, hasPendingBindings and setLifecycleOwner reach
 * both children, and executeBindings runs each child's pass after clearing the parent's own flag.
 * Changes reported by the children arrive through onFieldChange and set a lower dirty bit.
 */
package com.pelvetro.shanyinpro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvetro.shanyinpro.R;

/**
 * Binds activity_authentication. The two includes sit in a tagged LinearLayout (slot 1); their
 * bindings fill slots 2 and 3 and are observed as local fields 0 and 1.
 */
public class IncludeContainerBindingImpl extends IncludeContainerBinding {

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout includeContainer;
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    static {
        // The IncludedLayouts size matches the four binding slots, so include indexes 2 and 3 fit.
        includes = new IncludedLayouts(4);
        // The view in slot 1 holds both includes, in this order.
        includes.setIncludes(1, new String[] {"auth_unauth_layout", "auth_status_layout"},
                new int[] {2, 3},
                new int[] {R.layout.auth_unauth_layout, R.layout.auth_status_layout});
    }

    private long dirtyFlags = -1;

    public IncludeContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root 0, include container 1, the two included bindings 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private IncludeContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are declared, one per included binding, numbered 0 and 1 as
        // onFieldChange expects.
        super(bindingComponent, root, 2
                , (IdentityAuthBaseBinding) bindings[2], (ReauthBaseBinding) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includeContainer = (LinearLayout) bindings[1];
        this.includeContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The top bit means "rebind everything"; the lower bits are set by the includes.
            dirtyFlags = 0x4L;
        }
        // Both children are invalidated as well, so a full rebind of the screen also reruns both
        // included layouts' bindings.
        authUnauthLayout.invalidateAll();
        authStatusLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The parent's own flag is checked first; the children are asked only when that flag is
        // zero.
        if (authUnauthLayout.hasPendingBindings()) {
            return true;
        }
        if (authStatusLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each child gets the same owner, so the includes observe with the same lifecycle as this
        // binding.
        authUnauthLayout.setLifecycleOwner(lifecycleOwner);
        authStatusLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field i is include i; field id 0 means "all properties".
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        // Example: a change from the form with fieldId 0 on a cleared flag gives
                        // 0x0 | 0x1 = 0x1 and returns true; fieldId 5 returns false and sets
                        // nothing.
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Children run in include order, form first and then status, after the parent flag has
        // been cleared.
        executeBindingsOn(authUnauthLayout);
        executeBindingsOn(authStatusLayout);
    }
}
