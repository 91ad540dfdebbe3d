package com.melnetec.plugin.certification.views;

/**
 * password field type
 * 
 */
public enum PasswordType {
    /**
     * Values passed to PasswordView.setPasswordType.
     */
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
