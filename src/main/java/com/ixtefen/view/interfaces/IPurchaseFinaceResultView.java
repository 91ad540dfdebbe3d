/*
 * Switches the purchase result screen to its success or failure view.
 */
package com.ixtefen.view.interfaces;

public interface IPurchaseFinaceResultView {
    void showSuccessView();
    void showFailView();
}
