/*
 * Success and failure callbacks for the settings screen, with generic data.
 */
package com.ixtefen.view.interfaces;

public interface ISettingView {
    <T> void showSuccess(T data);
    <T> void showFail(T data);
}
