/*
 * Holds one theme record as plain public fields with matching getters and setters, and does no
 * parsing or checking of its own. Unlike most of the response classes beside it, it does not
 * extend BaseResponse, so it carries only the theme's own fields.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

public class GetThemeByIdResponse {

    /**
     * createTime and updateTime are kept as raw long values, and nothing here turns them into
     * dates.
     */
    public long createTime;
    /**
     * feeId is typed Object, so it holds whatever value the deserializer produced, and callers
     * must check its runtime type before using it.
     */
    public Object feeId;
    public int id;
    /**
     * isDelete, isFree and isPublish are int flags, and their allowed values are not checked here.
     */
    public int isDelete;
    public int isFree;
    public int isPublish;
    public String optUser;
    /**
     * themeFullMaterial and themePreview are plain strings, and nothing here validates or loads
     * what they refer to.
     */
    public String themeFullMaterial;
    public String themeName;
    public String themePreview;
    public int themeType;
    public long updateTime;

    public long getCreateTime() {
        return createTime;
    }

    public Object getFeeId() {
        return feeId;
    }

    public int getId() {
        return id;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public String getOptUser() {
        return optUser;
    }

    public String getThemeFullMaterial() {
        return themeFullMaterial;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getThemePreview() {
        return themePreview;
    }

    public int getThemeType() {
        return themeType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFeeId(Object feeId) {
        this.feeId = feeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    public void setOptUser(String optUser) {
        this.optUser = optUser;
    }

    public void setThemeFullMaterial(String themeFullMaterial) {
        this.themeFullMaterial = themeFullMaterial;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setThemePreview(String themePreview) {
        this.themePreview = themePreview;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
