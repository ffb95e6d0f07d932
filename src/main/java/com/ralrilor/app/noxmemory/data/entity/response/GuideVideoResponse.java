/*
 * Describes guide items at three levels: a count, a list of ListBean entries, and inside each
 * entry its own list of per-language mapping entries. All three levels are plain public fields
 * with getters and setters. The object is filled by whoever builds it and read by callers, with no
 * computation in between.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

import java.util.List;

public class GuideVideoResponse extends BaseResponse<GuideVideoResponse> {

    /**
     * count is stored apart from list, and nothing keeps it equal to list.size(), so the two can
     * differ; loops should use the list itself.
     */
    public int count;
    public List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One guide item. Its fields are stored as received, and id, typeId, releaseStatus and
     * userAccess are ints whose ranges are not checked here.
     */
    public static class ListBean {

        /**
         * assistantDuration is an int, and this class attaches no unit to it.
         */
        public int assistantDuration;
        public String assistantFile;
        public String assistantIcon;
        public String assistantTitle;
        public int id;
        public int releaseStatus;
        public int typeId;
        /**
         * updateTime is a raw long, and nothing here turns it into a date.
         */
        public long updateTime;
        public int userAccess;
        public int viewCount;
        /**
         * Holds the item's mapping entries. The list stays null when the source leaves it out, so
         * check it before iterating.
         */
        public List<AssistantMappingVoListBean> assistantMappingVoList;

        public int getAssistantDuration() {
            return assistantDuration;
        }

        public String getAssistantFile() {
            return assistantFile;
        }

        public String getAssistantIcon() {
            return assistantIcon;
        }

        public String getAssistantTitle() {
            return assistantTitle;
        }

        public int getId() {
            return id;
        }

        public int getReleaseStatus() {
            return releaseStatus;
        }

        public int getTypeId() {
            return typeId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getUserAccess() {
            return userAccess;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setAssistantDuration(int assistantDuration) {
            this.assistantDuration = assistantDuration;
        }

        public void setAssistantFile(String assistantFile) {
            this.assistantFile = assistantFile;
        }

        public void setAssistantIcon(String assistantIcon) {
            this.assistantIcon = assistantIcon;
        }

        public void setAssistantTitle(String assistantTitle) {
            this.assistantTitle = assistantTitle;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setReleaseStatus(int releaseStatus) {
            this.releaseStatus = releaseStatus;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserAccess(int userAccess) {
            this.userAccess = userAccess;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public List<AssistantMappingVoListBean> getAssistantMappingVoList() {
            return assistantMappingVoList;
        }

        public void setAssistantMappingVoList(List<AssistantMappingVoListBean> assistantMappingVoList) {
            this.assistantMappingVoList = assistantMappingVoList;
        }

        /**
         * One mapping entry of an item, carrying a languageCode. assistantId is a separate field
         * from id, and nothing in this class makes it match the enclosing item's id.
         */
        public static class AssistantMappingVoListBean {

            public int assistantId;
            public String assistantLanguageTitle;
            public int id;
            /**
             * labels is a single string, not a list, so any splitting is left to callers.
             */
            public String labels;
            public String languageCode;
            public String subtitle;

            public int getAssistantId() {
                return assistantId;
            }

            public String getAssistantLanguageTitle() {
                return assistantLanguageTitle;
            }

            public int getId() {
                return id;
            }

            public String getLabels() {
                return labels;
            }

            public String getLanguageCode() {
                return languageCode;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setAssistantId(int assistantId) {
                this.assistantId = assistantId;
            }

            public void setAssistantLanguageTitle(String assistantLanguageTitle) {
                this.assistantLanguageTitle = assistantLanguageTitle;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLabels(String labels) {
                this.labels = labels;
            }

            public void setLanguageCode(String languageCode) {
                this.languageCode = languageCode;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }
        }
    }
}
