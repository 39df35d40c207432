/*
 * Shows one launcher page item of four kinds: boost, clean, battery or CPU, chosen by a styled
 * attribute. Boost uses a LeftPageBoostView animation, and the other kinds load a drawable through
 * Glide, as a still bitmap or an animated GIF. While attached, the item is registered on the event
 * bus: a show event starts the animation, and a hide event or detach resets it. On attach it
 * starts at once if the workspace's custom page is already showing.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvofen.call.colorphone.callerscreen.flash.eventbus.BusUtils;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LeftPageHideEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LeftPageShowEvent;
import com.hello.launcher.Launcher;

import org.greenrobot.eventbus.Subscribe;

public class PerformanceItem extends FrameLayout {

    /**
     * The type codes are consecutive from 4097; attribute index 4 must hold one of them, and boost
     * is the default.
     */
    private static final int TYPE_BOOST = 4097;
    private static final int TYPE_CLEAN = TYPE_BOOST + 1;
    private static final int TYPE_BATTERY = TYPE_CLEAN + 1;
    private static final int TYPE_CPU = TYPE_BATTERY + 1;

    private Launcher mLauncher;
    private ImageView mItemImg;
    private TextView mItemTxt;
    private LeftPageBoostView mLeftPageBoostView;
    private int mType;

    public PerformanceItem(@NonNull Context context) {
        this(context, null);
    }

    public PerformanceItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformanceItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
        View.inflate(context, R.layout.performance_item, this);
        mItemImg = findViewById(R.id.item_img);
        mItemTxt = findViewById(R.id.item_text);
        mLeftPageBoostView = findViewById(R.id.boosting_view);

        TypedArray array = context.obtainStyledAttributes(attrs, com.hello.launcher.R.styleable.PerformanceItem);
        // Attribute index 3 is a string resource for the label; 0 leaves the layout's own text.
        int id = array.getResourceId(3, 0);
        if (id != 0) {
            mItemTxt.setText(id);
        }
        mType = array.getInteger(4, TYPE_BOOST);
        array.recycle();

        if (mType == TYPE_BOOST) {
            mLeftPageBoostView.setVisibility(VISIBLE);
            // INVISIBLE keeps the image's space while the boost view shows; other types remove the
            // boost view with GONE.
            mItemImg.setVisibility(INVISIBLE);
        } else {
            mItemImg.setVisibility(VISIBLE);
            mLeftPageBoostView.setVisibility(GONE);
            // Non-boost items start with a still frame until a show event arrives.
            showGif(false);
        }
    }

    private void startAnim() {
        if (mType == TYPE_BOOST) {
            mLeftPageBoostView.start();
        } else {
            showGif(true);
        }
    }

    private void showGif(boolean isStart) {
        // The clean drawable is the fallback for TYPE_CLEAN, TYPE_BOOST and any unknown type
        // value.
        int resId = R.drawable.left_page_clean;
        switch (mType) {
            case TYPE_BATTERY:
                resId = R.drawable.left_page_battery;
                break;
            case TYPE_CPU:
                resId = R.drawable.left_page_cpu;
                break;
            default:
        }
        if (isStart) {
            // asGif plays the animation; asBitmap below loads a single still frame of the same
            // resource.
            GlideApp.with(getContext()).asGif().load(resId).into(mItemImg);
        } else {
            GlideApp.with(getContext()).asBitmap().load(resId).into(mItemImg);
        }
    }

    @Subscribe
    public void onEvent(LeftPageShowEvent event) {
        startAnim();
    }

    @Subscribe
    public void onEvent(LeftPageHideEvent event) {
        if (mType == TYPE_BOOST) {
            mLeftPageBoostView.reset();
        }
        // This runs for boost items too and loads the fallback still into their hidden image.
        showGif(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach limits show and hide events to attached
        // items.
        BusUtils.register(this);
        // An item attached while the custom page is already visible animates without waiting for a
        // show event.
        if (mLauncher.getWorkspace().isShowCustomPage()) {
            startAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
        if (mType == TYPE_BOOST) {
            mLeftPageBoostView.reset();
        }
        showGif(false);
    }
}
