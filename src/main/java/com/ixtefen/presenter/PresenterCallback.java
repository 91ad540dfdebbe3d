/*
 * Generic success and failure callbacks through which API classes return their results to
 * presenters.
 */
package com.ixtefen.presenter;

public interface PresenterCallback {
	public <T> void onSuccess(T t);
	
	public <T> void onFail(T t);
}
