/*
 * Signals that the password input changed, without passing the text.
 */
package com.ixtefen.view.interfaces;

public interface OnPasswdInputListener {
    void onTextChange();
}
