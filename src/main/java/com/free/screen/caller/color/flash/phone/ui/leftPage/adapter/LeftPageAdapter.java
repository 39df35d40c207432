/*
 * Builds the launcher's scrollable left page, one row per LeftPageItem type, each inflated from
 * its own layout and bound in bindPageItem. Themes, recent apps and notes live in lists owned by
 * this adapter; setShowThemes, setApps and setNotes refill those lists in place and then rebind
 * only the matching row, found by getTypeIndex. Rebinding a row builds a fresh inner adapter over
 * the shared list. Taps either go to the host through child click listeners, post bus events, or
 * start screens through the Launcher. The date row is redrawn by notifyTimeChange only when its
 * text would change.
 */
package com.free.screen.caller.color.flash.phone.ui.leftPage.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvofen.call.colorphone.callerscreen.flash.eventbus.BusUtils;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.FeaturedThemeAdapter;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.FeaturedThemeClick;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LeftPageThemeRefresh;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.TimeUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYMarketActivity;
import com.free.screen.caller.color.flash.phone.ui.leftPage.LeftPageEditActivity;
import com.free.screen.caller.color.flash.phone.ui.leftPage.model.LeftPageItem;
import com.free.screen.caller.color.flash.phone.ui.leftPage.model.NotePageItem;
import com.free.screen.caller.color.flash.phone.ui.widget.LeftPageDailyWallpaper;
import com.free.screen.caller.color.flash.phone.ui.widget.LeftPageNews;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.AppInfo;
import com.hello.launcher.Launcher;
import com.hello.launcher.Workspace;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pocket.notes.reminders.notebook.memo.activity.MainActivity;

public class LeftPageAdapter extends BaseMultiItemQuickAdapter<LeftPageItem, BaseViewHolder> {
    /**
     * Themes shown in the theme grid; refilled by setShowThemes and padded with three empty models
     * when empty at bind time.
     */
    private List<ThemeModel> mShowThemes = new ArrayList<>();
    /**
     * Recently used apps for the horizontal apps row; the apps click handler indexes into this
     * list by position.
     */
    private List<AppInfo> mApps = new ArrayList<>();
    /**
     * Note rows for the note list, shared with each NoteAdapter built on bind; the note click
     * handler reads from it by position.
     */
    private List<NotePageItem> mNoteItems = new ArrayList<>();
    /**
     * Set by showThemeError; when true the theme row shows its error view instead of its content.
     */
    private boolean showThemeError;
    /**
     * Date text from the last bind of the date row, which notifyTimeChange compares against to
     * skip needless redraws.
     */
    private String mDataString;

    @Override
    protected void convert(BaseViewHolder helper, LeftPageItem item) {
        bindPageItem(helper, item);
    }

    /**
     * Registers a layout for every left-page row type, so the base multi-item adapter can pick the
     * layout from each item's getItemType.
     */
    public LeftPageAdapter(List data) {
        super(data);
        addItemType(LeftPageItem.TYPE_HEADER, R.layout.left_page_header);
        addItemType(LeftPageItem.TYPE_PERFORMANCE, R.layout.left_page_performance);
        addItemType(LeftPageItem.TYPE_FEATURE, R.layout.left_page_feature);
        addItemType(LeftPageItem.TYPE_THEME, R.layout.left_page_theme);
        addItemType(LeftPageItem.TYPE_APPS, R.layout.left_page_apps);
        addItemType(LeftPageItem.TYPE_WEATHER, R.layout.left_page_weather);
        addItemType(LeftPageItem.TYPE_CALENDAR, R.layout.left_page_calendar);
        addItemType(LeftPageItem.TYPE_NOTE, R.layout.left_page_note);
        addItemType(LeftPageItem.TYPE_NEWS, R.layout.left_page_news);
        addItemType(LeftPageItem.TYPE_DATE, R.layout.left_page_item_date);
        addItemType(LeftPageItem.TYPE_DAILY_WALLPAPER, R.layout.left_page_daily_wallpaper);
    }

    /**
     * Binds one row by its type; types with no branch, such as the header and weather rows, only
     * get their inflated layout. Inner RecyclerViews get a new layout manager and adapter on every
     * bind, so a rebind after a data change shows the current list.
     */
    protected void bindPageItem(BaseViewHolder helper, final LeftPageItem item) {
        if (item.getItemType() == LeftPageItem.TYPE_PERFORMANCE) {
            // Taps on these buttons are routed to the adapter's item-child click listener, so the
            // action is handled by whoever registers that listener, not here.
            helper.addOnClickListener(R.id.performance_clean);
            helper.addOnClickListener(R.id.performance_battery);
            helper.addOnClickListener(R.id.performance_boost);
            helper.addOnClickListener(R.id.performance_cpu);
        } else if (item.getItemType() == LeftPageItem.TYPE_FEATURE) {
            helper.addOnClickListener(R.id.feature_emoji);
            helper.addOnClickListener(R.id.feature_game);
            helper.addOnClickListener(R.id.feature_color_phone);
            helper.addOnClickListener(R.id.feature_wallpapers);
        } else if (item.getItemType() == LeftPageItem.TYPE_THEME) {
            RecyclerView recyclerView = helper.getView(R.id.theme_recycler);
            // Three themes per row.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

            // Empty placeholder themes until real ones are loaded
            if (mShowThemes.isEmpty()) {
                mShowThemes.add(new ThemeModel());
                mShowThemes.add(new ThemeModel());
                mShowThemes.add(new ThemeModel());
            }
            // The adapter gets the mShowThemes list itself, so setShowThemes refilling it and
            // rebinding this row is what updates the grid.
            FeaturedThemeAdapter themeAdapter = new FeaturedThemeAdapter(R.layout.featured_theme_item,
                    mShowThemes);
            recyclerView.setAdapter(themeAdapter);

            themeAdapter.setOnItemClickListener((adapter1, view, position) -> {
                ThemeModel t = (ThemeModel) adapter1.getData().get(position);
                // Themes with an empty package name, such as the blank placeholders if they have
                // none, ignore taps. A real theme records the click in prefs, opens its preview,
                // posts FeaturedThemeClick and logs the event.
                if (!TextUtils.isEmpty(t.getPackageName())) {
                    LauncherPrefHelper.putFeaturedThemeClickPkgs(t.getPackageName());
                    IntentHelper.startThemePreview(Launcher.getLauncher(recyclerView.getContext()), t);
                    BusUtils.post(new FeaturedThemeClick());
                    CommonStatistics.sendEvent("sidescreen_themes_click");
                }
            });
            helper.getView(R.id.theme_show_more).setOnClickListener(view -> {
                IntentHelper.startDIYThemeActivity(Launcher.getLauncher(mContext), DIYMarketActivity.TYPE_THEME);
                CommonStatistics.sendEvent("sidescreen_themes_showmore_click");
            });

            // The error and content views swap using INVISIBLE rather than GONE, so the row keeps
            // its height in either state.
            View error = helper.getView(R.id.net_error);
            View content = helper.getView(R.id.content_view);
            error.setVisibility(showThemeError ? View.VISIBLE : View.INVISIBLE);
            content.setVisibility(showThemeError ? View.INVISIBLE : View.VISIBLE);
            // The refresh button inside the error view is hidden; tapping anywhere on the error
            // view posts LeftPageThemeRefresh instead.
            error.findViewById(R.id.btn_refresh).setVisibility(View.GONE);
            error.setOnClickListener(v -> {
                BusUtils.post(new LeftPageThemeRefresh());
            });
        } else if (item.getItemType() == LeftPageItem.TYPE_APPS) {
            RecyclerView recyclerView = helper.getView(R.id.apps_recycler);
            // A one-row grid scrolling horizontally, so apps are laid out side by side in a single
            // line.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1,
                    LinearLayoutManager.HORIZONTAL, false));
            AppsAdapter appsAdapter = new AppsAdapter(R.layout.apps_item, mApps);
            recyclerView.setAdapter(appsAdapter);
            appsAdapter.setOnItemClickListener((adapter1, view, position) -> {
                CommonStatistics.sendEvent("sidescreen_usedapps_click");
                // The tapped AppInfo is put on the view as its tag and the view is handed to
                // Launcher.onClick, which starts the app as if it were a workspace icon.
                AppInfo info = mApps.get(position);
                view.setTag(info);
                Launcher.getLauncher(view.getContext()).onClick(view);
            });
        } else if (item.getItemType() == LeftPageItem.TYPE_CALENDAR) {
            MaterialCalendarView calendarView = helper.getView(R.id.calendar_view);
            calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
            // Every bind selects the current moment, so the highlighted day follows the clock
            // whenever the row is redrawn.
            calendarView.setSelectedDate(new Date(System.currentTimeMillis()));
            helper.getView(R.id.calendar_click_view).setOnClickListener(v -> {
                AppUtils.startCalendar();
            });
        } else if (item.getItemType() == LeftPageItem.TYPE_NOTE) {
            RecyclerView recyclerView = helper.getView(R.id.note_recycler);
            // Uses the application context, not mContext, for the layout manager and for finding
            // the Launcher below.
            recyclerView.setLayoutManager(new LinearLayoutManager(LauncherApplication.getContext()));
            final NoteAdapter adapter = new NoteAdapter(mNoteItems);
            recyclerView.setAdapter(adapter);

            // Opens the notes app's MainActivity without an action or extras.
            helper.getView(R.id.note_show_more).setOnClickListener(view -> {
                IntentHelper.startActivity(Launcher.getLauncher(LauncherApplication.getContext()), MainActivity.class);
            });
            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                NotePageItem notePageItem = mNoteItems.get(position);
                Intent intent = new Intent(LauncherApplication.getContext(),
                        MainActivity.class);
                intent.setAction("ACTION_SHOW_NOTE");
                // Type TYPE_CREATE is NoteAdapter's add entry. It opens the notes screen with the action
                // only; a real note is also sent under "KEY_NOTE".
                if (notePageItem.getItemType() == NotePageItem.TYPE_CREATE) {
                    Launcher.getLauncher(LauncherApplication.getContext()).startActivity(intent);
                } else {
                    intent.putExtra("KEY_NOTE", notePageItem.getNote());
                    Launcher.getLauncher(LauncherApplication.getContext()).startActivity(intent);
                }
            });
        } else if (item.getItemType() == LeftPageItem.TYPE_DATE) {
            TextView date = helper.getView(R.id.left_page_date);
            // Saved so notifyTimeChange can tell whether the text shown here is stale.
            mDataString = getDateString();
            date.setText(mDataString);
            helper.getView(R.id.edit_img).setOnClickListener(v -> {
                IntentHelper.startActivity(Launcher.getLauncher(mContext), LeftPageEditActivity.class);
            });
        } else if (item.getItemType() == LeftPageItem.TYPE_NEWS) {
            LeftPageNews view = helper.getView(R.id.left_page_news);
            ImageView refreshImg = helper.getView(R.id.news_refresh);
            // The refresh icon in this row is handed to the news view, which takes over its
            // behavior.
            view.setRefreshImg(refreshImg);
        } else if (item.getItemType() == LeftPageItem.TYPE_DAILY_WALLPAPER) {
            LeftPageDailyWallpaper view = helper.getView(R.id.left_page_wallpaper);
            // Reloads the wallpaper content on each bind of this row.
            view.refreshNews();
            helper.getView(R.id.tv_show_more).setOnClickListener(v -> {
                CommonStatistics.sendEvent("sidescreen_dailywallpaper_more_click");
                Launcher launcher = Launcher.getLauncher(mContext);
                IntentHelper.startDIY(launcher, DIYMarketActivity.TYPE_WALLPAPER);

                // After starting the wallpaper screen, the workspace snaps to the page left of the
                // default page and runs previewScrollRight when the snap ends; skipped when the
                // workspace is null.
                Workspace ws = launcher.getWorkspace();
                if (ws != null) {
                    ws.snapToPage(ws.getDefaultPage() - 1,
                            Workspace.SNAP_EFFECT_PREVIEW_SCREEN_DURATION,
                            ws::previewScrollRight
                    );
                }
            });
        }
    }

    @NonNull
    private String getDateString() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT,
                mContext.getResources().getConfiguration().locale)
                + "  "
                + TimeUtils.getCurrentDate(mContext);
    }

    /**
     * Stores the flag and rebinds the theme row if the page has one; with no theme row only the
     * flag changes.
     */
    public void showThemeError(boolean e) {
        showThemeError = e;
        int index = getTypeIndex(LeftPageItem.TYPE_THEME);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Clears the error flag first, which already rebinds the theme row, then replaces the themes
     * in place and rebinds that row again.
     */
    public void setShowThemes(List<ThemeModel> mShowThemes) {
        showThemeError(false);
        this.mShowThemes.clear();
        this.mShowThemes.addAll(mShowThemes);
        int index = getTypeIndex(LeftPageItem.TYPE_THEME);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Replaces the app list in place and rebinds the apps row so a new AppsAdapter is built over
     * it.
     */
    public void setApps(List<AppInfo> mApps) {
        this.mApps.clear();
        this.mApps.addAll(mApps);
        int index = getTypeIndex(LeftPageItem.TYPE_APPS);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Replaces the note list in place and rebinds the note row so a new NoteAdapter is built over
     * it.
     */
    public void setNotes(List<NotePageItem> notes) {
        mNoteItems.clear();
        mNoteItems.addAll(notes);
        int index = getTypeIndex(LeftPageItem.TYPE_NOTE);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Rebuilds the date text and redraws the date row only if it differs from mDataString; e.g.
     * after midnight the weekday changes and the row is rebound.
     */
    public void notifyTimeChange() {
        String timeString = getDateString();
        if (!TextUtils.equals(timeString, mDataString)) {
            int index = getTypeIndex(LeftPageItem.TYPE_DATE);
            if (index != -1) {
                notifyItemChanged(index);
            }
        }
    }

    public boolean isNoteEmpty() {
        return mNoteItems.isEmpty();
    }

    /**
     * True when there are no themes or the first has an empty package name, so a list starting
     * with blank placeholders counts as empty.
     */
    public boolean isThemesEmpty() {
        if (mShowThemes.isEmpty()) {
            return true;
        }
        if (TextUtils.isEmpty(mShowThemes.get(0).getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Linear scan returning the index of the first row of the given type, or -1 when the page has
     * no such row.
     */
    public int getTypeIndex(int type) {
        List<LeftPageItem> items = getData();
        for (int i = 0; i < items.size(); i++) {
            if (type == items.get(i).getItemType()) {
                return i;
            }
        }
        return -1;
    }
}
