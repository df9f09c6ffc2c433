/*
 * Binds a bank account row from three inputs: the account entity, a selected flag and a
 * change-card listener. Each setter stores its value, ORs its own dirty bit under the instance
 * lock and requests a rebind. executeBindings then snapshots and clears the bits and updates only
 * the views whose inputs changed; bit 0x8 stands for a full rebind that touches all of them. The
 * change button's visibility follows selected, and its click goes through one reused
 * ChangeCardClickListener that carries the current listener and account.
 */
package com.pelvetro.shanyinpro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.adapter.MyBankAccuntListViewAdapter;
import com.pelvetro.shanyinpro.entity.BankAccountEntity;
import com.pelvetro.shanyinpro.utils.InputUtils;

/**
 * Binding for list_item_my_account_cardlist. Slots 1 to 3 show bank name, masked account code and
 * real name; slot 4 is the change button; avatar_img is slot 5.
 */
public class BankAccountItemBinding2 extends BankAccountItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.avatar_img, 5);
    }

    /**
     * Dirty bits: 0x1 bankAccount, 0x2 selected, 0x4 listener, 0x8 full rebind.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView bankNameText;
    @NonNull
    private final TextView accountCodeText;
    @NonNull
    private final TextView realNameText;
    @NonNull
    private final Button changeButton;

    // cached click listener, reused across rebinds
    private ChangeCardClickListener changeListener;

    public BankAccountItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 is one past avatar_img's slot 5. Slot 0 is the root and slots 1 to 4 are the
        // bound texts and button, which mapBindings fills without an entry in VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private BankAccountItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bankNameText = (TextView) bindings[1];
        this.bankNameText.setTag(null);
        this.accountCodeText = (TextView) bindings[2];
        this.accountCodeText.setTag(null);
        this.realNameText = (TextView) bindings[3];
        this.realNameText.setTag(null);
        this.changeButton = (Button) bindings[4];
        this.changeButton.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial -1 with 0x8, so the first pass binds texts,
        // visibility and click handler from whatever values have been set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
        // 1 is bankAccount in the mapper's BR names; selected and listener have no id there.
        if (1 == variableId) {
            // A null account is accepted. Any other non-BankAccountEntity value throws
            // ClassCastException here.
            setBankAccount((BankAccountEntity) variable);
        } else {
            // Returning false tells the caller this id is not handled. selected and listener can
            // only be set through their own setters.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBankAccount(@Nullable BankAccountEntity bankAccount) {
        this.bankAccount = bankAccount;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Only bankAccount fires a property change. selected and listener update their views but
        // notify no observers.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable MyBankAccuntListViewAdapter.OnChangeCardListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BankAccountEntity bankAccount = this.bankAccount;
        boolean selected = this.selected;
        MyBankAccuntListViewAdapter.OnChangeCardListener listener = this.listener;
        String bankName = null;
        String maskedAccountCode = null;
        String realName = null;
        int changeVisibility = 0;
        ChangeCardClickListener changeClickListener = null;

        // 0x9 means bankAccount (0x1) or a full rebind (0x8). With a null account all three texts
        // stay null, and maskMiddle receives null.
        if ((dirtyFlags & 0x9L) != 0) {
            String accountCode = null;
            if (bankAccount != null) {
                bankName = bankAccount.getBankName();
                accountCode = bankAccount.getAccountCode();
                realName = bankAccount.getRealName();
            }
            maskedAccountCode = InputUtils.maskMiddle(accountCode);
        }
        // 0xa means selected (0x2) or a full rebind (0x8). true gives VISIBLE and false gives
        // GONE.
        if ((dirtyFlags & 0xaL) != 0) {
            changeVisibility = selected ? View.VISIBLE : View.GONE;
        }
        // 0xd covers bankAccount, listener and full rebind, because the handler depends on both
        // inputs. For example, if only the listener changed, the flags are 0x4 and 0x4 & 0xd is
        // nonzero, so the handler is rebuilt while the texts are skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            // The click needs both the listener and the row's account.
            if (listener != null && bankAccount != null) {
                // One handler is created lazily and then reused, with setValue overwriting its two
                // fields on each pass.
                if (this.changeListener == null) {
                    this.changeListener = new ChangeCardClickListener();
                }
                changeClickListener = this.changeListener.setValue(listener, bankAccount);
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.bankNameText, bankName);
            TextViewBindingAdapter.setText(this.accountCodeText, maskedAccountCode);
            TextViewBindingAdapter.setText(this.realNameText, realName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.changeButton.setVisibility(changeVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // When the listener or the account is null, changeClickListener stays null, so the
            // button's earlier handler is removed.
            this.changeButton.setOnClickListener(changeClickListener);
        }
    }

    /**
     * Calls listener.onChangeCard with the account bound when the row was last bound.
     */
    public static class ChangeCardClickListener implements View.OnClickListener {
        private MyBankAccuntListViewAdapter.OnChangeCardListener listener;
        private BankAccountEntity bankAccount;

        @Override
        public void onClick(View arg0) {
            // The fields are read at click time, so a click uses the pair stored by the most
            // recent pass.
            this.listener.onChangeCard(this.bankAccount);
        }

        public ChangeCardClickListener setValue(MyBankAccuntListViewAdapter.OnChangeCardListener listener,
                BankAccountEntity bankAccount) {
            this.listener = listener;
            this.bankAccount = bankAccount;
            // Returns itself so the pass can fill and assign the handler in one expression.
            return this;
        }
    }
}
