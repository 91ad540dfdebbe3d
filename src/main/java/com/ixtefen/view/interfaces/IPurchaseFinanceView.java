/*
 * Two dialog prompts, a generic refresh, and the entered buy amount as a Double.
 */
package com.ixtefen.view.interfaces;

public interface IPurchaseFinanceView {
    void showRechargeDialog();
    void showAuthDialog();
    <T> void refreshView(T data);
    Double getBuyAmount();
}
