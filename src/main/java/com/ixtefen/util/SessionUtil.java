/*
 * Update check run at session start; both arguments go straight to the inherited check.
 */
package com.ixtefen.util;

import com.ixtefen.view.activity.BaseActivity;

/**
 * 会话开始时的版本更新检测(有手势密码时在手势验证页进行)：同UpdateHelper.check
 */
public class SessionUtil extends UpdateHelper {

    public void start(BaseActivity activity, boolean showResult) {
        check(activity, showResult);
    }
}
