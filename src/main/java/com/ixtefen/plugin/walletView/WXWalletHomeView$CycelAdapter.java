/*
 * Pager adapter for the wallet home carousel, with one ImageView page per entry in the outer
 * view's carousel list. Each page's image is requested from ImageLoader with ImageCallback as the
 * receiver, and its tap goes to ItemClickListener with the page position. The outer view's
 * walletModel is read on every call, so after the model is replaced, the pager sees the new count
 * on its next query.
 */
package com.ixtefen.plugin.walletView;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtefen.plugin.utils.ImageLoader;

class WXWalletHomeView$CycelAdapter extends PagerAdapter {
    final WXWalletHomeView outer;

    WXWalletHomeView$CycelAdapter(WXWalletHomeView outer) {
        this.outer = outer;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View)object);
        } catch (Exception e) {
            ;
        }

    }

    @Override
    public int getCount() {
        // Zero when the model or its list is absent, so the pager shows no pages until data
        // arrives.
        return this.outer.walletModel != null && this.outer.walletModel.walletCarouselInfos != null?this.outer.walletModel.walletCarouselInfos.size():0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is added before anything else, so the early return and the catch path also hand
        // back an attached page that destroyItem can later remove.
        ImageView imageView = new ImageView(this.outer.context2);
        container.addView(imageView);

        try {
            if(position < 0 || this.outer.walletModel.walletCarouselInfos.size() == 0) {
                return imageView;
            }

            String url = "";
            // A position past the list end leaves url empty instead of indexing out of range.
            if(this.outer.walletModel != null && this.outer.walletModel.walletCarouselInfos.size() > position) {
                url = this.outer.walletModel.walletCarouselInfos.get(position).imageUrl;
            }

            ImageLoader.getInstance(this.outer.context2).load(url, new WXWalletHomeView$CycelAdapter$ImageCallback(this), imageView);
            imageView.setOnClickListener(new WXWalletHomeView$CycelAdapter$ItemClickListener(this, position));
        } catch (Exception e) {
            ;
        }

        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the ImageView itself, matching what instantiateItem returns.
        return view == object;
    }
}
