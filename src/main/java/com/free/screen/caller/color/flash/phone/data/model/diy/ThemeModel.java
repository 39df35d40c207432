/*
 * Describes one theme as parsed by Gson from server JSON, plus local state used for list display.
 * As a MultiItemEntity it reports an itemType (ITEM_TYPE_NORMAL or ITEM_TYPE_AD) that a multi-type
 * adapter uses to choose a row layout. As a Selectable it holds a transient selection flag, and as
 * an IAppThemeProvider it exposes package name and title. Download state comes from two places:
 * the server state value, and a folder in the app's files directory named after packageName.
 * needAds() combines subscription, local unlock and the is_ip flag.
 */
package com.free.screen.caller.color.flash.phone.data.model.diy;

import com.android.basic.Selectable;
import com.android.basic.subscription.SubscriptionData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.theme.style.IAppThemeProvider;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class ThemeModel implements Selectable, MultiItemEntity, IAppThemeProvider, Serializable {

  @SerializedName("th_id")
  private int id;

  @SerializedName("package_name")
  private String packageName;

  @SerializedName("title")
  private String title;

  @SerializedName("theme_url")
  private String themeUrl;

  @SerializedName("cover_url")
  private String coverUrl;

  @SerializedName("wallpaper_url")
  private String wallpaperUrl;

  @SerializedName("preview")
  private ArrayList<String> preview;

  @SerializedName("pop_ups_url")
  private String popUpsUrl;

  /**
   * Compared against THEME_TYPE_3D by is3D() and against THEME_TYPE_LIVE by isLive(). Any other
   * value, including THEME_TYPE_NORMAL, makes both false.
   */
  @SerializedName("type")
  private int type;

  @SerializedName("banner_url")
  private String bannerUrl;

  private int fromType;

  private int itemType;

  public static final int THEME_TYPE_NORMAL = 1;
  public static final int THEME_TYPE_3D = 2;
  public static final int THEME_TYPE_LIVE = 3;
  private int adId;

  //----------资源管理--------------
  @SerializedName("zip_url")
  private String zipUrl;
  /**
   * Only the value 2 is checked, by downloadZip(); no other value is tested in this class.
   */
  @SerializedName("state")
  private int state;

  /**
   * 0 默认非ip
   * 1 是ip
   */
  @SerializedName("is_ip")
  private int isIp;

  // 来源类型
  public static final int TYPE_LOCAL = -1;
  public static final int TYPE_NET = 0;

  // ITEMVIEW类型
  public static final int ITEM_TYPE_NORMAL = 0x1001;
  public static final int ITEM_TYPE_AD = 0x1002;

  public String getBannerUrl() {
    return bannerUrl;
  }

  public void setBannerUrl(String bannerUrl) {
    this.bannerUrl = bannerUrl;
  }

  /**
   * Gson uses this no-arg constructor, so parsed themes start as ITEM_TYPE_NORMAL rows unless the
   * JSON carries an itemType key.
   */
  public ThemeModel() {
    itemType = ITEM_TYPE_NORMAL;
  }

  /**
   * Builds a row whose item type and adId are given directly, for example ITEM_TYPE_AD. Every
   * content field stays null or 0.
   */
  public ThemeModel(int itemType, int adId) {
    this.itemType = itemType;
    this.adId = adId;
  }

  public int getAdId() {
    return adId;
  }

  public void setAdId(int adId) {
    this.adId = adId;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  @Override
  public String getPackageName() {
    return packageName;
  }

  @Override
  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
  }

  public String getThemeUrl() {
    return themeUrl;
  }

  public void setThemeUrl(String themeUrl) {
    this.themeUrl = themeUrl;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public String getWallpaperUrl() {
    return wallpaperUrl;
  }

  public void setWallpaperUrl(String wallpaperUrl) {
    this.wallpaperUrl = wallpaperUrl;
  }

  public ArrayList<String> getPreview() {
    return preview;
  }

  public void setPreview(ArrayList<String> preview) {
    this.preview = preview;
  }

  /**
   * A missing pop_ups_url becomes "" here, while toString() still prints the raw null.
   */
  public String getPopUpsUrl() {
    return popUpsUrl == null ? "" : popUpsUrl;
  }

  public void setPopUpsUrl(String popUpsUrl) {
    this.popUpsUrl = popUpsUrl;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getFromType() {
    return fromType;
  }

  public void setFromType(int fromType) {
    this.fromType = fromType;
  }

  public boolean is3D() {
    return getType() == THEME_TYPE_3D;
  }

  public boolean isLive() {
    return getType() == THEME_TYPE_LIVE;
  }

  /**
   * ************************************* 图标兼容模式 ***************************************
   */

  @Deprecated
  public boolean iconCompatEnable() {
    // Returns true whatever the object's state.
    return true;
  }

  /**
   * 图标兼容模式
   */
  @Deprecated
  private ThemeModel iconThemeModel;

  /**
   * Falls back to this theme itself when no icon theme was set, so the result is never null. Use
   * hasIconThemeModel() to tell whether a separate one exists.
   */
  @Deprecated
  public ThemeModel getIconThemeModel() {
    return iconThemeModel == null ? this : iconThemeModel;
  }

  public boolean hasIconThemeModel() {
    return iconThemeModel != null;
  }

  @Deprecated
  public void setIconThemeModel(ThemeModel iconThemeModel) {
    this.iconThemeModel = iconThemeModel;
  }

  ///////////////////////////////////////////////////////////////////////////
  // 资源管理
  ///////////////////////////////////////////////////////////////////////////

  public String getZipUrl() {
    return zipUrl;
  }

  public void setZipUrl(String zipUrl) {
    this.zipUrl = zipUrl;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  /**
   * True only when the server state is 2. It only reads the flag; it neither downloads anything
   * nor touches the disk.
   */
  public boolean downloadZip() {
    return state == 2;
  }

  /**
   * Looks in the app's private files directory for a child folder named after packageName.
   * File.list() returns null when the path is missing or is not a directory. So the result is true
   * only for an existing directory with at least one entry, and an empty folder counts as absent.
   */
  public boolean isZipExists() {
    File file = new File(LauncherApplication.getContext().getFilesDir(), "/" + packageName);
    String[] list = file.list();
    return file.exists() && list != null && list.length > 0;
  }

  @Override
  public String toString() {
    // Includes iconThemeModel, which prints that theme's own toString() nested inside this one.
    return "ThemeModel{" +
        "id=" + id +
        ", packageName='" + packageName + '\'' +
        ", title='" + title + '\'' +
        ", themeUrl='" + themeUrl + '\'' +
        ", coverUrl='" + coverUrl + '\'' +
        ", wallpaperUrl='" + wallpaperUrl + '\'' +
        ", preview=" + preview +
        ", popUpsUrl='" + popUpsUrl + '\'' +
        ", type=" + type +
        ", bannerUrl='" + bannerUrl + '\'' +
        ", fromType=" + fromType +
        ", itemType=" + itemType +
        ", adId=" + adId +
        ", zipUrl='" + zipUrl + '\'' +
        ", state=" + state +
        ", isIp=" + isIp +
        ", isSelected=" + isSelected +
        ", iconThemeModel=" + iconThemeModel +
        '}';
  }

  ///////////////////////////////////////////////////////////////////////////
  // Selectable
  ///////////////////////////////////////////////////////////////////////////
  /**
   * 是否在选中状态
   */
  private transient boolean isSelected;

  /**
   * isSelected is transient, so both Java serialization and Gson skip it, and a restored copy
   * always starts unselected.
   */
  @Override
  public boolean isSelect() {
    return isSelected;
  }

  @Override
  public void setSelect(boolean select) {
    isSelected = select;
  }

  /**
   * Read by the multi-type adapter to pick the row layout. It defaults to ITEM_TYPE_NORMAL only
   * through the no-arg constructor.
   */
  @Override
  public int getItemType() {
    return itemType;
  }

  public int getIsIp() {
    return isIp;
  }

  public void setIsIp(int isIp) {
    this.isIp = isIp;
  }

  /**
   * True only when the user has no subscription, this theme's id (as a string) is not recorded as
   * unlocked in DevicePrefHelper, and is_ip equals 1. Example: id 305, is_ip 1, not subscribed and
   * "305" not unlocked gives true. With is_ip 0 the result is false whatever the other two checks
   * say.
   */
  public boolean needAds() {
    return !SubscriptionData.isSubscription()
        && !DevicePrefHelper.isThemeUnlocked(String.valueOf(id))
        && getIsIp() == 1;
  }
}
