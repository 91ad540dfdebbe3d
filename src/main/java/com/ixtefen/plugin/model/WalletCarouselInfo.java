/*
 * One home-page carousel image: its name, image URL and detail URL.
 */
package com.ixtefen.plugin.model;

import java.io.Serializable;

/**
 * 描述：首页轮播图
 */
public class WalletCarouselInfo implements Serializable {
    public String imageName;
    public String imageUrl;
    public String imageDetailUrl;
}
