/*
 * Serializable holder for one public list of allowed amounts as strings. The list is null until
 * assigned.
 */
package com.ixtefen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 快捷购买step1页面->技术层检测投资输入金额是否合规接口的JavaBean
 *
 */

public class PurchaseDetailBean implements Serializable {

	public List<String> expect_money;		// 可输入的金额列表

}
