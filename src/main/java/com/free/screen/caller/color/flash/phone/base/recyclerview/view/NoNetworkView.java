/*
 * Inflates a layout with a refresh button and forwards its clicks to an optional listener set
 * through setOnRefreshNetwork, which returns the view so calls can be chained.
 */
package com.free.screen.caller.color.flash.phone.base.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.free.screen.caller.color.flash.phone.R;

public class NoNetworkView extends LinearLayout {
    /**
     * Typed as View, so any view with id btn_refresh in the layout can serve as the button.
     */
    private View mRefreshButton;

    /**
     * Runs init, so the layout is inflated and the button is wired; a listener set later is
     * called on click.
     */
    public NoNetworkView(Context context) {
        super(context);
        init(context);
    }

    public NoNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoNetworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_network_error, this, true);
        mRefreshButton = findViewById(R.id.btn_refresh);
        // The listener is read on each click, so one set after construction takes effect, and
        // clicks with none set are ignored.
        mRefreshButton.setOnClickListener(view -> {
            if (mNetworkErrorListener != null) {
                mNetworkErrorListener.onRefreshNetwork();
            }
        });
    }

    private OnNetworkErrorListener mNetworkErrorListener;

    public NoNetworkView setOnRefreshNetwork(OnNetworkErrorListener listener) {
        this.mNetworkErrorListener = listener;
        return this;
    }

    public interface OnNetworkErrorListener {
        void onRefreshNetwork();
    }
}
