/*
 * A lifecycle shell around a VastPlayerController: onCreate builds the content view from the
 * entity, and pause, resume and destroy are forwarded to the controller.
 */
package com.talvirio.sdk.agreement.vast.ui;

import android.app.Activity;
import android.os.Bundle;

import com.talvirio.sdk.agreement.AgreementManager;
import com.talvirio.sdk.agreement.vast.VastEntity;
import com.talvirio.sdk.agreement.vast.VastPlayerController;

/**
 * Full-screen VAST player. It is given only the entity's createId and finds the entity in
 * AgreementManager; without one it closes at once.
 */
public class VastPlayerActivity extends Activity {
    public VastPlayerController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entity must already be stored by AgreementManager.show under the createId extra; if
        // the process was recreated, the in-memory map is empty and nothing is shown.
        VastEntity entity = AgreementManager.getInstance().getVastEntity(getIntent().getStringExtra("createId"));
        if (entity == null) {
            finish();
            return;
        }
        // A separate controller from the one show used to launch this activity.
        controller = new VastPlayerController();
        setContentView(controller.fillVast(this, entity));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // controller stays null when onCreate returned early; these checks cover that case.
        if (controller != null) {
            controller.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.release();
        }
    }
}
