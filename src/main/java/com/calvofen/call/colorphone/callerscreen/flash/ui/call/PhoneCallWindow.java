/*
 * Draws a full-screen incoming-call overlay above other apps and takes it down when an end-call
 * broadcast arrives. showFlowWindow keeps the application context and registers the broadcast
 * receiver once. It then adds the inflated overlay through WindowManager or, without overlay
 * permission, opens the permission settings and shows a toast. dealCallerInterface fills the
 * overlay with a background, the number, contact details and an animated answer button. Answer and
 * refuse clicks go to IntentHelper and CallerOptManager. On the end action the receiver calls
 * removeFlowWindow and may start the call-back screen. The single instance shares its context,
 * view, animator, number, name and registration flag across calls.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.call;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.helper.AppPrefsHelper;
import com.calvofen.call.colorphone.callerscreen.flash.helper.ContactInfoHelper;
import com.calvofen.call.colorphone.callerscreen.flash.helper.IntentHelper;
import com.calvofen.call.colorphone.callerscreen.flash.helper.SettingsCompat;
import com.calvofen.call.colorphone.callerscreen.flash.manager.DataManager;
import com.calvofen.call.colorphone.callerscreen.flash.utils.FileUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.SuffixUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ToastUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.Utils;
import com.calvofen.call.colorphone.callerscreen.flash.widget.CircleImageView;
import com.smart.colorphone.R;

import phonecall.CallerOptManager;

public class PhoneCallWindow implements View.OnClickListener {
    /**
     * Application context saved by showFlowWindow; removeFlowWindow unregisters through it, so the
     * receiver is always removed from the context it was registered on.
     */
    private Context mContext;
    private View mView;
    private ObjectAnimator mAnimator;
    private String mNumber;
    /**
     * Reset to null on each show and filled only when the contact lookup finds a contact; the
     * end-call receiver passes it on to the call-back screen.
     */
    private String mName;
    /**
     * Keeps register and unregister paired, so repeated shows don't register twice and a remove
     * without a show doesn't unregister.
     */
    private boolean mReceiverRegistered;

    private PhoneCallWindow() {
    }

    public static PhoneCallWindow getInstance() {
        return SuspensionViewHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's
     * class-initialisation rules make that one creation thread-safe.
     */
    private static class SuspensionViewHolder {
        private static PhoneCallWindow instance = new PhoneCallWindow();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_phone_call_answer) {
            IntentHelper.startCallBlank(mContext);
        } else if (viewId == R.id.iv_phone_call_refuse) {
            CallerOptManager.getInstance().rejectCall(mContext);
        }

    }

    public void showFlowWindow(Context context, String phone) {
        // The application context lets the singleton avoid holding an activity after the caller is
        // gone.
        mContext = context.getApplicationContext();
        // Registration happens before the permission check, so the receiver is live even when no
        // overlay is added. An end-call broadcast then only unregisters it, because mView is null.
        registerCallReceiver(mContext);

        if (SettingsCompat.canDrawOverlays(context)) {
            final WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // Inflated with no parent, so its size and position come only from wmParams below.
            mView = LayoutInflater.from(mContext).inflate(R.layout.window_call_overlay, null, false);
            dealCallerInterface(mContext, mView, phone);
            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_SYSTEM_ERROR to draw above other windows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
            wmParams.format = PixelFormat.RGBA_8888;
            wmParams.gravity = Gravity.CENTER;
            wmParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // mView keeps the reference that removeFlowWindow needs to detach this overlay.
            mWindowManager.addView(mView, wmParams);

        } else {
            SettingsCompat.manageDrawOverlays(context);
            ToastUtils.showShort(context,context.getString(R.string.guide_show_drawing_over));
        }
    }

    public void removeFlowWindow(Context context) {
        // Unregisters through the stored context rather than the parameter, because unregistering
        // on a different context than the one used to register throws IllegalArgumentException.
        unRegisterCallReceiver(mContext);
        if (null != mView) {
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(mView);
            // Stops the infinitely repeating answer animation so it no longer drives a view that
            // has left the window.
            if (Utils.isNotNull(mAnimator) && mAnimator.isRunning()) {
                mAnimator.end();
                mAnimator = null;
            }
            mView = null;
        }
    }

    private void dealCallerInterface(Context context, View view, String phone) {
        CircleImageView iconView = view.findViewById(R.id.iv_phone_call_avatar);
        ImageView bgView = view.findViewById(R.id.iv_phone_call_bg);
        TextView nameView = view.findViewById(R.id.tv_phone_call_name);
        TextView numberView = view.findViewById(R.id.tv_phone_call_number);
        ImageView refuseView = view.findViewById(R.id.iv_phone_call_refuse);
        ImageView answerView = view.findViewById(R.id.iv_phone_call_answer);

        refuseView.setOnClickListener(this);
        answerView.setOnClickListener(this);


        mNumber = phone;
        mName = null;
        // Background lookup order: the flash assigned to this number, then the current flash, then
        // the built-in drawable below. For example, a number with no own flash but a current flash
        // set uses the current one.
        FlashEntity flashBean = DataManager.getInstance().getUserFlash(context, phone);
        if (flashBean == null) {
            flashBean = DataManager.getInstance().getCurrentFlash(context);
        }
        if(flashBean != null){
            // The local path is the app file directory plus "/" plus the flash title plus a suffix
            // chosen from the image format. A downloaded file at that path is preferred over the
            // remote bgUri.
            String file = FileUtils.getAppFileDir(mContext) + "/" + flashBean.getTitle() + SuffixUtils.getSuffix(flashBean.getImage_format());
            if (FileUtils.fileIsExists(file)) {
                Glide.with(context).load(file).into(bgView);
            } else {
                Glide.with(context).load(flashBean.getBgUri()).into(bgView);
            }
        }
        // The built-in drawable is used only when both lookups return null and the preference
        // selects the built-in flash; otherwise the layout's own background stays.
        if (null == flashBean && AppPrefsHelper.isUserBuiltInFlash()){
            Glide.with(context).load(R.drawable.built_flash).into(bgView);
        }

        animateBtn(answerView);

        // An empty number leaves the number view with its layout default.
        if (!TextUtils.isEmpty(phone)) {
            numberView.setText(phone);
        }

        // Name and photo are set only when a contact is found, and a contact without a photo gets
        // ic_head. With no match mName stays null, and the call-back screen then shows the number
        // instead.
        ContactInfoHelper.queryContactDatabase(context, phone, phoneContact -> {
                if (null != phoneContact) {
                    byte[] data = ContactInfoHelper.getPhoto(context, phoneContact.getId());
                    mName = phoneContact.getName();
                    if (!TextUtils.isEmpty(mName)) {
                        nameView.setText(mName);
                    }
                    if (data != null) {
                        iconView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                    } else {
                        iconView.setImageResource(R.drawable.ic_head);
                    }
                }
        });
    }

    private void animateBtn(View view) {
        // Each cycle moves the view from -28 to 28 and back to -28 px on Y, while rotating 0 to 28
        // to 0 degrees over 500 ms. REVERSE then plays it backwards, and the cycles repeat until
        // removeFlowWindow ends them.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -28, 28, -28);
        PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0, 28, 0);

        mAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhY, pvhR).setDuration(500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.start();
    }

    private BroadcastReceiver callBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The time extra is read before dispatch and only used as the time text handed to the
            // call-back screen.
            String currentTime = intent.getStringExtra("phoneTime");
            String action = intent.getAction();
            switch (action) {
                // The start-call action is registered but deliberately does nothing.
                case "com.call.phone.show.ACTION_START_CALL":
                    break;
                case "com.call.phone.show.ACTION_END_CALL":
                    // Removing the overlay also unregisters this receiver, so later broadcasts are
                    // ignored until the next showFlowWindow.
                    removeFlowWindow(context);

                    // The call-back screen opens only when the assistant preference is on; the
                    // assistant's popup close entry turns that preference off.
                    if (AppPrefsHelper.isOpenAssistant(context)) {
                        IntentHelper.startCallBack(context, mNumber, mName, currentTime, true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void registerCallReceiver(Context context) {
        if (mReceiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.call.phone.show.ACTION_END_CALL");
        intentFilter.addAction("com.call.phone.show.ACTION_START_CALL");
        context.registerReceiver(callBroadcastReceiver, intentFilter);
        mReceiverRegistered = true;
    }

    private void unRegisterCallReceiver(Context context) {
        if (!mReceiverRegistered) {
            return;
        }
        context.unregisterReceiver(callBroadcastReceiver);
        mReceiverRegistered = false;
    }
}
