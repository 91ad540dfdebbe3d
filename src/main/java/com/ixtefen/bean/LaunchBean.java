package com.ixtefen.bean;

/**
 * 启动页广告对象Bean
 */
public class LaunchBean extends BaseBean
{
    /**
     * A plain string; nothing in this class checks that it is a valid URL.
     */
    public String img_url;
}
