/*
 * Keeps a custom toast on screen for a chosen duration: a Handler calls Toast.show every 3 seconds
 * while a CountDownTimer counts down to hide(). The shared hidden flag ties the two together. show
 * starts the loop only while hidden is true, repeatShow stops once hidden is true again, and hide
 * cancels the toast and sets the flag.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.ConvertUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.OsUtils;

public class CustomToast {
    public boolean hidden = true;
    public Toast toast;
    public Handler handler;
    public HideCountDownTimer timer;

    public class HideCountDownTimer extends CountDownTimer {
        public HideCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            hide();
        }
    }

    public CustomToast(Context context, ViewGroup container) {
        // new Handler() binds to the calling thread's Looper, so this constructor must run on a
        // thread that has one, such as the main thread.
        this(context, container, new Handler());
    }

    public CustomToast(Context context, ViewGroup container, Handler handler) {
        this.handler = handler;
        View layout = LayoutInflater.from(context).inflate(R.layout.view_share_prompt, container);
        // The cast needs an Activity context; any other Context throws ClassCastException here.
        Activity activity = (Activity) context;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(OsUtils.getScreenWidth(activity),
                ConvertUtils.dp2px(118));
        layout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(OsUtils.getScreenWidth(activity),
                ConvertUtils.dp2px(50));
        layout.findViewById(R.id.view).setLayoutParams(params);
        if (toast == null) {
            toast = new Toast(context);
        }
        int navigationBarHeight = OsUtils.getNavigationBarHeight(context);
        // Pins the toast to the top across the full width, with a y offset of minus the navigation
        // bar height.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0,
                -navigationBarHeight);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
        }
        hidden = true;
    }

    public void show(String tip, int length) {
        // A new timer is built on every call but started only while hidden, so a second call
        // during display does not extend it. With length 7000, the toast shows at 0, 3 and 6 s and
        // hides at 7 s, and the post at 9 s returns at once.
        timer = new HideCountDownTimer(length, 1000);
        if (hidden) {
            timer.start();
            hidden = false;
            repeatShow();
        }
    }

    // re-shows the toast every 3 seconds until hidden
    public final void repeatShow() {
        if (hidden) return;
        toast.show();
        handler.postDelayed(this::repeatShow, 3000);
    }
}
