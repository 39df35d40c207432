/*
 * Lists saved wallpapers using two kinds of row: items whose paperFrom is 2 get a plain gallery
 * layout, and every other item gets a WallpaperViewHolder. getItemViewType picks the kind,
 * onCreateDefViewHolder inflates the matching layout, and bindWallpaperItem binds only
 * WallpaperViewHolder rows, leaving gallery rows as inflated. Binding reads the edit flag stored
 * by setEdit and WallpaperUtils' checks for the current image or live wallpaper.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.basic.Editable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.WallpaperUtils;

public class MineWallpaperAdapter extends BaseQuickAdapter<WallpaperModel,
    BaseViewHolder> implements Editable {

  /**
   * View types returned by getItemViewType and matched in onCreateDefViewHolder.
   */
  private static final int TYPE_GALLERY = 0;
  private static final int TYPE_NORMAL = 1;

  private boolean isEditMode = false;

  public MineWallpaperAdapter() {
    super(null);
  }


  @Override
  public int getItemViewType(int position) {
    WallpaperModel model = getData().get(position);
    // For example, paperFrom 2 gives TYPE_GALLERY, and paperFrom 1 or any other value gives
    // TYPE_NORMAL.
    return model.getPaperFrom() == 2 ? TYPE_GALLERY : TYPE_NORMAL;
  }

  @Override
  public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

    // Gallery rows use a plain BaseViewHolder because they have no bound fields.
    if (viewType == TYPE_GALLERY) {
      return new BaseViewHolder(
          mLayoutInflater.inflate(R.layout.item_wallpaper_mine_grallery, parent, false));
    }
    return new WallpaperViewHolder(
        mLayoutInflater.inflate(R.layout.item_wallpaper_mine, parent, false));
  }

  @Override
  protected void convert(BaseViewHolder helper, WallpaperModel item) {

    bindWallpaperItem(helper, item);
  }

  protected void bindWallpaperItem(BaseViewHolder holder, WallpaperModel item) {
    // The instanceof check skips gallery rows, which have none of the fields used below.
    if (holder instanceof WallpaperViewHolder) {
      WallpaperViewHolder helper = (WallpaperViewHolder) holder;
      // When not editing, or when the item is the current image or live wallpaper, the checkbox is
      // hidden and the select flag cleared, so the current wallpaper can never be marked; the
      // selected overlay then appears only on the current one.
      if (!isEditMode || (WallpaperUtils.isCurrentImg(item)
          || WallpaperUtils.isCurrentLive(item))) {
        helper.checkBox.setVisibility(View.GONE);
        item.setSelect(false);
        if (WallpaperUtils.isCurrentImg(item) || WallpaperUtils.isCurrentLive(item)) {
          helper.selectRl.setVisibility(View.VISIBLE);
        } else {
          helper.selectRl.setVisibility(View.GONE);
        }
      } else {
        // In edit mode only items with paperFrom 1 or of type 3D, video, gesture or cut get a
        // checkbox showing their select flag; other items show none, and their flag is left
        // unchanged.
        if (item.getPaperFrom() == 1 || item.getType() == WallpaperModel.WALLPAPER_TYPE_3D
            || item.getType() == WallpaperModel.WALLPAPER_TYPE_VIDEO || item.getType() == WallpaperModel.WALLPAPER_TYPE_GESTURE || item.getType() == WallpaperModel.WALLPAPER_TYPE_CUT) {
          helper.checkBox.setVisibility(View.VISIBLE);
          helper.checkBox.setChecked(item.isSelect());
        } else {
          helper.checkBox.setVisibility(View.GONE);
        }
        helper.selectRl.setVisibility(View.GONE);
      }
      GlideApp.with(mContext).load(item.getThumUrl())
          .placeholder(R.drawable.img_wallpaper_loading)
          .error(R.drawable.img_wallpaper_loading)
          .into(helper.coverIv);
      // 3D items get the 3D badge; video, gesture, gravity and cut items get the live badge; any
      // other type hides the badge.
      if (item.getType() == WallpaperModel.WALLPAPER_TYPE_3D) {
        helper.flag.setVisibility(View.VISIBLE);
        helper.flag.setImageResource(R.drawable.sign_wallpaper_3d_3d);
      } else if (item.getType() == WallpaperModel.WALLPAPER_TYPE_VIDEO || item.getType() == WallpaperModel.WALLPAPER_TYPE_GESTURE || item.getType() == WallpaperModel.WALLPAPER_TYPE_GRAVITY
          || item.getType() == WallpaperModel.WALLPAPER_TYPE_CUT) {
        helper.flag.setVisibility(View.VISIBLE);
        helper.flag.setImageResource(R.drawable.sign_wallpaper_3d_live);
      } else {
        helper.flag.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public boolean isEditMode() {
    return isEditMode;
  }

  @Override
  public void setEdit(boolean editMode) {
    isEditMode = editMode;
  }

  class WallpaperViewHolder extends BaseViewHolder {

    @BindView(R.id.iv_cover)
    ImageView coverIv;
    @BindView(R.id.rl_selected)
    RelativeLayout selectRl;
    @BindView(R.id.tv_live_wallpaper_flag)
    ImageView flag;
    @BindView(R.id.checkbox)
    CheckBox checkBox;

    public WallpaperViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
