/*
 * Renders one reminder row: a label and a swipe delete button. The label starts as the stored
 * remind_name. If dic_event_id is one of the eight ids the picker in CallActivity assigns, the
 * label is rebuilt from string resources in that picker's "type detail" form, so it follows the
 * current language.
 */
package com.ralrilor.app.noxmemory.ui.cells;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnAdapter;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnHolder;
import com.ralrilor.app.noxmemory.ui.base.adapter.ICell;

public class CallCell implements ICell<UserRemindEvent> {

    @Override
    public int getLayoutId() {
        return R.layout.classify_list_item;
    }

    @Override
    public void bindViewHolder(int pos, ComnHolder viewHolder, ComnAdapter<UserRemindEvent> adapter) {
        final UserRemindEvent item = adapter.getData(pos);
        // Fallback label for any id not listed below.
        String name = item.getRemind_name();
        //使用国际化中的name覆盖直接保存在数据库的字符串
        switch (item.getDic_event_id()) {
            case "1166628106752634882":
                name = buildRemindName(R.string.countdown, R.string.before_5_minutes);
                break;
            case "1166628501092708354":
                name = buildRemindName(R.string.countdown, R.string.before_1_day);
                break;
            case "1166628535817351169":
                name = buildRemindName(R.string.countdown, R.string.before_7_day);
                break;
            case "1166628635910221826":
                name = buildRemindName(R.string.countdown, R.string.before_30_day);
                break;
            case "1166628835638784002":
                name = buildRemindName(R.string.positive_timing, R.string.after_7_day);
                break;
            case "1166628916341387266":
                name = buildRemindName(R.string.positive_timing, R.string.after_30_day);
                break;
            case "1166628959811153921":
                name = buildRemindName(R.string.positive_timing, R.string.after_100_day);
                break;
            case "1166629152044494849":
                name = buildRemindName(R.string.positive_timing, R.string.after_1000_day);
                break;
        }
        viewHolder.setText(R.id.classify_name, name);
        // Lets the adapter's item click listener, CallActivity's delete handler, receive taps on
        // this row's delete button.
        viewHolder.addOnClickListener(R.id.swipe_del);

    }

    /**
     * 使用动态国际化后 string的获取
     */
    private String getRemindName(@StringRes int resId) {
        // Resolves the string through the application context from Utils.getApp(), so it uses that
        // context's current resources.
        return Utils.getApp().getString(resId);
    }

    /**
     * 例如 “ 倒计时 5分钟前”
     *
     * @param type   倒计时 或者 计时
     * @param detail 具体的时间概述
     */
    private String buildRemindName(@StringRes int type, @StringRes int detail) {
        // Joins the two labels with a single space, matching the name CallActivity builds at pick
        // time.
        return new StringBuilder(getRemindName(type)).append(" ").append(getRemindName(detail)).toString();
    }


    @Override
    public boolean isCurType(int pos, ComnAdapter<UserRemindEvent> adapter) {
        // The only cell type for this list, so it accepts every position.
        return true;
    }
}
