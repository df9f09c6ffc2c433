/*
 * Binds notices to rows with title and time, and shows an unread label for any notice not yet
 * marked read in stored preferences.
 */
package com.pelvetro.shanyinpro.adapter;

import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.MessageItemBinding;
import com.pelvetro.shanyinpro.entity.Notice;
import com.pelvetro.shanyinpro.utils.PrefsUtils;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class NoticeAdapter extends BaseAdapter<Notice> {
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_notice;
    }

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        MessageItemBinding binding = (MessageItemBinding) holder.getBinding();
        binding.titleText.setText(getItemAt(position).getTitle());
        binding.timeText.setText(getItemAt(position).getTime());
        // The read flag is stored under the notice id as key and defaults to false, so a notice
        // that was never marked shows as unread; the cast expects the stored value to be a
        // Boolean.
        boolean read = (Boolean)PrefsUtils.getValue(binding.getRoot().getContext(), getItemAt(position).getId(), false);
        if (read) {
            binding.unReadText.setVisibility(View.GONE);
        } else {
            binding.unReadText.setVisibility(View.VISIBLE);
        }
    }
}
