/*
 * Holds a list of home-page banners and flattens them into parallel string lists, one per banner
 * field, so that index i in each list describes banner i. getCount reports the size of the banner
 * list itself.
 */
package com.ixtefen.api;

import com.ixtefen.bean.LicaiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * banner数据解析
 */
public class BannerData {
    public List<LicaiBean.Licai_banner> banners;

    private ArrayList<String> imgUrls = new ArrayList<String>();
    private ArrayList<String> urls = new ArrayList<String>();
    private ArrayList<String> reserved = new ArrayList<String>();
    private ArrayList<String> tokenFlags = new ArrayList<String>();

    /**
     * Each list is cleared and then refilled in banner order, e.g. three banners give three
     * entries in each filled list. A null argument sets banners to null but leaves the lists
     * unchanged.
     */
    public void setBanners(List<LicaiBean.Licai_banner> banners) {
        this.banners = banners;
        if (null != this.banners) {
            imgUrls.clear();
            urls.clear();
            reserved.clear();
            tokenFlags.clear();
            for (LicaiBean.Licai_banner banner : banners) {
                imgUrls.add(banner.img_url);
                urls.add(banner.url);
                tokenFlags.add(banner.token_flag);
            }
        }
    }

    /**
     * Returns 0 when no banners have been set.
     */
    public int getCount() {
        int size = 0;
        if (null != banners) {
            size = banners.size();
        }
        return size;
    }

    public ArrayList getImgUrls() {
        return imgUrls;
    }

    public ArrayList getUrls() {
        return urls;
    }

    public ArrayList getReserved() {
        return reserved;
    }

    public ArrayList getTokenFlags() {
        return tokenFlags;
    }

}
