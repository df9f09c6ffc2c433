/*
 * Pages caller-supplied fragments under two fixed tab titles and keeps every fragment alive. A
 * page is shown when the pager asks for it, and is hidden, not destroyed, when the pager lets it
 * go.
 */
package com.pelvetro.shanyinpro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * description:  收益记录和提现记录分页
 */

public class IncomeRecordPagerAdapter extends FragmentPagerAdapter{
    /**
     * There are exactly two titles, so getPageTitle covers only positions 0 and 1, whatever the
     * fragment count.
     */
    private String[] titles;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public IncomeRecordPagerAdapter(FragmentManager fm,  List<Fragment> fragments) {
        super(fm);
        titles = new String[]{"收益明细", "提现明细"};
        this.fragments = fragments;
        fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container,position);
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = fragments.get(position);
        // Hiding instead of calling super keeps the fragment and its state in the FragmentManager;
        // the next instantiateItem finds it there and shows it again.
        fragmentManager.beginTransaction().hide(fragment).commit();
    }
}
