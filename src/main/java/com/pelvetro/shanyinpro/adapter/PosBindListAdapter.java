/*
 * Binds each PosBindEntity to a row labelled with its csn and sn values.
 */
package com.pelvetro.shanyinpro.adapter;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.IdCardBaseBinding;
import com.pelvetro.shanyinpro.entity.PosBindEntity;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class PosBindListAdapter extends BaseAdapter<PosBindEntity> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.mypos_list_item_pos;
    }

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        IdCardBaseBinding item = (IdCardBaseBinding)holder.getBinding();
        // Labels are prepended as plain text, so csn "A1" shows as "csn:A1", and through string
        // concatenation a null value shows as "csn:null".
        item.nameView.setText("csn:" + getItemAt(position).getCsn());
        item.snView.setText("sn:" + getItemAt(position).getSn());
    }
}
