package com.free.screen.caller.color.flash.phone.ui.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.free.screen.caller.color.flash.phone.R;

/**
 * Configures the adapter library's load-more footer with this app's layout and the ids of its
 * loading, failure and end views. isLoadEndGone returning true hides the footer instead of showing
 * the end view when there is no more data.
 */
public class LoadingMoreView extends LoadMoreView {
    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.loading_more_view;
    }

    @Override
    public boolean isLoadEndGone() {
        return true;
    }
}
