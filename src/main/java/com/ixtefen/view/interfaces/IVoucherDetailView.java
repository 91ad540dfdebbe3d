/*
 * Voucher detail outcome, reported without any data.
 */
package com.ixtefen.view.interfaces;

public interface IVoucherDetailView {
    void showData();
    void showFail();
}
