/*
 * Reply to a 零钱宝 purchase; PlusPurchaseCallback reads its account to refresh the application's
 * stored account before notifying the presenter.
 */
package com.ixtefen.bean;

import java.io.Serializable;

public class DingtoubaoPurchaseResultBean extends BaseBean
{
    public String plus_pre_success;
    public PlusPreInfoBean plus_pre_info;
    public TipsEntity tips;
    public AccountBean account;

    public static class TipsEntity implements Serializable
    {
        public String plus_pre_title;
        public String plus_pre_content;
    }
}
