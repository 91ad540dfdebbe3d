/*
 * Gateway reply listing banks; JsonUtil fills bankList from the same-named JSON array.
 */
package com.melnetec.plugin.certification.model;

import java.util.ArrayList;

public class BankListModel extends BaseModel {

	public ArrayList<BankModel> bankList = new ArrayList<BankModel>();
}
