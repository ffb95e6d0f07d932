/*
 * Asks the user about an app update described by an UpdateInfo and carries out the choice through
 * an IUpdateAgent. Back presses and outside taps cannot close the dialog. For a forced update, the
 * ignore and cancel buttons are hidden, so update is the only choice left.
 */
package com.ralrilor.app.noxmemory.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import ezy.boost.update.IUpdateAgent;
import ezy.boost.update.UpdateInfo;

public class UpdateDialog extends AlertDialog {

    private UpdateInfo updateInfo;
    private IUpdateAgent updateAgent;

    public UpdateDialog(Context context, UpdateInfo updateInfo, IUpdateAgent updateAgent) {
        super(context);
        this.updateInfo = updateInfo;
        this.updateAgent = updateAgent;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_update);
        if (updateInfo.isForce) {
            findViewById(R.id.tv_ignore).setVisibility(View.GONE);
            findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_ignore).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_update).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onViewClicked);
    }

    /**
     * Ignore calls the agent and then dismisses, and cancel only dismisses. Update calls the agent
     * and dismisses, except on the "googleplay" channel, where it opens the store page and returns
     * early, so the dialog stays open.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ignore:
                updateAgent.ignore();
                break;
            case R.id.tv_update:
                if (TextUtils.equals(ComnUtil.getChannel(MApp.getApplication()), "googleplay")) {
                    ComnUtil.gotoGooglePlay(getContext());
                    return;
                }
                updateAgent.update();
                break;
        }
        dismiss();
    }
}
