/*
 * Shows a tappable list of banks, each with an icon and a name, and returns the bank the user
 * picks to the calling activity. The list comes from the "bankList" intent extra when it holds
 * entries. Otherwise it is fetched from the server using the "merchantId" extra. The adapter and
 * the click handler both read the shared bankList field, so any change to it must be followed by
 * notifyDataSetChanged. Both exits, an item tap and back, finish with result code 1121 and put the
 * current list in the "bankList" extra, the same extra onCreate reads as input.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.BankListModel;
import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.request.ResultCallback;
import com.melnetec.plugin.certification.utils.CommonUtils;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.UcfTitleView;

import java.util.ArrayList;

public class CertificationChooseBankActivity extends BaseActivity {
    private static final String LTAG = CertificationAgainPayAndCaptchaActivity.class.getSimpleName();
    private UcfTitleView mTitleView;
    Context mContext;
    private ListView mListView;
    ListAdapter adapter;
    /**
     * Changed only in place with clear and addAll, never reassigned. The adapter reads this field
     * on every call, so the ListView redraws only after notifyDataSetChanged.
     */
    ArrayList<BankModel> bankList = new ArrayList();

    class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        /**
         * Holds the row's child views so that findViewById runs only when a row is first inflated,
         * not each time a row is recycled.
         */
        class ViewHolder {
            ImageView icon;
            TextView name;

            ViewHolder() {
            }
        }

        public ListAdapter() {
            this.mInflater = LayoutInflater.from((Context) CertificationChooseBankActivity.this.mContext);
        }

        public int getCount() {
            return CertificationChooseBankActivity.this.bankList.size();
        }

        public Object getItem(int position) {
            return CertificationChooseBankActivity.this.bankList.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * A null convertView means a new row must be inflated and its holder stored as the tag.
         * Otherwise the holder is read back from the recycled row's tag.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = this.mInflater.inflate(ResourceHelper.getLayoutId(CertificationChooseBankActivity.this.mContext, "vp_choose_bank_item_layout"), null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(ResourceHelper.getViewId(CertificationChooseBankActivity.this.mContext, "im_bank_icon"));
                holder.name = (TextView) convertView.findViewById(ResourceHelper.getViewId(CertificationChooseBankActivity.this.mContext, "tv_bank"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 0 means no icon exists for this bank code, so the generic branch icon is shown
            int iconId = CommonUtils.getBankIconId(CertificationChooseBankActivity.this.mContext, ((BankModel) CertificationChooseBankActivity.this.bankList.get(position)).bankCode);
            if (iconId != 0) {
                holder.icon.setBackgroundDrawable(CertificationChooseBankActivity.this.mContext.getResources().getDrawable(iconId));
            } else {
                holder.icon.setBackgroundDrawable(CertificationChooseBankActivity.this.mContext.getResources().getDrawable(ResourceHelper.getDrawableId(CertificationChooseBankActivity.this.mContext, "vp_bank_branch_icon")));
            }
            // The icon and the name are set on every call, because a recycled row still shows the
            // bank it displayed before.
            holder.name.setText(((BankModel) CertificationChooseBankActivity.this.bankList.get(position)).bankName);
            return convertView;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(ResourceHelper.getLayoutId(this.mContext, "vp_choose_bank_layout"));
        this.mTitleView = (UcfTitleView) findViewById(ResourceHelper.getViewId(this, "title"));
        this.mTitleView.setLeftButtonVisible(true);
        this.mTitleView.setTitle(ResourceHelper.getString(this, "vp_card_list"));
        this.mTitleView.setLeftClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CertificationChooseBankActivity.this.onBackPressed();
            }
        });
        // Must come after mContext is assigned, because the ListAdapter constructor builds its
        // inflater from mContext.
        this.adapter = new ListAdapter();
        this.mListView = (ListView) findViewById(ResourceHelper.getViewId(this.mContext, "listview"));
        this.mListView.setAdapter(this.adapter);
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The position i indexes bankList directly, which matches because getItemId
                // returns the position and the adapter has no header rows.
                intent.putExtra("bankName", ((BankModel) CertificationChooseBankActivity.this.bankList.get(i)).bankName);
                intent.putExtra("bankCode", ((BankModel) CertificationChooseBankActivity.this.bankList.get(i)).bankCode);
                // The full list goes back with the choice, so the caller gets it whether the list
                // came from the intent or from the server.
                intent.putParcelableArrayListExtra("bankList", CertificationChooseBankActivity.this.bankList);
                // Back uses the same code 1121, so a tap is told apart from back only by the
                // bankName and bankCode extras.
                CertificationChooseBankActivity.this.setResult(1121, intent);
                CertificationChooseBankActivity.this.finish();
            }
        });
        ArrayList<BankModel> tempList = getIntent().getParcelableArrayListExtra("bankList");
        // A null list and an empty list are handled the same way. For example, an extra holding
        // zero banks still triggers the server request.
        if (tempList == null || tempList.size() == 0) {
            initData();
        } else {
            this.bankList.clear();
            this.bankList.addAll(tempList);
            this.adapter.notifyDataSetChanged();
        }
    }

    private void setData() {
        BankModel b1 = new BankModel();
        b1.bankName = "中国工商银行";
        b1.bankCode = "icbc";
        this.bankList.add(b1);
        BankModel b2 = new BankModel();
        b2.bankName = "中国建设银行";
        b2.bankCode = "ccb";
        this.bankList.add(b2);
        BankModel b3 = new BankModel();
        b3.bankName = "中国邮政储蓄银行";
        b3.bankCode = "psbc";
        this.bankList.add(b3);
    }

    private void initData() {
        String merchantId = getIntent().getStringExtra("merchantId");
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.getBaseUrl() + "/certpay/bank/standardQueryBankList");
        sb.append("?");
        // The merchantId value is appended without encoding. If the extra is absent, string
        // concatenation appends the text null.
        sb.append("merchantId" + "=" + merchantId);

        // The dialog is opened here and closed in both callbacks, so it goes away on success and
        // on failure alike.
        showProgressDialog();
        postWithoutLoading(sb.toString(), true, new ResultCallback() {
            @Override
            public <T> void onModel(T model) {
                closeProgressDialog();
                BankListModel bean = (BankListModel) model;
                // When the model is null, or when onFailure runs instead, bankList keeps its
                // earlier contents, which is empty after an initial request.
                if (bean != null) {
                    bankList.clear();
                    bankList.addAll(bean.bankList);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(BaseModel model) {
                closeProgressDialog();
            }
        }, BankListModel.class);
    }

    /**
     * The title bar's left button also routes here. Back returns the list without bankName or
     * bankCode, so the caller still gets the list even when no bank was picked.
     */
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("bankList", this.bankList);
        setResult(1121, intent);
        finish();
    }
}
