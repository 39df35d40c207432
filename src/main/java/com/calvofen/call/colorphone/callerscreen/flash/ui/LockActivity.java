/*
 * Full-screen incoming-call screen that can appear over the lock screen. start() launches it with
 * the caller number. onCreate sets the window flags, records the instance in a static map so
 * stop() can finish it from outside, requests location info and builds the UI. The UI shows a
 * video or image background chosen from a flash entity, the contact name and photo, and a bouncing
 * answer button. City text arrives later as an EventBus CityEntity event and is turned into an
 * address with Geocoder. A runtime receiver registered while building the UI closes the screen on
 * an end-call action, and onDestroy undoes every registration.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.CityEntity;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.eventbus.BusUtils;
import com.calvofen.call.colorphone.callerscreen.flash.helper.AppPrefsHelper;
import com.calvofen.call.colorphone.callerscreen.flash.helper.ContactInfoHelper;
import com.calvofen.call.colorphone.callerscreen.flash.helper.IntentHelper;
import com.calvofen.call.colorphone.callerscreen.flash.manager.DataManager;
import com.calvofen.call.colorphone.callerscreen.flash.utils.FileUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.SuffixUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.Utils;
import com.calvofen.call.colorphone.callerscreen.flash.widget.FullScreenVideoView;
import com.smart.colorphone.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import phonecall.CallerOptManager;

import pub.devrel.easypermissions.EasyPermissions;

public class LockActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the "number" extra and may be null. It keys the flash, contact and location
     * lookups and is passed on to the call-back screen.
     */
    private String mNumber;
    private ObjectAnimator mAnimator;
    private FullScreenVideoView mVideoView;
    /**
     * Static, and uses only the key "lock", so a newer instance replaces an older one. The entry
     * is removed in onDestroy.
     */
    private static HashMap<String, Activity> map = new HashMap<>();
    /**
     * Tracks receiver registration so onDestroy unregisters only what was registered.
     */
    private boolean isRegister = false;
    /**
     * Set only by the contact query; it stays null without READ_CONTACTS or a matching contact,
     * and that null reaches startCallBack.
     */
    private String mName;


    public static void start(Context context, String number) {
        Intent intent = new Intent(context, LockActivity.class);
        // Starting an activity from a non-Activity context, such as the receiver, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("number", number);
        context.startActivity(intent);
    }

    public static void stop() {
        if (map.containsKey("lock")) {
            Activity activity = map.get("lock");
            // Skips instances already finishing or destroyed, so a second stop() call does
            // nothing.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before getLocation runs, so a CityEntity posted in reply finds this
        // subscriber.
        BusUtils.register(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These flags let the window show above the keyguard, dismiss a non-secure keyguard, and
        // wake and keep the screen on while ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.window_call_overlay);
        map.put("lock", this);
        Intent intent = getIntent();
        if (intent != null) {
            mNumber = intent.getStringExtra("number");
            // Location is requested only for a non-empty number, but the UI is built either way.
            if (!TextUtils.isEmpty(mNumber)) {
                getLocation();
            }
            dealCallerInterface();
        } else {
            finish();
        }
    }

    private void dealCallerInterface() {
        if (!isRegister) {
            registerCallReceiver(this);
        }
        CircleImageView ivAvatar = (CircleImageView) findViewById(R.id.iv_phone_call_avatar);
        ImageView ivBg = (ImageView) findViewById(R.id.iv_phone_call_bg);
        TextView tvName = (TextView) findViewById(R.id.tv_phone_call_name);
        TextView tvNumber = (TextView) findViewById(R.id.tv_phone_call_number);
        ImageView ivRefuse = (ImageView) findViewById(R.id.iv_phone_call_refuse);
        ImageView ivAnswer = (ImageView) findViewById(R.id.iv_phone_call_answer);
        mVideoView = (FullScreenVideoView) findViewById(R.id.video_view);
        ivRefuse.setOnClickListener(this);
        ivAnswer.setOnClickListener(this);
        // Same lookup order as ColorScreenReceiver.canShow: the flash set for this number first,
        // then the current flash.
        FlashEntity flashEntity = DataManager.getInstance().getUserFlash(this, mNumber);
        if (flashEntity == null) {
            flashEntity = DataManager.getInstance().getCurrentFlash(this);
        }
        if (flashEntity != null) {
            // The local path is the app file directory plus the title plus a suffix for the
            // format. A file at that path is preferred over the remote URL or URI.
            String path = FileUtils.getAppFileDir(this) + "/" + flashEntity.getTitle() + SuffixUtils.getSuffix(flashEntity.getImage_format());
            try {
                // Format 1 takes the video branch and hides the image. Any other format is loaded
                // as an image with Glide.
                if (flashEntity.getImage_format() == 1) {
                    ivBg.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.VISIBLE);
                    Uri uri;
                    if (FileUtils.fileIsExists(path)) {
                        uri = Uri.parse(path);
                    } else {
                        uri = Uri.parse(flashEntity.getMp_url());
                    }
                    mVideoView.setVideoURI(uri);
                    mVideoView.start();
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog; the background just stays without video.
                    mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer player, int what, int extra) {
                            return true;
                        }
                    });
                    mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer player) {
                            //声音设置为0
                            player.setVolume(0, 0);
                            // Looping keeps the muted video playing for as long as the call rings.
                            player.setLooping(true);
                        }
                    });
                } else {
                    if (FileUtils.fileIsExists(path)) {
                        Glide.with(this).load(path).into(ivBg);
                    } else {
                        Glide.with(this).load(flashEntity.getBgUri()).into(ivBg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The bundled drawable is used only when no flash entity was found and the built-in flash
        // setting is on.
        if (flashEntity == null && AppPrefsHelper.isUserBuiltInFlash()) {
           Glide.with(this).load(R.drawable.built_flash).into(ivBg);
        }
        animateBtn(ivAnswer);
        if (!TextUtils.isEmpty(mNumber)) {
            tvNumber.setText(mNumber);
        }
        // Without READ_CONTACTS the name and avatar stay as laid out.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            ContactInfoHelper.queryContactDatabase(this, mNumber, entity -> {
                if (entity != null) {
                    // The photo bytes are decoded to a bitmap. A contact without a photo gets the
                    // default head image.
                    byte[] photo = ContactInfoHelper.getPhoto(LockActivity.this, entity.getId());
                    mName = entity.getName();
                    if (!TextUtils.isEmpty(mName)) {
                        tvName.setText(mName);
                    }
                    try {
                        if (photo != null) {
                            ivAvatar.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
                        } else {
                            ivAvatar.setImageResource(R.drawable.ic_head);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The result comes back through onReceive as a CityEntity event.
     */
    private void getLocation() {
        DataManager.getInstance().getLocationInfo(mNumber);
    }

    /**
     * Runs off the main thread, since getAddress asks the Geocoder over the network; the text is
     * set on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReceive(CityEntity entity) {
        TextView tvCity = (TextView) findViewById(R.id.tv_phone_call_city);
        // A latitude or longitude of exactly 0.0 counts as a failed lookup and shows the failure
        // text.
        if (entity.getLatitude() != 0.0 && entity.getLongitude() != 0.0) {
            String address = getAddress(entity);
            runOnUiThread(() -> tvCity.setText(address));
        } else {
            runOnUiThread(() -> tvCity.setText(R.string.location_search_failed));
        }
    }

    private void animateBtn(View v) {
        // Translation is -28 → 28 → -28 pixels and rotation is 0 → 28 → 0 degrees. Each run lasts
        // 500 ms and repeats forever, reversing each time, so the answer button keeps bouncing.
        PropertyValuesHolder transY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -28, 28, -28);
        PropertyValuesHolder scale = PropertyValuesHolder.ofFloat(View.ROTATION, 0, 28, 0);
        mAnimator = ObjectAnimator.ofPropertyValuesHolder(v, transY, scale);
        mAnimator.setDuration(500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone_call_refuse:
                // Refusing rejects the call and then finishes this screen through the static map.
                CallerOptManager.getInstance().rejectCall(this);
                LockActivity.stop();
                break;
            case R.id.iv_phone_call_answer:
                // Answering only opens that screen; this activity is closed later, e.g. by
                // ColorScreenReceiver on the answered callback.
                IntentHelper.startCallBlank(this);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video view is visible only when the video branch ran, so image backgrounds are left
        // alone.
        if (mVideoView.getVisibility() == View.VISIBLE) {
            if (mVideoView != null) {
                mVideoView.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the video that onPause paused.
        if (mVideoView.getVisibility() == View.VISIBLE) {
            if (mVideoView != null) {
                mVideoView.start();
            }
        }
    }

    private void removeFlowWindow() {
        // The animator is ended and cleared only while it is running, and the activity finishes
        // either way.
        if (Utils.isNotNull(mAnimator)) {
            if (mAnimator.isRunning()) {
                mAnimator.end();
                mAnimator = null;
            }
        }
        finish();
    }

    private BroadcastReceiver callBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The time comes from the "phoneTime" extra and is null when the sender omits it.
            String time = intent.getStringExtra("phoneTime");
            switch (intent.getAction()) {
                case "com.call.phone.show.ACTION_END_CALL":
                    removeFlowWindow();
                    // True as the last argument distinguishes this call-back from the one the
                    // receiver sends after an ended incoming call.
                    if (AppPrefsHelper.isOpenAssistant(context)) {
                        IntentHelper.startCallBack(context, mNumber, mName, time, true);
                    }
                    break;
                case "com.call.phone.show.ACTION_START_CALL":
                    // The start-call action is registered but causes no change here.
                    break;
            }
        }
    };

    private void registerCallReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.call.phone.show.ACTION_END_CALL");
        filter.addAction("com.call.phone.show.ACTION_START_CALL");
        // Registered once from dealCallerInterface, which checks isRegister first.
        context.registerReceiver(callBroadcastReceiver, filter);
        isRegister = true;
    }

    private void unRegisterCallReceiver(Context context) {
        context.unregisterReceiver(callBroadcastReceiver);
        isRegister = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
        // Skipping unregister when nothing is registered avoids the IllegalArgumentException
        // unregisterReceiver throws for an unknown receiver.
        if (isRegister) {
            unRegisterCallReceiver(this);
        }
        map.remove("lock");
    }

    /**
     * Returns the first address line of at most one Geocoder result. On an empty result, null or
     * IOException, it joins continent, country, subdivisions and city, one per line.
     */
    private String getAddress(CityEntity entity) {
        String address;
        Geocoder geocoder = new Geocoder(this);
        try {
            List<Address> addresses = geocoder.getFromLocation(entity.getLatitude(), entity.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                address = entity.getContinent() + "\n" + entity.getCountry() + "\n" + entity.getSubdivisions() + "\n" + entity.getCity();
            } else {
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            address = entity.getContinent() + "\n" + entity.getCountry() + "\n" + entity.getSubdivisions() + "\n" + entity.getCity();
        }
        return address;
    }
}
