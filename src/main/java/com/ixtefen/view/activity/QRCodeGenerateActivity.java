/*
 * Shows a QR code for a string passed in through LaunchSelf, built by QrCodeUtil with the app icon
 * bitmap and placed in an image view, next to a close button that finishes the screen. The content
 * travels only through the "content" intent extra, which initViews reads when it builds the image.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.R;
import com.ixtefen.util.QrCodeUtil;

public class QRCodeGenerateActivity extends BaseActivity {


    /**
     * The string is stored under the "content" extra, the same key initViews reads back when it
     * generates the code.
     */
    public static void LaunchSelf(Context from, @NonNull String content) {
        Intent i = new Intent();
        i.setClass(from, QRCodeGenerateActivity.class);
        i.putExtra("content", content);
        from.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_qrcode_generate;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView imageView = (ImageView) findViewById(R.id.qcode_image);

        // Any exception while decoding the icon or encoding the code is caught, and the image view
        // is left without a bitmap.
        try {
            Bitmap codeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
            // The code is requested at 500 by 500 pixels, with the app icon bitmap passed as the
            // second argument.
            imageView.setImageBitmap(QrCodeUtil.generateQrCode(getIntent().getStringExtra("content"), codeBitmap, 500, 500));
        } catch (Exception e) {
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBack() {
        finish();
    }
}
