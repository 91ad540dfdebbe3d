/*
 * Lets the user change the login password. Each of the two password fields has an eye checkbox
 * that toggles whether its text is shown. The finish button stays disabled until both fields, with
 * spaces removed, hold at least six characters. Pressing finish reads the account and stored token
 * from preferences and sends the old and new passwords to the presenter. Its callback either shows
 * a success toast and closes the screen or shows the server's error message.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.ModifyLoginPasswordBean;
import com.ixtefen.presenter.ModifyLoginPasswordPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IModifyLoginPasswordView;

public class ModifyLoginPwdActivity extends BaseActivity implements View.OnClickListener {

	private ModifyLoginPasswordPresenter mPresenter;
	EditText newLoginPwd;
	EditText oldLoginPwd;
	/**
	 * The last space-stripped text of the new password field, rewritten on every keystroke in
	 * either field.
	 */
	String pwd;

	public static void LaunchSelf(Context context) {
		Intent i = new Intent();
		i.setClass(context, ModifyLoginPwdActivity.class);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int setLayoutById() {
		return R.layout.activity_modify_login_password_layout;
	}

	@Override
	public View setLayoutByView() {
		return null;
	}

	@Override
	public void initViews() {
		WalletTitleView mTitle = (WalletTitleView) findViewById(R.id.title);
		mTitle.setTitle(getString(R.string.modify_login_pwd));
		mTitle.setLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ModifyLoginPwdActivity.this.finish();
			}
		});
		
		oldLoginPwd = (EditText) findViewById(R.id.et_old_login_pwd);
		newLoginPwd = (EditText) findViewById(R.id.et_new_login_pwd);
		final Button completeBtn = (Button) findViewById(R.id.btn_finish);
		completeBtn.setOnClickListener(this);
		// The button starts disabled because both fields begin empty; the text watchers below
		// enable it.
		completeBtn.setEnabled(false);
		
		CheckBox old_cb_eye = (CheckBox) this.findViewById(R.id.old_cb_eye);
		// Unchecked shows the old password as plain text and checked masks it.
		old_cb_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {// 显示密码
					oldLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					oldLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// The cursor is put back at the end of the text after the input type changes.
				oldLoginPwd.setSelection(oldLoginPwd.length());
			}
		});
		
		oldLoginPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String oldPWD = ModifyLoginPwdActivity.this.getData(ModifyLoginPwdActivity.this.oldLoginPwd);
				pwd = ModifyLoginPwdActivity.this.getData(ModifyLoginPwdActivity.this.newLoginPwd);
				
			    // Both fields are re-read on every change, because either one may complete the
			    // pair. For example, old 'abc123' (6) and new 'ab cd1' (5 after removing the
			    // space) keep the button disabled, since both lengths must exceed 5.
			    if (oldPWD.length() > 5 && pwd.length() > 5) {
			    	completeBtn.setEnabled(true);
			    } else {
			    	completeBtn.setEnabled(false);
			    }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		CheckBox new_cb_eye = (CheckBox) this.findViewById(R.id.new_cb_eye);
		
		// The same visibility toggle as above, for the new password field.
		new_cb_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {// 显示密码
					newLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					newLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				newLoginPwd.setSelection(newLoginPwd.length());
			}
		});
		
		newLoginPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String oldPWD = ModifyLoginPwdActivity.this.getData(ModifyLoginPwdActivity.this.oldLoginPwd);
				pwd = ModifyLoginPwdActivity.this.getData(ModifyLoginPwdActivity.this.newLoginPwd);
				
			    // The same rule as the old-field watcher, so typing in either field updates the
			    // button.
			    if (oldPWD.length() > 5 && pwd.length() > 5) {
			    	completeBtn.setEnabled(true);
			    } else {
			    	completeBtn.setEnabled(false);
			    }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	@Override
	public void initPresenter() {
		mPresenter = new ModifyLoginPasswordPresenter(this);
	}

	@Override
	public void initData() {
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_finish:
			String acct_id = PreferenceUtil.getUserAccount(this);
			// Both passwords are sent space-stripped, the same form the button check measured; the
			// token is looked up under PREF_KEY with "" as the default.
			String new_login_pasw = getData(newLoginPwd);
			String token = (String) PreferenceUtil.getValue(this,PreferenceUtil.PREF_KEY, "");
			
			// The callback closes the screen only on success; a failure keeps the fields as typed
			// and toasts the response's error message.
			mPresenter.modifyPassword(token, getData(oldLoginPwd), new_login_pasw, new IModifyLoginPasswordView() {
				@Override
				public void setModifyPasswordSuccess(ModifyLoginPasswordBean result) {
					CommonUtils.showToast(ModifyLoginPwdActivity.this, R.string.modify_login_pwd_suc);
					ModifyLoginPwdActivity.this.finish();
				}
				
				@Override
				public void setModifyPasswordFail(BaseBean result) {
					CommonUtils.showToast(ModifyLoginPwdActivity.this,result.getRespErrorMsg());
				}
			}, acct_id);
			
			break;
		}
	}
	
	public String getData(EditText editText) {
		// Removes every plain space (not tabs or other whitespace), so ' abc ' becomes 'abc';
		// replaceAll treats the single space as a regex that matches itself.
		String result = editText.getText().toString().replaceAll(" ", "");
		return result;
	}
}
