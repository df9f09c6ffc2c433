// Stand-in for com.mic.adressselectorlib.AddressSelector of the address selector library (not
// served by any registry). Written from the app's callers only: a small working selector.
package com.mic.adressselectorlib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over a list. Tab i names what was picked at level i; the list shows the entries
 * given by the last setCities call. Picking an entry names the current tab with it, clears the
 * tabs after it, moves on to the next tab (if any) and tells the OnItemClickListener, which is
 * expected to set the next level's entries. Tapping an earlier tab goes back to it and tells the
 * OnTabSelectedListener.
 */
public class AddressSelector extends LinearLayout {

    private static final String HINT = "请选择";
    private static final int SELECTED_COLOR = Color.parseColor("#2C8BEF");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    /**
     * One level of the selector.
     */
    public static class Tab {
        private final int index;
        final TextView view;

        Tab(int index, TextView view) {
            this.index = index;
            this.view = view;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Told when the user taps a tab.
     */
    public interface OnTabSelectedListener {

        void onTabSelected(AddressSelector selector, Tab tab);

        void onTabReselected(AddressSelector selector, Tab tab);
    }

    private final LinearLayout tabBar;
    private final ListView listView;
    private final ArrayAdapter<String> adapter;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<CityItem> cities = new ArrayList<>();
    private int currentTab = 0;
    private OnItemClickListener itemClickListener;
    private OnTabSelectedListener tabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCityPicked(position);
            }
        });
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        setTabAmount(1);
    }

    /**
     * Sets the number of levels (at least 1) and starts again at the first tab.
     */
    public void setTabAmount(int amount) {
        int count = Math.max(1, amount);
        tabs.clear();
        tabBar.removeAllViews();
        for (int i = 0; i < count; i++) {
            final Tab tab = new Tab(i, newTabView());
            tab.view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(tab);
                }
            });
            tabs.add(tab);
            tabBar.addView(tab.view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        currentTab = 0;
        refreshTabs();
    }

    /**
     * Shows these entries in the list (null shows none).
     */
    public void setCities(ArrayList<? extends CityItem> items) {
        cities.clear();
        if (items != null) {
            cities.addAll(items);
        }
        List<String> names = new ArrayList<>();
        for (CityItem item : cities) {
            names.add(item == null ? "" : String.valueOf(item.getCityName()));
        }
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    private void onCityPicked(int position) {
        if (position < 0 || position >= cities.size()) {
            return;
        }
        CityItem city = cities.get(position);
        int tabIndex = currentTab;
        tabs.get(tabIndex).view.setText(city == null ? "" : city.getCityName());
        for (int i = tabIndex + 1; i < tabs.size(); i++) {
            tabs.get(i).view.setText(null);
        }
        if (tabIndex + 1 < tabs.size()) {
            currentTab = tabIndex + 1;
        }
        refreshTabs();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, city, tabIndex, position);
        }
    }

    private void onTabClicked(Tab tab) {
        if (tab.getIndex() == currentTab) {
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabReselected(this, tab);
            }
            return;
        }
        // Only tabs up to the current one can be reached; later levels are not picked yet.
        if (tab.getIndex() > currentTab) {
            return;
        }
        currentTab = tab.getIndex();
        for (int i = currentTab; i < tabs.size(); i++) {
            tabs.get(i).view.setText(null);
        }
        refreshTabs();
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(this, tab);
        }
    }

    private TextView newTabView() {
        TextView view = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return view;
    }

    /**
     * Tabs after the current one are hidden; the current one shows its pick or the hint.
     */
    private void refreshTabs() {
        for (Tab tab : tabs) {
            int index = tab.getIndex();
            tab.view.setVisibility(index <= currentTab ? VISIBLE : GONE);
            boolean current = index == currentTab;
            tab.view.setTextColor(current ? SELECTED_COLOR : NORMAL_COLOR);
            if (current && (tab.view.getText() == null || tab.view.getText().length() == 0)) {
                tab.view.setText(HINT);
            }
        }
    }
}
