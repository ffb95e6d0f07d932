/*
 * Models a query response made of a date-input flag, an event block, a recommend block and a
 * weather block, all as public-field beans with getters and setters. The event and recommend
 * blocks each hold a list of DiscoverDataResponse.RecommendBean.ListBean items, along with their
 * own object and page-info classes. Those object and page-info classes have the same fields as the
 * ones in DiscoverDataResponse but are distinct types, so moving data between them means copying
 * field by field. Unassigned fields stay null, false or 0.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

import java.util.List;

public class DiscoverQueryResponse extends BaseResponse<DiscoverQueryResponse> {

    /**
     * A primitive boolean, so it reads false when never set; its getter is isHasDateInput.
     */
    public boolean hasDateInput;
    public EventBean event;
    public RecommendBean recommend;
    public WeatherBean weather;

    public EventBean getEvent() {
        return event;
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    public WeatherBean getWeather() {
        return weather;
    }

    public boolean isHasDateInput() {
        return hasDateInput;
    }

    public void setEvent(EventBean event) {
        this.event = event;
    }

    public void setHasDateInput(boolean hasDateInput) {
        this.hasDateInput = hasDateInput;
    }

    public void setRecommend(RecommendBean recommend) {
        this.recommend = recommend;
    }

    public void setWeather(WeatherBean weather) {
        this.weather = weather;
    }

    /**
     * Has the same shape as RecommendBean below, but with its own ObjectBeanX and PageInfoBeanX
     * types, so an EventBean cannot be passed where a RecommendBean is expected.
     */
    public static class EventBean {

        public ObjectBeanX object;
        public PageInfoBeanX pageInfo;
        /**
         * Reuses the Parcelable ListBean from DiscoverDataResponse, so event items can be
         * parcelled the same way as recommended items. The field is typed List, so setList accepts
         * any List.
         */
        public List<DiscoverDataResponse.RecommendBean.ListBean> list;

        public List<DiscoverDataResponse.RecommendBean.ListBean> getList() {
            return list;
        }

        public ObjectBeanX getObject() {
            return object;
        }

        public PageInfoBeanX getPageInfo() {
            return pageInfo;
        }

        public void setList(List<DiscoverDataResponse.RecommendBean.ListBean> list) {
            this.list = list;
        }

        public void setObject(ObjectBeanX object) {
            this.object = object;
        }

        public void setPageInfo(PageInfoBeanX pageInfo) {
            this.pageInfo = pageInfo;
        }

        /**
         * Same four fields as RecommendBean.ObjectBean. clientId and uid are Object, so their
         * runtime type must be checked before casting.
         */
        public static class ObjectBeanX {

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
         * Holds offset, size and totalSize exactly as assigned, with no values derived from them.
         */
        public static class PageInfoBeanX {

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
     * A separate class from DiscoverDataResponse.RecommendBean despite the same simple name. It
     * shares only the ListBean item type, and here list is typed List rather than ArrayList.
     */
    public static class RecommendBean {

        public List<DiscoverDataResponse.RecommendBean.ListBean> list;

        public ObjectBean object;
        public PageInfoBean pageInfo;

        public List<DiscoverDataResponse.RecommendBean.ListBean> getList() {
            return list;
        }

        public ObjectBean getObject() {
            return object;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public void setList(List<DiscoverDataResponse.RecommendBean.ListBean>  list) {
            this.list = list;
        }

        public void setObject(ObjectBean object) {
            this.object = object;
        }

        public void setPageInfo(PageInfoBean pageInfo) {
            this.pageInfo = pageInfo;
        }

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
     * hasWeather and historical are primitive booleans that default to false. weatherBody is set
     * on its own, so it can be null or non-null whatever hasWeather holds.
     */
    public static class WeatherBean {

        public WeatherBodyBean weatherBody;
        public boolean historical;
        public boolean hasWeather;

        public WeatherBodyBean getWeatherBody() {
            return weatherBody;
        }

        public boolean isHasWeather() {
            return hasWeather;
        }

        public boolean isHistorical() {
            return historical;
        }

        public void setHasWeather(boolean hasWeather) {
            this.hasWeather = hasWeather;
        }

        public void setHistorical(boolean historical) {
            this.historical = historical;
        }

        public void setWeatherBody(WeatherBodyBean weatherBody) {
            this.weatherBody = weatherBody;
        }

        /**
         * The name weatherBody appears at two levels: the outer field holds this bean, and this
         * bean's field holds a String, so the text is reached through
         * getWeatherBody().getWeatherBody().
         */
        public static class WeatherBodyBean {

            public String weatherBody;
            public String weatherId;

            public String getWeatherBody() {
                return weatherBody;
            }

            public String getWeatherId() {
                return weatherId;
            }

            public void setWeatherBody(String weatherBody) {
                this.weatherBody = weatherBody;
            }

            public void setWeatherId(String weatherId) {
                this.weatherId = weatherId;
            }
        }
    }
}
