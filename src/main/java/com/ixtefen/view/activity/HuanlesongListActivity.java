/*
 * Builds an investment list screen with a summary header and three pages of records: the deal,
 * refund and off lists. The pages sit in a ViewPager inside a pull-to-refresh scroll view.
 * HuanlesongListPresenter loads the data and calls back getDateSuccess or getDateFail. Both
 * callbacks end the refresh gestures, then after a delay resize the pager to the current page and
 * turn pull-up on or off from that page's has-more flag. The shared currIndex links the tab
 * colours, the cursor animations, the pager and pull-up loading. Each tab row has a twin, a pinned
 * indicator that appears once the header scrolls out of view.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.HuanlesongListBean;
import com.ixtefen.presenter.HuanlesongListPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.HuanlesongListView;
import com.ixtefen.view.customviews.MyViewPagerInScrollView;
import com.ixtefen.view.customviews.ScrollViewWithListener;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase.OnRefreshListener;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;
import com.ixtefen.view.interfaces.IHuanlesongListView;

import java.util.ArrayList;
import java.util.List;

public class HuanlesongListActivity extends BaseActivity implements
		IHuanlesongListView {

	private Context mContext;
	private View mWholeView;
	WalletTitleView mTitle;

	View mLayout_indicator_0;
	private View mLayout_indicator_1;
	private ImageView mCursor0;
	private ImageView mCursor1;
	private TextView mTabTitle0_0;
	private TextView mTabTitle0_1;
	private TextView mTabTitle0_2;
	private TextView mTabTitle1_0;
	private TextView mTabTitle1_1;
	private TextView mTabTitle1_2;

	private MyViewPagerInScrollView mPager;

	ArrayList<HuanlesongListView> mListViews;
	/**
	 * Height of the summary block (layout_total_info), measured after layout; a scroll offset
	 * beyond it shows the pinned indicator row.
	 */
	int indicatorTop;

	private HuanlesongListView mListView0, mListView1, mListView2;
	HuanlesongListPresenter mPresenter;

	PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollViewWithListener mScrollView;

	private View mContentView;
	int screenW;
	/**
	 * Starts on page 1; the first successful load switches to page 0 if the deal list has entries.
	 */
	int currIndex = 1;
	int tabWidth;
	private int offset = 0;
	/**
	 * isFirstIn allows only one automatic switch to page 0; isFirst makes the cursor animation in
	 * initTopViewData run only on the first data arrival.
	 */
	boolean isFirstIn = true;
	boolean isFirst = true;

	@Override
	public int setLayoutById() {
		// Returns no layout id; the screen is built in code in setLayoutByView.
		return 0;
	}

	@Override
	public View setLayoutByView() {
		mContext = this;
		// 整个界面
		mWholeView = View.inflate(IxteFenApplication.getAppContext(),
				R.layout.activity_licaigou_container, null);
		mContentView = View.inflate(IxteFenApplication.getAppContext(),
				R.layout.activity_licagou_content, null);

		// 下拉刷新外层控件
		mPullRefreshScrollView = new PullToRefreshScrollView(
				IxteFenApplication.getAppContext());
		// Pull-up starts enabled and is switched per page by onChangeViewPagerHeight once data
		// arrives.
		mPullRefreshScrollView.setPullLoadEnabled(true);
		mPullRefreshScrollView.setPullRefreshEnabled(true);

		mScrollView = (ScrollViewWithListener) mPullRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.setFillViewport(true);
		// The content layout sits inside the refreshable scroll view, so the whole page, header
		// included, scrolls and refreshes as one.
		mScrollView.addView(mContentView);

		LinearLayout mScrollViewContainer = (LinearLayout) mWholeView
				.findViewById(R.id.layout_content_container);
		mScrollViewContainer.addView(mPullRefreshScrollView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));

		return mWholeView;
	}

	@Override
	public void initViews() {
		// The second argument matches the page index, the tab index and the position in
		// mListViews.
		mListView0 = new HuanlesongListView(this, 0);
		mListView1 = new HuanlesongListView(this, 1);
		mListView2 = new HuanlesongListView(this, 2);

		mLayout_indicator_0 = findViewById(R.id.layout_indicator_0);
		mLayout_indicator_1 = findViewById(R.id.layout_indicator_1);

		mTabTitle0_0 = (TextView) findViewById(R.id.indicator0_text0);
		mTabTitle0_1 = (TextView) findViewById(R.id.indicator0_text1);
		mTabTitle0_2 = (TextView) findViewById(R.id.indicator0_text2);

		mTabTitle1_0 = (TextView) findViewById(R.id.indicator1_text0);
		mTabTitle1_1 = (TextView) findViewById(R.id.indicator1_text1);
		mTabTitle1_2 = (TextView) findViewById(R.id.indicator1_text2);

		// Both rows of tab titles map to the same page indices, so a tap in either row selects the
		// same page.
		mTabTitle0_0.setOnClickListener(new MyOnClickListener(0));
		mTabTitle0_1.setOnClickListener(new MyOnClickListener(1));
		mTabTitle0_2.setOnClickListener(new MyOnClickListener(2));
		mTabTitle1_0.setOnClickListener(new MyOnClickListener(0));
		mTabTitle1_1.setOnClickListener(new MyOnClickListener(1));
		mTabTitle1_2.setOnClickListener(new MyOnClickListener(2));

		mTitle = (WalletTitleView) findViewById(R.id.title);
		mTitle.setTitle(getString(R.string.licaigou_title));
		mTitle.setLeftClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		InitImageView();
		initTextColor(currIndex);
		initViewPager();

		// Animates the cursors from the current tab's slot back to slot 0; with screenW 1080 and
		// currIndex 1 this runs from x=360 to x=0.
		int one = screenW / 3 * 0;
		int two = screenW / 3 * currIndex;
		TranslateAnimation animation = new TranslateAnimation(two, one, 0, 0);
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);
		mCursor0.startAnimation(animation);
		mCursor1.startAnimation(animation);

		mScrollView
				.setScrollViewListener(new ScrollViewWithListener.ScrollViewListener() {

					@Override
					public void onScrollChanged(int l, int t, int oldl, int oldt) {
						// Pins the indicator only while the header is scrolled past; scrolling
						// back up hides the copy again.
						if (t > indicatorTop) {
							mLayout_indicator_0.setVisibility(View.VISIBLE);
						} else {
							mLayout_indicator_0.setVisibility(View.GONE);
						}
					}
				});

		mPullRefreshScrollView
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Reloads every list and clears each page's load-more bean, so
						// onChangeViewPagerHeight falls back to the fresh full bean.
						mPresenter.loadHuanlesongList();
						mPullRefreshScrollView.setPullLoadEnabled(true);
						for (HuanlesongListView listView : mListViews) {
							listView.setLoadMoreBean(null);
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Pull-up loads more for the visible page only.
						HuanlesongListView listView = mListViews.get(currIndex);
						listView.loadMore();
					}
				});
	}

	@Override
	public void initPresenter() {
		mPresenter = new HuanlesongListPresenter(mContext, this);
	}

	@Override
	public void initData() {
		mPresenter.loadHuanlesongList();
	}

	private HuanlesongListBean allListBean;

	@Override
	public void getDateSuccess(HuanlesongListBean listBean) {
		// Ends both refresh gestures and schedules the pager resize before the new data is
		// applied.
		onLoadMoreFinish();

		// Kept as the fallback source of has-more flags for pages that have no load-more bean.
		allListBean = listBean;

		initTopViewData(listBean);
		// All three pages are filled from the same bean, each from its own list field, as mapped
		// in setListData.
		for (int i = 0; i < 3; i++) {
			setListData(i, listBean);
		}

		// Jumps to the deal page only on the first non-empty load; later refreshes keep the user's
		// page.
		if (listBean != null && listBean.invest_deal_list != null && isFirstIn
				&& listBean.invest_deal_list.size() > 0) {
			currIndex = 0;
			mPager.setCurrentItem(currIndex);
			isFirstIn = false;
		}

	}

	@Override
	public void getDateFail(BaseBean baseBean) {
		onLoadMoreFinish();
	}

	/**
	 * Maps a page position to its list: 0 is invest_deal_list, 1 is invest_refund_list and 2 is
	 * invest_off_list; other positions are ignored.
	 */
	public void setListData(int position, HuanlesongListBean bean) {
		HuanlesongListView listView_old = mListViews.get(position);
		switch (position) {
		case 0:
			listView_old.setData(bean.invest_deal_list);
			break;
		case 1:
			listView_old.setData(bean.invest_refund_list);
			break;
		case 2:
			listView_old.setData(bean.invest_off_list);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the four summary amounts into the header, looking each TextView up in mWholeView on
	 * every call.
	 */
	public void initTopViewData(HuanlesongListBean listBean) {

		if (listBean != null) {
			TextView mTextV_daishoubenjin = (TextView) mWholeView
					.findViewById(R.id.TextV_daishoubenjin);
			mTextV_daishoubenjin.setText(listBean.collected_capital);

			TextView mTextV_dongjiezijin = (TextView) mWholeView
					.findViewById(R.id.TextV_dongjiezijin);
			mTextV_dongjiezijin.setText(listBean.invest_freeze);

			TextView mTextV_daishoushouyi = (TextView) mWholeView
					.findViewById(R.id.TextV_daishoushouyi);
			mTextV_daishoushouyi.setText(listBean.collected_interest);

			TextView mTextV_leijishouyi = (TextView) mWholeView
					.findViewById(R.id.TextV_leijishouyi);
			mTextV_leijishouyi.setText(listBean.cumulative_income);

			if (isFirst) {
				isFirst = false;
				int one = screenW / 3 * 0;
				int two = screenW / 3 * currIndex;
				// First data only: moves the cursors from slot 0 to currIndex's slot, the reverse
				// of the animation started in initViews.
				TranslateAnimation animation = new TranslateAnimation(one, two,
						0, 0);
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);
				mCursor0.startAnimation(animation);
				mCursor1.startAnimation(animation);
			}
		}
	}

	public void onLoadMoreFinish() {
		mPullRefreshScrollView.onPullUpRefreshComplete();
		mPullRefreshScrollView.onPullDownRefreshComplete();
		// Runs 700 ms later, so the list heights read by getHeight reflect the newly set data
		// after layout.
		mPullRefreshScrollView.postDelayed(new Runnable() {

			@Override
			public void run() {
				onChangeViewPagerHeight(currIndex, true);
			}
		}, 700);
	}

	/**
	 * The height is always passed to the pager, but the layout params change only when it is
	 * positive, so an unmeasured 0 keeps the previous size.
	 */
	public void setViewPagerHeight(int height) {
		mPager.setHeight(height);
		if (height > 0) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPager
					.getLayoutParams();
			params.height = height;
			mPager.setLayoutParams(params);
		}
	}

	/**
	 * Takes the has-more flags from the page's load-more bean, or from allListBean when none is
	 * set; with neither, nothing changes. Pull-up is enabled only when the page's flag equals
	 * "true"; for example, refund_has_more "false" or an empty value disables it on page 1. When
	 * reset is true, the pager height is first set to that page's list height.
	 */
	final void onChangeViewPagerHeight(int position, boolean reset) {
		HuanlesongListBean more = mListViews.get(position).getLoadMoreBean();
		if (more == null) {
			more = allListBean;
		}
		if (more != null) {
			switch (position) {
			case 0:
				if (reset) {
					setViewPagerHeight(mListView0.getHeight());
				}
				if (CommonUtils.isEmpty(more.deal_has_more)) {
					mPullRefreshScrollView.setPullLoadEnabled(false);
				} else if (more.deal_has_more.equals("true")) {
					mPullRefreshScrollView.setPullLoadEnabled(true);
				} else {
					mPullRefreshScrollView.setPullLoadEnabled(false);
				}
				break;
			case 1:
				if (reset) {
					setViewPagerHeight(mListView1.getHeight());
				}
				if (CommonUtils.isEmpty(more.refund_has_more)) {
					mPullRefreshScrollView.setPullLoadEnabled(false);
				} else if (more.refund_has_more.equals("true")) {
					mPullRefreshScrollView.setPullLoadEnabled(true);
				} else {
					mPullRefreshScrollView.setPullLoadEnabled(false);
				}
				break;
			case 2:
				if (reset) {
					setViewPagerHeight(mListView2.getHeight());
				}
				if (CommonUtils.isEmpty(more.off_has_more)) {
					mPullRefreshScrollView.setPullLoadEnabled(false);
				} else if (more.off_has_more.equals("true")) {
					mPullRefreshScrollView.setPullLoadEnabled(true);
				} else {
					mPullRefreshScrollView.setPullLoadEnabled(false);
				}
				break;
			}
		}
	}

	private void InitImageView() {
		// With screenW 1080: each tab slot is 360, the cursor width is 360-50=310, and offset =
		// (360-310)/2 = 25, which centres the cursor in its slot.
		screenW = CommonUtils.getScreenWidth(this);
		mCursor0 = (ImageView) findViewById(R.id.cursor0);
		mCursor1 = (ImageView) findViewById(R.id.cursor1);
		RelativeLayout.LayoutParams mParams1 = (RelativeLayout.LayoutParams) mCursor1
				.getLayoutParams();

		mParams1.width = screenW / 3 - 50;
		tabWidth = mParams1.width;
		offset = (screenW / 3 - tabWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);// 将图片平移一个偏移量
		// Both cursors share one LayoutParams object, so they always have the same width.
		mCursor0.setLayoutParams(mParams1);
		mCursor1.setLayoutParams(mParams1);
		mCursor0.setImageMatrix(matrix);
		mCursor1.setImageMatrix(matrix); // 设置动画初始位置
	}

	public void initTextColor(int index) {
		// The null check skips colouring until initViews has found the title views.
		if (mTabTitle0_0 != null) {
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
			// All six titles are reset to the tip colour first, then the chosen index is coloured
			// red in both rows; any index outside 0 to 2 leaves all of them grey.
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
	}

	private void initViewPager() {
		mListViews = new ArrayList<HuanlesongListView>();
		mListViews.add(mListView0);
		mListViews.add(mListView1);
		mListViews.add(mListView2);

		mPager = (MyViewPagerInScrollView) findViewById(R.id.vPager);
		// A limit of 3 keeps all three list pages attached, so their heights stay measurable for
		// onChangeViewPagerHeight.
		mPager.setOffscreenPageLimit(3);
		mPager.setAdapter(new MyPagerAdapter(mListViews));
		mPager.setCurrentItem(currIndex);// 设置当前页
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

		ViewTreeObserver vto = mTitle.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// The listener stays registered until the header has a nonzero height, so early
				// layout passes that report 0 are retried.
				indicatorTop = findViewById(R.id.layout_total_info).getHeight();
				if (indicatorTop > 0) {
					mTitle.getViewTreeObserver().removeGlobalOnLayoutListener(
							this);
				}
			}
		});
	}

	/**
	 * Serves the three list views as pages, using each view itself as the page key;
	 * isViewFromObject therefore compares identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(ArrayList list) {
			mListViews = list;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			LogUtil.log("arg0:" + arg0);
			// The start point comes from the old currIndex before it is overwritten; with screenW
			// 1080, moving from page 1 to page 2 animates from 360 to 720.
			int one = screenW / 3 * currIndex;
			int two = screenW / 3 * arg0;
			TranslateAnimation animation = new TranslateAnimation(one, two, 0,
					0);
			currIndex = arg0;
			animation.setFillAfter(true);
			animation.setDuration(300);
			mCursor0.startAnimation(animation);
			mCursor1.startAnimation(animation);

			initTextColor(currIndex);

			// Resizes the pager to the new page's list and updates pull-up for that page's
			// has-more flag.
			onChangeViewPagerHeight(arg0, true);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	public class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Only selects the page; onPageSelected then moves the cursors and updates the
			// colours, the height and pull-up.
			mPager.setCurrentItem(index);
		}
	}
}
