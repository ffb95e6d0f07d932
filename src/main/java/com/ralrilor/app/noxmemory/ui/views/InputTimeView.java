/*
 * Collects a start and an end time of day as twelve single-digit cells. Indices 0–5 hold the start
 * HH mm ss and 6–11 the end. One EditText feeds them: its watcher copies each typed character into
 * the cell at selectedIndex and then advances the selection. Each cell keeps its last accepted
 * digit in the tag_second tag, so out-of-range input can be reverted. fillDigits seeds the cells
 * from startDigits and endDigits, and taps move the selection. The complete button rebuilds both
 * times from the cell text, validates them and hands them to OnTimeItemListener.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 开始和结束时间输入View.包含输入模块与显示模块,回调接口
 */
public class InputTimeView extends LinearLayout {
    /**
     * Start-time cells in the order hour tens, hour units, minute tens, minute units, second tens,
     * second units; startDigitViews keeps this order, and it is the index order of every
     * per-position array.
     */
    public TextView startHourLeft, startHourRight, //开始时间
            startMinuteLeft, startMinuteRight,
            startSecondLeft, startSecondRight;

    public TextView[] startDigitViews;

    public TextView endHourLeft, endHourRight, //结束时间
            endMinuteLeft, endMinuteRight,
            endSecondLeft, endSecondRight;

    /**
     * End-time cells, addressed by combined indices 6–11 after subtracting startDigitViews.length.
     */
    public TextView[] endDigitViews;
    // 默认时间
    public int[] startDigits = {0, 0, 0, 0, 0, 0}; //开始时默认时间
    /**
     * Default end digits, 23:59:59; setStartAndEndTime overwrites this array in place.
     */
    public int[] endDigits = {2, 3, 5, 9, 5, 9};    // 结束时默认时间
    /**
     * Fallback digit per combined index, start defaults followed by end defaults; used when a
     * typed digit is too large and the cell has no remembered digit.
     */
    public int[] defaultDigits = {0, 0, 0, 0, 0, 0, 2, 3, 5, 9, 5, 9};
    /**
     * Combined cell index 0–11: values below 6 address the start time, 6 and above the end time.
     */
    public int selectedIndex = 0;  //当前选中的时间位
    /**
     * Largest digit accepted per combined index. The hour-units entries (1 and 7) are only a
     * starting value; the watcher raises them to 9 when the hour tens digit is not 2.
     */
    public int[] maxDigits = {2, 3, 5, 9, 5, 9, 2, 3, 5, 9, 5, 9};

    /**
     * Seconds in a day, 86400; a parsed time must be strictly below it.
     */
    public long maxSeconds = 24 * 60 * 60;
    public OnTimeItemListener listener;

    public void setOnTimeItemListener(OnTimeItemListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the keystrokes; the watcher reads only the newly inserted character from it and
     * writes that into a digit cell.
     */
    public EditText inputField;

    public TextView tvStartLeft;
    public TextView tvStartRight;
    public TextView tvEndLeft;
    public TextView tvEndRight;
    public ImageView arrowIcon;

    public TextView completeButton;

    public View placeholderView;

    /**
     * Expects both strings as HH:mm:ss (see parseTimeInto) and overwrites startDigits and
     * endDigits. It then redraws the cells, moves the selection to the first start digit and asks
     * for the keyboard; it does not change the cell highlight or the group colours.
     */
    public void setStartAndEndTime(String startTime, String endTime) {
        parseTimeInto(startTime, startDigits);  //赋值开始时间
        parseTimeInto(endTime, endDigits);  //赋值结束时间
        selectedIndex = 0;  // 重置为0
        fillDigits();   //更新UI文本
        focusInput();    // 获取焦点
        // After focusInput has moved focus to inputField, the keyboard request is posted 50 ms
        // later on a Handler bound to the calling thread's Looper.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputField, 0);
        }, 50);

    }

    public InputTimeView(Context context) {
        this(context, null);
    }

    public InputTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and collects the twelve digit cells into the two arrays
     * that define the combined indices. It then picks the arrow image by theme type, seeds the
     * cells, wires the listeners and colours the start group as active. fillDigits needs
     * inputField found first, and initListeners needs both arrays built, because each dereferences
     * them.
     */
    public InputTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_input_time, this, true);

        placeholderView = rootView.findViewById(R.id.v_placeholder);

        completeButton = rootView.findViewById(R.id.tv_complete);
        startHourLeft = rootView.findViewById(R.id.start_hour_left);
        startHourRight = rootView.findViewById(R.id.start_hour_right);

        startMinuteLeft = rootView.findViewById(R.id.start_minute_left);
        startMinuteRight = rootView.findViewById(R.id.start_minute_right);

        startSecondLeft = rootView.findViewById(R.id.start_second_left);
        startSecondRight = rootView.findViewById(R.id.start_second_right);
        startDigitViews = new TextView[]{
                startHourLeft, startHourRight,
                startMinuteLeft, startMinuteRight,
                startSecondLeft, startSecondRight
        };

        endHourLeft = rootView.findViewById(R.id.end_hour_left);
        endHourRight = rootView.findViewById(R.id.end_hour_right);

        endMinuteLeft = rootView.findViewById(R.id.end_minute_left);
        endMinuteRight = rootView.findViewById(R.id.end_minute_right);

        endSecondLeft = rootView.findViewById(R.id.end_second_left);
        endSecondRight = rootView.findViewById(R.id.end_second_right);
        endDigitViews = new TextView[]{
                endHourLeft, endHourRight,
                endMinuteLeft, endMinuteRight,
                endSecondLeft, endSecondRight
        };
        inputField = rootView.findViewById(R.id.et_input);
        tvStartLeft = rootView.findViewById(R.id.tv_start_left);
        tvStartRight = rootView.findViewById(R.id.tv_start_right);
        tvEndLeft = rootView.findViewById(R.id.tv_end_left);
        tvEndRight = rootView.findViewById(R.id.tv_end_right);

        // Initial focus goes to the first start cell rather than to inputField.
        startHourLeft.setFocusable(true);
        startHourLeft.setFocusableInTouchMode(true);
        startHourLeft.requestFocus();

        arrowIcon = rootView.findViewById(R.id.iv_arrow);
        // Theme type 2 and theme type 1 each pick an arrow image; any other value keeps the
        // layout's own image.
        if (ComnUtil.getThemeType(getContext()) == 2) {
            arrowIcon.setImageResource(R.mipmap.icon_arrow_tb);
        }
        if (ComnUtil.getThemeType(getContext()) == 1) {
            arrowIcon.setImageResource(R.mipmap.icon_arrow_tw);
        }
        // The first keyboard request is deferred 150 ms on a Handler bound to the constructing
        // thread's Looper.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputField, 0);
        }, 150);

        fillDigits();
        initListeners();
        setTvColor(true);
    }

    /**
     * Makes inputField focusable and focused, so a later soft-keyboard request targets it.
     */
    public final void focusInput() { //获取焦点
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);
        inputField.requestFocus();
    }

    /**
     * Requires getContext() to be an Activity because of the cast below; any other context throws
     * ClassCastException. Sets up the complete button, then one click listener per digit cell, and
     * last the text watcher.
     */
    public final void initListeners() {
        // The callback ignores the reported keyboard height.
        KeyboardUtils.registerSoftInputChangedListener((Activity) getContext(), height -> {

        });
        // Each pair of cells is concatenated into a two-character field, so hour digits 0 and 9
        // become "09". A field that is empty or not numeric makes Long.parseLong throw; the catch
        // below only prints the exception, and no toast is shown.
        NoxClickUtils.applyGlobalDebouncing(completeButton, v -> {
            String startHour_Left = startDigitViews[0].getText().toString().trim();
            String startHour_Right = startDigitViews[1].getText().toString().trim();
            String startMinute_Left = startDigitViews[2].getText().toString().trim();
            String startMinute_Right = startDigitViews[3].getText().toString().trim();
            String startSecond_Left = startDigitViews[4].getText().toString().trim();
            String startSecond_Right = startDigitViews[5].getText().toString().trim();

            String endHour_Left = endDigitViews[0].getText().toString().trim();
            String endHour_Right = endDigitViews[1].getText().toString().trim();
            String endMinute_Left = endDigitViews[2].getText().toString().trim();
            String endMinute_Right = endDigitViews[3].getText().toString().trim();
            String endSecond_Left = endDigitViews[4].getText().toString().trim();
            String endSecond_Right = endDigitViews[5].getText().toString().trim();
            String startHour = startHour_Left + startHour_Right;
            String startMinute = startMinute_Left + startMinute_Right;
            String startSecond = startSecond_Left + startSecond_Right;
            String endHour = endHour_Left + endHour_Right;
            String endMinute = endMinute_Left + endMinute_Right;
            String endSecond = endSecond_Left + endSecond_Right;
            try {
                // Range check per field; for example, a start of 24:00:00 fails on the hour and
                // shows the format-error toast.
                if (Long.parseLong(startHour) < 24
                        && Long.parseLong(startMinute) < 60
                        && Long.parseLong(startSecond) < 60
                        && Long.parseLong(endHour) < 24
                        && Long.parseLong(endMinute) < 60
                        && Long.parseLong(endSecond) < 60) {
                    long startTime = toSeconds(Long.parseLong(startHour), Long.parseLong(startMinute), Long.parseLong(startSecond));
                    long endTime = toSeconds(Long.parseLong(endHour), Long.parseLong(endMinute), Long.parseLong(endSecond));
                    if (startTime < maxSeconds && endTime < maxSeconds) {
                        // An end earlier than the start is rejected: 08:30:00 is 30600 s and
                        // 07:00:00 is 25200 s, so that pair shows the toast. Equal times pass.
                        if (startTime > endTime) {
                            ToastUtil.showShort(getContext(), getContext().getResources().getString(R.string.end_time_must_lt_start_time));
                            return;
                        }
                        if (listener != null) {
                            String startFullTime = startHour + ":" + startMinute + ":" + startSecond;
                            String endFullTime = endHour + ":" + endMinute + ":" + endSecond;
                            // Reports both times as "HH:mm:ss" with two characters per field, plus
                            // the six values as ints, start first.
                            listener.onComplete(startFullTime,
                                    endFullTime, new int[]{Integer.parseInt(startHour), Integer.parseInt(startMinute), Integer.parseInt(startSecond), Integer.parseInt(endHour), Integer.parseInt(endMinute), Integer.parseInt(endSecond)});
                        }
                    } else {
                        ToastUtil.showShort(getContext(), getContext().getResources().getString(R.string.time_format_error));
                    }
                } else {
                    ToastUtil.showShort(getContext(), getContext().getResources().getString(R.string.time_format_error));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Gives every cell its combined index 0–11 in tag_first; the click listener reads it back
        // from the tag.
        final int startTVCount = startDigitViews.length;
        final int endTVCount = endDigitViews.length;

        for (int i = 0; i < startTVCount + endTVCount; i++) {
            final TextView targetTV;

            if (i < startTVCount) {
                targetTV = startDigitViews[i];
            } else {
                targetTV = endDigitViews[i - startTVCount];
            }

            targetTV.setTag(R.id.tag_first, i);
            targetTV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap selects the cell and highlights it. It also colours the cell's group
                    // as active, refocuses inputField and reopens the keyboard, then notifies the
                    // listener with the tapped index.
                    int index = (int) targetTV.getTag(R.id.tag_first);
                    selectedIndex = index;
                    setTvBackground(selectedIndex);
                    setTvColor(index < 6);
                    focusInput();
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputField, 0);
                    if (listener != null) {
                        listener.onItem(targetTV, index, index < 6);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            });


        }
        addInputWatcher();
    }

    /**
     * Turns each character inserted into inputField into a digit for the selected cell and checks
     * it against the cell's limit. An accepted digit is stored and the selection advances; a
     * rejected one reverts the cell.
     */
    public final void addInputWatcher() {
        inputField.addTextChangedListener(new TextWatcher() {
            public int lastLength;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Remembers the length before the change, so onTextChanged can tell deletions from
                // insertions.
                lastLength = TextUtils.isEmpty(s) ? 0 : s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Deletions, and the clearing done by fillDigits, shrink the text and are
                    // ignored.
                    if (lastLength > s.length()) {
                        return;
                    }
                    String str = s.toString();
                    if (TextUtils.isEmpty(str)) {
                        return;
                    }
                    // inputField keeps accumulating characters, so only the one just inserted at
                    // start is taken; for example, text "125" after typing 5 at offset 2 yields
                    // "5".
                    if (str.length() > 1) {
                        str = str.substring(start, start + 1);
                    }
                    TextView targetTV = selectedIndex < startDigitViews.length
                            ? startDigitViews[selectedIndex]
                            : endDigitViews[selectedIndex - startDigitViews.length];
                    // Last accepted digit of this cell, set by fillDigits or by an earlier
                    // accepted keystroke.
                    String lastInput = (String) targetTV.getTag(R.id.tag_second);
                    int maxValue = maxDigits[selectedIndex];
                    // For the hour tens cells (0 and 6), entering 2 while the matching units digit
                    // is above 3 lowers that units digit to 3. For example, a start hour of 19
                    // with 2 typed into the tens cell becomes 23.
                    if (selectedIndex == 0) {
                        String referText = startHourRight.getText().toString();
                        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(referText) && "2".equals(str) && Integer.parseInt(referText) > 3) {
                            startHourRight.setText("3");
                        }
                    } else if (selectedIndex == 1) {
                        // For the hour units cells (1 and 7), the limit is 3 when the tens digit
                        // is 2 and 9 otherwise. With tens 1, a typed 7 is accepted as 17; with
                        // tens 2, it is rejected.
                        String limit = startHourLeft.getText().toString();
                        if (!TextUtils.isEmpty(limit)) {
                            maxValue = "2".equals(limit) ? 3 : 9;
                        }
                    } else if (selectedIndex == 7) {
                        String limit = endHourLeft.getText().toString();
                        if (!TextUtils.isEmpty(limit)) {
                            maxValue = "2".equals(limit) ? 3 : 9;
                        }
                    } else if (selectedIndex == 6) {
                        String referText = endHourRight.getText().toString();
                        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(referText) && "2".equals(str) && Integer.parseInt(referText) > 3) {
                            endHourRight.setText("3");
                        }
                    }

                    // A digit above the limit restores the remembered digit, or this index's
                    // default if none is stored. It returns without advancing, so the same cell
                    // stays selected. A non-digit character makes parseInt throw and is dropped by
                    // the empty catch.
                    if (Integer.parseInt(str) > maxValue) {
                        if (TextUtils.isEmpty(lastInput)) {
                            lastInput = String.valueOf(defaultDigits[selectedIndex]);
                        }
                        targetTV.setTag(R.id.tag_second, lastInput);
                        targetTV.setText(lastInput);
                        return;
                    } else {
                        targetTV.setTag(R.id.tag_second, str);
                        targetTV.setText(str);
                    }

                    // Each accepted digit advances the selection, wrapping from 11 (the last
                    // end-second digit) back to 0.
                    selectedIndex = (selectedIndex + 1) % defaultDigits.length;   // 循环至0, 为下次输入设置上标识
                    setTvBackground(selectedIndex);
                    setTvColor(selectedIndex < 6);

                    // onItem receives the cell just written, but the index of the newly selected
                    // cell.
                    if (listener != null) {
                        listener.onItem(targetTV, selectedIndex, selectedIndex < 6);
                    }

                } catch (Exception ignored) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 填充默认时间
     */
    public final void fillDigits() {
        // Clearing inputField first resets the accumulated keystrokes; the watcher sees the text
        // shrink and ignores it.
        inputField.setText("");
        final int startViewNum = startDigitViews.length;
        for (int r = 0; r < startViewNum; r++) {
            TextView sd = startDigitViews[r];
            // Text and the tag_second fallback are set together, so a later rejected keystroke
            // reverts to this value.
            sd.setText(String.valueOf(startDigits[r]));
            sd.setTag(R.id.tag_second, String.valueOf(startDigits[r]));
        }

        final int endViewNum = endDigitViews.length;
        for (int r = 0; r < endViewNum; r++) {
            TextView sd = endDigitViews[r];
            sd.setText(String.valueOf(endDigits[r]));
            sd.setTag(R.id.tag_second, String.valueOf(endDigits[r]));
        }
    }

    /**
     * @param text       时间字符串，格式 HH:mm:ss
     * @param targetInto 按位存放时、分、秒的6个数字
     */
    public final void parseTimeInto(String text, int[] targetInto) {
        // Reads fixed character offsets 0,1 / 3,4 / 6,7 and skips offsets 2 and 5 whatever they
        // hold; "09:05:30" gives {0,9,0,5,3,0}. Text shorter than 8 characters throws
        // StringIndexOutOfBoundsException, and a non-digit at a read offset throws
        // NumberFormatException.
        targetInto[0] = Integer.parseInt(text.substring(0, 1));
        targetInto[1] = Integer.parseInt(text.substring(1, 2));
        targetInto[2] = Integer.parseInt(text.substring(3, 4));
        targetInto[3] = Integer.parseInt(text.substring(4, 5));
        targetInto[4] = Integer.parseInt(text.substring(6, 7));
        targetInto[5] = Integer.parseInt(text.substring(7, 8));
    }

    /**
     * 选中状态-背景设置
     */
    private void setTvBackground(int selectIndex) {
        // Walks all twelve cells by combined index and gives only selectIndex the highlight
        // drawable, clearing the rest; an index outside 0–11 clears every cell.
        final int startViewNum = startDigitViews.length;
        final int endViewNum = endDigitViews.length;
        for (int r = 0; r < startViewNum + endViewNum; r++) {
            final TextView tdt;
            if (r < startViewNum) {
                tdt = startDigitViews[r];
            } else {
                tdt = endDigitViews[r - startViewNum];
            }
            if (selectIndex == r) {
                tdt.setBackgroundResource(R.drawable.shape_f3a22e_38_c2dp);
            } else {
                tdt.setBackgroundResource(R.color.color_transparent);
            }

        }
    }

    /**
     * 设置文本颜色
     *
     * @param al 是否突出开始时间
     */
    private void setTvColor(boolean al) {
        // Both colours stay 0 when the theme type is neither 1 nor 2.
        int highlightColor = 0;  //高亮.选中项
        int auxiliaryColor = 0;  //辅助.其他非选中项

        // When al is true, the start cells and labels get the highlight colour and the end group
        // the auxiliary one; when false, the two colours swap between the groups.
        if (ComnUtil.getThemeType(getContext()) == 2) {   //TB
            if (al) {       //true
                highlightColor = ContextCompat.getColor(getContext(), R.color.white);
                auxiliaryColor = ContextCompat.getColor(getContext(), R.color.white_2);
            } else {        //false
                highlightColor = ContextCompat.getColor(getContext(), R.color.white_2);
                auxiliaryColor = ContextCompat.getColor(getContext(), R.color.white);
            }

        }

        if (ComnUtil.getThemeType(getContext()) == 1) {   //TW
            if (al) {      //true
                highlightColor = ContextCompat.getColor(getContext(), R.color.color_121214);
                auxiliaryColor = ContextCompat.getColor(getContext(), R.color.color_121214_30_percent);
            } else {         //false
                highlightColor = ContextCompat.getColor(getContext(), R.color.color_121214_30_percent);
                auxiliaryColor = ContextCompat.getColor(getContext(), R.color.color_121214);
            }

        }

        for (TextView tv : startDigitViews) {
            tv.setTextColor(highlightColor);
        }
        for (TextView tv : endDigitViews) {
            tv.setTextColor(auxiliaryColor);
        }
        tvStartLeft.setTextColor(highlightColor);
        tvStartRight.setTextColor(highlightColor);
        tvEndLeft.setTextColor(auxiliaryColor);
        tvEndRight.setTextColor(auxiliaryColor);

    }


    /**
     * No range check is done; for example, 23, 59, 59 gives 86399.
     */
    public final long toSeconds(long hour, long minute, long second) {
        return hour * 60 * 60 + minute * 60 + second;
    }

    /**
     * 点击事件与键盘弹出事件回调
     */
    public interface OnTimeItemListener {

        /**
         * Called after a cell tap with the tapped view and its index. It is also called after each
         * accepted digit, with the written view and the next index. isStart is index < 6.
         */
        void onItem(TextView temp, int index, boolean isStart);

        /**
         * Called only when every check of the complete button passes.
         */
        void onComplete(String startTime, String endTime, int[] arrays);
    }
}
