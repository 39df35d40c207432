/*
 * Draws a launcher cell that switches the flashlight through the FlashLightManager singleton when
 * tapped. The view keeps a cached on/off state that it reads from the manager. It registers with
 * the manager only while attached to a window. State-change and error callbacks post a redraw to
 * the UI thread through RxPool. reFreshUI does all the drawing: it picks the on or off icon,
 * optionally reshapes it, and sizes it from the launcher's DeviceProfile.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.flashlight.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.appwidget.view.BaseCustomView;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.theme.utils.ThemeImgUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.settings.utils.AppearanceUtils;
import com.free.screen.caller.color.flash.phone.ui.tools.flashlight.FlashLightManager;
import com.free.screen.caller.color.flash.phone.ui.tools.flashlight.FlashlightListener;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.DeviceProfile;
import com.hello.launcher.Launcher;

/**
 * Launcher widget view that toggles the flashlight on click.
 */
public class FlashLightWidgetView extends BaseCustomView implements View.OnClickListener, FlashlightListener {
  private BubbleTextView powerIconBubble;
  private View mMainView;
  private float mOriginalTextSize;
  private boolean mFlashLightState;
  private Launcher mLauncher;

  public FlashLightWidgetView(Context context) {
    super(context);
    // The Launcher must be set before init, because init calls reFreshUI, which reads its
    // DeviceProfile.
    mLauncher = Launcher.getLauncher(context);
    init(context);
    addView(mMainView);
  }

  private void init(Context context) {
    mMainView = LayoutInflater.from(context).inflate(R.layout.widget_flashlight_view, this, false);
    powerIconBubble = (BubbleTextView) mMainView.findViewById(R.id.widget_battery_text);
    mMainView.setOnClickListener(this);
    // Seeds the cached state from the manager so the first draw matches the current flashlight
    // state.
    mFlashLightState = FlashLightManager.getInstance().getFlashLightState();
    mOriginalTextSize = powerIconBubble.getTextSize();
    reFreshUI(mFlashLightState);
  }


  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The listener is added here and removed in onDetachedFromWindow, so callbacks reach this view
    // only while it is in a window.
    FlashLightManager.getInstance().registerListener(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    FlashLightManager.getInstance().unregisterListener(this);
  }

  private void reFreshUI(boolean isPress) {
    DeviceProfile dp = mLauncher.getDeviceProfile();
    Drawable icon;
    if (isPress) {
      icon = getResources().getDrawable(R.drawable.ic_widget_flashlight_on);
    } else {
      icon = getResources().getDrawable(R.drawable.ic_widget_flashlight);
    }
    // Apply the configured icon shape
    if (LauncherPrefHelper.checkSetIconShape()) {
      icon = ThemeImgUtils.bitmapToDrawable(ThemeImgUtils.createIconBitmap(mLauncher, icon));
    }
    Rect bounds = new Rect();
    // Inset is 3dp scaled by the launcher's icon scale and rounded half up. For example, 9px with
    // iconScale 1.0 gives (int) 9.5 = 9.
    int iconSize = (int) (DeviceUtils.dpToPx(3) * dp.iconScale + 0.5f);
    // With iconSizePx 144 and an inset of 9, the bounds are (0, 9, 126, 135). That is a 126px
    // square shifted down by the inset. The padding below then adds twice the inset.
    bounds.set(0, iconSize, dp.iconSizePx - iconSize * 2, dp.iconSizePx - iconSize);
    icon.setBounds(bounds);
    powerIconBubble.setCompoundDrawablePadding(iconSize * 2 + dp.iconDrawablePaddingPx);
    powerIconBubble.setCompoundDrawables(null, icon, null, null);
    powerIconBubble.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp.iconTextSizePx);
    powerIconBubble.setTextColor(AppearanceUtils.getLabelColor(mLauncher));
  }

  @Override
  public void onClick(View v) {
    // The choice uses the cached state, which changes only in onFlashlightStateChanged. The redraw
    // below uses that same cached value.
    if (!mFlashLightState)
      FlashLightManager.getInstance().startFlashLight(!mFlashLightState);
    else
      FlashLightManager.getInstance().killFlashLight();
    reFreshUI(mFlashLightState);
  }

  @Override
  public void onFlashlightError(int errorCode) {
    // Redraws the off icon on the UI thread, whatever the error code, and leaves the cached state
    // unchanged.
    RxPool.runOnUi(new BaseConsumerNext<String>() {
      @Override
      public void accept(String o) {
        super.accept(o);
        reFreshUI(false);
      }
    });
  }

  @Override
  public void onFlashlightStateChanged(boolean enabled) {
    // The enabled argument is ignored, and the state is re-read from the manager. The field is set
    // on the calling thread before the redraw is posted.
    mFlashLightState = FlashLightManager.getInstance().getFlashLightState();
    RxPool.runOnUi(new BaseConsumerNext<String>() {
      @Override
      public void accept(String o) {
        super.accept(o);
        reFreshUI(mFlashLightState);
      }
    });
  }
}
