/*
 * Full-screen launcher sheet that shows a three-column grid of extra tool items under a header,
 * plus shortcuts to system settings and the app's own launcher settings. populateAndShow builds
 * the grid, attaches a ToolsMorePresenter and asks it for data, and the presenter hands the list
 * back through showDatas. Clicks on the effects and flashlight items are handled here, and every
 * other item type goes to the presenter. The sheet registers on the event bus when constructed and
 * unregisters in handleClose, and a ToolsUpdateEvent in between asks the presenter to reload the
 * grid.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.effect.EffectBottomSheet;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ToolsUpdateEvent;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.settings.HoroscopeSettingsAcitivity;
import com.free.screen.caller.color.flash.phone.ui.tools.more.adapter.ToolsMoreAdapter;
import com.free.screen.caller.color.flash.phone.ui.tools.more.model.MoreItem;
import com.free.screen.caller.color.flash.phone.ui.tools.more.mvp.ToolsMoreContract;
import com.free.screen.caller.color.flash.phone.ui.tools.more.mvp.ToolsMorePresenter;
import com.free.screen.caller.color.flash.phone.ui.widget.FlashLightActivity;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.NavigationMenuUtils;
import com.google.android.apps.nexuslauncher.FullScreenSheet;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolsMore extends FullScreenSheet implements View.OnClickListener, ToolsMoreAdapter.OnItemClick, ToolsMoreContract.View {

    /**
     * Created in populateAndShow, so it is null until the sheet is first shown.
     */
    private RecyclerView mRecycler;
    private ToolsMoreAdapter mAdapter;
    private View mHeader;
    private ToolsMorePresenter mPresenter;
    /**
     * Starts empty and is given to the adapter as its first list. Later data arrives through
     * setNewData in showDatas.
     */
    private List<MoreItem> mDatas = new ArrayList<>();

    public ToolsMore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers on the event bus here, before any presenter exists, so onEvent must tolerate a
     * null presenter.
     */
    public ToolsMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BusUtils.register(this);
    }

    @Override
    public void populateAndShow() {
        setTransitionTarget(findViewById(R.id.tools_more_content));

        View mView = findViewById(R.id.tools_more_settings);
        // The cast requires the settings view's parent to be a ConstraintLayout. Raising its
        // bottom margin by the navigation bar height keeps it above the bar.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mView.getLayoutParams();
        params.bottomMargin = DeviceUtils.getNavigationBarHeight(getContext());
        mView.setLayoutParams(params);

        mRecycler = findViewById(R.id.tools_more_recycler);
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new ToolsMoreAdapter(R.layout.tools_more_item, mDatas);
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.tools_more_header, mRecycler, false);
        // The header is added as an adapter header view, so it takes the grid's first adapter
        // position ahead of the items.
        mAdapter.addHeaderView(mHeader);
        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemClick(this);

        // The adapter must exist before startData runs, because the presenter delivers its list
        // through showDatas, which uses mAdapter.
        mPresenter = new ToolsMorePresenter();
        mPresenter.attachView(this);
        mPresenter.startData();
        findViewById(R.id.tools_more_settings).setOnClickListener(this);

        findViewById(R.id.tools_more_launcher_settings).setOnClickListener(this);

        // The red dot on the launcher-settings entry shows only while this launcher is not the
        // default home app.
        if (GuideUtil.isHoroscopeDefaultLauncher(getContext())) {
            findViewById(R.id.tools_more_launcher_settings_reddot).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tools_more_launcher_settings_reddot).setVisibility(View.VISIBLE);
        }

        // The base sheet is shown only after all views, the adapter and the presenter are wired.
        super.populateAndShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolsUpdateEvent event) {
        if (mPresenter != null) {
            mPresenter.startData();
        }
    }

    @Override
    protected void onShowComplete() {
        super.onShowComplete();
    }

    @Override
    protected void onCloseComplete() {
        super.onCloseComplete();
    }

    @Override
    protected void handleClose(boolean animated) {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        BusUtils.unregister(this);
        super.handleClose(animated);
    }

    @Override
    public void showDatas(List<MoreItem> datas) {
        mAdapter.setNewData(datas);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void onItemCLick(MoreItem item) {
        // Types TYPE_EFFECTS and TYPE_FLASH_LIGHT are handled here in the view. Every other type goes to the
        // presenter.
        if (item.getType() == MoreItem.TYPE_EFFECTS) {
            // Passes false to showNavigationMenuKey on the launcher window before the effects
            // sheet opens.
            NavigationMenuUtils.showNavigationMenuKey(mLauncher.getWindow(), false);

            // The effects sheet is inflated against the launcher's drag layer with attachToRoot
            // false. This sheet then closes at once, with animation, rather than after the delay
            // used by the other entries.
            EffectBottomSheet mEffect = (EffectBottomSheet) mLauncher.getLayoutInflater().inflate(R.layout.effect_screen, mLauncher.getDragLayer(), false);
            mEffect.populateAndShow(null);
            handleClose(true);
        } else if (item.getType() == MoreItem.TYPE_FLASH_LIGHT) {
            IntentHelper.startActivity(mLauncher, FlashLightActivity.class);
            // Starts the flashlight activity first and closes this sheet 300 ms later.
            delayClose();
        } else {
            mPresenter.clickItem(item.getType());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tools_more_settings) {
            // Opens the device's system settings screen through the launcher activity.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            mLauncher.startActivity(intent);

            delayClose();
        } else if (v.getId() == R.id.tools_more_launcher_settings) {
            IntentHelper.startActivity(mLauncher, HoroscopeSettingsAcitivity.class);

            delayClose();
        }
    }

    private void delayClose() {
        // Posts the close on this view's handler to run 300 ms later. It goes through handleClose,
        // so the presenter is detached and the bus registration released.
        postDelayed(() -> handleClose(true), 300);
    }
}
