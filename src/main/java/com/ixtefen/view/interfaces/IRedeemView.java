/*
 * Exposes the entered redeem amount as a float and a way to report an invalid amount.
 */
package com.ixtefen.view.interfaces;

public interface IRedeemView {
    void showInvalidAmount();
    float getRedeemAmount();
}
