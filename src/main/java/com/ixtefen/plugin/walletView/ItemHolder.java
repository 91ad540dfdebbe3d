/*
 * Holds one list row's title and subtitle text views, its icon and arrow images, and the enclosing
 * layout.
 */
package com.ixtefen.plugin.walletView;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemHolder {
    TextView title;
    TextView subtitle;
    ImageView icon;
    ImageView arrow;
    RelativeLayout layout;
}
