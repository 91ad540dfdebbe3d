/*
 * Inherits every resource lookup from ResourceUtils and adds getStyle as another name for
 * getStyleId.
 */
package com.ixtefen.plugin.utils;

import android.content.Context;

/**
 * 描述：控件包取资源用，同 ResourceUtils
 */
public class ResUtil extends ResourceUtils {

    public static int getStyle(Context context, String name) {
        return getStyleId(context, name);
    }
}
