/*
 * Holds the timer status codes and two helpers for TimepieceDbBean. isNeedDelete decides from the
 * status and elapsed time whether a record should be removed, and createEmptyData builds a new,
 * not-yet-started record stamped with the current time and default time zone.
 */
package com.ralrilor.app.noxmemory.utils;

import com.ralrilor.app.noxmemory.common.dao.bean.TimepieceDbBean;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

public class TimepieceDbBeanUtils {
    public static final int TIMEPIECE_FINISHED = -1;
    public static final int TIMEPIECE_HAVE_NOT_BEGUN = 0;
    public static final int TIMEPIECE_PAUSE = 1;
    public static final int TIMEPIECE_CANCEL = 2;
    public static final int TIMEPIECE_DOING = 3;

    /**
     * 是否需要删除
     */
    public static boolean isNeedDelete(TimepieceDbBean t) {
        // A null record is not deleted; PAUSE and HAVE_NOT_BEGUN also fall through to false.
        if (null == t) {
            return false;
        }
        // timerStatus can be FINISHED(-1), CANCEL(2)
        if (t.getTimerStatus() == TIMEPIECE_FINISHED || t.getTimerStatus() == TIMEPIECE_CANCEL) {
            return true;
        } else if (t.getTimerStatus() == TIMEPIECE_DOING) {
            // 倒数时，判断是否已经超时，需要删除
            long now = System.currentTimeMillis();
            long originMills = t.getStartTime().getTime();
            // Elapsed milliseconds since getStartTime are compared with the stored left value. For
            // example, a record started 10,000 ms ago with a left value of 10,000 returns true,
            // and with 12,000 it returns false.
            long intervalMills = now - originMills;
            long leftMills = t.getLeftSecond();

            return intervalMills >= leftMills;
        }

        return false;
    }

    public static TimepieceDbBean createEmptyData() {

        TimepieceDbBean timepieceBean = new TimepieceDbBean();
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();

        // The fid is a random UUID with its hyphens removed, giving 32 hex characters. The start,
        // pause, create and update times all share the same instant, and status 0 is
        // TIMEPIECE_HAVE_NOT_BEGUN.
        timepieceBean.setFid(UUID.randomUUID().toString().replace("-", ""));
        timepieceBean.setTotalSecond(0l);
        timepieceBean.setLeftSecond(0l);
        timepieceBean.setStartTime(now);
        timepieceBean.setPauseTime(now);
        timepieceBean.setTimerMode(1);
        timepieceBean.setTimerStatus(0);
        timepieceBean.setTimeZoneId(TimeZone.getDefault().getID());
        timepieceBean.setSoundId("0763d5ca041a4cafa102bb24cfa519b9");

        timepieceBean.setCreateTime(now);
        timepieceBean.setUpdateTime(now);
        timepieceBean.setYn(0);

        return timepieceBean;
    }

}
