/*
 * Shows a non-cancelable horizontal progress dialog while a download runs: onStart creates it,
 * onProgress moves its bar, and onFinish dismisses it and clears the field.
 */
package com.ralrilor.app.noxmemory.common.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.ralrilor.app.noxmemory.R;

import ezy.boost.update.OnDownloadListener;

public class DialogDownloadListener implements OnDownloadListener {
  private ProgressDialog progressDialog;
  private Context context;

  public DialogDownloadListener(Context context) {
    this.context = context;
  }

  @Override
  public void onStart() {
    // Without a live Activity no dialog is created, so the field stays null and the later
    // callbacks do nothing.
    if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
      return;
    }

    progressDialog = new ProgressDialog(context);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_progress_horizontal));
    progressDialog.setMessage("下载中...");
    progressDialog.setIndeterminate(false);
    progressDialog.setCancelable(false);
    progressDialog.show();
  }

  @Override
  public void onProgress(int progress) {
    if (progressDialog != null) {
      // The value is applied as given against the dialog's default maximum of 100.
      progressDialog.setProgress(progress);
    }
  }

  @Override
  public void onFinish() {
    if (progressDialog != null) {
      progressDialog.dismiss();
      // Clearing the field turns any progress callback that arrives later into a no-op.
      progressDialog = null;
    }
  }
}
