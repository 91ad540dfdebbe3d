/*
 * Title bar view that inflates the vp_title_view layout, found by resource name, and exposes its
 * title text, back arrow and right button. Callers set text, visibility, enabled state and click
 * handlers. changeTitle picks a title from the titles array and closes a popup if one is showing.
 */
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

  public UcfTitleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflated with no parent and then added as a child, so the layout root sits inside this
    // RelativeLayout.
    View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(ResourceHelper.getLayoutId(context, "vp_title_view"), null);
    this.context = context;
    addView(view);
    this.mText = ((TextView) view.findViewById(ResourceHelper.getId(context, "title_text")));
    this.mLeftBtn = view.findViewById(ResourceHelper.getId(context, "arrow"));
    this.mRightBtn = ((Button) view.findViewById(ResourceHelper.getId(context,
        "right_button")));
    this.titleLayout =((LinearLayout)view.findViewById(ResourceHelper.getId(context, "title_layout")));
  }

  public void changeTitle(int i) {
    // titles must hold an entry at index i; for example, with titles {A, B}, changeTitle(1) shows
    // B.
    setTitle(this.titles[i]);

    // A showing popup is dismissed and its reference dropped; a popup that is not showing is kept.
    if ((this.popupWindow != null) && (this.popupWindow.isShowing())) {
      this.popupWindow.dismiss();
      this.popupWindow = null;
    }
  }

  public void setLeftButtonVisible(boolean visible) {
    // Hidden buttons become INVISIBLE rather than GONE, so they keep their space and the title
    // does not shift. setRightButtonVisible does the same.
    this.mLeftBtn.setVisibility(visible ? VISIBLE : INVISIBLE);
  }

  public void setLeftClickListener(View.OnClickListener listener) {
    this.mLeftBtn.setOnClickListener(listener);
  }

  public void setRightButtonEnable(boolean enable) {
    this.mRightBtn.setEnabled(enable);
  }

  public void setRightButtonText(String text) {
    this.mRightBtn.setText(text);
  }

  public void setRightButtonVisible(boolean visible) {
    mRightBtn.setVisibility(visible ? VISIBLE : INVISIBLE);
  }

  public void setRightClickListener(View.OnClickListener listener) {
    mRightBtn.setOnClickListener(listener);
  }

  public void setTitle(String title) {
    // The text is also kept in the title field; invalidate asks for a redraw.
    mText.setText(title);
    this.title = title;
    invalidate();
  }
}
