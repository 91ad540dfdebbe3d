/*
 * Shows a screen with three summary amounts and four paged lists, fed by DingtoubaoListPresenter
 * and refreshed by pulling a scroll view down (full reload) or up (load more for the visible
 * page). setLayoutByView wraps the content layout in a pull-to-refresh scroll view, initViews
 * wires the tab rows, pager, sliding cursors and listeners, and initData asks the presenter to
 * load. The presenter answers through getDateSuccess or getDateFail, which end the refresh
 * animation and fill the header and every list. currIndex is the shared selected page: it picks
 * the highlighted tab pair, the cursor position, the list that loads more and the has-more flag
 * that enables pull-up. There are two identical tab rows; one is pinned and shown only once the
 * header has scrolled out of view.
 */
package com.ixtefen.view.activity;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.presenter.DingtoubaoListPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.MoneyFormatter;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.customviews.DingtouListView;
import com.ixtefen.view.customviews.MyViewPagerInScrollView;
import com.ixtefen.view.customviews.ScrollViewWithListener;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;
import com.ixtefen.view.interfaces.IDingtoubaoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DingtoubaoListActivity extends BaseActivity implements View.OnClickListener, IDingtoubaoListView,
        Animator.AnimatorListener {
    private static final String mClassName = "DingtoubaoListActivity";
    private WalletTitleView mTitle;
    ProgressBar my_progress_temp;
    TextView temp;
    RelativeLayout test_layout;
    Context mContext;
    TextView mChiyoubenjin;
    TextView tv_value_daishou;
    TextView tv_value_leiji;
    /**
     * Cached from the last bean passed to initTopViewData and overwritten on every call.
     */
    String cumulative_plus_earn;
    String plus_collect_earn;
    private TextView mTabTitle0_0;
    private TextView mTabTitle1_0;

    private TextView mTabTitle0_1;
    private TextView mTabTitle1_1;

    private TextView mTabTitle0_2;
    private TextView mTabTitle1_2;

    private TextView mTabTitle0_3;
    private TextView mTabTitle1_3;
    private ImageView mCursor0;
    private ImageView mCursor1;

    /**
     * Set in InitImageView as half the space a quarter-width slot has left around the cursor, so
     * the cursor image sits centred in its slot.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * Starts at 1, so the pager opens on the second page; getDateSuccess moves it to 0 on the
     * first load whose first list is non-empty.
     */
    int currIndex = 1;// 当前页卡编号
    int screenW;
    int tabWidth;
    /**
     * Measured width of a hidden sample progress bar, handed to every list page once layout has
     * finished.
     */
    int peogressWidth;
    View mLayout_indicator_0;
    private View mLayout_indicator_1;

    ArrayList<DingtouListView> mListViews;
    private MyViewPagerInScrollView mPager;
    PullToRefreshScrollView mPullRefreshScrollView;
    private View mWholeView;
    private View mContentView;
    private ScrollViewWithListener mScrollView;

    DingtouListView dingtouListView0;
    DingtouListView dingtouListView1;
    DingtouListView dingtouListView2;
    DingtouListView dingtouListView3;
    DingtoubaoListPresenter mDTBPresenter;

    /**
     * Makes the cursor animation in initTopViewData run on the first successful load only.
     */
    boolean isFirst = true;
    /**
     * Height of layout_total_info; the scroll listener shows the pinned tab row once the scroll
     * offset passes it.
     */
    int indicatorTop;
    /**
     * Lets the jump to page 0 in getDateSuccess happen only once, so later reloads keep the user's
     * page.
     */
    boolean isFirstIn = true;
    private DingtoubaoListBean allListBean;
    LinearLayout mTopMainLayout;
    /**
     * onAnimationEnd resets the pager's top margin only while this is true.
     */
    private boolean isDown = false;

    @Override
    public int setLayoutById() {
        // mContext is assigned here and in setLayoutByView, so it is set whichever hook runs; the
        // title's right-button handler passes it to WebViewActivity.
        mContext = this;
        return 0;
    }



    @Override
    public View setLayoutByView() {
        mContext = this;
        mWholeView = View.inflate(IxteFenApplication.getContext(), R.layout.activity_dingtoubao_container, null);
        // The content is inflated apart from the container so it can become the only child of the
        // refreshable ScrollView.
        mContentView = View.inflate(IxteFenApplication.getContext(), R.layout.activity_dingtoubao_detail_content, null);
        mPullRefreshScrollView = new PullToRefreshScrollView(IxteFenApplication.getContext());
        mPullRefreshScrollView.setPullLoadEnabled(true);
        mPullRefreshScrollView.setPullRefreshEnabled(true);
        // The cast needs the refreshable view to be a ScrollViewWithListener, because initViews
        // registers a scroll listener on it.
        mScrollView = (ScrollViewWithListener) mPullRefreshScrollView.getRefreshableView();
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.setVerticalScrollBarEnabled(false);
        // fillViewport stretches short content to the viewport height, so the pull gestures still
        // work when the lists are nearly empty.
        mScrollView.setFillViewport(true);
        mScrollView.addView(mContentView);
        LinearLayout layout_content_container = (LinearLayout) mWholeView.findViewById(R.id.layout_content_container);
        // The -1, -1 values are MATCH_PARENT, so the pull-to-refresh view fills the container's
        // remaining space.
        layout_content_container.addView(mPullRefreshScrollView, new LinearLayout.LayoutParams(-1, -1));
        return mWholeView;
    }

    @Override
    public void initViews() {
        // indicator_1 scrolls with the content; indicator_0 is the pinned copy that the scroll
        // listener shows or hides.
        mLayout_indicator_0 = findViewById(R.id.layout_indicator_0);
        mLayout_indicator_1 = findViewById(R.id.layout_indicator_1);

        // The second argument is the page index, matching the order in mListViews and the cases in
        // setListData.
        dingtouListView0 = new DingtouListView(this,0);
        dingtouListView1 = new DingtouListView(this,1);
        dingtouListView2 = new DingtouListView(this,2);
        dingtouListView3 = new DingtouListView(this,3);

        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTitle.setTitle(getString(R.string.dingtoubao_title));
        mTitle.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a web page at the base URL plus this path with borrow_type set to "1",
                // titled as the button is.
                StringBuffer url = new StringBuffer();
                url.append(UrlConfig.getBaseUrl()).append("/tender/debts");
                HashMap<String, String> params = new HashMap<>();
                params.put("borrow_type", "1");
                WebViewActivity.LaunchSelf(mContext, url.toString(), "在投资产", params);
            }
        }, "在投资产");
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());

        mChiyoubenjin = (TextView) findViewById(R.id.tv_chiyoubenjin);
        tv_value_daishou = (TextView) findViewById(R.id.tv_value_daishou);
        tv_value_leiji = (TextView) findViewById(R.id.tv_value_leiji);

        mTabTitle0_0 = (TextView) findViewById(R.id.indicator0_text0);
        mTabTitle0_1 = (TextView) findViewById(R.id.indicator0_text1);
        mTabTitle0_2 = (TextView) findViewById(R.id.indicator0_text2);
        mTabTitle0_3 = (TextView) findViewById(R.id.indicator0_text3);

        mTabTitle1_0 = (TextView) findViewById(R.id.indicator1_text0);
        mTabTitle1_1 = (TextView) findViewById(R.id.indicator1_text1);
        mTabTitle1_2 = (TextView) findViewById(R.id.indicator1_text2);
        mTabTitle1_3 = (TextView) findViewById(R.id.indicator1_text3);

        // Tabs in both rows map to the same page indices, so tapping either row moves the pager
        // and onPageSelected updates both rows.
        mTabTitle0_0.setOnClickListener(new MyOnClickListener(0));
        mTabTitle0_1.setOnClickListener(new MyOnClickListener(1));
        mTabTitle0_2.setOnClickListener(new MyOnClickListener(2));
        mTabTitle0_3.setOnClickListener(new MyOnClickListener(3));

        mTabTitle1_0.setOnClickListener(new MyOnClickListener(0));
        mTabTitle1_1.setOnClickListener(new MyOnClickListener(1));
        mTabTitle1_2.setOnClickListener(new MyOnClickListener(2));
        mTabTitle1_3.setOnClickListener(new MyOnClickListener(3));

        // The highlight set here is replaced at once by initTextColor(currIndex), so page 1's tabs
        // end up highlighted.
        initTopView(0);
        // InitImageView must run before the animation below, since it sets screenW and finds
        // mCursor0 and mCursor1.
        InitViewPager();
        InitImageView();

        initTextColor(currIndex);
        // Slides the cursors from slot 0 to the currIndex slot; with screenW 1080 and currIndex 1
        // the target is 270 px, and fillAfter keeps them there.
        int one = screenW / 4 * 0;
        int two = screenW / 4 * currIndex;
        TranslateAnimation animation = new TranslateAnimation(one, two, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(300);
        mCursor0.startAnimation(animation);
        mCursor1.startAnimation(animation);

        mScrollView.setScrollViewListener(new ScrollViewWithListener.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // Past the header height the pinned tab row appears; above it the row is gone and
                // only the in-content copy is seen.
                if (y > indicatorTop) {
                    mLayout_indicator_0.setVisibility(View.VISIBLE);
                } else {
                    mLayout_indicator_0.setVisibility(View.GONE);
                }
            }
        });
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A full reload turns pull-up back on and clears each page's load-more bean, so
                // onChangeViewPagerHeight falls back to the new allListBean.
                mDTBPresenter.loadDingtoubaoList();
                mPullRefreshScrollView.setPullLoadEnabled(true);
                for(DingtouListView dingtouListView:mListViews){
                    dingtouListView.setLoadMoreBean(null);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up loads more only for the page currently selected.
                DingtouListView dingtouListView=mListViews.get(currIndex);
                dingtouListView.loadMore();
            }
        });
    }

    /**
     * 初始化头标颜色
     */
    public void initTextColor(int id) {
        // Guard so a call before initViews has found the tab views does nothing.
        if (mTabTitle0_0 != null) {
            // Every tab is first reset to the plain colour, then the pair for id is highlighted;
            // an id outside 0 to 3 leaves all eight plain.
            mTabTitle0_0.setTextColor(getResources().getColor(R.color.tip_text_color));
            mTabTitle0_1.setTextColor(getResources().getColor(R.color.tip_text_color));
            mTabTitle0_2.setTextColor(getResources().getColor(R.color.tip_text_color));
            mTabTitle0_3.setTextColor(getResources().getColor(R.color.tip_text_color));

            mTabTitle1_0.setTextColor(getResources().getColor(R.color.tip_text_color));
            mTabTitle1_1.setTextColor(getResources().getColor(R.color.tip_text_color));
            mTabTitle1_2.setTextColor(getResources().getColor(R.color.tip_text_color));
            mTabTitle1_3.setTextColor(getResources().getColor(R.color.tip_text_color));

            switch (id) {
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
                case 3:
                    mTabTitle0_3.setTextColor(getResources().getColor(R.color.red_main_color));
                    mTabTitle1_3.setTextColor(getResources().getColor(R.color.red_main_color));
                    break;
            }
        }
    }

    public void initTopView(int id) {
        initTextColor(id);
    }

    /**
     * Index 0 to 3 takes the pre, hold, redeem-deal and redeem-success lists in turn; the raw List
     * cast drops the element type.
     */
    public void setListData(int index, DingtoubaoListBean bean) {
        DingtouListView dingtouListView=mListViews.get(index);
        switch (index){
            case 0:
                dingtouListView.setData((List) bean.getPlus_pre_list());
                break;
            case 1:
                dingtouListView.setData((List) bean.getPlus_hold_list());
                break;
            case 2:
                dingtouListView.setData((List) bean.getRedeem_deal_list());
                break;
            case 3:
                dingtouListView.setData((List) bean.getRedeem_success_list());
                break;
        }
    }

    /**
     * ViewPager适配器
     */
    public class MyPagerAdapter extends PagerAdapter {
        /**
         * Holds the same list object as the activity, so both see the same four pages.
         */
        public ArrayList<DingtouListView> mListViews;

        public MyPagerAdapter(ArrayList<DingtouListView> mListViews) {
            this.mListViews = mListViews;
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
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state across recreation.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    /**
     * ViewPager换页监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
            LogUtil.log("arg0:" + arg0);
            int one = screenW / 4 * currIndex;
            int two = screenW / 4 * arg0;
            TranslateAnimation animation = new TranslateAnimation(one, two, 0, 0);
            currIndex = arg0;
            animation.setFillAfter(true);
            animation.setDuration(300);
            mCursor0.startAnimation(animation);
            mCursor1.startAnimation(animation);

            initTopView(currIndex);
            // Resizes the pager to the new page's height and sets pull-up from that page's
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

    private void InitViewPager() {
        mPager = (MyViewPagerInScrollView) findViewById(R.id.vPager);
        mListViews = new ArrayList<DingtouListView>();
        mListViews.add(dingtouListView0);
        mListViews.add(dingtouListView1);
        mListViews.add(dingtouListView2);
        mListViews.add(dingtouListView3);

        // A limit of 4 is at least the three neighbours any page can have, so all four pages stay
        // attached with their data and heights.
        mPager.setOffscreenPageLimit(4);
        mPager.setAdapter(new MyPagerAdapter(mListViews));
        // The page-change listener is attached after this call, so this first selection does not
        // run onPageSelected.
        mPager.setCurrentItem(currIndex);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

        temp = (TextView) findViewById(R.id.temp);
        my_progress_temp = (ProgressBar) findViewById(R.id.my_progress_temp);
        test_layout = (RelativeLayout) findViewById(R.id.test_layout);
        // Waits for the first layout pass to read real sizes; the listener removes itself so it
        // runs once, then hides the sample layout.
        ViewTreeObserver vto = my_progress_temp.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                indicatorTop = findViewById(R.id.layout_total_info).getHeight();
                peogressWidth = my_progress_temp.getMeasuredWidth();
                my_progress_temp.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                test_layout.setVisibility(View.GONE);

                dingtouListView0.setProgressWidth(peogressWidth);
                dingtouListView1.setProgressWidth(peogressWidth);
                dingtouListView2.setProgressWidth(peogressWidth);
                dingtouListView3.setProgressWidth(peogressWidth);
            }
        });


        // The measured width of the sample text view is passed to every page through setZiKuan,
        // again once only.
        ViewTreeObserver vto0 = temp.getViewTreeObserver();
        vto0.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int ziKuan = temp.getMeasuredWidth();
                temp.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                dingtouListView0.setZiKuan(ziKuan);
                dingtouListView1.setZiKuan(ziKuan);
                dingtouListView2.setZiKuan(ziKuan);
                dingtouListView3.setZiKuan(ziKuan);
            }
        });
    }

    /**
     * 初始化动画
     */
    private void InitImageView() {
        // The screen splits into four slots; the cursor is 30 px narrower than a slot, so screenW
        // 1080 gives slot 270, tabWidth 240 and offset (270 - 240) / 2 = 15.
        screenW = CommonUtils.getScreenWidth(this);
        mCursor0 = (ImageView) findViewById(R.id.cursor0);
        mCursor1 = (ImageView) findViewById(R.id.cursor1);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCursor1.getLayoutParams();
        tabWidth = layoutParams.width = screenW / 4 - 30;
        tabWidth = layoutParams.width;

        offset = (screenW / 4 - tabWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);

        // Both cursors get the same LayoutParams object, so any later change to it affects both.
        mCursor0.setLayoutParams(layoutParams);
        mCursor1.setLayoutParams(layoutParams);
        mCursor0.setImageMatrix(matrix);// 设置动画初始位置
        mCursor1.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Switches only the pager; colours and cursor follow from onPageSelected, which runs when
         * the page actually changes.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }



    @Override
    public void initPresenter() {
        mDTBPresenter = new DingtoubaoListPresenter(this, this);
    }

    @Override
    public void initData() {
        mDTBPresenter.loadDingtoubaoList();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the whole screen each time the activity comes back from being stopped.
        mDTBPresenter.loadDingtoubaoList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * A null bean changes nothing. An amount with no decimal point gets ".00" first, so "1500"
     * becomes "1500.00" before MoneyFormatter; an empty amount shows "--".
     */
    public void initTopViewData(DingtoubaoListBean bean) {
        if (bean != null) {
            String plus_total_money = bean.getPlus_total_money();
            if (!CommonUtils.isEmpty(plus_total_money)) {
                if (!plus_total_money.contains(".")) {
                    plus_total_money = plus_total_money + ".00";
                }
                plus_total_money = MoneyFormatter.format(plus_total_money);
                mChiyoubenjin.setText(plus_total_money);
            } else {
                mChiyoubenjin.setText("--");
            }

            if (bean != null) {
                cumulative_plus_earn = bean.getCumulative_plus_earn();
                plus_collect_earn = bean.getPlus_collect_earn();
                if (!CommonUtils.isEmpty(cumulative_plus_earn)) {
                    if (!cumulative_plus_earn.contains(".")) {
                        cumulative_plus_earn = cumulative_plus_earn + ".00";
                    }
                    cumulative_plus_earn = MoneyFormatter.format(cumulative_plus_earn);
                } else {
                    cumulative_plus_earn = "--";
                }

                // The pending-earnings value is shown as received, without the ".00" padding or
                // formatting used for the other two.
                tv_value_daishou.setText(plus_collect_earn);
                tv_value_leiji.setText(cumulative_plus_earn);

                // Re-highlights the current tab pair and, on the first load only, replays the
                // slide from slot 0 to currIndex.
                initTopView(currIndex);

                if (isFirst) {
                    isFirst = false;
                    int one = screenW / 4 * 0;
                    int two = screenW / 4 * currIndex;
                    TranslateAnimation animation = new TranslateAnimation(one, two, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    mCursor0.startAnimation(animation);
                    mCursor1.startAnimation(animation);
                }
            }
        }
    }

    /**
     * Both refresh directions are completed whichever one started the load, then a task is posted
     * on the scroll view to run after 700 ms.
     */
    public void onLoadMoreFinish() {
        mPullRefreshScrollView.onPullUpRefreshComplete();
        mPullRefreshScrollView.onPullDownRefreshComplete();
        mPullRefreshScrollView.postDelayed(new DingtoubaoListActivityClosure6(this), 700);
    }

    @Override
    public void getDateSuccess(DingtoubaoListBean bean) {
        onLoadMoreFinish();
        allListBean=bean;

        initTopViewData(bean);
        for (int i = 0; i < 4; i++) {
            setListData(i, bean);
        }
        // On the first load with a non-empty first list the pager jumps to page 0; the listener is
        // attached by now, so onPageSelected updates cursor, colours and height.
        if(bean!=null&&bean.getPlus_pre_list()!=null&&isFirstIn&&bean.getPlus_pre_list().size()>0){
            currIndex=0;
            mPager.setCurrentItem(currIndex);
            isFirstIn=false;
        }
    }

    @Override
    public void getDateFail(BaseBean bean) {
        // A failed load only ends the refresh animation; the lists keep what they showed.
        onLoadMoreFinish();
    }

    /**
     * The pager always gets the height, but its layout params change only for a positive value, so
     * an unmeasured page (height 0) keeps the old size.
     */
    public void setViewPagerHeight(int height){
        mPager.setHeight(height);
        if (height > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPager.getLayoutParams();
            layoutParams.height = height;
            mPager.setLayoutParams(layoutParams);
        }
    }

    /**
     * Uses the page's own load-more bean when it has one, else the last full list, and stops if
     * neither exists; with isChangeHeight false only pull-up is updated.
     */
    final void onChangeViewPagerHeight(int arg0, boolean isChangeHeight) {
        DingtoubaoListBean loadMoreBean=mListViews.get(arg0).getLoadMoreBean();
        if(loadMoreBean==null){
            loadMoreBean=allListBean;
        }
        if (loadMoreBean == null)return;
        switch (arg0) {
            case 0:
                if (isChangeHeight)
                    setViewPagerHeight(dingtouListView0.getHeight());
                // Pull-up stays on only when the flag is exactly "true"; an empty flag or any
                // other text turns it off for this page.
                if(!CommonUtils.isEmpty(loadMoreBean.getPre_has_more())){
                    if(loadMoreBean.getPre_has_more().equals("true")){
                        mPullRefreshScrollView.setPullLoadEnabled(true);
                    }else{
                        mPullRefreshScrollView.setPullLoadEnabled(false);
                    }
                }else{
                    mPullRefreshScrollView.setPullLoadEnabled(false);
                }
                break;
            case 1:
                if (isChangeHeight)
                    setViewPagerHeight(dingtouListView1.getHeight());
                if(!CommonUtils.isEmpty(loadMoreBean.getHold_has_more())){
                    if(loadMoreBean.getHold_has_more().equals("true")){
                        mPullRefreshScrollView.setPullLoadEnabled(true);
                    }else{
                        mPullRefreshScrollView.setPullLoadEnabled(false);
                    }
                }else{
                    mPullRefreshScrollView.setPullLoadEnabled(false);
                }
                break;
            case 2:
                if (isChangeHeight)
                    setViewPagerHeight(dingtouListView2.getHeight());
                if(!CommonUtils.isEmpty(loadMoreBean.getDeal_has_more())){
                    if(loadMoreBean.getDeal_has_more().equals("true")){
                        mPullRefreshScrollView.setPullLoadEnabled(true);
                    }else{
                        mPullRefreshScrollView.setPullLoadEnabled(false);
                    }
                }else{
                    mPullRefreshScrollView.setPullLoadEnabled(false);
                }
                break;
            case 3:
                if (isChangeHeight)
                    setViewPagerHeight(dingtouListView3.getHeight());
                if(!CommonUtils.isEmpty(loadMoreBean.getSuccess_has_more())){
                    if(loadMoreBean.getSuccess_has_more().equals("true")){
                        mPullRefreshScrollView.setPullLoadEnabled(true);
                    }else{
                        mPullRefreshScrollView.setPullLoadEnabled(false);
                    }
                }else{
                    mPullRefreshScrollView.setPullLoadEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Sets the pager's top margin to the current height of mTopMainLayout.
        if (isDown) {
            setMarginTop(mTopMainLayout.getHeight());
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    public class TitleLeftOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The title's left button closes this activity.
            DingtoubaoListActivity.this.finish();
        }
    }
    /**
     * Every registered listener sees each touch event before normal dispatch; their return values
     * are ignored, so none can consume an event.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(
            5);

    public interface MyOnTouchListener {
        public boolean dispatchTouchEvent(MotionEvent ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Replaces the pager's params with new MATCH_PARENT ones carrying only a top margin, which
     * drops any height set by setViewPagerHeight.
     */
    public void setMarginTop(int h) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        lp.setMargins(0, h, 0, 0);
        mPager.setLayoutParams(lp);
        mPager.invalidate();
    }
}
