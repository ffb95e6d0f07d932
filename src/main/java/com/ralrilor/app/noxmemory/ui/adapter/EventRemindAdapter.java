/*
 * Binds the reminder choices for an event as rows with a label and a round check indicator, using
 * colours for the current theme. Row 0 is always the "none" choice. Every other row reads a signed
 * time offset from its bean and shows it as on-time, before start or after start, with the wording
 * adjusted for Korean. Taps on the row icon are passed to the base adapter's child-click callback.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.RemindUtils;

import java.util.List;

public class EventRemindAdapter extends BaseQuickAdapter<UserRemindEvent, BaseViewHolder> {

    /**
     * The language code is read once in the constructor and used for every bind after that.
     */
    public String languageStr;

    public EventRemindAdapter(Context context, List<UserRemindEvent> data) {
        super(R.layout.item_event_remind, data);
        addChildClickViewIds(R.id.iv_icon);
        languageStr = LanguageManager.getLanguageStr(context);
    }

    @Override
    public void convert(BaseViewHolder holder, UserRemindEvent userRemindEvent) {
        CircleWithShadedView circleWithShadedView = holder.getView(R.id.cwdv_select);

        if (ComnUtil.getThemeType(getContext()) == 1) {
            holder.setTextColorRes(R.id.tv_catalog_name, R.color.black_0);
            circleWithShadedView.setUncheckColor(R.color.color_D5D5D5);
            holder.setBackgroundResource(R.id.v_line, R.color.color_EDEDED);
        }

        if (ComnUtil.getThemeType(getContext()) == 2) {
            holder.setTextColorRes(R.id.tv_catalog_name, R.color.white);
            circleWithShadedView.setUncheckColor(R.color.color_626269);
            holder.setBackgroundResource(R.id.v_line, R.color.color_121214);
        }

        // Row 0 shows the none label whatever its bean holds, and its icon is removed.
        if (holder.getAdapterPosition() == 0) {
            holder.setText(R.id.tv_catalog_name, R.string.none);
            holder.setGone(R.id.iv_icon, true);
        } else {
            // dic_event_id holds a signed offset and must be numeric, or Long.parseLong throws
            // NumberFormatException.
            long diff = Long.parseLong(userRemindEvent.getDic_event_id());
            if (diff == 0) {
                holder.setText(R.id.tv_catalog_name, getContext().getString(R.string.on_time_remind));
            } else {

                int textID;

                // A negative offset picks the before-start wording and a positive one the
                // after-start wording. For -30, the text is before_starting, a space, then
                // formatTimeStr of -30, with the sign passed through unchanged.
                if (diff < 0) {
                    textID = R.string.before_starting;
                } else {
                    textID = R.string.after_starting;
                }

                // For the ko language code, start_before and start_after are format patterns that
                // take the time text through String.format instead of appending it after a space.
                if ("ko".equals(languageStr)) {
                    if (diff < 0) {
                        textID = R.string.start_before;
                    } else {
                        textID = R.string.start_after;
                    }

                    holder.setText(R.id.tv_catalog_name, String.format(getContext().getString(textID), RemindUtils.formatTimeStr(getContext(), diff)));
                } else {
                    holder.setText(R.id.tv_catalog_name, getContext().getString(textID) + " " + RemindUtils.formatTimeStr(getContext(), diff));
                }
            }

            holder.setGone(R.id.iv_icon, false);
        }

        // A check value of "0" marks the row as checked. Any other value, including null, shows it
        // unchecked.
        circleWithShadedView.setCheck("0".equals(userRemindEvent.getCheck()));

        // The divider is hidden on the last row only.
        holder.setVisible(R.id.v_line,holder.getAdapterPosition() != getData().size() - 1);
    }
}
