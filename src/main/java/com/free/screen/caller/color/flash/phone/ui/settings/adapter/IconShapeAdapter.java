/*
 * Shows icon-shape options, where each list item is an integer code that picks one of eleven shape
 * drawables and the currently selected code is highlighted. setCurrentType records the choice,
 * saves it through LauncherPrefHelper and rebinds all rows. For each row, bindIconShapeItem then
 * sets the margins, the selected or default background, the selected state and the shape drawable.
 * Holders are created as IconShapeViewHolder in onCreateDefViewHolder, which is why convert can
 * cast them.
 */
package com.free.screen.caller.color.flash.phone.ui.settings.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

import java.util.List;

public class IconShapeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Starts at 0 and is not read from preferences here, so code 0 appears selected until
     * setCurrentType is called.
     */
    private int currentType;

    public IconShapeAdapter(List<Integer> data) {
        super(R.layout.item_icon_shape_adapter, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createIconShapeViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        bindIconShapeItem((IconShapeViewHolder) helper, item);
    }

    protected IconShapeViewHolder createIconShapeViewHolder(ViewGroup parent, int viewType) {
        return new IconShapeViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    protected void bindIconShapeItem(IconShapeViewHolder holder, Integer item) {
        // The first row gets no left margin, 10 dp top and 12 dp right; every other row also gets
        // 12 dp left.
        if (holder.getLayoutPosition() == 0) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.background.getLayoutParams();
            layoutParams.setMargins(0, DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(12), 0);
            holder.background.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.background.getLayoutParams();
            layoutParams.setMargins(DeviceUtils.dpToPx(12), DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(12), 0);
            holder.background.setLayoutParams(layoutParams);
        }
        // Hidden on every bind because holders are reused; only code 5 turns it back on in
        // setIconShapeBg.
        holder.mMark.setVisibility(View.GONE);
        // item is unboxed against the int, so codes compare by value; a null item would throw
        // NullPointerException.
        if (item == currentType) {
            holder.background.setBackgroundResource(R.drawable.bg_icon_shape_selected);
            holder.mIconShape.setSelected(true);
        } else {
            holder.background.setBackgroundResource(R.drawable.bg_icon_shape_default);
            holder.mIconShape.setSelected(false);
        }
        setIconShapeBg(holder, item);
    }

    private void setIconShapeBg(IconShapeViewHolder holder, Integer item) {
        // Codes outside 0 to 10 match no case and leave whatever shape background a reused holder
        // already had.
        switch (item) {
            case 0:
                holder.mIconShape.setBackgroundResource(R.drawable.selector_icon_shape_default);
                break;
            case 1:
                holder.mIconShape.setBackgroundResource(R.drawable.selector_icon_shape_rectangle_radius6);
                break;
            case 2:
                holder.mIconShape.setBackgroundResource(R.drawable.selector_icon_shape_circle);
                break;
            case 3:
                holder.mIconShape.setBackgroundResource(R.drawable.selector_icon_shape_rectangle_radius10);
                break;
            case 4:
                holder.mIconShape.setBackgroundResource(R.drawable.selector_icon_shape_lace);
                break;
            case 5:
                holder.mIconShape.setBackgroundResource(R.drawable.selector_icon_shape_rectangle_radius5_1);
                holder.mMark.setVisibility(View.VISIBLE);
                break;
            case 6:
                holder.mIconShape.setBackgroundResource(R.drawable.selector_icon_shape_quadrilateral);
                break;
            case 7:
                holder.mIconShape.setBackgroundResource(R.drawable.selector_icon_shape_leaves);
                break;
            case 8:
                holder.mIconShape.setBackgroundResource(R.drawable.selector_icon_shape_long);
                break;
            case 9:
                holder.mIconShape.setBackgroundResource(R.drawable.selector_icon_shape_shield);
                break;
            case 10:
                holder.mIconShape.setBackgroundResource(R.drawable.selector_icon_shape_party);
                break;
        }
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
        // Persisting here saves each selection made through the adapter immediately, before the
        // rows are redrawn.
        LauncherPrefHelper.putIconShapeType(this.currentType);
        notifyDataSetChanged();
    }

    /**
     * Returns the in-memory code, which may differ from the saved preference until setCurrentType
     * is first called.
     */
    public int getCurrentType() {
        return currentType;
    }

    /**
     * The three fields are filled by ButterKnife.bind in the constructor through
     * IconShapeAdapter$IconShapeViewHolder_ViewBinding.
     */
    class IconShapeViewHolder extends BaseViewHolder {
        @BindView(R.id.v_iconShape)
        View mIconShape;
        @BindView(R.id.iv_mark)
        ImageView mMark;
        @BindView(R.id.shape_bg)
        ConstraintLayout background;

        public IconShapeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
