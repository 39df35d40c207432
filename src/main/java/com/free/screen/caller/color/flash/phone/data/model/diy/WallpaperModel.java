/*
 * Describes one wallpaper, parsed by Gson from server JSON and extended with local fields
 * (lastModify, paperFrom, itemType, adId) that carry no @SerializedName key. Its type value drives
 * isMp4(), is3D() and isLive(), and state drives isGP(). needAds() combines is_ip with the
 * subscription flag and a per-id unlock record. As a MultiItemEntity it reports itemType to a list
 * adapter, and as a Selectable it keeps a transient selection flag.
 */
package com.free.screen.caller.color.flash.phone.data.model.diy;

import com.android.basic.Selectable;
import com.android.basic.subscription.SubscriptionData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WallpaperModel implements Selectable, MultiItemEntity, Serializable {


  @SerializedName("image_url")
  private String imgUrl;

  @SerializedName("thum_url")
  private String thumUrl;

  @SerializedName("wp_id")
  private int id;

  @SerializedName("video_url")
  private String videoUrl;

  /**
   * Holds one of the WALLPAPER_TYPE_ values; isMp4(), is3D() and isLive() all derive from it.
   */
  @SerializedName("type")
  private int type;


  /**
   * 0 默认非ip
   * 1 是ip
   */
  @SerializedName("is_ip")
  private int isIp;

  @SerializedName("state")
  private int state;

  @SerializedName("package_name")
  private String pkgName;

  @SerializedName("webp_url")
  private String webpUrl;

  //来源类型
  public static final int TYPE_LOCAL = 0;
  /**
   * Here TYPE_LOCAL, TYPE_NET and TYPE_GALLERY are 0, 1 and 2, while ThemeModel's TYPE_LOCAL and
   * TYPE_NET are -1 and 0. The two sets cannot be used interchangeably.
   */
  public static final int TYPE_NET = 1;
  /**
   * 图片来源于相册
   */
  public static final int TYPE_GALLERY = 2;

  public static final int WALLPAPER_TYPE_STATIC = 1;
  public static final int WALLPAPER_TYPE_GESTURE = 2;
  public static final int WALLPAPER_TYPE_3D = 3;
  public static final int WALLPAPER_TYPE_VIDEO = 4;
  public static final int WALLPAPER_TYPE_GRAVITY = 5;
  public static final int WALLPAPER_TYPE_CUT = 6;

  // ITEMVIEW类型
  public static final int ITEM_TYPE_NORMAL = 0x1001;
  /**
   * Same values as ThemeModel.ITEM_TYPE_NORMAL and ThemeModel.ITEM_TYPE_AD.
   */
  public static final int ITEM_TYPE_AD = 0x1002;


  /***************内容非网络获取持久化部分**********************/
  //更新时间戳
  private long lastModify;
  //壁纸来源
  private int paperFrom;

  /**
   * Leaves itemType at 0, since only the no-arg constructor assigns ITEM_TYPE_NORMAL. A caller
   * that shows this object in a multi-type list must call setItemType().
   */
  public WallpaperModel(String imgUrl, int type) {
    setImgUrl(imgUrl);
    setType(type);
  }

  /**
   * Gson uses this no-arg constructor, so parsed wallpapers start as ITEM_TYPE_NORMAL unless the
   * JSON holds an itemType key.
   */
  public WallpaperModel() {
    itemType = ITEM_TYPE_NORMAL;
  }

  public WallpaperModel(int itemType, int adId) {
    this.itemType = itemType;
    this.adId = adId;
  }

  /**
   * True only for state 2; any other state, including the default 0, gives false.
   */
  public boolean isGP() {
    return getState() == 2;
  }

  public int getState() {
    return state;
  }

  public String getPkgName() {
    return pkgName;
  }

  private int adId;

  public int getAdId() {
    return adId;
  }

  public void setAdId(int adId) {
    this.adId = adId;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public boolean isMp4() {
    return getType() == WALLPAPER_TYPE_VIDEO;
  }

  public boolean is3D() {
    return getType() == WALLPAPER_TYPE_3D;
  }

  /**
   * Every defined type except WALLPAPER_TYPE_STATIC counts as live. Example: type 4 makes both
   * isMp4() and isLive() true, while type 1, type 0 or any value above 6 gives false.
   */
  public boolean isLive() {
    return getType() == WALLPAPER_TYPE_3D || getType() == WALLPAPER_TYPE_VIDEO
        || getType() == WALLPAPER_TYPE_GESTURE || getType() == WALLPAPER_TYPE_CUT
        || getType() == WALLPAPER_TYPE_GRAVITY;
  }

  public long getLastModify() {
    return lastModify;
  }

  public void setLastModify(long lastModify) {
    this.lastModify = lastModify;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public String getThumUrl() {
    return thumUrl;
  }

  public void setThumUrl(String thumUrl) {
    this.thumUrl = thumUrl;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getPaperFrom() {
    return paperFrom;
  }

  public void setPaperFrom(int paperFrom) {
    this.paperFrom = paperFrom;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }


  public String getVideoUrl() {
    return videoUrl;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  public String getWebpUrl() {
    return webpUrl;
  }

  public void setWebpUrl(String webpUrl) {
    this.webpUrl = webpUrl;
  }

  @Override
  public String toString() {
    return "WallpaperModel{" +
        "imgUrl='" + imgUrl + '\'' +
        ", thumUrl='" + thumUrl + '\'' +
        ", id=" + id +
        ", videoUrl='" + videoUrl + '\'' +
        ", type=" + type +
        ", isIp=" + isIp +
        ", webpUrl='" + webpUrl + '\'' +
        ", state=" + state +
        ", pkgName='" + pkgName + '\'' +
        ", lastModify=" + lastModify +
        ", paperFrom=" + paperFrom +
        ", isSelected=" + isSelected +
        ", itemType=" + itemType +
        ", adId=" + adId +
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
   * isSelected is transient, like ThemeModel's flag, so the selection resets to false after any
   * deserialization.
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
   * Set by the constructors and setItemType(). Gson fills it only from a JSON key named itemType.
   */
  private int itemType;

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
   * True only when there is no subscription, this wallpaper's id (as a string) is not recorded as
   * unlocked in DevicePrefHelper, and is_ip equals 1. Example: id 40, is_ip 1, unsubscribed and
   * "40" not unlocked gives true. Unlocking "40" makes it false.
   */
  public boolean needAds() {
    return !SubscriptionData.isSubscription()
        && !DevicePrefHelper.isWallpaperUnlocked(String.valueOf(id))
        && getIsIp() == 1;
  }
}
