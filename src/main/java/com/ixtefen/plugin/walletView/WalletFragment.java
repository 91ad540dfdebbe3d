/*
 * Fragment that hosts the wallet page. It inflates a root frame layout and passes it to the
 * WalletCache singleton along with an Intent. The Intent carries page type 1, the fragment's
 * arguments and a result receiver. The receiver is parcelled into saved state, so it survives the
 * fragment being recreated.
 */
package com.ixtefen.plugin.walletView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtefen.plugin.utils.ResourceUtils;
import com.ixtefen.plugin.utils.WalletCache;

public class WalletFragment extends Fragment {
	Activity activity;
	ResultReceiver receiver;
	
	/**
	 * The framework needs this no-argument constructor to recreate the fragment; in that case the
	 * receiver comes back from saved state in onCreate.
	 */
	public WalletFragment() {
	}

	public WalletFragment(ResultReceiver receiver) {
		this.receiver = receiver;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for onCreateView, which uses it for the layout lookup and as WalletCache's host.
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A receiver passed to the constructor takes precedence; saved state fills it only when it
		// is still null.
		if (receiver == null && savedInstanceState != null) {
			receiver = savedInstanceState.getParcelable("key_receiver");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("key_receiver", receiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// attachToRoot is false because the fragment manager adds the returned root itself.
		FrameLayout root = (FrameLayout) inflater.inflate(ResourceUtils.getLayoutId(activity, "qb_rootlayout"), container, false);
		Intent intent = new Intent();
		intent.putExtra("pageType", 1);
        intent.putExtra("data",bundle);
		intent.putExtra("key_receiver", receiver);
		WalletCache helper = WalletCache.getInstance();
		// attach runs before launch with the same intent, giving WalletCache the activity and the
		// root it fills.
		helper.attach(activity, intent, root);
		helper.launch(intent);
		return root;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
