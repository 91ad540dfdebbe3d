/*
 * Three outcomes, data, no data and failure, each with generic data.
 */
package com.ixtefen.view.interfaces;

public interface IVoucherChildFragment {
    <T> void showData(T data);
    <T> void showNoData(T data);
    <T> void getDataFail(T data);
}
