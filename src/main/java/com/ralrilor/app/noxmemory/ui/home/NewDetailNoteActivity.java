/*
 * Provides a full-screen editor for one note's text and hands the edited text back to the caller
 * as a result. initVariable reads the note text and id from the launching intent, and initView
 * depends on it having run first to prefill the field. initView also places the cursor at the end
 * and shows the soft keyboard after a short delay. On confirm it logs an analytics event, returns
 * the trimmed text with the unchanged id under result code 1, hides the keyboard and finishes half
 * a second later.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import unnamed.FinishActivityRunnable;

public class NewDetailNoteActivity extends BaseActivity {
    /**
     * Extra key used both for the incoming note id and for echoing that id back in the result
     * intent.
     */
    public static final String NOTE_ID = "note_id";
    public static final String NOTE = "note";

    /**
     * Null when the launching intent carries no note extra, in which case the editor starts empty.
     */
    public String note;

    public String noteId;

    @BindView(R.id.rl)
    public RelativeLayout rl;
    @BindView(R.id.et_content)
    public EditText editText;
    @BindView(R.id.rl_header)
    public RelativeLayout rlHeader;
    @BindView(R.id.tv_confirm)
    public TextView confirm;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.pager_new_detail_note;
    }

    @Override
    public void initVariable() {
        note = getIntent().getStringExtra(NOTE);
        noteId = getIntent().getStringExtra(NOTE_ID);

    }

    @Override
    public void initView() {
        rlHeader.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(note)) {
            editText.setText(note);
            // Putting the cursor after the last character lets typing continue the existing text;
            // any exception here is only logged and the text stays set.
            try {
                editText.setSelection(note.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The keyboard is requested 100 ms after focus is requested, on a Handler bound to the
        // current thread's looper.
        new Handler().postDelayed(() -> {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 0);
                }
                , 100);
        ComnUtil.setStatusBarTextColorMode(this, true);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        rl.setBackgroundResource(R.drawable.shape_bs_white_c12);
        editText.setHintTextColor(getResColor(R.color.color_cccccc));
        editText.setTextColor(getResColor(R.color.color_121214));
        tvTitle.setTextColor(getResColor(R.color.color_121214));
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        rl.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        editText.setHintTextColor(getResColor(R.color.white_2));
        editText.setTextColor(getResColor(R.color.white));
        tvTitle.setTextColor(getResColor(R.color.white));
    }

    @Override
    public boolean isShouldHideInput() {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(confirm, -1, v -> {
            DataAnalytics.getInstance().sendEventLog("events_add_memo", new BundleWrapper());
            // This local variable shadows the field, so the result carries the edited and trimmed
            // text; a note of only spaces comes back as an empty string.
            String note = editText.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra(NOTE, note);
            intent.putExtra(NOTE_ID, noteId);
            // The result code is 1, not RESULT_OK (-1), so the caller must compare against 1.
            setResult(1, intent);
            closeKeybord(NewDetailNoteActivity.this);
            // The finish is posted 500 ms after the keyboard is told to hide rather than done at
            // once.
            new Handler().postDelayed(new FinishActivityRunnable(NewDetailNoteActivity.this), 500);
        });

    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view has focus; it
     * returns quietly if the input service is unavailable.
     */
    public void closeKeybord(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void finish() {
        // Every finish path, including the delayed one after confirm, plays the top-to-bottom exit
        // animation with no enter animation.
        super.finish();
        overridePendingTransition(0, R.anim.anim_exit_top_to_bottom);
    }

}
