/*
 * Lists withdrawable entries grouped under date headers, with each element marked as a header or
 * an item by its type value. getItemViewType turns that value into a view type, getLayoutId picks
 * the shared trade record header layout or the withdrawable item layout, and onBindItem casts the
 * binding to match. Headers show their date key, or 本月 for the current month, through
 * formatRecordDate. Items show amount, checkout type, date and time, arrival money and a type
 * icon.
 */
package com.pelvetro.shanyinpro.adapter;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.HeadBaseBinding;
import com.pelvetro.shanyinpro.databinding.WithdrawAbleListItemBinding;
import com.pelvetro.shanyinpro.entity.PinnedSectionBean;
import com.pelvetro.shanyinpro.entity.WithdrawAbleEntity;
import com.pelvetro.shanyinpro.utils.DateUtils;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

import java.text.ParseException;
import java.util.Date;

public class WithdrawAbleListAdapter extends BaseAdapter<PinnedSectionBean<WithdrawAbleEntity>> {



    /**
     * The same numbers are used by getItemViewType, getLayoutId and onBindItem to choose a layout
     * and its binding.
     */
    public static int TYPE_HEADER = 1;
    public static int TYPE_ITEM = 2;



    @Override
    public int getLayoutId(int viewType) {
        if (viewType == TYPE_HEADER) {
            return R.layout.list_item_trade_record_header;
        } else if (viewType == TYPE_ITEM) {
            return R.layout.withdraw_able_list_item;
        }
        // A view type that is neither header nor item maps to 0 instead of a layout id.
        return 0;
    }

    @Override
    public void onBindItem(BindingHolder viewHodler, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            HeadBaseBinding binding = (HeadBaseBinding) viewHodler.getBinding();
            // A header element carries only its key, the section date, which is formatted before
            // display.
            String recordDate = getItemData(position).getKey();
            binding.headView.setText(formatRecordDate(recordDate));
        } else if (type == TYPE_ITEM) {
            PinnedSectionBean<WithdrawAbleEntity> sectionItem = getItemData(position);
            WithdrawAbleEntity withdrawAbleEntity = sectionItem.getData();
            WithdrawAbleListItemBinding binding = (WithdrawAbleListItemBinding) viewHodler.getBinding();
            binding.amountTv.setText(withdrawAbleEntity.getAmount());
            binding.checkoutTypeTv.setText(withdrawAbleEntity.getCheckoutType());
            try {
                // Month-day and time part are both taken from createTime and joined with a space.
                binding.createTimeTv.setText(DateUtils.getMonthDay(withdrawAbleEntity.getCreateTime()) + " " +
                DateUtils.getTimePart(withdrawAbleEntity.getCreateTime()));
            } catch (ParseException e) {
                // The exception is only printed and the time text is left unset for this row.
                e.printStackTrace();
            }
            binding.arrivalMoneyTv.setText(withdrawAbleEntity.getArrivalMoney());
            Glide
                    .with(binding.getRoot().getContext())
                    .load(Integer.valueOf(withdrawAbleEntity.getTradeTypeImg()))
                    .error(R.mipmap.ic_gathing2)
                    .into(binding.typeIconView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        PinnedSectionBean withdrawAbleBean = getItemData(position);
        // Raw type 1 becomes a header, type 2 an item, and anything else is left to the base
        // adapter.
        if (withdrawAbleBean.getType() == 1) return TYPE_HEADER;
        else if (withdrawAbleBean.getType() == 2) return TYPE_ITEM;
        else return super.getItemViewType(position);
    }

    /**
     * 格式化日期 转换成本月
     * @param dateStr
     * @return  是本月则本月。否则返回原日期
     */
    private String formatRecordDate(String dateStr) {
        // The current time is written in this pattern and handed to DateUtils.getYearMonth. Only a
        // key equal to the result is replaced with 本月, and a parse failure leaves nowYearMonth
        // null, so every key then shows as given.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date(System.currentTimeMillis());
        String nowStr = sdf.format(now);
        String nowYearMonth = null;
        try {
            nowYearMonth = DateUtils.getYearMonth(nowStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nowYearMonth != null && nowYearMonth.equals(dateStr) ? "本月" : dateStr;
    }
}
