/*
 * Shows a full-screen vertical pager previewing a list of flash themes passed in the intent,
 * starting at a given position. Each time a page is selected, updateSelected resets every attached
 * item and arms the current one with a download check and two actions: apply, and set for a
 * contact. Both actions show PermissionGuideDialog through PermissionUtils when permissions are
 * missing, and clickType records which action asked. Results from settings screens and runtime
 * grants refresh the dialog and close it once nothing is missing. EventBus events slide the
 * toolbar or trigger a broadcast, and finish sends another broadcast.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.preview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.call.colorphone.callerscreen.flash.PhoneCallApplication;
import com.calvofen.call.colorphone.callerscreen.flash.data.constants.IntentConstants;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.eventbus.BusUtils;
import com.calvofen.call.colorphone.callerscreen.flash.helper.AppPrefsHelper;
import com.calvofen.call.colorphone.callerscreen.flash.helper.ContactHelper;
import com.calvofen.call.colorphone.callerscreen.flash.ui.contacts.ContactActivity;
import com.calvofen.call.colorphone.callerscreen.flash.ui.permission.PermissionGuideDialog;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ColorPhoneStatistics;
import com.calvofen.call.colorphone.callerscreen.flash.utils.PermissionUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ResourceUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ToastUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.Utils;
import com.calvofen.call.colorphone.callerscreen.flash.widget.CustomViewPagerLayoutManager;
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.smart.colorphone.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PreViewActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private RecyclerView mRecyclerView;
    /**
     * Theme list from the intent; updateSelected indexes it by pager position.
     */
    private ArrayList<FlashEntity> dates;

    /**
     * Latest dialog returned by checkShowPermissionDialog; the result handlers refresh and dismiss
     * it.
     */
    private PermissionGuideDialog mPermissionGuideDialog;
    private Toolbar mToolbar;
    /**
     * 1 means the apply action asked for permissions, 2 the contacts action; checkPermissionTask
     * reads it to choose what follows the grant.
     */
    private int clickType = 1;

    /**
     * The list travels as a Serializable extra, so FlashEntity must be Serializable for the intent
     * to carry it.
     */
    public static Intent getIntent(Context context, int position, ArrayList<FlashEntity> date) {
        Intent intent = new Intent(context, PreViewActivity.class);
        intent.putExtra("EXTRA_PRE_FLASH_POSITION", position);
        intent.putExtra("EXTRA_PRE_FLASH_LIST", date);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_view);

        // Needed for the @Subscribe methods below; onDestroy unregisters.
        BusUtils.register(this);
        setupView();
    }

    private void setupView() {

        mToolbar = findViewById(R.id.toolbar);

        //设置返回按钮

        mToolbar.setNavigationIcon(R.drawable.common_toolbar_back);
        //设置标题
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // The up arrow reaches onOptionsItemSelected as android.R.id.home, which calls finish.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mRecyclerView = findViewById(R.id.recycler);
        PreViewAdapter adapter = new PreViewAdapter(this, R.layout.pre_view_item);
        CustomViewPagerLayoutManager layoutManager = new CustomViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        //设置layoutManager
        mRecyclerView.setLayoutManager(layoutManager);
        Intent intent = getIntent();
        if (Utils.isNotNull(intent)) {
            dates = (ArrayList<FlashEntity>) intent.getSerializableExtra("EXTRA_PRE_FLASH_LIST");
            int position = intent.getIntExtra("EXTRA_PRE_FLASH_POSITION", 0);
            // Without a list the pager gets no adapter and no page listener, leaving an empty
            // screen.
            if (dates == null || dates.size() == 0) {
                return;
            }
            // A cache as large as the list keeps every offscreen item view instead of recycling
            // it; for example, 12 themes keep 12 views.
            mRecyclerView.setItemViewCacheSize(dates.size());
            mRecyclerView.setAdapter(adapter);
            adapter.addDatas(dates);
            // Jumps to the tapped theme; onInitComplete then selects the same starting position
            // captured here.
            layoutManager.scrollToPositionWithOffset(position, 0);
            layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
                @Override
                public void onInitComplete() {
                    updateSelected(position);
                }

                @Override
                public void onPageRelease(boolean isNext, int position) {
                }

                @Override
                public void onPageSelected(int position, boolean isBottom) {
                    updateSelected(position);

                }
            });
        }
    }

    /**
     * Treats child 0 of the RecyclerView as the current page; the other attached children are only
     * reset.
     */
    private void updateSelected(int position) {

        // Resets every attached page first, so only the selected one keeps an active state.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View childAt = mRecyclerView.getChildAt(i);
            if (childAt != null) {
                PreViewLayout preViewLayout = childAt.findViewById(R.id.pre_view_layout);
                preViewLayout.resetUI();
            }
        }
        View childAt = mRecyclerView.getChildAt(0);
        // position indexes dates, so it must lie within the list loaded in setupView.
        FlashEntity flashEntity = dates.get(position);
        if (childAt == null) {
            return;
        }
        PreViewLayout preViewLayout = childAt.findViewById(R.id.pre_view_layout);
        preViewLayout.checkIsDownloaded(flashEntity, position);
        // Listeners are replaced on each selection and capture this page's entity.
        preViewLayout.setActionClickListener(() -> {
            // When no permission is missing, this listener does nothing further.
            if (PermissionUtils.isNeedPermission(PhoneCallApplication.getContext())) {
                clickType = 1;
                mPermissionGuideDialog = PermissionUtils.checkShowPermissionDialog(PreViewActivity.this);
            }
        });
        preViewLayout.setContactsClickListener(() -> {
            // With all permissions granted the contact picker opens at once; otherwise the dialog
            // is shown and checkPermissionTask continues after the runtime grant.
            if (!PermissionUtils.isNeedPermission(PreViewActivity.this)) {
                intoContact(flashEntity);
            } else {
                clickType = 2;
                mPermissionGuideDialog = PermissionUtils.checkShowPermissionDialog(PreViewActivity.this);
            }
        });
    }

    private void intoContact(FlashEntity theme) {
        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra("theme", theme);
        // 273 is the case in onActivityResult that shows a toast on RESULT_OK.
        startActivityForResult(intent, 273);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // returned from a permission settings screen
            case IntentConstants.REQUEST_CODE_PER_FLOAT:
            case IntentConstants.REQUEST_CODE_PER_NOTIFY: {
                if (mPermissionGuideDialog != null) {
                    // Both branches refresh the rows, but only when nothing is missing does the
                    // dialog close after one second with a success toast and a statistics event.
                    if (PermissionUtils.isNeedPermission(this)) {
                        mPermissionGuideDialog.setupPermission();
                    } else {
                        mPermissionGuideDialog.setupPermission();
                        mToolbar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // dismiss throws IllegalStateException if the activity's state was
                                // saved before the delay ran; catching it stops the delayed task
                                // from crashing.
                                try {
                                    mPermissionGuideDialog.dismiss();
                                    ToastUtils.showShort(PreViewActivity.this, ResourceUtils.resourceString(R.string.set_permission_success));
                                } catch (IllegalStateException e) {

                                }
                            }
                        }, 1000);
                        ColorPhoneStatistics.get().onEvent("colorphone_permission_get_success");
                    }
                }
                break;
            }

            // returned from the contact picker
            case 273:
                if (resultCode == RESULT_OK) {
                    ToastUtils.showLong(this, "Set Successful");
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every exit through finish, including the up arrow, sends the back broadcast and clears
        // the app-wide full-screen flag before closing.
        sendAction(true);
        PhoneCallApplication.getInstanse().setFullScreen(false);
        super.finish();
    }

    @Subscribe
    public void onReceive(String event) {
        if (TextUtils.equals(event, "EVENT_FULL_SCREEN")) {

            boolean fullScreen = PhoneCallApplication.getInstanse().isFullScreen();
            // The toolbar slides out when the app-wide flag reads false and back in when it reads
            // true.
            translateButton(!fullScreen);
        }

        if (TextUtils.equals(event, "EVENT_SAVE_CURRENT_FLASH")) {
            sendAction(false);
        }


    }

    /**
     * back=true sends the back-to-list action, false the apply-success action; both are plain
     * broadcasts with no extras.
     */
    private void sendAction(boolean back) {

        if (back) {
            Intent intent = new Intent("com.free.screen.caller.color.flash.phone.ACTION_COLOR_PHONE_AD_BACK_PAGE_LIST");
            sendBroadcast(intent);
        } else {
            Intent intent = new Intent("com.free.screen.caller.color.flash.phone.ACTION_COLOR_PHONE_AD_APPLY_SUCCESS");
            sendBroadcast(intent);
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Reapplied each time the window regains focus so the preview stays full screen after
            // dialogs or settings screens.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls the callbacks below and the method
        // annotated with request code REQUEST_CODE_RUNTIME.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions calls this once every permission for REQUEST_CODE_RUNTIME is granted. If
     * others are still missing it only refreshes the rows. Otherwise the contacts path (clickType
     * 2) loads all contacts and closes the dialog after one second, and the apply path closes it
     * with a theme-success toast.
     */
    @AfterPermissionGranted(PermissionUtils.REQUEST_CODE_RUNTIME)
    public void checkPermissionTask() {
        if (PermissionUtils.isNeedPermission(this)) {
            mPermissionGuideDialog.setupPermission();
        } else {
            mPermissionGuideDialog.setupPermission();
            if (clickType == 2) {
                ContactHelper.getInstance().getAllContactInfo();
                new Handler().postDelayed(() -> mPermissionGuideDialog.dismiss(), 1000);
            } else {
                new Handler().postDelayed(() -> {
                    mPermissionGuideDialog.dismiss();
                    ToastUtils.showShort(PreViewActivity.this, ResourceUtils.resourceString(R.string.set_theme_success));

                }, 1000);
            }
        }
    }

    /**
     * out=true moves the toolbar off screen by its own width: in LTR from its current offset to
     * -width, in RTL from 0 to +width; out=false brings it back to 0. For example, a 1080-pixel
     * LTR toolbar at rest animates from 0 to -1080.
     */
    private void translateButton(boolean out) {
        boolean isRTL = Utils.isRTL(this);

        float start;
        float end;
        if (isRTL) {
            if (out) {
                start = 0;
                end = mToolbar.getWidth();
            } else {
                start = mToolbar.getWidth();
                end = 0;
            }
        } else {
            if (out) {
                start = mToolbar.getTranslationX();
                end = -mToolbar.getWidth();
            } else {
                start = mToolbar.getTranslationX();
                end = 0;
            }
        }

        AnimatorSet set = new AnimatorSet();
        // 400 ms for the one translation animator in the set.
        set.setDuration(400);
        set.playTogether(
                ObjectAnimator.ofFloat(mToolbar, "translationX", start, end)
        );
        set.start();


    }

    @Subscribe
    public void onRewordEvent(FlashEntity event) {

        // A FlashEntity posted on the bus marks that theme's id as unlocked in the app
        // preferences.
        AppPrefsHelper.addUnlockedTheme(event.getId());

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }


}
