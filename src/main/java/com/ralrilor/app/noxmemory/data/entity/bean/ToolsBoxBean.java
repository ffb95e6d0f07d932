/*
 * Describes one toolbox entry: a label, an icon base name and the fully qualified class name of
 * the screen it opens. getResId builds the icon resource name by adding a suffix chosen by the
 * current theme type.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

import android.content.Context;

import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.ResourceUtil;

public class ToolsBoxBean {

    /**
     * Each constant is a fully qualified class name kept as a String, usable for className, so
     * renaming or moving one of those classes means editing the string here too.
     */
    public static final String TIMER = "com.ralrilor.app.noxmemory.ui.home.TimepieceActivity";
    public static final String ON_TIME = "com.ralrilor.app.noxmemory.ui.home.PunctualTimeActivity";
    public static final String AGE_COUNTDOWN = "com.ralrilor.app.noxmemory.ui.home.AgeCalculatorActivity";
    public static final String DATE_CALCULATOR = "com.ralrilor.app.noxmemory.ui.home.DateCalculatorActivity";
    public static final String WIDGET_LIBRARY = "com.ralrilor.app.noxmemory.ui.home.appwidget.WidgetLibraryActivity";
    public static final String DAILY_HABIT = "com.ralrilor.app.noxmemory.ui.toolsbox.DailyHabitActivity";
    public static final String DRINK_WATER = "com.ralrilor.app.noxmemory.ui.home.DrinkWaterRemindActivity";//喝水提醒



    public String text;
    public String iconName;

    /**
     * Expected to be one of the constants above, though the constructor accepts any string.
     */
    public String className;
    public ToolsBoxBean(String text,String iconName,String className){
        this.text=text;
        this.iconName=iconName;
        this.className=className;
    }
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }


    /**
     * Theme type 1 appends "_tw" and type 2 appends "_tb" before the lookup; for example, iconName
     * "timer" with theme 1 looks up "timer_tw". Any other theme type returns 0, which is never a
     * valid Android resource id, so callers must handle 0. getThemeType is called once per branch
     * checked.
     */
    public int getResId(Context context){
        if (ComnUtil.getThemeType(context) == 1 ){
            return ResourceUtil.getMipmapbleId(iconName+"_tw");
        }else if (ComnUtil.getThemeType(context) == 2){
            return  ResourceUtil.getMipmapbleId(iconName+"_tb");
        }else {
            return 0;
        }

    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
