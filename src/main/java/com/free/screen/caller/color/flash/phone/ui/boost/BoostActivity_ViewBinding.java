/*
 * Binds the views of the boost screen's layout into fields of a BoostActivity, and clears those
 * fields again later. The one-argument constructor searches the activity window's decor view and
 * passes it to the two-argument constructor. That constructor looks up each id in the given source
 * view and writes the result straight into the target's field. unbind may run only once after
 * construction. It drops the target reference and nulls every field the constructor set.
 */
package com.free.screen.caller.color.flash.phone.ui.boost;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.boost.widget.BoostCheckAll;
import com.free.screen.caller.color.flash.phone.ui.boost.widget.BoostingView;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.LineProgress;

public class BoostActivity_ViewBinding implements Unbinder {
  private BoostActivity target;

  @UiThread
  public BoostActivity_ViewBinding(BoostActivity target) {
    // Lookups search the whole window through its decor view, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoostActivity_ViewBinding(BoostActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent. The typed lookups also
    // throw if the view has a different class, so the layout and these field types must stay in
    // step.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.boost_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.boost_all_select_layout, "field 'mSelectAll'", BoostCheckAll.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.boost_btn, "field 'mBtn'", Button.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.boost_progressbar, "field 'mProgress'", LineProgress.class);
    target.mBoostSize = Utils.findRequiredViewAsType(source, R.id.boost_size, "field 'mBoostSize'", TextView.class);
    target.mSizeUnit = Utils.findRequiredViewAsType(source, R.id.boost_size_unit, "field 'mSizeUnit'", TextView.class);
    // This field only needs a View, so the untyped lookup is used and no class check applies.
    target.mTopBg = Utils.findRequiredView(source, R.id.boost_top_bg, "field 'mTopBg'");
    target.mSizeDesc = Utils.findRequiredViewAsType(source, R.id.boost_size_desc, "field 'mSizeDesc'", TextView.class);
    target.mSelectedTxt = Utils.findRequiredViewAsType(source, R.id.selected_size_txt, "field 'mSelectedTxt'", TextView.class);
    target.mBoostingView = Utils.findRequiredViewAsType(source, R.id.boosting_view, "field 'mBoostingView'", BoostingView.class);
    target.mBoostingBgView = Utils.findRequiredView(source, R.id.boosting_bg_view, "field 'mBoostingBgView'");
    target.mTopContent = Utils.findRequiredView(source, R.id.boost_top_content, "field 'mTopContent'");
    target.mResultClose = Utils.findRequiredViewAsType(source, R.id.result_close, "field 'mResultClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoostActivity target = this.target;
    // Because the reference is cleared just below, a second unbind call always ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's references to its views are dropped here, so it holds no views after
    // unbinding.
    target.mToolbar = null;
    target.mRecycler = null;
    target.mSelectAll = null;
    target.mBtn = null;
    target.mProgress = null;
    target.mBoostSize = null;
    target.mSizeUnit = null;
    target.mTopBg = null;
    target.mSizeDesc = null;
    target.mSelectedTxt = null;
    target.mBoostingView = null;
    target.mBoostingBgView = null;
    target.mTopContent = null;
    target.mResultClose = null;
  }
}
