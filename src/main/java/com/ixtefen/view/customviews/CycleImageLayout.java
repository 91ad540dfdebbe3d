/*
 * Shows a row of images in a ViewPager that moves to the next page every CYCLE_DELAY milliseconds,
 * with a strip of dots laid over the bottom edge. setImageResources builds one ImageView and one
 * dot per URL and asks the listener to load each image. It sends image clicks back to the
 * listener, installs an adapter over the shared mImages list and starts the timer. Page changes
 * from swiping or from the timer both repaint the dots through showDot. The timer reposts itself
 * until setImageResources restarts it or the view leaves the window.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 轮播广告条：图片由 listener 加载，每隔几秒自动翻到下一张，底部小圆点指示当前页
 */
public class CycleImageLayout extends FrameLayout {

    private static final long CYCLE_DELAY = 3000;

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(int position, View imageView);
    }

    private ViewPager mPager;
    private LinearLayout mDots;
    private ArrayList<ImageView> mImages = new ArrayList<ImageView>();

    /**
     * Wraps from the last page to the first: with three images, page 2 goes to (2 + 1) % 3 = 0.
     * With zero or one image it does not change the page but still reposts itself, so the loop
     * keeps running until removeCallbacks.
     */
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
            }
            postDelayed(this, CYCLE_DELAY);
        }
    };

    public CycleImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        // Added after the pager, so the FrameLayout draws the dots on top of the images.
        addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * @param imageUrlList 图片地址
     * @param linkList     各图片的链接（点击由 listener 处理）
     */
    public void setImageResources(ArrayList<String> imageUrlList, ArrayList<String> linkList,
                                  final ImageCycleViewListener listener) {
        mImages.clear();
        mDots.removeAllViews();
        // Dot diameter of 6 dp in pixels. At density 2 that is 12 px, with 6 px margins on each
        // side and 12 px above and below.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < imageUrlList.size(); i++) {
            // Final copy of the index, so each click reports the position of its own page.
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(position, v);
                }
            });
            listener.displayImage(imageUrlList.get(i), image);
            mImages.add(image);
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            mDots.addView(dot, lp);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The prebuilt ImageView is itself the page key, which is why isViewFromObject
                // compares by identity. destroyItem must detach it so the same view can be added
                // again later.
                container.addView(mImages.get(position));
                return mImages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showDot(0);
        // Cancels any pending tick first, so repeated calls leave one timer running instead of
        // paging several times per delay.
        removeCallbacks(mCycle);
        postDelayed(mCycle, CYCLE_DELAY);
    }

    private void showDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            // A fresh oval on every call, white only for the dot at position and gray for every
            // other.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : Color.GRAY);
            mDots.getChildAt(i).setBackgroundDrawable(circle);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting timer so it no longer pages a detached view.
        removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }
}
