/*
 * ButterKnife binding for GreetingsActivity. It finds the title, description and background views,
 * assigns them to the activity's fields and sends clicks on the action text to tapToHome. The
 * one-argument constructor binds against the window's decor view. unbind clears the fields and the
 * listener, and throws if it is called a second time.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class GreetingsActivity_ViewBinding implements Unbinder {
    private GreetingsActivity target;

    private View butterknifeTvAction;

    @UiThread
    public GreetingsActivity_ViewBinding(GreetingsActivity greetingsActivity) {
        // The decor view is the root of the window, so every view in the activity layout can be
        // found from it.
        this(greetingsActivity, greetingsActivity.getWindow().getDecorView());
    }

    @UiThread
    public GreetingsActivity_ViewBinding(final GreetingsActivity greetingsActivity, View source) {
        this.target = greetingsActivity;

        // Each lookup throws if its id is absent or the view has the wrong type, so a layout
        // missing any of these views fails at bind time.
        greetingsActivity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        greetingsActivity.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
        greetingsActivity.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);

        View view = Utils.findRequiredView(source, R.id.tv_action, "method 'tapToHome'");
        this.butterknifeTvAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                greetingsActivity.tapToHome();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GreetingsActivity greetingsActivity = this.target;
        if (greetingsActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After unbind, any later use of these activity fields sees null rather than the old
        // views.
        greetingsActivity.mTvTitle = null;
        greetingsActivity.mTvDes = null;
        greetingsActivity.mIvBg = null;

        this.butterknifeTvAction.setOnClickListener(null);
        this.butterknifeTvAction = null;
    }
}
