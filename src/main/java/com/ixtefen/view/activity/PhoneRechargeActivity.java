/*
 * Lets the user enter a phone number to recharge, typed in or picked from the contact book, and
 * choose an amount from a drop-down menu. initViews binds the input and display fields and fills
 * the amount menu from a fixed list. onClick sends taps on the contacts icon to the system contact
 * picker and taps on the amount row to the menu. The picker's reply returns through
 * onActivityResult under PICK_CONTACT, where the contact's first number fills the edit box and its
 * display name fills the tip text. Menu choices arrive in onPopupMenuItemClick and are shown as a
 * toast.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtefen.R;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.view.customviews.PopupMenu;
import com.ixtefen.view.customviews.WalletTitleView;

import java.util.ArrayList;

/**
 * 手机充值页面
 *
 */
public class PhoneRechargeActivity extends BaseActivity implements PopupMenu.PopupMenuInterface{

    private WalletTitleView mTitleView;      //标题控件

    private EditText editText;              // 输入手机号码编辑框
    private TextView phoneTipText;          // 输入手机号码提示
    private TextView locationTipText;       // 输入手机号位置信息
    private TextView amountText;            // 充值金额数字
    private TextView priceText;             // 应付款数字
    private TextView couponText;            // 劵数字
    private TextView couponUseText;         // 劵使用说明

    private PopupMenu accountsMenu;         // 金额选择器
    /**
     * Backing list for the amount menu; onPopupMenuItemClick indexes it by menu position, so its
     * order must match the menu's.
     */
    private ArrayList<String> accountsData; // 金额数据

    /**
     * Links the picker launch in onClick to its reply in onActivityResult; any other request code
     * falls to the default case there.
     */
    private final int PICK_CONTACT = 100;  // 选择联系人请求码

    public static void LaunchSelf(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PhoneRechargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_phone_recharge_layout;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mTitleView = (WalletTitleView) findViewById(R.id.title);
        mTitleView.setTitle(getString(R.string.phone_recharge));
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneRechargeActivity.this.finish();
            }
        });

        editText = (EditText) findViewById(R.id.et_phone_num);
        phoneTipText = (TextView) findViewById(R.id.tv_phone_tip_text);
        ImageView contactsImg = (ImageView) findViewById(R.id.iv_contacts);
        contactsImg.setOnClickListener(this);

        locationTipText = (TextView) findViewById(R.id.iv_location);

        RelativeLayout amountRelative = (RelativeLayout) findViewById(R.id.rl_amount_field);
        amountRelative.setOnClickListener(this);
        amountText = (TextView) findViewById(R.id.tv_amount_text);
        priceText = (TextView) findViewById(R.id.tv_price_text);

        RelativeLayout couponRelative = (RelativeLayout) findViewById(R.id.rl_coupon_field);
        // Taps on the coupon row reach onClick but match no case, so they fall to its default
        // branch.
        couponRelative.setOnClickListener(this);
        couponText = (TextView) findViewById(R.id.tv_coupon_text);
        couponUseText = (TextView) findViewById(R.id.tv_coupon_use_text);

        // The menu is anchored to the amount row with zero offsets, and setObserver makes this
        // activity receive its item clicks.
        accountsMenu = new PopupMenu(this, amountRelative);
        accountsMenu.setObserver(this);
        accountsMenu.setPosOffset(0,0);

        // Fixed amounts in menu order: position 0 is "10" and position 3 is "40".
        accountsData = new ArrayList<String>();
        accountsData.add("10");
        accountsData.add("20");
        accountsData.add("30");
        accountsData.add("40");
        accountsMenu.setMenuData(accountsData);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.iv_contacts:
                // ACTION_PICK on the contacts URI asks the system picker for one contact, whose
                // URI comes back in onActivityResult.
                Intent it = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(it, PICK_CONTACT);               // access contact book
                break;

            case R.id.rl_amount_field:
                accountsMenu.ShowWidgetAsDropDown(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPopupMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check drops positions outside the list. With four amounts, position 4 is
        // ignored, while position 1 shows a toast of "20".
        if(position >= 0 && position < accountsData.size()) {
            Toast.makeText(PhoneRechargeActivity.this, accountsData.get(position), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case PICK_CONTACT:
                // Only a confirmed pick is handled; any other result code leaves the number and
                // name fields unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // Calling loadInBackground directly runs the query on this thread, so the
                    // cursor comes back holding the picked contact's row.
                    Cursor cursor = new CursorLoader(this, contactData, null, null, null, null).loadInBackground();
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                            String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                            // HAS_PHONE_NUMBER is read as a string. "1" maps to true and any other
                            // value maps to false, so contacts without a number skip the phone
                            // lookup.
                            if (Boolean.parseBoolean((hasNumber.equalsIgnoreCase("1")) ? "true" : "false")) {
                                // Selects phone rows whose CONTACT_ID equals the picked contact's
                                // _ID; for example, id 42 gives the selection "contact_id = 42".
                                Cursor phones = getContentResolver().query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);

                                // Only the first phone row is read, so for a contact with several
                                // numbers the box gets whichever row the query returns first.
                                if (phones.moveToNext()) {
                                    String number = phones.getString(phones.getColumnIndex(
                                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    editText.setText(number);
                                    phoneTipText.setText(name);
                                }
                                phones.close();
                            }
                        }
                        // The contact cursor is closed after reading; the phone cursor was closed
                        // just above, so both query results are released.
                        cursor.close();
                    }
                }

                break;
            default:
                break;
        }
    }

    private void checkPhoneNumLocation() {
        if (CommonUtils.isPhoneNumber(editText.getText().toString())) {
        }
    }


}
