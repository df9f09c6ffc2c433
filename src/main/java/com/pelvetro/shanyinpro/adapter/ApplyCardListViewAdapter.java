/*
 * Binds apply-card rows in which each banner image spans the screen width minus 32 pixels, with a
 * height of one third of that width. The image is loaded by Glide from the entry's image resource
 * ID. The screen width is measured once, when the adapter is constructed.
 */
package com.pelvetro.shanyinpro.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.ApplyCardBinding;
import com.pelvetro.shanyinpro.entity.ApplyCardEntity;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class ApplyCardListViewAdapter extends BaseAdapter<ApplyCardEntity> {

    //获取屏幕的宽
    private int screenWidth;
    /**
     * Reads the default display width once. Rows bound later keep this value even if the window
     * size changes.
     */
    public ApplyCardListViewAdapter(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;// 获取屏幕分辨率宽度
    }

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        ApplyCardBinding binding = (ApplyCardBinding)holder.getBinding();
        //重置图片大小
        ViewGroup.LayoutParams params = binding.applyCardIcon.getLayoutParams();
        // 宽度为屏幕宽度减去32个像素
        params.width = screenWidth-32;
        //图片显示大小为合适的width的1/3
        params.height = (screenWidth-32)/3;
        // For a 1080-pixel-wide screen, the image is 1048 wide and 349 tall, since integer
        // division drops the fraction.
        binding.applyCardIcon.setLayoutParams(params);
        //根据资源ID加载图片
        Glide.with(binding.getRoot().getContext())
                .load(getItem(position).getImageId())
                .into(binding.applyCardIcon);
        // Applies the binding changes at once, so the row is drawn with this item's values.
        binding.executePendingBindings();
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.list_item_apply_cardall_list;
    }
}
