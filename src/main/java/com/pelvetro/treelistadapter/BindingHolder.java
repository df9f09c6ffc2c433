package com.pelvetro.treelistadapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * View holder that keeps the data binding of its row. Callers cast getBinding() to the binding
 * class of the layout they returned from BaseAdapter.getLayoutId.
 */
public class BindingHolder extends RecyclerView.ViewHolder {
    private final ViewDataBinding binding;

    public BindingHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
