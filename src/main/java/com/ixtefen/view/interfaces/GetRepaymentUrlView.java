/*
 * Callback pair for the repayment URL request, each result passed as untyped generic data.
 */
package com.ixtefen.view.interfaces;

public interface GetRepaymentUrlView {
    <T> void getRepaymentUrlSuccess(T data);
    <T> void getRepaymentUrlFail(T data);
}
