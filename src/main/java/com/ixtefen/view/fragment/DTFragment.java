/*
 * Shows the rate, purchase limit and sale state of one savings product from a LicaiBean, and
 * routes taps to login, the purchase screen or activity web pages. init binds the views and wires
 * clicks, then showData fills them: with no bean yet it shows "--" placeholders, and
 * notifyDataChanged stores each new bean and redraws. Three cloud images drift back and forth on
 * endless AnimatorSets started a second after init and stopped in onDestroyView. The fragment's
 * height is measured on the first layout where it is positive and returned to the parent through
 * getFragmentHeight.
 */
package com.ixtefen.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.activity.DingtoubaoPurchaseFinanceActivity;
import com.ixtefen.view.activity.LoginActivity;
import com.ixtefen.view.activity.WebViewActivity;

public class DTFragment extends BaseFragment implements View.OnClickListener {

    private static String TAG = "DTFragment";
    private View diologView;
    private Activity mActivity;
    private View mCloud0, mCloud1, mCloud2;
    private ImageView mWave_jaixi;
    private Dialog infoDialog;

    ImageView iv_1;
    ImageView iv_2;
    ImageView iv_3;
    TextView mTv_tips1;
    TextView mTv_tips2;
    TextView mTv_tips3;

    private Button mBtn_action;
    private TextView mTextV_composite_rate;// 历史年化收益
    private TextView mTextV_limit, tuexi_tips;// 最大出借额度
    private TextView mTextV_limit_tip;// 最大出借额度提示
    View mWholeView;
    /**
     * Latest product data; null until notifyDataChanged receives a non-null bean.
     */
    private LicaiBean mData;
    /**
     * Coupon rate seen by the previous showData, starting empty, used to detect a change between
     * beans.
     */
    private String mCoupon_rate = "";
    TextView icon_rate;
    TextView empt_tv;
    /**
     * Measured height of the whole view; 0 until a layout yields a positive height.
     */
    int fragmentHeight;

    LiCaiFragment fragment;

    public void setFather(LiCaiFragment fragment) {
        this.fragment = fragment;
    }

    public DTFragment() {
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mWholeView = inflater.inflate(R.layout.fragment_dingtou, null);
        return mWholeView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        // Runs right after init has bound the views, so placeholders or a stored bean appear at
        // once.
        showData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The sets are still null if the view goes before the delayed initAnima has run;
        // stopCloudAnima skips them then.
        stopCloudAnima(mTranAnimaSet0);
        stopCloudAnima(mTranAnimaSet1);
        stopCloudAnima(mTranAnimaSet2);
        super.onDestroyView();
    }

    private void stopCloudAnima(AnimatorSet set) {
        if (set != null) {
            // Listeners go first because cancel() also reports an end, and the end listener from
            // initAnima would start the set again.
            set.removeAllListeners();
            set.cancel();
        }
    }

    public void notifyDataChanged(LicaiBean data) {
        // A null bean is ignored, keeping whatever is already shown.
        if (data != null) {
            mData = data;
            showData();
        }
    }

    private void showData() {
        // No data yet: show placeholders, and pick the limit label by whether a user id is stored.
        if (null == mData) {
            mTextV_composite_rate.setText("--");
            if (CommonUtils.isEmpty(IxteFenApplication.getInstance().getUid())) {
                mTextV_limit_tip.setText(getString(R.string.licai_fragment_limit));
            } else {
                mTextV_limit_tip.setText("我的可购总额：￥");
            }
            mTextV_limit.setText("--");
            mWholeView.findViewById(R.id.icon_rate).setVisibility(View.GONE);

            mWave_jaixi.setVisibility(View.GONE);
            tuexi_tips.setVisibility(View.GONE);
            empt_tv.setVisibility(View.GONE);
        } else {
            if (null != mData.plus) {
                // Start-of-interest rate: 6.5 by default, replaced by min_rate and raised by
                // float_rate when each is given. Example: min_rate "8" and float_rate "1.5" give
                // 9.5, shown as "9.5%起息"; with neither set it shows "6.5%起息". A value that is not
                // a number makes parseFloat throw NumberFormatException.
                float go = 6.5f;
                if (!CommonUtils.isEmpty(mData.plus.min_rate)) {
                    go = Float.parseFloat(mData.plus.min_rate);
                }

                if (!CommonUtils.isEmpty(mData.plus.float_rate)) {
                    go = go + Float.parseFloat(mData.plus.float_rate);
                }

                mTv_tips1.setText(go + "%起息");
                mTv_tips3.setText(mData.plus.redeemable_day + "天后可赎回");

                // The subsidy tag is hidden for an empty, "0" or "0.0" float_rate. Otherwise it
                // shows that rate, and empt_tv turns INVISIBLE, keeping its space, instead of
                // GONE.
                if (null == mData.plus || CommonUtils.isEmpty(mData.plus.float_rate) || "0".equals(mData.plus.float_rate)
                        || "0.0".equals(mData.plus.float_rate)) {
                    tuexi_tips.setVisibility(View.GONE);
                    empt_tv.setVisibility(View.GONE);
                } else {
                    tuexi_tips.setText("贴息" + mData.plus.float_rate + "%");
                    tuexi_tips.setVisibility(View.VISIBLE);
                    empt_tv.setVisibility(View.INVISIBLE);
                }
                String composite_rate = mData.plus.max_rate;
                if (!CommonUtils.isEmpty(composite_rate)) {
                    mTextV_composite_rate.setText(composite_rate);
                    icon_rate.setVisibility(View.VISIBLE);
                } else {
                    mTextV_composite_rate.setText("--");
                }

                // A coupon rate different from the last one clears the application's rate-changed
                // flag, which fallAperture sets again when its spin starts. The first bean with a
                // non-empty rate always differs from the starting empty string.
                if (!mCoupon_rate.equals(mData.coupon_rate)) {
                    IxteFenApplication.getInstance().setRateChanged(false);
                }
                mCoupon_rate = mData.coupon_rate;
                mWholeView.findViewById(R.id.icon_rate).setVisibility(View.VISIBLE);
                if (null == mData || null == mData.plus) {
                    return;
                }
                // plus_on "0" means sold out: the button is disabled and grey, the amount is
                // hidden and the tip text comes from mData.tips.not_pre. Any other value enables
                // buying and shows the available amount.
                if (TextUtils.equals("0", mData.plus.plus_on)) {
                    mBtn_action.setEnabled(false);
                    mBtn_action.setText("已售罄");
                    mBtn_action.setBackgroundResource(R.drawable.btn_gray);
                    mTextV_limit.setVisibility(View.GONE);
                    mTextV_limit_tip.setText(mData.tips.not_pre);
                } else {
                    mBtn_action.setEnabled(true);
                    mBtn_action.setText(R.string.licai_fragment_btn_buy);
                    mBtn_action.setBackgroundResource(R.drawable.common_btn_red);
                    mTextV_limit.setVisibility(View.VISIBLE);

                    String apnt = CommonUtils.formatAmount(mData.plus.plus_availble);
                    // Pads an amount with no decimal point to two decimals, so "1000" becomes
                    // "1000.00"; a value that already has a point is left as it is.
                    if (apnt.indexOf(".") == -1) {
                        apnt += ".00";
                    }
                    mTextV_limit.setText(apnt);
                    if (IxteFenApplication.getInstance().isLoggedIn()) {
                        mTextV_limit_tip.setText(R.string.licai_fragment_limit_login);
                    } else {
                        mTextV_limit_tip.setText(R.string.licai_fragment_limit);
                    }
                }
                mWave_jaixi.setVisibility(View.GONE);
            }
        }

    }

    private void init(View view) {
        empt_tv = (TextView) view.findViewById(R.id.empt_tv);
        icon_rate = (TextView) view.findViewById(R.id.icon_rate);

        mTv_tips1 = (TextView) view.findViewById(R.id.tv_tips1);
        mTv_tips2 = (TextView) view.findViewById(R.id.tv_tips2);
        mTv_tips3 = (TextView) view.findViewById(R.id.tv_tips3);

        iv_1 = (ImageView) view.findViewById(R.id.iv_1);
        iv_2 = (ImageView) view.findViewById(R.id.iv_2);
        iv_3 = (ImageView) view.findViewById(R.id.iv_3);

        // The red dots on the three tips stay hidden once KEY_ACTIVITY_TIPS holds any non-empty
        // value; tapping a tip stores "1" there.
        if (!CommonUtils.isEmpty((String) PreferenceUtil.get(mActivity, PreferenceUtil.KEY_ACTIVITY_TIPS, ""))) {
            iv_1.setVisibility(View.GONE);
            iv_2.setVisibility(View.GONE);
            iv_3.setVisibility(View.GONE);
        }
        mTv_tips1.setOnClickListener(this);
        mTv_tips2.setOnClickListener(this);
        mTv_tips3.setOnClickListener(this);

        tuexi_tips = (TextView) view.findViewById(R.id.tuexi_tips);

        mTextV_composite_rate = (TextView) view.findViewById(R.id.TextV_composite_rate_value);
        mTextV_limit_tip = (TextView) view.findViewById(R.id.TextV_limit_tip);
        mTextV_limit = (TextView) view.findViewById(R.id.TextV_limit);
        mBtn_action = (Button) view.findViewById(R.id.Btn_buy);
        mCloud0 = view.findViewById(R.id.image_cloud0);
        mCloud1 = view.findViewById(R.id.image_cloud1);
        mCloud2 = view.findViewById(R.id.image_cloud2);
        mWave_jaixi = (ImageView) view.findViewById(R.id.ImageV_jiaxi);
        if (!((IxteFenApplication) mActivity.getApplication()).isLoggedIn()) {
            mWave_jaixi.setVisibility(View.GONE);
        }
        mBtn_action.setOnClickListener(this);
        view.findViewById(R.id.TextV_about).setOnClickListener(this);

        view.findViewById(R.id.TextV_composite_rate).setOnClickListener(this);

        // Waits a second before reading the clouds' positions so layout has had time to run;
        // getLeft returns 0 on a view not yet laid out.
        mCloud0.postDelayed(new Runnable() {
            @Override
            public void run() {
                initAnima();
            }
        }, 1000);
        // Records the measured height on each layout until it is positive, then removes itself so
        // that first real height is kept.
        mWholeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fragmentHeight = mWholeView.getMeasuredHeight();
                if (fragmentHeight > 0) {
                    mWholeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public int getFragmentHeight() {
        return fragmentHeight;
    }

    public void startAnima() {
        // Spins the wave image once; see fallAperture.
        fallAperture(mWave_jaixi);
    }

    /**
     * 光圈动画
     */
    public void fallAperture(View v) {
        // One full turn over 3 seconds, eased at both ends, not repeated.
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "rotation", 0f, 360f);
        anim.setDuration(3000);
        anim.setRepeatCount(0);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        // Set as soon as the spin starts; showData clears it again when the coupon rate changes.
        IxteFenApplication.getInstance().setRateChanged(true);
    }

    private String getAmount_availble() {
        // Both getters return an empty string when there is no bean or no account in it.
        if (null == mData || null == mData.account) {
            return "";
        }
        return mData.account.plus_amount_avalible;
    }

    private String getUse_money() {
        if (null == mData || null == mData.account) {
            return "";
        }
        return mData.account.use_money;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_buy:// 申购
                // Buy flow: no data shows a retry toast, a logged-out user goes to LoginActivity,
                // and only a logged-in user with data reaches the purchase screen.
                if (null == mData) {
                    CommonUtils.showToast(mActivity, "获取数据失败，请刷新重试");
                    return;
                }

                if (!IxteFenApplication.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                    return;
                }
                Intent intent = new Intent(mActivity, DingtoubaoPurchaseFinanceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);

                break;
            case R.id.ImageV_close:
                infoDialog.dismiss();
                break;
            case R.id.TextV_about: // 活动一 查看
                StringBuffer mStrBuffer = new StringBuffer();
                // Builds the base URL plus "/plus/activity?" and opens it in WebViewActivity
                // titled 活动详情.
                mStrBuffer.append(UrlConfig.getBaseUrl()).append("/plus/activity").append("?");
                WebViewActivity.LaunchSelf(mActivity, mStrBuffer.toString(), "活动详情", true);
                break;
            case R.id.tv_tips1: // 活动二查看
            case R.id.tv_tips2: // 活动二查看
                // Either of the first two tips hides all three dots, opens the same page as
                // TextV_about and stores the flag that keeps the dots hidden on later launches.
                iv_1.setVisibility(View.GONE);
                iv_2.setVisibility(View.GONE);
                iv_3.setVisibility(View.GONE);
                StringBuffer mStrBuffer1 = new StringBuffer();
                mStrBuffer1.append(UrlConfig.getBaseUrl()).append("/plus/activity").append("?");
                WebViewActivity.LaunchSelf(mActivity, mStrBuffer1.toString(), "活动详情", true);
                PreferenceUtil.put(mActivity, PreferenceUtil.KEY_ACTIVITY_TIPS, "1");
                break;
            case R.id.tv_tips3: // 活动三查看
                iv_1.setVisibility(View.GONE);
                iv_2.setVisibility(View.GONE);
                iv_3.setVisibility(View.GONE);
                StringBuffer mStrBuffer3 = new StringBuffer();
                // The third tip opens the "/plus/details" page instead but otherwise does the
                // same.
                mStrBuffer3.append(UrlConfig.getBaseUrl()).append("/plus/details").append("?");
                WebViewActivity.LaunchSelf(mActivity, mStrBuffer3.toString(), "活动详情", true);
                PreferenceUtil.put(mActivity, PreferenceUtil.KEY_ACTIVITY_TIPS, "1");
                break;
            default:
                break;
        }
    }

    AnimatorSet mTranAnimaSet0;
    AnimatorSet mTranAnimaSet1;
    AnimatorSet mTranAnimaSet2;

    /**
     * 初始化动画
     */
    final void initAnima() {
        // Current laid-out left edges, used as each cloud's resting x.
        int left0 = mCloud0.getLeft();
        int left1 = mCloud1.getLeft();
        int left2 = mCloud2.getLeft();
        // Drift distance in pixels; cloud 1 moves 20 further and cloud 2 moves 10 further.
        int movH = 50;

        // 云朵0
        ObjectAnimator mObjectAnima0 = ObjectAnimator.ofFloat(null, "x", left0 + movH, left0);
        mObjectAnima0.setDuration(5000);
        ObjectAnimator mObjectAnima1 = ObjectAnimator.ofFloat(null, "x", left0, left0 + movH);
        mObjectAnima1.setDuration(5000);
        // 云朵1
        ObjectAnimator mObjectAnima2 = ObjectAnimator.ofFloat(null, "x", left1 - movH - 20, left1);
        mObjectAnima2.setDuration(8000);
        ObjectAnimator mObjectAnima3 = ObjectAnimator.ofFloat(null, "x", left1, left1 - movH - 20);
        mObjectAnima3.setDuration(8000);
        // 云朵2
        ObjectAnimator mObjectAnima4 = ObjectAnimator.ofFloat(null, "x", left2, left2 - movH - 10);
        mObjectAnima4.setDuration(10000);
        ObjectAnimator mObjectAnima5 = ObjectAnimator.ofFloat(null, "x", left2 - movH - 10, left2);
        mObjectAnima5.setDuration(10000);

        mTranAnimaSet0 = new AnimatorSet();
        mTranAnimaSet0.setInterpolator(new LinearInterpolator());
        // play(a).after(b) runs b first, so cloud 0 moves from left0 out to left0+50 over 5 s,
        // then back over 5 s. Example: left0 = 100 gives x 100 to 150 to 100, a 10 s round trip.
        mTranAnimaSet0.play(mObjectAnima0).after(mObjectAnima1);

        mTranAnimaSet1 = new AnimatorSet();
        mTranAnimaSet1.setInterpolator(new LinearInterpolator());
        // Cloud 1 runs anima3 then anima2: from left1 out to left1-70 over 8 s, then back to left1
        // over 8 s.
        mTranAnimaSet1.play(mObjectAnima2).after(mObjectAnima3);

        mTranAnimaSet2 = new AnimatorSet();
        mTranAnimaSet2.setInterpolator(new LinearInterpolator());
        // Cloud 2 runs anima5 first, starting at left2-60 and moving to left2 over 10 s, then
        // anima4 takes it back to left2-60.
        mTranAnimaSet2.play(mObjectAnima4).after(mObjectAnima5);

        mTranAnimaSet0.setTarget(mCloud0);
        mTranAnimaSet1.setTarget(mCloud1);
        mTranAnimaSet2.setTarget(mCloud2);
        mTranAnimaSet0.start();
        mTranAnimaSet1.start();
        mTranAnimaSet2.start();

        // Restarting each set when it ends makes the drift loop forever. Adding the listeners
        // after start is enough since the first end comes seconds later. onDestroyView removes
        // them before cancelling, which ends the loop.
        mTranAnimaSet0.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTranAnimaSet0.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mTranAnimaSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTranAnimaSet1.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mTranAnimaSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTranAnimaSet2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
