/*
 * A plain data holder for a sound record, with public fields, a no-argument constructor, a
 * constructor that takes all fields and a getter and setter for each field. It holds no logic or
 * checks, so any value, including null strings and dates, is kept as given.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import java.util.Date;

public class EventSoundBean {

    /**
     * With the no-argument constructor, the int fields start at 0 and the String and Date fields
     * start at null.
     */
    public String fid;
    public int type;
    public String name;
    public String fileName;
    public int soundIndex;
    public Date createTime;
    public Date updateTime;
    public int yn;
    public int soundType;
    public String lanCode;

    public EventSoundBean(){}
    /**
     * Assigns all ten fields from arguments of matching names. Callers must pass values in this
     * exact order, since several neighbouring parameters share the types int or String.
     */
    public EventSoundBean(String fid,int type,String name,String fileName,int soundIndex,Date createTime,Date updateTime,int yn,int soundType,String lanCode){
        this.fid=fid;
        this.type=type;
        this.name=name;
        this.fileName=fileName;
        this.soundIndex=soundIndex;
        this.createTime=createTime;
        this.updateTime=updateTime;
        this.yn=yn;
        this.soundType=soundType;
        this.lanCode = lanCode;
    }
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLanCode() {
        return lanCode;
    }

    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSoundIndex() {
        return soundIndex;
    }

    public void setSoundIndex(int soundIndex) {
        this.soundIndex = soundIndex;
    }

    public int getSoundType() {
        return soundType;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public int getYn() {
        return yn;
    }

    public void setYn(int yn) {
        this.yn = yn;
    }

}
