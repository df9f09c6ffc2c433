/*
 * Answers the data-binding runtime's mapper lookups for this module: the binder and layout lookups
 * find nothing, BR ids are named from a small static table, and collectDependencies hands back the
 * base-adapters mapper so the runtime can ask it as well.
 */
package com.pelvetro.treelistadapter;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-binding mapper of the treelistadapter module. The module has no binding layouts of its
 * own, so every lookup answers "not handled here" (null or 0).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Looks the id up in BrIdMap; only id 0 has a name, so SparseArray.get yields null for any
        // other id.
        return BrIdMap.brIdNames.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class BrIdMap {
        /**
         * Capacity 1 matches the single entry put below.
         */
        static final SparseArray<String> brIdNames = new SparseArray<String>(1);

        static {
            brIdNames.put(0, "_all");
        }
    }
}
