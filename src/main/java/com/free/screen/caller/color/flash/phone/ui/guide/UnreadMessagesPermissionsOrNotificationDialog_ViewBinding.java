/*
 * Connects an UnreadMessagesPermissionsOrNotificationDialog to its inflated layout. The
 * constructor fills the dialog's ten view fields by id and attaches debouncing listeners: both set
 * buttons call onSetup with the clicked view, and the close icon calls onClose. The clickable
 * views are kept in private fields so that unbind can remove their listeners after nulling the
 * dialog's fields.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class UnreadMessagesPermissionsOrNotificationDialog_ViewBinding implements Unbinder {
    private UnreadMessagesPermissionsOrNotificationDialog target;

    private View notificationSetView;
    private View permissionSetView;
    private View ivClose;

    @UiThread
    public UnreadMessagesPermissionsOrNotificationDialog_ViewBinding(final UnreadMessagesPermissionsOrNotificationDialog target, View source) {
        this.target = target;

        View view;
        target.mGuideIv = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mGuideIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
        target.llNotification = Utils.findRequiredViewAsType(source, R.id.ll_notification, "field 'llNotification'", FrameLayout.class);
        target.ivNotificationDone = Utils.findRequiredViewAsType(source, R.id.iv_notification_done, "field 'ivNotificationDone'", ImageView.class);
        // This view is both a field and a click target, so it is found once and then cast to
        // Button; castView throws if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_notification_set, "field 'btnNotificationSet' and method 'onSetup'");
        target.btnNotificationSet = Utils.castView(view, R.id.btn_notification_set, "field 'btnNotificationSet'", Button.class);
        // Kept only so unbind can remove this view's listener.
        notificationSetView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps does not start
        // several permission flows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is forwarded because onSetup switches on its id to tell the two
                // buttons apart.
                target.onSetup(clicked);
            }
        });
        target.llPermission = Utils.findRequiredViewAsType(source, R.id.ll_permission, "field 'llPermission'", FrameLayout.class);
        target.tvPermissions = Utils.findRequiredViewAsType(source, R.id.tv_permissions, "field 'tvPermissions'", TextView.class);
        target.ivPermissionRuntimeDone = Utils.findRequiredViewAsType(source, R.id.iv_permission_runtime_done, "field 'ivPermissionRuntimeDone'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_permission_runtime_set, "field 'btnPermissionRuntimeSet' and method 'onSetup'");
        target.btnPermissionRuntimeSet = Utils.castView(view, R.id.btn_permission_runtime_set, "field 'btnPermissionRuntimeSet'", Button.class);
        permissionSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSetup(clicked);
            }
        });
        // The close icon is not assigned to any dialog field; it only gets a listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
        ivClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UnreadMessagesPermissionsOrNotificationDialog target = this.target;
        // The target is cleared on the first call, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These fields are nulled so the dialog holds no views once its view hierarchy is gone.
        target.mGuideIv = null;
        target.mTitleTv = null;
        target.mContentTv = null;
        target.llNotification = null;
        target.ivNotificationDone = null;
        target.btnNotificationSet = null;
        target.llPermission = null;
        target.tvPermissions = null;
        target.ivPermissionRuntimeDone = null;
        target.btnPermissionRuntimeSet = null;

        // The anonymous listeners capture target, so they are removed to break the link from the
        // views back to the dialog.
        notificationSetView.setOnClickListener(null);
        notificationSetView = null;
        permissionSetView.setOnClickListener(null);
        permissionSetView = null;
        ivClose.setOnClickListener(null);
        ivClose = null;
    }
}
