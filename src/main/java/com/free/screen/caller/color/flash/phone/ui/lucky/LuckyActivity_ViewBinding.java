/*
 * Connects a LuckyActivity to its layout. The constructor looks up each required view by id, casts
 * it and writes it into the activity's fields, then attaches click listeners that all forward to
 * the activity's single onClick. The four clickable views are also kept here, so unbind can detach
 * their listeners before clearing every field it wrote. Construct the binding once the content
 * view is set, and call unbind once when the activity is torn down.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.opensource.svgaplayer.SVGAImageView;

public class LuckyActivity_ViewBinding implements Unbinder {
    /**
     * target doubles as the released marker: unbind sets it to null and refuses a second call.
     */
    private LuckyActivity target;
    private View viewImgMusic;
    private View viewDefault;
    private View viewTiger;
    private View viewPanel;

    @UiThread
    public LuckyActivity_ViewBinding(LuckyActivity luckyActivity) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's current content.
        this(luckyActivity, luckyActivity.getWindow().getDecorView());
    }

    @UiThread
    public LuckyActivity_ViewBinding(final LuckyActivity luckyActivity, View view) {
        this.target = luckyActivity;
        // Butter Knife's required lookups fail with an error naming the quoted field when the id
        // is absent or the view has a different type; they never leave the field null.
        luckyActivity.luckySvg = Utils.findRequiredViewAsType(view, R.id.lucky_svg, "field 'luckySvg'", SVGAImageView.class);
        luckyActivity.luckySvgLight = Utils.findRequiredViewAsType(view, R.id.lucky_svg_light, "field 'luckySvgLight'", SVGAImageView.class);
        // The view is fetched untyped first so that the same instance can be cast for the field,
        // stored for unbind and given the listener.
        View imgMusicView = Utils.findRequiredView(view, R.id.img_music, "field 'imgMusic' and method 'onClick'");
        luckyActivity.imgMusic = Utils.castView(imgMusicView, R.id.img_music, "field 'imgMusic'", ImageView.class);
        this.viewImgMusic = imgMusicView;
        // The debouncing listener ignores further clicks, on this or any other debounced view,
        // until the current main-loop pass finishes, so rapid taps do not run onClick twice.
        imgMusicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                luckyActivity.onClick(v);
            }
        });
        luckyActivity.tvSurplusCount = Utils.findRequiredViewAsType(view, R.id.tv_surplus_count, "field 'tvSurplusCount'", TextView.class);
        // These three are ViewStubs, so the fields hold the stubs themselves; their layouts appear
        // only when the activity inflates them.
        luckyActivity.luckyDefault = Utils.findRequiredViewAsType(view, R.id.include_lucky_default, "field 'luckyDefault'", ViewStub.class);
        luckyActivity.luckyMonkeyPanel = Utils.findRequiredViewAsType(view, R.id.include_lucky_monkey_panel, "field 'luckyMonkeyPanel'", ViewStub.class);
        luckyActivity.luckySlotMachines = Utils.findRequiredViewAsType(view, R.id.include_lucky_slot_machines, "field 'luckySlotMachines'", ViewStub.class);
        luckyActivity.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        luckyActivity.clParent = Utils.findRequiredViewAsType(view, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
        luckyActivity.tvOpportunity = Utils.findRequiredViewAsType(view, R.id.tv_opportunity, "field 'tvOpportunity'", TextView.class);
        View defaultView = Utils.findRequiredView(view, R.id.rb_default, "field 'mDefault' and method 'onClick'");
        luckyActivity.mDefault = Utils.castView(defaultView, R.id.rb_default, "field 'mDefault'", ImageView.class);
        this.viewDefault = defaultView;
        // Forwards the same way as the music icon, so onClick must tell the four sources apart by
        // the clicked view's id.
        defaultView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                luckyActivity.onClick(v);
            }
        });
        View tigerView = Utils.findRequiredView(view, R.id.rb_tiger, "field 'mTiger' and method 'onClick'");
        luckyActivity.mTiger = Utils.castView(tigerView, R.id.rb_tiger, "field 'mTiger'", ImageView.class);
        this.viewTiger = tigerView;
        tigerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                luckyActivity.onClick(v);
            }
        });
        View panelView = Utils.findRequiredView(view, R.id.rb_panel, "field 'mPanel' and method 'onClick'");
        luckyActivity.mPanel = Utils.castView(panelView, R.id.rb_panel, "field 'mPanel'", ImageView.class);
        this.viewPanel = panelView;
        panelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                luckyActivity.onClick(v);
            }
        });
        luckyActivity.mForground = Utils.findRequiredViewAsType(view, R.id.forground_img, "field 'mForground'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LuckyActivity luckyActivity = this.target;
        if (luckyActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind throw instead of running twice.
        this.target = null;
        luckyActivity.luckySvg = null;
        luckyActivity.luckySvgLight = null;
        luckyActivity.imgMusic = null;
        luckyActivity.tvSurplusCount = null;
        luckyActivity.luckyDefault = null;
        luckyActivity.luckyMonkeyPanel = null;
        luckyActivity.luckySlotMachines = null;
        luckyActivity.tvContent = null;
        luckyActivity.clParent = null;
        luckyActivity.tvOpportunity = null;
        luckyActivity.mDefault = null;
        luckyActivity.mTiger = null;
        luckyActivity.mPanel = null;
        luckyActivity.mForground = null;
        // Removing the listeners drops the anonymous classes that capture the activity, so views
        // that outlive it no longer keep it reachable.
        this.viewImgMusic.setOnClickListener(null);
        this.viewImgMusic = null;
        this.viewDefault.setOnClickListener(null);
        this.viewDefault = null;
        this.viewTiger.setOnClickListener(null);
        this.viewTiger = null;
        this.viewPanel.setOnClickListener(null);
        this.viewPanel = null;
    }
}
