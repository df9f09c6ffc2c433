/*
 * Binds each MCC entry to a list row that shows its name and an icon, which is looked up by
 * resource name among the app's mipmap resources and loaded through Glide.
 */
package com.pelvetro.shanyinpro.adapter;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.DismissItemBinding;
import com.pelvetro.shanyinpro.entity.MccValue;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class DisMccListViewAdapter extends BaseAdapter<MccValue>{
    public DisMccListViewAdapter(Activity activity){
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_dis_mcc_list;
    }

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        DismissItemBinding item = (DismissItemBinding) holder.getBinding();
        item.dismissTv.setText(getItemAt(position).getMccName());
        // The resource name is "iv_mcc" followed by the code, so code 5411 looks up mipmap
        // iv_mcc5411; getIdentifier returns 0 when no such resource exists.
        String iconUrl = "iv_mcc"+getItemAt(position).getMccCode();
        int id = item.getRoot().getContext().getResources().getIdentifier(iconUrl, "mipmap", item.getRoot().getContext().getPackageName());
        Glide.with(item.getRoot().getContext())
                .load(id)
                .into(item.dismissImg);
        item.executePendingBindings();
    }
}
