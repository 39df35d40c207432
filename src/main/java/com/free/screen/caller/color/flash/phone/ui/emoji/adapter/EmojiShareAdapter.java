package com.free.screen.caller.color.flash.phone.ui.emoji.adapter;

import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiShareModel;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

import java.util.List;

/**
 * Share targets in the emoji share panel: the app icon and name, or the "more" entry for this
 * app's own package.
 */
public class EmojiShareAdapter extends BaseQuickAdapter<EmojiShareModel, BaseViewHolder> {

    /**
     * Width of one target; the 40dp icon is centred in it. EmojiShare lays out its mask with it.
     */
    public static int ITEM_WIDTH = DeviceUtils.dpToPx(60);

    public EmojiShareAdapter(int layoutResId, @Nullable List<EmojiShareModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiShareModel item) {
        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        lp.width = ITEM_WIDTH;
        helper.itemView.setLayoutParams(lp);
        helper.setText(R.id.emoji_share_item_name, item.getName());
        ImageView icon = helper.getView(R.id.emoji_share_item_icon);
        if (mContext.getPackageName().equals(item.getPkgName())) {
            icon.setImageResource(R.drawable.ic_emoji_shareit_more);
            return;
        }
        try {
            icon.setImageDrawable(mContext.getPackageManager().getApplicationIcon(item.getPkgName()));
        } catch (PackageManager.NameNotFoundException e) {
            icon.setImageResource(R.drawable.ic_emoji_shareit_more);
        }
    }
}
