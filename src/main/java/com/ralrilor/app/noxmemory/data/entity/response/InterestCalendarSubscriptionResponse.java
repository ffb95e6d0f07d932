/*
 * Holds one interest-calendar group from a response: its name, icons, remarks, classification,
 * item count, sort position, region, language and time-zone fields. Every method is a direct
 * getter or setter with no logic. Five members are typed Object (pageInfoVo, issuerName,
 * recommendList, themeId and updateTime), so their content and runtime type come from the source
 * data and are unknown to this class.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

public class InterestCalendarSubscriptionResponse extends BaseResponse<InterestCalendarSubscriptionResponse> {

    /**
     * pageInfoVo and recommendList are Object rather than typed classes, so callers must inspect
     * their runtime type before reading them.
     */
    public Object pageInfoVo;
    public String classificationName;
    /**
     * createTime is a long but updateTime is an Object, so the two times cannot be compared until
     * updateTime is converted.
     */
    public long createTime;
    public String groupInnerIcon;
    public String groupName;
    public String groupOuterIcon;
    public String id;
    public Object issuerName;
    public String lanCode;
    /**
     * nums is stored as received, and nothing ties it to the size of recommendList.
     */
    public int nums;
    public Object recommendList;
    public String region;
    public String groupRemarks;
    /**
     * sorted is an int here, whereas InterestCalendarListResponse declares its sorted field as
     * Object.
     */
    public int sorted;
    public Object themeId;
    public String timeZone;
    public String timeZoneId;
    public Object updateTime;

    public Object getPageInfoVo() {
        return pageInfoVo;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getGroupInnerIcon() {
        return groupInnerIcon;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOuterIcon() {
        return groupOuterIcon;
    }

    public String getId() {
        return id;
    }

    public Object getIssuerName() {
        return issuerName;
    }

    public String getLanCode() {
        return lanCode;
    }

    public int getNums() {
        return nums;
    }

    public Object getRecommendList() {
        return recommendList;
    }

    public String getRegion() {
        return region;
    }

    public String getGroupRemarks() {
        return groupRemarks;
    }

    public int getSorted() {
        return sorted;
    }

    public Object getThemeId() {
        return themeId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTimeZoneId() {
        // Unlike the getter in InterestCalendarListResponse, this one has no fallback. It returns
        // timeZoneId as stored, possibly null or empty, and never looks at timeZone.
        return timeZoneId;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setPageInfoVo(Object pageInfoVo) {
        this.pageInfoVo = pageInfoVo;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGroupInnerIcon(String groupInnerIcon) {
        this.groupInnerIcon = groupInnerIcon;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupOuterIcon(String groupOuterIcon) {
        this.groupOuterIcon = groupOuterIcon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssuerName(Object issuerName) {
        this.issuerName = issuerName;
    }

    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setRecommendList(Object recommendList) {
        this.recommendList = recommendList;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setGroupRemarks(String groupRemarks) {
        this.groupRemarks = groupRemarks;
    }

    public void setSorted(int sorted) {
        this.sorted = sorted;
    }

    public void setThemeId(Object themeId) {
        this.themeId = themeId;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }
}
