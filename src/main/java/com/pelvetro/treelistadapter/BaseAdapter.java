package com.pelvetro.treelistadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T whose rows are data-binding layouts. Subclasses name the
 * layout for a view type and fill the binding in onBindItem.
 * <p>
 * setData keeps the given list itself (no copy), so callers that change that list later and call
 * notifyDataSetChanged see the change.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BindingHolder> {

    private List<T> data = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;

    /**
     * Layout resource for the given view type (see getItemViewType).
     */
    public abstract int getLayoutId(int viewType);

    /**
     * Fills the row at position. Runs after the item click listeners are set, so a subclass may
     * replace them on its own views.
     */
    public abstract void onBindItem(BindingHolder holder, int position);

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                getLayoutId(viewType), parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        // The item is captured here, so a click after later removals still reports this row's item.
        final T item = getItem(position);
        View root = holder.getBinding().getRoot();
        root.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
        root.setOnLongClickListener(v -> {
            if (onItemLongClickListener == null) {
                return false;
            }
            onItemLongClickListener.onItemLongClick(item);
            return true;
        });
        onBindItem(holder, position);
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public T getItemAt(int position) {
        return getItem(position);
    }

    public T getItemData(int position) {
        return getItem(position);
    }

    /**
     * Shows the given list (kept, not copied) and refreshes all rows. Null means empty.
     */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setItems(List<T> items) {
        setData(items);
    }

    public List<T> getItems() {
        return getData();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.onItemLongClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(T data);
    }
}
