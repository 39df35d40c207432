/*
 * Shows the locally stored icon packs in a two-column grid, with a built-in launcher entry always
 * inserted at index 0, and lets the user preview, apply or delete them. The list is built on an IO
 * thread in getLocalData and shown on the main thread, and every paging, refresh or
 * LocalDataListener request reloads it whole. Long-pressing an entry enters edit mode, and
 * selectPosition, the adapter's edit flag and mDeleteingTheme are the state shared by the click
 * handlers and the bus handlers editEvent and deleteEvent. Deleting an installed pack opens the
 * system uninstall screen, and onResume then checks whether the app is really gone. A success
 * notice from ThemeReceiverHelper is turned into a bus event that reloads the list.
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
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.DeleteEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.EditEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.IconPackDeleteEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ThemeAndWallpaperRecyclerScrollEvent;
import com.free.screen.caller.color.flash.phone.theme.receiver.ThemeReceiverHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.EditController;
import com.free.screen.caller.color.flash.phone.ui.diy.LocalDataListener;
import com.free.screen.caller.color.flash.phone.ui.diy.ThemeApplyListener;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.MineIconPackListAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.IconPackListContract;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.IconPackListPresenter;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.utils.ThemePreviewUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.ThreadUtils;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as an Observer of ThemeReceiverHelper between initViews and onDestroyView, and holds bus
 * handlers for edit, delete and apply-notify events.
 */
public class MineIconPackFragment extends BaseListFragment implements LocalDataListener, IconPackListContract.View, Observer {
    /**
     * The same adapter instance that createAdapter hands to the base list, kept typed so edit mode
     * and selection can be reached.
     */
    MineIconPackListAdapter mMineThemeAdapter;
    /**
     * Adapter index of the entry chosen in edit mode; -1 means nothing is chosen, and
     * editEvent(false) resets it to -1.
     */
    int selectPosition = -1;
    /**
     * Pack whose uninstall screen was launched; checkDeletingTheme reads it on the next resume and
     * then clears it.
     */
    private IconPackModel mDeleteingTheme;
    /**
     * Set only when the host activity implements EditController, so every use is null-checked.
     */
    private EditController mEditController;
    /**
     * The running list load; it is disposed before each new load and in onDestroyView, so at most
     * one load is active.
     */
    private Disposable mSubscribe;
    /**
     * Origin tag read from the arguments and sent with every scroll event.
     */
    private String mFrom;
    /**
     * Kept as a single instance so update can remove a pending post before posting it again, which
     * collapses repeated success notices into one bus event.
     */
    private Runnable mRunnable = () -> {
        BusUtils.post("EVENT_ICONPACK_APPLY_NOTIFY");
    };

    /**
     * The value is stored under the key that initArguments reads back.
     */
    public static MineIconPackFragment newInstance(String from) {
        MineIconPackFragment fragment = new MineIconPackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_WALLPAPER_AND_THEME_FROM", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_iconpack;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Without arguments mFrom stays null, and scroll events then carry null.
        if (!Utils.isNotNull(getArguments())) return;
        mFrom = getArguments().getString("EXTRA_WALLPAPER_AND_THEME_FROM");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // A null or non-implementing activity leaves mEditController null.
        if (activity instanceof EditController) {
            mEditController = (EditController) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on return from the system uninstall screen started in deleteEvent, which is when
        // the result of that uninstall can be checked.
        checkDeletingTheme();
    }

    @Override
    protected void loadPage(int page, int pageSize, boolean isRefresh) {
        // Page and size are ignored because the whole local list is always rebuilt.
        getLocalData();
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void requestData() {
        fetchPusherLocalList(adapter, true);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected OnItemClickListener createItemTouchListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
                // A long press while editing does nothing, so it cannot move the selection.
                if (mMineThemeAdapter.isEditMode()) return;
                IconPackModel themeModel = (IconPackModel) adapter.getItem(position);
                // -1: built-in launcher icon entry
                if (themeModel.getFromType() == -1) return;
                // The pack in use cannot enter edit mode, which keeps it from ever being selected
                // for deletion.
                if (!TextUtils.equals(ThemeManager.getCurrentIconPackage(), themeModel.getPackageName())) {
                    mMineThemeAdapter.setEdit(true);
                    selectPosition = position;
                    themeModel.setSelect(true);
                    mMineThemeAdapter.notifyItemChanged(position);
                    // Announces edit mode on the bus; editEvent handles this event type and
                    // redraws every item in edit style.
                    BusUtils.post(new EditEvent(true));
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Child-view clicks, which apply a pack, are ignored in edit mode.
                if (mMineThemeAdapter.isEditMode()) return;
                IconPackModel themeModel = (IconPackModel) adapter.getItem(position);
                if (Utils.isNull(themeModel)) return;
                // Applies only a pack other than the current one; tapping the current one shows an
                // in-use toast instead.
                if (!Utils.isEquals(themeModel.getPackageName(), ThemeManager.getCurrentIconPackage())) {
                    applyTheme(themeModel);
                } else {
                    ToastUtil.toast(getFragmentContext(), ResourceUtils.resourceString(R.string.toast_theme_in_use));
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops rapid repeat taps so a preview is not opened twice.
                if (Utils.isFastClick()) return;
                IconPackModel themeModel = (IconPackModel) adapter.getItem(position);
                if (Utils.isNull(themeModel)) return;
                if (mMineThemeAdapter.isEditMode()) {
                    // Neither the built-in entry nor the pack in use can be selected.
                    if (themeModel.getFromType() == -1 || TextUtils.equals(ThemeManager.getCurrentIconPackage(), themeModel.getPackageName())) {//判断是否为当前使用的theme
                        return;
                    }
                    // Tapping the entry that is already selected leaves edit mode;
                    // editEvent(false) then resets selectPosition and mDeleteingTheme.
                    if (selectPosition == position) {
                        BusUtils.post(new EditEvent(false));
                        return;
                    }
                    List<IconPackModel> data = mMineThemeAdapter.getData();
                    // Clears the previous selection first, so only one item is ever marked. For
                    // example, with item 3 selected, a tap on item 5 deselects 3, selects 5 and
                    // sets selectPosition to 5. Index 0 is always the built-in entry, so skipping
                    // it loses nothing.
                    if (selectPosition != position && selectPosition > 0 && selectPosition < data.size()) {
                        IconPackModel packModel = data.get(selectPosition);
                        packModel.setSelect(false);
                        mMineThemeAdapter.notifyItemChanged(selectPosition);
                    }
                    // Toggles rather than sets, so a selection from the long press is flipped as
                    // well.
                    themeModel.setSelect(!themeModel.isSelect());
                    selectPosition = position;
                    mMineThemeAdapter.notifyItemChanged(position);
                } else {
                    if (TextUtils.equals(ThemeManager.getCurrentIconPackage(), themeModel.getPackageName())) {
                        ToastUtil.toast(getFragmentContext(), ResourceUtils.resourceString(R.string.toast_theme_in_use));
                        return;
                    }
                    if (themeModel.getFromType() == -1) {
                        // The built-in entry has no preview screen, so it is applied directly by a
                        // broadcast sent on the UI thread after 100 ms; other packs open their
                        // preview.
                        ThreadUtils.runOnUiThread(() -> ThemePreviewUtils.sendApplyDefIconPackBroadcast(getActivity()), 100);
                    } else {
                        IntentHelper.startIconPackPreview(getActivity(), themeModel);
                    }
                }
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
                // Reports the scroll direction, true for up, together with the origin tag.
                BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom, true));
            }

            @Override
            public void onScrollDown() {
                BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom, false));
            }
        };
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
    protected Context provideContext() {
        return getViewContext();
    }

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return createListPresenter();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        mMineThemeAdapter = new MineIconPackListAdapter(getActivity());
        return mMineThemeAdapter;
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    protected IconPackListContract.Presenter createListPresenter() {
        return new IconPackListPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        ThemeReceiverHelper.getInstance(getActivity()).addObserver(this);
        // The list is local and loaded whole, so pull-to-refresh and load-more are turned off.
        disablePullRefresh();
        getAdapter().setOnLoadMoreListener(null);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the observer registered in initViews so the helper stops calling update after
        // the view is gone.
        ThemeReceiverHelper.getInstance(getActivity()).deleteObserver(this);
        // Cancels any load still running so its result never reaches a destroyed view.
        RxJavaUtils.dispose(mSubscribe);
    }

    @Subscribe
    public void onReceive(String event) {
        // This string is posted by mRunnable after a successful apply, and it triggers
        // requestData.
        if (TextUtils.equals(event, "EVENT_ICONPACK_APPLY_NOTIFY")) {
            requestData();
        }
    }

    /**
     * 第三方图标包应用成功后，刷新列表
     */
    @Override
    public void update(Observable o, Object arg) {
        // Only this helper's success string causes a refresh; any other notice or argument type is
        // ignored.
        if (o instanceof ThemeReceiverHelper && arg instanceof String) {
            if ("home.emoji.themes.wallpapers.funny.apply.iconpack.success".equals(arg)) {
                // Removing first means several notices that arrive before the runnable runs
                // produce a single post.
                ThreadUtils.removeCallbacks(mRunnable);
                ThreadUtils.runOnUiThread(mRunnable);
            }
        }
    }

    private void getLocalData() {
        // Cancels an earlier load so an older result cannot overwrite a newer one.
        RxJavaUtils.dispose(mSubscribe);
        mSubscribe = io.reactivex.Observable.create(emitter -> {
                    // Runs on the IO thread because reading the stored packs happens off the main
                    // thread.
                    ArrayList<IconPackModel> locals = ThemeManager.getLocalIconPacks(true);
                    IconPackModel defaultIconPackModel = new IconPackModel();
                    defaultIconPackModel.setTitle(getString(R.string.iconpack_dialog_hello_launcher_icon));
                    defaultIconPackModel.setFromType(-1);
                    defaultIconPackModel.setPackageName("com.funny.emoji.iconpack.LAUNCHER");
                    // Inserting at index 0 is what lets the selection and delete code treat index
                    // 0 as the built-in entry.
                    locals.add(0, defaultIconPackModel);
                    emitter.onNext(locals);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Runs on the main thread; errors go to BaseConsumerError and the list is left
                    // unchanged.
                    showRefresh((ArrayList) list);
                    loadRequestCompleted();
                }, new BaseConsumerError());
    }

    @Subscribe
    public void editEvent(EditEvent event) {
        mMineThemeAdapter.setEdit(event.isEdit);
        // Passes a payload so every item is re-bound in part to show or hide its edit state.
        mMineThemeAdapter.notifyItemRangeChanged(0, mMineThemeAdapter.getItemCount(), 0);
        // Leaving edit mode drops both the selection and any pending uninstall check.
        if (!event.isEdit) {
            selectPosition = -1;
            mDeleteingTheme = null;
        }
    }

    @Subscribe
    public void deleteEvent(DeleteEvent event) {
        List<IconPackModel> data = mMineThemeAdapter.getData();
        // Acts only on a valid selection other than index 0; with nothing selected (-1) the event
        // is ignored.
        if (selectPosition > 0 && selectPosition < data.size()) {
            IconPackModel packModel = data.get(selectPosition);
            // An item whose selection was toggled off is not deleted.
            if (!packModel.isSelect()) return;
            // An installed pack has to be removed by the system uninstall screen, whose outcome is
            // unknown until onResume; the pack is recorded before launch so checkDeletingTheme can
            // find it.
            if (AppUtils.isAppInstalled(packModel.getPackageName())) {
                try {
                    mDeleteingTheme = packModel;
                    FragmentActivity activity = getActivity();
                    // If there is no activity, mDeleteingTheme stays set and is checked on the
                    // next resume.
                    if (activity == null) return;
                    Intent intent = new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + packModel.getPackageName()));
                    activity.startActivity(intent);
                } catch (Throwable throwable) {
                    DebugLogger.e("Failed to start uninstall intent for: " + packModel.getPackageName());
                }
            } else {
                // A pack that is not installed is deleted from storage and from the list at once,
                // which also ends edit mode.
                ThemeManager.deleteIconPack(packModel.getPackageName());
                mMineThemeAdapter.remove(selectPosition);
                if (mEditController != null) {
                    mEditController.onEditComplete();
                }
                BusUtils.post(new IconPackDeleteEvent());
            }
        }
    }

    private void checkDeletingTheme() {
        try {
            if (mDeleteingTheme != null) {
                if (!AppUtils.isAppInstalled(mDeleteingTheme.getPackageName())) {
                    // An index of -1 (not found) or 0 (the built-in entry) skips removal.
                    int index = mMineThemeAdapter.getData().indexOf(mDeleteingTheme);
                    if (index > 0) {
                        mMineThemeAdapter.remove(index);
                        if (mEditController != null) {
                            mEditController.onEditComplete();
                        }
                        BusUtils.post(new IconPackDeleteEvent());
                    }
                } else {
                    //取消删除主题
                    Toast.makeText(getFragmentContext(), R.string.remove_dialog_cancel, Toast.LENGTH_SHORT).show();
                    if (mEditController != null) {
                        mEditController.onEditComplete();
                    }
                }
                // Cleared in both branches so each uninstall attempt is checked only once.
                mDeleteingTheme = null;
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown, so onResume always completes.
            DebugLogger.e(e);
        }
    }

    /**
     * Applying is left to the host activity; if it does not implement ThemeApplyListener, nothing
     * happens.
     */
    final void applyTheme(IconPackModel model) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ThemeApplyListener) {
            ((ThemeApplyListener) activity).onIconPackApply(model);
        }
    }

    @Override
    public void refreshLocalData() {
        // The LocalDataListener entry point, doing the same full reload as loadPage.
        getLocalData();
    }
}
