/*
 * Full-screen intro that loads an SVGA animation asset in its constructor. show reveals the view
 * and fades in its caption over one second; three seconds after show it fades the whole view out,
 * hides it and forwards the end event to the caller.
 */
package com.free.screen.caller.color.flash.phone.ui.hideapps.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.SVGUtils;
import com.opensource.svgaplayer.SVGAImageView;

public class HideAppsSplash extends FrameLayout {
    private SVGAImageView mSVGAImageView;
    private TextView mSplashTxt;
    public HideAppsSplash(@NonNull Context context) {
        this(context,null);
    }

    public HideAppsSplash(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HideAppsSplash(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.hide_apps_splash,this);
        mSVGAImageView = findViewById(R.id.hide_apps_svg);
        mSplashTxt = findViewById(R.id.splash_txt);
        SVGUtils.setSVGAResources("img_hidden_video.svga",mSVGAImageView);
    }

    public void show(AnimatorListenerAdapter listener){
        setVisibility(VISIBLE);
        mSplashTxt.animate().alpha(1).setDuration(1000).start();
        // The 3000 ms wait counts from the call to show, so the caption finishes fading in two
        // seconds before the fade-out begins.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setVisibility(GONE);
                        // Only onAnimationEnd of the caller's adapter is called, with the fade-out
                        // animation; its other callbacks are not forwarded.
                        if(listener != null){
                            listener.onAnimationEnd(animation);
                        }
                    }
                }).start();
            }
        },3000);
    }

    /**
     * True from the call to show until the fade-out finishes, because the view becomes GONE only
     * then.
     */
    public boolean isShowing(){
        return getVisibility() == VISIBLE;
    }
}
