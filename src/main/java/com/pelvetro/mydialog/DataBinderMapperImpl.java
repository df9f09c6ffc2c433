/*
 * Resolves data-binding layouts to their generated binding classes for two dialog layouts. A
 * static SparseIntArray turns a layout resource id into a local code, 1 or 2. getDataBinder then
 * checks that the root view's tag equals the expected "layout/<name>_0" string before it
 * constructs the binding. getLayoutId does the reverse lookup from a tag to a resource id.
 * collectDependencies chains in the base adapters mapper.
 */
package com.pelvetro.mydialog;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.pelvetro.mydialog.binding.ConfirmDialogBinding;
import com.pelvetro.mydialog.binding.ProgressDialogBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for keys it does not hold, so 0
     * means "not one of ours".
     */
    private static final int LAYOUT_CONFIRMFRAGMENTDIALOG = 1;

    private static final int LAYOUT_DIALOGPROGRESS = 2;

    private static final SparseIntArray layoutIds = new SparseIntArray(2);

    /**
     * Nested holder: its map is filled by the static initializer on the first call to getLayoutId,
     * not when the outer class loads.
     */
    private static class LayoutTagMap {
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);

        static {
            tagToLayoutId.put("layout/confirm_fragment_dialog_0", R.layout.confirm_fragment_dialog);
            tagToLayoutId.put("layout/dialog_progress_0", R.layout.dialog_progress);
        }
    }

    static {
        layoutIds.put(R.layout.confirm_fragment_dialog, LAYOUT_CONFIRMFRAGMENTDIALOG);
        layoutIds.put(R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout resource that is not registered gives 0 and falls through to the null return
        // below.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A registered layout whose root view has no tag is treated as an error, not as a
            // miss.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_CONFIRMFRAGMENTDIALOG: {
                    // The tag must match exactly. For example, a view tagged
                    // "layout/dialog_progress_0" but requested with the confirm layout id throws
                    // IllegalArgumentException.
                    if ("layout/confirm_fragment_dialog_0".equals(tag)) {
                        return new ConfirmDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for confirm_fragment_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGPROGRESS: {
                    if ("layout/dialog_progress_0".equals(tag)) {
                        return new ProgressDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty views array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        // No branch builds a binding from several views. A registered layout only has its first
        // view's tag checked: a missing tag throws, and otherwise the method returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same result as a tag that is not in the map.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only id 0 is registered, so SparseArray.get returns null for every other id.
        String tmpVal = BrIdMap.brIdNames.get(id);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The base adapters mapper from the data binding library is the only dependency listed.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class BrIdMap {
        static final SparseArray<String> brIdNames = new SparseArray<String>(2);

        static {
            brIdNames.put(0, "_all");
        }
    }
}
