/*
 * Switches the redeem result screen to its success or failure view.
 */
package com.ixtefen.view.interfaces;

public interface IRedeemResultView {
    void showSuccessView();
    void showFailView();
}
