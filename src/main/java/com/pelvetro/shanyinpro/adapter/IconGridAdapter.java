/*
 * Fills the home-screen grid with one cell per icon entry, showing the entry's name above its
 * picture. getCount and getItem read straight from the list reference given to the constructor.
 * getView reuses the cell view the grid passes back when there is one, inflates a new cell only
 * when it is null, and then fills it from the entry at that position. The picture comes either
 * from the network through Glide or from a bundled mipmap resource.
 */
package com.pelvetro.shanyinpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.entity.IconEntity;

import java.util.List;

/**
 * 首页gridview的adapter
 */
public class IconGridAdapter extends BaseAdapter {
    /**
     * Kept by reference and not copied, so its current size is the grid's item count.
     */
    private List<IconEntity> icons;
    private Context context;

    public IconGridAdapter(List<IconEntity> icons, Context context) {
        this.icons = icons;
        this.context = context;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the grid does not supply layout params while
            // inflating; later calls reuse this view.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_home, null);
        }
        IconEntity iconEntity = icons.get(position);
        TextView desc = (TextView) convertView.findViewById(R.id.list_title);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon_imageV);
        desc.setText(iconEntity.getName());
        // Remote icons are loaded by URL, local ones are looked up as mipmap resources by name
        if (iconEntity.getIconUrl().contains("http")) {
            // Any icon value containing "http" is loaded through Glide, which shows the default
            // icon while loading and again if the load fails.
            Glide.with(context)
                    .load(iconEntity.getIconUrl())
                    .placeholder(R.mipmap.ic_default_icon)
                    .error(R.mipmap.ic_default_icon)
                    .into(icon);
        } else {
            // Any other value is used as a mipmap resource name in this app's package;
            // getIdentifier returns 0 when no resource has that name.
            icon.setImageResource(context.getResources().getIdentifier(iconEntity.getIconUrl(), "mipmap", context.getPackageName()));
        }

        return convertView;
    }
}
