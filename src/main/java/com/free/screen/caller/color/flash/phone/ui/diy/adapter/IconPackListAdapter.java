/*
 * Lists icon packs, each row with a cover, a title, a VIP badge and an action icon whose image
 * reflects the download, install and applied state. onCreateDefViewHolder builds every row as a
 * ThemeViewHolder, so convert can cast each holder. bindIconPack fills the row and wires its
 * clicks to the listener from setOnItemClickListener. A row tap goes to onItemClick. An action
 * icon tap goes to onItemTextClick, unless that pack is already the current icon pack, in which
 * case a toast says so.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;
import com.free.screen.caller.color.flash.phone.utils.Utils;

public class IconPackListAdapter extends BaseQuickAdapter<IconPackModel, BaseViewHolder> {
    private Context mContext;
    private IconPackListAdapter.OnItemClickListener mListener;
    /**
     * One transformation shared by all rows: center crop first, then corners rounded by 4 dp.
     */
    private MultiTransformation multiTransformation = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DeviceUtils.dpToPx(4)));

    @Override
    protected void convert(BaseViewHolder helper, IconPackModel item) {
        // The cast holds because onCreateDefViewHolder always builds a ThemeViewHolder.
        bindIconPack(((ThemeViewHolder) helper), item);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public IconPackListAdapter(Context context) {
        // No initial list is given to the base adapter; rows come from data set on it later.
        super(null);
        this.mContext = context;
    }

    protected ThemeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps its layout params.
        return new ThemeViewHolder(mLayoutInflater.inflate(R.layout.item_iconpack_list, parent,false));
    }

    protected void bindIconPack(ThemeViewHolder helper, IconPackModel item) {
        ImageView iconVIP = helper.getView(R.id.state);
        // Only a vip value of 1 shows the badge; any other value hides it.
        if (item.getVip() == 1) {
            iconVIP.setVisibility(View.VISIBLE);
        } else {
            iconVIP.setVisibility(View.GONE);
        }

        // Downloaded or installed, and current, shows applied; downloaded or installed but not
        // current shows apply; anything else shows download. For example, an installed pack whose
        // package equals the current icon package shows ic_hot_applied.
        if (item.downloadZip() || AppUtils.isAppInstalled(item.getPackageName())) {
            if (Utils.isEquals(item.getPackageName(), ThemeManager.getCurrentIconPackage())) {
                helper.ivDownload.setImageResource(R.drawable.ic_hot_applied);
            } else {
                helper.ivDownload.setImageResource(R.drawable.ic_hot_apply);
            }
        } else {
            helper.ivDownload.setImageResource(R.drawable.ic_hot_dowload);
        }

        helper.nameTv.setText(item.getTitle());
        // With no listener, no click handlers are set here, and a recycled row keeps the handlers
        // from its earlier bind.
        if (Utils.isNotNull(mListener)) {
            helper.itemView.setOnClickListener(view -> mListener.onItemClick(helper, item));
            helper.ivDownload.setOnClickListener(view -> {
                // The current-pack check runs at click time, so it follows changes made after the
                // row was bound.
                if (!Utils.isEquals(item.getPackageName(), ThemeManager.getCurrentIconPackage())) {
                    mListener.onItemTextClick(helper, item);
                } else {
                    ToastUtil.toast(LauncherApplication.getContext().getApplicationContext(),
                            ResourceUtils.resourceString(R.string.toast_theme_in_use));
                }
            });
        }
        GlideApp.with(mContext)
                .load(item.getHeaderUrl())
                .placeholder(R.drawable.bg_iconpack_graymap_small)
                .error(R.drawable.bg_iconpack_graymap_small)
                .transform(multiTransformation)
                .into(helper.coverIv);
    }

    /**
     * Rows bound before this call keep their earlier handlers until they are bound again.
     */
    public void setOnItemClickListener(IconPackListAdapter.OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ThemeViewHolder helper, IconPackModel item);
        void onItemTextClick(ThemeViewHolder helper, IconPackModel item);
    }


    /**
     * An inner class, so each holder refers to its adapter; ButterKnife fills the annotated fields
     * in the constructor.
     */
    public class ThemeViewHolder extends  BaseViewHolder{
        @BindView(R.id.iv_cover)
        ImageView coverIv;
        @BindView(R.id.tv_name)
        TextView nameTv;
        @BindView(R.id.iv_download)
        public ImageView ivDownload;

        public ThemeViewHolder( View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
