/*
 * Renders a sectioned trade history in which each element is either a date header or a trade
 * record, told apart by the element's type value. getItemViewType maps that value to a view type,
 * and getLayoutId turns the view type into a header layout or a record layout. onBindItem asks
 * getItemViewType again, so each cast matches the layout that was inflated. Headers show their
 * key, with the current month swapped for the label 本月 by formatRecordDate. Records show amount,
 * masked card code, date and time, status and a type icon.
 */
package com.pelvetro.shanyinpro.adapter;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.HeadBaseBinding;
import com.pelvetro.shanyinpro.databinding.ListItemTradeRecordBinding;
import com.pelvetro.shanyinpro.entity.PinnedSectionBean;
import com.pelvetro.shanyinpro.entity.TradeRecordEntity;
import com.pelvetro.shanyinpro.utils.DateUtils;
import com.pelvetro.shanyinpro.utils.InputUtils;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

import java.text.ParseException;
import java.util.Date;

public class TradeRecordAdapter extends BaseAdapter<PinnedSectionBean<TradeRecordEntity>> {



    /**
     * Returned by getItemViewType and compared again in getLayoutId and onBindItem, so all three
     * stay in step.
     */
    public static int TYPE_HEADER = 1;
    public static int TYPE_ITEM = 2;



    @Override
    public int getLayoutId(int viewType) {
        if (viewType == TYPE_HEADER) {
            return R.layout.list_item_trade_record_header;
        } else if (viewType == TYPE_ITEM) {
            return R.layout.list_item_trade_record;
        }
        // Any view type other than header or item gets 0 rather than a layout.
        return 0;
    }

    @Override
    public void onBindItem(BindingHolder viewHodler, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            HeadBaseBinding binding = (HeadBaseBinding) viewHodler.getBinding();
            // For a header element the key holds the section's date string, and no record data is
            // read.
            String recordDate = getItemData(position).getKey();
            binding.headView.setText(formatRecordDate(recordDate));
        } else if (type == TYPE_ITEM) {
            PinnedSectionBean<TradeRecordEntity> sectionItem = getItemData(position);
            TradeRecordEntity tradeRecordEntity = sectionItem.getData();
            ListItemTradeRecordBinding binding = (ListItemTradeRecordBinding) viewHodler.getBinding();
            binding.amountTv.setText(tradeRecordEntity.getAmount());
            // The card number is passed through InputUtils.maskMiddle before display, not shown
            // whole.
            binding.cardCodeTv.setText(InputUtils.maskMiddle(tradeRecordEntity.getCardCode()));

            try {
                // The time is shown as month-day, a space and then the time part, both cut from
                // createTime by DateUtils.
                binding.createTimeTv.setText(DateUtils.getMonthDay(tradeRecordEntity.getCreateTime()) + " " + DateUtils.getTimePart(tradeRecordEntity.getCreateTime()));
            } catch (ParseException e) {
                // On a parse failure the exception is only printed and the time text is not set.
                e.printStackTrace();
            }
            binding.statusTv.setText(tradeRecordEntity.getTradeStatus());
            Glide
                    .with(binding.getRoot().getContext())
                    .load(Integer.valueOf(tradeRecordEntity.getTradeTypeImg()))
                    .error(R.mipmap.ic_gathing)
                    .into(binding.typeIconView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        PinnedSectionBean tradeRecordBean = getItemData(position);
        // Type 1 is a header and type 2 a record; any other value falls back to the base adapter's
        // view type.
        if (tradeRecordBean.getType() == 1) return TYPE_HEADER;
        else if (tradeRecordBean.getType() == 2) return TYPE_ITEM;
        else return super.getItemViewType(position);
    }

    /**
     * 格式化日期 转换成本月
     * @param dateStr
     * @return  是本月则本月。否则返回原日期
     */
    private String formatRecordDate(String dateStr) {
        // Formats the current time in this pattern so DateUtils.getYearMonth can parse it and
        // return the current year-month. A header key equal to that value reads 本月, and any other
        // key is shown unchanged. If parsing throws, nowYearMonth stays null and the key is also
        // shown unchanged.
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
