/*
 * Shows a full-screen overlay for sharing one image or GIF file. It has a preview and a horizontal
 * row of share targets, built once at construction from those packages in a fixed list that are
 * installed. A show method stores the file path, loads the preview through Glide, attaches this
 * view to a parent and fades it in. Tapping the close button, a target or the more entry calls
 * close, which detaches the view and clears isShowing. A target tap then starts a share intent for
 * the stored path.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiShareModel;
import com.free.screen.caller.color.flash.phone.ui.emoji.adapter.EmojiShareAdapter;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.MessageUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.ShareUtils;
import com.hello.launcher.Utilities;

import java.util.ArrayList;
import java.util.List;

public class EmojiShare extends FrameLayout {

    /**
     * Share targets in display order. The adapter is built on this same list, so click positions
     * index it directly.
     */
    private List<EmojiShareModel> mDatas = new ArrayList<>();

    private RecyclerView mRecycler;
    private View mMask;
    private ImageView mImg;
    private ImageView mClose;
    private View mMoreLayout;

    private EmojiShareAdapter mAdapter;
    private ConstraintLayout clParent;

    /**
     * Image file to share, set by show and read by every share handler when it is clicked.
     */
    private String mPath;
    /**
     * True from show until close removes the view. During an animated close it stays true until
     * the fade ends.
     */
    private boolean isShowing;

    public EmojiShare(@NonNull final Context context) {
        this(context, null);
    }

    public EmojiShare(@NonNull final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiShare(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views must be found before initDatas, because it toggles mMask and mMoreLayout and posts
        // layout changes to mRecycler and mMask.
        inflate(context, R.layout.emoji_share_layout, this);
        mImg = findViewById(R.id.emoji_share_img);
        mClose = findViewById(R.id.emoji_share_close);
        mMask = findViewById(R.id.emoji_share_mask);
        clParent = findViewById(R.id.cl_parent);
        mMoreLayout = findViewById(R.id.emoji_share_layout_more);
        mRecycler = findViewById(R.id.emoji_share_recycler);
        initDatas();
        mRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new EmojiShareAdapter(R.layout.emoji_share_item, mDatas);
        mRecycler.setAdapter(mAdapter);

        mClose.setOnClickListener(v -> close(true));
        // Every click closes the overlay first. The sentinel package string marks the in-list more
        // entry, which opens a generic single-image share. Other entries ask ShareUtils for an
        // intent aimed at that package. A null intent ends the click without starting anything,
        // and any exception, such as no activity able to handle the intent, is swallowed.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                EmojiShareModel model = mDatas.get(position);
                if (model.getPkgName().equals("com.free.screen.caller.color.flash.phone")) {
                    close(true);
                    Intent intent = ShareUtils.makeSingleImageIntent(context, mPath);
                    if (null == intent) return;
                    getContext().startActivity(intent);
                } else {
                    close(true);
                    Intent intent = ShareUtils.getPkgShareIntent(context, model.getPkgName(), mPath);
                    // Fall back to the generic share chooser when the target app gives no intent
                    if (null == intent) {
                        intent = ShareUtils.makeSingleImageIntent(context, mPath);
                    }
                    if (null == intent) return;
                    getContext().startActivity(intent);
                }
            } catch (Exception ignored) {
            }
        });
        // A clickable overlay consumes the touches its children leave, so they do not reach views
        // beneath it.
        setClickable(true);
    }

    public boolean isShowing() {
        return isShowing;
    }

    private void initDatas() {
        addPkg("com.facebook.katana", "Facebook");
        addPkg("com.whatsapp", "WhatsApp");
        addPkg("com.instagram.android", "Instagram");
        addPkg("com.twitter.android", "Twitter");
        addPkg("com.snapchat.android", "Snapchat");
        addPkg("com.facebook.orca", "Messenger");
        addPkg("org.telegram.messenger", "Telegram");
        // The messaging app is added only as a fallback when none of the fixed packages is
        // installed.
        final String messagePkg = MessageUtils.getMessagePkg();
        if (mDatas.isEmpty() && !TextUtils.isEmpty(messagePkg)) {
            mDatas.add(new EmojiShareModel(messagePkg, Utilities.getAppName(LauncherApplication.getContext(), messagePkg)));
        }
        // With fewer than four targets the more entry goes at the end of the list. With four or
        // more, a fixed more button and the mask are shown instead. For example, five installed
        // apps give a five-item list plus the fixed button.
        if (mDatas.size() < 4) {
            mDatas.add(new EmojiShareModel("com.free.screen.caller.color.flash.phone", ResourceUtils.resourceString(R.string.settings_title_more)));
        } else {
            mMask.setVisibility(VISIBLE);
            mMoreLayout.setVisibility(VISIBLE);
            mMoreLayout.setOnClickListener(v -> {
                close(true);
                Intent intent = ShareUtils.makeSingleImageIntent(getContext(), mPath);
                if (null == intent) return;
                getContext().startActivity(intent);
            });
        }

        // Shift the list so the first icon keeps a minimum distance from the edge
        int divider = (EmojiShareAdapter.ITEM_WIDTH - DeviceUtils.dpToPx(40)) / 2;
        final int minX = DeviceUtils.dpToPx(23);
        int translation = 0;
        // For example, if ITEM_WIDTH equals 56dp, divider is (56-40)/2 = 8dp, below the 23dp
        // minimum, so the list gets a 15dp start margin and translation is 15dp.
        if (divider < minX) {
            translation = minX - divider;
            // In right-to-left layouts the minimum-edge margin moves to the right and the 88dp
            // margin to the left.
            mRecycler.post(() -> {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecycler.getLayoutParams();
                if (Utilities.isRtl(ResourceUtils.getResources())) {
                    layoutParams.leftMargin = DeviceUtils.dpToPx(88);
                    layoutParams.rightMargin = minX - divider;
                } else {
                    layoutParams.leftMargin = minX - divider;
                    layoutParams.rightMargin = DeviceUtils.dpToPx(88);
                }
                mRecycler.setLayoutParams(layoutParams);
                mRecycler.scrollToPosition(0);
            });
        }
        // Size the mask so it ends right after the fourth item
        if (mDatas.size() > 4) {
            int itemLeft = translation + EmojiShareAdapter.ITEM_WIDTH * 4 + DeviceUtils.dpToPx(45) - divider - DeviceUtils.dpToPx(12);
            // For example, on a 1080px-wide screen with itemLeft at 900px, the mask gets a 180px
            // right margin.
            final int finalRightMargin = DeviceUtils.getScreenWidth(getContext()) - itemLeft;
            mMask.post(() -> {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mMask.getLayoutParams();
                lp.rightMargin = finalRightMargin;
                mMask.setLayoutParams(lp);
            });
        }
    }

    private void addPkg(String pkg, String displayName) {
        if (Utilities.isAppInstalled(pkg)) {
            mDatas.add(new EmojiShareModel(pkg, displayName));
        }
    }

    /**
     * Attaches the overlay to the activity's decor view. An empty or null path returns before any
     * state changes.
     */
    public void show(Activity activity, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        isShowing = true;
        mPath = path;
        final RequestOptions options = new RequestOptions();
        // Both caches are skipped so that a file rewritten under the same path is read fresh.
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.skipMemoryCache(true);
        options.placeholder(R.drawable.bg_emoji_default);
        options.error(R.drawable.bg_emoji_default);
        // Matching is by case-sensitive suffix. A path with any other ending, such as .PNG, loads
        // nothing, and mImg keeps its previous content.
        if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {
            GlideApp.with(getContext()).asBitmap().load(path).priority(Priority.IMMEDIATE).apply(options).into(mImg);
        } else if (path.endsWith(".gif")) {
            GlideApp.with(getContext()).asGif().load(path).priority(Priority.IMMEDIATE).apply(options).into(mImg);
        }

        ViewGroup parentView = (FrameLayout) activity.getWindow().getDecorView();
        int navigationBarHeight = DeviceUtils.getNavigationBarHeight(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (DeviceUtils.hasNavBar(getContext())) {
            params.bottomMargin = navigationBarHeight;
        }
        // close(false) detaches the view from any earlier parent, since addView fails on a view
        // that already has one. It also clears isShowing, which is why the flag is set again.
        close(false);
        isShowing = true;
        parentView.addView(this, params);
        setAlpha(0f);
        // setListener(null) drops the removal listener that an earlier animated close left on the
        // shared animator. Without it, that listener would remove the view when this fade-in ends.
        animate().alpha(1f).setDuration(300).setListener(null).start();
    }

    /**
     * Embeds the overlay at the bottom of a given parent with the cl_parent section hidden. That
     * section is hidden even when an empty path makes the method return.
     */
    public void show(String path, ViewGroup parentView) {
        clParent.setVisibility(GONE);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        isShowing = true;
        mPath = path;
        final RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.skipMemoryCache(true);
        options.placeholder(R.drawable.bg_emoji_default);
        options.error(R.drawable.bg_emoji_default);
        if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {
            Glide.with(getContext()).asBitmap().load(path).apply(options).into(mImg);
        } else if (path.endsWith(".gif")) {
            Glide.with(getContext()).asGif().load(path).apply(options).into(mImg);
        }
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        close(false);
        isShowing = true;
        parentView.addView(this, layoutParams);
        setAlpha(0f);
        animate().alpha(1f).setDuration(300).setListener(null).start();
        // Any touch dismisses the share panel
        setOnTouchListener((v, event) -> {
            close(true);
            return false;
        });
    }

    /**
     * Does nothing, and leaves isShowing unchanged, when the view has no parent. The parent is
     * captured first because getParent returns null once the view is removed at the end of the
     * fade.
     */
    public void close(boolean animate) {
        final ViewGroup parentView = (ViewGroup) getParent();
        if (parentView == null) {
            return;
        }
        if (animate) {
            animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    parentView.removeView(EmojiShare.this);
                    isShowing = false;
                }
            }).start();
        } else {
            parentView.removeView(EmojiShare.this);
            isShowing = false;
        }
    }
}
