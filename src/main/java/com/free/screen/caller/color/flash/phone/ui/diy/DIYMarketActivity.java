/*
 * Runs a four-tab market screen (theme, wallpaper, icon pack, mine) in a view pager that the
 * bottom radio group drives, with subclasses choosing the start tab and the tag handed to each
 * page. Fragments talk back through event bus events that turn edit mode on and off, slide the
 * bottom bar on scroll and switch which DIY entry button shows. Between onResume and onPause the
 * activity is the progress listener of three download helper singletons; a finished download is
 * applied as a wallpaper, theme or icon pack. Theme and icon pack applies go out as broadcasts,
 * and the success actions come back through the ThemeReceiverHelper observer added in onCreate,
 * which closes the screen.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.AdTriggerHelper;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.base.BaseFragment;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.DeleteEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.DiyChangeEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.DlClickEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.EditEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LiveWallPaperAnimEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ThemeAndWallpaperRecyclerScrollEvent;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.LiveWallpaperPref;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.WallpaperUtils;
import com.free.screen.caller.color.flash.phone.theme.receiver.ThemeReceiverHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.IconPackHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.ThemeHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.iconpack.IconPackListFragment;
import com.free.screen.caller.color.flash.phone.ui.diy.me.DIYMineFragment;
import com.free.screen.caller.color.flash.phone.ui.diy.me.MineDiyActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.me.MineIconPackFragment;
import com.free.screen.caller.color.flash.phone.ui.diy.me.MineThemeFragment;
import com.free.screen.caller.color.flash.phone.ui.diy.me.MineWallpaperFragment;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.DIYThemeFragment;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.utils.ThemePreviewUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.ThreadUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.wallpaper.DIYWallpaperFragment;
import com.free.screen.caller.color.flash.phone.ui.widget.NumberProgressBar;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.AdStatistics;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.free.screen.caller.color.flash.phone.weather.widget.view.NoScrollViewPager;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.hello.launcher.Utilities;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses supply getTag, which each page fragment receives and which scrollEvent compares with
 * an event's target, so scroll events meant for another screen leave this bottom bar alone.
 */
public abstract class DIYMarketActivity extends BaseActivity
		implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, EditController,
		OnProgressListener, ThemeApplyListener, Observer {

	/**
	 * The TYPE_* values double as view pager page indices: theme 0, wallpaper 1, icon pack 2, mine
	 * 3.
	 */
	public static final int TYPE_THEME = 0;

	public static final int TYPE_WALLPAPER = 1;

	public static final int TYPE_ICON_PACK = 2;

	public static final int TYPE_MINE = 3;

	/**
	 * Last value read from getType; initViewPager and setSelectFragment both refresh it.
	 */
	private int mType;

	public static final String DIY_THEME_ACT = "DIY_THEME_ACT";

	public static final String DIY_WALLPAPER_ACT = "DIY_WALLPAPER_ACT";

	/**
	 * DIY_TYPE_* pick the DIY entry that setDiyType shows: THEME shows the floating button, MINE
	 * shows the image, NONE shows neither.
	 */
	public static final int DIY_TYPE_THEME = 0x1001;

	public static final int DIY_TYPE_MINE = 0x1002;

	public static final int DIY_TYPE_NONE = 0x1003;

	@BindView(R.id.view_pager)
	NoScrollViewPager mViewPager;

	@BindView(R.id.theme_tab_wallpaper_rb)
	RadioButton mWallpaperTab;

	@BindView(R.id.theme_tab_theme_rb)
	RadioButton mThemeTab;

	@BindView(R.id.theme_tab_icon_pack_rb)
	RadioButton mIconPackTab;


	@BindView(R.id.theme_tab_me_rb)
	RadioButton mMeTab;

	@BindView(R.id.bottom_select_rg)
	RadioGroup mSelectGroup;

	@BindView(R.id.theme_diy_float_btn)
	FloatingActionButton mFloatBtn;

	@BindView(R.id.theme_diy_img)
	ImageView mDiyImg;

	@BindView(R.id.theme_list_progress)
	LinearLayout mProgress;

	@BindView(R.id.dialog_live_wallpager_progress)
	View mProgressDialog;

	@BindView(R.id.number_progressbar)
	NumberProgressBar mNumberProgressbar;

	/**
	 * Both animations are shared by the bottom radio group and the edit menu container.
	 */
	private Animation mBottomBarHide;

	private Animation mBottomBarShow;

	/**
	 * Set only when the pager builds the mine page; while it is null, onCheckedChanged skips the
	 * DIY update for the mine tab.
	 */
	private DIYMineFragment mDIYMineFragment;

	private int mDiyType;

	/**
	 * Written only by editEvent; while true, back press ends edit mode instead of leaving, and
	 * scroll events are ignored.
	 */
	private boolean mEditMode;

	@BindView(R.id.tv_remove)
	TextView mTvRemove;

	@BindView(R.id.menu_container)
	View mMenuContainer;

	@NonNull
	protected abstract String getTag();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_theme;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Utilities.createShortCut(this, R.string.common_wallpaper, R.mipmap.ic_wallpapers, "ic_wallpapers");
		super.onCreate(savedInstanceState);
		// Registered after super.onCreate and removed in onDestroy, so update() receives
		// apply-success actions for the whole life of the activity.
		ThemeReceiverHelper.getInstance(this).addObserver(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pauses the downloads held by all three helper singletons before the observer is dropped.
		LiveWallpaperHelper.getInstance().pauseAll();
		ThemeHelper.getInstance().pauseAll();
		IconPackHelper.getInstance().pauseAll();
		ThemeReceiverHelper.getInstance(this).deleteObserver(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initViewPager() {
		mType = getType();
		// Only a theme start tab begins with DIY_TYPE_THEME; the others start at NONE until a tab
		// check or DiyChangeEvent changes it.
		mDiyType = mType == TYPE_THEME ? DIY_TYPE_THEME : DIY_TYPE_NONE;
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				// One fixed page per TYPE_* value.
				return 4;
			}


			@Override
			public Fragment getItem(int position) {
				// Each branch reuses a fragment of that class already held by the fragment manager
				// when findFragment returns one, and otherwise creates a new one with this
				// screen's tag.
				switch (position) {
					case TYPE_WALLPAPER:
						DIYWallpaperFragment wallFrag = findFragment(DIYWallpaperFragment.class);
						return wallFrag == null ? DIYWallpaperFragment.newInstance(getTag()) : wallFrag;
					case TYPE_ICON_PACK:
						IconPackListFragment mIconPackFragment = findFragment(IconPackListFragment.class);
						return mIconPackFragment == null ? IconPackListFragment.newInstance(getTag()) : mIconPackFragment;
					case TYPE_MINE:
						mDIYMineFragment = findFragment(DIYMineFragment.class);
						// Only the mine branch keeps its fragment in a field, because
						// onCheckedChanged needs it for isCurrentTheme.
						return mDIYMineFragment == null ? mDIYMineFragment = DIYMineFragment.newInstance(getTag()) : mDIYMineFragment;
					case TYPE_THEME:
					default:
						DIYThemeFragment themeFragment = findFragment(DIYThemeFragment.class);
						return themeFragment == null ? DIYThemeFragment.newInstance(getTag()) : themeFragment;
				}
			}
		});
	}

	/**
	 * The default of TYPE_THEME opens the theme tab. Subclasses return another TYPE_* value to start on a
	 * different tab.
	 */
	protected int getType() {
		return TYPE_THEME;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Rechecking the tab fires onCheckedChanged and moves the pager; RadioGroup.check does not
		// fire the listener when that button is already checked, so the page stays as it is.
		if (Utils.isNotNull(intent)) {
			setSelectFragment();
		}
	}

	/**
	 * Maps the TYPE_* from getType to its radio button id; any unknown value selects the theme
	 * tab.
	 */
	private void setSelectFragment() {
		mType = getType();
		switch (mType) {
			case TYPE_MINE:
				mSelectGroup.check(R.id.theme_tab_me_rb);
				break;
			case TYPE_WALLPAPER:
				mSelectGroup.check(R.id.theme_tab_wallpaper_rb);
				break;
			case TYPE_ICON_PACK:
				mSelectGroup.check(R.id.theme_tab_icon_pack_rb);
				break;
			case TYPE_THEME:
			default:
				mSelectGroup.check(R.id.theme_tab_theme_rb);
				break;
		}
	}

	@Subscribe
	public void onEvent(DiyChangeEvent event) {
		setDiyType(event.getType(), event.isShow());
	}

	/**
	 * When show is false both entries are hidden whatever the type; for example
	 * setDiyType(DIY_TYPE_MINE, true) shows the image and hides the floating button.
	 */
	public void setDiyType(int type, boolean show) {
		mDiyType = type;
		if (!show) {
			mFloatBtn.setVisibility(View.GONE);
			mDiyImg.setVisibility(View.GONE);
		} else {
			mDiyImg.setVisibility(type == DIY_TYPE_MINE ? View.VISIBLE : View.GONE);
			mFloatBtn.setVisibility(type == DIY_TYPE_THEME ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void initView() {
		mViewPager.setScroll(true);
		// A limit of 4 is more than the three other pages, so no page is ever torn down while
		// swiping between tabs.
		mViewPager.setOffscreenPageLimit(4);
		// The listener is set before setSelectFragment so the first check runs onCheckedChanged,
		// which selects the page and the DIY state.
		mSelectGroup.setOnCheckedChangeListener(this);
		setSelectFragment();
		setRadioGroupIconSize(R.drawable.theme_tab_wallpaper_selector, mWallpaperTab);
		setRadioGroupIconSize(R.drawable.theme_tab_theme_selector, mThemeTab);
		setRadioGroupIconSize(R.drawable.theme_tab_iconpack_selector, mIconPackTab);
		setRadioGroupIconSize(R.drawable.theme_tab_me_selector, mMeTab);
		mBottomBarHide = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
		mBottomBarShow = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
		mDiyImg.setOnClickListener(this);
		mFloatBtn.setOnClickListener(this);

		// An ad chance is logged on every open; a failure event is logged when theme ads are off
		// or when preload returns false.
		AdStatistics.sendInterAdChanceEvent("themewallpaper_page", 100);
		if (AdTriggerHelper.get().isThemeAdEnable()) {
			if (!InterstitialController21.get().preload(getApplicationContext(), R.array.common_interstitial, new BaseAdsListener.AdsListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// The interstitial is shown as soon as it loads, and the shown count and show
					// event are recorded then.
					InterstitialController21.get().show(R.array.common_interstitial);
					AdTriggerHelper.get().addShowThemeAdCount();
					AdStatistics.sendInterAdChanceShowEvent("themewallpaper_page");
				}
			}, 100)) {
				AdStatistics.sendInterAdChanceFailedEvent("themewallpaper_page", 100);
			}
		} else {
			AdStatistics.sendInterAdChanceFailedEvent("themewallpaper_page", 100);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each helper holds one progress listener; it is claimed here and cleared in onPause, so a
		// paused screen gets no progress callbacks.
		LiveWallpaperHelper.getInstance().setProgressListener(this);
		ThemeHelper.getInstance().setProgressListener(this);
		IconPackHelper.getInstance().setProgressListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LiveWallpaperHelper.getInstance().setProgressListener(null);
		ThemeHelper.getInstance().setProgressListener(null);
		IconPackHelper.getInstance().setProgressListener(null);
	}

	@Override
	public void onBackPressedSupport() {
		if (mEditMode) {
			// editEvent receives this event, restores the bottom bar and hides the menu; the
			// screen stays open.
			BusUtils.post(new EditEvent(false));
		} else {
			super.onBackPressedSupport();
		}
	}

	@Subscribe
	public void onEvent(LiveWallPaperAnimEvent event) {
		// The toast shows only while the 3D wallpaper guide preference is false.
		if (!LauncherPrefHelper.isShowWallPaper3DGuide()) {
			WallpaperUtils.showLiveWallpaperToast(LauncherApplication.getContext(), event);
		}

	}

	@Subscribe
	public void onEvent(DlClickEvent event) {
		// A download click takes back the live wallpaper helper's listener slot, which another
		// listener may have held.
		LiveWallpaperHelper.getInstance().setProgressListener(this);
	}

	@Subscribe
	public void scrollEvent(ThemeAndWallpaperRecyclerScrollEvent event) {
		if (mEditMode) {
			return;
		}
		// Events aimed at another screen's tag are dropped.
		if (!Utils.isEquals(event.target, getTag())) {
			return;
		}
		// Visibility is checked before each change so the slide animation plays only when the bar
		// actually appears or disappears.
		if (event.isUpScroll) {
			if (mSelectGroup.getVisibility() == View.VISIBLE) {
				mSelectGroup.setVisibility(View.GONE);
				mSelectGroup.startAnimation(mBottomBarHide);
			}
		} else {
			if (mSelectGroup.getVisibility() == View.GONE) {
				mSelectGroup.setVisibility(View.VISIBLE);
				mSelectGroup.startAnimation(mBottomBarShow);
			}
		}
	}

	@Subscribe
	public void editEvent(EditEvent event) {
		mEditMode = event.isEdit;
		// Edit mode swaps the bottom tabs for the menu container holding the cancel and remove
		// actions.
		if (mEditMode) {
			if (mSelectGroup.getVisibility() == View.VISIBLE) {
				mSelectGroup.setVisibility(View.GONE);
				mSelectGroup.startAnimation(mBottomBarHide);
			}
			if (mMenuContainer.getVisibility() == View.GONE) {
				mMenuContainer.setVisibility(View.VISIBLE);
				mMenuContainer.startAnimation(mBottomBarShow);
			}
		} else {
			if (mSelectGroup.getVisibility() == View.GONE) {
				mSelectGroup.setVisibility(View.VISIBLE);
				mSelectGroup.startAnimation(mBottomBarShow);
			}
			if (mMenuContainer.getVisibility() == View.VISIBLE) {
				mMenuContainer.setVisibility(View.GONE);
				mMenuContainer.startAnimation(mBottomBarHide);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.theme_tab_me_rb:
				mViewPager.setCurrentItem(TYPE_MINE);
				// The DIY image shows on the mine tab only when the mine fragment reports
				// isCurrentTheme; otherwise both entries are hidden.
				if (mDIYMineFragment != null) {
					boolean currentTheme = mDIYMineFragment.isCurrentTheme();
					setDiyType(currentTheme ? DIY_TYPE_MINE : DIY_TYPE_NONE, currentTheme);
				}
				break;
			case R.id.theme_tab_wallpaper_rb:
				mViewPager.setCurrentItem(TYPE_WALLPAPER);
				setDiyType(DIY_TYPE_NONE, false);
				break;
			case R.id.theme_tab_icon_pack_rb:
				mViewPager.setCurrentItem(TYPE_ICON_PACK);
				setDiyType(DIY_TYPE_NONE, false);
				break;
			case R.id.theme_tab_theme_rb:
				mViewPager.setCurrentItem(TYPE_THEME);
				// The theme tab always shows the floating DIY button and logs a page show.
				setDiyType(DIY_TYPE_THEME, true);
				CommonStatistics.sendEvent("theme_page_show");
				break;
			default:
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This request and result pair reports success and closes the screen. The live wallpaper
		// branch below reports success; handLiveWallpaperResult closes the screen 150 ms later.
		if (requestCode == WallpaperUtils.REQUEST_CODE_WALLPAPER_PREVIEW && resultCode == WallpaperUtils.RESULT_CODE_FINISH) {
			ThemeReceiverHelper.sendApplyWallpaperSuccessBroadcast(this);
			finish();
		} else if (WallpaperUtils.handLiveWallpaperResult(this, requestCode, resultCode)) {
			final String gesturePkg = LauncherPrefHelper.getString("PREF_KEY_GESTURE_WALLPAPER_CLICK_PKG", "");
			final int type = LiveWallpaperPref.getCurrentLiveWallpaperType(this);
			// Only gesture-driven live wallpaper types are reported
			if (type == WallpaperModel.WALLPAPER_TYPE_GESTURE || type == WallpaperModel.WALLPAPER_TYPE_GRAVITY || type == WallpaperModel.WALLPAPER_TYPE_CUT) {
				CommonStatistics.sendEvent("live_gesture_wallpaper_suc" + gesturePkg);
			}
			ThemeReceiverHelper.sendApplyWallpaperSuccessBroadcast(this);
		}
	}

	private void setRadioGroupIconSize(int type, RadioButton btn) {
		// Each tab icon is sized to a 30 dp square; setCompoundDrawables uses the bounds as set,
		// with the icon above the label.
		Drawable wallpaper = getResources().getDrawable(type);
		int width = (int) ResourceUtils.dp2PX(30.0F);
		wallpaper.setBounds(0, 0, width, width);
		btn.setCompoundDrawables(null, wallpaper, null, null);
	}

	@Override
	public void update(Observable observable, Object arg) {
		// Only String actions from ThemeReceiverHelper are handled; each of the two success
		// actions closes the screen and posts its own bus notification.
		if ((observable instanceof ThemeReceiverHelper) && (arg instanceof String)) {
			String action = (String) arg;
			if ("home.emoji.themes.wallpapers.funny.apply.theme.success".equals(action)) {
				// Any still-pending run of the same runnable is removed before it is queued again.
				ThreadUtils.removeCallbacks(mRunnable);
				ThreadUtils.runOnUiThread(mRunnable);
			} else if ("home.emoji.themes.wallpapers.funny.apply.iconpack.success".equals(action)) {
				ThreadUtils.removeCallbacks(mIconPackRunnable);
				ThreadUtils.runOnUiThread(mIconPackRunnable);
			}
		}
	}

	/**
	 * Kept as fields so removeCallbacks can match the same instance each time.
	 */
	private Runnable mRunnable = () -> {
		finish();
		BusUtils.post("EVENT_THEME_APPLY_NOTIFY");
	};

	private Runnable mIconPackRunnable = () -> {
		finish();
		BusUtils.post("EVENT_ICONPACK_APPLY_NOTIFY");
	};

	@Override
	public void onThemeApply(@NonNull ThemeModel model) {
		// Nothing here hides the progress; it stays until the success action closes the screen.
		mProgress.setVisibility(View.VISIBLE);
		// A fromType of TYPE_LOCAL applies the default theme instead of a package.
		if (model.getFromType() == ThemeModel.TYPE_LOCAL) {
			ThreadUtils.runOnUiThread(() -> ThemePreviewUtils.sendApplyDefThemeBroadcast(getApplicationContext()));
		} else {
			ThreadUtils.runOnUiThread(() -> ThemePreviewUtils.sendApplyThemeBroadcast(
					getApplicationContext(), model.getPackageName(), getResources().getString(R.string.app_name))
			);
		}
	}

	@Override
	public void onIconPackApply(@NonNull IconPackModel model) {
		mProgress.setVisibility(View.VISIBLE);
		// A fromType of -1 applies the default icon pack instead of a package.
		if (model.getFromType() == -1) {
			ThreadUtils.runOnUiThread(() -> ThemePreviewUtils.sendApplyDefIconPackBroadcast(getApplicationContext()));
		} else {
			ThreadUtils.runOnUiThread(() -> ThemePreviewUtils.sendApplyIconPackBroadcast(
					getApplicationContext(), model.getPackageName(), getResources().getString(R.string.app_name))
			);
		}
	}

	@OnClick(R.id.tv_cancel)
	public void cancelEdit(View view) {
		// Cancel goes through back handling rather than posting EditEvent itself.
		onBackPressed();
	}

	@OnClick(R.id.tv_remove)
	public void deleteEdit(View view) {
		// Fragments in edit mode receive this event and act on their selected items.
		BusUtils.post(new DeleteEvent());
	}

	@Override
	public void onSelectChanged(int count) {
		// A count of 3 shows the remove label followed by "(3)", zero shows "(0)", and a negative
		// count shows the plain label.
		if (count >= 0) {
			mTvRemove.setText(getString(R.string.remove_dialog_remove) + "(" + count + ")");
		} else {
			mTvRemove.setText(R.string.remove_dialog_remove);
		}
	}

	@Override
	public void onEditComplete() {
		BusUtils.post(new EditEvent(false));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.theme_diy_img) {
			startActivity(new Intent(this, MineDiyActivity.class));
		} else if (v.getId() == R.id.theme_diy_float_btn) {
			startActivity(new Intent(this, ThemeDiyActivity.class));
		}
	}

	@Override
	public void onProgressUpdate(String url, int progress) {
		// A single bar shows progress whatever the url.
		mNumberProgressbar.setProgress(progress);
	}

	@Override
	public void onProgressComplete(Serializable data) {
		// Resets the bar and hides the dialog, then acts on the payload type: a wallpaper is set
		// live and a theme or icon pack is applied. The matching mine list is then refreshed. Any
		// other payload only closes the dialog.
		mNumberProgressbar.setProgress(0.0F);
		mProgressDialog.setVisibility(View.GONE);
		if (data instanceof WallpaperModel) {
			WallpaperUtils.setLiveWallpaper(this, ((WallpaperModel) data).getImgUrl());
			updateLocalData(MineWallpaperFragment.class);
		} else if (data instanceof ThemeModel) {
			onThemeApply((ThemeModel) data);
			updateLocalData(MineThemeFragment.class);
		} else if (data instanceof IconPackModel) {
			onIconPackApply((IconPackModel) data);
			updateLocalData(MineIconPackFragment.class);
		}
	}

	@Override
	public void onProgressError(String url) {
		// A failed download only resets and hides the dialog; nothing is applied.
		mNumberProgressbar.setProgress(0.0F);
		mProgressDialog.setVisibility(View.GONE);
	}

	@OnClick(R.id.dialog_live_wallpager_close)
	public void onDialogCloseClick() {
		closeDialog();
	}

	/**
	 * Returns true only when it hid a visible dialog, so a caller can tell whether the dialog took
	 * the action; the live wallpaper download is paused only while one is running.
	 */
	public boolean closeDialog() {
		if (mProgressDialog != null && mProgressDialog.getVisibility() == View.VISIBLE) {
			if (LiveWallpaperHelper.getInstance().isInDownloading()) {
				LiveWallpaperHelper.getInstance().pauseAll();
			}
			ThemeHelper.getInstance().pauseAll();
			mNumberProgressbar.setProgress(0.0F);
			mProgressDialog.setVisibility(View.GONE);
			return true;
		} else {
			return false;
		}
	}

	public void showDownloadDialog() {
		// A dialog that shared the helpers' one listener slot (the daily recommendation) clears it on close.
		ThemeHelper.getInstance().setProgressListener(this);
		IconPackHelper.getInstance().setProgressListener(this);
		// The bar is reset to zero before the dialog opens so it does not show an old value.
		mNumberProgressbar.setProgress(0.0F);
		mProgressDialog.setVisibility(View.VISIBLE);
	}

	private void updateLocalData(Class<? extends BaseFragment> className) {
		// Looks the fragment up again instead of using the cached field, and refreshes it only
		// while it is added.
		DIYMineFragment mDIYMineFragment = findFragment(DIYMineFragment.class);
		if (mDIYMineFragment != null && mDIYMineFragment.isAdded()) {
			mDIYMineFragment.updateLocalData(className);
		}
	}
}
