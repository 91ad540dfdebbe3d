/*
 * Update check used from the about screen; the call goes unchanged to the inherited check.
 */
package com.ixtefen.util;

import com.ixtefen.view.activity.BaseActivity;

/**
 * 版本更新检测(关于页面)：同UpdateHelper.check
 */
public class UpdateChecker2 extends UpdateHelper {

    public void checkUpdate(BaseActivity activity, boolean showResult) {
        check(activity, showResult);
    }
}
