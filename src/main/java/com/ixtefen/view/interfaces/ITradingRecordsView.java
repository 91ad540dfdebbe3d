/*
 * Trading records outcome: the list of records on success, no data on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.TradingRecordsBean;
import java.util.ArrayList;

public interface ITradingRecordsView {
    void getDataSuccess(ArrayList<TradingRecordsBean> records);
    void getDataFailure();
}
