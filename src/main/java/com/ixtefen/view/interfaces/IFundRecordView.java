/*
 * Receives the list of fund records to display.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.FundRecordBean;
import java.util.ArrayList;

public interface IFundRecordView {
    void showData(ArrayList<FundRecordBean> records);
}
