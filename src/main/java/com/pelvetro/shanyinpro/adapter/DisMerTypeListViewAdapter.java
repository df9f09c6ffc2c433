/*
 * Binds merchants to rows that show the merchant name, a discount badge and a button that opens
 * DisLifeRingActivity. The amount comes in through the constructor and the MCC value through
 * setMccValue. Both are read only when the button is clicked, and are passed on as intent extras
 * along with the merchant's bank id.
 */
package com.pelvetro.shanyinpro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.transation.DisLifeRingActivity;
import com.pelvetro.shanyinpro.databinding.ButtonItemBinding;
import com.pelvetro.shanyinpro.entity.MerchantModel;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

import java.util.Random;

public class DisMerTypeListViewAdapter extends BaseAdapter<MerchantModel>{
    private String amount;
    private String mccValue;

    public DisMerTypeListViewAdapter(Activity activity, String amount){
        this.amount = amount;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_dis_mertype_list;
    }

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        ButtonItemBinding item = (ButtonItemBinding) holder.getBinding();
        item.snameTv.setText(getItemAt(position).getbankMerName());
        // A new Random picks one of the five badge images on every bind, so the same row can show
        // a different badge after it scrolls away and back.
        Random rand = new Random();
        int index = rand.nextInt(5);
        int dieResources[] = {R.mipmap.sale_discount_95,R.mipmap.sale_discount_88,R.mipmap.sale_discount_85,R.mipmap.sale_discount_75,R.mipmap.sale_discount_65};
        Glide.with(item.getRoot().getContext())
                .load(dieResources[index])
                .into(item.zheImg);


        // The listener is replaced on every bind, so a recycled row always sends the merchant at
        // its current position.
        item.linkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View v) {
                Intent intent = new Intent(item.getRoot().getContext(), DisLifeRingActivity.class);
                // mccValue is read at click time, so a value set after binding is still sent;
                // until setMccValue is called it is null.
                intent.putExtra("mccValue", mccValue);
                intent.putExtra("amount", amount);
                intent.putExtra("freeMhtCode", getItemAt(position).getbankMerId());
                item.getRoot().getContext().startActivity(intent);
            }
        });
        item.executePendingBindings();
    }

    public void setMccValue(String mccValue){
        this.mccValue = mccValue;
    }

}
