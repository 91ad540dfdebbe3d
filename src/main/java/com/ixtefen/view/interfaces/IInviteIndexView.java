/*
 * Invite index request outcome: InviteIndexBean on success, BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.InviteIndexBean;

public interface IInviteIndexView {
    void InviteIndexSuccess(InviteIndexBean bean);
    void InviteIndexFail(BaseBean bean);
}
