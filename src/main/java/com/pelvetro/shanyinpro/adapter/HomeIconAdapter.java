/*
 * Fills the home menu grid with icon cells sized from ScreenMetrics. Each item's icon comes either
 * from a web address through Glide or from a mipmap resource named by the same field. A null item
 * gives a blank cell. Items with an index id are handed to bindIndexId, which subclasses override.
 */
package com.pelvetro.shanyinpro.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.app.ScreenMetrics;
import com.pelvetro.shanyinpro.databinding.HomeMenuItemBinding;
import com.pelvetro.shanyinpro.entity.IconEntity;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class HomeIconAdapter extends BaseAdapter<IconEntity> {
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.gridview_item_main;
    }

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        HomeMenuItemBinding binding = (HomeMenuItemBinding)holder.getBinding();

        // Width derives from the screen width in dp, height from the screen width: with
        // screenWidthDp 190, density 3 and width 1080 this gives 120x270 px.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                (int)((ScreenMetrics.screenWidthDp-30)*ScreenMetrics.density)/4,
                ScreenMetrics.screenWidth/4);
        binding.menuItemRoot.setLayoutParams(layoutParams);

        binding.menuItemIcon.setLayoutParams(binding.menuItemIcon.getLayoutParams());

        IconEntity icon = getItemAt(position);
        if(icon != null){
            binding.menuItemText.setText(icon.getName());
            // Any icon value containing "http" is treated as a web address; the default icon shows
            // while loading and on failure.
            if (icon.getIconUrl().contains("http")) {
                Glide.with(binding.getRoot().getContext())
                        .load(icon.getIconUrl())
                        .placeholder(R.mipmap.ic_default_icon)
                        .error(R.mipmap.ic_default_icon)
                        .into(binding.menuItemIcon);
            } else {
                // Otherwise the value is taken as a mipmap resource name in this package;
                // getIdentifier returns 0 when no resource has that name.
                int id = binding.getRoot().getContext().getResources().
                        getIdentifier(icon.getIconUrl(), "mipmap", binding.getRoot().getContext().getPackageName());

                binding.menuItemIcon.setImageResource(id);
            }
            // Subclasses get the hook call only for items whose index id is non-empty.
            if(!TextUtils.isEmpty(icon.getIndexId())){
                bindIndexId(binding.menuItemRoot, icon.getIndexId());
            }
        }else{
            // A null item still clears the text and image, so a recycled cell shows nothing from
            // its previous item.
            binding.menuItemText.setText("");
            binding.menuItemIcon.setImageResource(R.color.colorWrite);
        }
    }

    // Hook for subclasses to bind an item's index id to its view
    public void bindIndexId(View v, String type){

    }
}
