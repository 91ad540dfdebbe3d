/*
 * Reply to a 零钱宝 redemption. Its fields are public but also have getters and setters, so both
 * paths read and write the same values. PlusRedeemCallback reads account to update the
 * application's stored account. The nested RedeemInfoEntity is a static class, so it needs no
 * outer instance.
 */
package com.ixtefen.bean;

import java.io.Serializable;

public class DingtoubaoRedeemResultBean extends BaseBean
{
    //赎回成功后返回
    public String redeem_success_money;
    public RedeemInfoEntity redeem_info;
    public AccountBean account;
    public String redeem_expect_money;
    public String redeem_expect_time;


    public void setRedeem_success_money(String redeem_success_money)
    {
        this.redeem_success_money = redeem_success_money;
    }

    public void setRedeem_info(RedeemInfoEntity redeem_info)
    {
        this.redeem_info = redeem_info;
    }

    public void setAccount(AccountBean account)
    {
        this.account = account;
    }

    public void setRedeem_expect_money(String redeem_expect_money)
    {
        this.redeem_expect_money = redeem_expect_money;
    }

    public void setRedeem_expect_time(String redeem_expect_time)
    {
        this.redeem_expect_time = redeem_expect_time;
    }

    public String getRedeem_success_money()
    {
        return redeem_success_money;
    }

    public RedeemInfoEntity getRedeem_info()
    {
        return redeem_info;
    }

    public AccountBean getAccount()
    {
        return account;
    }

    public String getRedeem_expect_money()
    {
        return redeem_expect_money;
    }

    public String getRedeem_expect_time()
    {
        return redeem_expect_time;
    }

    /**
     * latest_time, add_time and status are primitive ints, so an unset value reads as 0, which for
     * status matches the first listed state.
     */
    public static class RedeemInfoEntity implements Serializable
    {
        public String user_id;
        public String plus_pre_id;
        public String redeem_money;
        public int latest_time;
        public String add_ip;
        public int add_time;
        public int status;
        // 0,不可赎回
        // 1，可以赎回。赎回处理中
        // 2，可以赎回，赎回完成。
        // 3，不可以赎回，赎回取消
        public Object need_money;
        /**
         * These Object fields, like need_money above, hold whatever value the parser produces, so
         * callers must check the runtime type before using one.
         */
        public Object redeem_pre_info;
        public Object redeem_success_money;
        public Object deal_time;
        public Object deal_status;
        public String id;

    }
}
