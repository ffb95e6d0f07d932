/*
 * Confirmation prompt shown in a bottom sheet that asks whether to delete a habit or one of a
 * habit's reminders. The bundle supplies the kind of item, its list position and its display text.
 * The kind picks the prompt wording. On confirm, the sheet is dismissed and a delete event
 * carrying the position is posted on the default EventBus. Cancel only dismisses.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.pager;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.DeleteHabitEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.DeleteHabitRemindEvent;
import com.ralrilor.app.noxmemory.ui.base.BasePromptPager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;

import org.greenrobot.eventbus.EventBus;

public class CommonHabitDeletePager extends BasePromptPager {
    /**
     * Bundle keys that initValue reads. A caller building the bundle must use these same keys,
     * with TYPE set to TYPE_HABIT or TYPE_REMIND.
     */
    public static final String CONTENT = "content";
    public static final String POSITION = "position";
    public static final String TYPE = "type";
    public static final int TYPE_HABIT = 1;
    public static final int TYPE_REMIND = 2;

    /**
     * The kind of item, read from TYPE. A missing key reads as 0, which matches neither constant,
     * so the prompt text is empty and OK posts no event.
     */
    public int type;
    /**
     * The list position, passed unchanged into the posted event so the subscriber can tell which
     * entry to remove.
     */
    public int position;
    public String content;

    public CommonHabitDeletePager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle bundle) {
        super(context, host, bundle);
    }

    @Override
    public void initValue(Bundle bundle) {
        type = bundle.getInt(TYPE);
        position = bundle.getInt(POSITION);
        // This is null when the key is absent. The prompt then substitutes an empty string, so the
        // format never receives null.
        content = bundle.getString(CONTENT);
    }

    @Override
    public String getCancelText(Context context) {
        return context.getString(R.string.cancel);
    }

    @Override
    public String getDeletePromptText(Context context) {
        if (type == TYPE_HABIT) {
            return String.format(context.getString(R.string.sure_delete_habit), content != null ? content : "");
        }
        if (type == TYPE_REMIND) {
            return String.format(context.getString(R.string.sure_delete_habit_remind), content != null ? content : "");
        }
        return "";
    }

    @Override
    public String getOkText(Context context) {
        return context.getString(R.string.sure_text);
    }

    @Override
    public void onOk(Context context) {
        mHost.dismiss();
        // The sheet is dismissed before either event is posted. Because type holds a single value,
        // at most one of the two checks can match.
        if (type == TYPE_HABIT) {
            EventBus.getDefault().post(new DeleteHabitEvent(position));
        }
        if (type == TYPE_REMIND) {
            EventBus.getDefault().post(new DeleteHabitRemindEvent(position));
        }

    }

    @Override
    public void onCancel(Context context) {
        mHost.dismiss();
    }
}
