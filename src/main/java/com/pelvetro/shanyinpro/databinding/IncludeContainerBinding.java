package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Base binding for the identity authentication screen. It only holds the bindings of its
 * two included layouts: the form (auth_unauth_layout) and the status (auth_status_layout).
 */
public abstract class IncludeContainerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final IdentityAuthBaseBinding authUnauthLayout;
    @NonNull
    public final ReauthBaseBinding authStatusLayout;

    /**
     * Both included bindings are registered as contained, so their rebinds run through this one.
     */
    protected IncludeContainerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , IdentityAuthBaseBinding authUnauthLayout, ReauthBaseBinding authStatusLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.authUnauthLayout = authUnauthLayout;
        setContainedBinding(this.authUnauthLayout);
        this.authStatusLayout = authStatusLayout;
        setContainedBinding(this.authStatusLayout);
    }
}
