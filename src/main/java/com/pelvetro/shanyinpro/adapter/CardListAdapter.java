/*
 * Binds each TradeCard to list_item_cardlist through its data-binding variable; the layout's
 * expressions decide what is displayed.
 */
package com.pelvetro.shanyinpro.adapter;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.TradeCardItemBinding;
import com.pelvetro.shanyinpro.entity.TradeCard;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class CardListAdapter extends BaseAdapter<TradeCard> {

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        TradeCardItemBinding binding = (TradeCardItemBinding) holder.getBinding();
        binding.setTradeCard(getItem(position));
        // Applies the variable at once instead of on the next frame, so a recycled row never shows
        // the previous card.
        binding.executePendingBindings();
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.list_item_cardlist;
    }

}
