package com.free.screen.caller.color.flash.phone.db.entity;

/**
 * One app package and the folder it is sorted into (table "PKG_CLASSIFY_ENTITY").
 */
public class PkgClassifyEntity {

    private Long id;
    private String pkgName;
    private String folderName;
    private int folderId;

    public PkgClassifyEntity(Long id, String pkgName, String folderName, int folderId) {
        this.id = id;
        this.pkgName = pkgName;
        this.folderName = folderName;
        this.folderId = folderId;
    }

    public PkgClassifyEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getFolderName() {
        return this.folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getFolderId() {
        return this.folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }
}
