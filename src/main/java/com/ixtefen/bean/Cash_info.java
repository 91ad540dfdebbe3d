/*
 * Withdrawal quota and fee; the counts are Integer, so they are null when unset.
 */
package com.ixtefen.bean;

import java.io.Serializable;

public class Cash_info implements Serializable
{
    public Integer free_num; //用户免费提现数量
    public Integer remain_free_num; //用户免费提现剩余数量
    public String cash_fee; //用户提现时收取的费率
}
