/*
 * Stand-in for the support library's GravityCompat (android.support.v4.view), which support-v4 r7
 * does not hold: resolves relative gravity (START/END) for a layout direction.
 */
package android.support.v4.view;

import android.view.Gravity;

public class GravityCompat {

    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }
}
