/*
 * The same two calls for another redeem screen: read the entered amount and report an invalid one.
 */
package com.ixtefen.view.interfaces;

public interface IRedeemView {
    void showInvalidAmount();
    double getRedeemAmount();
}
