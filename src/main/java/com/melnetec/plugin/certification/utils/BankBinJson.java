/*
 * Fixed table mapping card-number prefixes to bank code and name, parsed anew for each instance.
 * If parsing fails, binJson becomes an empty array, so after construction it is never null.
 */
package com.melnetec.plugin.certification.utils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 银行卡卡号前缀（BIN）与银行的对照表
 */
public class BankBinJson {

	public JSONArray binJson;

	public BankBinJson() {
		try {
			binJson = new JSONArray("[{\"bin\":\"622202\",\"bankCode\":\"icbc\",\"bankName\":\"中国工商银行\"},"
					+ "{\"bin\":\"621700\",\"bankCode\":\"ccb\",\"bankName\":\"中国建设银行\"},"
					+ "{\"bin\":\"622848\",\"bankCode\":\"abc\",\"bankName\":\"中国农业银行\"},"
					+ "{\"bin\":\"621799\",\"bankCode\":\"psbc\",\"bankName\":\"中国邮政储蓄银行\"}]");
		} catch (JSONException e) {
			binJson = new JSONArray();
		}
	}
}
