/*
 * Groups theme results into an image part and a video part, each holding a page-info object and a
 * list of ThemeDbBean. The two parts are built the same way but use separate page-info classes
 * with identical fields, so a page-info value from one cannot be assigned to the other. Nothing
 * here merges the lists or computes paging, and callers read each part on its own.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import com.ralrilor.app.noxmemory.common.dao.bean.ThemeDbBean;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;

import java.util.List;

public class ThemeListResponse extends BaseResponse<ThemeListResponse> {

    /**
     * Either part stays null when the source leaves it out, so check it before reading its list.
     */
    public ImageResultDataBean imageResultData;
    public VideoResultDataBean videoResultData;

    public ImageResultDataBean getImageResultData() {
        return imageResultData;
    }

    public VideoResultDataBean getVideoResultData() {
        return videoResultData;
    }

    public void setImageResultData(ImageResultDataBean imageResultData) {
        this.imageResultData = imageResultData;
    }

    public void setVideoResultData(VideoResultDataBean videoResultData) {
        this.videoResultData = videoResultData;
    }

    public static class ImageResultDataBean {

        public PageInfoBean pageInfo;
        public List<ThemeDbBean> list;

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public List<ThemeDbBean> getList() {
            return list;
        }

        public void setPageInfo(PageInfoBean pageInfo) {
            this.pageInfo = pageInfo;
        }

        public void setList(List<ThemeDbBean> list) {
            this.list = list;
        }

        public static class PageInfoBean {

            /**
             * offset, size and totalSize are stored as received, and nothing here checks that
             * offset plus size stays within totalSize.
             */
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

    public static class VideoResultDataBean {

        public PageInfoBeanX pageInfo;
        public List<ThemeDbBean> list;

        public PageInfoBeanX getPageInfo() {
            return pageInfo;
        }

        public List<ThemeDbBean> getList() {
            return list;
        }

        public void setPageInfo(PageInfoBeanX pageInfo) {
            this.pageInfo = pageInfo;
        }

        public void setList(List<ThemeDbBean> list) {
            this.list = list;
        }

        /**
         * Has the same fields as PageInfoBean but is a distinct class, so the two are not
         * interchangeable in code.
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
}
