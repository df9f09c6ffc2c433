// Stand-in for android.viewbinding.ViewBinding from com.android.databinding:viewbinding, which no
// registry serves. The data binding runtime's ViewDataBinding implements it.
package android.viewbinding;

import android.view.View;

/**
 * A binding that owns a view tree.
 */
public interface ViewBinding {

    /**
     * The outermost view of the bound layout.
     */
    View getRoot();
}
