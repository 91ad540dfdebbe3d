/*
 * Contract a redeem screen implements: it supplies the typed amount and shows an invalid-amount
 * message.
 */
package com.ixtefen.view.interfaces;

public interface IDingtoubaoRedeemView {
    void showInvalidAmount();
    double getRedeemAmount();
}
