/*
 * Outcome of the getRedHot request, reported without any data.
 */
package com.ixtefen.view.interfaces;

public interface IMainActView {
    void getRedHotSuccess();
    void getRedHotFail();
}
