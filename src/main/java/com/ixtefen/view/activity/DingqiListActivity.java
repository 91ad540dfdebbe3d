/*
 * Shows the user's fixed-term investments in three pages inside a pull-to-refresh scroll view,
 * under summary totals: page 0 holds invest_deal_list, page 1 invest_refund_list and page 2
 * invest_off_list. The presenter loads everything in one DingqiMyListBean. getDateSuccess fills
 * the totals and all three DingqiListViews, and on the first load that has deals it jumps to page
 * 0. Two copies of the tab strip share the same listeners and colours; layout_indicator_0 is shown
 * only once the scroll passes the summary block's height. After each page change or load, the
 * pager's height and whether pull-up paging is enabled are recomputed from that page's has_more
 * flag.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.presenter.DingqiListPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.DingqiListView;
import com.ixtefen.view.customviews.MyViewPagerInScrollView;
import com.ixtefen.view.customviews.ScrollViewWithListener;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;
import com.ixtefen.view.interfaces.IDingqiMyListView;

import java.util.ArrayList;
import java.util.List;

public class DingqiListActivity extends BaseActivity implements IDingqiMyListView {

	WalletTitleView mTitle;
	private View mContentView;
	private View mWholeView;
	private Context mContext;
	private ImageView mCursor0;
	/**
	 * Screen width in pixels; each tab takes a third of it, so the cursor for page i sits at
	 * screenW / 3 * i.
	 */
	int screenW;
	private ImageView mCursor1;
	int tabWidth;
	private TextView mTabTitle0_0;
	private TextView mTabTitle0_1;
	private TextView mTabTitle0_2;
	private TextView mTabTitle1_0;
	private TextView mTabTitle1_1;
	private TextView mTabTitle1_2;
	/**
	 * The selected page, starting at 1; pull-up loads more into this page's list.
	 */
	int currIndex = 1;

	private MyViewPagerInScrollView mPager;
	private DingqiListView mListView0;
	private DingqiListView mListView1;
	private DingqiListView mListView2;
	ArrayList<DingqiListView> mListViews;
	/**
	 * Left inset of the cursor image within its third of the screen, set in InitImageView.
	 */
	private int offset = 0;
	DingqiListPresenter mPresenter;
	private DingqiMyListBean allListBean;
	/**
	 * Cleared once a load with deals has switched to page 0, so later refreshes keep the user's
	 * page.
	 */
	boolean isFirstIn = true;
	View mLayout_indicator_0;
	private View mLayout_indicator_1;
	PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollViewWithListener mScrollView;

	@Override
	public int setLayoutById() {
		// The layout is built in code by setLayoutByView rather than taken from a resource id.
		return 0;
	}

	@Override
	public View setLayoutByView() {
		// Nests the content layout in the refreshable ScrollViewWithListener, and makes the
		// pull-to-refresh wrapper fill layout_content_container of the container layout.
		this.mContext = this;
		mWholeView = View.inflate(IxteFenApplication.getAppContext(),
				R.layout.activity_dingqi_container, null);
		mContentView = View.inflate(IxteFenApplication.getAppContext(),
				R.layout.activity_dingqi_content, null);

		mPullRefreshScrollView = new PullToRefreshScrollView(
				IxteFenApplication.getAppContext());
		mPullRefreshScrollView.setPullLoadEnabled(true);
		mPullRefreshScrollView.setPullRefreshEnabled(true);
		mScrollView = (ScrollViewWithListener) mPullRefreshScrollView
				.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
		// fillViewport stretches short content to the scroll view's full height.
		mScrollView.setFillViewport(true);

		mScrollView.addView(mContentView);

		((LinearLayout) mWholeView
				.findViewById(R.id.layout_content_container)).addView(
				mPullRefreshScrollView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return mWholeView;
	}

	@Override
	public void initViews() {
		// The indices 0, 1 and 2 match each view's position in mListViews and the cases in
		// setListData.
		mListView0 = new DingqiListView(this, 0);
		mListView1 = new DingqiListView(this, 1);
		mListView2 = new DingqiListView(this, 2);
		mLayout_indicator_0 = findViewById(R.id.layout_indicator_0);
		mLayout_indicator_1 = findViewById(R.id.layout_indicator_1);

		// 初始化指示器文本标题
		mTabTitle0_0 = (TextView) findViewById(R.id.indicator0_text0);
		mTabTitle0_1 = (TextView) findViewById(R.id.indicator0_text1);
		mTabTitle0_2 = (TextView) findViewById(R.id.indicator0_text2);
		mTabTitle1_0 = (TextView) findViewById(R.id.indicator1_text0);
		mTabTitle1_1 = (TextView) findViewById(R.id.indicator1_text1);
		mTabTitle1_2 = (TextView) findViewById(R.id.indicator1_text2);

		// 设置指示器文本点击事件
		mTabTitle0_0.setOnClickListener(new MyOnClickListener(0));
		mTabTitle0_1.setOnClickListener(new MyOnClickListener(1));
		mTabTitle0_2.setOnClickListener(new MyOnClickListener(2));
		mTabTitle1_0.setOnClickListener(new MyOnClickListener(0));
		mTabTitle1_1.setOnClickListener(new MyOnClickListener(1));
		mTabTitle1_2.setOnClickListener(new MyOnClickListener(2));

		// 初始化顶栏
		mTitle = (WalletTitleView) findViewById(R.id.title);
		mTitle.setTitle(getString(R.string.dingqi_title));
		mTitle.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Must run before the animation below, because it sets screenW and the two cursor views.
		InitImageView();

		// 切换文本颜色并初始化ViewPager
		initTextColor(currIndex);
		initViewPager();
		// Slides both cursors from page 0 to currIndex; with currIndex 1 on a 1080 px screen they
		// move from 0 to 360 px and stay there because of fillAfter.
		int one = screenW / 3 * 0; // x1 x2
		int two = screenW / 3 * currIndex;
		Animation animation = new TranslateAnimation(one, two, 0, 0);
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);// 设置动画持续时间
		mCursor0.startAnimation(animation);
		mCursor1.startAnimation(animation);

		mScrollView.setScrollViewListener(new ScrollViewWithListener.ScrollViewListener() {
			@Override
			public void onScrollChanged(int x, int y, int oldx, int oldy) {
				// indicatorTop is the summary block's measured height, so the pinned tab strip
				// shows only after the scroll passes that block.
				if (y > indicatorTop)
					mLayout_indicator_0.setVisibility(View.VISIBLE);
				else
					mLayout_indicator_0.setVisibility(View.GONE);
			}
		});

		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// A refresh reloads all three lists, re-enables pull-up and clears each
						// list's load-more bean, so the has_more checks fall back to allListBean.
						mPresenter.loadDingqiList();
						mPullRefreshScrollView.setPullLoadEnabled(true);
						for (DingqiListView mListView : mListViews)
							mListView.setLoadMoreBean(null);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Pull-up loads more only into the page currently shown.
						mListViews.get(currIndex).loadMore();
					}
				});
	}

	@Override
	public void initPresenter() {
		mPresenter = new DingqiListPresenter(mContext, this);
	}

	@Override
	public void initData() {
		mPresenter.loadDingqiList();
	}

	@Override
	public void getDateSuccess(DingqiMyListBean data) {
		// Ends both refresh animations and schedules the height update before handling the new
		// data.
		onLoadMoreFinish();
		allListBean = data;
		initTopViewData(allListBean);
		// All three pages are refilled from the one bean on every load.
		for (int i = 0; i < 3; i++) {
			setListData(i, allListBean);
		}

		// Only a load with at least one deal switches to page 0; an empty or missing deal list
		// keeps the current page and leaves isFirstIn set, so a later load can still switch.
		if (allListBean != null && allListBean.invest_deal_list != null
				&& isFirstIn) {
			if (allListBean.invest_deal_list.size() > 0) {
				currIndex = 0;
				mPager.setCurrentItem(currIndex);
				isFirstIn = false;
			}
		}
	}

	@Override
	public void getDateFail(BaseBean baseBean) {
		onLoadMoreFinish();
	}

	/**
	 * Maps a page index to its list in the bean; any other index leaves the view unchanged.
	 */
	public void setListData(int index, DingqiMyListBean data) {
		DingqiListView mListView = mListViews.get(index);

		switch (index) {
		case 0:
			mListView.setData(data.invest_deal_list);
			break;
		case 1:
			mListView.setData(data.invest_refund_list);
			break;
		case 2:
			mListView.setData(data.invest_off_list);
			break;
		}
	}

	/**
	 * Limits the cursor re-animation in initTopViewData to the first load that returns a non-null
	 * bean.
	 */
	boolean isFirst = true;

	public void initTopViewData(DingqiMyListBean data) {
		if (data != null) {
			((TextView) mWholeView.findViewById(R.id.TextV_daishoubenjin))
					.setText(data.collected_capital);
			((TextView) mWholeView.findViewById(R.id.TextV_dongjiezijin))
					.setText(data.invest_freeze);
			((TextView) mWholeView.findViewById(R.id.TextV_daishoushouyi))
					.setText(data.collected_interest);
			((TextView) mWholeView.findViewById(R.id.TextV_leijishouyi))
					.setText(data.cumulative_income);

			// 针对首次切换到后，再将指示器切换到当前页
			if (isFirst) {
				isFirst = false;
				int one = screenW / 3 * 0; // x1 x2
				int two = screenW / 3 * currIndex;
				Animation animation = new TranslateAnimation(one, two,
						0, 0);
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);// 设置动画持续时间
				mCursor0.startAnimation(animation);
				mCursor1.startAnimation(animation);
			}
		}
	}

	/**
	 * The 700 ms delay gives the list views time to lay out their new rows before the current
	 * page's height is read with getHeight.
	 */
	public void onLoadMoreFinish() {
		mPullRefreshScrollView.onPullUpRefreshComplete();
		mPullRefreshScrollView.onPullDownRefreshComplete();
		mPullRefreshScrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				onChangeViewPagerHeight(currIndex, true);
			}
		}, 700);
	}

	/**
	 * The height goes to the pager and, when positive, also into its LinearLayout params; a height
	 * of 0 leaves the params unchanged.
	 */
	public void setViewPagerHeight(int height) {
		mPager.setHeight(height);
		if (height > 0) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPager
					.getLayoutParams();
			lp.height = height;
			mPager.setLayoutParams(lp);
		}
	}

	/**
	 * Uses the page's own load-more bean when it has one and falls back to the full list bean;
	 * with neither, nothing changes.
	 */
	final void onChangeViewPagerHeight(int index, boolean isInitHeight) {
		DingqiMyListBean data = mListViews.get(index).getLoadMoreBean();
		if (data == null)
			data = allListBean;

		if (data == null)
			return;

		switch (index) {
		case 0:

			if (isInitHeight) {
				setViewPagerHeight(mListView0.getHeight());
			}

			// In each case pull-up stays enabled only when the flag is exactly "true"; a null,
			// empty or "false" flag disables it.
			if (CommonUtils.isEmpty(data.deal_has_more)
					|| !data.deal_has_more.equals("true")) {
				mPullRefreshScrollView.setPullLoadEnabled(false);
			} else {
				mPullRefreshScrollView.setPullLoadEnabled(true);
			}
			break;
		case 1:
			if (isInitHeight)
				setViewPagerHeight(mListView1.getHeight());

			if (CommonUtils.isEmpty(data.refund_has_more)
					|| !data.refund_has_more.equals("true")) {
				mPullRefreshScrollView.setPullLoadEnabled(false);
			} else {
				mPullRefreshScrollView.setPullLoadEnabled(true);
			}
			break;
		case 2:
			if (isInitHeight)
				setViewPagerHeight(mListView2.getHeight());

			if (CommonUtils.isEmpty(data.off_has_more)
					|| !data.off_has_more.equals("true")) {
				mPullRefreshScrollView.setPullLoadEnabled(false);
			} else {
				mPullRefreshScrollView.setPullLoadEnabled(true);
			}
			break;
		}
	}

	private void InitImageView() {
		// Each cursor is 50 px narrower than a third of the screen and shifted right by half that
		// gap, which centres it under its tab. For example, 1080 px gives a width of 310 and an
		// offset of 25. Both cursors receive the same params object.
		screenW = CommonUtils.getScreenWidth(this);
		mCursor0 = (ImageView) findViewById(R.id.cursor0);
		mCursor1 = (ImageView) findViewById(R.id.cursor1);
		RelativeLayout.LayoutParams lp =

		(RelativeLayout.LayoutParams) mCursor1.getLayoutParams();
		tabWidth = lp.width = screenW / 3 - 50;
		tabWidth = lp.width;
		offset = (screenW / 3 - tabWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		mCursor0.setLayoutParams(lp);
		mCursor1.setLayoutParams(lp);
		mCursor0.setImageMatrix(matrix);
		mCursor1.setImageMatrix(matrix);
	}

	public void initTextColor(int index) {
		// Returns early until the tab views exist; otherwise resets all six titles to the tip
		// colour and paints both copies of the selected tab red.
		if (mTabTitle0_0 == null)
			return;

		mTabTitle0_0.setTextColor(getResources().getColor(
				R.color.tip_text_color));
		mTabTitle0_1.setTextColor(getResources().getColor(
				R.color.tip_text_color));
		mTabTitle0_2.setTextColor(getResources().getColor(
				R.color.tip_text_color));
		mTabTitle1_0.setTextColor(getResources().getColor(
				R.color.tip_text_color));
		mTabTitle1_1.setTextColor(getResources().getColor(
				R.color.tip_text_color));
		mTabTitle1_2.setTextColor(getResources().getColor(
				R.color.tip_text_color));

		switch (index) {
		case 0:
			mTabTitle0_0.setTextColor(getResources().getColor(
					R.color.red_main_color));
			mTabTitle1_0.setTextColor(getResources().getColor(
					R.color.red_main_color));
			break;
		case 1:
			mTabTitle0_1.setTextColor(getResources().getColor(
					R.color.red_main_color));
			mTabTitle1_1.setTextColor(getResources().getColor(
					R.color.red_main_color));
			break;
		case 2:
			mTabTitle0_2.setTextColor(getResources().getColor(
					R.color.red_main_color));
			mTabTitle1_2.setTextColor(getResources().getColor(
					R.color.red_main_color));
			break;
		}
	}

	int indicatorTop;

	private void initViewPager() {

		mListViews = new ArrayList<DingqiListView>();
		mListViews.add(mListView0);
		mListViews.add(mListView1);
		mListViews.add(mListView2);
		mPager = (MyViewPagerInScrollView) findViewById(R.id.vPager);
		// Keeps all three pages attached, so switching between them does not rebuild the list
		// views.
		mPager.setOffscreenPageLimit(3);
		mPager.setAdapter(new MyPagerAdapter(mListViews));
		mPager.setCurrentItem(currIndex);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Measures layout_total_info once layout gives it a positive height, then removes the
		// listener. Until then indicatorTop is 0, so any downward scroll shows the pinned strip.
		mTitle.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						indicatorTop = findViewById(R.id.layout_total_info)
								.getHeight();
						if (indicatorTop > 0)
							mTitle.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);

					}
				});
	}

	/**
	 * ViewPager适配器
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(ArrayList mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		/**
		 * Pages are the prebuilt list views: each is added to the pager and returned as its own
		 * key, so isViewFromObject is a plain reference comparison.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No page state is saved; restoreState likewise ignores what it is given.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * 指示器文本点击监听器
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Only moves the pager; the cursor, colours and height update come from
			// onPageSelected.
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * ViewPager页面变化监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			LogUtil.debug("arg0:" + position);
			// currIndex is read before it is updated, so the animation starts from the old page's
			// offset. For example, going from page 2 to page 0 on a 1080 px screen slides the
			// cursors from 720 to 0.
			int one = screenW / 3 * currIndex; // x1 x2
			int two = screenW / 3 * position;

			Animation animation = new TranslateAnimation(one, two, 0, 0);
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);// 设置动画持续时间
			mCursor0.startAnimation(animation);
			mCursor1.startAnimation(animation);
			initTextColor(currIndex);

			// Resizes the pager to the new page's list and applies that page's has_more rule to
			// pull-up.
			onChangeViewPagerHeight(position, true);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
