/*
 * Turns push messages on or off with a checkbox. Each change calls Umeng PushAgent enable or
 * disable and stores the choice under KEY_NOTIFICATION_ENABLED, which MyActivity reads to show the
 * on or off status. When the screen opens, the stored value (true if never set) is applied to
 * PushAgent again and shown in the checkbox.
 */
package com.ixtefen.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixtefen.R;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.umeng.message.PushAgent;

public class NotificationSwitchActivity extends BaseActivity implements View.OnClickListener{

    private CheckBox cbSwitch;
    /**
     * Runs on each user toggle. It switches PushAgent first and then saves isChecked, so the saved
     * preference matches the last requested state.
     */
    private CompoundButton.OnCheckedChangeListener listener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                // 开启推送
                PushAgent.getInstance(NotificationSwitchActivity.this).enable();
            }
            else{
                PushAgent.getInstance(NotificationSwitchActivity.this).disable();
            }
            PreferenceUtil.setPreference(NotificationSwitchActivity.this,PreferenceUtil.KEY_NOTIFICATION_ENABLED,isChecked);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_notification_switch;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        WalletTitleView title = (WalletTitleView) findViewById(R.id.title);
        title.setTitle("推送设置");
        title.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button goes through onBack, which finishes the activity.
                NotificationSwitchActivity.this.onBack();
            }
        });

        // Defaults to true when no value is saved, matching the default MyActivity uses.
        boolean enabled= (Boolean) PreferenceUtil.getPreference(this,PreferenceUtil.KEY_NOTIFICATION_ENABLED,true);
        if(enabled){
            // The stored choice is applied to PushAgent again each time the screen is created, not
            // only when the user toggles it.
            PushAgent.getInstance(this).enable();
        } else{
            PushAgent.getInstance(this).disable();
        }

        cbSwitch= (CheckBox) findViewById(R.id.cb_switch);
        // The checked state is set before the listener is attached, so filling in the initial
        // value does not fire onCheckedChanged or write the preference.
        cbSwitch.setChecked(enabled);
        cbSwitch.setOnCheckedChangeListener(listener);

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Passes the click to BaseActivity's handler; no view ids are handled here.
        super.onClick(v);
    }

    @Override
    public void onBack() {
        // Finishes this activity; it is reached from the title's back button.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
