/*
 * Shows one emoji category as a four-column grid, or with id -1 the locally stored recent emojis,
 * and turns a tap into a share. A tap records the emoji as recent and finds its image in Glide's
 * disk cache on an AsyncTask. An RxPool worker then copies that image into the app cache
 * directory. Back on the UI thread, the copy opens either in the EmojiShare view or, when the
 * emoji has an audio URL, in the EmojiVideoDialog. The click handler stores isShare, audiUrl and
 * suffix in fields that these later background and UI steps read. Category pages come from
 * EmojiListPresenter, and EmojiHelper progress callbacks launch a share intent and hide the
 * download bar through an event-bus event.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseListFragment;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.EmojiRefreshHeader;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkTools;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.EmojiHelper;
import com.free.screen.caller.color.flash.phone.ui.emoji.adapter.EmojiGridItemDecoration;
import com.free.screen.caller.color.flash.phone.ui.emoji.adapter.EmojiListAdapter;
import com.free.screen.caller.color.flash.phone.ui.emoji.mvp.EmojiListContract;
import com.free.screen.caller.color.flash.phone.ui.emoji.mvp.EmojiListPresenter;
import com.free.screen.caller.color.flash.phone.ui.emoji.widget.EmojiShare;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.ShareUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.glide.GlideUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class EmojiListFragment extends BaseListFragment implements EmojiHelper.OnProgressListener, EmojiListContract.View {

    /**
     * Bound from R.id.progress_download by EmojiListFragment_ViewBinding; in this class it is only
     * ever hidden, by onReceive.
     */
    @BindView(R.id.progress_download)
    ProgressBar mDownloadBar;

    // -1 marks the recent-emoji tab
    private int mEmojiId;

    /**
     * The id goes into the fragment arguments under EXTRA_EMOJI_ID, which initArguments reads
     * back; pass -1 for the recent tab. Arguments survive the platform recreating the fragment,
     * unlike a constructor parameter.
     */
    public static EmojiListFragment newInstance(int emojiId) {
        EmojiListFragment fragment = new EmojiListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_EMOJI_ID", emojiId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadPage(int page, int limit, boolean isPullRefreshAction) {
        // The recent tab has no server paging: the whole list is read from DevicePrefHelper and
        // shown at once, then the request is marked complete straight away. Page, limit and the
        // pull-refresh flag are ignored on this branch.
        if (mEmojiId == -1) {
            showRefresh(DevicePrefHelper.getRecentEmoji());
            loadRequestCompleted();
        } else {
            ((EmojiListContract.Presenter) mPresenter).getEmojis(mEmojiId, page, limit, isPullRefreshAction);
        }
    }

    @Override
    protected void requestData() {
        // Passes true, while loadMoreData passes false; refresh() also lands here.
        fetchPusherList(adapter, true);
    }

    @Override
    protected void loadMoreData() {
        // The recent tab already loads everything in loadPage, so no further page is requested for
        // it.
        if (mEmojiId != -1) {
            fetchPusherList(adapter, false);
        }
    }

    @Override
    protected RecyclerView.ItemAnimator createItemAnimator() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Four columns; this span count must stay equal to the 4 given to EmojiGridItemDecoration,
        // and a full-width item returns the same 4.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Item type 546 takes the whole row
                if (adapter.getItemViewType(position) == 546) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        return layoutManager;
    }

    @Override
    protected OnItemClickListener createItemTouchListener() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards run in order: negative position, a repeated tap caught by
                // Utils.isFastClick, then no network. Each one ends the tap before anything is
                // recorded.
                if (position < 0) {
                    return;
                }
                if (Utils.isFastClick()) {
                    return;
                }
                if (!NetWorkTools.isNetWorkConnect(getContext())) {
                    ToastUtil.toast(getHostContext(), ResourceUtils.resourceString(R.string.net_work_state_no_net_work));
                    return;
                }
                EmojiModel emojiModel = (EmojiModel) adapter.getItem(position);
                // The emoji joins the recent list before any file work, so it is recorded even if
                // the cache lookup later finds nothing.
                insertRecentEmoji(emojiModel);

                // An audio URL switches the result to the video dialog. When the emoji has none,
                // audiUrl keeps its old value, and only isShare decides the branch in copyFile.
                if (!TextUtils.isEmpty(emojiModel.getAudio_url())) {
                    isShare = false;
                    audiUrl = emojiModel.getAudio_url();
                } else {
                    isShare = true;
                }

                if (Utils.isNotNull(emojiModel)) {
                    String imgUrl = emojiModel.getImgUrl();
                    // Everything from the last dot, so a URL ending in smile.gif gives .gif; the
                    // copy later uses this as its file extension.
                    suffix = imgUrl.substring(imgUrl.lastIndexOf("."));
                    // The URL is wrapped in a String[] because doInBackground casts its varargs
                    // array to String[].
                    new getImageCacheAsyncTask(getContext()).execute(new String[]{emojiModel.getImgUrl()});
                }
                CommonStatistics.sendEvent("emoji_click");
            }

        };
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // 8 dp converted to pixels, with the same column count as the layout manager.
        return new EmojiGridItemDecoration(DeviceUtils.dpToPx(8), 4);
    }

    @Override
    protected View createRefreshView() {
        return new EmojiRefreshHeader(getActivity());
    }

    @Override
    protected RecyclerView.OnScrollListener createScrollListener() {
        return null;
    }

    @Override
    protected Context provideContext() {
        return getActivity();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new EmojiListAdapter();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    protected EmojiListContract.Presenter createPresenter() {
        return new EmojiListPresenter();
    }

    @Override
    protected BaseContract.BasePresenter createBasePresenter() {
        return createPresenter();
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The key must match the one written in newInstance; a missing key yields 0, not -1.
        mEmojiId = getArguments().getInt("EXTRA_EMOJI_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emoji_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (mEmojiId == -1) {
            // empty-state layout for the recent tab
            getMultiStateView().setViewForState(R.layout.layout_emoji_recent_empty, MultiStateView.VIEW_STATE_EMPTY);
        }
        // Pull-to-refresh is turned off twice: through the base class helper and on the refresh
        // layout itself.
        disablePullRefresh();
        // Registers this fragment with the shared EmojiHelper instance so the onProgress callbacks
        // below reach it; onDestroy later calls the helper's own onDestroy.
        EmojiHelper.getInstance().setProgressListener(this);
        getRefreshLayout().setEnabled(false);
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
    }

    /**
     * Receives event-bus strings; only EVENT_HIDE_PROGRESSBAR, posted by both onProgressComplete
     * and onProgressError, is acted on.
     */
    @Subscribe
    public void onReceive(String action) {
        if (TextUtils.equals(action, "EVENT_HIDE_PROGRESSBAR")) {
            mDownloadBar.setVisibility(View.GONE);
        }
    }

    /**
     * Progress values are ignored; the bar is only hidden when a download ends.
     */
    @Override
    public void onProgressUpdate(String url, int progress) {
    }

    @Override
    public void onProgressComplete(String url) {
        BusUtils.post("EVENT_HIDE_PROGRESSBAR");
        // The first-time flag is cleared before posting, so EVENT_EMOJI_FIRST_TIME_SHARE goes out
        // once for as long as the preference stays false.
        if (LauncherPrefHelper.getIsShowEmojiPop()) {
            LauncherPrefHelper.putIsShowEmojiPop(false);
            BusUtils.post("EVENT_EMOJI_FIRST_TIME_SHARE");
        }
        // Shares the downloaded file at the path EmojiHelper gives for this URL.
        startActivity(ShareUtils.makeSingleImageIntent(getViewContext(), EmojiHelper.getInstance().getCompletePath(url)));
    }

    @Override
    public void onProgressError(String url) {
        BusUtils.post("EVENT_HIDE_PROGRESSBAR");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EmojiHelper.getInstance().onDestroy();
    }

    /**
     * Public hook for the host to reload from the first page, by the same path as requestData.
     */
    public void refresh() {
        requestData();
    }

    /**
     * Moves the tapped emoji to the front of the stored recent list and posts
     * EVENT_UPDATE_RECENT_EMOJI. Taps on the recent tab itself leave the order unchanged. Any
     * exception is logged and the update is dropped.
     */
    private void insertRecentEmoji(EmojiModel emoji) {
        if (mEmojiId == -1) {
            return;
        }

        try {
            ArrayList<EmojiModel> emojis = DevicePrefHelper.getRecentEmoji();
            if (Utils.isEmptyCollection(emojis)) {
                emojis = new ArrayList<>();
            }

            // Matches by id, and the loop does not stop early, so if several entries share the id
            // only the last one is removed. Example: with [A, B, C], tapping B gives [B, A, C].
            int position = -1;
            for (int i = 0; i < emojis.size(); i++) {
                EmojiModel model = emojis.get(i);
                if (model.getId() == emoji.getId()) {
                    position = i;
                }
            }
            if (position != -1) {
                emojis.remove(position);
            }
            emojis.add(0, emoji);
            DevicePrefHelper.putRecentEmoji(emojis);
            BusUtils.post("EVENT_UPDATE_RECENT_EMOJI");
        } catch (Exception e) {
            DebugLogger.e(e);
        }
    }

    /**
     * mShare is created on the first image share and reused. suffix, audiUrl and isShare are
     * written by the click handler on the UI thread; suffix is read later on an RxPool worker and
     * the other two in the UI step of copyFile.
     */
    private EmojiShare mShare;
    private String suffix;
    private String audiUrl;
    private volatile boolean isShare = true;//分享图片，不分享视频

    /**
     * doInBackground looks up the cache file off the UI thread. onPostExecute then hands the
     * result, which may be null, to copyToTempFile on the UI thread.
     */
    private class getImageCacheAsyncTask extends AsyncTask {
        private final Context context;
        long startTime;

        @Override
        protected Object doInBackground(Object[] objects) {
            return loadCacheFile((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            copyToTempFile((File) o);
        }

        public getImageCacheAsyncTask(Context context) {
            this.context = context;
            startTime = System.currentTimeMillis();
        }

        /**
         * Any exception from the lookup becomes null, which copyToTempFile treats as nothing to
         * share.
         */
        protected File loadCacheFile(String... url) {
            try {
                return getGlideCacheFile(url[0]);
            } catch (Exception e) {
                return null;
            }

        }

        protected void copyToTempFile(File cacheFile) {
            if (cacheFile == null) {
                return;
            }

            String cacheFilePath = cacheFile.getPath();
            // The copy runs on an RxPool worker, not on the UI thread that onPostExecute uses. The
            // target name varies only by suffix, so each tap overwrites the previous copy with the
            // same extension.
            RxPool.runOnPool(new BaseConsumerNext() {
                @Override
                public void accept(Object o) {
                    super.accept(o);
                    copyFile(cacheFilePath, getHostContext().getCacheDir() + "/image_manager_disk_cache/" + "test" + suffix);
                }
            });
        }
    }

    /**
     * Glide's cached file of a url's original data, read from its cache directory. Returns null on
     * a miss or an I/O error.
     */
    public File getGlideCacheFile(String url) {
        return GlideUtils.getCacheFile(getActivity(), url);
    }



    /**
     * 分享loading页面是否正在展示中
     */
    public boolean isShareShowing() {
        return mShare != null && mShare.isShowing();
    }

    public void closeShare() {
        if (isShareShowing()) {
            mShare.close(true);
        }
    }

    private EmojiVideoDialog emojiVideoDialog;

    /**
     * True when the video dialog was never created; otherwise it returns whatever the dialog
     * reports.
     */
    public boolean isDismiss() {
        if (emojiVideoDialog == null) {
            return true;
        }
        return emojiVideoDialog.isDismiss();
    }

    /**
     * 执行文件拷贝操作
     */
    public void copyFile(String sourcePath, String targetPath) {
        try {
            int byteRead = 0;

            File oldFile = new File(sourcePath);

            // A missing source copies nothing, but the UI step below still runs with targetPath;
            // only an exception while copying skips it.
            if (oldFile.exists()) {
                try (InputStream inputStream = new FileInputStream(sourcePath);
                     FileOutputStream fileOutputStream = new FileOutputStream(targetPath)) {
                    // Copies in 1 KB chunks, writing only the bytes read each time;
                    // try-with-resources closes both streams even when a read or write fails.
                    byte[] bytes = new byte[1024];
                    while ((byteRead = inputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, byteRead);
                    }
                }
            }
            // Back on the UI thread, isShare picks the EmojiShare view for images or the video
            // dialog with the stored audio URL.
            RxPool.runOnUi(new BaseConsumerNext() {
                @Override
                public void accept(Object o) {
                    super.accept(o);
                    if (isShare) {
                        if (mShare == null) {
                            mShare = new EmojiShare(getActivity());
                        }
                        mShare.show(getActivity(), targetPath);
                    } else {
                        showEmojiVideo(audiUrl,targetPath);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "copyFile: " + e.toString());
            e.printStackTrace();
        }
    }

    private void showEmojiVideo(String url,String path){
        String audiUrl = url;
        // The dialog is created once through the fragment manager and reused; each call updates
        // its path and audio URL before showing it.
        if (emojiVideoDialog == null) {
            emojiVideoDialog = EmojiVideoDialog.create(getFragmentManager());
        }
        emojiVideoDialog.setPath(path, audiUrl, getContext());
        emojiVideoDialog.show();
    }
}
