/*
 * About screen with a title bar whose back button finishes the activity, a version-update row and
 * an about-us row. The version-update row shows the app version and, when the application flags
 * call for it, a red dot badge. Tapping that row clears the badge, sets the sound flag and runs an
 * update check. Tapping the about-us row opens a web page under the configured base URL. initViews
 * must assign version_update_key before calling intiBadge, because the badge is anchored to that
 * label.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.UpdateChecker2;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.customviews.CircleBadgeView;
import com.ixtefen.view.customviews.WalletTitleView;

/**
 * @描述 关于...Activity
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Red dot anchored to the version-update key label; it is created in intiBadge and can be
     * toggled off in onClick.
     */
    private CircleBadgeView mBadge;
    private TextView version_update_key;

    public static void LaunchSelf(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        // Layout resource that supplies the title, version_update and about_us views looked up in
        // initViews.
        return R.layout.activity_about;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        WalletTitleView title = (WalletTitleView) findViewById(R.id.title);
        title.setTitle(getString(R.string.about));
        title.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });

        RelativeLayout versionUpdate = (RelativeLayout) findViewById(R.id.version_update);
        versionUpdate.setOnClickListener(this);
        version_update_key = (TextView) versionUpdate.findViewById(R.id.tv_item_key);
        // Runs only after version_update_key is assigned, because the badge is built on that
        // label.
        intiBadge();
        version_update_key.setText(getString(R.string.version_update));
        TextView tv = (TextView) versionUpdate.findViewById(R.id.tv_item_value);
        // Prefixes the version name with V, so a version name of 1.2.0 is shown as V1.2.0.
        tv.setText("V" + CommonUtils.getVersionName(this));

        RelativeLayout aboutUs = (RelativeLayout) findViewById(R.id.about_us);
        tv = (TextView) aboutUs.findViewById(R.id.tv_item_key);
        tv.setText(getString(R.string.about_us));
        tv = (TextView) aboutUs.findViewById(R.id.tv_item_value);
        // The about-us row has no value text, so its value view is hidden.
        tv.setVisibility(View.GONE);
        aboutUs.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the view id then chooses the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.version_update://版本更新
                //蓝点判断逻辑
                if (!IxteFenApplication.getInstance().isSoundEnabled()) {
                    //更新完毕
                    if (mBadge.isShown()) {
                        // Reached only when the sound flag is false and the badge is visible;
                        // toggling the badge and setting the flag to true means later intiBadge
                        // calls skip the badge.
                        mBadge.toggle();
                        IxteFenApplication.getInstance().setSoundEnabled(true);
                    }
                }
                UpdateChecker2 updateChecker2 = new UpdateChecker2();
                // The update check runs on every tap, whether or not the badge was shown.
                updateChecker2.checkUpdate(this, true);
                break;
            case R.id.about_us://关于我们
                StringBuffer url = new StringBuffer();
                // The path /about/us is appended to whatever getBaseUrl returns, and the about-us
                // string is also used as the page title.
                url.append(UrlConfig.getBaseUrl()).append("/about/us");
                WebViewActivity.LaunchSelf(this, url.toString(), getString(R.string.about_us));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBack() {
        // Used by the title back button, so going back only closes this screen.
        finish();
    }

    /**
     * 展示蓝点设置
     */
    public void intiBadge() {
        // Each call builds a new badge on the version-update key label, and it is shown only if
        // the condition below holds.
        mBadge = new CircleBadgeView(this, version_update_key);

        // Both conditions must hold: a refresh is needed and the sound flag is still false; if
        // either fails, the badge is created but never shown.
        if (IxteFenApplication.getInstance().isNeedRefresh() && !IxteFenApplication.getInstance().isSoundEnabled()) {
            //还没有更新
            mBadge.setText("");
            mBadge.setBackgroundColor(Color.RED);
            mBadge.setTextSize(2);
            mBadge.setGravity(Gravity.CENTER);
            mBadge.show();
        }
    }
}
