/*
 * Previews a live wallpaper in a dialog and reports the user's confirmation through
 * OnConfirmListener. create puts the WallpaperModel into the fragment arguments, and onCreate
 * reads it back, so the model is still available when the fragment is recreated. onViewCreated
 * loads the thumbnail and decides whether the ad badge appears. The preview button calls the
 * listener and then dismisses, and the close icon only dismisses.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

public class LiveWallpaperPreviewDialog extends BaseDialogFragment {

    private static final String DATA = "data";

    @BindView(R.id.btn_preview)
    TextView mBtnPreview;
    @BindView(R.id.iv_guide)
    ImageView mIvGuide;
    @BindView(R.id.ad_img)
    ImageView mAdImg;

    /**
     * Stays null when the dialog has no arguments; onViewCreated then leaves the thumbnail and
     * badge as the layout defines them.
     */
    private WallpaperModel mWallpaperModel;
    /**
     * Optional and not stored in the arguments, so a recreated dialog has no listener until it is
     * set again.
     */
    private OnConfirmListener onConfirmListener;


    public static LiveWallpaperPreviewDialog create(FragmentManager fragmentManager, WallpaperModel model) {
        LiveWallpaperPreviewDialog dialog = new LiveWallpaperPreviewDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, model);
        dialog.setArguments(bundle);
        dialog.setFragmentManger(fragmentManager);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mWallpaperModel = (WallpaperModel) bundle.getSerializable(DATA);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mWallpaperModel != null) {
            // Centre-crops the thumbnail and then rounds its corners by 6 dp, showing the
            // semi-transparent white placeholder until it loads.
            GlideApp.with(mIvGuide)
                    .load(mWallpaperModel.getThumUrl())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DeviceUtils.dpToPx(6))))
                    .placeholder(R.color.white_10p_color)
                    .into(mIvGuide);

            // The badge is shown only for models whose isGP is true and whose package and type
            // LiveWallpaperHelper does not report as local.
            if (mWallpaperModel.isGP() && !LiveWallpaperHelper.getInstance().isInLocal(
                    mWallpaperModel.getPkgName(),
                    mWallpaperModel.getType()
            )) {
                mAdImg.setVisibility(View.VISIBLE);
            }
        }
    }


    @OnClick(R.id.btn_preview)
    public void onClick(View view) {
        // The listener runs before dismiss, so it can still use the dialog's state.
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
        dismiss();
    }

    @OnClick(R.id.iv_close)
    public void onClickClose(View view) {
        dismiss();
    }


    @Override
    public int setRootView() {
        return R.layout.dialog_live_wallpaper_preview;
    }

    /**
     * Shows with the manager stored by create and returns this for chaining.
     */
    public LiveWallpaperPreviewDialog show() {
        show(fragmentManager);
        return this;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
