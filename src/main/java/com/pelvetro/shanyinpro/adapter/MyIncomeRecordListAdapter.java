/*
 * Binds each MyIncomeEntity to a row with its type, creation time, accAmt value and amount.
 */
package com.pelvetro.shanyinpro.adapter;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.OrderItemBaseBinding;
import com.pelvetro.shanyinpro.entity.MyIncomeEntity;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class MyIncomeRecordListAdapter extends BaseAdapter<MyIncomeEntity> {
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.myincome_record_item;
    }

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        OrderItemBaseBinding item = (OrderItemBaseBinding)holder.getBinding();
        item.typeView.setText(getItemAt(position).getType());
        item.createTimeView.setText(getItemAt(position).getCreateTime());
        // accAmt is shown with a leading plus sign, for example "12.50" becomes "+12.50", while
        // the amount beside it gets no prefix.
        item.accAmtView.setText("+" + getItemAt(position).getAccAmt());
        item.tradeAmountView.setText(getItemAt(position).getAmount());
    }
}
