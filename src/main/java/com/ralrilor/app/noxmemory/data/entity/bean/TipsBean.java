/*
 * Model of a tips payload with export metadata and four tip lists under DataBean. Each DataBean
 * getter passes its raw list through filterData, which keeps only the tips whose language equals
 * the app's current language string. The getters therefore return a fresh list on every call, and
 * setters store the unfiltered list. TipsInnerBean is one tip; it feeds a marquee view its text
 * and display time, and its compareTo returns a random result.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.ui.views.marqueeview.IMarqueeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TipsBean {

    /**
     * Kept as a String here, while each tip's own updateTime is a long.
     */
    public String updateTime;
    public String exportUser;
    public String exportTime;
    public String exportUserEmail;
    public DataBean data;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getExportUser() {
        return exportUser;
    }

    public void setExportUser(String exportUser) {
        this.exportUser = exportUser;
    }

    public String getExportTime() {
        return exportTime;
    }

    public void setExportTime(String exportTime) {
        this.exportTime = exportTime;
    }

    public String getExportUserEmail() {
        return exportUserEmail;
    }

    public void setExportUserEmail(String exportUserEmail) {
        this.exportUserEmail = exportUserEmail;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the tips by the situation they belong to; each list may hold tips in several
     * languages at once.
     */
    public static class DataBean {


        public List<TipsInnerBean> addEvent;
        public List<TipsInnerBean> modifyEvent;
        public List<TipsInnerBean> importEvent;
        public List<TipsInnerBean> backupData;


        // 只保留当前所选语言的tips
        private List<TipsInnerBean> filterData(List<TipsInnerBean> tips){
            // A new list is built, so callers can change the result without touching the stored
            // field, and a null input yields an empty list instead of null.
            List<TipsInnerBean> filterTips=new ArrayList<>();
            if (tips!=null){
                // Read again on every call, so a language change takes effect on the next getter
                // call with no reset needed.
                String languageType = LanguageManager.getLanguageStr(MApp.getApplication());//获取选取的语言
                for (int i=0;i<tips.size();i++){
                    // Exact, case-sensitive match with the language string on the left, so a tip
                    // whose language is null is simply skipped; for example, if the current string
                    // is "en", tips tagged "en" pass and tips tagged "zh" or null are dropped.
                    if (languageType.equals(tips.get(i).getLanguage())){
                        filterTips.add(tips.get(i));
                    }
                }
            }
            return filterTips;
        }


        public List<TipsInnerBean> getAddEvent() {
            // Filters on each call; the addEvent field itself still holds every language.
            return filterData(addEvent);
        }

        public void setAddEvent(List<TipsInnerBean> addEvent) {
            this.addEvent = addEvent;
        }

        public List<TipsInnerBean> getModifyEvent() {
            return filterData(modifyEvent);
        }

        public void setModifyEvent(List<TipsInnerBean> modifyEvent) {
            this.modifyEvent = modifyEvent;
        }

        public List<TipsInnerBean> getImportEvent() {
            return filterData(importEvent);
        }

        public void setImportEvent(List<TipsInnerBean> importEvent) {
            this.importEvent = importEvent;
        }

        public List<TipsInnerBean> getBackupData() {
            return filterData(backupData);
        }

        public void setBackupData(List<TipsInnerBean> backupData) {
            this.backupData = backupData;
        }

        /**
         * One tip: contents is the marquee text and showTime is its display time, as returned by
         * marqueeMessage and marqueeTime.
         */
        public static class TipsInnerBean implements Comparable<TipsInnerBean>, IMarqueeItem {
            public String showKeyPoint;
            public int status;
            public int showTime;
            public String language;
            public long updateTime;
            public String uid;
            public String contents;

            public String getShowKeyPoint() {
                return showKeyPoint;
            }

            public void setShowKeyPoint(String showKeyPoint) {
                this.showKeyPoint = showKeyPoint;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getShowTime() {
                return showTime;
            }

            public void setShowTime(int showTime) {
                this.showTime = showTime;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getContents() {
                return contents;
            }

            public void setContents(String contents) {
                this.contents = contents;
            }

            @Override
            public int compareTo(TipsInnerBean o) {
                // nextInt(3) gives 0, 1 or 2, and subtracting 1 maps that to -1, 0 or 1, so each
                // comparison reports larger, equal or smaller at random and ignores both objects.
                // Sorting a list of tips therefore gives an order that changes from run to run
                // instead of one tied to any field.
                int i=new Random().nextInt(3)-1;
                if (i == 1) {
                    return 1;
                } else if (i == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }

            @Override
            public CharSequence marqueeMessage() {
                // Passes back contents unchanged, so a null contents reaches the marquee as null.
                return contents;
            }

            @Override
            public int marqueeTime() {
                // Returns showTime as stored; nothing here checks its range or unit.
                return showTime;
            }
        }
    }
}
