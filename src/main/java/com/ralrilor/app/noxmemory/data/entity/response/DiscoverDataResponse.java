/*
 * Models one response as a tree of plain mutable beans: a banner list, a single default-words
 * entry, a hot-words list, a paged recommend block, and a list of recommendation groups. Every
 * field is public and also has a getter and setter, so values can be filled in either way, and
 * nothing is validated or copied. Fields that are never assigned keep Java defaults: null for
 * objects and lists, 0 for numbers. Only HotwordsBean and RecommendBean.ListBean implement
 * Parcelable, so single items of those two types can cross an Android Parcel. ListBean is also
 * used as the item type in DiscoverQueryResponse.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * No collection is created here, so bannerList, hotwords and recommendGroup are null until
 * assigned, and callers must check for null before iterating.
 */
public class DiscoverDataResponse extends BaseResponse<DiscoverDataResponse> {


    /**
     * Typed as ArrayList rather than List, so setBannerList and setHotwords accept only ArrayList
     * instances, while recommendGroup accepts any List.
     */
    public ArrayList<BannerListBean> bannerList;
    public DefaultWordsBean defaultWords;
    public ArrayList<HotwordsBean> hotwords;
    public RecommendBean recommend;

    public List<RecommendGroupBean> recommendGroup;

    /**
     * Each getter returns the stored reference itself, so adding to or clearing a returned list
     * changes this response's state too.
     */
    public ArrayList<BannerListBean> getBannerList() {
        return bannerList;
    }

    public DefaultWordsBean getDefaultWords() {
        return defaultWords;
    }

    public ArrayList<HotwordsBean> getHotwords() {
        return hotwords;
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    public List<RecommendGroupBean> getRecommendGroup() {
        return recommendGroup;
    }

    /**
     * Each setter keeps the reference it is given, including null, without copying, so later
     * changes by the caller show through this object.
     */
    public void setBannerList(ArrayList<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setDefaultWords(DefaultWordsBean defaultWords) {
        this.defaultWords = defaultWords;
    }

    public void setHotwords(ArrayList<HotwordsBean> hotwords) {
        this.hotwords = hotwords;
    }

    public void setRecommend(RecommendBean recommend) {
        this.recommend = recommend;
    }

    public void setRecommendGroup(List<RecommendGroupBean> recommendGroup) {
        this.recommendGroup = recommendGroup;
    }

    /**
     * One banner entry as flat fields. startupId is a primitive int, so an entry where it was
     * never set reads as 0 and cannot be told apart from an explicit 0.
     */
    public static class BannerListBean {

        public String imgFunction;
        public String lanCode;
        public String linkUrl;
        public int startupId;
        public String startupImgUrl;

        public String getImgFunction() {
            return imgFunction;
        }

        public String getLanCode() {
            return lanCode;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getStartupId() {
            return startupId;
        }

        public String getStartupImgUrl() {
            return startupImgUrl;
        }

        public void setImgFunction(String imgFunction) {
            this.imgFunction = imgFunction;
        }

        public void setLanCode(String lanCode) {
            this.lanCode = lanCode;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setStartupId(int startupId) {
            this.startupId = startupId;
        }

        public void setStartupImgUrl(String startupImgUrl) {
            this.startupImgUrl = startupImgUrl;
        }
    }

    /**
     * Held as a single object, not a list. words and showWords are separate strings with no link
     * kept between them. isDelete, sorted and status are plain ints whose values are not checked
     * here.
     */
    public static class DefaultWordsBean {

        /**
         * createTime and updateTime are longs stored exactly as given; no time unit or conversion
         * is applied in this class.
         */
        public long createTime;
        public String id;
        public int isDelete;
        public String language;
        public String region;
        public String showWords;
        public int sorted;
        public int status;
        public long updateTime;
        public String words;

        public long getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public String getLanguage() {
            return language;
        }

        public String getRegion() {
            return region;
        }

        public String getShowWords() {
            return showWords;
        }

        public int getSorted() {
            return sorted;
        }

        public int getStatus() {
            return status;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getWords() {
            return words;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setShowWords(String showWords) {
            this.showWords = showWords;
        }

        public void setSorted(int sorted) {
            this.sorted = sorted;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }

    /**
     * One hot-words item, made Parcelable so it can be put into an Android Parcel or Bundle and
     * rebuilt on the other side through CREATOR.
     */
    public static class HotwordsBean implements Parcelable {

        public String id;
        public String language;
        public String region;
        public int score;
        public String words;
        public int sorted;
        public long createTime;
        public long updateTime;
        public int isDelete;
        public int status;

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
         * this empty one keeps plain construction with all fields at their defaults possible.
         */
        public HotwordsBean() {
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public String getLanguage() {
            return language;
        }

        public String getRegion() {
            return region;
        }

        public int getScore() {
            return score;
        }

        public int getSorted() {
            return sorted;
        }

        public int getStatus() {
            return status;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getWords() {
            return words;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSorted(int sorted) {
            this.sorted = sorted;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setWords(String words) {
            this.words = words;
        }


        /**
         * Returns 0 because nothing written by writeToParcel is a file descriptor or other special
         * object.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all ten fields in a fixed order that the Parcel constructor must read back with
         * the same types in the same order. Parcels carry no field names: if score (int) and words
         * (String) changed places on only one side, the int read would consume string data and
         * every later field would be misread. The flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Parcel.writeString accepts null and readString returns it as null, so null strings
            // survive the round trip.
            parcel.writeString(this.id);
            parcel.writeString(this.language);
            parcel.writeString(this.region);
            parcel.writeInt(this.score);
            parcel.writeString(this.words);
            parcel.writeInt(this.sorted);
            parcel.writeLong(this.createTime);
            parcel.writeLong(this.updateTime);
            parcel.writeInt(this.isDelete);
            parcel.writeInt(this.status);
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them: id, language, region,
         * score, words, sorted, createTime, updateTime, isDelete, status. A field added to one
         * method must be added at the same position in the other.
         */
        public HotwordsBean(Parcel parcel) {
            this.id = parcel.readString();
            this.language = parcel.readString();
            this.region = parcel.readString();
            this.score = parcel.readInt();
            this.words = parcel.readString();
            this.sorted = parcel.readInt();
            this.createTime = parcel.readLong();
            this.updateTime = parcel.readLong();
            this.isDelete = parcel.readInt();
            this.status = parcel.readInt();
        }

        /**
         * Android locates this public static final field by the name CREATOR to rebuild instances.
         * createFromParcel delegates to the Parcel constructor, and newArray supplies a correctly
         * typed array for reading lists and arrays of items.
         */
        public static final Creator<HotwordsBean> CREATOR = new Creator<HotwordsBean>() {
            @Override
            public HotwordsBean createFromParcel(Parcel in) {
                return new HotwordsBean(in);
            }

            @Override
            public HotwordsBean[] newArray(int size) {
                return new HotwordsBean[size];
            }
        };

    }

    /**
     * A paged block made of an item list, an object with sync details, and page info. The three
     * parts are stored independently, and nothing here checks them against each other.
     */
    public static class RecommendBean {

        /**
         * Like the outer lists, this is null until assigned; its type matches what getList returns
         * and what setList accepts.
         */
        public ArrayList<ListBean> list;
        public ObjectBean object;
        public PageInfoBean pageInfo;

        public ArrayList<ListBean> getList() {
            return list;
        }

        public ObjectBean getObject() {
            return object;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public void setList(ArrayList<ListBean> list) {
            this.list = list;
        }

        public void setObject(ObjectBean object) {
            this.object = object;
        }

        public void setPageInfo(PageInfoBean pageInfo) {
            this.pageInfo = pageInfo;
        }

        /**
         * One recommended item with 22 fields, made Parcelable. It is also the item type of both
         * lists in DiscoverQueryResponse, so any change to its fields or parcel order affects
         * items from both responses.
         */
        public static class ListBean implements Parcelable {

            public String timeZoneId;
            public int usedStatus;
            public int themeId;
            public String timeZone;
            public long updateTime;
            public int eventType;
            public int repeatLevel;
            public String title;

            /**
             * Declared between the other fields, together with its accessors. In the parcel order
             * it comes right after title and before isAllDay, and both parcel methods must keep it
             * at that position.
             */
            public String titleStartEndDate;

            public void setTitleStartEndDate(String titleStartEndDate) {
                this.titleStartEndDate = titleStartEndDate;
            }

            public String getTitleStartEndDate() {
                return titleStartEndDate;
            }

            /**
             * Kept as an int rather than a boolean, so values other than 0 and 1 are stored
             * unchanged.
             */
            public int isAllDay;
            public String remindTime;
            public String lanCode;
            public String dataId;
            public int remindTimeType;
            public long createTime;
            public String classificationName;
            /**
             * startTime and endTime are stored as given; nothing here requires endTime to be at or
             * after startTime.
             */
            public long startTime;
            public long endTime;
            public String id;
            /**
             * The underscore name carries through to getSync_id and setSync_id. This int is
             * separate from ObjectBean.syncId.
             */
            public int sync_id;
            public String region;
            public int status;


            public String getClassificationName() {
                return classificationName;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getDataId() {
                return dataId;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getEventType() {
                return eventType;
            }

            public String getId() {
                return id;
            }

            public int getIsAllDay() {
                return isAllDay;
            }

            public String getLanCode() {
                return lanCode;
            }

            public String getRegion() {
                return region;
            }

            public String getRemindTime() {
                return remindTime;
            }

            public int getRemindTimeType() {
                return remindTimeType;
            }

            public int getRepeatLevel() {
                return repeatLevel;
            }

            public long getStartTime() {
                return startTime;
            }

            public int getStatus() {
                return status;
            }

            public int getSync_id() {
                return sync_id;
            }

            public int getThemeId() {
                return themeId;
            }

            public String getTimeZone() {
                return timeZone;
            }

            public String getTimeZoneId() {
                return timeZoneId;
            }

            public String getTitle() {
                return title;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public int getUsedStatus() {
                return usedStatus;
            }

            public void setClassificationName(String classificationName) {
                this.classificationName = classificationName;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setDataId(String dataId) {
                this.dataId = dataId;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setEventType(int eventType) {
                this.eventType = eventType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsAllDay(int isAllDay) {
                this.isAllDay = isAllDay;
            }

            public void setLanCode(String lanCode) {
                this.lanCode = lanCode;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public void setRemindTime(String remindTime) {
                this.remindTime = remindTime;
            }

            public void setRemindTimeType(int remindTimeType) {
                this.remindTimeType = remindTimeType;
            }

            public void setRepeatLevel(int repeatLevel) {
                this.repeatLevel = repeatLevel;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSync_id(int sync_id) {
                this.sync_id = sync_id;
            }

            public void setThemeId(int themeId) {
                this.themeId = themeId;
            }

            public void setTimeZone(String timeZone) {
                this.timeZone = timeZone;
            }

            public void setTimeZoneId(String timeZoneId) {
                this.timeZoneId = timeZoneId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setUsedStatus(int usedStatus) {
                this.usedStatus = usedStatus;
            }

            /**
             * Returns 0 because none of the 22 written values is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the 22 fields in declaration order, with titleStartEndDate placed after
             * title. The Parcel constructor depends on this exact sequence of string, int and long
             * writes, and the flags argument is not used.
             */
            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeString(this.timeZoneId);
                parcel.writeInt(this.usedStatus);
                parcel.writeInt(this.themeId);
                parcel.writeString(this.timeZone);
                parcel.writeLong(this.updateTime);
                parcel.writeInt(this.eventType);
                parcel.writeInt(this.repeatLevel);
                parcel.writeString(this.title);
                parcel.writeString(this.titleStartEndDate);
                parcel.writeInt(this.isAllDay);
                parcel.writeString(this.remindTime);
                parcel.writeString(this.lanCode);
                parcel.writeString(this.dataId);
                parcel.writeInt(this.remindTimeType);
                parcel.writeLong(this.createTime);
                parcel.writeString(this.classificationName);
                parcel.writeLong(this.startTime);
                parcel.writeLong(this.endTime);
                parcel.writeString(this.id);
                parcel.writeInt(this.sync_id);
                parcel.writeString(this.region);
                parcel.writeInt(this.status);
            }

            /**
             * Needed because the Parcel constructor below removes the implicit no-argument
             * constructor.
             */
            public ListBean() {
            }

            /**
             * Mirrors writeToParcel one read per field. A read of the wrong type, for example
             * readInt where a long was written for updateTime, shifts every later value.
             */
            public ListBean(Parcel in) {
                this.timeZoneId = in.readString();
                this.usedStatus = in.readInt();
                this.themeId = in.readInt();
                this.timeZone = in.readString();
                this.updateTime = in.readLong();
                this.eventType = in.readInt();
                this.repeatLevel = in.readInt();
                this.title = in.readString();
                this.titleStartEndDate = in.readString();
                this.isAllDay = in.readInt();
                this.remindTime = in.readString();
                this.lanCode = in.readString();
                this.dataId = in.readString();
                this.remindTimeType = in.readInt();
                this.createTime = in.readLong();
                this.classificationName = in.readString();
                this.startTime = in.readLong();
                this.endTime = in.readLong();
                this.id = in.readString();
                this.sync_id = in.readInt();
                this.region = in.readString();
                this.status = in.readInt();
            }

            /**
             * The CREATOR field Android uses to rebuild ListBean items, including when a list of
             * them is read back from a Parcel.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }

        /**
         * clientId and uid are typed Object, so they hold whatever value is assigned, and code
         * using them must check the runtime type before casting. syncId is a primitive int and
         * defaults to 0.
         */
        public static class ObjectBean {

            public Object clientId;
            public String dataType;
            public int syncId;
            public Object uid;

            public Object getClientId() {
                return clientId;
            }

            public String getDataType() {
                return dataType;
            }

            public int getSyncId() {
                return syncId;
            }

            public Object getUid() {
                return uid;
            }

            public void setClientId(Object clientId) {
                this.clientId = clientId;
            }

            public void setDataType(String dataType) {
                this.dataType = dataType;
            }

            public void setSyncId(int syncId) {
                this.syncId = syncId;
            }

            public void setUid(Object uid) {
                this.uid = uid;
            }
        }

        /**
         * offset, size and totalSize are stored as received; no count, page number or bound is
         * computed from them in this class.
         */
        public static class PageInfoBean {

            public int offset;
            public int size;
            public int totalSize;

            public int getOffset() {
                return offset;
            }

            public int getSize() {
                return size;
            }

            public int getTotalSize() {
                return totalSize;
            }

            public void setOffset(int offset) {
                this.offset = offset;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public void setTotalSize(int totalSize) {
                this.totalSize = totalSize;
            }
        }
    }

    /**
     * A recommendation group. It is not Parcelable, unlike ListBean. Several fields are typed
     * Object instead of a concrete bean type.
     */
    public static class RecommendGroupBean {

        public String classificationName;
        public long createTime;
        public String groupInnerIcon;
        public String groupName;
        public String groupOuterIcon;
        public String groupRemarks;
        public String id;
        /**
         * Typed Object, so reading it as text needs a type check or a String.valueOf-style
         * conversion by the caller.
         */
        public Object issuerName;
        public String lanCode;
        public int nums;
        /**
         * pageInfoVo and recommendList are typed Object rather than PageInfoBean or a list of
         * ListBean, so using them as those types needs a runtime check and a cast.
         */
        public Object pageInfoVo;
        public Object recommendList;
        public String region;
        public int sorted;
        /**
         * Here themeId is an Object, while ListBean.themeId is an int, so the two cannot be
         * compared directly without a conversion.
         */
        public Object themeId;
        public String timeZone;
        public String timeZoneId;
        public long updateTime;
        public int usedStatus;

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

        public String getGroupRemarks() {
            return groupRemarks;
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

        public Object getPageInfoVo() {
            return pageInfoVo;
        }

        public Object getRecommendList() {
            return recommendList;
        }

        public String getRegion() {
            return region;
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
            return timeZoneId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getUsedStatus() {
            return usedStatus;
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

        public void setGroupRemarks(String groupRemarks) {
            this.groupRemarks = groupRemarks;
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

        public void setPageInfoVo(Object pageInfoVo) {
            this.pageInfoVo = pageInfoVo;
        }

        public void setRecommendList(Object recommendList) {
            this.recommendList = recommendList;
        }

        public void setRegion(String region) {
            this.region = region;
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

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUsedStatus(int usedStatus) {
            this.usedStatus = usedStatus;
        }
    }

}
