/*
 * Renders a preview list of app icons with labels whose icon size, label size and label color are
 * driven by setters. Each setter stores a value and calls notifyDataSetChanged. Every rebind in
 * bindIconAndFontItem reads those fields, so the preview follows the latest setting. The icon is
 * either drawn through ThemeImgUtils into a shaped bitmap or set straight from the resource,
 * depending on the icon shape preference.
 */
package com.free.screen.caller.color.flash.phone.ui.settings.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.localbean.IconAndFontModel;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.theme.utils.ThemeImgUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;

import java.util.List;

public class IconAndFontAdapter extends BaseQuickAdapter<IconAndFontModel, BaseViewHolder> {

    /**
     * Scale factors applied to the standard sizes below; 1f means 100 percent.
     */
    private float mIconSize = 1f;
    private float mLabelSize = 1f;
    /**
     * Kept only for setLabelColor(String) and getLabelColor; row text color comes from
     * newLabelColor.
     */
    private String mLabelColor = "#ffffff";
    private int mStanderLabelSize = 10;
    private int mStanderIconSize = 44;

    /**
     * Zero stands for no color chosen and gives white text, so a fully transparent color passed as
     * 0 also shows white.
     */
    private int newLabelColor;


    public IconAndFontAdapter(List<IconAndFontModel> data) {
        super(R.layout.item_icon_and_font_adapter, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createIconAndFontViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, IconAndFontModel item) {
        bindIconAndFontItem((IconAndFontViewHolder) helper, item);
    }

    protected IconAndFontViewHolder createIconAndFontViewHolder(ViewGroup parent, int viewType) {
        return new IconAndFontViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    protected void bindIconAndFontItem(IconAndFontViewHolder holder, IconAndFontModel item) {
        if (LauncherPrefHelper.checkSetIconShape()) {
            holder.icon.setImageDrawable(ThemeImgUtils.bitmapToDrawable(ThemeImgUtils.createIconBitmap(mContext,
                    ResourceUtils.getDrawable(item.getIconId()))));
        } else {
            holder.icon.setImageResource(item.getIconId());
        }
        ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
        // For example, setIconSize(120) gives 44 * 1.2 + 0.5 = 53.3, which is truncated to 53 dp
        // before conversion to pixels. Adding 0.5 makes the truncation round to nearest.
        layoutParams.width = DeviceUtils.dpToPx((int) (mStanderIconSize * mIconSize + 0.5f));
        layoutParams.height = DeviceUtils.dpToPx((int) (mStanderIconSize * mIconSize + 0.5f));
        holder.icon.setLayoutParams(layoutParams);
        holder.name.setText(item.getName());
        // setTextSize(float) takes scaled pixels, so setLabelSize(150) yields 1.5 * 10 = 15 sp.
        holder.name.setTextSize(mLabelSize * mStanderLabelSize);
        holder.name.setTextColor(newLabelColor == 0 ? Color.WHITE : newLabelColor);
    }

    public void setIconSize(int size) {
        // size默认  1f
        mIconSize = (float) size / 100;
        notifyDataSetChanged();
    }

    public void setLabelSize(int size) {
        // 默认 1f
        mLabelSize = (float) size / 100;
        notifyDataSetChanged();
    }

    public void setLabelColor(String colorString) {
        mLabelColor = colorString;
        notifyDataSetChanged();
    }

    public void setLabelColor(int color) {
        newLabelColor = color;
        notifyDataSetChanged();
    }

    public String getLabelColor() {
        return mLabelColor;
    }

    class IconAndFontViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_app_icon)
        ImageView icon;
        @BindView(R.id.tv_app_name)
        TextView name;

        public IconAndFontViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
