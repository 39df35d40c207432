/*
 * Shows the user's own wallpapers in a two-column grid. It merges `.jpg` files from the wallpaper
 * root folder with live wallpapers found under the live-wallpaper root, sorts them by modification
 * time and puts a gallery-picker tile first. Taps either pick a new image from the gallery, open a
 * preview over `realWallpapers`, or apply a live wallpaper. A long press enters an edit mode,
 * which is shared through the bus `EditEvent` and the host `EditController`; in this mode selected
 * items are counted in `selectCount`, and a `DeleteEvent` deletes their files in the background.
 * Reloads are driven by bus strings, storage permission events, permission results and
 * `refreshLocalData`.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseListFragment;
import com.free.screen.caller.color.flash.phone.base.recyclerview.listener.OnRcvScrollListener;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.EmojiRefreshHeader;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.DeleteEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.EditEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.StoragePermissionEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ThemeAndWallpaperRecyclerScrollEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.WallpaperDeleteEvent;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.WallpaperUtils;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.EditController;
import com.free.screen.caller.color.flash.phone.ui.diy.LocalDataListener;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.MineWallpaperAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.WallpaperGridItemDecoration;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.WallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.WallpaperListContract;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.WallpaperListPresenter;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.FileUtils;
import com.free.screen.caller.color.flash.phone.utils.PermissionUtil;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.hello.launcher.Utilities;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 本地图片
 */

public class MineWallpaperFragment extends BaseListFragment implements LocalDataListener, WallpaperListContract.View {
    /**
     * Request code for the image picker, matched in `onActivityResult` to send the chosen image to
     * the crop screen.
     */
    public static final int CODE_TO_GALLERY = 1_000;
    /**
     * Subscription of the background live-wallpaper scan; disposed before each new scan and in
     * `onDestroy`, so a stale scan result never reaches the list.
     */
    private Disposable mDisposable;
    /**
     * Host activity when it implements `EditController`; otherwise null, and every selection or
     * edit-end callback is skipped.
     */
    EditController mEditController;
    MineWallpaperAdapter mMineWallpaperAdapter;
    /**
     * Number of selected items in edit mode: set to 1 when a long press enters edit mode, moved by
     * plus or minus 1 on each toggle, reset to 0 when edit mode ends.
     */
    int selectCount;
    /**
     * Items without the gallery tile, in the same order as the adapter. For example, adapter
     * [tile, A, B, C] gives realWallpapers [A, B, C], so adapter index 3 is index 2 here.
     */
    ArrayList<WallpaperModel> realWallpapers = new ArrayList<>();
    private String mFrom;
    /**
     * Grid index saved earlier in preferences, with -1 meaning none; it is applied once after the
     * next completed load.
     */
    private int rvPosition;
    private boolean isMoveToPosition = false;

    @Override
    protected BaseContract.BasePresenter createBasePresenter() {
        // Hands the base class the `WallpaperListPresenter` built by `createPresenter`.
        return createPresenter();
    }

    public static MineWallpaperFragment newInstance(String from) {
        MineWallpaperFragment fragment = new MineWallpaperFragment();
        Bundle bundle = new Bundle();
        // Stores the origin tag under the key that `readArguments` reads back; it labels the
        // scroll events this fragment posts.
        bundle.putString("EXTRA_WALLPAPER_AND_THEME_FROM", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Selection counts and edit completion are reported only when the host activity implements
        // this interface.
        if (activity instanceof EditController) {
            mEditController = (EditController) activity;
        }
    }

    @Override
    protected void loadPage(int page, int maxPage, boolean isRetry) {
        super.loadPage(page, maxPage, isRetry);
        // Each page load rescans local storage instead of paging, because the whole list is built
        // at once.
        getLocalData();
    }

    @Override
    protected void requestData() {
        fetchPusherLocalList(getAdapter(), true);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The span of 2 must match the column count given to the item decoration.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected OnItemClickListener createItemTouchListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
                if (mMineWallpaperAdapter.isEditMode()) return;
                WallpaperModel model = (WallpaperModel) adapter.getItem(position);
                // Only user images (paperFrom 1) that are not the current image, or live
                // wallpapers that are not the current live wallpaper, can start edit mode. The
                // default wallpaper, the gallery tile and wallpapers in use are ignored.
                if (!((model.getPaperFrom() == 1 && !WallpaperUtils.isCurrentImg(model))  //判断是否为当前壁纸
                        || (model.isLive() && !WallpaperUtils.isCurrentLive(model)))) return;
                mMineWallpaperAdapter.setEdit(true);
                model.setSelect(true);
                // The pressed item is the first selection, so the count starts at 1 instead of
                // being incremented.
                selectCount = 1;
                mMineWallpaperAdapter.notifyItemChanged(position);
                if (mEditController != null)
                    mEditController.onSelectChanged(selectCount);
                // Tells other listeners, including this fragment's `editEvent`, to switch into
                // edit mode.
                BusUtils.post(new EditEvent(true));
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores repeated taps that follow each other too quickly.
                if (Utils.isFastClick()) return;
                WallpaperModel wallpaperModel = (WallpaperModel) adapter.getItem(position);
                if (Utils.isNull(wallpaperModel)) return;
                if (mMineWallpaperAdapter.isEditMode()) {
                    // The same eligibility rule as a long press, so items in use can never be
                    // selected for deletion.
                    if (!((wallpaperModel.getPaperFrom() == 1 && !WallpaperUtils.isCurrentImg(wallpaperModel))
                            || (wallpaperModel.isLive() && !WallpaperUtils.isCurrentLive(wallpaperModel))))
                        return;
                    wallpaperModel.setSelect(!wallpaperModel.isSelect());
                    // For example, with two items selected, unselecting one leaves 1; the new
                    // count goes straight to the controller.
                    selectCount += wallpaperModel.isSelect() ? 1 : -1;
                    mMineWallpaperAdapter.notifyItemChanged(position);
                    if (mEditController != null)
                        mEditController.onSelectChanged(selectCount);
                } else {
                    // The gallery tile (paperFrom 2) holds no image and only opens the picker.
                    if (wallpaperModel.getPaperFrom() == 2) {
                        goToGallery();
                        return;
                    }
                    position = position - 1;//此处是因为自定义文件夹，虽然没作为数据加到列表中，但position需要计算进去，否则会出现数组越界的问题：position == realWallpapers.size()
                    //如果角标（type）为0，跳转经典壁纸的预览页面，否则处理动态壁纸的点击事件
                    if (wallpaperModel.getType() == 0) {
                        //跳转本地壁纸的预览页
                        IntentHelper.startWallpaperPreview(getActivity(), position, realWallpapers, true);
                    } else if (wallpaperModel.getType() == WallpaperModel.WALLPAPER_TYPE_3D || wallpaperModel.getType() == WallpaperModel.WALLPAPER_TYPE_VIDEO
                            || wallpaperModel.getType() == WallpaperModel.WALLPAPER_TYPE_GESTURE || wallpaperModel.getType() == WallpaperModel.WALLPAPER_TYPE_CUT) {
                        // Records the chosen live wallpaper and its type before the system
                        // live-wallpaper setter runs 350 ms later on a new main-thread Handler.
                        LiveWallpaperHelper.getInstance().setCurrentLiveWallpaper(wallpaperModel.getImgUrl(), wallpaperModel.getType());
                        new Handler().postDelayed(() -> WallpaperUtils.setLiveWallpaper(getActivity(), wallpaperModel.getImgUrl()), 350);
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
                // Scroll direction is posted with the origin tag, so listeners can tell which list
                // moved: true for up, false for down.
                BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom, true));
            }

            @Override
            public void onScrollDown() {
                BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom, false));
            }
        };
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // 4 dp spacing across 2 columns, mirrored when the layout is right-to-left.
        return new WallpaperGridItemDecoration(DeviceUtils.dpToPx(4), 2, Utilities.isRtl(getResources()));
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
        return getActivity();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        mMineWallpaperAdapter = new MineWallpaperAdapter();
        return mMineWallpaperAdapter;
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    protected WallpaperListContract.Presenter createPresenter() {
        return new WallpaperListPresenter();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        mFrom = getArguments().getString("EXTRA_WALLPAPER_AND_THEME_FROM");
    }

    @Override
    protected void initViews() {
        super.initViews();
        ThemeManager.getLocalLiveWallpaper();
        // Pull-to-refresh and load-more are both turned off, because each load lists everything at
        // once; `loadMoreData` is therefore empty.
        disablePullRefresh();
        getAdapter().setOnLoadMoreListener(null);
    }

    @Override
    protected void restoreScrollPosition() {
        super.restoreScrollPosition();
        rvPosition = DevicePrefHelper.getLastTimeWallpaperRecyclerIndex();
        // A saved index is used once: the preference is reset to -1 so later loads don't jump
        // again.
        if (rvPosition != -1) {
            isMoveToPosition = true;
            // 重置值
            DevicePrefHelper.putLastTimeWallpaperRecyclerIndex(-1);
        }
    }

    @Override
    protected void completeLoadMore() {
        super.completeLoadMore();
        // The jump waits until loading completes, so the saved position exists in the adapter when
        // the grid scrolls to it.
        if (isMoveToPosition) {
            isMoveToPosition = false;
            getRecyclerView().scrollToPosition(rvPosition);
        }
    }

    @Override
    protected void loadMoreData() {

    }

    @Subscribe
    public void onReceive(String messageEvent) {
        if (TextUtils.equals(messageEvent, "EVENT_UPDATE_MINE_WALLPAPER")) {
            // Clears the old items before the new request, so the reloaded list doesn't add onto
            // them.
            getAdapter().getData().clear();
            requestData();
        } else if (TextUtils.equals(messageEvent, "EVENT_LIVEWALLPAPER_INSTALL_NOTIFY")) {
            requestData();
        }
    }

    @Subscribe
    public void onReceive(StoragePermissionEvent event) {
        // Rescans only when permission was granted; a denial leaves the list as it is.
        if (event.hasPermission) {
            getLocalData();
        }
    }

    private void getLocalData() {
        String rootPath = WallpaperHelper.getRootPath();
        String[] files = FileUtils.filterFile(new File(rootPath), ".jpg");
        ArrayList<WallpaperModel> wallpaperModels = new ArrayList<>();
        // Cleared at once, while the adapter is replaced only when the async live scan finishes.
        realWallpapers.clear();
        if (Utils.isNotNull(files)) { //本地壁纸
            for (int i = 0; i < files.length; i++) {
                WallpaperModel model = new WallpaperModel();
                String path = rootPath + files[i];
                // The default wallpaper gets paperFrom 0 and goes to the front; since the later
                // sort is stable, it stays ahead of files with the same timestamp.
                if (WallpaperHelper.getDefaultWallpaper().equals(path)) {
                    model.setPaperFrom(0);
                    model.setThumUrl(path);
                    model.setImgUrl(path);
                    model.setLastModify(new File(path).lastModified());
                    wallpaperModels.add(0, model);
                    realWallpapers.add(0, model);
                } else {
                    //通过文件名获取文件最后修改日期
                    model.setLastModify(new File(path).lastModified());
                    // paperFrom 1 marks a user image, the only non-live kind that can be selected
                    // and deleted.
                    model.setPaperFrom(1);
                    model.setThumUrl(path);
                    model.setImgUrl(path);
                    wallpaperModels.add(model);
                    realWallpapers.add(model);
                }
            }
        }

        // Drops any scan still running, so only the latest call fills the adapter.
        RxJavaUtils.dispose(mDisposable);
        mDisposable = Flowable.create(new FlowableOnSubscribe<List<WallpaperModel>>() {
            @Override
            public void subscribe(FlowableEmitter<List<WallpaperModel>> emitter) {
                // Listing live wallpapers touches the file system, so it runs on the io scheduler;
                // the result is handled on the main thread.
                List<WallpaperModel> wallpapers = FileUtils.listLiveWallpapers(new File(LiveWallpaperHelper.getRootPath()));
                emitter.onNext(wallpapers);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WallpaperModel>>() {
                    @Override
                    public void accept(List<WallpaperModel> lives) {
                        // Both lists get the same live items, so their order still matches after
                        // the same sort.
                        wallpaperModels.addAll(lives);
                        realWallpapers.addAll(lives);
                        //排序
                        Collections.sort(realWallpapers, (o1, o2) -> Long.compare(o1.getLastModify(), o2.getLastModify()));
                        Collections.sort(wallpaperModels, (o1, o2) -> Long.compare(o1.getLastModify(), o2.getLastModify()));
                        //添加自定义路径
                        WallpaperModel model = new WallpaperModel();
                        model.setPaperFrom(2);
                        // The gallery tile is added only to the adapter list after sorting, which
                        // keeps it first and is why click positions are shifted by one against
                        // `realWallpapers`.
                        wallpaperModels.add(0, model);
                        //加载数据
                        adapter.getData().clear();
                        // Replaces the whole list in one step, then ends the loading state so
                        // `completeLoadMore` can apply a saved scroll position.
                        showLoadMore(wallpaperModels);
                        loadRequestCompleted();
                    }
                });
    }

    final void goToGallery() {
        // Runtime storage permission exists only on Android M and later; older versions go
        // straight to the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !PermissionUtil.hasPermission(getActivity(), PermissionUtil.PERMISSIONS_STORAGE)) {
            // Request code CODE_STORAGE. On a grant, onRequestPermissionsResult reopens the picker, copies
            // the cached wallpaper and reloads the list.
            PermissionUtil.requestPermission(this, PermissionUtil.PERMISSIONS_STORAGE, PermissionUtil.CODE_STORAGE);
            return;
        }
        // Opens any app that can pick an image; the result comes back in `onActivityResult` with
        // `CODE_TO_GALLERY`.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, CODE_TO_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_TO_GALLERY) {
            // A null Intent, as when the picker returns no data, skips the crop step.
            if (Utils.isNotNull(data)) {
                Uri uri = data.getData();
                // The picked image's Uri goes to the crop screen.
                IntentHelper.startWallpaperCrop(getActivity(), uri);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // `PermissionUtil` maps the raw result to onSuccess or onFailed; on failure nothing
        // happens.
        PermissionUtil.setOnRequestResult(getActivity(), requestCode, permissions, grantResults, new PermissionUtil.RequestPermissionCallback() {
            @Override
            public void onSuccess() {
                MineWallpaperFragment.this.goToGallery();
                WallpaperHelper.getInstance().copyWallpaperFromCache();
                getLocalData();
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_wallpaper;
    }

    @Subscribe
    public void editEvent(EditEvent event) {
        // Every item is rebound with payload 0, so the adapter can refresh only its edit state
        // instead of the whole cell.
        mMineWallpaperAdapter.setEdit(event.isEdit);
        mMineWallpaperAdapter.notifyItemRangeChanged(0, mMineWallpaperAdapter.getItemCount(), 0);
        if (!event.isEdit) {
            // The controller gets -1 instead of 0 when edit mode ends.
            selectCount = 0;//非编辑模式下清空选择的数目
            if (mEditController != null)
                mEditController.onSelectChanged(-1);
        }
    }

    @Subscribe
    public void deleteEvent(DeleteEvent event) {
        List<WallpaperModel> data = mMineWallpaperAdapter.getData();
        // Nothing happens without a selection or with an empty list.
        if (selectCount <= 0 || data == null || data.size() <= 0) return;
        // Iterates a copy, because `onNext` removes items from the adapter's own list while the
        // stream is still running.
        Observable.fromIterable(new ArrayList<>(data))
                .filter(wallpaperModel -> ((wallpaperModel.getPaperFrom() == 1) && wallpaperModel.isSelect())
                        || (wallpaperModel.isLive() && wallpaperModel.isSelect()))
                .map(model -> {
                    // Live wallpapers can own several files. An mp4 has one complete file; any
                    // other type also has an unpacked folder next to its complete file; every live
                    // wallpaper has a cover image.
                    if (model.isLive()) {
                        if (model.isMp4()) {
                            FileUtils.deleteFile(LiveWallpaperHelper.getInstance().getCompletePath(model.getImgUrl(), model.getType()));
                        } else {
                            FileUtils.deleteDirectory(new File(LiveWallpaperHelper.getInstance().getZipPath(model.getImgUrl())));
                            FileUtils.deleteFile(LiveWallpaperHelper.getInstance().getCompletePath(model.getImgUrl(), model.getType()));
                        }
                        FileUtils.deleteFile(LiveWallpaperHelper.getInstance().getCoverPath(model.getImgUrl()));
                    } else {
                        // A user image is a single file stored at its image path.
                        FileUtils.deleteFile(model.getImgUrl());
                    }
                    return model;
                }).subscribeOn(Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WallpaperModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WallpaperModel model) {
                        // Looks up the index at removal time, because earlier removals have
                        // already shifted the positions.
                        int indexOf = mMineWallpaperAdapter.getData().indexOf(model);
                        mMineWallpaperAdapter.remove(indexOf);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure and success both end edit mode in the host, so the screen never
                        // stays in edit mode.
                        if (mEditController != null)
                            mEditController.onEditComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (mEditController != null)
                            mEditController.onEditComplete();
                        // Only a full successful run tells other listeners that wallpapers were
                        // deleted.
                        BusUtils.post(new WallpaperDeleteEvent());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any live scan still running, so its result never touches the adapter after the
        // fragment is gone.
        RxJavaUtils.dispose(mDisposable);
    }

    @Override
    public void refreshLocalData() {
        // A `LocalDataListener` callback that reruns the full local scan.
        getLocalData();
    }

}
