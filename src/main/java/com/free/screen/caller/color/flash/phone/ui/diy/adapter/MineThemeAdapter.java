/*
 * Lists the user's themes with a cover, a name, an apply or in-use button and, in edit mode, a
 * selection checkbox. Rows are ThemeViewHolders inflated from item_theme_mine. bindThemeItem takes
 * one of two paths: an item whose fromType is 0 is compared with ThemeManager's current theme
 * package, and any other item is drawn as the default theme. Both paths register the button for
 * child clicks and set the 3D or live badge. setEdit only stores the flag, so rows reflect it only
 * after they are bound again.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.basic.Editable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

public class MineThemeAdapter extends BaseQuickAdapter<ThemeModel, MineThemeAdapter.ThemeViewHolder> implements
    Editable {

  private boolean isEditMode = false;
  private Context mContext;

  public MineThemeAdapter(Context context) {
    // The layout id is kept by the base adapter as mLayoutResId, which onCreateDefViewHolder
    // inflates into each ThemeViewHolder.
    super(R.layout.item_theme_mine, null);
    mContext = context;
  }

  @Override
  public ThemeViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    return new ThemeViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
  }

  @Override
  protected void convert(ThemeViewHolder helper, ThemeModel item) {
    bindThemeItem(helper, item);
  }

  protected void bindThemeItem(ThemeViewHolder holder, ThemeModel item) {
    String currentThemePackage = ThemeManager.getCurrentThemePackage();
    // For an installed theme, the one in use shows the selected overlay, a disabled "in use"
    // button and no checkbox, so it cannot be marked.
    if(item.getFromType() == 0) {
      if (TextUtils.equals(currentThemePackage, item.getPackageName())) {
        holder.selectRl.setVisibility(View.VISIBLE);
        holder.downloadTv.setText(ResourceUtils.resourceString(R.string.theme_in_use));
        holder.downloadTv.setEnabled(false);
        holder.checkBox.setVisibility(View.GONE);
      } else {
        holder.selectRl.setVisibility(View.GONE);
        holder.downloadTv.setText(ResourceUtils.resourceString(R.string.theme_apply));
        holder.downloadTv.setEnabled(true);
        // The checkbox shows only when editing and the item is already selected; otherwise the
        // select flag is cleared, so leaving edit mode drops selections as rows are bound again.
        if (isEditMode && item.isSelect()) {
          holder.checkBox.setVisibility(View.VISIBLE);
          holder.checkBox.setChecked(true);
        } else {
          holder.checkBox.setVisibility(View.GONE);
          holder.checkBox.setChecked(false);
          item.setSelect(false);
        }
      }
      String themeAppName = ThemeManager.getThemeAppName(item);
      	//获取主题的大图
		Drawable themeDrawable = ThemeManager.getThemeDrawable(mContext, item, 0, "img_theme_cover");
		holder.nameTv.setText(themeAppName);
		// Clearing Glide on this ImageView cancels any load left over from an earlier bind of the
		// recycled holder, which could otherwise finish later and replace the drawable set
		// directly below.
		GlideApp.with(mContext).clear(holder.coverIv);
		holder.coverIv.setImageDrawable(themeDrawable);
    } else {
      // The default entry counts as in use when Utils.isEmptyString reports the current package
      // empty or the package starts with the fixed "com.funny.emoji.themes.HOROSCOPE." prefix; any
      // other package means another theme is applied, so the default entry offers an enabled apply
      // button.
      if(!Utils.isEmptyString(currentThemePackage) && !currentThemePackage.startsWith("com.funny.emoji.themes.HOROSCOPE.")) {
        holder.selectRl.setVisibility(View.GONE);
        holder.downloadTv.setText(ResourceUtils.resourceString(R.string.theme_apply));
        holder.downloadTv.setEnabled(true);
      } else {
        holder.selectRl.setVisibility(View.VISIBLE);
        holder.downloadTv.setText(ResourceUtils.resourceString(R.string.theme_in_use));
        holder.downloadTv.setEnabled(false);
      }
      // The default entry never shows a checkbox, whatever the edit mode.
      holder.checkBox.setVisibility(View.GONE);
      holder.checkBox.setChecked(false);
      holder.nameTv.setText(ResourceUtils.resourceString(R.string.theme_def_theme));
      GlideApp.with(mContext).load(R.drawable.img_default_theme)
          .placeholder(R.drawable.img_theme_new_loading)
          .error(R.drawable.img_theme_new_loading)
          .into(holder.coverIv);
    }
    holder.addOnClickListener(holder.downloadTv.getId());
    // The badge view is looked up through getView on each bind; 3D takes priority over live, and
    // the drawable is cleared otherwise so a recycled row does not keep an old badge.
    ImageView imageView = (ImageView) holder.getView(R.id.theme_type_icon);
    if(item.is3D()){
      imageView.setImageResource(R.drawable.sign_wallpaper_3d_3d);
    }else if(item.isLive()){
      imageView.setImageResource(R.drawable.sign_wallpaper_3d_live);
    }else{
      imageView.setImageDrawable(null);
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

  public class ThemeViewHolder extends BaseViewHolder {
    @BindView(R.id.iv_cover)
    ImageView coverIv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.rl_selected)
    RelativeLayout selectRl;
    @BindView(R.id.tv_download)
    TextView downloadTv;
    @BindView(R.id.checkbox)
    CheckBox checkBox;

    public ThemeViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
