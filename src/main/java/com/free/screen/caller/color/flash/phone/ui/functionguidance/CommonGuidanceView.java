/*
 * Shows a one-shot SVGA guidance animation over a container that can be resized and moved, and
 * hides itself when the animation ends. The layout is inflated once, and the two update methods
 * adjust that container's RelativeLayout params. startAnim plays the named asset a single time;
 * when it finishes, the whole view goes GONE and the optional AnimationListener is told.
 */
package com.free.screen.caller.color.flash.phone.ui.functionguidance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.SVGUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

public class CommonGuidanceView extends FrameLayout {
    private SVGAImageView svgAnim;
    private FrameLayout parent;

    private AnimationListener animationListener;

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public CommonGuidanceView(@NonNull Context context) {
        this(context, null);
    }

    public CommonGuidanceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonGuidanceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The view draws nothing itself; only its inflated children draw.
        setWillNotDraw(true);
        initView();
    }

    private void initView() {
        // The constructor has already inflated, so the later call from onFinishInflate returns
        // here instead of inflating the layout a second time.
        if (parent != null) return;
        LayoutInflater.from(getContext()).inflate(R.layout.layout_memoji_guidance, this);
        parent = findViewById(R.id.fl_parent);
        svgAnim = findViewById(R.id.svg_anim);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void updateParentParam(int width, int height) {
        // The container must sit in a RelativeLayout, or this cast fails.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.getLayoutParams();
        params.width = width;
        params.height = height;
        parent.setLayoutParams(params);
    }

    public void updateParentMargins(int top, int left) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.getLayoutParams();
        // Only top and left are set; the right and bottom margins are reset to zero.
        params.setMargins(left, top, 0, 0);
        parent.setLayoutParams(params);
    }

    public void startAnim(String assertName) {
        svgAnim.setVisibility(VISIBLE);
        // One loop means onFinished fires after a single play.
        svgAnim.setLoops(1);
        SVGUtils.setSVGAResources(assertName, svgAnim);

        svgAnim.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // The whole guidance view hides, not just the animation, before the listener is
                // notified.
                setVisibility(GONE);
                if (animationListener != null) animationListener.onFinish();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
    }

    public interface AnimationListener {
        void onFinish();
    }
}
