/*
 * Shows a short text message in a toast-type window added directly through WindowManager and
 * removes it after a set delay. makeText builds an instance whose constructor prepares the window
 * parameters; setters adjust the message, duration, animation or a custom view; show attaches the
 * view and posts ToastHideTask, which calls hide once the duration has passed. Calling show again
 * first hides any attached view and restarts the timer. The view, handler and layout params are
 * shared state between show and hide.
 */
package com.ixtefen.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixtefen.R;

/**
 * 立即显示自定义Toast工具类
 *
 */
public class ToastHelper {

    /**
     * Both durations are milliseconds, since show passes duration straight to Handler.postDelayed.
     */
    public static final int DURATION_LONG = 3500;//长时间显示Toast
    public static final int DURATION_SHORT = 2000;//短时间显示Toast

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;//定义Toast信息
    private Context context;
    private String message = "";//显示的消息文本
    private Handler handler;
    private int duration = 0;//显示的时间
    private int animation = android.R.style.Animation_Toast;
    public View view;
    /**
     * One Runnable per instance, so the same object that show posts is the one hide removes.
     */
    private final Runnable hideTask = new ToastHideTask(this);

    private void initLayoutParams() {
        params = new WindowManager.LayoutParams();
        // The window neither takes focus nor receives touches, so input keeps going to the app
        // underneath while the screen is held on.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.alpha = 1.0f;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle("ToastHelper");
        params.packageName = context.getPackageName();
        params.windowAnimations = this.animation;
        // With the bottom gravity set in show, y counts up from the bottom edge: on a
        // 1920-pixel-high screen y is 960, so the toast's lower edge sits near mid-screen.
        params.y = context.getResources().getDisplayMetrics().heightPixels / 2;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private View createView() {
        TextView tv = new TextView(context);
        // The text is copied in when the view is built, so setMessage after that does not change a
        // view already created.
        tv.setText(message);
        tv.setGravity(Gravity.CENTER);
        tv.setFocusable(false);
        tv.setClickable(false);
        tv.setFocusableInTouchMode(false);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(50, 30, 50, 30);
        Drawable drawable = context.getResources().getDrawable(R.drawable.toast_bg);
        // setBackground exists only from Jelly Bean on, so older releases use the deprecated
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackgroundDrawable(drawable);
        } else {
            tv.setBackground(drawable);
        }
        return tv;
    }

    /**
     * 返回Toast所用的WindowManager
     */
    public WindowManager getWindowManager() {
        return windowManager;
    }

    /**
     * 显示默认提示视图
     */
    public void show() {
        // hide sets view to null, so any show after the toast has been hidden builds a new default
        // TextView from the current message.
        if (view == null) {
            //如果没有指定自定义视图，就使用默认样式
            view = createView();
        }

        //设置对齐位置
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Resolves the relative gravity against the view's layout direction; this replaces the
        // CENTER set in initLayoutParams on every show.
        int absoluteGravity = GravityCompat.getAbsoluteGravity(params.gravity,
                ViewCompat.getLayoutDirection(view));
        params.gravity = absoluteGravity;
        //先隐藏旧的提示框
        View current = view;
        // hide clears view and cancels any pending hideTask, so the reference is saved first and
        // restored to attach the same view again.
        hide();
        view = current;
        //显示新的提示框
        windowManager.addView(view, params);
        //延时消失
        if (handler == null)
            handler = new Handler();
        // Posted after hide removed any earlier post, so the delay always counts from this call.
        handler.postDelayed(hideTask, duration);
    }

    /**
     * 隐藏提示视图
     */
    public void hide() {
        // Acts only while the view is attached; that happens only after show's addView, and show
        // creates the handler right after it, so handler is set whenever this branch runs.
        if (view != null && view.getParent() != null) {
            windowManager.removeView(view);
            handler.removeCallbacks(hideTask);
            view = null;
        }
    }

    /**
     * 生成一个普通的Toast，其中显示的内容为string类型的msg
     */
    public static ToastHelper makeText(Context context, String msg, int duration) {
        // The constructor is private, so these factories are the only way to get an instance;
        // nothing is displayed until show is called.
        ToastHelper result = new ToastHelper(context);
        result.setDuration(duration);
        result.setMessage(msg);
        return result;
    }


    /**
     * 生成一个普通的Toast，其中显示的内容为resource中的数据
     */
    public static ToastHelper makeText(Context context, int resId, int duration) {
        ToastHelper result = new ToastHelper(context);
        result.setDuration(duration);
        result.setMessage(context.getString(resId));
        return result;
    }

    /**
     * 构造器 创建对象
     */
    private ToastHelper(Context context) {
        // Keeps the application context, falling back to the given context only when that returns
        // null.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        windowManager = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        // params must exist before setAnimation or show run, since both write into it.
        initLayoutParams();
    }

    /**
     * 设置Toast的内容
     */
    public ToastHelper setMessage(String msg) {
        this.message = msg;
        return this;
    }

    /**
     * 设置Toast显示的时间
     */
    public ToastHelper setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 设置进入退出动画效果
     */
    public ToastHelper setAnimation(int animation) {
        this.animation = animation;
        // params copied the previous animation when it was built in the constructor, so it has to
        // be updated here as well.
        params.windowAnimations = this.animation;
        return this;
    }

    /**
     * 设置自定义View
     */
    public ToastHelper setView(View view) {
        // A view set here is used instead of the default TextView on the next show, and the
        // message is then not displayed.
        this.view = view;
        return this;
    }
}
