/*
 * Pages three voucher tabs in the fixed order Finance, Consumption, Bag, built once in the
 * constructor. getCount reports the list size, so the page count follows whatever initFragments
 * added.
 */
package com.ixtefen.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixtefen.view.fragment.BaseFragment;
import com.ixtefen.view.fragment.VoucherChildFragment_Bag;
import com.ixtefen.view.fragment.VoucherChildFragment_Consumption;
import com.ixtefen.view.fragment.VoucherChildFragment_Finance;

import java.util.ArrayList;

public class VoucherFragmentPageAdapter extends FragmentPagerAdapter {

	private ArrayList<BaseFragment> mFragmentList;

	public VoucherFragmentPageAdapter(FragmentManager fm) {
		super(fm);
		initFragments();
	}

	/**
	 * Each call appends three new fragments. Calling it again after the constructor would give six
	 * pages, with the three tabs repeated.
	 */
	public void initFragments() {
		if(mFragmentList == null) {
			mFragmentList = new ArrayList<BaseFragment>();
		}
		mFragmentList.add(new VoucherChildFragment_Finance());
		mFragmentList.add(new VoucherChildFragment_Consumption());
		mFragmentList.add(new VoucherChildFragment_Bag());
	}
	
	@Override
	public Fragment getItem(int position) {
		return mFragmentList.get(position);
	}
	
	@Override
	public int getCount() {
		int count = mFragmentList.size();
		return count;
	}
	
}
