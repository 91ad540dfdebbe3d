package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnetec.plugin.certification.utils.ResourceHelper;

public class UcfTitleView extends RelativeLayout {
  private Button mRightBtn;
  private View mLeftBtn;
  private TextView mText;
  Context context;
  String title;
  LinearLayout titleLayout;
  PopupWindow popupWindow;
  String[] titles;

  public UcfTitleView(Context context) {
    this(context, null);
  }

  public UcfTitleView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    View localView = ((LayoutInflater) paramContext.getSystemService("layout_inflater"))
        .inflate(ResourceHelper.getLayoutId(paramContext, "vp_title_view"), null);
    this.context = paramContext;
    addView(localView);
    this.mText = ((TextView) localView.findViewById(ResourceHelper.getId(paramContext, "title_text")));
    this.mLeftBtn = localView.findViewById(ResourceHelper.getId(paramContext, "arrow"));
    this.mRightBtn = ((Button) localView.findViewById(ResourceHelper.getId(paramContext,
        "right_button")));
    this.titleLayout =((LinearLayout)localView.findViewById(ResourceHelper.getId(paramContext, "title_layout")));
  }

  public void changeTitle(int i) {
    setTitle(this.titles[i]);

    if ((this.popupWindow != null) && (this.popupWindow.isShowing())) {
      this.popupWindow.dismiss();
      this.popupWindow = null;
    }
  }

  public void setLeftButtonVisible(boolean visible) {
    this.mLeftBtn.setVisibility(visible ? VISIBLE : INVISIBLE);
  }

  public void setLeftClickListener(View.OnClickListener paramOnClickListener) {
    this.mLeftBtn.setOnClickListener(paramOnClickListener);
  }

  public void setRightButtonEnable(boolean enable) {
    this.mRightBtn.setEnabled(enable);
  }

  public void setRightButtonText(String paramString) {
    this.mRightBtn.setText(paramString);
  }

  public void setRightButtonVisible(boolean paramBoolean) {
    mRightBtn.setVisibility(paramBoolean ? VISIBLE : INVISIBLE);
  }

  public void setRightClickListener(View.OnClickListener paramOnClickListener) {
    mRightBtn.setOnClickListener(paramOnClickListener);
  }

  public void setTitle(String paramString) {
    mText.setText(paramString);
    title = paramString;
    invalidate();
  }
}
