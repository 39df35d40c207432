/*
 * Shows a header row with a running-app count and a select-all checkbox, or a circular progress
 * indicator in their place while loading. The constructor inflates the layout, looks up the child
 * views and registers itself as the checkbox's listener. Taps on the checkbox reach the
 * OnCheckChange callback, while setAllChecked updates the box from code without calling it.
 */
package com.free.screen.caller.color.flash.phone.ui.boost.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.cpv.CircularProgressView;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;

public class BoostCheckAll extends FrameLayout implements CompoundButton.OnCheckedChangeListener {

  public BoostCheckAll(@NonNull Context context) {
    this(context, null);
  }

  public BoostCheckAll(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BoostCheckAll(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.boost_all_select_layout, this);
    mRunningTxt = findViewById(R.id.boost_all_running_apps_txt);
    mCheckbox = findViewById(R.id.boost_all_cb);
    mSelectAllTxt = findViewById(R.id.select_all_txt);
    mLine = findViewById(R.id.select_all_line);
    mProgress = findViewById(R.id.select_all_progressbar);
    mCheckbox.setOnCheckedChangeListener(this);
  }

  private TextView mRunningTxt;
  private CircularProgressView mProgress;
  private CheckBox mCheckbox;
  private TextView mSelectAllTxt;
  private View mLine;
  private OnCheckChange mOnCheckChange;

  /**
   * showLoading and hideLoading switch the same four views in opposite ways, and mLine is left as
   * the layout set it.
   */
  public void showLoading() {
    mProgress.setVisibility(VISIBLE);
    mRunningTxt.setVisibility(GONE);
    mCheckbox.setVisibility(GONE);
    mSelectAllTxt.setVisibility(GONE);
  }

  public void hideLoading() {
    mProgress.setVisibility(GONE);
    mRunningTxt.setVisibility(VISIBLE);
    mCheckbox.setVisibility(VISIBLE);
    mSelectAllTxt.setVisibility(VISIBLE);
  }

  public void setRunningCount(int num){
    mRunningTxt.setText(ResourceUtils.resourceString(R.string.boost_running_apps, num));
  }

  /**
   * The listener is removed around setChecked so that a change made from code does not come back
   * through allCheck. It is then attached again so that later taps still reach the callback.
   */
  public void setAllChecked(boolean isAll) {
    mCheckbox.setOnCheckedChangeListener(null);
    mCheckbox.setChecked(isAll);
    mCheckbox.setOnCheckedChangeListener(this);
  }

  /**
   * Because of setAllChecked, only changes made on the checkbox itself arrive here. If no callback
   * has been set, the change is dropped.
   */
  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (mOnCheckChange != null) {
      mOnCheckChange.allCheck(isChecked);
    }
  }

  public void setOnCheckChange(OnCheckChange change) {
    mOnCheckChange = change;
  }

  /**
   * Receives the new checked state of the select-all box.
   */
  public interface OnCheckChange {
    void allCheck(boolean isCheck);
  }
}
