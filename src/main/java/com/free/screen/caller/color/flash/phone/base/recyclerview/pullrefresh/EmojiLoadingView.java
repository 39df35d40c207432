/*
 * Frame layout that inflates its layout into itself, binds the image view with ButterKnife, and
 * asks Glide to load an animated GIF. All three constructors run the same setup. The image appears
 * only when the asynchronous load delivers a GifDrawable, which is then set to loop forever and
 * started at once. A load that returns any other drawable type leaves the image view unchanged.
 */
package com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

/**
 * 表情加载动画
 */
public class EmojiLoadingView extends FrameLayout {

    @BindView(R.id.iv_loading)
    ImageView mLoadingIv;


    private GifDrawable mGifDrawable;

    public EmojiLoadingView(Context context) {
        super(context);
        initView();
    }

    public EmojiLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmojiLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated views as children of this frame, which lets the
        // binding below find iv_loading in this view.
        inflater.inflate(R.layout.layout_emoji_loading, this, true);
        ButterKnife.bind(this, this);
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (resource instanceof GifDrawable) {
                    try {
                        mGifDrawable = (GifDrawable) resource;
                        mGifDrawable.setLoopCount(GifDrawable.LOOP_FOREVER);
                        mGifDrawable.start();
                        mLoadingIv.setImageDrawable(resource);
                    } catch (Exception e) {
                        DebugLogger.e(e);
                    }
                }
            }
        };
        // The request is made with the application context, so its lifetime follows the
        // application rather than an activity.
        GlideApp.with(LauncherApplication.getContext())
                .load(R.drawable.gif_hello_loading)
                .into(target);
    }

}
