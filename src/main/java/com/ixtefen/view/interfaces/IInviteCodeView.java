/*
 * Invite code request outcome: InviteCodeBean on success, BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.InviteCodeBean;

public interface IInviteCodeView {
    void InviteCodeSuccess(InviteCodeBean bean);
    void InviteCodeFail(BaseBean bean);
}
