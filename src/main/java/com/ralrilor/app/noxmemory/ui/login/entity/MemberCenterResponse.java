/*
 * Holds the decoded result of a member-center reply: an object of ten per-feature lists, one
 * per-user counter record, and a list of reward rules. Every type here is a plain holder with
 * public fields and matching getters and setters, so data can enter through either path, and no
 * method validates or copies what it stores. Wrapper types are used throughout, so an absent value
 * stays null rather than becoming 0, and callers must null-check before unboxing or iterating. The
 * only getters with logic are getMemberCountUsedReward and RuleListBean.getRewardValue, which
 * replace a null field with 0 and write that 0 back into the field.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

import java.util.List;

/**
 * Passes itself as BaseResponse's type argument, so anything BaseResponse declares in terms of
 * that parameter is typed as MemberCenterResponse for this reply.
 */
public class MemberCenterResponse extends BaseResponse<MemberCenterResponse> {


    /**
     * Container for the ten per-feature lists; null until assigned, and nothing here creates an
     * empty default.
     */
    public CountInitByCountMapBean countInitByCountMap;
    /**
     * Per-user counters and used-reward tallies; may be null, since no getter below substitutes an
     * empty record.
     */
    public UserCountBean userCount;
    /**
     * Null and an empty list are distinct states here; a caller that treats both as "no rules"
     * must check for each.
     */
    public List<RuleListBean> ruleList;

    /**
     * Returns the stored object itself, so changing its lists through the result changes this
     * response too.
     */
    public CountInitByCountMapBean getCountInitByCountMap() {
        return countInitByCountMap;
    }

    /**
     * Stores the reference as given, including null, replacing any earlier value without merging.
     */
    public void setCountInitByCountMap(CountInitByCountMapBean countInitByCountMap) {
        this.countInitByCountMap = countInitByCountMap;
    }

    /**
     * Returns the stored record or null; code reading a counter must null-check this result before
     * calling getters on it.
     */
    public UserCountBean getUserCount() {
        return userCount;
    }

    /**
     * Replaces the whole record; individual counters are changed through the record's own setters.
     */
    public void setUserCount(UserCountBean userCount) {
        this.userCount = userCount;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries through the result alters
     * this response's rule list.
     */
    public List<RuleListBean> getRuleList() {
        return ruleList;
    }

    /**
     * Keeps the caller's list object, so later edits the caller makes to that list show up here as
     * well.
     */
    public void setRuleList(List<RuleListBean> ruleList) {
        this.ruleList = ruleList;
    }

    /**
     * Groups ten lists whose element classes all declare the same five Integer fields; each list
     * has its own element class, so the lists cannot be swapped for one another without a compile
     * error.
     */
    public static class CountInitByCountMapBean {
        /**
         * Field names use upper case and underscores; the getters and setters repeat that spelling
         * (getAUTOMATIC_BACKUP), so renaming a field also means renaming its two accessors, which
         * refer to it by name.
         */
        public List<AUTOMATICBACKUPBean> AUTOMATIC_BACKUP;
        public List<COUNTDOWNLIFEBean> COUNTDOWN_LIFE;
        public List<CUSTOMWIDGETBean> CUSTOM_WIDGET;
        public List<DAILYHABITSBean> DAILY_HABITS;
        public List<DRINKWATERREMINDERBean> DRINK_WATER_REMINDER;
        public List<DYNAMICWALLPAPERBean> DYNAMIC_WALLPAPER;
        public List<MEMBERVOICEBean> MEMBER_VOICE;
        public List<OWNEVENTBean> OWN_EVENT;
        public List<REPORTPUNCTUALLYBean> REPORT_PUNCTUALLY;
        public List<STATICWALLPAPERBean> STATIC_WALLPAPER;

        /**
         * Returns null when the list was never set; iterating that result with a for-each loop
         * throws NullPointerException, so check first.
         */
        public List<AUTOMATICBACKUPBean> getAUTOMATIC_BACKUP() {
            return AUTOMATIC_BACKUP;
        }

        /**
         * Overwrites the whole list; there is no method here that appends a single entry.
         */
        public void setAUTOMATIC_BACKUP(List<AUTOMATICBACKUPBean> AUTOMATIC_BACKUP) {
            this.AUTOMATIC_BACKUP = AUTOMATIC_BACKUP;
        }

        /**
         * Like the other list getters in this class, hands back the stored list unchanged, with no
         * null-to-empty default.
         */
        public List<COUNTDOWNLIFEBean> getCOUNTDOWN_LIFE() {
            return COUNTDOWN_LIFE;
        }

        public void setCOUNTDOWN_LIFE(List<COUNTDOWNLIFEBean> COUNTDOWN_LIFE) {
            this.COUNTDOWN_LIFE = COUNTDOWN_LIFE;
        }

        public List<CUSTOMWIDGETBean> getCUSTOM_WIDGET() {
            return CUSTOM_WIDGET;
        }

        public void setCUSTOM_WIDGET(List<CUSTOMWIDGETBean> CUSTOM_WIDGET) {
            this.CUSTOM_WIDGET = CUSTOM_WIDGET;
        }

        public List<DAILYHABITSBean> getDAILY_HABITS() {
            return DAILY_HABITS;
        }

        public void setDAILY_HABITS(List<DAILYHABITSBean> DAILY_HABITS) {
            this.DAILY_HABITS = DAILY_HABITS;
        }

        public List<DRINKWATERREMINDERBean> getDRINK_WATER_REMINDER() {
            return DRINK_WATER_REMINDER;
        }

        public void setDRINK_WATER_REMINDER(List<DRINKWATERREMINDERBean> DRINK_WATER_REMINDER) {
            this.DRINK_WATER_REMINDER = DRINK_WATER_REMINDER;
        }

        public List<DYNAMICWALLPAPERBean> getDYNAMIC_WALLPAPER() {
            return DYNAMIC_WALLPAPER;
        }

        public void setDYNAMIC_WALLPAPER(List<DYNAMICWALLPAPERBean> DYNAMIC_WALLPAPER) {
            this.DYNAMIC_WALLPAPER = DYNAMIC_WALLPAPER;
        }

        public List<MEMBERVOICEBean> getMEMBER_VOICE() {
            return MEMBER_VOICE;
        }

        public void setMEMBER_VOICE(List<MEMBERVOICEBean> MEMBER_VOICE) {
            this.MEMBER_VOICE = MEMBER_VOICE;
        }

        public List<OWNEVENTBean> getOWN_EVENT() {
            return OWN_EVENT;
        }

        public void setOWN_EVENT(List<OWNEVENTBean> OWN_EVENT) {
            this.OWN_EVENT = OWN_EVENT;
        }

        public List<REPORTPUNCTUALLYBean> getREPORT_PUNCTUALLY() {
            return REPORT_PUNCTUALLY;
        }

        public void setREPORT_PUNCTUALLY(List<REPORTPUNCTUALLYBean> REPORT_PUNCTUALLY) {
            this.REPORT_PUNCTUALLY = REPORT_PUNCTUALLY;
        }

        public List<STATICWALLPAPERBean> getSTATIC_WALLPAPER() {
            return STATIC_WALLPAPER;
        }

        public void setSTATIC_WALLPAPER(List<STATICWALLPAPERBean> STATIC_WALLPAPER) {
            this.STATIC_WALLPAPER = STATIC_WALLPAPER;
        }

        /**
         * Five nullable Integer fields with no logic; the same shape recurs in the nine element
         * classes that follow.
         */
        public static class AUTOMATICBACKUPBean {
            public Integer count;
            /**
             * Stored as received; nothing here computes it from count or checks the two against
             * each other.
             */
            public Integer countDiff;
            /**
             * An Integer code with no meaning assigned by this class; any interpretation happens
             * where it is read.
             */
            public Integer countType;
            /**
             * Nothing here enforces uniqueness of id across a list, so duplicate entries are kept
             * as given.
             */
            public Integer id;
            /**
             * Also present on UserCountBean and RuleListBean as an Integer; nothing here checks
             * that the three agree.
             */
            public Integer userType;

            /**
             * Returns the field unchanged, null included; unboxing it, e.g. int n = getCount() on
             * an unset bean, throws NullPointerException, unlike the two defaulting getters
             * elsewhere in this file.
             */
            public Integer getCount() {
                return count;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public Integer getCountDiff() {
                return countDiff;
            }

            public void setCountDiff(Integer countDiff) {
                this.countDiff = countDiff;
            }

            public Integer getCountType() {
                return countType;
            }

            public void setCountType(Integer countType) {
                this.countType = countType;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getUserType() {
                return userType;
            }

            public void setUserType(Integer userType) {
                this.userType = userType;
            }
        }

        /**
         * Declares the same fields as AUTOMATICBACKUPBean but is a separate type, so a
         * List<COUNTDOWNLIFEBean> cannot be passed to setAUTOMATIC_BACKUP or the reverse.
         */
        public static class COUNTDOWNLIFEBean {
            public Integer count;
            public Integer countDiff;
            public Integer countType;
            public Integer id;
            public Integer userType;

            public Integer getCount() {
                return count;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public Integer getCountDiff() {
                return countDiff;
            }

            public void setCountDiff(Integer countDiff) {
                this.countDiff = countDiff;
            }

            public Integer getCountType() {
                return countType;
            }

            public void setCountType(Integer countType) {
                this.countType = countType;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getUserType() {
                return userType;
            }

            public void setUserType(Integer userType) {
                this.userType = userType;
            }
        }

        /**
         * Element type of the CUSTOM_WIDGET list; its accessors mirror AUTOMATICBACKUPBean's one
         * for one, so a change to one of these shapes must be repeated in each class by hand.
         */
        public static class CUSTOMWIDGETBean {
            public Integer count;
            public Integer countDiff;
            public Integer countType;
            public Integer id;
            public Integer userType;

            public Integer getCount() {
                return count;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public Integer getCountDiff() {
                return countDiff;
            }

            public void setCountDiff(Integer countDiff) {
                this.countDiff = countDiff;
            }

            public Integer getCountType() {
                return countType;
            }

            public void setCountType(Integer countType) {
                this.countType = countType;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getUserType() {
                return userType;
            }

            public void setUserType(Integer userType) {
                this.userType = userType;
            }
        }

        /**
         * Element type of the DAILY_HABITS list; like its siblings it shares no common supertype
         * besides Object, so code cannot treat these entries uniformly without a cast or separate
         * handling.
         */
        public static class DAILYHABITSBean {
            public Integer count;
            public Integer countDiff;
            public Integer countType;
            public Integer id;
            public Integer userType;

            public Integer getCount() {
                return count;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public Integer getCountDiff() {
                return countDiff;
            }

            public void setCountDiff(Integer countDiff) {
                this.countDiff = countDiff;
            }

            public Integer getCountType() {
                return countType;
            }

            public void setCountType(Integer countType) {
                this.countType = countType;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getUserType() {
                return userType;
            }

            public void setUserType(Integer userType) {
                this.userType = userType;
            }
        }

        /**
         * Element type of the DRINK_WATER_REMINDER list, with the same five nullable Integer
         * fields.
         */
        public static class DRINKWATERREMINDERBean {
            public Integer count;
            public Integer countDiff;
            public Integer countType;
            public Integer id;
            public Integer userType;

            public Integer getCount() {
                return count;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public Integer getCountDiff() {
                return countDiff;
            }

            public void setCountDiff(Integer countDiff) {
                this.countDiff = countDiff;
            }

            public Integer getCountType() {
                return countType;
            }

            public void setCountType(Integer countType) {
                this.countType = countType;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getUserType() {
                return userType;
            }

            public void setUserType(Integer userType) {
                this.userType = userType;
            }
        }

        /**
         * Element type of the DYNAMIC_WALLPAPER list; none of its getters supplies a default for a
         * null field.
         */
        public static class DYNAMICWALLPAPERBean {
            public Integer count;
            public Integer countDiff;
            public Integer countType;
            public Integer id;
            public Integer userType;

            public Integer getCount() {
                return count;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public Integer getCountDiff() {
                return countDiff;
            }

            public void setCountDiff(Integer countDiff) {
                this.countDiff = countDiff;
            }

            public Integer getCountType() {
                return countType;
            }

            public void setCountType(Integer countType) {
                this.countType = countType;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getUserType() {
                return userType;
            }

            public void setUserType(Integer userType) {
                this.userType = userType;
            }
        }

        /**
         * Element type of the MEMBER_VOICE list, holding the same five fields as its siblings.
         */
        public static class MEMBERVOICEBean {
            public Integer count;
            public Integer countDiff;
            public Integer countType;
            public Integer id;
            public Integer userType;

            public Integer getCount() {
                return count;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public Integer getCountDiff() {
                return countDiff;
            }

            public void setCountDiff(Integer countDiff) {
                this.countDiff = countDiff;
            }

            public Integer getCountType() {
                return countType;
            }

            public void setCountType(Integer countType) {
                this.countType = countType;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getUserType() {
                return userType;
            }

            public void setUserType(Integer userType) {
                this.userType = userType;
            }
        }

        /**
         * Element type of the OWN_EVENT list; fields and accessors match the other entry classes
         * exactly.
         */
        public static class OWNEVENTBean {
            public Integer count;
            public Integer countDiff;
            public Integer countType;
            public Integer id;
            public Integer userType;

            public Integer getCount() {
                return count;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public Integer getCountDiff() {
                return countDiff;
            }

            public void setCountDiff(Integer countDiff) {
                this.countDiff = countDiff;
            }

            public Integer getCountType() {
                return countType;
            }

            public void setCountType(Integer countType) {
                this.countType = countType;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getUserType() {
                return userType;
            }

            public void setUserType(Integer userType) {
                this.userType = userType;
            }
        }

        /**
         * Element type of the REPORT_PUNCTUALLY list, with no behavior beyond storing and
         * returning its fields.
         */
        public static class REPORTPUNCTUALLYBean {
            public Integer count;
            public Integer countDiff;
            public Integer countType;
            public Integer id;
            public Integer userType;

            public Integer getCount() {
                return count;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public Integer getCountDiff() {
                return countDiff;
            }

            public void setCountDiff(Integer countDiff) {
                this.countDiff = countDiff;
            }

            public Integer getCountType() {
                return countType;
            }

            public void setCountType(Integer countType) {
                this.countType = countType;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getUserType() {
                return userType;
            }

            public void setUserType(Integer userType) {
                this.userType = userType;
            }
        }

        /**
         * Element type of the STATIC_WALLPAPER list, the last of the ten entry classes in
         * CountInitByCountMapBean.
         */
        public static class STATICWALLPAPERBean {
            public Integer count;
            public Integer countDiff;
            public Integer countType;
            public Integer id;
            public Integer userType;

            public Integer getCount() {
                return count;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public Integer getCountDiff() {
                return countDiff;
            }

            public void setCountDiff(Integer countDiff) {
                this.countDiff = countDiff;
            }

            public Integer getCountType() {
                return countType;
            }

            public void setCountType(Integer countType) {
                this.countType = countType;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getUserType() {
                return userType;
            }

            public void setUserType(Integer userType) {
                this.userType = userType;
            }
        }
    }

    /**
     * Flat record of per-feature counters, most paired with a used-reward tally, plus id, uid,
     * user type and two Long timestamps; all getters but getMemberCountUsedReward return the raw
     * field.
     */
    public static class UserCountBean {
        /**
         * Paired by name with automaticBackupUsedReward, though no code here relates the two
         * values.
         */
        public Integer automaticBackupCount;
        public Integer automaticBackupUsedReward;
        public Integer countdownLifeCount;
        public Integer countdownLifeUsedReward;
        /**
         * A Long with no unit or epoch fixed by this class; convert it only where its source
         * format is known.
         */
        public Long createTime;
        public Integer customWidgetCount;
        public Integer customWidgetUsedReward;
        public Integer dailyHabitsCount;
        public Integer dailyHabitsUsedReward;
        /**
         * Typed as Object, so any value fits; a reader must test its type before casting, or risk
         * ClassCastException.
         */
        public Object dataId;
        public Integer drinkWaterReminderCount;
        /**
         * Named drinkWaterUsedReward while its counter is drinkWaterReminderCount, so the two do
         * not share a prefix.
         */
        public Integer drinkWaterUsedReward;
        public Integer dynamicWallpaperCount;
        public Integer dynamicWallpaperUsedReward;
        /**
         * Named eventUsedReward, while the matching counter is ownEventCount; there is no field
         * called ownEventUsedReward.
         */
        public Integer eventUsedReward;
        public Integer id;
        /**
         * The only counter spelled with a doubled word; its accessors keep that spelling
         * (getMemberCountCount).
         */
        public Integer memberCountCount;
        /**
         * The one counter field in this class whose getter never returns null.
         */
        public Integer memberCountUsedReward;
        public Integer ownEventCount;
        public Integer reportPunctuallyCount;
        public Integer reportPunctuallyUsedReward;
        public Integer staticWallpaperCount;
        public Integer staticWallpaperUsedReward;
        /**
         * A String, unlike the numeric id above, so comparisons must use equals rather than ==.
         */
        public String uid;
        /**
         * Same Long type as createTime; no ordering between the two is checked here.
         */
        public Long updateTime;
        public Integer userType;

        /**
         * Returns null when unset; only the member-count used-reward getter in this record
         * defaults to 0.
         */
        public Integer getAutomaticBackupCount() {
            return automaticBackupCount;
        }

        public void setAutomaticBackupCount(Integer automaticBackupCount) {
            this.automaticBackupCount = automaticBackupCount;
        }

        public Integer getAutomaticBackupUsedReward() {
            return automaticBackupUsedReward;
        }

        public void setAutomaticBackupUsedReward(Integer automaticBackupUsedReward) {
            this.automaticBackupUsedReward = automaticBackupUsedReward;
        }

        public Integer getCountdownLifeCount() {
            return countdownLifeCount;
        }

        public void setCountdownLifeCount(Integer countdownLifeCount) {
            this.countdownLifeCount = countdownLifeCount;
        }

        public Integer getCountdownLifeUsedReward() {
            return countdownLifeUsedReward;
        }

        public void setCountdownLifeUsedReward(Integer countdownLifeUsedReward) {
            this.countdownLifeUsedReward = countdownLifeUsedReward;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public Integer getCustomWidgetCount() {
            return customWidgetCount;
        }

        public void setCustomWidgetCount(Integer customWidgetCount) {
            this.customWidgetCount = customWidgetCount;
        }

        public Integer getCustomWidgetUsedReward() {
            return customWidgetUsedReward;
        }

        public void setCustomWidgetUsedReward(Integer customWidgetUsedReward) {
            this.customWidgetUsedReward = customWidgetUsedReward;
        }

        public Integer getDailyHabitsCount() {
            return dailyHabitsCount;
        }

        public void setDailyHabitsCount(Integer dailyHabitsCount) {
            this.dailyHabitsCount = dailyHabitsCount;
        }

        public Integer getDailyHabitsUsedReward() {
            return dailyHabitsUsedReward;
        }

        public void setDailyHabitsUsedReward(Integer dailyHabitsUsedReward) {
            this.dailyHabitsUsedReward = dailyHabitsUsedReward;
        }

        /**
         * Returns the raw Object; it may be null, a number, a string or any other type, depending
         * on what was stored.
         */
        public Object getDataId() {
            return dataId;
        }

        public void setDataId(Object dataId) {
            this.dataId = dataId;
        }

        public Integer getDrinkWaterReminderCount() {
            return drinkWaterReminderCount;
        }

        public void setDrinkWaterReminderCount(Integer drinkWaterReminderCount) {
            this.drinkWaterReminderCount = drinkWaterReminderCount;
        }

        public Integer getDrinkWaterUsedReward() {
            return drinkWaterUsedReward;
        }

        public void setDrinkWaterUsedReward(Integer drinkWaterUsedReward) {
            this.drinkWaterUsedReward = drinkWaterUsedReward;
        }

        public Integer getDynamicWallpaperCount() {
            return dynamicWallpaperCount;
        }

        public void setDynamicWallpaperCount(Integer dynamicWallpaperCount) {
            this.dynamicWallpaperCount = dynamicWallpaperCount;
        }

        public Integer getDynamicWallpaperUsedReward() {
            return dynamicWallpaperUsedReward;
        }

        public void setDynamicWallpaperUsedReward(Integer dynamicWallpaperUsedReward) {
            this.dynamicWallpaperUsedReward = dynamicWallpaperUsedReward;
        }

        public Integer getEventUsedReward() {
            return eventUsedReward;
        }

        public void setEventUsedReward(Integer eventUsedReward) {
            this.eventUsedReward = eventUsedReward;
        }

        /**
         * Compare two ids with equals, since == on Integer objects compares references outside the
         * small cached range.
         */
        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getMemberCountCount() {
            return memberCountCount;
        }

        public void setMemberCountCount(Integer memberCountCount) {
            this.memberCountCount = memberCountCount;
        }

        /**
         * Returns 0 for an unset field instead of null, so int used = getMemberCountUsedReward()
         * never fails on unboxing.
         */
        public Integer getMemberCountUsedReward() {

            // The default is written into the field, not just returned: after the first call on a
            // null field, the field itself holds 0, and later reads of it, direct or through the
            // getter, see 0.
            if (memberCountUsedReward == null) {
                memberCountUsedReward = 0;
            }

            return memberCountUsedReward;
        }

        /**
         * Passing null here undoes the stored default; the next getter call writes 0 back again.
         */
        public void setMemberCountUsedReward(Integer memberCountUsedReward) {
            this.memberCountUsedReward = memberCountUsedReward;
        }

        /**
         * Unlike getMemberCountUsedReward, returns null when unset, so treat the two differently
         * when unboxing.
         */
        public Integer getOwnEventCount() {
            return ownEventCount;
        }

        public void setOwnEventCount(Integer ownEventCount) {
            this.ownEventCount = ownEventCount;
        }

        public Integer getReportPunctuallyCount() {
            return reportPunctuallyCount;
        }

        public void setReportPunctuallyCount(Integer reportPunctuallyCount) {
            this.reportPunctuallyCount = reportPunctuallyCount;
        }

        public Integer getReportPunctuallyUsedReward() {
            return reportPunctuallyUsedReward;
        }

        public void setReportPunctuallyUsedReward(Integer reportPunctuallyUsedReward) {
            this.reportPunctuallyUsedReward = reportPunctuallyUsedReward;
        }

        public Integer getStaticWallpaperCount() {
            return staticWallpaperCount;
        }

        public void setStaticWallpaperCount(Integer staticWallpaperCount) {
            this.staticWallpaperCount = staticWallpaperCount;
        }

        public Integer getStaticWallpaperUsedReward() {
            return staticWallpaperUsedReward;
        }

        public void setStaticWallpaperUsedReward(Integer staticWallpaperUsedReward) {
            this.staticWallpaperUsedReward = staticWallpaperUsedReward;
        }

        /**
         * Returns the stored String as is; nothing here trims or checks it.
         */
        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }
    }

    /**
     * One reward rule; its times are kept as Strings and its timeZone as Object, so nothing here
     * parses or normalizes them.
     */
    public static class RuleListBean {
        /**
         * Kept as text; comparing startTime and endTime as Strings only orders correctly if both
         * use the same fixed-width format.
         */
        public String endTime;
        public Integer id;
        /**
         * An Integer with no range or meaning enforced here.
         */
        public Integer rewardFrequency;
        public String rewardName;
        /**
         * Integer code with no range enforced; callers decide what each value selects.
         */
        public Integer rewardType;
        public Integer rewardValue;
        public String startTime;
        /**
         * Typed as Object, so a reader must check its runtime type before use.
         */
        public Object timeZone;
        public Integer userType;
        /**
         * Integer field; this class neither restricts nor interprets its values.
         */
        public Integer yn;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getRewardFrequency() {
            return rewardFrequency;
        }

        public void setRewardFrequency(Integer rewardFrequency) {
            this.rewardFrequency = rewardFrequency;
        }

        public String getRewardName() {
            return rewardName;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public Integer getRewardType() {
            return rewardType;
        }

        public void setRewardType(Integer rewardType) {
            this.rewardType = rewardType;
        }

        /**
         * Returns 0 for an unset value, so summing rewards, e.g. 5 + getRewardValue() on a rule
         * with no value, gives 5 rather than throwing NullPointerException.
         */
        public Integer getRewardValue() {
            // As in getMemberCountUsedReward, the 0 is stored back, so the rule object changes on
            // its first read when the field was null.
            if (rewardValue == null) {
                rewardValue = 0;
            }
            return rewardValue;
        }

        /**
         * Storing null is allowed; the next getRewardValue call turns it into 0 again.
         */
        public void setRewardValue(Integer rewardValue) {
            this.rewardValue = rewardValue;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public Object getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(Object timeZone) {
            this.timeZone = timeZone;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        /**
         * Returns null when unset, with no default, unlike getRewardValue.
         */
        public Integer getYn() {
            return yn;
        }

        public void setYn(Integer yn) {
            this.yn = yn;
        }
    }
}
