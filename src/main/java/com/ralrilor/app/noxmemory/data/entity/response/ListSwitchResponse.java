/*
 * Holds one dictionary-style entry: type, name and value strings, an ID, a parent ID, a deletion
 * flag, and create and update times, all exposed through plain getters and setters. It does not
 * extend BaseResponse.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

public class ListSwitchResponse {

    public long createTime;
    public String dictName;
    public String dictType;
    /**
     * dictValue is kept as a string, so any conversion to a number or boolean is left to callers.
     */
    public String dictValue;
    public String id;
    public int isDelete;
    /**
     * parentId is only stored, and no lookup of the parent entry happens here.
     */
    public String parentId;
    public long updateTime;

    public long getCreateTime() {
        return createTime;
    }

    public String getDictName() {
        return dictName;
    }

    public String getDictType() {
        return dictType;
    }

    public String getDictValue() {
        return dictValue;
    }

    public String getId() {
        return id;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public String getParentId() {
        return parentId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
