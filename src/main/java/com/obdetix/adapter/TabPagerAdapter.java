/*
 * Supplies a fixed list of fragments to a view pager, one page per fragment, and reads the page
 * count and each page straight from that list.
 */
package com.obdetix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obdetix.config.BaseFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;
    /**
     * A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
     */
    public TabPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments){
        super(fm);
        this.fragments=fragments;
        if (this.fragments==null){
            this.fragments=new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when a titles list is present and has exactly one entry per
        // fragment; otherwise the superclass default is returned.
        if (titles!=null&&titles.size()==fragments.size()){
            return  titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
