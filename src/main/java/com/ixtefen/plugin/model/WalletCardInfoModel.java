/*
 * A bound bank card that can travel in an Intent as a Parcelable; the charge screen, for example,
 * receives a list of them. writeToParcel writes the five string fields as one array, and CREATOR
 * reads that array back by position. The two orders must therefore change together whenever a
 * field is added or moved.
 */
package com.ixtefen.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 描述：绑定的银行卡
 */
public class WalletCardInfoModel implements Parcelable, Serializable {
    public String bankCardId;
    /** 1 借记卡（主卡），2 信用卡（副卡） */
    public String cardType;
    public String bankCode;
    public String bankName;
    /** 卡号后四位 */
    public String accountNo;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{bankCardId, cardType, bankCode, bankName, accountNo});
    }

    public static final Creator<WalletCardInfoModel> CREATOR = new Creator<WalletCardInfoModel>() {
        public WalletCardInfoModel createFromParcel(Parcel source) {
            // Index order mirrors the array written above: 0 id, 1 type, 2 bank code, 3 bank name,
            // 4 last four digits.
            String[] v = source.createStringArray();
            WalletCardInfoModel card = new WalletCardInfoModel();
            card.bankCardId = v[0];
            card.cardType = v[1];
            card.bankCode = v[2];
            card.bankName = v[3];
            card.accountNo = v[4];
            return card;
        }

        public WalletCardInfoModel[] newArray(int size) {
            return new WalletCardInfoModel[size];
        }
    };
}
