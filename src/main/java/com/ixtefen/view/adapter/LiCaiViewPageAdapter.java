/*
 * Pages three investment tabs in the order HQFragment, DTFragment, DQFragment. All three are
 * created once in the constructor and kept for the adapter's lifetime. The first two receive the
 * owning LiCaiFragment through setFather. myNotifyDataSetChanged pushes one LicaiBean to all
 * three.
 */
package com.ixtefen.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixtefen.bean.LicaiBean;
import com.ixtefen.view.fragment.BaseFragment;
import com.ixtefen.view.fragment.DQFragment;
import com.ixtefen.view.fragment.DTFragment;
import com.ixtefen.view.fragment.HQFragment;
import com.ixtefen.view.fragment.LiCaiFragment;

import java.util.ArrayList;

public class LiCaiViewPageAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragmentArrayList;

    LiCaiFragment fragment;
    public LiCaiViewPageAdapter(FragmentManager fm,LiCaiFragment fragment) {
        super(fm);

        this.fragment = fragment;
        fragmentArrayList = new ArrayList<BaseFragment>();
        initFragments();
    }

    @Override
    public Fragment getItem(int i) {
        return fragmentArrayList.get(i);
    }

    @Override
    public int getCount() {
        // The count is fixed at three and must equal the number of fragments added in
        // initFragments. A larger count would make getItem index past the list.
        return 3;
    }


    private void initFragments() {

        HQFragment hqFragment = new HQFragment();
        hqFragment.setFather(fragment);
        DTFragment dtFragment = new DTFragment();
        dtFragment.setFather(fragment);
        DQFragment dqFragment = new DQFragment();

        fragmentArrayList.add(hqFragment);
        fragmentArrayList.add(dtFragment);
        fragmentArrayList.add(dqFragment);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * The casts rely on the order set in initFragments: index 0 must be HQFragment, 1 DTFragment
     * and 2 DQFragment. Any other order throws ClassCastException.
     */
    public void myNotifyDataSetChanged(LicaiBean b){

        ((HQFragment)fragmentArrayList.get(0)).notifyDataChanged(b);
        ((DTFragment)fragmentArrayList.get(1)).notifyDataChanged(b);
        ((DQFragment)fragmentArrayList.get(2)).notifyDataChanged(b);
    }
}
