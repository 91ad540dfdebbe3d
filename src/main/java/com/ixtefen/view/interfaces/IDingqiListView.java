/*
 * Refresh and load-more callbacks for a dingqi list; load-more success also gets the page number.
 */
package com.ixtefen.view.interfaces;

public interface IDingqiListView {
    <T> void getDingqiListRefresh(T data);
    <T> void getDingqiListRefreshFail(T data);
    <T> void getDingqiListLoadMore(T data, int page);
    <T> void getDingqiListLoadMoreFail(T data);
}
