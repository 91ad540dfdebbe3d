/*
 * Wallet login outcome: WalletLoginBean on success, BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WalletLoginBean;

public interface WalletLoginView {
    void walletLoginSuccess(WalletLoginBean bean);
    void walletLoginFail(BaseBean bean);
}
