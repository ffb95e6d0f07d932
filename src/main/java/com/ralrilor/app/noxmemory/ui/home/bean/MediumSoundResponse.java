/*
 * Response model for a nested configuration. One AssistantConfigBean holds a version, a list of
 * type ids and a list of categories, and each category holds its own id list and a list of item
 * records. The class extends BaseResponse parameterised with itself. All nested classes are
 * static, so they can be built without an outer instance, and every field is public with a getter
 * and setter that read or write it directly. No list is initialised, so any of them may be null
 * until set.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

import java.util.List;

public class MediumSoundResponse extends BaseResponse<MediumSoundResponse> {

    /**
     * Null until set, so readers must check it before reaching the version or the lists.
     */
    public AssistantConfigBean assistantConfig;

    public AssistantConfigBean getAssistantConfig() {
        return assistantConfig;
    }

    public void setAssistantConfig(AssistantConfigBean assistantConfig) {
        this.assistantConfig = assistantConfig;
    }

    public static class AssistantConfigBean {

        /**
         * Boxed, so it can be null; unboxing a null version throws NullPointerException.
         */
        public Integer version;
        /**
         * The type ids are kept as a separate list, and nothing in this class ties them to the ids
         * of the entries in list.
         */
        public List<Integer> typeIdList;
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public List<Integer> getTypeIdList() {
            return typeIdList;
        }

        public Integer getVersion() {
            return version;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setTypeIdList(List<Integer> typeIdList) {
            this.typeIdList = typeIdList;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }

        /**
         * One category: an id, a title, an image string, a UI type code and the items it holds.
         */
        public static class ListBean {

            public Integer id;
            public String title;
            public String typeLanguageImg;
            /**
             * Integer UI type code, null when not set; this class does not interpret its values.
             */
            public Integer uiType;
            /**
             * Holds item ids and, separately, full item records. This class does not keep the two
             * lists in step, so setting one leaves the other unchanged.
             */
            public List<Integer> assistantIdList;
            public List<AssistantVoListBean> assistantVoList;

            public List<Integer> getAssistantIdList() {
                return assistantIdList;
            }

            public List<AssistantVoListBean> getAssistantVoList() {
                return assistantVoList;
            }

            public Integer getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getTypeLanguageImg() {
                return typeLanguageImg;
            }

            public Integer getUiType() {
                return uiType;
            }

            public void setAssistantIdList(List<Integer> assistantIdList) {
                this.assistantIdList = assistantIdList;
            }

            public void setAssistantVoList(List<AssistantVoListBean> assistantVoList) {
                this.assistantVoList = assistantVoList;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTypeLanguageImg(String typeLanguageImg) {
                this.typeLanguageImg = typeLanguageImg;
            }

            public void setUiType(Integer uiType) {
                this.uiType = uiType;
            }

            /**
             * One item record; every numeric field except the duration is boxed and may be null.
             */
            public static class AssistantVoListBean {

                /**
                 * Primitive long, so it reads 0 when never set, unlike the boxed fields beside it.
                 */
                public long assistantDuration;
                public String assistantFile;
                public String assistantIcon;
                public Integer assistantOrder;
                public String assistantTitle;
                public Integer id;
                /**
                 * Labels arrive as one string, and this class does no splitting.
                 */
                public String labels;
                public String subtitle;
                public Integer typeId;

                /**
                 * Access level as a nullable Integer; its setter sits at the end of the class.
                 */
                public Integer userAccess;

                public long getAssistantDuration() {
                    return assistantDuration;
                }

                public String getAssistantFile() {
                    return assistantFile;
                }

                public String getAssistantIcon() {
                    return assistantIcon;
                }

                public Integer getAssistantOrder() {
                    return assistantOrder;
                }

                public String getAssistantTitle() {
                    return assistantTitle;
                }

                public Integer getId() {
                    return id;
                }

                public String getLabels() {
                    return labels;
                }

                public String getSubtitle() {
                    return subtitle;
                }

                public Integer getTypeId() {
                    return typeId;
                }

                public Integer getUserAccess() {
                    return userAccess;
                }

                public void setAssistantDuration(Integer assistantDuration) {
                    this.assistantDuration = assistantDuration;
                }

                public void setAssistantFile(String assistantFile) {
                    this.assistantFile = assistantFile;
                }

                public void setAssistantIcon(String assistantIcon) {
                    this.assistantIcon = assistantIcon;
                }

                public void setAssistantOrder(Integer assistantOrder) {
                    this.assistantOrder = assistantOrder;
                }

                public void setAssistantTitle(String assistantTitle) {
                    this.assistantTitle = assistantTitle;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setLabels(String labels) {
                    this.labels = labels;
                }

                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }

                public void setTypeId(Integer typeId) {
                    this.typeId = typeId;
                }

                /**
                 * Boxed collection marker and view count. Both stay null until set, so arithmetic
                 * on them needs a null check first.
                 */
                public Integer isCollected;
                public Integer viewCount;

                public Integer getIsCollected() {
                    return isCollected;
                }

                public Integer getViewCount() {
                    return viewCount;
                }

                public void setIsCollected(Integer isCollected) {
                    this.isCollected = isCollected;
                }

                public void setViewCount(Integer viewCount) {
                    this.viewCount = viewCount;
                }

                public void setUserAccess(Integer userAccess) {
                    this.userAccess = userAccess;
                }
            }
        }
    }
}
