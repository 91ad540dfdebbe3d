/*
 * Receives the list of bank cards to display.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.ManageBankCardsBean;
import java.util.ArrayList;

public interface IManageBankCardsView {
    void showData(ArrayList<ManageBankCardsBean> bankCards);
}
