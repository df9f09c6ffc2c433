/*
 * Pager adapter that shows one full-size ImageView per ADEntity, with the image loaded by Glide. A
 * tap either posts a "promotion" MessageEvent on the default EventBus or opens ADWebActivity with
 * the entry's explain value as "url". Pages are added to the container in instantiateItem and
 * removed in destroyItem.
 */
package com.pelvetro.shanyinpro.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.activity.webs.ADWebActivity;
import com.pelvetro.shanyinpro.entity.ADEntity;
import com.pelvetro.shanyinpro.entity.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdvertisementAdapter extends PagerAdapter {
    private Context context;
    private List<ADEntity> ads;

    /**
     * Keeps the caller's list rather than a copy, so changes to it show up in the pager.
     */
    public AdvertisementAdapter(Context context, List<ADEntity> data){
        this.context = context;
        this.ads = data;
    }

    @Override
    public int getCount() {
        return ads.size();//返回页卡的数量
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its ImageView, so a view matches only itself.
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {  //这个方法用来实例化页卡
        // Wraps the index into the list; with 3 ads, index 7 maps to 1. When the list is empty,
        // getCount is 0, so no page is requested.
        final int position = i % ads.size();
        ImageView iv = new ImageView(context);
        //自适应高度铺满
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // Everything in the handler is inside the try block, so any exception during a tap is
        // printed instead of crashing the app.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String explain = ads.get(i).getExplain();
                    // An empty explain does nothing. "promotion" is checked before the URL case,
                    // and any other value is opened as a web address.
                    if (!TextUtils.isEmpty(explain)){
                        if ("promotion".equals(explain)){
                            EventBus.getDefault().post(new MessageEvent("promotion"));
                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("url",ads.get(i).getExplain());
                            intent.setClass(context, ADWebActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        //加载图片
        Glide.with(context)
                .load(ads.get(position % ads.size()).getPath())
                .placeholder(R.mipmap.ic_imageload_default)
                .error(R.mipmap.ic_error)
                .into(iv);
        // The page has to be added to the container here; ViewPager does not attach the returned
        // view itself.
        container.addView(iv);//添加页卡

        return iv;
        //返回一个对象，这个对象表示了PagerAdapter适配器选择哪个对象放在当前的ViewPager中
    }

}
