/*
 * Fragment pager adapter that keeps page fragments and their tab titles in two parallel lists,
 * where index i in each describes the same page. Each mutator changes both lists in step and calls
 * notifyDataSetChanged. Because getItemPosition answers POSITION_NONE, the pager then drops and
 * recreates all pages after any change.
 */
package com.ellano.mallshop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {


    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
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
        // Returns null for pages added through addFragment.
        return titles.get(position);
    }

    // Forces every page to be recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setData(List<Fragment> mFragments, List<String> items) {
        // The caller's lists are stored as they are, so the caller's later edits to them change
        // the pages shown after the next refresh.
        this.fragments = mFragments;
        this.titles = items;
        notifyDataSetChanged();
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        // An untitled page, so that index i still names the same page in both lists.
        titles.add(null);
        notifyDataSetChanged();
    }
    public void setFragments(List<Fragment> fragmentList, String[] titles) {
        this.fragments = fragmentList;
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList to keep add and
        // remove working on the titles.
        this.titles = new ArrayList<>(Arrays.asList(titles));
        notifyDataSetChanged();
    }

    public void addFragmentWithTitle(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        notifyDataSetChanged();
    }

    public void removeFragment(int location) {
        // Both lists drop the same index so they stay aligned.
        titles.remove(location);
        fragments.remove(location);
        notifyDataSetChanged();
    }

    public int removeFragmentByTitle(String title) {
        // indexOf matches by equals and finds the first page with that title; -1 is returned
        // unchanged when none matches, otherwise the removed index.
        int location = titles.indexOf(title);
        if (location != -1) {
            removeFragment(location);
        }
        return location;
    }

    public void swapFragments(int i1, int i2) {
        // Both lists swap the same pair of indexes so titles keep following their fragments.
        Collections.swap(titles, i1, i2);
        Collections.swap(fragments, i1, i2);
        notifyDataSetChanged();
    }
    public void setTitle(int position, String title) {
        titles.set(position, title);
        notifyDataSetChanged();
    }
}
