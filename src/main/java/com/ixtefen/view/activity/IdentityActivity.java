/*
 * Collects a real name and an ID card number, keeps the next button enabled only while the name is
 * non-empty and the card number has at least 18 characters once spaces are removed, and submits
 * both with the token from the launching intent through IdentityPresenter. Text watchers on both
 * fields recompute the button state and clear-icon visibility on every edit, and cache the last
 * non-empty stripped values in mName and mCardId, which the click handler validates and sends. The
 * card field swaps the system soft keyboard for the custom MyKeyboardWindow whenever it gains
 * focus or is touched. The presenter reports back through identitySuccess or identityFail; on
 * success the user info is refreshed and the page may close, depending on the "from" extra.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.IdentityBean;
import com.ixtefen.bean.IdentityUrlParameBean;
import com.ixtefen.presenter.IdentityPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.IDCardEditText;
import com.ixtefen.view.customviews.MyKeyboardWindow;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IIdentityView;

/**
 * "实名认证"页面
 */
public class IdentityActivity extends BaseActivity implements View.OnClickListener, IIdentityView {

    /**
     * Prefix for log lines written when the intent is null or the token is missing.
     */
    private static final String mClassName = "IdentityActivity";

    private Context mContext;

    private WalletTitleView mTitle;

    RelativeLayout mMainLayout;// 主布局
    EditText mEtName; // 姓名
    ImageView mIvCloseName;
    IDCardEditText mEtCardId; // 身份证号
    /**
     * Card number with spaces removed, updated only from afterTextChanged and only when the
     * stripped text is non-empty, so emptying the field does not reset it.
     */
    String mCardId;

    MyKeyboardWindow mKeyboard;
    ImageView mIvCloseCardId;
    private Button mBtNext; // 确定
    /**
     * Same rule as mCardId: holds the last non-empty stripped name, and this is the value that
     * gets submitted.
     */
    String mName;// 姓名
    /**
     * Read from the "token" extra in initData; it may stay null, which the click handler only
     * logs.
     */
    private String mToken;// token值 intent 传递参数

    private IdentityPresenter mdentityPresenter;

    /**
     * Matched against "1" to "5" in identitySuccess to decide whether a result is set and the page
     * closed.
     */
    private String mFrom;//标识从哪个页面进来

    private String money;//金额

    private String balance;

    @Override
    public int setLayoutById() {
        // mContext is assigned here as a side effect of supplying the layout id.
        mContext = this;
        return R.layout.activity_identity;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mMainLayout = (RelativeLayout) findViewById(R.id.main_content_layout);

        mTitle = (WalletTitleView) findViewById(R.id.title);

        // 姓名
        mEtName = (EditText) findViewById(R.id.et_identity_name);
        mEtCardId = (IDCardEditText) findViewById(R.id.et_identity_card_id);

        mIvCloseName = (ImageView) findViewById(R.id.iv_clear_name);
        mIvCloseCardId = (ImageView) findViewById(R.id.iv_clear_card_id);

        mBtNext = (Button) findViewById(R.id.bt_identity_next_step);

        mKeyboard = (MyKeyboardWindow) findViewById(R.id.custom_keyboard);

        // 设置标题
        mTitle.setTitle(getString(R.string.identity_title));
        // 设置左边点击监听
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());

        // Both watchers run the same enable check over both fields, so typing in either one
        // re-evaluates the button against the current contents of the other.
        mEtName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = getData(mEtName);
                String cardId = getData(mEtCardId);

                // Example: name "张三" and card "11010 119900101123X" strip to 2 and 18 characters,
                // so the button is enabled; a card number of 17 characters leaves it disabled.
                if (!CommonUtils.isEmpty(name) && !CommonUtils.isEmpty(cardId)
                        && name.length() > 0 && cardId.length() > 17) {
                    setNextBtnState(true);
                } else {
                    setNextBtnState(false);
                }
                // Unlike the focus listener, this shows the clear icon whenever the name is
                // non-empty, whether or not the field has focus.
                if (!CommonUtils.isEmpty(name)) {
                    mIvCloseName.setVisibility(View.VISIBLE);
                } else {
                    mIvCloseName.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = getData(mEtName);
                if (!CommonUtils.isEmpty(name)) {
                    mName = name;
                }
            }
        });
        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus with text shows the clear icon; losing focus always hides it, even
                // when there is text.
                if (hasFocus && !CommonUtils.isEmpty(mEtName.getText().toString())) {
                    mIvCloseName.setVisibility(View.VISIBLE);
                } else {
                    mIvCloseName.setVisibility(View.GONE);
                }
            }
        });
        // 身份证号
        mEtCardId.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = getData(mEtName);
                String cardId = getData(mEtCardId);

                if (!CommonUtils.isEmpty(name) && !CommonUtils.isEmpty(cardId)
                        && name.length() > 0 && cardId.length() > 17) {
                    setNextBtnState(true);
                } else {
                    setNextBtnState(false);
                }
                if (!CommonUtils.isEmpty(cardId)) {
                    mIvCloseCardId.setVisibility(View.VISIBLE);
                } else {
                    mIvCloseCardId.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String cardId = getData(mEtCardId);
                if (!CommonUtils.isEmpty(cardId)) {
                    mCardId = cardId;
                }
            }

        });

        // Sets the card clear icon's starting visibility from whatever text the field already
        // holds, since the watcher only reacts to later edits.
        if (CommonUtils.isEmpty(mEtCardId.getText().toString())) {
            mIvCloseCardId.setVisibility(View.GONE);
        } else {
            mIvCloseCardId.setVisibility(View.VISIBLE);
        }
        mEtCardId.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil.log("hasFocus:" + hasFocus);

                if (hasFocus && !CommonUtils.isEmpty(mEtCardId.getText().toString())) {
                    mIvCloseCardId.setVisibility(View.VISIBLE);
                } else {
                    mIvCloseCardId.setVisibility(View.GONE);
                }
                // On focus the custom keyboard takes the place of the system input method; losing
                // focus hides the custom keyboard.
                if (hasFocus) { //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The toggle is followed by an explicit hide on the card field's window, so
                    // the sequence ends with the system keyboard hidden.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    imm.hideSoftInputFromWindow(mEtCardId.getWindowToken(), 0);

                    mKeyboard.setVisibility(View.VISIBLE);
                } else {
                    mKeyboard.setVisibility(View.GONE);
                }

            }
        });

        mKeyboard.setInputEditText(mEtCardId);
        // A touch rebinds the custom keyboard and shows it again if it was hidden while the field
        // kept focus, a case where no focus change fires; returning false lets the EditText still
        // handle the touch itself.
        mEtCardId.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                LogUtil.log("111");
                mKeyboard.setInputEditText(mEtCardId);
                if (mKeyboard.getVisibility() == View.GONE) {
                    mKeyboard.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // The custom keyboard starts hidden and appears only through the focus and touch handlers.
        mKeyboard.setVisibility(View.GONE);
        View[] views = { mMainLayout };
        mKeyboard.setHideKeyboardView(views);

        mBtNext.setOnClickListener(this);
        mIvCloseName.setOnClickListener(this);
        mIvCloseCardId.setOnClickListener(this);

        // The button starts disabled; only the text watchers can enable it.
        setNextBtnState(false);

    }

    /**
     * Sets both enabled and clickable from one flag, and returns without effect if the button has
     * not been looked up yet.
     */
    final void setNextBtnState(boolean isOK) {
        if (mBtNext == null) {
            return;
        }
        mBtNext.setEnabled(isOK);
        mBtNext.setClickable(isOK);
    }

    @Override
    public void initPresenter() {
        // The presenter receives this activity both as its context and as the IIdentityView it
        // reports to.
        mdentityPresenter = new IdentityPresenter(this, this);
    }

    @Override
    public void initData() {
        // If the intent is null, token, from, money and balance all stay null.
        Intent intent = getIntent();

        if (intent != null) {
            mToken = intent.getStringExtra("token");
            mFrom = intent.getStringExtra("from");
            money = intent.getStringExtra("money");
            balance = intent.getStringExtra("balance");
        } else {
            LogUtil.log(mClassName + "--intent is null!");
        }

    }

    /**
     * 标题左边监听
     */
    public class TitleLeftOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();//返回
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Clearing a field fires its watcher, which disables the button and hides that field's
        // clear icon.
        case R.id.iv_clear_name:
            mEtName.setText("");
            break;
        case R.id.iv_clear_card_id:
            mEtCardId.setText("");
            break;

        case R.id.bt_identity_next_step:

            // Validation uses the cached fields, not the live EditText text.
            if (CommonUtils.isEmpty(mName)) {
                CommonUtils.showToast(this, getString(R.string.identity_name_not_null));
                return;
            }
            if (CommonUtils.isEmpty(mCardId)) {
                CommonUtils.showToast(this, getString(R.string.identity_idcard_not_null));
                return;
            }
            // An empty token is only logged; the request is still built and sent with it.
            if (CommonUtils.isEmpty(mToken)) {
                // 如果token为空
                LogUtil.log(mClassName + "-->mToken = NULL or empty");
            }
            IdentityUrlParameBean identityBean = new IdentityUrlParameBean();
            identityBean.setToken(mToken);
            identityBean.setIdno(mCardId);
            identityBean.setRealname(mName);

            // The outcome comes back through identitySuccess or identityFail.
            mdentityPresenter.submitIdentity(identityBean);
            break;
        default:
            break;
        }

    }

    @Override
    public void identitySuccess(IdentityBean result) {
        Toast.makeText(this, "恭喜您，实名认证成功", Toast.LENGTH_SHORT).show();

        // "1", "2", "4" and "5" refresh the user info, return RESULT_OK and close; "3" refreshes
        // and closes without setting a result, so the caller receives RESULT_CANCELED; any other
        // value, including null, only shows the toast and leaves the page open.
        if ("1".equals(mFrom)) {
            IxteFenApplication.getInstance().refreshUserInfo();
            setResult(RESULT_OK);
            finish();
        } else if ("2".equals(mFrom)) {
            IxteFenApplication.getInstance().refreshUserInfo();
            setResult(RESULT_OK);
            finish();
        } else if ("3".equals(mFrom)) {
            IxteFenApplication.getInstance().refreshUserInfo();
            finish();
        } else if ("4".equals(mFrom)) {
            IxteFenApplication.getInstance().refreshUserInfo();
            setResult(RESULT_OK);
            finish();
        } else if ("5".equals(mFrom)) {
            IxteFenApplication.getInstance().refreshUserInfo();
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void identityFail(BaseBean result) {

    }

    /**
     * Removes every space character, so "1101 0119" becomes "11010119"; other whitespace such as
     * tabs is kept.
     */
    public String getData(EditText editText) {
        return editText.getText().toString().replaceAll(" ", "");
    }

}
