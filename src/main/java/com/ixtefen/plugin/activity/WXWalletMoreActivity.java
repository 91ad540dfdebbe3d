/*
 * Shows a grid of extra web apps taken from a WalletGateModel passed in the intent under "data",
 * and opens the tapped one in WalletWebAppActivity. onCreate copies the model's app list into
 * moreAppList, which both ImageAdapter and gotoNextApp index by grid position. A tap runs through
 * gotoNextApp: it checks the network, skips greyed or URL-less entries, and may require a bound
 * card via checkIsBindedCard before starting the web page. When the entry has an app type, a
 * message posted one second later to the handler makes updataLog send a usage request built from
 * gateModel's user id.
 */
package com.ixtefen.plugin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.model.WalletGateModel;
import com.ixtefen.plugin.model.WalletMoreH5AppInfo;
import com.ixtefen.plugin.request.ApiCallback;
import com.ixtefen.plugin.utils.CommonUtils;
import com.ixtefen.plugin.utils.Constants;
import com.ixtefen.plugin.utils.ImageLoadCallback;
import com.ixtefen.plugin.utils.ImageLoader;
import com.ixtefen.plugin.utils.Logger;
import com.ixtefen.plugin.utils.ResourceUtils;
import com.ixtefen.plugin.views.UcfTitleView;

import java.util.ArrayList;

public class WXWalletMoreActivity extends BaseActivity {

    GridView gridView;
    UcfTitleView titleView;
    TextView titleText;
    Context context;
    WalletGateModel gateModel;
    /**
     * Grid position equals list index here, because the adapter reads this list directly and no
     * sorting or filtering happens in between.
     */
    ArrayList<WalletMoreH5AppInfo> moreAppList = new ArrayList<WalletMoreH5AppInfo>();

    /**
     * Both the title's left button and the system back key end here and just close the screen.
     */
    final void backBtnPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(ResourceUtils.getLayoutId(this, "qb_moreapps_layout"));
        // If the extra is absent, gateModel stays null, the list stays empty and the grid shows no
        // cells.
        gateModel = (WalletGateModel) getIntent().getSerializableExtra("data");
        if (gateModel != null) {
            moreAppList.clear();
            moreAppList.addAll(gateModel.walletH5AppMoreInfos);
        }
        titleView = (UcfTitleView) findViewById(ResourceUtils.getId(this, "title"));
        // Hides the arrow that the shared title layout carries, leaving only the back button and
        // title.
        titleView.findViewById(ResourceUtils.getId(this, "arrow")).setVisibility(View.GONE);
        titleView.setLeftButtonVisible(true);
        titleView.setLeftClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backBtnPressed();
            }

        });
        titleText = (TextView) titleView.findViewById(ResourceUtils.getId(this, "title_text"));
        titleView.setTitle(ResourceUtils.getString(this, "qb_more"));
        gridView = (GridView) findViewById(ResourceUtils.getId(this, "gridview"));
        // The adapter has no copy of the data; it reads moreAppList, which was already filled
        // above.
        gridView.setAdapter(new ImageAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Logger.log("跳转到下一个页面 h5的");
                gotoNextApp(position);
            }
        });
        gridView.setSelector(ResourceUtils.getDrawableId(this, "qb_wxwallet_item_white_bg"));
    }

    /**
     * Does nothing at all when the network check fails; otherwise each early return below ends the
     * tap without opening a page or logging.
     */
    public void gotoNextApp(int position) {
        if (CommonUtils.checkNetwork(context)) {
            WalletMoreH5AppInfo info = moreAppList.get(position);
            // Level "2" entries are drawn grey without an icon in getView and are inert when
            // tapped.
            if ("2".equals(info.appLevel)) {
                return;
            }
            String appStartUrl = info.appStartUrl;
            if (CommonUtils.isEmpty(appStartUrl)) {
                return;
            }
            // Only entries flagged "1" need a bound card; with none, checkIsBindedCard has already
            // shown its dialog before returning false.
            if ("1".equals(info.appIsPrevent)) {
                if (!checkIsBindedCard()) {
                    return;
                }
            }
            Intent intent = new Intent(context, WalletWebAppActivity.class);
            String navType = info.navType;
            // The navType extra is omitted rather than sent empty, so the web activity sees no
            // value at all.
            if (!CommonUtils.isEmpty(navType)) {
                intent.putExtra("navType", navType);
            }
            Logger.log("ouou", "跳转地址urlString:" + appStartUrl);
            intent.putExtra("url", appStartUrl);
            intent.putExtra("title", info.appName);
            context.startActivity(intent);
            // The usage log is skipped for entries without an app type, but the page has already
            // been started.
            if (CommonUtils.isEmpty(info.appType)) {
                return;
            }
            Message msg = new Message();
            msg.what = updateLogWhat;
            msg.obj = info.appType;
            // Delayed by 1000 ms on this activity's handler; handleMessage then calls updataLog
            // with the app type carried in obj.
            handler.sendMessageDelayed(msg, 1000);
        }
    }

    /**
     * Returns true when gateModel lists at least one bank card. Otherwise it shows a dialog whose
     * button opens gateModel.bindBankCardStartUrl in the web activity, and it returns false so the
     * caller stops.
     */
    public boolean checkIsBindedCard() {
        if (gateModel.bankCards.size() == 0) {
            CommonUtils.showDialog(context, ResourceUtils.getString(context, "qb_wallet_bindcard_tip"), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WalletWebAppActivity.class);
                    intent.putExtra("url", gateModel.bindBankCardStartUrl);
                    intent.putExtra("title", ResourceUtils.getString(context, "qb_wallet_title"));
                    context.startActivity(intent);
                }
            }, false, "");
            return false;
        }
        return true;
    }

    /**
     * The message code the handler reacts to; any other code falls to default and is ignored.
     */
    final int updateLogWhat = 101;
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case updateLogWhat:// 请求日志
                if (msg.obj != null) {
                    updataLog((String) msg.obj);
                }
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        };
    };

    /**
     * Builds the request URL from the current base URL, for example userId "7" and appType "x"
     * give base + "/wallet/uvInput?userId=7&appType=x". The reply is only logged, whether it
     * succeeds or fails.
     */
    final void updataLog(String appType) {
        Logger.log("ouou", "请求日志appType：" + appType);
        StringBuffer buffer = new StringBuffer();
        buffer.append(Constants.getCurrUrl()).append("/wallet/uvInput").append("?");
        buffer.append("userId=").append(gateModel.memberUserId);
        buffer.append("&appType=").append(appType);
        postWithoutLoadingNoDialog(buffer.toString(), true, new ApiCallback() {

            @Override
            public void onFailure(BaseModel base) {
                Logger.log("ouou", "日志返回失败base:" + base);
            }

            @SuppressWarnings("unused")
            @Override
            public <T> void onModel(T model) {
                if (model != null) {
                    Logger.log("ouou", "model.getRespMsg():" + ((BaseModel) model).getRespMsg());
                }
            }
        }, BaseModel.class, false);
    }

    @Override
    public void onBackPressed() {
        backBtnPressed();
    }

    /**
     * View holder kept in each cell's tag so recycled cells skip the findViewById lookups.
     */
    class Holder {
        ImageView icon;
        TextView nameText;
        TextView expandText;

    }

    class ImageAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater inflater = null;

        public ImageAdapter(Context c) {
            mContext = c;
            inflater = LayoutInflater.from(mContext);
        }

        public int getCount() {
            return moreAppList.size();
        }

        public Object getItem(int position) {
            return moreAppList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled cells keep their old text, colour and visibility, so each branch below sets
         * these again for the current entry.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = inflater.inflate(ResourceUtils.getLayoutId(mContext, "qb_more_apps_item_layout"), null);
                holder = new Holder();
                holder.nameText = (TextView) convertView.findViewById(ResourceUtils.getId(mContext, "tv_name"));
                holder.icon = (ImageView) convertView.findViewById(ResourceUtils.getId(mContext, "im_icon"));
                holder.expandText = (TextView) convertView.findViewById(ResourceUtils.getId(mContext, "tv_expand"));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            WalletMoreH5AppInfo info = moreAppList.get(position);

            // The dark grey set here is overridden with gray3 further down for level "2" entries,
            // so the order of these two blocks matters.
            if (!CommonUtils.isEmpty(info.appName)) {
                holder.nameText.setText(info.appName);
                holder.nameText.setTextColor(getResources().getColor(ResourceUtils.getColorId(mContext, "qb_dark_gray")));
            } else {
                holder.nameText.setText("");
            }
            if (!CommonUtils.isEmpty(info.appExtDesc)) {
                holder.expandText.setText(info.appExtDesc);
                holder.expandText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the cell the same height whether or not it has
                // a description.
                holder.expandText.setVisibility(View.INVISIBLE);
            }
            if ("2".equals(info.appLevel)) {
                holder.icon.setVisibility(View.GONE);
                holder.nameText.setTextColor(getResources().getColor(ResourceUtils.getColorId(mContext, "qb_gray3")));
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                // The icon loads asynchronously; the callback draws it only when the bitmap is
                // non-null, so a failed load leaves whatever image the view already held.
                ImageLoader.getInstance(mContext).displayImage(info.appIconUrl, new ImageLoadCallback() {

                    @Override
                    public void loadImage(ImageView iv, Bitmap bitmap) {
                        if (bitmap != null) {
                            iv.setImageBitmap(bitmap);
                            iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                    }
                }, holder.icon);
            }
            return convertView;
        }

    }

}
