/*
 * Holds the bank picker's search field and bank list. The subclass constructor sets both once from
 * the slots that mapBindings fills, and the fields are final, so the views cannot be swapped after
 * construction.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

/**
 * Base binding for the bank picker: the search field and the bank list.
 */
public abstract class BankSearchBinding extends ViewDataBinding {
    @NonNull
    public final EditText editSearch;
    @NonNull
    public final RecyclerView listBank;

    protected BankSearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, EditText editSearch, RecyclerView listBank) {
        super(bindingComponent, root, localFieldCount);
        this.editSearch = editSearch;
        this.listBank = listBank;
    }
}
