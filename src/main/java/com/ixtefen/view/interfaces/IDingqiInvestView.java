/*
 * Two dialog prompts plus success and failure callbacks for loading dingqi data and for investing,
 * with generic data.
 */
package com.ixtefen.view.interfaces;

public interface IDingqiInvestView {
    void showIdentityDialog();
    void showChargeDialog();
    <T> void getDingqiDataSuccess(T data);
    <T> void getDingqiDataFail(T data);
    <T> void dingqiInvestSuccess(T data);
    <T> void dingqiInvestFail(T data);
}
