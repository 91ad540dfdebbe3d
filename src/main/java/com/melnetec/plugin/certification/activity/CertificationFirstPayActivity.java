/*
 * Collects the bank card, phone and, when allowed, the name and ID number for a first payment,
 * then passes them on through the next button. onCreate calls initData, which reads the
 * PayGateModel, the result receiver and the has-card flag from the intent; if the model is missing
 * it reports a give-up and closes before initView runs. initView picks one of two layouts: with
 * mIsCardNum "1" it shows the stored card in masked form, otherwise the user picks a bank in
 * CertificationChooseBankActivity and types a card number. Text watchers, onResume and
 * onActivityResult each recompute whether the next button is enabled from shared fields such as
 * bankName and bankCardNo, and typed values are written back into payGateModel. Outcomes go to the
 * caller's ResultReceiver as code 0, -1 or -2.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.utils.BankBinJson;
import com.melnetec.plugin.certification.utils.CommonUtils;
import com.melnetec.plugin.certification.utils.Logger;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.IDCardEditText;
import com.melnetec.plugin.certification.views.NumberEditText;
import com.melnetec.plugin.certification.views.PhoneEditText;
import com.melnetec.plugin.certification.views.UcfTitleView;
import com.melnetec.plugin.certification.views.UserNameEditText;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 首次支付页面
 */
public class CertificationFirstPayActivity extends BaseActivity {

    /**
     * Prefix for every log line written by this activity.
     */
    private static final String LTAG = CertificationFirstPayActivity.class.getSimpleName();
    /**
     * 选择银行requestCode
     */
    private final int SELECT_BANK = 10022;
    /**
     * Result code the bank chooser must return; onActivityResult only takes the picked bank when
     * this and SELECT_BANK both match.
     */
    public static final int resultCode_selectBank = 1121;
    /**
     * Filled from BankBinJson in initView.
     */
    protected JSONArray mBinJson;
    /**
     * Set to this in onCreate before initView, because dialogs, intents and bank logo lookups all
     * go through it.
     */
    Context mContext;

    /**
     * 下一步
     */
    private Button mNextButton;
    /**
     * Caller's receiver from the key_receiver extra, and it may be null, so every send is guarded.
     * It gets -2 when no payment data arrives, 0 on success and -1 on cancel.
     */
    ResultReceiver mCallback;
    /**
     * 银行Icon
     */
    private TextView mTv_bank_icon;
    /**
     * 选择银行
     */
    private TextView mTv_select_bank;
    /**
     * 银行名称（已签约）
     */
    private TextView mTv_bank_name;
    /**
     * 银行Icon（已签约）
     */
    private TextView mHas_card_tv_bank_icon;
    /**
     * 卡号
     */
    private TextView mTv_card_number;
    /**
     * 卡号
     */
    NumberEditText mCard_number_edittext;
    /**
     * 手机号
     */
    PhoneEditText mPhone_number_edittext;
    /**
     * 用户名称
     */
    private TextView mUserNname;
    /**
     * Shows the ID number as fixed text when the name and ID are not editable.
     */
    private TextView mIDNumber;
    //用户名称和身份证编辑框
    UserNameEditText mEDUserNname;
    /**
     * Editable ID field; with spaces removed it must exceed 17 characters for most enable checks
     * to pass.
     */
    IDCardEditText mEDIdNumber;
    /**
     * "1" selects the has-card layout and any other value selects the no-card layout; initView,
     * the phone watcher and onResume all branch on it.
     */
    String mIsCardNum;
    private View mDividingLine;
    /**
     * 选择银行布局
     */
    private LinearLayout mly_select_bank;
    /**
     * 有卡签约
     */
    private LinearLayout mHasCardLayout;
    /**
     * 无卡签约
     */
    private LinearLayout mNoCardLayout;
    /**
     * Launch intent, read only in initData.
     */
    private Intent mIntent;
    // 标题控件
    private UcfTitleView mTitleView;
    /**
     * 实体类
     */
    PayGateModel payGateModel;
    /**
     * Bank list handed back by the chooser and sent to it again on the next open, but only when it
     * is non-empty.
     */
    ArrayList<BankModel> bankList;
    /**
     * 用户信息
     */
    private String userName;
    /**
     * 全局变量卡号，银行名称
     */
    String bankCardNo, bankName, userNameUp;
    /**
     * Unmasked ID number from payGateModel.cardNo, kept alongside userNameUp because the screen
     * shows masked or formatted text; the response callback copies both back into payGateModel.
     */
    String cardNoUp;
    /**
     * Starts from the model's bankCode and is replaced by the chooser's pick.
     */
    private String bankCode;
    /**
     * Holds the formatted ID text after notEditNameAndId; that method also declares a local
     * cardNo, so this.cardNo is used there to reach the field.
     */
    private String cardNo;

    /**
     * 初始化数据
     */
    private void initData() {
        mIntent = getIntent();
        if (mIntent != null) {
            // Every later step depends on this deserialized "data" extra; a null here leads to the
            // give-up branch below.
            payGateModel = (PayGateModel) mIntent.getSerializableExtra("data");
            mCallback = mIntent.getParcelableExtra("key_receiver");
            mIsCardNum = mIntent.getStringExtra("key_is_cardnum");
        } else {
            Logger.log("tao", LTAG + "--intent is null!");
        }
        if (payGateModel != null) {
            if (CommonUtils.isEmpty(payGateModel.realName)) {
                Logger.log("tao", LTAG + "--mPayGate.realName is null or empty!");
            }
            if (CommonUtils.isEmpty(payGateModel.cardNo)) {
                Logger.log("tao", LTAG + "--mPayGate.cardNo is null or empty!");
            }

            // Seeds bankCardNo from payGateModel.cardNo; the has-card path of initView replaces it
            // with payGateModel.bankCardNo.
            if (!CommonUtils.isEmpty(payGateModel.cardNo)) {
                bankCardNo = payGateModel.cardNo;
            } else {
                Logger.log("tao", LTAG + "--mPayGate.cardNo is null or empty!");

            }
            if (!CommonUtils.isEmpty(payGateModel.bankName)) {
                bankName = payGateModel.bankName;
            } else {
                Logger.log("tao", LTAG + "--mPayGate.bankName is null or empty!");

            }
            if (!CommonUtils.isEmpty(payGateModel.bankCode)) {
                bankCode = payGateModel.bankCode;
            } else {
                Logger.log("tao", LTAG + "--mPayGate.bankCode is null or empty!");

            }
        } else {
            // Without a model the page cannot work, so the caller gets -2 with the give-up message
            // and the activity finishes.
            Logger.log("tao", LTAG + "--payGateModel is null!");
            if (mCallback != null) {
                Bundle resultData = new Bundle();
                resultData.putString("respMsg", ResourceHelper.getString(this, "vp_callback_user_giveup_pay"));
                mCallback.send(-2, resultData);
            }
            // finish does not end this method or onCreate; onCreate's own null check stops
            // initView, which dereferences payGateModel.
            finish();
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Views are looked up by resource name through ResourceHelper, so the layout ids must
        // match these strings.
        mTitleView = (UcfTitleView) findViewById(ResourceHelper.getId(this, "title"));
        mNextButton = (Button) findViewById(ResourceHelper.getId(this, "next"));
        mCard_number_edittext = (NumberEditText) findViewById(ResourceHelper.getId(this, "card_number_edittext"));
        mPhone_number_edittext = (PhoneEditText) findViewById(ResourceHelper.getId(this, "phone_number_edittext"));
        mUserNname = (TextView) findViewById(ResourceHelper.getId(this, "user_name"));
        mIDNumber = (TextView) findViewById(ResourceHelper.getId(this, "user_id_number"));
        mEDUserNname = (UserNameEditText) findViewById(ResourceHelper.getId(this, "user_name_edittext"));
        mEDIdNumber = (IDCardEditText) findViewById(ResourceHelper.getId(this, "id_card_no_edittext"));
        mDividingLine = findViewById(ResourceHelper.getId(this, "dividing_line"));
        mHasCardLayout = (LinearLayout) findViewById(ResourceHelper.getId(this, "has_card_layout"));
        mNoCardLayout = (LinearLayout) findViewById(ResourceHelper.getId(this, "no_card_layout"));
        mBinJson = new BankBinJson().binJson;

        // 初始化title
        mTitleView.setLeftButtonVisible(true);
        mTitleView.setTitle(ResourceHelper.getString(this, "vp_certificationpay_title"));
        // The title back button goes through the same confirm dialog as the back key.
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giveupPay();
            }
        });

        //判断“用户姓名”和“身份证号”是否可编辑
        if (!CommonUtils.isEmpty(payGateModel.isUcfGetName)) {
            if ("1".equals(payGateModel.isUcfGetName)) {
                editNameAndIdNameAndId();
            } else {
                notEditNameAndId();
            }
        } else {
            notEditNameAndId();
        }

        //判断"有卡无卡"
        if (mIsCardNum.equals("1")) {
            mHasCardLayout.setVisibility(View.VISIBLE);
            mHas_card_tv_bank_icon = (TextView) findViewById(ResourceHelper.getId(this, "has_card_tv_bank_icon"));
            mTv_bank_name = (TextView) findViewById(ResourceHelper.getId(this, "has_card_tv_bank_name"));
            // In this path the bank card number comes from payGateModel.bankCardNo and replaces
            // the value initData set.
            bankCardNo = payGateModel.bankCardNo;
            mTv_card_number = (TextView) findViewById(ResourceHelper.getId(this, "tv_card_number"));
            //设定卡号drawable
            mTv_card_number.setCompoundDrawablePadding(38);
            //设定卡号
            if (!CommonUtils.isEmpty(bankCardNo)&&bankCardNo.length() > 4) {
                // Keeps the first and last four characters: for a 16-digit number, subSequence(4,
                // 12) takes the middle eight, and replace swaps them for the vp_hide string, so
                // the start 6222 and the end 7890 stay visible.
                String hiddenPart = bankCardNo.subSequence(4, bankCardNo.length()-4).toString();
                String cardNo = bankCardNo.replace(hiddenPart, ResourceHelper.getString(this, "vp_hide"));
                mTv_card_number.setText(cardNo);
            }
            // Looks up the logo by bank code; 0 means no matching drawable, and the icon is then
            // left unchanged.
            int drawableid = CommonUtils.getBankLogoResId(mContext, payGateModel.bankCode);
            Logger.log("tao", LTAG + "drawableid:" + drawableid);
            if (drawableid != 0) {
                Drawable bankLogoDrawable = mContext.getResources().getDrawable(drawableid);
                Logger.log("tao", LTAG + "bankLogoDrawable:" + bankLogoDrawable);
                mHas_card_tv_bank_icon.setBackgroundDrawable(bankLogoDrawable);
            }
            mTv_bank_name.setText(payGateModel.bankName);
            // bankName is read back from the view, so it holds the shown text, which must be
            // non-empty for the enable checks.
            bankName = mTv_bank_name.getText().toString();
        } else {
            mNoCardLayout.setVisibility(View.VISIBLE);
            mly_select_bank = (LinearLayout) findViewById(ResourceHelper.getId(this, "ly_select_bank"));
            mTv_select_bank = (TextView) findViewById(ResourceHelper.getId(this, "tv_select_bank"));
            mTv_bank_icon = (TextView) findViewById(ResourceHelper.getId(this, "tv_bank_icon"));
            // Opens the bank chooser; its answer comes back to onActivityResult under SELECT_BANK.
            mly_select_bank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CertificationChooseBankActivity.class);
                    intent.putExtra("merchantId", payGateModel.merchantId);
                    if (bankList != null && bankList.size() > 0)
                        intent.putParcelableArrayListExtra("bankList", bankList);
                    startActivityForResult(intent, SELECT_BANK);
                }
            });
            //设定卡号drawable
            mCard_number_edittext.setCompoundDrawablePadding(32);

            /**
             * 监听输入框输入的卡号长度
             */
            mCard_number_edittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Enables next only when the phone has at least 11 characters, the card at
                    // least 12, and a bank is chosen. In editable mode the name must also be
                    // non-empty and the ID, with spaces removed, at least 18 characters. The empty
                    // and non-"1" isUcfGetName branches apply the same check.
                    String cardNumber = mCard_number_edittext.getData().toString();
                    String phoneNumber = mPhone_number_edittext.getData().toString();
                    String userName = getData(mEDUserNname);
                    String idNumber = getData(mEDIdNumber);
                    if (!CommonUtils.isEmpty(payGateModel.isUcfGetName)) {
                        if ("1".equals(payGateModel.isUcfGetName)) {
                            if ((phoneNumber.length() > 0 && cardNumber.length() > 0)
                                    && (bankName != null && bankName.length() > 0) &&
                                    (phoneNumber.length() >= 11 && cardNumber.length() > 11) &&
                                    !CommonUtils.isEmpty(userName) && !CommonUtils.isEmpty(idNumber) &&
                                    ((userName.length() > 0 && idNumber.length() > 17))) {
                                setNextBtnState(true);
                            } else {
                                setNextBtnState(false);
                            }
                        } else {
                            if (phoneNumber.length() > 0 && cardNumber.length() > 0 && bankName != null &&
                                    bankName.length() > 0 && (phoneNumber.length() >= 11 && cardNumber.length() > 11))
                                setNextBtnState(true);
                            else
                                setNextBtnState(false);
                        }
                    } else {
                        if (phoneNumber.length() > 0 && cardNumber.length() > 0 && bankName != null &&
                                bankName.length() > 0 && (phoneNumber.length() >= 11 && cardNumber.length() > 11))
                            setNextBtnState(true);
                        else
                            setNextBtnState(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes the typed card back into the model only when it is non-empty, so
                    // clearing the field keeps the last value.
                    String cardNumber = mCard_number_edittext.getData();
                    if (!CommonUtils.isEmpty(cardNumber)) {
                        payGateModel.bankCardNo = cardNumber;
                    }
                }
            });
        }

        //设定手机号drawable
        mPhone_number_edittext.setLogoDrawable(ResourceHelper.getDrawable(this, "vp_phone_icon"));
        mPhone_number_edittext.setCompoundDrawablePadding(45);
        /**
         * 监听输入框输入的手机号长度
         */
        mPhone_number_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the button state whenever the phone changes.
                String cardNumber = mCard_number_edittext.getData();
                String phoneNumber = mPhone_number_edittext.getData();
                String userName = getData(mEDUserNname);
                String idNumber = getData(mEDIdNumber);
                // Only numbers that start with "1" are kept; any other first character clears the
                // field. That setText("") fires this watcher again with empty text, which passes
                // the isEmpty test, and the length checks then disable the button.
                if (phoneNumber.startsWith("1") || CommonUtils.isEmpty("" + s)) {
                    if (!CommonUtils.isEmpty(payGateModel.isUcfGetName)) {
                        if ("1".equals(payGateModel.isUcfGetName)) {
                            if (mIsCardNum.equals("1")) {
                                // With a stored card, the stored bankCardNo stands in for typed
                                // card digits; the phone needs at least 11 characters and the ID
                                // at least 18.
                                if ((phoneNumber.length() > 10 && bankName != null &&
                                        bankName.length() > 0 && bankCardNo != null && bankCardNo.length() > 0) &&
                                        !CommonUtils.isEmpty(userName) && !CommonUtils.isEmpty(idNumber) &&
                                        (userName.length() > 0 && idNumber.length() > 17)) {
                                    setNextBtnState(true);
                                } else {
                                    setNextBtnState(false);
                                }
                            } else {
                                // In the no-card editable case this branch accepts an ID of 17 or
                                // more characters.
                                if ((phoneNumber.length() > 10 && cardNumber.length() > 0) && bankName != null &&
                                        bankName.length() > 0 && !CommonUtils.isEmpty(userName) && !CommonUtils.isEmpty(idNumber) &&
                                        (userName.length() > 0 && idNumber.length() > 16)) {
                                    setNextBtnState(true);
                                } else {
                                    setNextBtnState(false);
                                }
                            }

                        } else {
                            // Without editable name and ID, only the phone length, the bank name
                            // and the card (stored or typed) decide.
                            if (mIsCardNum.equals("1")) {
                                if ((phoneNumber.length() > 10 && bankName != null &&
                                        bankName.length() > 0 && bankCardNo != null && bankCardNo.length() > 0)) {
                                    setNextBtnState(true);
                                } else {
                                    setNextBtnState(false);
                                }
                            } else {
                                if (phoneNumber.length() > 10 && cardNumber.length() > 0 && bankName != null &&
                                        bankName.length() > 0)
                                    setNextBtnState(true);
                                else
                                    setNextBtnState(false);
                            }
                        }
                    } else {
                        if (mIsCardNum.equals("1")) {
                            if ((phoneNumber.length() > 10 && bankName != null &&
                                    bankName.length() > 0 && bankCardNo != null && bankCardNo.length() > 0)) {
                                setNextBtnState(true);
                            } else {
                                setNextBtnState(false);
                            }
                        } else {
                            if (phoneNumber.length() > 10 && cardNumber.length() > 0 && bankName != null &&
                                    bankName.length() > 0)
                                setNextBtnState(true);
                            else
                                setNextBtnState(false);
                        }
                    }
                } else {
                    mPhone_number_edittext.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNumber = mPhone_number_edittext.getData();
                if (!CommonUtils.isEmpty(phoneNumber)) {
                    // The phone is written back only when non-empty, so an emptied field keeps its
                    // last value in the model.
                    payGateModel.reserveMobileNo = phoneNumber;
                }
            }
        });

        //设定“下一步”按钮事件
        mNextButton.setOnClickListener(new CertificationFirstPayActivityClosure5(this));
        // 初始化“下一步”按钮状态
        setNextBtnState(false);
    }

    /**
     * 编辑“用户姓名”和“身份证号”，并添加动态监听
     */
    private void editNameAndIdNameAndId() {
        // Editable mode: the input fields are shown and the fixed text views are hidden.
        mEDIdNumber.setVisibility(View.VISIBLE);
        mEDUserNname.setVisibility(View.VISIBLE);
        mUserNname.setVisibility(View.GONE);
        mIDNumber.setVisibility(View.GONE);
        mDividingLine.setVisibility(View.VISIBLE);

        //设定用姓名
        mEDUserNname.setVisibility(View.VISIBLE);
        mEDUserNname.setCompoundDrawablePadding(30);
        mEDUserNname.setLogoDrawable(ResourceHelper.getDrawable(this, "vp_name_icon"));
        // The name and ID fields each get their own watcher class, which receives this activity.
        mEDUserNname.addTextChangedListener(new CertificationFirstPayActivityClosure8(this));

        //设定身份证号
        mEDIdNumber.setVisibility(View.VISIBLE);
        mEDIdNumber.setCompoundDrawablePadding(30);
        mEDIdNumber.setLogoDrawable(ResourceHelper.getDrawable(this, "vp_id_number_icon"));
        mEDIdNumber.addTextChangedListener(new CertificationFirstPayActivityClosure9(this));

    }

    /**
     * 静态显示“用户姓名”和“身份证号”
     */
    private void notEditNameAndId() {
        mEDIdNumber.setVisibility(View.GONE);
        mEDUserNname.setVisibility(View.GONE);
        mUserNname.setVisibility(View.VISIBLE);
        mIDNumber.setVisibility(View.VISIBLE);
        mDividingLine.setVisibility(View.GONE);

        //设定用户
        userName = ResourceHelper.getString(this, "vp_card_user_name");
        if (!CommonUtils.isEmpty(payGateModel.realName)) {
            // The plain real name is kept for copying back into the model after the response.
            userNameUp = payGateModel.realName;
            userName = String.format(userName, payGateModel.realName);
            mUserNname.setText(userName);
        } else {
            // Without a name, only the first four characters of the template are shown.
            mUserNname.setText(userName.subSequence(0, 4));
        }

        //设定身份证号
        cardNo = ResourceHelper.getString(this, "vp_id_card_number");
        if (!CommonUtils.isEmpty(payGateModel.cardNo)) {
            cardNoUp = payGateModel.cardNo;
            // IDs longer than 10 characters are masked: for an 18-character ID, subSequence(3, 16)
            // takes the 13 middle characters, which become 13 asterisks, leaving the first 3 and
            // last 2 visible. Shorter IDs are shown unmasked.
            if (payGateModel.cardNo.length() > 10) {
                String numId = payGateModel.cardNo.subSequence(3, payGateModel.cardNo.length() - 2).toString();
                String cardNo = payGateModel.cardNo.replace(numId, "*************");
                // this.cardNo still holds the template here, and the field is overwritten with the
                // result on the next line.
                cardNo = String.format(this.cardNo, cardNo);
                this.cardNo = cardNo;
                mIDNumber.setText(cardNo);
            } else {
                cardNo = String.format(cardNo, payGateModel.cardNo);
                mIDNumber.setText(cardNo);
            }
        } else {
            // Without an ID, only the first four characters of the template are shown.
            mIDNumber.setText(cardNo.subSequence(0, 4));
        }
    }

    /**
     * 设置“下一步”按钮是否可点击
     */
    final void setNextBtnState(boolean enable) {
        // Sets both enabled and clickable; the null check covers calls made before mNextButton is
        // found.
        if (mNextButton != null) {
            mNextButton.setEnabled(enable);
            mNextButton.setClickable(enable);
        }
    }

    public String getData(EditText editText) {
        // Removes every space before length checks, so "6222 0212" becomes "62220212" and counts
        // as 8 characters.
        String s = editText.getText().toString().replaceAll(" ", "");
        return s;
    }

    /**
     * 用户放弃支付提示框
     */

    final void giveupPay() {
        // Confirm dialog whose two buttons are handled by the two closures; both the title back
        // button and the back key open it.
        CommonUtils.showConfirmDialog(mContext, ResourceHelper.getString(mContext, "vp_cancel_withdrawal"), null, null,
                new CertificationFirstPayActivityClosure6(this),
                new CertificationFirstPayActivityClosure7(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Takes the chooser's answer only when the request code, the result code and the data all
        // match.
        if (requestCode == SELECT_BANK
                && resultCode == resultCode_selectBank && data != null) {
            // Empty extras keep the previous bank name or code.
            if (!CommonUtils.isEmpty(data.getStringExtra("bankName"))) {
                bankName = data.getStringExtra("bankName");
            }
            if (!CommonUtils.isEmpty(data.getStringExtra("bankCode"))) {
                bankCode = data.getStringExtra("bankCode");
            }
            // Stored even when null, replacing any earlier list.
            bankList = data.getParcelableArrayListExtra("bankList");
            if (!CommonUtils.isEmpty(bankName)) {
                mTv_select_bank.setText(bankName);
                mTv_select_bank.setTextColor(getResources().getColor(ResourceHelper.getColorId(this, "vp_black")));
                payGateModel.bankName = bankName;
            }
            if (!CommonUtils.isEmpty(bankCode)) {
                payGateModel.bankCode = bankCode;
                int drawableid = CommonUtils.getBankLogoResId(mContext, bankCode);
                Logger.log("tao", LTAG + "drawableid:" + drawableid);
                if (drawableid != 0) {
                    Drawable bankLogoDrawable = mContext.getResources().getDrawable(drawableid);
                    Logger.log("tao", LTAG + "bankLogoDrawable:" + bankLogoDrawable);
                    mTv_bank_icon.setBackgroundDrawable(bankLogoDrawable);
                }
            }
            //判断按钮是否可以点击
            if (mPhone_number_edittext.getData().toString().length() > 10
                    && mCard_number_edittext.getData().toString().length() > 0 &&
                    bankName != null && bankName.length() > 0) {
                setNextBtnState(true);
            } else {
                setNextBtnState(false);
            }
        }

        // Handled for any request code: each returned intent with a non-empty pay_result extra is
        // checked, ignoring case.
        if (data != null && data.getExtras() != null
                && !CommonUtils.isEmpty(data.getExtras().getString("pay_result"))) {
            String str = data.getExtras().getString("pay_result");

            // "success" sends 0 and finishes, "fail" does nothing so the page stays open, and
            // "cancel" sends -1 and finishes.
            if (str.equalsIgnoreCase("success")) {
                if (mCallback != null) {
                    Logger.log("tao", "mCallback is not null");
                    Bundle resultData = new Bundle();
                    resultData.putString("respMsg","成功");
                    mCallback.send(0, resultData);
                } else {
                    Logger.log("tao", "mCallback is  null");
                }
                finish();
            } else if (str.equalsIgnoreCase("fail")) {

            } else if (str.equalsIgnoreCase("cancel")) {
                if (mCallback != null) {
                    Logger.log("tao", "mCallback is not null");
                    Bundle resultData = new Bundle();
                    resultData.putString("respMsg","用户退出");
                    mCallback.send(-1, resultData);
                } else {
                    Logger.log("tao", "mCallback is  null");
                }
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The back key opens the give-up dialog instead of closing the activity directly.
        giveupPay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(ResourceHelper.getLayoutId(this, "vp_certification_firstpay_activity"));
        initData();
        // 没有支付数据时页面已关闭
        if (payGateModel == null) {
            return;
        }
        initView();
    }

    @Override
    protected void onResume() {
        // Repeats the enable rules on every resume, for example after returning from the chooser.
        // The has-card path checks no card digits, and the ID threshold here is 18 characters.
        super.onResume();
        if (mIsCardNum.equals("1")) {
            if (!CommonUtils.isEmpty(payGateModel.isUcfGetName)) {
                if ("1".equals(payGateModel.isUcfGetName)) {
                    if (mPhone_number_edittext.getData().toString().length() > 10
                            && bankName != null && bankName.length() > 0 && getData(mEDUserNname).length() > 0 && getData(mEDIdNumber).length() > 17) {
                        setNextBtnState(true);
                    } else {
                        setNextBtnState(false);
                    }
                } else {
                    if (mPhone_number_edittext.getData().toString().length() > 10
                            && bankName != null && bankName.length() > 0) {
                        setNextBtnState(true);
                    } else {
                        setNextBtnState(false);
                    }
                }
            } else {
                if (mPhone_number_edittext.getData().toString().length() > 10
                        && bankName != null && bankName.length() > 0) {
                    setNextBtnState(true);
                } else {
                    setNextBtnState(false);
                }
            }
        } else {
            if (!CommonUtils.isEmpty(payGateModel.isUcfGetName)) {
                if ("1".equals(payGateModel.isUcfGetName)) {
                    if ((mPhone_number_edittext.getData().toString().length() > 10 && mCard_number_edittext.getData().toString().length() > 0)
                            && bankName != null && bankName.length() > 0 && getData(mEDUserNname).length() > 0 && getData(mEDIdNumber).length() > 17) {
                        setNextBtnState(true);
                    } else {
                        setNextBtnState(false);
                    }
                } else {
                    if ((mPhone_number_edittext.getData().toString().length() > 10 && mCard_number_edittext.getData().toString().length() > 0)
                            && bankName != null && bankName.length() > 0) {
                        setNextBtnState(true);
                    } else {
                        setNextBtnState(false);
                    }
                }
            } else {
                if ((mPhone_number_edittext.getData().toString().length() > 10 && mCard_number_edittext.getData().toString().length() > 0)
                        && bankName != null && bankName.length() > 0) {
                    setNextBtnState(true);
                } else {
                    setNextBtnState(false);
                }
            }
        }
    }
}
