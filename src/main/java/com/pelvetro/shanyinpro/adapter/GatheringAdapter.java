/*
 * Feeds a keypad grid from a SparseArray of key labels, one cell per entry. getView reuses each
 * cell's ViewHolder through the view tag and switches between the label and the delete icon. It
 * sizes every cell from ScreenMetrics: a third of the screen wide less one pixel, and a seventh of
 * the screen tall.
 */
package com.pelvetro.shanyinpro.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.app.ScreenMetrics;

public class GatheringAdapter extends BaseAdapter {
    /**
     * Labels are looked up by list position, so they must be stored under keys 0 to size-1; for a
     * missing key, get returns null.
     */
    private SparseArray<String> items;
    private Context context;

    public GatheringAdapter(SparseArray<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * getItem always returns null and getItemId always returns 0; getView reads the labels
     * straight from the SparseArray instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new cell is inflated without a parent and stores its holder as the tag, so later
            // calls can reuse it.
            convertView = LayoutInflater.from(context).inflate(R.layout.gathering_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The key at position 11 shows the delete icon instead of text, unless it is the decimal
        // point (the keypad of GatheringActivity2 and VipMemberActivity)
        if (position == 11 && !".".equals(items.get(position))) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.gatheringItem.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.gatheringItem.setVisibility(View.VISIBLE);
            holder.gatheringItem.setText(items.get(position));
        }
        // On a 1080x1920 screen this gives 1080/3-1 = 359 px by 1920/7 = 274 px.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ScreenMetrics.screenWidth / 3 - 1,
                ScreenMetrics.screenHeight / 7);
        holder.gatheringItemLin.setLayoutParams(params);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.gatheringItem)
        TextView gatheringItem;
        @Bind(R.id.delete)
        ImageView delete;
        @Bind(R.id.gatheringItemLin)
        LinearLayout gatheringItemLin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
