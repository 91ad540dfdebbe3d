/*
 * Plain holder for one fund record line: its name, amount and time, all as strings. It has no
 * parent class and is not Serializable, and each field stays null until its setter runs.
 */
package com.ixtefen.bean;

public class FundRecordBean
{
    private String recordName;//名字
    private String recordMoney;//金额
    private String recordTime;//时间

    public void setRecordName(String recordName)
    {
        this.recordName = recordName;
    }

    public void setRecordMoney(String recordMoney)
    {
        this.recordMoney = recordMoney;
    }

    public void setRecordTime(String recordTime)
    {
        this.recordTime = recordTime;
    }

    public String getRecordName()
    {
        return recordName;
    }

    public String getRecordMoney()
    {
        return recordMoney;
    }

    public String getRecordTime()
    {
        return recordTime;
    }
}
