/*
 * Shows a list of string pairs as two-column rows, with the first string as the key label and the
 * second as the value. Rows are read from the list given to the constructor. getView reuses the
 * row view passed in when there is one and inflates the trade record detail row layout only when
 * that view is null.
 */
package com.pelvetro.shanyinpro.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvetro.shanyinpro.R;

import java.util.List;

public class KeyValueAdapter extends BaseAdapter {

    private List<Pair<String, String>> pairs;
    private Context context;

    public KeyValueAdapter(List<Pair<String, String>> pairs, Context context) {
        this.pairs = pairs;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pairs.size();
    }

    @Override
    public Object getItem(int position) {
        return pairs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent, no layout params come from the list while the row is inflated.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_trade_record_detail, null);
        }
        Pair<String, String> pair = pairs.get(position);
        TextView key = (TextView) convertView.findViewById(R.id.txt_key);
        TextView value = (TextView) convertView.findViewById(R.id.txt_value);
        // Position order follows the list order, and each row shows pair.first on the left and
        // pair.second on the right.
        key.setText(pair.first);
        value.setText(pair.second);
        return convertView;
    }
}
