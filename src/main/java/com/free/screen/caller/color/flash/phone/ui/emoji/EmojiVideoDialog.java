/*
 * Shows one emoji image, with optional looping sound, in a dialog. The caller builds it with
 * create(), calls setPath() with the image path, the audio url and a context, then calls show().
 * onViewCreated loads the image and starts the audio, and onDismiss releases the player, so the
 * sound lasts only while the dialog is open. The share button builds a single-image intent from
 * the same path before dismissing.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.ShareUtils;

/**
 * Plays an emoji that has a sound: the image copied from the cache, looping its audio from the
 * server while the dialog is open. Share sends the image like the share panel's "more".
 */
public class EmojiVideoDialog extends BaseDialogFragment {

    @BindView(R.id.iv_emoji_video)
    ImageView mIvEmoji;

    private String mPath;
    private String mAudioUrl;
    private Context mContext;
    /**
     * Set by playAudio and cleared by releaseAudio; at most one player is held, because playAudio
     * releases any earlier one first.
     */
    private MediaPlayer mPlayer;

    public static EmojiVideoDialog create(FragmentManager fragmentManager) {
        EmojiVideoDialog dialog = new EmojiVideoDialog();
        dialog.setFragmentManger(fragmentManager);
        return dialog;
    }

    public EmojiVideoDialog show() {
        show(fragmentManager);
        return this;
    }

    /**
     * Replaces the image and sound shown on the next show().
     */
    public void setPath(String path, String audioUrl, Context context) {
        mPath = path;
        mAudioUrl = audioUrl;
        // Stored as the application context so the dialog does not hold the caller's activity; it
        // is used only to build the share intent.
        mContext = context.getApplicationContext();
    }

    public boolean isDismiss() {
        return !isShow();
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_emoji_video;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The copy is rewritten at the same path for every emoji, so no cache is used.
        if (mPath != null && mPath.endsWith(".gif")) {
            GlideApp.with(mIvEmoji).asGif().load(mPath).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).placeholder(R.drawable.bg_emoji_default).into(mIvEmoji);
        } else {
            GlideApp.with(mIvEmoji).load(mPath).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).placeholder(R.drawable.bg_emoji_default).into(mIvEmoji);
        }
        playAudio();
    }

    private void playAudio() {
        releaseAudio();
        // With no audio url the image shows without sound.
        if (TextUtils.isEmpty(mAudioUrl)) {
            return;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            mPlayer.setDataSource(mAudioUrl);
            mPlayer.setLooping(true);
            // Playback starts only once prepareAsync has finished preparing the stream, and
            // setLooping repeats it until the player is released.
            mPlayer.setOnPreparedListener(MediaPlayer::start);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            DebugLogger.e(e);
            // A bad url or a player state error leaves no half-configured player behind.
            releaseAudio();
        }
    }

    private void releaseAudio() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @OnClick({R.id.iv_emoji_video_close, R.id.btn_emoji_video_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_emoji_video_share:
                Intent intent = ShareUtils.makeSingleImageIntent(mContext, mPath);
                // The intent is built before dismiss, and dismissing releases the audio, so the
                // sound stops before the other app opens.
                dismiss();
                if (intent != null && getActivity() != null) {
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.iv_emoji_video_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Releasing here covers the close button and every other dismissal that reaches onDismiss.
        releaseAudio();
        super.onDismiss(dialog);
    }
}
