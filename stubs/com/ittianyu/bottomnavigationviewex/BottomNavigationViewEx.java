// Stand-in for com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx (not served by any
// registry). Written from the app's callers only, on the public API of the support library's
// BottomNavigationView.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.view.Menu;

/**
 * BottomNavigationView with switches for the shifting look and selection by position.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    private boolean animationEnabled = true;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The support view has no public switch for its selection animation, so the value is only
     * kept.
     */
    public void enableAnimation(boolean enable) {
        animationEnabled = enable;
    }

    /**
     * Off shows the labels of all items at all times; on lets the view choose.
     */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /**
     * Off keeps the items from sliding sideways when one is selected.
     */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /**
     * Selects the menu item at index, as a tap would (the selection listener is called). An index
     * outside the menu is ignored.
     */
    public void setCurrentItem(int index) {
        Menu menu = getMenu();
        if (index < 0 || index >= menu.size()) {
            return;
        }
        setSelectedItemId(menu.getItem(index).getItemId());
    }
}
