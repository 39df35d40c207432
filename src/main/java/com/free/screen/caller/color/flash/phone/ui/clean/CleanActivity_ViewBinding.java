/*
 * Binds the views of a CleanActivity layout to the activity's fields, wires two click handlers,
 * and undoes all of it on unbind. The one-argument constructor takes the window's decor view as
 * the root and delegates to the two-argument constructor. That constructor looks up each view by
 * id and fails at once if any view is missing or has the wrong class. The two clickable views are
 * kept in fields so that unbind can detach their listeners. unbind may run only once, because a
 * second call throws.
 */
package com.free.screen.caller.color.flash.phone.ui.clean;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.CleanAnimView;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.CleanningView;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.FloatTitleExpandableListView;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.LineProgress;
import com.free.screen.caller.color.flash.phone.ui.widget.CommonResult;

public class CleanActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private CleanActivity target;
    /**
     * Kept only so unbind can remove the click listener. The same view is also stored on the
     * target as mCleanButton.
     */
    private View viewCleanScanCleanBtn;
    /**
     * The only reference to the permission button, since no activity field receives it. It is
     * needed to clear the listener in unbind.
     */
    private View viewCleanPermissionBtn;

    @UiThread
    public CleanActivity_ViewBinding(CleanActivity target) {
        // The decor view is the root of the activity window, so every id in the content layout is
        // found beneath it. The content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CleanActivity_ViewBinding(final CleanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not the given class.
        // The quoted text names the field in that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.clean_scan_recycler, "field 'mRecyclerView'", FloatTitleExpandableListView.class);
        target.mScanSizeView = Utils.findRequiredViewAsType(source, R.id.common_collapsing_size_textview, "field 'mScanSizeView'", TextView.class);
        target.mScanUnitView = Utils.findRequiredViewAsType(source, R.id.common_collapsing_unit_textview, "field 'mScanUnitView'", TextView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.clean_scanning_collapsing_progressbar, "field 'mProgressbar'", LineProgress.class);
        target.mScanPathView = Utils.findRequiredViewAsType(source, R.id.clean_scanning_collapsing_path_textview, "field 'mScanPathView'", TextView.class);
        // The view is found untyped first so the same object can be cast into the field and also
        // given the click listener below.
        view = Utils.findRequiredView(source, R.id.clean_scan_clean_btn, "field 'mCleanButton' and method 'onCleanClick'");
        target.mCleanButton = Utils.castView(view, R.id.clean_scan_clean_btn, "field 'mCleanButton'", Button.class);
        viewCleanScanCleanBtn = view;
        // The debouncing listener ignores clicks that come too soon after the previous one, so
        // rapid taps run onCleanClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCleanClick();
            }
        });
        target.mSelectedSizeView = Utils.findRequiredViewAsType(source, R.id.clean_scanning_collapsing_selected_size_textview, "field 'mSelectedSizeView'", TextView.class);
        // No type is given here, so the field takes any View and no cast check is made.
        target.mCleanningLayout = Utils.findRequiredView(source, R.id.clean_cleanning_layout, "field 'mCleanningLayout'");
        target.mCleanningView = Utils.findRequiredViewAsType(source, R.id.clean_cleanning_view, "field 'mCleanningView'", CleanningView.class);
        target.mCleanRecyclerView = Utils.findRequiredViewAsType(source, R.id.clean_clean_recycler, "field 'mCleanRecyclerView'", RecyclerView.class);
        target.mScanTopView = Utils.findRequiredView(source, R.id.clean_scan_top_layout, "field 'mScanTopView'");
        target.mClearResultGifIv = Utils.findRequiredViewAsType(source, R.id.iv_clear_result_gif, "field 'mClearResultGifIv'", CleanAnimView.class);
        target.mClearResultSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_clear_result_gif_size, "field 'mClearResultSizeTv'", TextView.class);
        target.mProgressbarTextLayout = Utils.findRequiredViewAsType(source, R.id.layout_progressbar_text, "field 'mProgressbarTextLayout'", FrameLayout.class);
        target.mCleanPermissionLayout = Utils.findRequiredView(source, R.id.clean_permission_layout, "field 'mCleanPermissionLayout'");
        target.mResult = Utils.findRequiredViewAsType(source, R.id.common_result, "field 'mResult'", CommonResult.class);
        target.mResultClose = Utils.findRequiredViewAsType(source, R.id.result_close, "field 'mResultClose'", ImageView.class);
        target.mResultSizeTxt = Utils.findRequiredViewAsType(source, R.id.boost_result_size_txt, "field 'mResultSizeTxt'", TextView.class);
        target.mResultDescTxt = Utils.findRequiredViewAsType(source, R.id.boost_result_release_txt, "field 'mResultDescTxt'", TextView.class);
        // This view is used only for its click handler, so the lookup message mentions just the
        // method.
        view = Utils.findRequiredView(source, R.id.clean_permission_btn, "method 'onPermissionBtnClick'");
        viewCleanPermissionBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPermissionBtnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call sees null and throws above.
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mScanSizeView = null;
        target.mScanUnitView = null;
        target.mProgressbar = null;
        target.mScanPathView = null;
        target.mCleanButton = null;
        target.mSelectedSizeView = null;
        target.mCleanningLayout = null;
        target.mCleanningView = null;
        target.mCleanRecyclerView = null;
        target.mScanTopView = null;
        target.mClearResultGifIv = null;
        target.mClearResultSizeTv = null;
        target.mProgressbarTextLayout = null;
        target.mCleanPermissionLayout = null;
        target.mResult = null;
        target.mResultClose = null;
        target.mResultSizeTxt = null;
        target.mResultDescTxt = null;

        // Removing the listeners drops the anonymous classes, which hold the target activity, from
        // the views.
        viewCleanScanCleanBtn.setOnClickListener(null);
        viewCleanScanCleanBtn = null;
        viewCleanPermissionBtn.setOnClickListener(null);
        viewCleanPermissionBtn = null;
    }
}
