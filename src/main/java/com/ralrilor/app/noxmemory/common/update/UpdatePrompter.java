/*
 * Decides how to present an available update. An ignorable update is shown in UpdateDialog. A
 * mandatory one skips the dialog and either opens Google Play for the googleplay channel or starts
 * the agent's update directly.
 */
package com.ralrilor.app.noxmemory.common.update;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.dialog.UpdateDialog;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import ezy.boost.update.IUpdateAgent;
import ezy.boost.update.IUpdatePrompter;
import ezy.boost.update.UpdateInfo;

public class UpdatePrompter implements IUpdatePrompter {


  private Context context;

  public UpdatePrompter(Context context) {
    this.context = context;
  }

  @Override
  public void prompt(final IUpdateAgent agent) {
    // A non-Activity context is not filtered here and goes on to prompting.
    if (context instanceof Activity && ((Activity) context).isFinishing()) {
      return;
    }
    UpdateInfo updateInfo = agent.getInfo();
    if (updateInfo.isIgnorable) {
      UpdateDialog dialog = new UpdateDialog(context, updateInfo, agent);
      dialog.show();
    } else {
      // The channel is read from the application, not from the passed context.
      if (TextUtils.equals(ComnUtil.getChannel(MApp.getApplication()),"googleplay")){
        ComnUtil.gotoGooglePlay(context);
      }else {
        agent.update();
      }
    }
  }




}
