/*
 * Drives a cycling banner strip. setBanners stores the banner list in a BannerData, gives its
 * image and link lists to the CycleImageLayout, and sizes the strip, collapsing it to zero height
 * when there are no banners. Clicks come back through onBannerClick, which reads the same position
 * in BannerData to choose between the login screen and an in-app web page carrying share details.
 * loadBannerImage fetches each picture through the shared ImageManager and a BannerImageLoader.
 * The context must be an Activity, since it is cast for sizing and for application access.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.api.BannerData;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.bean.ShareBean;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.ImageManager;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.activity.LoginActivity;
import com.ixtefen.view.activity.WebViewActivity;
import com.ixtefen.view.customviews.CycleImageLayout;

import java.util.List;

/**
 * 横幅presenter
 *
 */

public class BannerPresenter {
    private CycleImageLayout bannerView;
    private Context context;
    /**
     * Passed on to the banner view with each image list; this class does not call it directly.
     */
    private CycleImageLayout.ImageCycleViewListener listener;
    private BannerData bannerData;

    public BannerPresenter(Context app, CycleImageLayout bannerView,
                           CycleImageLayout.ImageCycleViewListener listener) {
        this.bannerView = bannerView;
        this.context = app;
        this.listener = listener;
        bannerData = new BannerData();

    }

    public void setBanners(List<LicaiBean.Licai_banner> banners) {
        bannerData.setBanners(banners);
        updateBannerHeight();
    }


    /**
     * 初始化广告条的链接的list并动态计算高度
     */
    private void updateBannerHeight() {
        // The height depends only on whether any banner exists; for example, an empty list sets
        // the height to 0 so the strip takes no space.
        int size = bannerData.getCount();
        if (size != 0) {
            bannerView.setImageResources(bannerData.getImgUrls(),
                    bannerData.getUrls(), listener);
            // The cast assumes the banner view sits in a LinearLayout; the height comes from
            // CommonUtils, which is given the Activity.
            LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            ps.height = CommonUtils.getBannerHeight((Activity) context);
            bannerView.setLayoutParams(ps);
        } else {
            LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            ps.height = 0;
            bannerView.setLayoutParams(ps);
        }
    }


    public void onBannerClick(int position, View imageView) {
        // The position indexes the url list and the banner list in parallel, so both must come
        // from the same setBanners call.
        String gotoUrl = (String) bannerData.getUrls().get(position);
        String flag = (String) bannerData.getTokenFlags().get(position);
        // An empty target url makes the click do nothing.
        if (!CommonUtils.isEmpty(gotoUrl)) {
            LicaiBean.Licai_banner bannerY = bannerData.banners.get(position);
            // A banner with login_status "1" requires a logged-in user; otherwise the login screen
            // opens and the web page is skipped.
            if (TextUtils.equals("1", bannerY.login_status)
                    && !((IxteFenApplication) ((Activity) context).getApplication()).isLoggedIn()) {
                LoginActivity.LaunchSelf(context);
                return;
            }

            ShareBean shareBean = new ShareBean();
            shareBean.invite_share_title = bannerY.share_title;
            shareBean.invite_share_icon = bannerY.share_icon;
            shareBean.invite_share_url = bannerY.share_url;
            shareBean.invite_share_msg = bannerY.share_msg;


            LogUtil.log("url:" + gotoUrl);
            Intent i = new Intent();
            // NEW_TASK allows the web page to be started from a context that is not an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setClass(context, WebViewActivity.class);
            i.putExtra("url", gotoUrl);
            i.putExtra("title", "");
            i.putExtra("method", "get");
            i.putExtra("share", shareBean);
            context.startActivity(i);
        }

    }


    /**
     * 获取网络图片并应用到广告位上
     *
     * @param imageUrl 图片网络地址
     * @param imageView 广告位View的实例
     */
    public void loadBannerImage(String imageUrl, ImageView imageView) {
        // A new BannerImageLoader is made for each request; it sets the bitmap only when both the
        // bitmap and the view are non-null.
        ImageManager.getInstance(context).displayImage(imageUrl,
                new BannerImageLoader(this), imageView);
    }
}
