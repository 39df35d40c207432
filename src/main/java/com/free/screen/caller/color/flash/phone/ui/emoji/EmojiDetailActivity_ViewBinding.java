/*
 * Binds views into EmojiDetailActivity. It looks up the toolbar and emoji list by id under the
 * given root, which is the window's decor view by default, and sends share-icon clicks to the
 * activity's onClick through a debouncing listener. unbind clears these fields and the listener
 * and may run only once.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class EmojiDetailActivity_ViewBinding implements Unbinder {
    private EmojiDetailActivity target;

    /**
     * Kept so unbind can detach the share icon's click listener.
     */
    private View view2131428270;

    @UiThread
    public EmojiDetailActivity_ViewBinding(EmojiDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmojiDetailActivity_ViewBinding(final EmojiDetailActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the given description if the id is missing or the view has another type.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mRvEmojiList = Utils.findRequiredViewAsType(source, R.id.rv_emoji_list, "field 'mRvEmojiList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_emoji_share, "method 'onClick'");
        view2131428270 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EmojiDetailActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolBar = null;
        target.mRvEmojiList = null;

        view2131428270.setOnClickListener(null);
        view2131428270 = null;
    }
}
