/*
 * Settings screen for launcher appearance. initData caches current pref values, and initView sets
 * each switch from prefs before attaching listeners, so the first setChecked calls save nothing.
 * Charging, locker and folder-preview switches save at once in onCheckedChanged, while the
 * launcher-round and icon-text switches are written only in onStop when they differ from the
 * cached values. The grid choice goes through DesktopLayoutDialog: an item click posts a string
 * event that onReceive uses to refresh the label, the dismiss listener saves the choice, and
 * onStop updates the launcher's device profile when it changed.
 */
package com.free.screen.caller.color.flash.phone.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.LauncherAppState;
import com.hello.launcher.Utilities;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Desc  : 外观
 */
public class AppearanceActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.switch_exterior_font)
	SwitchCompat mIconTextSwitch;
	@BindView(R.id.switch_launcher_round)
	SwitchCompat mLauncherRoundSwitch;
	@BindView(R.id.tv_appearance_launcher_layout)
	TextView mLauncherLayoutType;
	/**
	 * Launcher-round value as last loaded or saved; onStop compares the switch against it to
	 * decide whether to write.
	 */
	private boolean isShowLauncherRound;
	/**
	 * Icon-text value as last loaded or saved, used the same way in onStop.
	 */
	private boolean isCurrShowDockLabel;
	/**
	 * Grid type as last seen, e.g. "4 x 5"; onStop compares it to the dialog's checked type.
	 */
	private String mCurrDeskLayout;
	/**
	 * Created once in initView and reused for every show, so its adapter keeps the last chosen
	 * type.
	 */
	private DesktopLayoutDialog mDesktopLayoutDialog;
	private boolean isBack = true;
	@BindView(R.id.switch_folder_preview)
	SwitchCompat mFolderPreviewSwitch;
	/**
	 * Cached folder-preview state; the pref itself is written in onCheckedChanged, so onStop only
	 * resyncs this field.
	 */
	private boolean isUseNinePreview;
	@BindView(R.id.switch_locker)
	SwitchCompat mLockerSwitch;
	@BindView(R.id.tv_folder_preview)
	TextView mFolderPreviewTv;
	@BindView(R.id.switch_charging)
	SwitchCompat mCharging;

	private ArrayList<ThemeModel> themeModels = new ArrayList<>();
	private boolean isOpenIconEffect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Utilities.createShortCut(AppearanceActivity.this, R.string.title_appearance_settings, R.mipmap.ic_desktopsetting, "ic_desktopsetting");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		isShowLauncherRound = LauncherPrefHelper.checkLauncherRound();
		isCurrShowDockLabel = LauncherPrefHelper.getShowBottomBarAppName();
		mCurrDeskLayout = LauncherPrefHelper.getTypeDeskTopLayoutType();
		isUseNinePreview = LauncherPrefHelper.useNineFolderPreview();
		isOpenIconEffect = LauncherPrefHelper.isOpenAppIconEffect();
		// Clearing first keeps a repeated initData from duplicating themes.
		themeModels.clear();
		themeModels.addAll(ThemeManager.getLocalThemes(false));
	}

	@Override
	protected void initView() {
		setupToolbar(mToolbar);
		boolean showBottomBarAppName = LauncherPrefHelper.getShowBottomBarAppName();
		// The listener is attached after setChecked so the initial state does not reach
		// onCheckedChanged.
		mIconTextSwitch.setChecked(showBottomBarAppName);
		mIconTextSwitch.setOnCheckedChangeListener(this);
		boolean checkLauncherRound = LauncherPrefHelper.checkLauncherRound();
		mLauncherRoundSwitch.setChecked(checkLauncherRound);
		mLauncherRoundSwitch.setOnCheckedChangeListener(this);
		final String typeDeskTopLayoutType = LauncherPrefHelper.getTypeDeskTopLayoutType();
		mLauncherLayoutType.setText(typeDeskTopLayoutType);

		mDesktopLayoutDialog = DesktopLayoutDialog.create(getSupportFragmentManager());
		mDesktopLayoutDialog.setCancelOnTouchOutside(false);

		mFolderPreviewSwitch.setChecked(isUseNinePreview);
		mLockerSwitch.setChecked(LauncherPrefHelper.isLockerOpen());
		mCharging.setChecked(LauncherPrefHelper.isChargingOpen());
		// The hint text is shown only while the nine-folder preview is on; onCheckedChanged
		// applies the same rule on each toggle.
		if (isUseNinePreview) {
			mFolderPreviewTv.setVisibility(View.VISIBLE);
		} else {
			mFolderPreviewTv.setVisibility(View.GONE);
		}
		mFolderPreviewSwitch.setOnCheckedChangeListener(this);
		mLockerSwitch.setOnCheckedChangeListener(this);
		mCharging.setOnCheckedChangeListener(this);
	}

	@Override
	protected void initListener() {

	}

	/**
	 * The toolbar becomes the action bar only when present; the up arrow is enabled on whatever
	 * action bar results.
	 */
	protected void setupToolbar(Toolbar toolbar) {
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The negated cache equals the switch exactly when they differ: cached false with the
		// switch on gives true == true, so true is saved and cached. Toggling on and back off
		// before leaving writes nothing.
		if (!isShowLauncherRound == mLauncherRoundSwitch.isChecked()) {
			LauncherPrefHelper.putLauncherRound(mLauncherRoundSwitch.isChecked());
			isShowLauncherRound = mLauncherRoundSwitch.isChecked();
		}
		if (!isCurrShowDockLabel == mIconTextSwitch.isChecked()) {
			LauncherPrefHelper.putShowBottomBarAppName(mIconTextSwitch.isChecked());
			isCurrShowDockLabel = mIconTextSwitch.isChecked();
		}
		// getCheckType falls back to the stored pref while the dialog's adapter does not exist, so
		// a never-opened dialog triggers no update. The pref was already saved on dismiss; this
		// step only refreshes the launcher's grid profile.
		if (!mCurrDeskLayout.equals(mDesktopLayoutDialog.getCheckType())) {
			mCurrDeskLayout = mDesktopLayoutDialog.getCheckType();
			// 刷新桌面网格配置
			LauncherAppState.getInstance(getApplicationContext()).updateInvariantDeviceProfile(true);
		}
		// The pref was saved when the switch changed; only the cache is brought in line here.
		if (isUseNinePreview != mFolderPreviewSwitch.isChecked()) {
			isUseNinePreview = mFolderPreviewSwitch.isChecked();
		}
	}


	@Override
	public void finish() {
		super.finish();
	}

	@OnClick({R.id.layout_locker, R.id.layout_charging, R.id.layout_folder_preview, R.id.layout_launcher_round, R.id.layout_exterior_lens, R.id.layout_exterior_layout, R.id.layout_exterior_font})
	public void onClick(View view) {
		// Row taps flip the matching switch, so any saving runs through onCheckedChanged; the
		// round and icon-text switches are saved later in onStop.
		switch (view.getId()) {
			case R.id.layout_exterior_lens:
				startActivity(new Intent(AppearanceActivity.this, IconAndFontActivity.class));
				break;
			case R.id.layout_locker:
				mLockerSwitch.setChecked(!mLockerSwitch.isChecked());
				break;
			case R.id.layout_charging:
				mCharging.setChecked(!mCharging.isChecked());
				break;
			case R.id.layout_folder_preview:
				mFolderPreviewSwitch.setChecked(!mFolderPreviewSwitch.isChecked());
				break;
			case R.id.layout_launcher_round:
				mLauncherRoundSwitch.setChecked(!mLauncherRoundSwitch.isChecked());
				break;
			case R.id.layout_exterior_layout:
				// The dismiss listener is set before each show and writes whatever type the dialog
				// has checked when it closes.
				mDesktopLayoutDialog.setOnDisMissListener(dialog -> LauncherPrefHelper.putDeskTopLayoutType(mDesktopLayoutDialog.getCheckType()));
				mDesktopLayoutDialog.show();
				CommonStatistics.sendEvent("desktopgrid_click");
				break;
			case R.id.layout_exterior_font:
				mIconTextSwitch.setChecked(!mIconTextSwitch.isChecked());
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only these three switches save immediately; the round and icon-text switches fall to
		// default and are handled in onStop.
		switch (buttonView.getId()) {
			case R.id.switch_charging:
				LauncherPrefHelper.setChargingOpen(isChecked);
				// The clicked flag is set on every change, whether the switch turns on or off.
				LauncherPrefHelper.setChargingClicked();
				break;
			case R.id.switch_folder_preview:
				LauncherPrefHelper.putNineFolderPreview(isChecked);
				if (isChecked) {
					mFolderPreviewTv.setVisibility(View.VISIBLE);
				} else {
					mFolderPreviewTv.setVisibility(View.GONE);
				}
				break;
			case R.id.switch_locker:
				LauncherPrefHelper.setLockerOpen(isChecked);
				break;
			default:
				break;
		}
	}

	/**
	 * Receives String events; only the refresh event posted by DesktopLayoutDialog updates the
	 * label with the newly checked type.
	 */
	@Subscribe
	public void onReceive(String event) {
		if (Utils.isEquals(event, "EVENT_REFRESH_APPEARANCE_ACTIVITY"))
			mLauncherLayoutType.setText(mDesktopLayoutDialog.getCheckType());
	}

	@Override
	public void onBackPressedSupport() {
		// Back reaches the base handling only while isBack is true.
		if (isBack) {
			super.onBackPressedSupport();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_appearance;
	}
}
