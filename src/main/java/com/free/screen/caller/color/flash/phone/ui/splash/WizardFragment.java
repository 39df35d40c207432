/*
 * Runs first-launch onboarding as a full-screen dialog whose pages are sibling views in one
 * layout. The pages are a start page with a video, a default-launcher page, a call-flash theme
 * grid and a permission-complete page. Each page change cross-fades the outgoing view (100 ms)
 * with the incoming one (450 ms). Page visibility and setLauncherCount act as the wizard's state.
 * onResume advances the flow when the user comes back from system screens such as the launcher
 * chooser, permission prompts or notification-listener settings. Every path that finishes marks
 * the install complete, tells the Launcher to finish setup and dismisses the dialog.
 */
package com.free.screen.caller.color.flash.phone.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.manager.DataManager;
import com.calvofen.call.colorphone.callerscreen.flash.utils.PermissionUtils;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.DialogActionListener;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.IndeterminateCheckBox;
import com.free.screen.caller.color.flash.phone.ui.dialog.DialogHelper;
import com.free.screen.caller.color.flash.phone.ui.dialog.SplashPermissionConfirmDialog;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.ui.widget.LightningView;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hello.launcher.CenterAlignImageSpan;
import com.hello.launcher.Launcher;
import com.hello.launcher.Utilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import phonecall.service.PhoneCallNotificationService;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements SurfaceHolder.Callback only so surfaceCreated can attach the intro player to the
 * video surface; surfaceChanged and surfaceDestroyed do nothing.
 */
public class WizardFragment extends CommonDialogFragment implements SurfaceHolder.Callback {

  private static final String TAG = "WizardFragment";

  @BindView(R.id.img_bg)
  ImageView imgBg;
  @BindView(R.id.video_view)
  SurfaceView mSurfaceView;
  @BindView(R.id.tv_splash_second_title)
  TextView mSplashSecondTitle;
  @BindView(R.id.layout_splash_set_launcher)
  View mSplashSetLauncher;
  @BindView(R.id.second_button)
  CardView mSecondButton;
  @BindView(R.id.ripple_start_two)
  View mStartRippleIvTwo;
  @BindView(R.id.ripple_start)
  View mStartRippleIv;
  @BindView(R.id.lightning_view)
  LightningView mLightView;
  @BindView(R.id.checkbox)
  IndeterminateCheckBox indeterminateCheckBox;
  @BindView(R.id.tv_set_launcher_next)
  TextView mTvSetLauncherNext;
  @BindView(R.id.tv_splash_second_content)
  TextView mTvSplashSecondContent;
  @BindView(R.id.tv_select_title)
  TextView mSelectTitleTv;
  @BindView(R.id.grid_layout)
  GridLayout mGridLayout;
  @BindView(R.id.layout_splash_select_wallpaper)
  View mSplashSelectWallpaperLayout;
  @BindView(R.id.layout_splash_permission_complete)
  View mSplashPermissionComplete;
  @BindView(R.id.tv_fourth_title)
  TextView mFourthTitle;
  @BindView(R.id.iv_splash_four_phone)
  ImageView ivSplashFourPhone;
  @BindView(R.id.layout_splash_start)
  View mSplashStartLayout;

  /**
   * Looked up in onViewCreated; null-checked before finishSetupLauncher is called on either
   * finishing path.
   */
  private Launcher mLauncher;
  private MediaPlayer mPlayer;
  private SurfaceHolder holder;
  /**
   * Set only when onPause actually paused a playing player, so rePlay resumes video that was
   * running and never starts one that was stopped.
   */
  private boolean pausePlay;
  /**
   * Filled once from the call_flash.json asset on the first switch to the theme page; entry i is
   * bound to grid child i.
   */
  private ArrayList<FlashEntity> mCallFlash;
  /**
   * Preview animations by grid position; index i must line up with grid child i and with entry i
   * of mCallFlash, since both are read with the same index.
   */
  private int[] gifs =
      new int[]{
          R.raw.splash_call_flash_one,
          R.raw.splash_call_flash_two,
          R.raw.splash_call_flash_three,
          R.raw.splash_call_flash_four,};
  /**
   * Theme the user tapped in the grid; it is saved as the current flash only by setWallpaper. A
   * non-null value also lets onResume finish setup after a permission request was answered.
   */
  private FlashEntity mFlashEntity;
  /**
   * Becomes true once notification-listener settings have been opened, so onResume opens them at
   * most once and onEvent reacts only after this fragment sent the user there.
   */
  private boolean checkNotificationPermission;
  private AnimatorSet mFirstButtonRippleAnim;
  private AnimatorSet mSecondButtonAnim;
  /**
   * Counts taps on the launcher page's next button that opened the grade dialog. It is 0 before
   * the first tap, 1 after the first and 2 after the retry; at 2 or more, next skips straight to
   * the theme page.
   */
  private int setLauncherCount;

  /**
   * The manager is stored so that the no-argument show() can be chained right after create.
   */
  public static WizardFragment create(FragmentManager fragmentManager) {
    WizardFragment dialogFragment = new WizardFragment();
    dialogFragment.setFragmentManger(fragmentManager);
    return dialogFragment;
  }

  public WizardFragment show() {
    show(fragmentManager);
    return this;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // No title bar, with the splash dialog theme applied before the view is built.
    setStyle(STYLE_NO_TITLE, R.style.DialogStyle_Splash);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setupView(view);
    // setupView does not need the Launcher, so fetching it afterwards is fine; the EventBus
    // registration here is undone in onDestroyView.
    mLauncher = Launcher.getLauncher(getActivity());
    EventBus.getDefault().register(this);
  }

  @Override public void onResume() {
    super.onResume();
    // Resumes intro video only if onPause paused it; the page checks below then decide whether a
    // return from a system screen moves the wizard on.
    rePlay();

    // Back on the launcher page after the grade dialog has been shown at least once. Count 1
    // reports the first-attempt events and count 2 the retry events; success moves on to the theme
    // grid.
    if (mSplashSetLauncher.getVisibility() == View.VISIBLE && setLauncherCount >= 1) {
      if (LauncherUtils.isDefaultLauncher(getActivity())) {
        switchToChooseColorCallWallpaper();
        if (setLauncherCount == 1) {
          CommonStatistics.sendEvent("defaultdesk_window1_success");
        } else {
          CommonStatistics.sendEvent("defaultdesk2_window1_success");
        }
      } else {
        if (setLauncherCount == 1) {
          CommonStatistics.sendEvent("defaultdesk_window1_fail");
          CommonStatistics.sendEvent("defaultdesk2_page_show");
        } else {
          CommonStatistics.sendEvent("defaultdesk2_window1_fail");
        }
        // On failure the button becomes a retry. The next tap, with count 1, shows the dialog
        // again and raises the count to 2, so a later tap skips forward.
        mTvSetLauncherNext.setText(R.string.guide_again_btn);
        mTvSplashSecondContent.setVisibility(View.GONE);
      }
    } else if (mSplashSelectWallpaperLayout.getVisibility() == View.VISIBLE) {
      if (EasyPermissions.hasPermissions(getActivity(), PermissionUtils.STORAGE_AND_CONTACTS)) {
        // On the first return with storage and contacts granted, open notification-listener
        // settings once. On later returns, go to the complete page if the listener is on,
        // otherwise finish setup without a theme.
        if (!checkNotificationPermission && !PhoneCallNotificationService.isNotificationListenerEnabled(getActivity())) {
          PermissionUtils.checkNotificationPermission(getActivity());
          checkNotificationPermission = true;
        } else {
          if (PhoneCallNotificationService.isNotificationListenerEnabled(getActivity())) {
            switchToPermissionComplete();
          } else {
            completeInstallWithoutSetWallpaper();
          }
        }
      } else {
        // Permissions denied: setup ends only if a theme was chosen through the confirm dialog,
        // which sets mFlashEntity; otherwise the grid stays on screen.
        if (mFlashEntity != null) {
          completeInstallWithoutSetWallpaper();
        }
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    pausePlay();
  }

  @Subscribe
  public void onEvent(String event) {
    // Only a connection that follows this fragment's own trip to notification settings brings the
    // user to the home screen.
    if ("EVENT_NOTIFICATION_CONNECTED".equals(event) && checkNotificationPermission) {
      startLauncher();
    }
  }

  @Override protected void applyFullScreenWindow() {
    super.applyFullScreenWindow();
    // The black navigation bar lasts while the wizard is shown; onDestroyView sets it back to
    // transparent.
    getActivity().getWindow().setNavigationBarColor(Color.BLACK);
  }

  @Override public void onDestroyView() {
    // Animations and the player are stopped before super.onDestroyView, while the bound views are
    // still usable.
    getActivity().getWindow().setNavigationBarColor(Color.TRANSPARENT);
    EventBus.getDefault().unregister(this);
    stopSecondButtonAnim();
    stopFirstButtonRipple();
    destoryPlayer();
    super.onDestroyView();
  }

  @OnClick({
      R.id.tv_splash_start, R.id.tv_set_launcher_next, R.id.tv_set_wallpaper_skip,
      R.id.tv_set_launcher_skip, R.id.tv_apply, R.id.tv_privacy, R.id.tv_terms_service})
  public void onClick(View view) {
    switch (view.getId()) {
      // The import checkbox decides whether saved import-source prefs are kept. Unchecked clears
      // them; checked but hidden stores true; checked and visible stores false.
      case R.id.tv_splash_start:
        //不开启导入
        if (!indeterminateCheckBox.isChecked()) {
          //清除桌面数据源
          Utilities.getDevicePrefs(getActivity().getApplicationContext()).edit().remove("data_import_src_pkg").remove(
              "data_import_src_authority").apply();
          CommonStatistics.sendEvent("importdata_start_click");
        } else if (indeterminateCheckBox.getVisibility() != View.VISIBLE) {
          DevicePrefHelper.putFirstSetDefaultLauncher(true);
        } else {
          DevicePrefHelper.putFirstSetDefaultLauncher(false);
        }
        switchSelectWallpaper();
        //提前init launcher
        mLauncher.startLoader();
        CommonStatistics.sendEvent("splash_start_click");
        break;
      case R.id.tv_set_launcher_next:
        // Trace: count 0 shows the dialog, sends the first-click event and becomes 1; count 1
        // shows it again, sends the retry event and becomes 2; count 2 moves to the theme grid.
        if (setLauncherCount <= 1) {
          DialogHelper.showLauncherGradeDialog(getActivity());

          if (setLauncherCount == 0) {
            CommonStatistics.sendEvent("defaultdesk_next_click");
          } else {
            CommonStatistics.sendEvent("defaultdesk2_retry_click");
          }
          setLauncherCount++;
        } else {
          switchToChooseColorCallWallpaper();
        }
        break;
      case R.id.tv_set_wallpaper_skip:
        completeInstallWithoutSetWallpaper();
        CommonStatistics.sendEvent("theme_skip_click");
        break;
      case R.id.tv_set_launcher_skip:
        // Skipping clears both guide prefs before moving to the theme grid.
        DevicePrefHelper.putCheckAgainGuide(false);
        DevicePrefHelper.setNeedRecall(false);
        switchToChooseColorCallWallpaper();
        if (setLauncherCount == 0) {
          CommonStatistics.sendEvent("defaultdesk_skip_click");
        } else {
          CommonStatistics.sendEvent("defaultdesk2_skip_click");
        }
        break;
      case R.id.tv_apply:
        // Final confirm on the permission-complete page; this saves the chosen theme, which the
        // skip path does not.
        setWallpaper();
        CommonStatistics.sendEvent("permission_feedback_OK");
        break;
      case R.id.tv_privacy:
        // Both legal links open in a web page through IntentHelper.
        IntentHelper.startWeb(getActivity(), "https://sites.example/view/privacy");
        break;
      case R.id.tv_terms_service:
        IntentHelper.startWeb(getActivity(), "https://sites.example/view/terms");
        break;
      default:
    }
  }

  /**
   * The import checkbox appears only when both import-source prefs are non-empty, so its
   * visibility on the start tap shows whether an import source exists.
   */
  private void setupView(View view) {
    //检查数据源
    indeterminateCheckBox.setButtonDrawable(R.drawable.btn_import);
    SharedPreferences devicePrefs = Utilities.getDevicePrefs(getActivity().getApplicationContext());
    String componentName = devicePrefs.getString("data_import_src_pkg", "");
    String authority = devicePrefs.getString("data_import_src_authority", "");
    if (!TextUtils.isEmpty(componentName) && !TextUtils.isEmpty(authority)) {
      CommonStatistics.sendEvent("importdata_show");

      indeterminateCheckBox.setVisibility(View.VISIBLE);
    }

    //给文字添加下划线
    try {
      // Lookup and underlining are wrapped in a try so a layout without these views only logs the
      // error and the start page still comes up.
      TextView tvServer = view.findViewById(R.id.tv_terms_service);
      tvServer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      TextView tvPrivacy = view.findViewById(R.id.tv_privacy);
      tvPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    } catch (Exception e) {
      DebugLogger.e(e);
    }

    // Starts the intro video, the first step of the flow.
    showStart();
  }

  /**
   * Same finishing as completeInstallWithoutSetWallpaper, but it also stores mFlashEntity as the
   * current flash when one was picked.
   */
  private void setWallpaper() {
    CommonStatistics.sendEvent("desktop_Initialize2");
    DevicePrefHelper.newInstallComplete();
    if (mLauncher != null) {
      mLauncher.finishSetupLauncher();
    }
    if (mFlashEntity != null) {
      DataManager.getInstance().saveCurrentFlash(getActivity(), mFlashEntity);
    }
    dismissAllowingStateLoss();
  }

  private void showStart() {
    CommonStatistics.sendEvent("splash_page_show");
    playVideo();
  }

  /**
   * Moves from the start page to the set-launcher page. The player is released and imgBg is shown,
   * so a later surfaceCreated will not attach a display.
   */
  private void switchSelectWallpaper() {
    CommonStatistics.sendEvent("defaultdesk_page_show");
    destoryPlayer();
    imgBg.setVisibility(View.VISIBLE);
    mSplashSecondTitle.setText(getImageText(getActivity()));
    // The outgoing page fades out in 100 ms while the incoming one fades in over 450 ms; both
    // start together from the AnimatorSet.
    ObjectAnimator startAnimator =
        ObjectAnimator.ofPropertyValuesHolder(mSplashStartLayout,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
    startAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        mSplashStartLayout.setVisibility(View.GONE);
        // Alpha goes back to 1 after the view is hidden, so the view is fully opaque if it is
        // shown again.
        mSplashStartLayout.setAlpha(1f);
      }
    });
    startAnimator.setDuration(100);

    ObjectAnimator setLauncherAnimator =
        ObjectAnimator.ofPropertyValuesHolder(mSplashSetLauncher,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
    setLauncherAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The incoming page is made visible at alpha 0 only when its fade starts, so it never
        // appears at full opacity first.
        mSplashSetLauncher.setAlpha(0f);
        mSplashSetLauncher.setVisibility(View.VISIBLE);
      }
    });
    setLauncherAnimator.setInterpolator(new DecelerateInterpolator());
    setLauncherAnimator.setDuration(450);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(startAnimator).with(setLauncherAnimator);
    animatorSet.start();
    // Starts the lightning shine and the pulsing scale on the launcher page button.
    startSecondButtonAnim();
  }

  private void switchToChooseColorCallWallpaper() {
    // Both onResume and click handlers can call this, so a second call while the grid is shown
    // returns at once.
    if (mSplashSelectWallpaperLayout.getVisibility() == View.VISIBLE) {
      return;
    }

    stopFirstButtonRipple();
    stopSecondButtonAnim();

    CommonStatistics.sendEvent("themecolorphone_page_show");

    // Loaded once and reused when the grid is shown again.
    if (mCallFlash == null) {
      mCallFlash = getCallFlash(getActivity());
    }
    // Each child gets its theme as a view tag and its preview gif by index, so the list and gifs
    // need at least as many entries as the grid has children.
    for (int i = 0; i < mGridLayout.getChildCount(); i++) {
      ImageView flashView = ((ImageView) mGridLayout.getChildAt(i));
      flashView.setTag(R.id.tag, mCallFlash.get(i));
      flashView.setOnClickListener(this::clickWallpaper);
      GlideApp.with(flashView)
          .load(gifs[i])
          .into(flashView);
    }

    ObjectAnimator setLauncherAnimator =
        ObjectAnimator.ofPropertyValuesHolder(mSplashSetLauncher,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
    setLauncherAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        mSplashSetLauncher.setVisibility(View.GONE);
        mSplashSetLauncher.setAlpha(1f);
      }
    });
    setLauncherAnimator.setDuration(100);

    ObjectAnimator selectWallpaperAnimator =
        ObjectAnimator.ofPropertyValuesHolder(mSplashSelectWallpaperLayout,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
    selectWallpaperAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        mSplashSelectWallpaperLayout.setAlpha(0f);
        mSplashSelectWallpaperLayout.setVisibility(View.VISIBLE);
      }
    });
    selectWallpaperAnimator.setInterpolator(new DecelerateInterpolator());
    selectWallpaperAnimator.setDuration(450);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(setLauncherAnimator).with(selectWallpaperAnimator);
    animatorSet.start();
  }

  /**
   * Guarded because onResume may call this more than once; the install is marked complete here,
   * before the user taps apply.
   */
  private void switchToPermissionComplete() {
    if (mSplashPermissionComplete.getVisibility() == View.VISIBLE) {
      return;
    }

    CommonStatistics.sendEvent("permission_feedback_success");

    DevicePrefHelper.newInstallComplete();

    try {
      // An entity missing from the list gives -1 from indexOf, and the array access then throws.
      // Any such failure is caught here, and the cross-fade below still runs without previews.
      int position = mCallFlash.indexOf(mFlashEntity);
      int gifsRes = gifs[position];
      GlideApp.with(ivSplashFourPhone)
          .load(gifsRes)
          .into(ivSplashFourPhone);
      GlideApp.with(imgBg)
          .load(gifsRes)
          .into(imgBg);
      Context context = getActivity().getApplicationContext();
      // Preloaded through the application context so the cached background outlives this fragment.
      GlideApp.with(context)
          .load(mFlashEntity.getBgUri())
          .preload();
    } catch (Exception e) {

    }
    ObjectAnimator selectWallpaperAnimator =
        ObjectAnimator.ofPropertyValuesHolder(mSplashSelectWallpaperLayout,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
    selectWallpaperAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        mSplashSelectWallpaperLayout.setVisibility(View.GONE);
        mSplashSelectWallpaperLayout.setAlpha(1f);
      }
    });
    selectWallpaperAnimator.setDuration(100);

    ObjectAnimator permissionCompleteAnimator =
        ObjectAnimator.ofPropertyValuesHolder(mSplashPermissionComplete,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
    permissionCompleteAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        mSplashPermissionComplete.setAlpha(0f);
        mSplashPermissionComplete.setVisibility(View.VISIBLE);
      }
    });
    permissionCompleteAnimator.setInterpolator(new DecelerateInterpolator());
    permissionCompleteAnimator.setDuration(450);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(selectWallpaperAnimator).with(permissionCompleteAnimator);
    animatorSet.start();
  }

  private void clickWallpaper(View view) {
    // Grid position 0 to 3 maps to one analytics event per theme; other positions send nothing.
    switch (mGridLayout.indexOfChild(view)) {
      case 0:
        CommonStatistics.sendEvent("theme_choose_1");
        break;
      case 1:
        CommonStatistics.sendEvent("theme_choose_2");
        break;
      case 2:
        CommonStatistics.sendEvent("theme_choose_3");
        break;
      case 3:
        CommonStatistics.sendEvent("theme_choose_4");
        break;
      default:
    }

    // With storage and contacts granted, the tapped theme is taken at once. Otherwise a confirm
    // dialog requests them and records the theme, and onResume handles the result when the prompt
    // closes.
    if (EasyPermissions.hasPermissions(getActivity(), PermissionUtils.STORAGE_AND_CONTACTS)) {
      mFlashEntity = (FlashEntity) view.getTag(R.id.tag);
      switchToPermissionComplete();
    } else {
      CommonStatistics.sendEvent("call_permission_tips");

      SplashPermissionConfirmDialog.create(getFragmentManager())
          .setDialogActionListener(new DialogActionListener() {
            @Override public void confirm() {
              try {
                PermissionUtils.checkRuntimePermission(getActivity());
                mFlashEntity = (FlashEntity) view.getTag(R.id.tag);

                CommonStatistics.sendEvent("call_permission_click_ok");
              } catch (Exception e) {
              }
            }

            @Override public void cancel() {

            }
          })
          .show();
    }
  }

  /**
   * Finishing path used by skip, by denied permissions after a pick, and by a disabled
   * notification listener. Unlike setWallpaper, it dismisses before finishing launcher setup.
   */
  private void completeInstallWithoutSetWallpaper() {
    CommonStatistics.sendEvent("desktop_Initialize");
    DevicePrefHelper.newInstallComplete();
    dismissAllowingStateLoss();
    if (mLauncher != null) {
      mLauncher.finishSetupLauncher();
    }
  }

  /**
   * The placeholder text is put into the title's format string, then the same character range is
   * covered with an image span. For example, if the format yields a placeholder at index 4, the
   * span covers index 4 up to 4 plus the placeholder's length.
   */
  public CharSequence getImageText(Context context) {
    String sysbol = "R.mipmap.ic_splash_launcher";
    String text = context.getResources().getString(R.string.splash_second_title, sysbol);
    SpannableString spannableString = new SpannableString(text);
    int index = text.indexOf(sysbol);
    CenterAlignImageSpan span = new CenterAlignImageSpan(context, R.mipmap.ic_splash_launcher);
    spannableString.setSpan(span, index, index + sysbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  @Override public int setRootView() {
    return R.layout.activity_splash;
  }

  /**
   * Reads the whole asset line by line, which drops the newlines and does not matter for JSON.
   * Gson then parses it into a list. Any failure is printed and gives null.
   */
  private static ArrayList<FlashEntity> getCallFlash(Context context) {
    try {
      StringBuilder jsonStringBuilder = new StringBuilder();
      AssetManager assetManager = context.getAssets();
      BufferedReader bf = new BufferedReader(new InputStreamReader(
          assetManager.open("call_flash.json")));
      try {
        String line;
        while ((line = bf.readLine()) != null) {
          jsonStringBuilder.append(line);
        }
      } finally {
        bf.close();
      }
      Gson gson = new Gson();
      return gson.fromJson(jsonStringBuilder.toString(),
          new TypeToken<ArrayList<FlashEntity>>() {
          }.getType());
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Builds a home-category intent limited to this app's package, so the home activity it opens is
   * this app's own. A failure to start it is ignored.
   */
  private void startLauncher() {
    Intent selector = new Intent(Intent.ACTION_MAIN);
    selector.addCategory(Intent.CATEGORY_HOME);
    selector.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    selector.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    selector.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
    selector.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    selector.setPackage(getActivity().getPackageName());

    try {
      startActivity(selector);
    } catch (Exception e) {
    }
  }

  private void playVideo() {
    // The surface callback is registered before the player exists; surfaceCreated attaches the
    // player later, once the surface is ready.
    holder = mSurfaceView.getHolder();
    holder.addCallback(this);
    holder.setKeepScreenOn(true);


    mPlayer = new MediaPlayer();
    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    // Playback starts from the prepared callback and only when the player is not already playing.
    mPlayer.setOnPreparedListener(mp -> {
      if (!mPlayer.isPlaying()) {
        mPlayer.start();
      }
    });
    // When the one-shot intro ends, the player switches to the looping clip.
    mPlayer.setOnCompletionListener(mp -> {
      playLoopVideo();
    });

    try {
      Uri video = Uri.parse(
          "android.resource://" + getActivity().getPackageName() + "/" + R.raw.splash_start);
      mPlayer.setDataSource(getActivity(), video);
      mPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
      mPlayer.prepare();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void playLoopVideo() {
    // Does nothing if the start page has already been left, for example if the intro ended after
    // the user tapped start.
    if (mSplashStartLayout.getVisibility() != View.VISIBLE) {
      return;
    }

    startFirstButtonRipple();

    try {
      // reset returns the player to idle so a new source can be set. The completion listener is
      // replaced with a no-op because the looping clip should not trigger this method again.
      mPlayer.reset();
      mPlayer.setOnCompletionListener(mp -> {
      });
      Uri video = Uri.parse(
          "android.resource://" + getActivity().getPackageName() + "/" + R.raw.splash_loop_start);
      mPlayer.setDataSource(getActivity(), video);
      mPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
      mPlayer.setLooping(true);
      mPlayer.prepare();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Called on leaving the start page and again in onDestroyView; mPlayer keeps its reference after
   * release.
   */
  private void destoryPlayer() {
    if (mPlayer != null) {
      mPlayer.release();
      mPlayer.setOnPreparedListener(null);
      mPlayer.setOnCompletionListener(null);
      mPlayer.setOnErrorListener(null);
    }
  }

  /**
   * Pauses only a playing player, so pausePlay is true only when there is real playback to resume.
   */
  private void pausePlay() {
    try {
      if (mPlayer != null && mPlayer.isPlaying()) {
        mPlayer.pause();
        pausePlay = true;
      }
    } catch (Exception e) {
    }
  }

  /**
   * Resumes only while the start page is visible and only after onPause paused the player; the
   * flag is then cleared.
   */
  private void rePlay() {
    try {
      if (mSplashStartLayout.getVisibility() == View.VISIBLE) {
        if (pausePlay) {
          if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.start();
          }
          pausePlay = false;
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Attaches the display only while imgBg is gone, which means the start-page video is still the
   * visible content.
   */
  @Override public void surfaceCreated(SurfaceHolder holder) {
    try {
      if (imgBg.getVisibility() == View.GONE) {
        mPlayer.setDisplay(holder);
      }
    } catch (Exception e) { }
  }

  @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  @Override public void surfaceDestroyed(SurfaceHolder holder) {

  }

  /**
   * Two ripple views pulse together; the second starts 2000 ms later, so the pulses alternate
   * inside each 5000 ms cycle.
   */
  private void startFirstButtonRipple() {
    mFirstButtonRippleAnim = getAnimatorSet(mStartRippleIv, 0L);
    mFirstButtonRippleAnim.playTogether(getAnimatorSet(mStartRippleIvTwo, 2000));
    mFirstButtonRippleAnim.start();
  }

  private void stopFirstButtonRipple() {
    if (mFirstButtonRippleAnim != null) {
      mFirstButtonRippleAnim.cancel();
    }
  }

  /**
   * Each cycle fades the view from 0.5 to 0 alpha and scales it 1.1 times wide and 1.5 times tall
   * over 5000 ms, decelerating, and repeats forever.
   */
  private AnimatorSet getAnimatorSet(View view, long startDelay) {
    AnimatorSet anim = new AnimatorSet();
    ObjectAnimator fadeAnimate =
        ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 0f));
    fadeAnimate.setRepeatCount(ObjectAnimator.INFINITE);
    ObjectAnimator scaleXAnimate =
        ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f));
    scaleXAnimate.setRepeatCount(ObjectAnimator.INFINITE);
    ObjectAnimator scaleYAnimate =
        ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.5f));
    scaleYAnimate.setRepeatCount(ObjectAnimator.INFINITE);

    anim.playTogether(fadeAnimate, scaleXAnimate, scaleYAnimate);
    anim.setInterpolator(new DecelerateInterpolator());
    anim.setStartDelay(startDelay);
    anim.setDuration(5000);
    return anim;
  }

  private void startSecondButtonAnim() {
    // The lightning sweep repeats forever on 6000 ms cycles.
    mLightView.startAnimation(ValueAnimator.INFINITE, 6000);
    mSecondButtonAnim = new AnimatorSet();
    // Breathing pulse: shrinks to 97.5% wide and 95% tall and back every 3000 ms, repeating
    // forever after a 1000 ms delay.
    ObjectAnimator scaleXAnimate =
        ObjectAnimator.ofPropertyValuesHolder(mLightView,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.975f, 1f));
    scaleXAnimate.setRepeatCount(ObjectAnimator.INFINITE);
    ObjectAnimator scaleYAnimate =
        ObjectAnimator.ofPropertyValuesHolder(mLightView,
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.95f, 1f));
    scaleYAnimate.setRepeatCount(ObjectAnimator.INFINITE);
    mSecondButtonAnim.playTogether(scaleXAnimate, scaleYAnimate);
    mSecondButtonAnim.setInterpolator(new AccelerateDecelerateInterpolator());
    mSecondButtonAnim.setDuration(3000);
    mSecondButtonAnim.setStartDelay(1000);
    mSecondButtonAnim.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
      }
    });
    mSecondButtonAnim.start();
    // Posted so the height is measured before it is used. Half the height gives pill-shaped ends;
    // for example, a height of 48 px gives a radius of 24 px.
    mSecondButton.post(() -> mSecondButton.setRadius(mSecondButton.getHeight() * 0.5f));
  }

  /**
   * Stops both button effects; safe to call before the animation was ever started, because
   * mSecondButtonAnim is null-checked.
   */
  private void stopSecondButtonAnim() {
    mLightView.stopAnimation();
    if (mSecondButtonAnim != null) {
      mSecondButtonAnim.cancel();
    }
  }
}
