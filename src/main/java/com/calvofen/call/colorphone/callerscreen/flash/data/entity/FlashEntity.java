/*
 * Serializable record of one theme. It holds display data (title, cover, head image, caller name
 * and number), the media sources chosen by image_format, VIP and type markers, and two flags for
 * hot and in-use. Only id, name, tel_num, hot and use have setters; the other fields are read-only
 * here.
 */
package com.calvofen.call.colorphone.callerscreen.flash.data.entity;

import java.io.Serializable;

/**
 * One caller theme as served by scp/background. image_format 0 is a GIF at bgUri, 1 a video at
 * mp_url; vip 2 marks a VIP theme; an empty type is a normal theme.
 */
public class FlashEntity implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private int image_format;
    private String bgUri;
    private String mp_url;
    private String cover;
    private String head_url;
    private String name;
    private String tel_num;
    private String type;
    private int vip;
    /**
     * hot and use have setters, so callers can change them on a theme that is already loaded.
     */
    private boolean hot;
    private boolean use;

    public FlashEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getImage_format() {
        return image_format;
    }

    public String getBgUri() {
        return bgUri;
    }

    public String getMp_url() {
        return mp_url;
    }

    public String getCover() {
        return cover;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel_num() {
        return tel_num;
    }

    public void setTel_num(String tel_num) {
        this.tel_num = tel_num;
    }

    public String getType() {
        return type;
    }

    public int getVip() {
        return vip;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isUse() {
        return use;
    }

    public void setUse(boolean use) {
        this.use = use;
    }
}
