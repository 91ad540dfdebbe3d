/*
 * Shows vouchers as pages in a ViewPager backed by VoucherFragmentPageAdapter, which receives the
 * support fragment manager. It also looks up a no-info layout and a WebView and keeps them in
 * fields.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.ixtefen.R;
import com.ixtefen.view.adapter.VoucherFragmentPageAdapter;

public class VoucherActivity extends BaseActivity implements View.OnClickListener{
	private View layout_no_info;
	private Context ctx;
	private WebView mWebView;
	@Override
	public int setLayoutById() {
		// The context field is assigned here, during layout selection, rather than in initViews.
		ctx=this;
		return R.layout.activity_voucher;
	}

	@Override
	public View setLayoutByView() {
		return null;
	}

	@Override
	public void initViews() {
		layout_no_info=findViewById(R.id.scroll_layout);
		mWebView=(WebView)findViewById(R.id.webview);
		((ViewPager) findViewById(R.id.viewpager)).setAdapter(new VoucherFragmentPageAdapter(getSupportFragmentManager()));
	}

	@Override
	public void initPresenter() {
		
	}

	@Override
	public void initData() {
		
	}

}
