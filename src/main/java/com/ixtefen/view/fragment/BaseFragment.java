package com.ixtefen.view.fragment;

import android.support.v4.app.Fragment;

/**
 * 首页各 tab 及子页面 Fragment 的基类
 */
public abstract class BaseFragment extends Fragment {

    /** 再次可见时是否需要重新加载数据 */
    public boolean isNeedRefresh = true;

    public abstract String getFragmentName();

    /** 所在 tab 切换显示/隐藏时调用 */
    public void setVisible(boolean isVisible) {
        // Visibility is passed on through setUserVisibleHint.
        setUserVisibleHint(isVisible);
    }

    /** 内容高度，供外层 ViewPager 调整高度 */
    public int getFragmentHeight() {
        // Returns 0 when there is no view and before the first layout pass.
        return getView() == null ? 0 : getView().getHeight();
    }
}
