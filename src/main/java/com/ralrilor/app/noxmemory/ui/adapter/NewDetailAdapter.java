/*
 * Binds notes to rows showing the note date with its weekday, the content, and a modified line
 * built from the note's update time. Rows are styled by theme type and by the isDefaultTheme flag.
 * Times of day come from one HH:mm:ss formatter set to the adapter's zone, while the date part of
 * the modified line goes through DateUtils with the raw timeZoneId.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.DetailNoteBean;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 功能描述：这是备注笔记的适配器
 */
public class NewDetailAdapter extends BaseQuickAdapter<DetailNoteBean, BaseViewHolder> {

    /**
     * Formats hour, minute and second in the zone given to the constructor, or in the device
     * default zone when that id is null or empty.
     */
    public SimpleDateFormat timeFormat;
    public boolean isDefaultTheme;
    /**
     * Kept exactly as passed in, even when empty, and handed to DateUtils.formatLong for the date
     * part of the modified line.
     */
    public String timeZoneId;

    public NewDetailAdapter(Context context,List<DetailNoteBean> mList,String tzId){
        super(R.layout.item_new_detail,mList);
        // Registers the note container so taps on it reach the adapter's child-click listener.
        addChildClickViewIds(R.id.ll_note);
        timeZoneId = tzId;
        String ttzId = TextUtils.isEmpty(tzId)?TimeZone.getDefault().getID(): tzId;
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        // TimeZone.getTimeZone falls back to GMT for an id it does not recognise.
        timeFormat.setTimeZone(TimeZone.getTimeZone(ttzId));
    }

    public void setIsDefaultTheme(boolean isDefaultTheme) {
        this.isDefaultTheme = isDefaultTheme;
    }

    @Override
    public void convert(BaseViewHolder helper, DetailNoteBean item) {
        // The date line is set only when the note has a date; otherwise the row keeps the text it
        // already had.
        if(item.getDate() != null){
            helper.setText(R.id.note_time,EventUtil.dealWeek(DateUtils.formatFULL(item.getDate()),getContext())+" "+timeFormat.format(item.getDate()));
        }
        TextView tvNote = helper.getView(R.id.tv_note);
        TextView tvModifyTime = helper.getView(R.id.tv_modify_time);
        LinearLayout llNote = helper.getView(R.id.ll_note);
        helper.setText(R.id.tv_note, item.getContent());
        if(ComnUtil.getThemeType(getContext()) == 1){
            // isDefaultTheme, set through setIsDefaultTheme, picks one of two background and text
            // colour variants within each theme type.
            if(isDefaultTheme){
                llNote.setBackgroundResource(R.drawable.shape_rectangle_f5f6f8_corner5);
                helper.setTextColorRes(R.id.note_time, R.color.color_666666);
            }else{
                llNote.setBackgroundResource(R.drawable.shape_rectangle_white_76_percentage_corner5);
                helper.setTextColorRes(R.id.note_time, R.color.white);
            }
            tvNote.setTextColor(ContextCompat.getColor(getContext(),R.color.color_121214));
            tvModifyTime.setTextColor(ContextCompat.getColor(getContext(),R.color.color_666666));
        }
        if(ComnUtil.getThemeType(getContext()) == 2) {
            if(isDefaultTheme){
                tvNote.setTextColor(ContextCompat.getColor(getContext(),R.color.white_3));
                tvModifyTime.setTextColor(ContextCompat.getColor(getContext(),R.color.white_3));
                llNote.setBackgroundResource(R.drawable.shape_rectangle_white8_corner5);
            }else{
                tvNote.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                tvModifyTime.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                llNote.setBackgroundResource(R.drawable.shape_black50_c5dp);
            }
            helper.setTextColorRes(R.id.note_time, R.color.white_3);
        }
        // update_time is parsed as decimal epoch milliseconds. A null or non-numeric value makes
        // parseLong throw NumberFormatException during binding.
        Date date =  new Date(Long.parseLong(item.getUpdate_time()));
        String time = DateUtils.formatLong(date, timeZoneId);
        tvModifyTime.setText(String.format(getContext().getString(R.string.changes_in_the), time + " " + timeFormat.format(date)));
    }
}
