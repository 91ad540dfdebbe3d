/*
 * Picks one of two inherited update checks by a single flag: checkUpdateSafely when the result
 * should be shown, checkUpdate otherwise.
 */
package com.ixtefen.util;

import com.ixtefen.view.activity.BaseActivity;

/**
 * 版本更新检测：showResult为true时(用户手动检测)以Toast提示结果，否则只在有新版本时弹框
 */
public class UpdateHelper extends UpdateChecker {

    public void check(BaseActivity activity, boolean showResult) {
        if (showResult) {
            checkUpdateSafely(activity);
        } else {
            checkUpdate(activity);
        }
    }
}
