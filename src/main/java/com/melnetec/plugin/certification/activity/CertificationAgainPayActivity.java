/*
 * Screen for paying again with a bank card that is already known. It reads a PayGateModel and a
 * ResultReceiver from the launching intent and shows the order id, amount, bank logo and a masked
 * card number. On the next button it posts the card and order details to the standardPreparePay
 * endpoint. A response with status 00 moves on to CertificationAgainPayAndCaptchaActivity with the
 * updated model and the same receiver; status 4001 shows the server message. Leaving by back or by
 * the title's left button asks for confirmation first and then reports the cancellation through
 * the receiver. initData must run before initView, which reads payGateModel without a null check.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.request.ResultCallback;
import com.melnetec.plugin.certification.utils.CommonUtils;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.Logger;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.UcfTitleView;

public class CertificationAgainPayActivity extends BaseActivity {

    private static final String LTAG = CertificationAgainPayActivity.class.getSimpleName();
    /**
     * Result channel back to whoever started the payment; it stays null if the extra is missing,
     * and then the missing-data path in initData sends nothing.
     */
    ResultReceiver mCallback;
    /**
     * Payment data from the intent's "data" extra; the response handler writes reserveMobileNo and
     * payChannel into this same object before passing it to the captcha screen.
     */
    PayGateModel payGateModel;
    Context mContext;
    /**
     * Copies of model fields taken in initData; each stays null when its field is empty, and
     * StringBuffer.append then writes the text null into the request query.
     */
    String mReserveMobileNo;
    String mMerchantId;
    String mMemberUserId;
    String mBankCardType;
    String mBankCardNo;
    private String mOutOrderId;
    private String mAmount;
    private String mBankName;

    private ImageView bankLogo;
    private TextView outOrderid;
    private TextView amount;
    private TextView bankName;
    private TextView bankCard;
    private Button nextButton;
    private UcfTitleView titleView;

    /**
     * Only the first listener acts: it reports cancellation through mCallback and closes this
     * screen. The second listener is empty, so that choice just closes the dialog and the payment
     * screen stays open.
     */
    final void giveupPay() {
        CommonUtils.showConfirmDialog(mContext, ResourceHelper.getString(mContext, "vp_cancel_withdrawal"),
                null,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.notifyCancel(mCallback, mContext);
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }
        );
    }

    /**
     * Each non-empty model field is copied to its member; an empty one is only logged, and its
     * member stays null.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            payGateModel = (PayGateModel) intent
                    .getSerializableExtra("data");
            mCallback = (ResultReceiver) getIntent().getParcelableExtra(KEY_RECEIVER);
        } else {
            Logger.log("tao", LTAG + "--intent is null!");
        }

        if (payGateModel != null) {
            if (!CommonUtils.isEmpty(payGateModel.reserveMobileNo)) {
                mReserveMobileNo = payGateModel.reserveMobileNo;
            } else {
                Logger.log("tao", LTAG + "--mPayGate.reserveMobileNo is null or empty!");
            }

            if (!CommonUtils.isEmpty(payGateModel.merchantId)) {
                mMerchantId = payGateModel.merchantId;
            } else {
                Logger.log("tao", LTAG + "--mPayGate.merchantId is null or empty!");
            }

            if (!CommonUtils.isEmpty(payGateModel.amount)) {
                mAmount = payGateModel.amount;
            } else {
                Logger.log("tao", LTAG + "--mPayGate.amount is null or empty!");
            }

            if (!CommonUtils.isEmpty(payGateModel.memberUserId)) {
                mMemberUserId = payGateModel.memberUserId;
            } else {
                Logger.log("tao", LTAG + "--mPayGate.memberUserId is null or empty!");
            }

            if (!CommonUtils.isEmpty(payGateModel.bankCardNo)) {
                mBankCardNo = payGateModel.bankCardNo;
            } else {
                Logger.log("tao", LTAG + "--mPayGate.bankCardNo is null or empty!");
            }
            if (!CommonUtils.isEmpty(payGateModel.bankCardType)) {
                mBankCardType = payGateModel.bankCardType;
            } else {
                Logger.log("tao", LTAG + "--mPayGate.bankCardType is null or empty!");
            }
            if (!CommonUtils.isEmpty(payGateModel.outOrderId)) {
                mOutOrderId = payGateModel.outOrderId;
            } else {
                Logger.log("tao", LTAG + "--mPayGate.outOrderId is null or empty!");
            }
            Logger.log("ouou","22payGateModel.bankCode:"+payGateModel.bankCode);
        } else {
            Logger.log("tao", LTAG + "--payGateModel is null!");
            // With no payment data, the caller receives result code -2 with respMsg set to the
            // vp_callback_user_giveup_pay text before the screen finishes.
            if (mCallback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("respMsg", ResourceHelper.getString(this, "vp_callback_user_giveup_pay"));
                mCallback.send(-2, bundle);
            }
            finish();
        }
    }

    /**
     * Views are found by the id names given to ResourceHelper, so the layout set in onCreate has
     * to define each of these names.
     */
    private void initView() {
        titleView = (UcfTitleView) findViewById(ResourceHelper.getId(this, "title"));
        outOrderid = (TextView) findViewById(ResourceHelper.getId(mContext, "outOrderid"));
        amount = (TextView) findViewById(ResourceHelper.getId(mContext, "amount"));
        bankName = (TextView) findViewById(ResourceHelper.getId(mContext, "bankName"));
        bankCard = (TextView) findViewById(ResourceHelper.getId(mContext, "bankCard"));
        bankLogo = (ImageView) findViewById(ResourceHelper.getId(mContext, "bankLogo"));
        nextButton = (Button) findViewById(ResourceHelper.getId(mContext, "next_button"));

        titleView.setTitle(ResourceHelper.getString(mContext, "vp_certificationpay_title"));
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giveupPay();
            }
        });

        // mOutOrderId and mAmount are replaced here by resource format strings filled with the
        // model values. When a model value is empty, the TextView keeps its layout text and the
        // member keeps the unfilled template.
        mOutOrderId = ResourceHelper.getString(this,"vp_out_order_id");
        if(!CommonUtils.isEmpty(payGateModel.outOrderId)) {
            mOutOrderId = String.format(mOutOrderId,payGateModel.outOrderId);
            outOrderid.setText(mOutOrderId);
        }
        mAmount = ResourceHelper.getString(this,"vp_amount");
        if(!CommonUtils.isEmpty(payGateModel.amount)) {
            String str = CommonUtils.formatAmount(payGateModel.amount, 0);
            mAmount = String.format(mAmount,str);
            amount.setText(mAmount);
        }

        // The logo is chosen from bankCode; when bankCode is empty, the ImageView keeps whatever
        // the layout gives it.
        if(!CommonUtils.isEmpty(payGateModel.bankCode)){
            bankLogo.setImageResource(CommonUtils.getBankIconRes(mContext,payGateModel.bankCode));
        }
        if(!CommonUtils.isEmpty(payGateModel.bankName)) {
            mBankName = payGateModel.bankName;
            bankName.setText(mBankName);
        }
        if(!CommonUtils.isEmpty(payGateModel.bankCardNo)) {
            mBankCardNo = payGateModel.bankCardNo;
            // Keeps the first four and last four characters and replaces the run between them with
            // the vp_hide text; for a 16-character number, subSequence(4, 12) is the middle eight
            // digits. A number shorter than eight characters makes subSequence throw.
            CharSequence cardNum = mBankCardNo.subSequence(4, mBankCardNo.length() - 4);
            String replaceStr = ResourceHelper.getString(this,"vp_hide");
            bankCard.setText(mBankCardNo.replace(cardNum,replaceStr));
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log("ouou","111payGateModel.bankCode:"+payGateModel.bankCode);
                // The request needs bankCode, so an empty one stops here with an alert whose
                // button does nothing more than close it.
                if(CommonUtils.isEmpty(payGateModel.bankCode)){
                    CommonUtils.showAlertDialog(mContext, "银行卡信息有误", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }, false,null);
                }else{
                    // amount and outOrderId are read from payGateModel because mAmount and
                    // mOutOrderId hold display text by this point; the final true passed to
                    // postIgnorStatus is its ignorStatus flag.
                    String partner_baseUrl = Constants.getBaseUrl();
                    StringBuffer mUrlSb = new StringBuffer();
                    mUrlSb.append(partner_baseUrl).append(
                            "/certpay/pay/standardPreparePay")
                            .append("?");
                    mUrlSb.append("reserveMobileNo=")
                            .append(mReserveMobileNo);
                    mUrlSb.append("&merchantId=").append(mMerchantId);
                    mUrlSb.append("&amount=").append(payGateModel.amount);
                    mUrlSb.append("&memberUserId=").append(mMemberUserId);
                    mUrlSb.append("&bankCode=").append(payGateModel.bankCode);
                    mUrlSb.append("&bankCardNo=").append(mBankCardNo);
                    mUrlSb.append("&bankCardType=").append(mBankCardType);
                    mUrlSb.append("&outOrderId=").append(
                            payGateModel.outOrderId);
                    // 发送请求

                    postIgnorStatus(mUrlSb.toString(),
                            true, new ResultCallback() {
                                // On failure only the loading dialog is closed; isNextBtnCanClick
                                // is not changed here.
                                @Override
                                public void onFailure(BaseModel errorModel) {
                                    closeProgressDialog();
                                }

                                @Override
                                public <T> void onModel(T model) {
                                    // A non-empty reserveMobileNo or payChannel from the response
                                    // overwrites the value in payGateModel, so the captcha screen
                                    // receives the server's values.
                                    closeProgressDialog();
                                    PayGateModel mPayGaeModel = (PayGateModel) model;
                                    if (mPayGaeModel != null) {
                                        String respcode = mPayGaeModel.getRespCode();
                                        String RespMsg = mPayGaeModel.getRespMsg();
                                        String status = mPayGaeModel.getStatus();

                                        if (!CommonUtils
                                                .isEmpty(mPayGaeModel.reserveMobileNo)) {
                                            payGateModel.reserveMobileNo = mPayGaeModel.reserveMobileNo;
                                        }
                                        if (!CommonUtils
                                                .isEmpty(mPayGaeModel.payChannel)) {
                                            payGateModel.payChannel = mPayGaeModel.payChannel;
                                        }
                                        // This screen is not finished on success, so it stays
                                        // below the captcha screen. Status 4001 shows RespMsg in
                                        // an alert, and any other status shows nothing.
                                        if ("00".equals(status)) {
                                            Intent i = new Intent(
                                                    mContext,
                                                    CertificationAgainPayAndCaptchaActivity.class);
                                            i.putExtra("data",
                                                    payGateModel);
                                            i.putExtra(KEY_RECEIVER, mCallback);
                                            i.putExtra("from", "1");        //从跳转到验证码界面
                                            startActivity(i);
                                        }  else if ("4001".equals(status)) {
                                            CommonUtils.showAlertDialog(mContext, RespMsg, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                }
                                            }, false,null);
                                        }
                                    }
                                }
                            }, PayGateModel.class, true);
                }


            }
        });
    }

    /**
     * Back goes through the same confirmation as the title's left button, so pressing it does not
     * close the screen until the user confirms.
     */
    @Override
    public void onBackPressed() {
        giveupPay();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before setContentView and initView, because both pass it to
        // ResourceHelper, and giveupPay later uses it for its dialog.
        mContext = this;
        setContentView(ResourceHelper.getLayout(mContext, "vp_certification_againpay_activity"));
        // 获取界面传参
        initData();
        // initData has already finished the activity when no payment data was passed
        if (payGateModel == null) {
            return;
        }
        initView();
    }

}
