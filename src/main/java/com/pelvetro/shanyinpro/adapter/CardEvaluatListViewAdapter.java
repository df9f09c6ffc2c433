/*
 * Binds card evaluation records into rows showing the card number, a formatted evaluation time and
 * a result label. It also attaches a click action chosen from the record's result and code: a
 * message dialog, a result web page or a fixed failure dialog. The owning activity is kept so that
 * rows can show its dialogs and start WebActivity.
 */
package com.pelvetro.shanyinpro.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.myaccount.CardCommentTestActivity;
import com.pelvetro.shanyinpro.activity.webs.WebActivity;
import com.pelvetro.shanyinpro.databinding.ListItemCardEvaluatBinding;
import com.pelvetro.shanyinpro.entity.QueryCardEvaluateBean;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class CardEvaluatListViewAdapter extends BaseAdapter<QueryCardEvaluateBean> {
    CardCommentTestActivity activity;
    public CardEvaluatListViewAdapter(CardCommentTestActivity activity) {
        this.activity=activity;

    }

    @Override
    public void onBindItem(BindingHolder holder, final int position) {
        ListItemCardEvaluatBinding binding = (ListItemCardEvaluatBinding) holder.getBinding();
        binding.cardNumberTv.setText("信用卡卡号:  "+getItem(position).getCardNum());
        // The time is split at character offsets 4, 6, 8, 10, 12 and 14 into year, month, day,
        // hour, minute and second. A string shorter than 14 characters makes substring throw
        // StringIndexOutOfBoundsException.
        String time=getItem(position).getEvaluatTime();
        String year=time.substring(0,4)+"年";
        String month=time.substring(4,6)+"月";
        String day=time.substring(6,8)+"日  ";
        String h=time.substring(8,10)+":";
        String m=time.substring(10,12)+":";
        String s=time.substring(12,14);

        binding.evaluateTimeTv.setText(year+month+day+h+m+s);
        // For result "0", the row first gets the failure label and a dialog with the record's own
        // message. If its code is also "0000", both are replaced: the label becomes success and a
        // tap opens the record's URL.
        if (getItem(position).getResult().equals("0")){
            binding.resultTv.setText("失败");
            binding.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showDialog(getItem(position).getMsg(),false);
                }
            });

            if (getItem(position).getCode().equals("0000")){
                binding.resultTv.setText("成功");
                binding.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The title extra and the record's url are passed to WebActivity, started
                        // from the activity.
                        Intent intent=new Intent(binding.getRoot().getContext(), WebActivity.class);
                        intent.putExtra("title","结果查询");
                        intent.putExtra("url",getItem(position).getUrl());
                        activity.startActivity(intent);
                    }
                });
            }



        }else if (getItem(position).getResult().equals("1")){
            binding.resultTv.setText("失败");
            binding.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showDialog("数据获取失败，请联系客服",false);
                }
            });

        }
        // Flushes the binding changes so the row is drawn with this record's values.
        binding.executePendingBindings();
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.list_item_card_evaluat_list;
    }
}
