/*
 * Lets the user turn the desktop search features on or off and pick one of three search engines,
 * saving each choice and posting it on the app's event bus. initData loads the stored flags into
 * the five switches, and initView attaches this activity as their change listener and restores the
 * engine checkmark. onCheckedChanged then writes each flip to preferences and posts a matching
 * event. Tapping a whole row goes through OnClick, which only flips the switch, so saving and
 * posting for the five flags happen only in onCheckedChanged. The engine choice goes straight
 * through switchSearchEngine instead, which updates the three checkmark icons, stores the index
 * and posts its own event.
 */
package com.free.screen.caller.color.flash.phone.search;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class DesktopSearchSettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * The five switches hold the current flags; a switch's checked state is the value written to
     * preferences whenever it changes.
     */
    @BindView(R.id.search_setting_widget)
    SwitchCompat mSearchWidget;
    @BindView(R.id.search_setting_words)
    SwitchCompat mSearchWords;
    @BindView(R.id.search_setting_apps)
    SwitchCompat mSearchApps;
    @BindView(R.id.search_setting_history)
    SwitchCompat mSearchHistory;
    @BindView(R.id.search_setting_suggestions)
    SwitchCompat mSearchSuggestions;
    /**
     * Row containers around the switches; a tap anywhere on a row reaches OnClick and flips the
     * matching switch.
     */
    @BindView(R.id.fl_search_setting_history)
    LinearLayout flSearchHistory;
    @BindView(R.id.fl_search_setting_suggestions)
    LinearLayout flSearchSuggestions;

    @BindView(R.id.fl_search_setting_widget)
    LinearLayout flSearchWidget;
    @BindView(R.id.fl_search_setting_words)
    LinearLayout flSearchWords;
    @BindView(R.id.fl_search_setting_apps)
    FrameLayout flSearchApps;

    /**
     * 0: Ask
     * 1: Google
     * 2: Yahoo
     */
    @BindView(R.id.iv_search_engine_ask)
    ImageView mSearchAskIv;
    @BindView(R.id.iv_search_engine_google)
    ImageView mSearchGoogleIv;
    @BindView(R.id.iv_search_engine_yahoo)
    ImageView mSearchYahooIv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_desktop_search_settings;
    }

    @Override
    protected void initData() {
        // The widget flag is read from LauncherPrefHelper, one of the two stores onCheckedChanged
        // writes it to. If initView has already attached the listeners, each setChecked here that
        // changes state also runs onCheckedChanged and posts that setting's event again.
        mSearchWidget.setChecked(LauncherPrefHelper.checkShowLauncherSearch());
        mSearchWords.setChecked(DevicePrefHelper.isSearchShowTrendingWords());
        mSearchApps.setChecked(DevicePrefHelper.isSearchApps());
        mSearchHistory.setChecked(DevicePrefHelper.isSearchShowHistory());
        mSearchSuggestions.setChecked(DevicePrefHelper.isSearchShowSuggestions());
        //search setting页展示统计
        CommonStatistics.sendEvent("search_setting_page_show");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        setupToolbar(mToolbar);

        mSearchWidget.setOnCheckedChangeListener(this);
        mSearchWords.setOnCheckedChangeListener(this);
        mSearchApps.setOnCheckedChangeListener(this);
        mSearchHistory.setOnCheckedChangeListener(this);
        mSearchSuggestions.setOnCheckedChangeListener(this);
        // Restoring the stored engine also writes the same index back and posts
        // EVENT_SWITCH_SEARCH_ENGINE each time this screen builds its views.
        switchSearchEngine(DevicePrefHelper.getSearchEngine());
    }

    /**
     * Installs the toolbar as the action bar when one was bound, then shows the up arrow on
     * whatever action bar the activity has; a null toolbar leaves any existing action bar in
     * place.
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


    @OnClick({R.id.fl_search_setting_widget, R.id.fl_search_setting_words, R.id.fl_search_setting_apps,
            R.id.fl_search_setting_history, R.id.fl_search_setting_suggestions,
            R.id.layout_search_engine_ask, R.id.layout_search_engine_google, R.id.layout_search_engine_yahoo})
    public void OnClick(View view) {
        // Row taps flip their switch rather than writing preferences themselves; setChecked with a
        // new value fires onCheckedChanged, which does the saving and posting. Engine rows pass a
        // fixed index: 0 for Ask, 1 for Google, 2 for Yahoo.
        switch (view.getId()) {
            case R.id.fl_search_setting_widget:
                // Same as setChecked(!isChecked()); the other four rows repeat this pattern.
                if (mSearchWidget.isChecked()) {
                    mSearchWidget.setChecked(false);
                } else {
                    mSearchWidget.setChecked(true);
                }
                break;
            case R.id.fl_search_setting_words:
                if (mSearchWords.isChecked()) {
                    mSearchWords.setChecked(false);
                } else {
                    mSearchWords.setChecked(true);
                }
                break;
            case R.id.fl_search_setting_apps:
                if (mSearchApps.isChecked()) {
                    mSearchApps.setChecked(false);
                } else {
                    mSearchApps.setChecked(true);
                }
                break;
            case R.id.fl_search_setting_history:
                if (mSearchHistory.isChecked()) {
                    mSearchHistory.setChecked(false);
                } else {
                    mSearchHistory.setChecked(true);
                }
                break;
            case R.id.fl_search_setting_suggestions:
                if (mSearchSuggestions.isChecked()) {
                    mSearchSuggestions.setChecked(false);
                } else {
                    mSearchSuggestions.setChecked(true);
                }
                break;
            case R.id.layout_search_engine_ask:
                switchSearchEngine(0);
                break;
            case R.id.layout_search_engine_google:
                switchSearchEngine(1);
                break;
            case R.id.layout_search_engine_yahoo:
                switchSearchEngine(2);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on the switch's view id; only the five switches registered in initView reach
        // here, and any other id falls into the empty default.
        switch (buttonView.getId()) {
            case R.id.search_setting_widget:
                // The widget flag is stored in both preference helpers, and initData reads it back
                // from LauncherPrefHelper.
                DevicePrefHelper.putSearcWidget(isChecked);
                LauncherPrefHelper.putCheckShowLauncherSearch(isChecked);
                BusUtils.post("EVENT_SEARCH_WIDGET");
                break;
            case R.id.search_setting_words:
                DevicePrefHelper.putSearchShowTrendingWords(isChecked);
                BusUtils.post("EVENT_SEARCH_SHOW_TRENDING_WORDS");
                break;
            case R.id.search_setting_apps:
                DevicePrefHelper.putSearchApps(isChecked);
                BusUtils.post("EVENT_SEARCH_APPS");
                break;
            case R.id.search_setting_history:
                DevicePrefHelper.putSearchShowHistory(isChecked);
                BusUtils.post("EVENT_SEARCH_SHOW_HISTORY");
                break;
            case R.id.search_setting_suggestions:
                DevicePrefHelper.putSearchShowSuggestions(isChecked);
                BusUtils.post("EVENT_SEARCH_SHOW_SUGGESTIONS");
                break;
            default:
                break;
        }
    }

    /**
     * 0: Ask
     * 1: Google
     * 2: Yahoo
     */
    private void switchSearchEngine(int index) {
        // Exactly one of the three checkmark icons ends up VISIBLE. The others become INVISIBLE,
        // so they keep their layout space. An index outside 0 to 2 takes the default and shows the
        // Ask checkmark, but the index is still stored unchanged below: a stored 5 shows Ask's
        // checkmark and saves 5 again.
        switch (index) {
            case 0:
                mSearchAskIv.setVisibility(View.VISIBLE);
                mSearchGoogleIv.setVisibility(View.INVISIBLE);
                mSearchYahooIv.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mSearchAskIv.setVisibility(View.INVISIBLE);
                mSearchGoogleIv.setVisibility(View.VISIBLE);
                mSearchYahooIv.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mSearchAskIv.setVisibility(View.INVISIBLE);
                mSearchGoogleIv.setVisibility(View.INVISIBLE);
                mSearchYahooIv.setVisibility(View.VISIBLE);
                break;
            default:
                mSearchAskIv.setVisibility(View.VISIBLE);
                mSearchGoogleIv.setVisibility(View.INVISIBLE);
                mSearchYahooIv.setVisibility(View.INVISIBLE);
                break;
        }
        // Storing and posting happen on every call, including the one from initView that only
        // restores the current choice.
        DevicePrefHelper.putSearchEngine(index);
        BusUtils.post("EVENT_SWITCH_SEARCH_ENGINE");
    }
}
