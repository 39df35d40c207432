/*
 * Shows the themes stored on the device in a vertical list and lets the user preview, apply or
 * delete them. Loading runs on an io thread and builds the list with a default-theme placeholder
 * inserted at index 0, then hands it to showRefresh on the main thread. Edit mode is shared
 * between the long-click and click handlers and the EditEvent and DeleteEvent subscribers, through
 * the adapter's edit flag and selectPosition. Deleting an installed package opens the system
 * uninstall screen, and onResume checks the result through mDeleteingTheme. A success message from
 * ThemeReceiverHelper posts an apply notification, and onReceive turns that notification into a
 * reload.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseListFragment;
import com.free.screen.caller.color.flash.phone.base.recyclerview.listener.OnRcvScrollListener;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.EmojiRefreshHeader;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.DeleteEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.EditEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ThemeAndWallpaperRecyclerScrollEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ThemeDeleteEvent;
import com.free.screen.caller.color.flash.phone.theme.receiver.ThemeReceiverHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.EditController;
import com.free.screen.caller.color.flash.phone.ui.diy.LocalDataListener;
import com.free.screen.caller.color.flash.phone.ui.diy.ThemeApplyListener;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.LinearItemDecoration;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.MineThemeAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.ThemeListContract;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.ThemeListPresenter;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.utils.ThemePreviewUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.ThreadUtils;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;

/**
 * Observes ThemeReceiverHelper from setupViews until onDestroyView, and relies on the host
 * activity for applying themes and ending edit mode.
 */
public class MineThemeFragment extends BaseListFragment implements LocalDataListener, ThemeListContract.View, Observer {
    MineThemeAdapter mMineThemeAdapter;
    private String mFrom;
    private EditController mEditController;
    /**
     * Adapter index of the row selected in edit mode, or -1 for none. Index 0 holds the
     * default-theme placeholder, so the checks below require a value greater than 0 before they
     * touch the data.
     */
    int selectPosition = -1;
    /**
     * Theme whose uninstall screen was launched. It stays set until onResume checks whether the
     * package is gone, and it is cleared when edit mode ends.
     */
    private ThemeModel mDeleteingTheme;
    /**
     * Current load subscription. It is disposed before each new load and in onDestroyView, so only
     * the latest load delivers results.
     */
    private Disposable mSubscribe;

    /**
     * Stores the origin tag under the key that readArguments reads back. mFrom is then sent with
     * each scroll event.
     */
    public static MineThemeFragment newInstance(String from) {
        MineThemeFragment fragment = new MineThemeFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_WALLPAPER_AND_THEME_FROM", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_theme;
    }

    @Override
    protected Context provideContext() {
        return getViewContext();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        mMineThemeAdapter = new MineThemeAdapter(getActivity());
        return mMineThemeAdapter;
    }

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return createPresenterInstance();
    }

    protected ThemeListContract.Presenter createPresenterInstance() {
        return new ThemeListPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The activity is used as the edit controller only if it implements EditController.
        // Otherwise the field stays null and the onEditComplete calls are skipped.
        if (activity instanceof EditController)
            mEditController = (EditController) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The uninstall screen is a separate activity, so the fragment resumes on return and the
        // result of a pending delete is checked here.
        checkDeletingTheme();
    }


    @Override
    protected void readArguments() {
        super.readArguments();
        if (Utils.isNotNull(getArguments())) {
            mFrom = getArguments().getString("EXTRA_WALLPAPER_AND_THEME_FROM");
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Registration here is paired with deleteObserver in onDestroyView.
        ThemeReceiverHelper.getInstance(getActivity()).addObserver(this);
        // The list holds only local data, so pull-to-refresh and load-more are both turned off.
        disablePullRefresh();
        getAdapter().setOnLoadMoreListener(null);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
    }

    @Override
    protected void loadPage(int page, int pageSize, boolean directly) {
        // The page and size are ignored: the whole local list is rebuilt on every load.
        getLocalData();
    }

    @Override
    protected void requestData() {
        fetchPusherLocalList(adapter, true);
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected OnItemClickListener createItemTouchListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
                if (mMineThemeAdapter.isEditMode()) return;
                ThemeModel item = (ThemeModel) adapter.getItem(position);
                if (item.getFromType() == -1) return;
                String currentThemeId = ThemeManager.getCurrentThemePackage();
                if (!TextUtils.equals(currentThemeId, item.getPackageName())) {
                    mMineThemeAdapter.setEdit(true);
                    selectPosition = position;
                    item.setSelect(true);
                    mMineThemeAdapter.notifyItemChanged(position);
                    BusUtils.post(new EditEvent(true));
                }

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                if (mMineThemeAdapter.isEditMode()) return;
                ThemeModel item = (ThemeModel) adapter.getItem(position);
                if (Utils.isNull(item)) {
                    return;
                }
                // The placeholder (fromType -1) counts as in use while
                // ThemeManager.isHoroscopeTheme() is true. Any other row that is not the current
                // package is handed to the host activity through applyTheme.
                boolean isDefThemeProduct = (item.getFromType() == -1) && ThemeManager.isHoroscopeTheme();
                if (isDefThemeProduct || Utils.isEquals(item.getPackageName(), ThemeManager.getCurrentThemePackage())) {
                    ToastUtil.toast(getSafeContext(), ResourceUtils.resourceString(R.string.toast_theme_in_use));
                } else {
                    applyTheme(item);
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeated taps are dropped.
                if (Utils.isFastClick()) return;
                ThemeModel item = (ThemeModel) adapter.getItem(position);
                if (Utils.isNull(item)) {
                    return;
                }
                String currentThemeId = ThemeManager.getCurrentThemePackage();
                // In edit mode a tap changes the selection instead of opening anything. The
                // placeholder and the current theme cannot be selected, and tapping the row
                // already selected posts EditEvent(false) to leave edit mode.
                if (mMineThemeAdapter.isEditMode()) {
                    if (item.getFromType() == -1 || TextUtils.equals(currentThemeId, item.getPackageName())) {
                        return;
                    } else {
                        if (selectPosition == position) {
                            BusUtils.post(new EditEvent(false));
                            return;
                        }
                    }
                    List<ThemeModel> allData = mMineThemeAdapter.getData();
                    // The previous selection is cleared only when it is a real row inside the
                    // data, which skips -1 and the placeholder. For example, with selectPosition 2
                    // and a tap on row 4, row 2 is deselected, row 4 is toggled and selectPosition
                    // becomes 4.
                    if (selectPosition != position && selectPosition > 0 && selectPosition < allData.size()) {
                        allData.get(selectPosition).setSelect(false);
                        mMineThemeAdapter.notifyItemChanged(selectPosition);
                    }
                    item.setSelect(!item.isSelect());
                    selectPosition = position;
                    mMineThemeAdapter.notifyItemChanged(position);
                    return;

                }
                if (TextUtils.equals(currentThemeId, item.getPackageName())) {
                    String tip = ResourceUtils.resourceString(R.string.toast_theme_in_use);
                    ToastUtil.toast(getSafeContext(), tip);
                    return;
                }
                if (item.getFromType() == -1) {
                    // Tapping the placeholder asks for the default theme through a broadcast sent
                    // after 100 ms, unless the horoscope theme is already active.
                    if (!ThemeManager.isHoroscopeTheme()) {
                        ThreadUtils.runOnUiThread(
                                () -> ThemePreviewUtils.sendApplyDefThemeBroadcast(getActivity()), 100);
                    } else {
                        String tip = ResourceUtils.resourceString(R.string.toast_theme_in_use);
                        ToastUtil.toast(getSafeContext(), tip);
                    }
                    return;
                }
                // Other local themes open a preview screen rather than being applied directly.
                IntentHelper.startLocalThemePreview(getActivity(), item);
            }
        };
    }

    @Override
    protected RecyclerView.OnScrollListener createScrollListener() {
        return new OnRcvScrollListener() {
            @Override
            public void onBottom() {
            }

            @Override
            public void onTop() {
            }

            @Override
            public void onScrollUp() {
                // The event carries mFrom so receivers can tell which list scrolled. The boolean
                // is true when scrolling up and false when scrolling down.
                BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom, true));

            }

            @Override
            public void onScrollDown() {
                BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom, false));
            }
        };
    }

    @Override
    public void showBanners(List<ThemeModel> banners) {

    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LinearItemDecoration(DeviceUtils.dpToPx(8));
    }

    @Override
    protected RecyclerView.ItemAnimator createItemAnimator() {
        return new DefaultItemAnimator();
    }

    @Override
    protected View createRefreshView() {
        return new EmojiRefreshHeader(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the observer registration and stops any load still running, so results are not
        // delivered after the view is gone.
        ThemeReceiverHelper.getInstance(getActivity()).deleteObserver(this);
        RxJavaUtils.dispose(mSubscribe);
    }

    @Subscribe
    public void onReceive(String action) {
        // Install and apply notifications both reload the list. The apply notification is the one
        // that mRunnable posts.
        if (TextUtils.equals(action, "EVENT_THEME_INSTALL_NOTIFY")) {
            requestData();
        } else if (TextUtils.equals(action, "EVENT_THEME_APPLY_NOTIFY")) {
            requestData();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ThemeReceiverHelper) {
            if (arg instanceof String) {
                String message = (String) arg;
                // On a successful apply, mRunnable is removed and then run on the UI thread. It
                // posts the apply notification that onReceive turns into requestData.
                if ("home.emoji.themes.wallpapers.funny.apply.theme.success".equals(message)) {
                    ThreadUtils.removeCallbacks(mRunnable);
                    ThreadUtils.runOnUiThread(mRunnable);
                }
            }

        }

    }


    private void getLocalData() {
        // Disposing the previous load first keeps an older, slower load from overwriting newer
        // results.
        RxJavaUtils.dispose(mSubscribe);
        mSubscribe = io.reactivex.Observable.create((ObservableEmitter<ArrayList<ThemeModel>> emitter) -> {
            // Runs on the io scheduler because reading local themes is done off the main thread.
            ArrayList<ThemeModel> localThemes = ThemeManager.getLocalThemes(true);
            // placeholder entry for the default theme at the top of the list
            ThemeModel themeModel = new ThemeModel();
            // The placeholder is marked with fromType -1 and an empty package name, and the click
            // and delete logic recognises it by that fromType. Putting it at index 0 is why the
            // selection checks use values greater than 0.
            themeModel.setFromType(-1);
            themeModel.setPackageName("");
            localThemes.add(0, themeModel);
            emitter.onNext(localThemes);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(themeModels -> {
            // On the main thread the emitted list replaces the adapter content and the load is
            // marked completed. Errors go to BaseConsumerError instead.
            showRefresh(themeModels);
            loadRequestCompleted();
        }, new BaseConsumerError());


    }

    @Subscribe
    public void editEvent(EditEvent event) {
        // Rebinds every row with payload 0 so each one can redraw for the new mode. Leaving edit
        // mode also drops the selection and any pending delete.
        mMineThemeAdapter.setEdit(event.isEdit);
        mMineThemeAdapter.notifyItemRangeChanged(0, mMineThemeAdapter.getItemCount(), 0);
        if (!event.isEdit) {
            selectPosition = -1;
            mDeleteingTheme = null;
        }
    }

    @Subscribe
    public void deleteEvent(DeleteEvent event) {
        List<ThemeModel> data = mMineThemeAdapter.getData();
        // Acts only when a real row past the placeholder is selected and still marked as selected.
        if (selectPosition > 0 && selectPosition < data.size()) {
            ThemeModel themeModel = data.get(selectPosition);
            if (!themeModel.isSelect()) return;
            // An installed package is removed through the system uninstall screen. The list is
            // left unchanged here, and checkDeletingTheme finishes the job on resume. A failure to
            // launch the screen is only logged.
            if (AppUtils.isAppInstalled(themeModel.getPackageName())) {
                try {
                    mDeleteingTheme = themeModel;
                    FragmentActivity activity = getActivity();
                    if (activity == null) return;
                    Intent intent = new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + themeModel.getPackageName()));
                    activity.startActivity(intent);
                } catch (Throwable rr) {
                    DebugLogger.e("Failed to start uninstall intent for: " + themeModel.getPackageName());
                }

            } else {
                // A theme with no installed package is deleted through ThemeManager and removed
                // from the list at once. Edit mode then ends and ThemeDeleteEvent is posted.
                ThemeManager.deleteTheme(themeModel.getPackageName());
                mMineThemeAdapter.remove(selectPosition);
                if (mEditController != null) {
                    mEditController.onEditComplete();
                }
                BusUtils.post(new ThemeDeleteEvent());
            }
        }

    }

    /**
     * Runs after returning from the uninstall screen. If the package is gone, its row is found
     * with indexOf, which depends on ThemeModel equality, and removed unless the index is 0 or
     * less. Otherwise a cancel message is shown and edit mode ends.
     */
    private void checkDeletingTheme() {
        try {
            if (mDeleteingTheme != null) {
                if (!AppUtils.isAppInstalled(mDeleteingTheme.getPackageName())) {
                    int position = mMineThemeAdapter.getData().indexOf(mDeleteingTheme);
                    if (position > 0) {
                        mMineThemeAdapter.remove(position);
                        if (mEditController != null) {
                            mEditController.onEditComplete();
                        }
                        BusUtils.post(new ThemeDeleteEvent());
                    }
                } else {
                    Toast.makeText(getSafeContext(), R.string.remove_dialog_cancel, Toast.LENGTH_SHORT).show();
                    if (mEditController != null) {
                        mEditController.onEditComplete();
                    }
                }
                // Cleared in both cases, so each launched uninstall is checked only once.
                mDeleteingTheme = null;
            }

        } catch (Exception exception) {
            // Any exception during the check is logged instead of being thrown out of onResume.
            DebugLogger.e(exception);
        }
    }

    final void applyTheme(ThemeModel themeInfoBean) {
        // Applying is delegated to the host activity. If the activity does not implement
        // ThemeApplyListener, the tap does nothing.
        FragmentActivity activity = getActivity();
        if (activity instanceof ThemeApplyListener) {
            ThemeApplyListener instance = (ThemeApplyListener) activity;
            instance.onThemeApply(themeInfoBean);
        }

    }

    /**
     * Kept in a field so the same instance can be passed to removeCallbacks before it is posted
     * again.
     */
    private Runnable mRunnable = () ->
            BusUtils.post("EVENT_THEME_APPLY_NOTIFY");

    @Override
    public void refreshLocalData() {
        // LocalDataListener entry point. It reloads the same way loadPage does.
        getLocalData();
    }
}
