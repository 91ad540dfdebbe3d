/*
 * Confirms a purchase of the product whose borrow_id arrives in the launching intent. initData
 * asks DingqiPresenter for the product detail, and the success callback stores it in mDingqiBean
 * and fills the screen, including the account balance, contract links and a red-packet card. Each
 * edit of the amount field recalculates the expected income and the red-packet deduction, using
 * mDingqiBean. The buy button checks the amount limits, login, and whether balance plus deduction
 * covers the amount, then calls the presenter to invest or opens a recharge dialog. A successful
 * recharge adds the recharged amount to the local balance and reloads the product.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiDetailBean;
import com.ixtefen.bean.DingqiInvestResultBean;
import com.ixtefen.presenter.DingqiPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.DialogUtil;
import com.ixtefen.util.RechargeUtil;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.customviews.ClickSpan;
import com.ixtefen.view.customviews.CustomLinkMovementMethod;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IDingqiInvestView;

import java.text.DecimalFormat;

/**
 * Implements the view callbacks DingqiPresenter reports back to (load, invest, recharge, dialogs),
 * plus RechargeUtil.AuthCallback so RechargeUtil.startRecharge can report to this activity.
 */
public class DingqiInvestActivity extends BaseActivity implements OnClickListener, RechargeUtil.AuthCallback, IDingqiInvestView {


    private static String tag = "DingqiInvestActivity";

    private View mLayout_whole;
    private TextView mTextV_rate, mTextV_period, mTextV_deal_type, mTextV_borrow_money,
            mTextV_amount_balance;
    TextView mTextV_income;
    Button mBtn_invest;
    View mLayout_income;
    /**
     * Used only in calculateIncome to round the amount, in units of ten thousand, to five decimals
     * before multiplying by the rate.
     */
    private DecimalFormat mDf_5 = new DecimalFormat("0.00000");
    /**
     * Two-decimal format for the income, the remaining-to-pay button text, the recharge amount and
     * the updated balance.
     */
    DecimalFormat mDf_2 = new DecimalFormat("0.00");
	EditText mEditT_amount;
	
	private WalletTitleView mTitle;
	
	AccountBean mAccountBean;
	
	Context mCtx;
	String borrow_id;
	/**
	 * Kept as a string and parsed on each use; initData replaces an empty value with "0.00" so the
	 * later Double.parseDouble calls get a number.
	 */
	String mUse_money; //用户账户余额
	
	/**
	 * Null until the first successful load; getDingqiDataFail relies on that null to tell a first
	 * failure from a failed reload.
	 */
	DingqiDetailBean mDingqiBean;

    /** 定期标红包相关*/
    View mLayout_redPacket_balance; //红包卡片
    private View mLayout_redPacket_use;
    TextView mTextV_redPacket_use;
    private TextView mTextV_redPacket_balance;
    /**
     * Red-packet deduction from calculateInvalRedPacket; the buy check counts it toward the
     * balance and showChargeDialog subtracts it from the recharge amount. It stays 0.0 when the
     * product has no red packet.
     */
    Double mUse_bonus_money = 0.0;

	DingqiPresenter mPresenter;
	
	/**
	 * Request code for the IdentityActivity launch; onActivityResult starts a recharge only for
	 * this code.
	 */
	static int REQUESTCODE_AUTH = 1;
	
	
	@Override
	public int setLayoutById() {
		// The activity itself, used as context by the presenter, toasts, dialogs and intents.
		mCtx = DingqiInvestActivity.this;
		return R.layout.activity_dingqi_invest;
	}

	@Override
	public View setLayoutByView() {
		return null;
	}

	@Override
	public void initViews() {
		mTitle = (WalletTitleView) findViewById(R.id.title);
		
		mLayout_whole = findViewById(R.id.layout_whole);
		mTextV_rate = (TextView)findViewById(R.id.TextV_rate);
		mTextV_period = (TextView)findViewById(R.id.TextV_period);
		mTextV_deal_type = (TextView)findViewById(R.id.TextV_deal_type);
		mTextV_borrow_money = (TextView)findViewById(R.id.TextV_borrow_money);
		mTextV_amount_balance = (TextView)findViewById(R.id.TextV_amount_balance);
		mTextV_income = (TextView)findViewById(R.id.TextV_income);
		mBtn_invest = (Button)findViewById(R.id.Btn_buy);
        // Starts disabled; afterTextChanged enables it only once the field holds an amount above
        // zero.
        mBtn_invest.setEnabled(false);
		mBtn_invest.setOnClickListener(this);
		mLayout_income = findViewById(R.id.layout_income);
	
		
		mEditT_amount = (EditText)findViewById(R.id.EditT_purchase_amount);

		if(!TextUtils.isEmpty(getIntent().getStringExtra("dingqi_name"))){
			((TextView)findViewById(R.id.TextV_name)).setText(getIntent().getStringExtra("dingqi_name"));
		}

        mLayout_redPacket_balance = findViewById(R.id.layout_redPacket_balance);
        mLayout_redPacket_use = findViewById(R.id.layout_redPacket_use);
        mTextV_redPacket_balance = (TextView) findViewById(R.id.TextV_redPacket_balance);
        mTextV_redPacket_use = (TextView) findViewById(R.id.TextV_redPacket_amount);

		mTitle.setTitle("确认购买");
        mTitle.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
		
		mEditT_amount.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A leading "." empties the field. Otherwise the cursor moves to the end, the
				// clear icon replaces the buy-all link while text is present, and the income row
				// shows only for an amount above zero.
				if(s.toString().trim().startsWith(".")){
					mEditT_amount.setText("");
				}else{
					mEditT_amount.setSelection(s.length());
					String data = getData(mEditT_amount);
					if(!CommonUtils.isEmpty(data)){
						findViewById(R.id.View_clear).setVisibility(View.VISIBLE);
						findViewById(R.id.TextV_purchase_all).setVisibility(View.GONE);
						if(Double.parseDouble(data)> 0){
							mLayout_income.setVisibility(View.VISIBLE);
						}else{
							mLayout_income.setVisibility(View.GONE);
						}
					}else{
						findViewById(R.id.TextV_purchase_all).setVisibility(View.VISIBLE);
						findViewById(R.id.View_clear).setVisibility(View.GONE);
						mLayout_income.setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
                //有红包时，重置按钮文字
                if(mLayout_redPacket_balance.getVisibility() == View.VISIBLE){
                    // Restores the default button text before the new amount is checked; the bonus
                    // branch below replaces it again with the amount still to pay.
                    mBtn_invest.setText("同意合同协议并投资");
                }

				if(s.toString().trim().startsWith(".")){
					mEditT_amount.setText("");
                    return;
				}
				// An empty or non-positive amount clears the red-packet amount and disables
				// buying; no income is calculated.
				if(TextUtils.isEmpty(s.toString().trim()) || !(Double.parseDouble(s.toString()) > 0)){
					mTextV_redPacket_use.setText("");
                    mBtn_invest.setEnabled(false);
					return;
				}
                mBtn_invest.setEnabled(true);
				String buy_amount_tmp = s.toString().trim();
				// Strips one leading zero from a whole number, e.g. "0500" becomes "500". The
				// setText runs this watcher again on the new text.
				if(s.toString().startsWith("0") && s.toString().trim().length()>1 && !s.toString().contains(".")){
					mEditT_amount.setText(buy_amount_tmp.substring(1));
					mTextV_income.setText(calculateIncome(Double.parseDouble(buy_amount_tmp.substring(1)),mDingqiBean.borrow_info.base_interest));
				}else if(buy_amount_tmp.contains(".") && buy_amount_tmp.substring(buy_amount_tmp.indexOf(".")).length()>3){
					String temp = buy_amount_tmp.substring(0,buy_amount_tmp.indexOf(".")) + buy_amount_tmp.substring(buy_amount_tmp.indexOf(".")).substring(0, 3);
					mTextV_income.setText(calculateIncome(Double.parseDouble(temp),mDingqiBean.borrow_info.base_interest));
					mEditT_amount.setText(temp);
				}else{
                    mTextV_income.setText(calculateIncome(Double.parseDouble(s.toString().trim()), mDingqiBean.borrow_info.base_interest));
                }
                //计算可用红包并重置按钮显示
                if(mDingqiBean.bonus_info != null && !TextUtils.isEmpty(mDingqiBean.bonus_info.bonus_money) && Double.parseDouble(mDingqiBean.bonus_info.bonus_money)>0){
                    // Two figures are kept apart. mUse_bonus_money counts only from 99 upward and
                    // goes into the balance check. The shown deduction applies from 1 and sets the
                    // button text. Example: amount 500, use_rate 50, bonus 20 gives 500/50 = 10,
                    // which is within 20, so the button reads 490.00.
                    mUse_bonus_money = Double.parseDouble(calculateInvalRedPacket(mEditT_amount.getText().toString(), Integer.parseInt(mDingqiBean.bonus_info.use_rate), Double.parseDouble(mDingqiBean.bonus_info.bonus_money)));
                    Double mUse_bonus = Double.parseDouble(calculateRedPacket(mEditT_amount.getText().toString(), Integer.parseInt(mDingqiBean.bonus_info.use_rate), Double.parseDouble(mDingqiBean.bonus_info.bonus_money)));
                    mTextV_redPacket_use.setText(CommonUtils.formatAmount(mUse_bonus + "") + "元");
                    mBtn_invest.setText("还需支付" +  mDf_2.format(Double.parseDouble(mEditT_amount.getText().toString())-mUse_bonus) + "元");
                }
			}
		});
		mEditT_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon is shown only while the field has focus and holds text.
				if(hasFocus && !CommonUtils.isEmpty(mEditT_amount.getText().toString())){
					findViewById(R.id.View_clear).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.View_clear).setVisibility(View.GONE);
				}	
			}
		});
		findViewById(R.id.TextV_purchase_all).setOnClickListener(this);
		findViewById(R.id.View_clear).setOnClickListener(this);
        findViewById(R.id.view_redPacket_rule).setOnClickListener(this);
        findViewById(R.id.View_close_use_tip).setOnClickListener(this);
        mLayout_redPacket_balance.setOnClickListener(this);
	}

	@Override
	public void initPresenter() {
		mPresenter = new DingqiPresenter(mCtx, this);
	}

	@Override
	public void initData() {
		// Without a borrow_id the layout stays invisible and nothing is loaded.
		borrow_id = getIntent().getStringExtra("borrow_id");
		mAccountBean = ((IxteFenApplication)getApplication()).getAccountBean();
		if(mAccountBean != null){
			mUse_money = mAccountBean.use_money;
		}
		if(TextUtils.isEmpty(mUse_money)){
			mUse_money = "0.00";
		}
		//可用余额在获取标的余额时展示
		if(TextUtils.isEmpty(borrow_id)){
			mLayout_whole.setVisibility(View.INVISIBLE);
		}else{
			mPresenter.loadDingqiData(borrow_id);
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the identity screen starts the recharge, with the rechargeMoney
		// that showChargeDialog computed last.
		if (resultCode == RESULT_OK) {
			if(requestCode == REQUESTCODE_AUTH){
				RechargeUtil.startRecharge(mCtx, ((IxteFenApplication)getApplication()).getToken(), rechargeMoney, this);
			}
		}
	}
	
	@Override
	public <T> void getDingqiDataSuccess(T object) {
		// A null result is ignored, which leaves the layout as it was.
		if(object != null){
			mLayout_whole.setVisibility(View.VISIBLE);
			mDingqiBean = (DingqiDetailBean) object;
			showData(mDingqiBean);
		}
	}

	@Override
	public <T> void getDingqiDataFail(T object) {
		// After a later failed reload, such as the one after a recharge, the data already shown
		// stays visible and no toast appears.
		if(mDingqiBean == null){
			mLayout_whole.setVisibility(View.INVISIBLE);
			CommonUtils.showToast(mCtx, "获取数据失败，请重试");
		}
	}

	@Override
	public <T> void dingqiInvestSuccess(T object) {
		//请求购买
		Intent intent = new Intent(mCtx,DingqiInvestResultActivity.class);
		// The extra key is spelled "reaultBean". The income passed along is recalculated from the
		// amount in the field right now.
		intent.putExtra("reaultBean", (DingqiInvestResultBean) object);
		intent.putExtra("period_income", calculateIncome(getBuyAmount(),mDingqiBean.borrow_info.base_interest));
		startActivity(intent);
		finish();
	}

	@Override
	public <T> void dingqiInvestFail(T object) {
		// Shows the server message when there is one, otherwise a generic failure toast.
		if(object != null){
			BaseBean bean = (BaseBean) object;
			if(!TextUtils.isEmpty(bean.getRespErrorMsg())){
				CommonUtils.showToast(mCtx, bean.getRespErrorMsg());
			}else{
				CommonUtils.showToast(mCtx, "投资失败，请稍后重试");
			}
		}else{
			CommonUtils.showToast(mCtx, "投资失败，请稍后重试");
		}
	}
	@Override
	public void showChargeDialog() {
		// The recharge covers the shortfall, with a floor of 1.00. Example: buy 1000, balance
		// 800.00, deduction 10 gives 190, so "190.00"; a shortfall of 0.5 gives "1.00".
		rechargeMoney = (getBuyAmount().doubleValue()-Double.parseDouble(mUse_money)-mUse_bonus_money)>1 ? mDf_2.format(getBuyAmount().doubleValue()-Double.parseDouble(mUse_money)-mUse_bonus_money) : "1.00";
        DialogUtil.showDialog(mCtx, getString(R.string.purchase_no_money_dialog_title), getString(R.string.purchase_no_money_dialog_msg, mUse_money, mDf_2.format(getBuyAmount())), getString(R.string.purchase_no_money_dialog_btn, rechargeMoney),"", new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx,RechargeActivity.class);
				intent.putExtra("token", ((IxteFenApplication)getApplication()).getToken());
				intent.putExtra("money", rechargeMoney);	
				mPresenter.verifyAndSubmit(intent,DingqiInvestActivity.this);
			}
		},null,true,new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
			}
		});
	}
	
	/**
	 * Shared between showChargeDialog, onActivityResult and rechargeSuccess, so it must be set
	 * before either of the latter runs.
	 */
	String rechargeMoney;
	@Override
	public void showIdentityDialog() {
		// The dialog's button launches IdentityActivity for a result with REQUESTCODE_AUTH and
		// "from" set to "5"; the cancel listener does nothing.
		DialogUtil.showDialog(mCtx, "", getString(R.string.purchase_finance_dialog_auth_info),
				getString(R.string.purchase_finance_dialog_auth_btn), "", new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mCtx, IdentityActivity.class);
						intent.putExtra("token", ((IxteFenApplication) ((Activity) mCtx).getApplication()).getToken());
						intent.putExtra("from", "5");
						((Activity) mCtx).startActivityForResult(intent, REQUESTCODE_AUTH);
					}
				}, null, true,new OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
	}

	@Override
	public <T> void rechargeSuccess(T object) {
        ((IxteFenApplication)getApplication()).refreshAccount();
        mUse_money = mDf_2.format(Double.parseDouble(mUse_money)+Double.parseDouble(rechargeMoney));
        mTextV_amount_balance.setText(mUse_money);
		mPresenter.loadDingqiData(borrow_id);
	}

	@Override
	public <T> void rechargeFail(T object, Integer requestCode) {
		CommonUtils.showToast(mCtx, "充值失败");
	}

	private void showData(DingqiDetailBean bean){
		// Nothing is filled in when no account bean was found, even though the caller has already
		// made the layout visible.
		if(bean != null && mAccountBean != null){
            mTextV_rate.setText(bean.borrow_info.invest_rate+"%");
			mTextV_period.setText(bean.borrow_info.loan_period);
			mTextV_deal_type.setText(bean.borrow_info.deal_type);
			mTextV_borrow_money.setText(bean.borrow_info.borrow_money+"元");
            mTextV_amount_balance.setText(TextUtils.isEmpty(mUse_money) ? "0.00 元" : CommonUtils.formatBalance(mUse_money) + "元");
			// The span for each contract covers its title and both brackets, starting at the
			// builder length taken before the append. CustomLinkMovementMethod makes these spans
			// respond to taps.
			if(bean.contract != null && bean.contract.size() > 0){
                findViewById(R.id.layout_link).setVisibility(View.VISIBLE);
                SpannableStringBuilder contractBuilder = new SpannableStringBuilder();
                contractBuilder.append("我已阅读");
                for(DingqiDetailBean.Contract contract : bean.contract){
                    int strLength = contractBuilder.length();
                    contractBuilder.append("《").append(contract.title).append("》");
                    // Each span gets its own closure holding this activity and its contract.
                    ClickSpan clickableSpan = new ClickSpan(new DingqiInvestActivityClosure8(this, contract));
                    contractBuilder.setSpan(clickableSpan, strLength, contractBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((TextView)findViewById(R.id.TextV_link)).setText(contractBuilder);
				((TextView)findViewById(R.id.TextV_link)).setMovementMethod(new CustomLinkMovementMethod());
			}else{
				findViewById(R.id.layout_link).setVisibility(View.GONE);
			}

            //展示可用红包
            if(mDingqiBean.bonus_info != null && !TextUtils.isEmpty(mDingqiBean.bonus_info.bonus_money) && Double.parseDouble(mDingqiBean.bonus_info.bonus_money)>0){
                mLayout_redPacket_balance.setVisibility(View.VISIBLE);
                mLayout_redPacket_use.setVisibility(View.VISIBLE);
                mTextV_redPacket_balance.setText(mDingqiBean.bonus_info.bonus_money);
                ((TextView)findViewById(R.id.TextV__use_rule)).setText(mDingqiBean.bonus_info.bonus_tip);
            }else{
                mLayout_redPacket_balance.setVisibility(View.GONE);
                mLayout_redPacket_use.setVisibility(View.GONE);
            }
		}
	}

    //预期收益 = 基础收益 × 投资金额(万元)
	final String calculateIncome(Double buy_amount , Double re){
		if(buy_amount <=0 || re<=0){
			return null;
		}
		double return_amount = re.doubleValue() * Double.parseDouble(mDf_5.format(buy_amount/10000)); 
		return mDf_2.format(return_amount);
	}
	
	/**
	 * Spaces are stripped by getData, and an empty field counts as 0.
	 */
	private Double getBuyAmount(){
		return TextUtils.isEmpty(getData(mEditT_amount)) ? Double.valueOf(0) : Double.valueOf(Double.parseDouble(getData(mEditT_amount))) ;
	}

    //计算可用红包
    final String calculateInvalRedPacket(String invest, int useRate, Double redPacket){
        //投资余额非法判定
        if(TextUtils.isEmpty(invest) || redPacket == null || redPacket <=0 || Double.parseDouble(invest) <= 99){
            return "0.00";
        }
        String investUse = invest;
        //余额数值非法
        if(Double.parseDouble(invest) > 99 && Double.parseDouble(invest) < 100 ){
            // An amount between 99 and 100 is treated as 100, e.g. 99.5 with useRate 50 gives
            // 100/50 = 2.
            investUse = "100";
        }
        if((Double.parseDouble(investUse)/useRate) <= redPacket){
            return CommonUtils.formatAmount((Double.parseDouble(investUse)/useRate) + "");
        }else{
            return CommonUtils.formatAmount(redPacket + "");
        }
    }

    //使用红包金额
    final String calculateRedPacket(String invest, int useRate, Double redPacket){
        //投资余额非法判定
        if(TextUtils.isEmpty(invest) || redPacket == null || redPacket <=0 || Double.parseDouble(invest) < 1){
            // Same rule as calculateInvalRedPacket, but it applies from 1 and has no rounding up
            // to 100.
            return "0.00";
        }
        if((Double.parseDouble(invest)/useRate) <= redPacket){
            return CommonUtils.formatAmount((Double.parseDouble(invest)/useRate) + "");
        }else{
            return CommonUtils.formatAmount(redPacket + "");
        }
    }

	//起始投资金额可用红包,最低100
	private String calcuLeastInvestUseRedPacket(int useRate, Float leastInvestM){
		// Multiplies least investment by use rate, with a floor of 100: 1.5 × 50 = 75 gives "100",
		// and 3 × 50 = 150 gives "150.00".
		if(leastInvestM * useRate < 100){
			return "100";
		}else{
			return mDf_2.format(leastInvestM * useRate);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.TextV_purchase_all:
				// Fills in the smaller of the balance and the remaining borrow_money, or
				// borrow_money when the balance is zero or empty. The setText runs the amount
				// watcher.
				if(!TextUtils.isEmpty(mUse_money) && Double.parseDouble(mUse_money) != 0){
					if(Double.parseDouble(mUse_money) <= Double.parseDouble(mDingqiBean.borrow_info.borrow_money)){
						mEditT_amount.setText(mUse_money);
					}else{
						mEditT_amount.setText(mDingqiBean.borrow_info.borrow_money);
					}
				}else{
					mEditT_amount.setText(mDingqiBean.borrow_info.borrow_money);
				}
				mEditT_amount.requestFocus();
				mEditT_amount.setSelection(mEditT_amount.getText().length());
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// Focuses the field, puts the cursor at the end and forces the soft keyboard open.
				inputMethodManager.showSoftInput(mEditT_amount, InputMethodManager.SHOW_FORCED);
				break;
			case R.id.View_clear:
				mEditT_amount.setText("");
                if(mLayout_redPacket_balance.getVisibility() == View.VISIBLE){
                    mTextV_redPacket_use.setText("");
                }
				break;
            case R.id.view_redPacket_rule: //红包使用规则
                findViewById(R.id.layout_use_tip).setVisibility(View.VISIBLE);
                break;
            case  R.id.View_close_use_tip://关闭规则
                findViewById(R.id.layout_use_tip).setVisibility(View.INVISIBLE);
                break;
			case R.id.Btn_buy://购买
				// Checks run in this order. Example with borrow_money 250: an amount of 80 is
				// below the 100 minimum; 200 would leave 50, under 100 but not zero, so everything
				// must be bought; 300 exceeds the remainder; 250 passes.
				if(getBuyAmount()<Double.parseDouble("100")){
					CommonUtils.showToast(mCtx, "起投金额100元");
				} else if(Double.parseDouble(mDingqiBean.borrow_info.borrow_money) - getBuyAmount()<Double.parseDouble("100") && Double.parseDouble(mDingqiBean.borrow_info.borrow_money)>getBuyAmount()){
					CommonUtils.showToast(mCtx, "剩余的金额已不足起投额，不差这一点了亲，全投了吧");
				} else if(Double.parseDouble(mDingqiBean.borrow_info.borrow_money) < getBuyAmount()){
					CommonUtils.showToast(mCtx, "投资金额必须小于可投金额");
				}else{
					// When logged out, the receiver is registered for "broadcast_action_jiaxiquan"
					// before the login screen opens, and the purchase stops here.
					if(!IxteFenApplication.getInstance().isLogin()){//当前没有登录
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("broadcast_action_jiaxiquan");
                        registerReceiver(broadcastReceiver, filter);
						LoginActivity.LaunchSelfNotMainact(mCtx);
						return;
					}
					//如果余额与红包之和低于投资金额，需要充值
					if((Double.parseDouble(mUse_money)+mUse_bonus_money) < getBuyAmount()){
						showChargeDialog();
						return;
					}
					//网络请求，投资
					mPresenter.invest(borrow_id,  getBuyAmount()+"");
				}
				break;
        case R.id.layout_redPacket_balance:
            // The bonus page and the FAQ link for its right-side icon are both built from the
            // configured base URL.
            String url = UrlConfig.getBaseUrl() +"/bonus/index?entrance=dInvest&showRightQuestionImage="+ UrlConfig.getBaseUrl()+"/about/faq";
            WebViewActivity.LaunchSelf(mCtx, url, getString(R.string.wealth_my_tie_bonus));
            break;
		default:
			break;
		}
	}
	
	public String getData(EditText editText){
		// Removes spaces so that the empty checks and number parsing see only the typed
		// characters.
		return editText.getText().toString().replaceAll(" ","");
	}

    /**
     * 解注册广播
     */
    public void unregisterBroadcast() {
        // Unregisters the receiver that the logged-out buy path registers.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 广播接收器
     */
    private final BroadcastReceiver broadcastReceiver = new DingqiInvestActivityClosure9(this);
}
