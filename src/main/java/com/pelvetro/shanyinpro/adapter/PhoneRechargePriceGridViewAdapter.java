/*
 * Fills a grid of recharge price cells; each cell is sized from the screen width and labelled with
 * its price followed by 元 (yuan).
 */
package com.pelvetro.shanyinpro.adapter;

import android.widget.AbsListView;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.app.ScreenMetrics;
import com.pelvetro.shanyinpro.databinding.PriceBinding;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class PhoneRechargePriceGridViewAdapter extends BaseAdapter<String> {
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.gridview_item_phone_recharge_price;
    }

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        PriceBinding binding = (PriceBinding) holder.getBinding();
        // Four columns, each a quarter of the width less one pixel, with a height of 10/9 of that
        // quarter less one pixel: at width 1080 this gives 269 by 299 px.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ScreenMetrics.screenWidth/4-1,
                ((ScreenMetrics.screenWidth/4)*10/9)-1);
        binding.rootLayout.setLayoutParams(layoutParams);

        binding.priceText.setText(getItemAt(position) + "元");
    }
}
