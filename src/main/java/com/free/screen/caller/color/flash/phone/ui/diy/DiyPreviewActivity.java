/*
 * Shows a preview image for one DIY package and lets the user apply it. initData reads the package
 * name from the intent, and initView uses it to load the preview through Glide. Tapping the button
 * stops the lightning animation, shows a loading dialog and sends an apply broadcast. The activity
 * observes ThemeReceiverHelper; when that helper reports the success string, the activity hides
 * the dialog and finishes. The observer is removed in onDestroy.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.theme.receiver.ThemeReceiverHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.utils.ThemePreviewUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.utils.DiyUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.widget.ThemeDiyLoading;
import com.free.screen.caller.color.flash.phone.ui.widget.LightningView;

import java.util.Observable;
import java.util.Observer;

public class DiyPreviewActivity extends BaseActivity implements View.OnClickListener, Observer {

  @BindView(R.id.theme_button)
  TextView mBtn;

  @BindView(R.id.lightning_view)
  LightningView mLightView;

  @BindView(R.id.imageView)
  ImageView mPreview;

  @BindView(R.id.common_toolbar)
  Toolbar mToolbar;

  /**
   * Package name taken from KEY_DIY_PKG. It is null if the extra is absent, and it is passed
   * unchanged to the preview path lookup and to the apply broadcast.
   */
  private String mPkg;
  /**
   * Created on the first tap and reused on later taps.
   */
  private ThemeDiyLoading mLoading;

  @Override protected int getLayoutId() {
    return R.layout.activity_diy_preview;
  }

  @Override protected void initData() {
    ThemeReceiverHelper.getInstance(this).addObserver(this);
    mPkg = getIntent().getStringExtra("KEY_DIY_PKG");
  }

  @Override protected void initListener() {

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Removing the observer stops later update calls from reaching this destroyed activity.
    ThemeReceiverHelper.getInstance(this).deleteObserver(this);
    mLightView.stopAnimation();
  }

  @Override protected void initView() {
    if (mToolbar != null) {
      setSupportActionBar(mToolbar);
    }
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(getString(R.string.theme_diy_title));
    }

    GlideApp.with(this)
        .load(DiyUtils.getPreviewPath(mPkg))
        .placeholder(R.drawable.bg_iconpack_graymap_big)
        .error(R.drawable.bg_iconpack_graymap_big)
        .into(mPreview);

    // The animation starts after 500 ms. The check skips it if the activity is already finishing
    // or destroyed by then.
    mLightView.postDelayed(() -> {
      if (DiyPreviewActivity.this.isFinishing()
          || DiyPreviewActivity.this.isDestroyed()) {
        return;
      }
      mLightView.startAnimation(2);
    }, 500L);

    mBtn.setOnClickListener(this);
  }

  private void showLoading() {
    if (mLoading == null) {
      mLoading = new ThemeDiyLoading(this);
    }

    mLoading.show(this);
  }

  private void hideLoading() {
    if (mLoading != null && mLoading.isShowing()) {
      mLoading.hide();
    }
  }

  @Override public void onBackPressedSupport() {
    // Back is ignored while the apply dialog is visible, so the user has to wait for the success
    // notice.
    if (mLoading != null && mLoading.isShowing()) {
      return;
    }

    super.onBackPressedSupport();
  }

  @Override public void onClick(View view) {
    mLightView.stopAnimation();

    showLoading();

    ThemePreviewUtils.sendApplyThemeBroadcast(
        getApplicationContext(), mPkg, getResources().getString(R.string.app_name));
  }

  @Override public void update(Observable observable, Object o) {
    if (observable instanceof ThemeReceiverHelper) {
      // Only the exact success string closes the screen; any other notification leaves the loading
      // dialog showing.
      if (o instanceof String
          && "home.emoji.themes.wallpapers.funny.apply.theme.success".equals((String) o)) {
        hideLoading();
        finish();
      }
    }
  }
}
