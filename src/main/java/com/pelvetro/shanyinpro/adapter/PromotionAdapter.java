/*
 * Binds promotion tasks to rows with a claim button, a goal line and the amount still missing. The
 * button's state and label follow the task's cash status. A click is passed by position to the
 * listener set through setPromotionListener; without a listener, clicks do nothing.
 */
package com.pelvetro.shanyinpro.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.StateTextBinding;
import com.pelvetro.shanyinpro.entity.TaskCashs;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class PromotionAdapter extends BaseAdapter<TaskCashs>{

    private OnPromotionCompleteListener promotionListener;

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.promotion_item;
    }

    @Override
    public void onBindItem(BindingHolder holder, int position) {
        StateTextBinding binding = (StateTextBinding) holder.getBinding();
        TaskCashs item = getItemAt(position);
        // Status "1" enables the button with "claim X yuan", and "2" disables it with "claimed".
        // Any other value, null included, disables it but still shows the amount.
        if("1".equals(item.getCashStatus())){
            binding.stateBtn.setEnabled(true);
            binding.stateBtn.setText("领取" + item.getCashMoney() +"元");
        } else if("2".equals(item.getCashStatus())){
            binding.stateBtn.setEnabled(false);
            binding.stateBtn.setText("已领取");
        } else {
            binding.stateBtn.setEnabled(false);
            binding.stateBtn.setText("领取" + item.getCashMoney() +"元");
        }
        // Empty or null goal and reward amounts show as "--"; for example, a goal of 100 and a
        // reward of 5 read "刷满100 元奖励5 元".
        String str = "刷满" +
                (TextUtils.isEmpty(item.getRequireMoney()) ? "--" : item.getRequireMoney())+
                " 元奖励" +
                (TextUtils.isEmpty(item.getCashMoney()) ? "--" : item.getCashMoney()) + " 元";
        binding.stateBtn.setOnClickListener(v-> onPromotionClicked(position,v));
        binding.stateTv.setText(str);
        String str2 = "距离奖励还差" + item.getDiffNum() + " 元";
        SpannableStringBuilder style = new SpannableStringBuilder(str2);
        // The span colours the missing amount: for diffNum "30" the prefix is six characters, so
        // indexOf gives 6 and the span covers 6 to 8. diffNum must not be null, since length() is
        // called on it.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#F8962E")),
                str2.indexOf(item.getDiffNum()), str2.indexOf(item.getDiffNum())+item.getDiffNum().length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.stateMoneyLeftTv.setText(style);
        binding.executePendingBindings();
    }

    /**
     * Only the position is forwarded; the clicked view is not used.
     */
    private void onPromotionClicked(int position, View v){
        // 执行点击
        if(promotionListener != null){

            promotionListener.OnCompletePromotionClick(position);
        }
    }

    public void setPromotionListener(OnPromotionCompleteListener promotionListener){
        this.promotionListener = promotionListener;
    }

    public interface OnPromotionCompleteListener{
        public void OnCompletePromotionClick(int position);
    }
}
