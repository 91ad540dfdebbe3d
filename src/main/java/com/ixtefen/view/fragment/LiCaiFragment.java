/*
 * Builds a three-tab screen with a rotating banner, a cycling notice line and a pager of child
 * fragments, all inside a pull-to-refresh scroll view. Lifecycle setup inflates an outer
 * container, wraps the inner content in the refreshable scroll view, then wires the banner
 * presenter, page adapter and data presenter once the activity exists. Results come back through
 * showData or showDataFail, which end the refresh, fill the banner and notice rotation, and pass
 * the bean to the page adapter. The selected tab is shared through currIndex and the static
 * forceIndex, and changeTab keeps both cursor images, both title rows and the pager in step. Code
 * here enables pull-up loading only for the third tab, and only while dingqiHasMore is true.
 */
package com.ixtefen.view.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.presenter.BannerPresenter;
import com.ixtefen.presenter.LicaiPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.activity.WebViewActivity;
import com.ixtefen.view.adapter.LiCaiViewPageAdapter;
import com.ixtefen.view.customviews.CycleImageLayout;
import com.ixtefen.view.customviews.MyViewPagerInScrollView;
import com.ixtefen.view.customviews.ScrollViewWithListener;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;
import com.ixtefen.view.interfaces.ILicaiFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 理财界面
 */
public class LiCaiFragment extends BaseFragment implements View.OnClickListener,
        ViewSwitcher.ViewFactory, CycleImageLayout.ImageCycleViewListener, ILicaiFragment {
    /**
     * Set in onAttach; used as the context for analytics events, dp conversion, the notice views
     * and launching the web page.
     */
    Activity mActivity;
    private View mWholeView;
    private BannerPresenter mBannerPresenter;
    LicaiPresenter mPresenter;
    /**
     * Last bean passed to showData; showDataFail redraws with it.
     */
    private LicaiBean mData;

    private final static String mClassName = "LiCaiFragment";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The content is inflated apart from the container so it can sit inside a pull-to-refresh
        // scroll view that is built in code.
        mWholeView = View.inflate(IxteFenApplication.getContext(), R.layout.fragment_licai_container, null);
        mContentView = View.inflate(IxteFenApplication.getContext(), R.layout.fragment_licai, null);
        mPullRefreshScrollView = new PullToRefreshScrollView(IxteFenApplication.getContext());
        mPullRefreshScrollView.setBackgroundColor(IxteFenApplication.getContext().getResources().getColor(R.color.app_bg));
        // The cast assumes the refreshable view is a ScrollViewWithListener; the scroll listener
        // set in onActivityCreated depends on it.
        mScrollView = (ScrollViewWithListener) mPullRefreshScrollView.getRefreshableView();
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        mScrollView.addView(mContentView);
        LinearLayout layout_content_container = (LinearLayout) mWholeView.findViewById(R.id.layout_content_container);
        layout_content_container.addView(mPullRefreshScrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return mWholeView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before InitImageView, which reads the cursor views it binds; both
        // must finish before onActivityCreated uses mBannerView and mViewPager.
        initViews(mWholeView);
        InitImageView(mWholeView);
        // A ScrollView takes a single direct child, so the content is removed before it is added
        // again.
        mScrollView.removeView(mContentView);
        mScrollView.addView(mContentView);
    }

    /**
     * Passes the height to the custom pager, and only a positive height also rewrites the layout
     * params; zero or a negative height leaves them alone. The cast assumes the pager's parent is
     * a LinearLayout.
     */
    public void setViewPagerHeight(int height) {
        mViewPager.setHeight(height);
        if(height > 0){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mViewPager.getLayoutParams();
            layoutParams.height = height;
            mViewPager.setLayoutParams(layoutParams);
        }
    }

    PullToRefreshScrollView mPullRefreshScrollView;
    private ScrollViewWithListener mScrollView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs mBannerView, so the views must already be bound.
        mBannerPresenter = new BannerPresenter(mActivity, mBannerView, this);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down reloads the whole screen; the result arrives in showData or
                // showDataFail, and both call listViewReset to end the refresh.
                mPresenter.loadLicaiData(IxteFenApplication.getContext());

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Ends the pull-up indicator at once, then asks the page at adapter index 2, cast
                // to DQFragment, for more rows unless it is already loading.
                mPullRefreshScrollView.onPullUpRefreshComplete();
                if (!((DQFragment) mPageAdapter.getItem(2)).getIsLoading()) {
                    ((DQFragment) mPageAdapter.getItem(2)).getListDataMore();
                }
            }
        });
        mPageAdapter = new LiCaiViewPageAdapter(getChildFragmentManager(), this);
        mViewPager.setAdapter(mPageAdapter);
        mPresenter = new LicaiPresenter(IxteFenApplication.getContext(), this);
        mPresenter.loadLicaiData(IxteFenApplication.getContext());
        // Starts on the tab stored in forceIndex. Because currIndex now equals the target,
        // changeTab animates from and to the same x, so the cursor is just placed; with screenW
        // 1080 and index 2 both ends are 720.
        currIndex = forceIndex;
        mViewPager.setCurrentItem(currIndex);
        changeTab(currIndex);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // One second later the pager takes the height reported by page 0.
        mPullRefreshScrollView.postDelayed(new Runnable() {

            @Override
            public void run() {
                setViewPagerHeight(((BaseFragment) mPageAdapter.getItem(0)).getFragmentHeight());
            }
        }, 1000);
        // indicatorTop is the banner height, plus the notice height while the notice bar is
        // visible. Once the scroll offset passes it, the floating tab row is shown. Example:
        // banner 300 px and notice height 75 px give 375, so t = 400 shows the row and t = 200
        // hides it.
        mScrollView.setScrollViewListener(new ScrollViewWithListener.ScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (indicatorTop != mBannerView.getMeasuredHeight() && mLayout_notice.getVisibility() == View.GONE) {
                    indicatorTop = mBannerView.getMeasuredHeight();
                } else if (mLayout_notice.getVisibility() == View.VISIBLE && indicatorTop != mBannerView.getMeasuredHeight() + mLayout_notice_height) {
                    indicatorTop = mBannerView.getMeasuredHeight() + mLayout_notice_height;
                }
                if (t > indicatorTop) {
                    mLayout_indicator_0.setVisibility(View.VISIBLE);
                } else {
                    mLayout_indicator_0.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the notice rotation so the handler does not keep reposting after the fragment is
        // destroyed.
        mHandler.removeMessages(NOTICE_CYCELE_DELAY_CODE);
        super.onDestroy();
    }

    @Override
    public String getFragmentName() {
        return mClassName;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setVisible(boolean isVisibleToUser) {
        // isNeedRefresh is not declared in this class. When the fragment becomes visible with the
        // flag set, data is reloaded once and the flag cleared; forceSelectTab then applies any
        // tab stored in forceIndex.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log("是否显示：" + isVisibleToUser + "    isNeedRefresh:" + isNeedRefresh);
        if (isVisibleToUser && isNeedRefresh) {
            mPresenter.loadLicaiData(IxteFenApplication.getContext());
            isNeedRefresh = false;
        }
        forceSelectTab();
    }

    /**
     * Acts only when forceIndex differs from currIndex. changeTab sets both to the same value, so
     * a second call does nothing until setForceIndex changes forceIndex again.
     */
    private void forceSelectTab() {
        if (forceIndex != currIndex) {
            changeTab(forceIndex);
            mViewPager.setCurrentItem(forceIndex);
            if (forceIndex == 2) {
                if (dingqiHasMore) {
                    mPullRefreshScrollView.setPullLoadEnabled(true);
                } else {
                    mPullRefreshScrollView.setPullLoadEnabled(false);
                }
            } else {
                mPullRefreshScrollView.setPullLoadEnabled(false);
            }
        }
    }

    private MyViewPagerInScrollView mViewPager;
    /**
     * Two parallel rows of tab titles; the last digit is the tab index, and initTextColor colours
     * matching pairs together.
     */
    private TextView mTabTitle0_0, mTabTitle0_1, mTabTitle0_2;
    private TextView mTabTitle1_0, mTabTitle1_1, mTabTitle1_2;
    private ImageView mCursor0, mCursor1;

    CycleImageLayout mBannerView;

    /**
     * Extra click areas that onClick sends to tab 1 (dinghuo) or tab 2 (dingqi).
     */
    View dinghuo_layout0;
    View dingqi_layout0;
    View dinghuo_layout1;
    View dingqi_layout1;

    /**
     * Floating copy of the tab row, toggled by the scroll listener.
     */
    View mLayout_indicator_0;

    private void initViews(View wholeView) {
        mBannerView = (CycleImageLayout) wholeView.findViewById(R.id.ad_view);
        mViewPager = (MyViewPagerInScrollView) wholeView.findViewById(R.id.ViewPager);
        // Keeps up to three pages on each side of the current one attached.
        mViewPager.setOffscreenPageLimit(3);
        // Returning true consumes the pager's own touch handling, so swiping never changes the
        // page; pages change only through setCurrentItem from tab clicks, forceSelectTab and
        // onActivityCreated.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mCursor0 = (ImageView) wholeView.findViewById(R.id.cursor0);
        mCursor1 = (ImageView) wholeView.findViewById(R.id.cursor1);
        mLayout_indicator_0 = wholeView.findViewById(R.id.layout_indicator_0);
        mTabTitle0_0 = (TextView) wholeView.findViewById(R.id.TextV_TabTitle0_0);
        mTabTitle0_1 = (TextView) wholeView.findViewById(R.id.TextV_TabTitle0_1);
        mTabTitle0_2 = (TextView) wholeView.findViewById(R.id.TextV_TabTitle0_2);
        mTabTitle1_0 = (TextView) wholeView.findViewById(R.id.TextV_TabTitle1_0);
        mTabTitle1_1 = (TextView) wholeView.findViewById(R.id.TextV_TabTitle1_1);
        mTabTitle1_2 = (TextView) wholeView.findViewById(R.id.TextV_TabTitle1_2);
        dinghuo_layout0 = wholeView.findViewById(R.id.dinghuo_layout0);
        dinghuo_layout1 = wholeView.findViewById(R.id.dinghuo_layout1);
        dingqi_layout0 = wholeView.findViewById(R.id.dingqi_layout0);
        dingqi_layout1 = wholeView.findViewById(R.id.dingqi_layout1);
        // Colours the tab in currIndex; the tab in forceIndex is applied later, in
        // onActivityCreated.
        initTextColor(currIndex);
        mTabTitle0_0.setOnClickListener(this);
        mTabTitle0_1.setOnClickListener(this);
        mTabTitle0_2.setOnClickListener(this);
        mTabTitle1_0.setOnClickListener(this);
        mTabTitle1_1.setOnClickListener(this);
        mTabTitle1_2.setOnClickListener(this);
        dinghuo_layout0.setOnClickListener(this);
        dinghuo_layout1.setOnClickListener(this);
        dingqi_layout0.setOnClickListener(this);
        dingqi_layout1.setOnClickListener(this);
        mLayout_notice = wholeView.findViewById(R.id.Layout_notice);
        mTextS_notice = (TextSwitcher) wholeView.findViewById(R.id.TextS_notice);
        // makeView on this fragment supplies the text views the switcher alternates between.
        mTextS_notice.setFactory(this);
        mTextS_notice.setInAnimation(mActivity, R.anim.notice_in);
        mTextS_notice.setOutAnimation(mActivity, R.anim.notice_out);
        // Opens the notice page at the base URL plus "/about/notice", with the id of the notice
        // now shown, found with the same modulo index as the rotation. The modulo needs a
        // non-empty noticesList; showData makes the bar visible only after filling it.
        mLayout_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击跳转到当前公告的页面
                StringBuffer url = new StringBuffer();
                url.append(UrlConfig.getBaseUrl()).append("/about/notice");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", noticesList.get(noticesIndex % noticesList.size()).id);
                WebViewActivity.LaunchSelf(mActivity, url.toString(), "", map);
            }
        });
        // Notice bar height in pixels, added to indicatorTop while the bar is visible.
        mLayout_notice_height = CommonUtils.dip2px(25, mActivity);
    }

    /**
     * Static, so a caller can pick the tab before this fragment is created or while it is hidden;
     * onActivityCreated and forceSelectTab read it.
     */
    public static void setForceIndex(int forceIndex) {
        LiCaiFragment.forceIndex = forceIndex;
    }

    /**
     * Builds each notice line as one black 12-size line, cut with an ellipsis at the end.
     */
    @Override
    public View makeView() {
        TextView tv = new TextView(mActivity);
        tv.setLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv.setTextSize(12);
        return tv;
    }

    /**
     * The cursor's left inset within its third of the screen; since tabWidth is set to exactly
     * screenW / 3, it works out to 0.
     */
    private int offset = 0;
    int tabWidth;
    int screenW;
    LiCaiViewPageAdapter mPageAdapter;
    int currIndex = 0;

    /**
     * Sizes both cursors to one third of the screen through one shared params object. Example:
     * screenW 1080 gives width 360 and offset (360 - 360) / 2 = 0, so the matrix shift is 0.
     */
    private void InitImageView(View wholeView) {
        screenW = CommonUtils.getScreenWidth(mActivity);
        RelativeLayout.LayoutParams cursor0P = (RelativeLayout.LayoutParams) mCursor0.getLayoutParams();
        tabWidth = cursor0P.width = screenW / 3;
        offset = (screenW / 3 - tabWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        mCursor0.setLayoutParams(cursor0P);
        mCursor1.setLayoutParams(cursor0P);
        mCursor0.setImageMatrix(matrix);
        mCursor1.setImageMatrix(matrix);
    }

    /**
     * Skips all work until the views are bound. Otherwise it resets all six titles to the tip
     * colour and then highlights the pair for the index; an index outside 0 to 2 leaves every
     * title unhighlighted.
     */
    public void initTextColor(int index) {
        if (mTabTitle1_0 != null) {
            mTabTitle0_0.setTextColor(getResources().getColor(R.color.tip_text_color));
            mTabTitle0_1.setTextColor(getResources().getColor(R.color.tip_text_color));
            mTabTitle0_2.setTextColor(getResources().getColor(R.color.tip_text_color));
            mTabTitle1_0.setTextColor(getResources().getColor(R.color.tip_text_color));
            mTabTitle1_1.setTextColor(getResources().getColor(R.color.tip_text_color));
            mTabTitle1_2.setTextColor(getResources().getColor(R.color.tip_text_color));
            switch (index) {
                case 0:
                    mTabTitle0_0.setTextColor(getResources().getColor(R.color.red_main_color));
                    mTabTitle1_0.setTextColor(getResources().getColor(R.color.red_main_color));
                    break;
                case 1:
                    mTabTitle0_1.setTextColor(getResources().getColor(R.color.red_main_color));
                    mTabTitle1_1.setTextColor(getResources().getColor(R.color.red_main_color));
                    break;
                case 2:
                    mTabTitle0_2.setTextColor(getResources().getColor(R.color.red_main_color));
                    mTabTitle1_2.setTextColor(getResources().getColor(R.color.red_main_color));
                    break;
            }
        }
    }

    /**
     * A page change moves the cursor and resizes the pager to the selected page's reported height.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            changeTab(arg0);
            setViewPagerHeight(((BaseFragment) mPageAdapter.getItem(arg0)).getFragmentHeight());
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Animates both cursors from the current tab's x to the target's over 300 ms. Example: screenW
     * 1080 and a move from 0 to 2 give one = 0 and two = 360 * 2 = 720. The division comes first,
     * so 1081 also gives 360 per tab. forceIndex is updated too, so forceSelectTab sees nothing
     * pending.
     */
    public void changeTab(int toIndex) {
        int one = screenW / 3 * currIndex + offset;
        int two = screenW / 3 * toIndex + offset;
        TranslateAnimation animation = new TranslateAnimation(one, two, 0, 0);
        currIndex = toIndex;
        forceIndex = currIndex;
        animation.setFillAfter(true); // True:图片停在动画结束位置
        animation.setDuration(300);
        mCursor0.startAnimation(animation);
        mCursor1.startAnimation(animation);
        initTextColor(currIndex);
    }

    /**
     * Ends the pull-down refresh and sets the header's last-updated label from
     * CommonUtils.formatTime called with a null Long.
     */
    public void listViewReset() {
        mPullRefreshScrollView.onPullDownRefreshComplete();
        mPullRefreshScrollView
                .setLastUpdatedLabel(IxteFenApplication.getContext()
                        .getString(R.string.my_listview_header_last_time)
                        + CommonUtils.formatTime((Long) null, "yyyy-MM-dd HH:mm"));
    }

    /**
     * Starts true; showData overwrites it from borrow_has_more, and setDingqiHasMore can change
     * it.
     */
    private boolean dingqiHasMore = true;


    /**
     * Only turns pull-up off. Setting true takes effect at the next third-tab selection or
     * showData.
     */
    public void setDingqiHasMore(boolean dingqiHasMore) {
        this.dingqiHasMore = dingqiHasMore;
        if (!this.dingqiHasMore) {
            mPullRefreshScrollView.setPullLoadEnabled(false);
        }
    }

    /**
     * Ends the pull-up indicator and, a second later, resizes the pager to the current page's
     * height so it fits the added rows.
     */
    public void onLoadMoreOver() {
        mPullRefreshScrollView.onPullUpRefreshComplete();
        mPullRefreshScrollView.postDelayed(new Runnable() {

            @Override
            public void run() {
                setViewPagerHeight(((BaseFragment) mPageAdapter.getItem(currIndex)).getFragmentHeight());
            }
        }, 1000);
    }


    View mLayout_notice;
    TextSwitcher mTextS_notice;
    private View mContentView;
    int mLayout_notice_height;
    /**
     * Copy of the bean's notices. noticesIndex grows without bound and is reduced modulo the list
     * size each time it is used.
     */
    ArrayList<LicaiBean.Notice> noticesList = new ArrayList<LicaiBean.Notice>();
    /**
     * Milliseconds between notice changes.
     */
    int noticesDur = 5000;
    int noticesIndex = 0;
    int indicatorTop;
    static int NOTICE_CYCELE_DELAY_CODE = 17;
    /**
     * Each message advances the index, shows the next title and posts itself again, so the
     * rotation runs until showData or onDestroy removes the message. With three notices, index 3
     * shows notice 0 again.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == NOTICE_CYCELE_DELAY_CODE) {
                noticesIndex++;
                mTextS_notice.setText(noticesList.get(noticesIndex % noticesList.size()).title);
                sendEmptyMessageDelayed(NOTICE_CYCELE_DELAY_CODE, noticesDur);
            }
        }
    };

    /**
     * Banner image loading and clicks are both handed to mBannerPresenter.
     */
    @Override
    public void displayImage(String ad_img_url, ImageView imageView) {
        mBannerPresenter.loadBannerImage(ad_img_url, imageView);
    }

    @Override
    public void onImageClick(int position, View imageView) {
        mBannerPresenter.onBannerClick(position, imageView);
    }

    public static int forceIndex = 0;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public <T> void showData(T data) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            LogUtil.log("licaiFragment", "licaiFragment  not add");
            return;
        }
        listViewReset();
        mData = (LicaiBean) data;
        if (mData != null) {
            mBannerPresenter.setBanners(((LicaiBean) data).slides);
            dingqiHasMore = mData.borrow_has_more;
            // A non-empty notice list resets the rotation to the first title and shows the bar;
            // otherwise the bar is hidden and indicatorTop drops the notice height.
            if (mData.notice != null && mData.notice.size() > 0) {
                indicatorTop = mBannerView.getMeasuredHeight() + mLayout_notice_height;
                noticesList.clear();
                noticesList.addAll(mData.notice);
                mLayout_notice.setVisibility(View.VISIBLE);
                noticesIndex = 0;
                // Any pending rotation is cleared before it restarts, so repeated loads do not
                // stack messages and speed up the cycling.
                mHandler.removeMessages(NOTICE_CYCELE_DELAY_CODE);
                mTextS_notice.setText(noticesList.get(noticesIndex % noticesList.size()).title);
                // A single notice stays fixed; only two or more rotate.
                if (noticesList.size() > 1) {
                    mHandler.sendEmptyMessageDelayed(NOTICE_CYCELE_DELAY_CODE, noticesDur);
                }
            } else {
                indicatorTop = mBannerView.getMeasuredHeight();
                mLayout_notice.setVisibility(View.GONE);
            }
            // The two tag views show only when bonus_on equals "1" and the user is logged in.
            if (TextUtils.equals("1", mData.bonus_on) && IxteFenApplication.getInstance().isLogin()) {
                mWholeView.findViewById(R.id.View_dingqi_tag0).setVisibility(View.VISIBLE);
                mWholeView.findViewById(R.id.View_dingqi_tag1).setVisibility(View.VISIBLE);
            } else {
                mWholeView.findViewById(R.id.View_dingqi_tag0).setVisibility(View.GONE);
                mWholeView.findViewById(R.id.View_dingqi_tag1).setVisibility(View.GONE);
            }
        }
        // The adapter is told even when the bean is null.
        mPageAdapter.myNotifyDataSetChanged(mData);
        // On the third tab with more data, pull-up is re-enabled and, after 700 ms, the pager
        // takes page 2's height.
        if (dingqiHasMore && currIndex == 2) {
            mPullRefreshScrollView.setPullLoadEnabled(true);
            mPullRefreshScrollView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    setViewPagerHeight(((BaseFragment) mPageAdapter.getItem(2)).getFragmentHeight());
                }
            }, 700);
        }
    }

    @Override
    public <T> void showDataFail(T data) {
        // Ends the refresh and logs the user out on either of the two listed status codes. It
        // shows any error message, then redraws through showData with the last good bean, which on
        // a first failed load is null, so only the adapter and the pull-up check run.
        listViewReset();
        BaseBean mBaseBean = (BaseBean) data;
        if (mBaseBean != null) {
            if (TextUtils.equals(mBaseBean.getRespStatusCode(),
                    "40001")
                    || TextUtils.equals(mBaseBean.getRespStatusCode(),
                    "40003")) {
                IxteFenApplication.getInstance().logout();
            }
            if (!TextUtils.isEmpty(mBaseBean.getRespErrorMsg())) {
                CommonUtils.showToast(IxteFenApplication.getContext(), mBaseBean.getRespErrorMsg());
            }
        }
        showData(mData);
    }

    /**
     * Each tab or tab area logs its analytics event, moves the cursor and switches the page. Only
     * the third tab can turn pull-up loading on, and only when dingqiHasMore is true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TextV_TabTitle0_0:
            case R.id.TextV_TabTitle1_0:
                MobclickAgent.onEvent(mActivity, "F00005");
                changeTab(0);
                mViewPager.setCurrentItem(0);
                mPullRefreshScrollView.setPullLoadEnabled(false);
                break;
            case R.id.dinghuo_layout0:
            case R.id.TextV_TabTitle0_1:
            case R.id.dinghuo_layout1:
            case R.id.TextV_TabTitle1_1:
                MobclickAgent.onEvent(mActivity, "F00006");
                changeTab(1);
                mViewPager.setCurrentItem(1);
                mPullRefreshScrollView.setPullLoadEnabled(false);
                break;
            case R.id.dingqi_layout0:
            case R.id.TextV_TabTitle0_2:
            case R.id.dingqi_layout1:
            case R.id.TextV_TabTitle1_2:
                MobclickAgent.onEvent(mActivity, "F00007");
                changeTab(2);
                mViewPager.setCurrentItem(2);
                if (dingqiHasMore) {
                    mPullRefreshScrollView.setPullLoadEnabled(true);
                } else {
                    mPullRefreshScrollView.setPullLoadEnabled(false);
                }
                break;
        }
    }

}
