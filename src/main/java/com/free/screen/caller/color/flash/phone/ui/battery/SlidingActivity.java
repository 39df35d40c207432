/*
 * Wraps a subclass's layout inside slide_layout, whose SlidingLayout can be dragged away, and
 * finishes the activity without a transition once the panel has slid fully.
 */
package com.free.screen.caller.color.flash.phone.ui.battery;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.widget.battery.SlidingLayout;

public class SlidingActivity extends AppCompatActivity implements SlidingLayout.SlidingListener {

    private SlidingLayout slideLayout;
    private View mPreview;

    @Override
    public void setContentView(int layoutResID) {
        // The requested layout is inflated into content_view instead of becoming the root; because
        // it is inflated with a null parent, its root's layout attributes from XML are not
        // applied.
        super.setContentView(R.layout.slide_layout);

        LayoutInflater inflater = LayoutInflater.from(this);
        mPreview = findViewById(R.id.iv_preview);
        FrameLayout myContentView = findViewById(R.id.content_view);
        View view = inflater.inflate(layoutResID, null);
        myContentView.addView(view);

        slideLayout = findViewById(R.id.slide_layout);
        slideLayout.setSlideable(true);
        slideLayout.setSlidingListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public SlidingLayout getSlideLayout() {
        return slideLayout;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // An offset of 1 means the panel has slid fully, so the preview's translation is reset
        // before the activity finishes.
        if (slideOffset >= 1) {
            mPreview.setTranslationX(0f);
            finish();
            overridePendingTransition(0, 0);
        }

    }
}
