/*
 * Success and failure callbacks, each with untyped generic data.
 */
package com.ixtefen.view.interfaces;

public interface ILicaiFragment {
    <T> void showData(T data);
    <T> void showDataFail(T data);
}
