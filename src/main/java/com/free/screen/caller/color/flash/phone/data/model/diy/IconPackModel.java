/*
 * Describes one icon pack, either read by Gson from a server list or filled in by setters for a
 * local pack. downloadZip and isZipExists tell whether the archive must be fetched and whether its
 * files are already unpacked in the app files dir. needAds decides whether using the pack requires
 * an ad. Equality and hashing use packageName only, so collections treat entries with the same
 * package as one pack even when their ids differ.
 */
package com.free.screen.caller.color.flash.phone.data.model.diy;

import com.android.basic.Selectable;
import com.android.basic.subscription.SubscriptionData;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.theme.style.IAppIconProvider;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

/**
 * Icon pack entry, parsed from the server or built for a local pack. fromType is -1 for the
 * launcher's own icons and 0 for a local pack.
 */
public class IconPackModel implements Selectable, IAppIconProvider, Serializable {

    @SerializedName("ip_id")
    private int id;

    @SerializedName("package_name")
    private String packageName;

    @SerializedName("title")
    private String title;

    @SerializedName("header_url")
    private String headerUrl;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("preview_url")
    private String previewUrl;

    @SerializedName("zip_url")
    private String zipUrl;

    /**
     * Read only by downloadZip, where only 2 counts.
     */
    @SerializedName("state")
    private int state;

    /**
     * Read by needAds, where only 1 marks a vip pack.
     */
    @SerializedName("vip")
    private int vip;

    /**
     * Has no SerializedName, so Gson fills it only from a "fromType" key. The class has a no-arg
     * constructor, so the -1 initializer stays when that key is absent.
     */
    private int fromType = -1;

    /**
     * Package the DIY copy of this pack is unpacked under.
     */
    private String localPkg;

    /**
     * transient keeps selection out of Java serialization, and Gson skips transient fields by
     * default, so every deserialized copy starts unselected.
     */
    private transient boolean isSelected;

    public int getId() {
        return id;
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

    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public int getVip() {
        return vip;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getLocalPkg() {
        return localPkg;
    }

    public void setLocalPkg(String localPkg) {
        this.localPkg = localPkg;
    }

    /**
     * True only when state is 2.
     */
    public boolean downloadZip() {
        return state == 2;
    }

    /**
     * True when the app files dir holds a non-empty folder named after packageName.
     */
    public boolean isZipExists() {
        // File.list returns null when the path is missing or is not a directory. An existing but
        // empty folder still counts as absent.
        File file = new File(LauncherApplication.getContext().getFilesDir(), "/" + packageName);
        String[] list = file.list();
        return file.exists() && list != null && list.length > 0;
    }

    /**
     * Ads are needed only without a subscription, for a vip pack whose id is not unlocked.
     */
    public boolean needAds() {
        // The subscription check comes first. Because of short-circuiting, the unlock preference
        // is read only for non-subscribers, and a pack whose vip is not 1 never needs ads.
        return !SubscriptionData.isSubscription()
                && !DevicePrefHelper.isIconPackUnlocked(String.valueOf(id))
                && vip == 1;
    }

    @Override
    public boolean isSelect() {
        return isSelected;
    }

    @Override
    public void setSelect(boolean select) {
        isSelected = select;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IconPackModel)) {
            return false;
        }
        IconPackModel that = (IconPackModel) o;
        // Two entries that both have a null packageName are equal, and hashCode gives 0 for both,
        // which keeps the contract.
        return packageName != null ? packageName.equals(that.packageName) : that.packageName == null;
    }

    @Override
    public int hashCode() {
        return packageName != null ? packageName.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Leaves out the header, icon and preview URLs.
        return "IconPackModel{" +
                "id=" + id +
                ", packageName='" + packageName + '\'' +
                ", title='" + title + '\'' +
                ", zipUrl='" + zipUrl + '\'' +
                ", state=" + state +
                ", vip=" + vip +
                ", fromType=" + fromType +
                ", localPkg='" + localPkg + '\'' +
                '}';
    }
}
