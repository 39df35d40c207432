/*
 * Binds EmojiActivity's annotated fields to views found by id in the given root, throwing if a
 * required view is missing or of the wrong type. The top icon and add-emoji views get debouncing
 * click listeners that forward to the activity's onClick. unbind nulls the fields and removes
 * those listeners, and a second call throws because the target is already cleared.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.basic.widget.viewpager.RtlViewPager;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;
import com.free.screen.caller.color.flash.phone.ui.widget.slidingtab.SlidingIconTabLayout;

public class EmojiActivity_ViewBinding implements Unbinder {
  private EmojiActivity target;

  private View topIconView;

  private View toAddEmojiView;

  @UiThread
  public EmojiActivity_ViewBinding(EmojiActivity target) {
    // With only an activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmojiActivity_ViewBinding(final EmojiActivity target, View source) {
    this.target = target;

    View view2;
    view2 = Utils.findRequiredView(source, R.id.iv_top_icon, "field 'mIvTopIcon' and method 'onClick'");
    target.mIvTopIcon = Utils.castView(view2, R.id.iv_top_icon, "field 'mIvTopIcon'", ImageView.class);
    // Kept so unbind can detach the click listener after the activity field has been nulled.
    topIconView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvNewEmojiGuide = Utils.findRequiredViewAsType(source, R.id.tv_new_emoji_guide, "field 'mTvNewEmojiGuide'", TextView.class);
    view2 = Utils.findRequiredView(source, R.id.iv_to_add_emoji, "field 'mIv2AddEmoji' and method 'onClick'");
    target.mIv2AddEmoji = Utils.castView(view2, R.id.iv_to_add_emoji, "field 'mIv2AddEmoji'", ImageView.class);
    toAddEmojiView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mIvAddEmojiLoading = Utils.findRequiredViewAsType(source, R.id.iv_emoji_loading, "field 'mIvAddEmojiLoading'", ImageView.class);
    target.mIconTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mIconTab'", SlidingIconTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", RtlViewPager.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiActivity target = this.target;
    // The target is cleared right after this check, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTopIcon = null;
    target.mTvNewEmojiGuide = null;
    target.mIv2AddEmoji = null;
    target.mIvAddEmojiLoading = null;
    target.mIconTab = null;
    target.mViewPager = null;
    target.mMultiStateView = null;

    // Listeners are removed through the saved views because the activity fields above are already
    // null.
    topIconView.setOnClickListener(null);
    topIconView = null;
    toAddEmojiView.setOnClickListener(null);
    toAddEmojiView = null;
  }
}
