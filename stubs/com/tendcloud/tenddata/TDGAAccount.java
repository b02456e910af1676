/*
 * Stand-in for the game analytics SDK's player account (com.tendcloud.tenddata), which no
 * registry serves. It keeps the id it is given and logs the calls.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	public enum AccountType {
		ANONYMOUS
	}

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.d(TalkingDataGA.TAG, "account " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountType(AccountType accountType) {
		Log.d(TalkingDataGA.TAG, "account " + accountId + " type " + accountType);
	}
}
