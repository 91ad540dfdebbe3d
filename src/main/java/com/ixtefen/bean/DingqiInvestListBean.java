/*
 * One page of 定期宝 items plus a flag for more pages, which is false by default.
 */
package com.ixtefen.bean;

import java.util.List;

public class DingqiInvestListBean extends BaseBean
{
    public boolean borrow_has_more;

    public List<DingqiItemBean> borrow_list;
}
