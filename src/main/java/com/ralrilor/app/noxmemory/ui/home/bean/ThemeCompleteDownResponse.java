/*
 * Response model holding a list of theme records. Each record is a flat ListBean of ids, flags,
 * names, material and preview strings, and two timestamps. The class extends BaseResponse
 * parameterised with itself. The list is null until set, and nothing here defaults it to an empty
 * list.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

import java.util.List;

public class ThemeCompleteDownResponse extends BaseResponse<ThemeCompleteDownResponse> {


    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One theme record; every field has a matching getter and setter that read or write it
     * directly, with no checks.
     */
    public static class ListBean {

        /**
         * The timestamps are primitive long, so a record built without them reads 0 rather than
         * null.
         */
        public long createTime;
        /**
         * The fee identifier is a String and may be null, unlike the primitive numeric fields
         * beside it.
         */
        public String feeId;
        public int id;
        /**
         * These markers are kept as int rather than boolean, so callers compare numeric values.
         * Like every int here, they default to 0.
         */
        public int isDelete;
        public int isFree;
        public int isPublish;
        public String optUser;
        /**
         * The material and preview strings pass through unchanged; this class does not parse or
         * validate them.
         */
        public String themeFullMaterial;
        public String themeName;
        public String themePreview;
        public int themeType;
        public long updateTime;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getFeeId() {
            return feeId;
        }

        public void setFeeId(String feeId) {
            this.feeId = feeId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public int getIsPublish() {
            return isPublish;
        }

        public void setIsPublish(int isPublish) {
            this.isPublish = isPublish;
        }

        public String getOptUser() {
            return optUser;
        }

        public void setOptUser(String optUser) {
            this.optUser = optUser;
        }

        public String getThemeFullMaterial() {
            return themeFullMaterial;
        }

        public void setThemeFullMaterial(String themeFullMaterial) {
            this.themeFullMaterial = themeFullMaterial;
        }

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public String getThemePreview() {
            return themePreview;
        }

        public void setThemePreview(String themePreview) {
            this.themePreview = themePreview;
        }

        public int getThemeType() {
            return themeType;
        }

        public void setThemeType(int themeType) {
            this.themeType = themeType;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
