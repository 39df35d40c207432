/*
 * Fills each view field of SubscriptionActivity by looking up its id in a source view and casting
 * it to the declared type. By default the source is the activity window's decor view. unbind nulls
 * every field that was set and throws if called a second time.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.subscription.widget.SubscriptionItem;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  private SubscriptionActivity target;

  @UiThread
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    // The decor view is the window's root, so any id in the activity's content layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through findRequiredViewAsType, which throws naming the field when the id is
   * missing or the view is not of the requested type, so the layout must contain all eleven ids.
   */
  @UiThread
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target, View source) {
    this.target = target;

    target.subscriptionBtn = Utils.findRequiredViewAsType(source, R.id.subscription_btn, "field 'subscriptionBtn'", TextView.class);
    target.subscriptionClose = Utils.findRequiredViewAsType(source, R.id.subscription_close, "field 'subscriptionClose'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConstraintLayout.class);
    target.subscriptionArrow = Utils.findRequiredViewAsType(source, R.id.subscription_arrow, "field 'subscriptionArrow'", ImageView.class);
    target.subscriptionTxtFuture = Utils.findRequiredViewAsType(source, R.id.subscription_txt_future, "field 'subscriptionTxtFuture'", TextView.class);
    target.subscriptionTxtChild = Utils.findRequiredViewAsType(source, R.id.subscription_txt_child, "field 'subscriptionTxtChild'", TextView.class);
    target.subscriptionTxtPalm = Utils.findRequiredViewAsType(source, R.id.subscription_txt_palm, "field 'subscriptionTxtPalm'", TextView.class);
    target.subscriptionRoot = Utils.findRequiredViewAsType(source, R.id.subscription_root, "field 'subscriptionRoot'", ConstraintLayout.class);
    target.subscriptionFeatureWrapper = Utils.findRequiredViewAsType(source, R.id.subscription_feature_wrapper, "field 'subscriptionFeatureWrapper'", LinearLayout.class);
    target.subscriptionMonth = Utils.findRequiredViewAsType(source, R.id.subscription_month, "field 'subscriptionMonth'", SubscriptionItem.class);
    target.subscriptionYear = Utils.findRequiredViewAsType(source, R.id.subscription_year, "field 'subscriptionYear'", SubscriptionItem.class);
  }

  /**
   * Clearing target first makes a repeat call fail at the null check; every field assigned in the
   * constructor is nulled so the activity no longer holds references to those views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubscriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subscriptionBtn = null;
    target.subscriptionClose = null;
    target.banner = null;
    target.subscriptionArrow = null;
    target.subscriptionTxtFuture = null;
    target.subscriptionTxtChild = null;
    target.subscriptionTxtPalm = null;
    target.subscriptionRoot = null;
    target.subscriptionFeatureWrapper = null;
    target.subscriptionMonth = null;
    target.subscriptionYear = null;
  }
}
