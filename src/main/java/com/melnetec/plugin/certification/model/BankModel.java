/*
 * Bank code and name that can travel in Intents and Bundles as a Parcelable; CREATOR rebuilds an
 * instance by reading the two strings back in the order writeToParcel wrote them.
 */
package com.melnetec.plugin.certification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BankModel implements Parcelable {

	public String bankCode;
	public String bankName;

	public static final Creator<BankModel> CREATOR = new Creator<BankModel>() {
		@Override
		public BankModel createFromParcel(Parcel in) {
			BankModel b = new BankModel();
			b.bankCode = in.readString();
			b.bankName = in.readString();
			return b;
		}

		@Override
		public BankModel[] newArray(int size) {
			return new BankModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must match createFromParcel: bankCode first, then bankName.
		dest.writeString(bankCode);
		dest.writeString(bankName);
	}
}
