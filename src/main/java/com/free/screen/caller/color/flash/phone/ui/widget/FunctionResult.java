/*
 * Shows the follow-up cards on a result screen, suggesting the clean, boost, CPU and battery tools
 * other than the one that just ran. initData builds the card list from FunctionUtils checks, puts
 * a banner ad item into the list and starts loading that ad. If no card qualifies, it shows a done
 * image and a close button instead. A tap on a card opens the matching tool screen and closes the
 * current Activity, and detaching from the window hands the banner slot back to
 * BannerAdsController.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BannerAdsController;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.result.FunctionModel;
import com.free.screen.caller.color.flash.phone.data.model.result.ResultModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryActivity;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.StringStyleUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.BoostActivity;
import com.free.screen.caller.color.flash.phone.ui.clean.CleanActivity;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.StorageUtils;
import com.free.screen.caller.color.flash.phone.ui.cpu.CpuTempActivity;
import com.free.screen.caller.color.flash.phone.ui.result.FunctionAdapter;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.FunctionUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能卡片内容
 */
public class FunctionResult extends FrameLayout implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Held so the empty case can call hide() on it, so it must be non-null whenever initData finds
     * no card.
     */
    private CommonResult mCommonResult;

    /**
     * Image, text and button for the empty case; they are only made visible when no card
     * qualifies.
     */
    private ImageView mImg;
    private TextView mTxt;
    private Button mBtn;
    private RecyclerView mRecycler;

    private FunctionAdapter mAdapter;
    /**
     * Card data read by both the adapter and onItemClick, so a click position is an index into
     * this list.
     */
    private List<FunctionModel> mDatas = new ArrayList<>();

    /**
     * Banner ad array resource used for preloading and for releasing the slot on detach.
     */
    private int mAdId = R.array.common_banner;

    public FunctionResult(@NonNull Context context) {
        this(context, null);
    }

    public FunctionResult(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionResult(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so the findViewById calls below can only run after it.
        View.inflate(context, R.layout.function_result, this);
        mRecycler = findViewById(R.id.function_recycler);
        mImg = findViewById(R.id.function_result_ok_img);
        mTxt = findViewById(R.id.function_result_txt);
        mBtn = findViewById(R.id.function_result_btn);
    }

    /**
     * Rebuilds the card list from scratch on every call. `type` only removes the card whose result
     * image `getImgRes` maps to the same value: TYPE_CLEAN, TYPE_BOOST, TYPE_CPU, TYPE_BATTERY.
     */
    public void initData(int type, CommonResult result) {
        mCommonResult = result;
        mDatas.clear();
        if (type != ResultModel.TYPE_CLEAN && FunctionUtils.isNeedClean()) {
            FunctionModel model = new FunctionModel();
            model.setFunctionType(4099);
            model.setTitle(ResourceUtils.resourceString(R.string.function_clean_title));
            // The junk size from FunctionUtils is turned into readable text by StorageUtils before
            // it is put into the description.
            model.setDesc(ResourceUtils.resourceString(R.string.function_clean_desc, StorageUtils.convertStorage(FunctionUtils.getJunkSize())));
            model.setType(4098);
            model.setBg(R.drawable.function_clean_bg);
            model.setBtn(ResourceUtils.resourceString(R.string.function_clean_btn));
            model.setImg(R.drawable.ic_result_junk);

            mDatas.add(model);
        }

        if (type != ResultModel.TYPE_BOOST && FunctionUtils.isMemoryBoost()) {
            FunctionModel model = new FunctionModel();
            model.setFunctionType(4102);
            String memoryValue = DevicePrefHelper.getMemoryValue() + "%";
            String boostTitleText = ResourceUtils.resourceString(R.string.function_boost_title, memoryValue);
            String boostDescText = ResourceUtils.resourceString(R.string.function_boost_desc, memoryValue);
            // Only the percentage inside the title is styled, at 22sp in the red color, so
            // formatOneStyle has to find memoryValue as written into the title.
            model.setTitle(StringStyleUtils.formatOneStyle(boostTitleText, memoryValue, DeviceUtils.spToPx(22), ResourceUtils.getColor(R.color.function_red_color), Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
            model.setDesc(boostDescText);
            model.setType(4098);
            model.setBg(R.drawable.function_boost_bg);
            model.setBtn(ResourceUtils.resourceString(R.string.tools_accelerate));
            model.setImg(R.drawable.ic_result_boost);

            mDatas.add(model);
        }

        if (type != ResultModel.TYPE_CPU && FunctionUtils.isCPUBoost()) {
            FunctionModel model = new FunctionModel();
            model.setFunctionType(4100);
            String cpuTemp = FunctionUtils.getCPUTemp();
            String cpuTitleText = ResourceUtils.resourceString(R.string.function_cpu_title_new, cpuTemp);
            String cpuDescText = ResourceUtils.resourceString(R.string.function_cpu_desc_new, cpuTemp);
            // Styles the temperature inside the title the same way the boost card styles its
            // percentage.
            model.setTitle(StringStyleUtils.formatOneStyle(cpuTitleText, cpuTemp, DeviceUtils.spToPx(22), ResourceUtils.getColor(R.color.function_red_color), Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
            model.setDesc(cpuDescText);
            model.setBg(R.drawable.function_cpu_bg);
            model.setType(4098);
            model.setBtn(ResourceUtils.resourceString(R.string.cpu_function_auto_action));
            model.setImg(R.drawable.ic_result_cpu);


            mDatas.add(model);
        }

        if (type != ResultModel.TYPE_BATTERY && FunctionUtils.isBatteryBoost()) {
            FunctionModel model = new FunctionModel();
            model.setFunctionType(4101);
            model.setTitle(ResourceUtils.resourceString(R.string.function_battery_title));
            model.setDesc(ResourceUtils.resourceString(R.string.function_battery_desc));
            model.setType(4098);
            model.setBg(R.drawable.function_battery_bg);
            model.setBtn(ResourceUtils.resourceString(R.string.battery_function_auto_action));
            model.setImg(R.drawable.ic_result_battery);

            mDatas.add(model);
        }

        if (!mDatas.isEmpty()) {
            // banner ad item, placed second in the list
            FunctionModel model = new FunctionModel();
            model.setType(4097);
            model.setAdId(R.array.common_banner);
            // Index 1 is always valid here because the list has at least one card. With one card
            // the ad goes last, and with three cards it goes between the first and the second.
            mDatas.add(1, model);
            // Each call builds a new layout manager and adapter, so calling initData again
            // replaces the old list instead of adding to it.
            mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new FunctionAdapter(mDatas);
            mAdapter.setOnItemClickListener(this);
            mRecycler.setAdapter(mAdapter);

            // The listener refreshes only position 1, where the ad item was just put, once the
            // banner is ready.
            BannerAdsController.get().preload(getContext().getApplicationContext(), mAdId, new BaseAdsListener.AdsListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdapter.notifyItemChanged(1);
                }
            }, 100);
        } else {
            mRecycler.setVisibility(INVISIBLE);
            mImg.setVisibility(VISIBLE);
            mTxt.setVisibility(VISIBLE);
            mBtn.setVisibility(VISIBLE);

            // The fallback button closes the screen only when the view sits inside an Activity;
            // with any other context the click does nothing.
            mBtn.setOnClickListener(v -> {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            });
            mImg.setImageResource(getImgRes(type));
            mCommonResult.hide();
        }
    }
    
    /**
     * Starts loading the banner early, but only if at least one of the four card checks passes, so
     * no ad is requested when initData would show the empty state.
     */
    public void preloadAd(int type) {
        if (FunctionUtils.isBatteryBoost() || FunctionUtils.isMemoryBoost() || FunctionUtils.isCPUBoost() || FunctionUtils.isNeedClean()) {
            BannerAdsController.get().preload(getContext().getApplicationContext(), mAdId, null, 100);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees this ad id's slot in the shared controller so it does not keep a detached view.
        BannerAdsController.get().onDetachedFromTarget(mAdId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FunctionModel model = mDatas.get(position);
        // Taps on the ad item are ignored, so the screen stays open.
        if (model.getType() == 4097) {
            return;
        }

        // Function types 4099 to 4102 match the ones set in initData: clean, CPU, battery and
        // boost.
        if (model.getFunctionType() == 4099) {
            IntentHelper.startActivity(getContext(), CleanActivity.class);
        } else if (model.getFunctionType() == 4100) {
            IntentHelper.startActivity(getContext(), CpuTempActivity.class);
        } else if (model.getFunctionType() == 4101) {
            IntentHelper.startActivity(getContext(), BatteryActivity.class);
        } else if (model.getFunctionType() == 4102) {
            IntentHelper.startActivity(getContext(), BoostActivity.class);
        }

        // The screen is closed after the target Activity has been started, whichever card was
        // tapped.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Gives the done image for the tool that just ran; unknown types fall back to the clean image.
     */
    private int getImgRes(int type) {
        switch (type) {
            case ResultModel.TYPE_CLEAN:
                return R.drawable.img_clean_result;
            case ResultModel.TYPE_BATTERY:
                return R.drawable.img_battery_result;
            case ResultModel.TYPE_CPU:
                return R.drawable.img_cpu_result;
            case ResultModel.TYPE_BOOST:
                return R.drawable.img_boost_result;
            default:
                return R.drawable.img_clean_result;
        }
    }
}
