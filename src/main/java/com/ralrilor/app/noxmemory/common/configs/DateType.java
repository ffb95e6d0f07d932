package com.ralrilor.app.noxmemory.common.configs;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 日期类型
 */
@IntDef({DateType.TYPE_SOLAR,DateType.TYPE_LUNAR,DateType.TYPE_BUD})
@Retention(RetentionPolicy.SOURCE)
public @interface DateType {
    //公历日期
    int TYPE_SOLAR=0;
    //农历日期
    int TYPE_LUNAR=1;
    //佛历日期
    int TYPE_BUD=2;
}
