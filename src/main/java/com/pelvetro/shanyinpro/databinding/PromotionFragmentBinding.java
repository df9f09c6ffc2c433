/*
 * Binds the promotion screen layout to a PromotionFragment.PromotionClickHandler. onRemarkClick
 * becomes a click listener on secondaryText and onTipCloseClick becomes one on imageRoot. The
 * constructor maps fifteen slots, passes thirteen views to PromotionFragmentBindingBase, keeps the
 * root and imageRoot itself and calls invalidateAll. Setting the handler through setVariable or
 * setClickHandler marks bit 0x1 of dirtyFlags and requests a rebind, while invalidateAll sets bit
 * 0x2. executeBindings takes the flags under this object's lock and attaches the listeners when
 * either bit is set.
 */
package com.pelvetro.shanyinpro.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.mainfragment.PromotionFragment;

public class PromotionFragmentBinding extends PromotionFragmentBindingBase {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Ids fill slots 3 to 14. Slot 0 is the root, and slots 1 and 2, the two clickable views,
        // are not listed here.
        sViewsWithIds.put(R.id.barView, 3);
        sViewsWithIds.put(R.id.topLayout, 4);
        sViewsWithIds.put(R.id.title1, 5);
        sViewsWithIds.put(R.id.TV1, 6);
        sViewsWithIds.put(R.id.incomeTv, 7);
        sViewsWithIds.put(R.id.preTime, 8);
        sViewsWithIds.put(R.id.bandPosTipLL, 9);
        sViewsWithIds.put(R.id.store_house_ptr_frame, 10);
        sViewsWithIds.put(R.id.store_house_ptr_image_content, 11);
        sViewsWithIds.put(R.id.promotionTips, 12);
        sViewsWithIds.put(R.id.line1, 13);
        sViewsWithIds.put(R.id.myRecyclerView, 14);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * imageRoot is held only here, not in the base class; it receives the tip-close listener.
     */
    @NonNull
    private final ImageView imageRoot;

    /**
     * One cached stub per handler method, created on the first pass that has a handler and reused
     * on later passes.
     */
    private com.pelvetro.shanyinpro.databinding.PromotionFragmentBinding.PromotionClickListener promotionClickListener;
    private com.pelvetro.shanyinpro.databinding.PromotionFragmentBinding.PromotionSecondClickListener promotionSecondClickListener;

    private long dirtyFlags = -1L;

    public PromotionFragmentBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private PromotionFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor's parameters, so each slot index must
        // line up with its parameter; for example, slot 1 becomes secondaryText and slot 5 becomes
        // titleText.
        super(bindingComponent, root, 0
                , (TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[9]
                , (View) bindings[3]
                , (TextView) bindings[7]
                , (View) bindings[13]
                , (RecyclerView) bindings[14]
                , (TextView) bindings[8]
                , (TextView) bindings[1]
                , (TextView) bindings[12]
                , (in.srain.cube.views.ptr.PtrClassicFrameLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[4]
                , (TextView) bindings[5]
                , (android.widget.RelativeLayout) bindings[11]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageRoot = (ImageView) bindings[2];
        this.imageRoot.setTag(null);
        // Tags are cleared on the root and on the two views that get listeners; setRootTag then
        // records this binding on root.
        this.secondaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit. Handler changes use 0x1, so the two can be told apart
            // while both still pass the 0x3 mask.
            dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the binding variable id of the click handler
        if (3 == variableId) {
            setClickHandler((PromotionFragment.PromotionClickHandler) variable);
        } else {
            // Other ids are refused with a false result rather than an exception.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable PromotionFragment.PromotionClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Fires the property-change callbacks for id 3, then schedules executeBindings instead of
        // running it now.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Listener Stub Implementations
    public static class PromotionClickListener implements android.view.View.OnClickListener {

        private PromotionFragment.PromotionClickHandler value;

        public com.pelvetro.shanyinpro.databinding.PromotionFragmentBinding.PromotionClickListener setValue(PromotionFragment.PromotionClickHandler value) {
            this.value = value;
            // Returns null for a null handler, so the result can clear a view's listener directly.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // There is no null check here; executeBindings attaches this stub only after giving it
            // a non-null handler.
            this.value.onRemarkClick(arg0);
        }
    }
    public static class PromotionSecondClickListener implements android.view.View.OnClickListener {

        private PromotionFragment.PromotionClickHandler value;

        public com.pelvetro.shanyinpro.databinding.PromotionFragmentBinding.PromotionSecondClickListener setValue(PromotionFragment.PromotionClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTipCloseClick(arg0);
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are read and zeroed under the lock, so a handler set during the pass sets
            // them again and triggers another pass.
            this.dirtyFlags = 0;
        }
        com.pelvetro.shanyinpro.databinding.PromotionFragmentBinding.PromotionClickListener clickHandlerOnRemarkClickAndroidViewViewOnClickListener = null;
        PromotionFragment.PromotionClickHandler clickHandler = this.clickHandler;
        com.pelvetro.shanyinpro.databinding.PromotionFragmentBinding.PromotionSecondClickListener clickHandlerOnTipCloseClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



            // When the handler is null, both locals stay null and the views below are left with no
            // listener.
            if (clickHandler != null) {
                // read clickHandler::onRemarkClick
                clickHandlerOnRemarkClickAndroidViewViewOnClickListener = (promotionClickListener == null) ? (promotionClickListener = new PromotionClickListener()) : promotionClickListener;
                clickHandlerOnRemarkClickAndroidViewViewOnClickListener = clickHandlerOnRemarkClickAndroidViewViewOnClickListener.setValue(clickHandler);


                // read clickHandler::onTipCloseClick
                clickHandlerOnTipCloseClickAndroidViewViewOnClickListener = (promotionSecondClickListener == null) ? (promotionSecondClickListener = new PromotionSecondClickListener()) : promotionSecondClickListener;
                clickHandlerOnTipCloseClickAndroidViewViewOnClickListener = clickHandlerOnTipCloseClickAndroidViewViewOnClickListener.setValue(clickHandler);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a fresh binding with a handler set holds flags 0x3. After this pass they
            // are 0, and a later setClickHandler(null) gives 0x1, which removes both listeners.
            this.imageRoot.setOnClickListener(clickHandlerOnTipCloseClickAndroidViewViewOnClickListener);
            this.secondaryText.setOnClickListener(clickHandlerOnRemarkClickAndroidViewViewOnClickListener);
        }
    }
}
