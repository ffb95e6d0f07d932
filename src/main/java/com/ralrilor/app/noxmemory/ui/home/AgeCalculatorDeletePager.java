/*
 * Confirmation sheet for deleting one age calculator. initValue reads the position, name and id
 * from the arguments built in AgeCalculatorActivity.showDeleteDialog, and the prompt shows the
 * name. OK posts those values as an AgeCalculatorEventBusBean and then dismisses; Cancel only
 * dismisses. The pager changes neither the list nor the database, since the activity's subscriber
 * does both.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.AgeCalculatorEventBusBean;
import com.ralrilor.app.noxmemory.ui.base.BasePromptPager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;

import org.greenrobot.eventbus.EventBus;

public class AgeCalculatorDeletePager extends BasePromptPager {
    /**
     * These argument keys are shared with AgeCalculatorActivity.showDeleteDialog, so both sides
     * must use the same constants.
     */
    public final static String DELETE_POSITION = "delete_position";
    public final static String AGE_NAME = "ageName";
    public final static String AGE_ID = "ageId";

    public String ageName;
    public int deletePosition;
    public String ageId;

    public AgeCalculatorDeletePager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle args) {
        super(context, host, args);
    }

    @Override
    public String getCancelText(Context context) {
        return getString(R.string.cancel);
    }

    @Override
    public String getDeletePromptText(Context context) {
        // ageName is substituted into the are_you_sure_to_delete format string.
        return String.format(getString(R.string.are_you_sure_to_delete), ageName);
    }

    @Override
    public String getOkText(Context context) {
        return getString(R.string.ok);
    }

    @Override
    public void initValue(Bundle args) {
        this.ageName = args.getString(AGE_NAME);
        this.ageId = args.getString(AGE_ID);
        // getInt returns 0 when the key is absent, which would point at the first row.
        this.deletePosition = args.getInt(DELETE_POSITION);
    }

    @Override
    public boolean showWarning() {
        return false;
    }

    @Override
    public void onCancel(Context context) {
        mHost.dismiss();
    }

    @Override
    public void onOk(Context context) {
        AgeCalculatorEventBusBean ageCalculatorEventBusBean = new AgeCalculatorEventBusBean();
        ageCalculatorEventBusBean.setPosition(deletePosition);
        ageCalculatorEventBusBean.setAgeId(ageId);
        // The event goes to the default bus, where AgeCalculatorActivity's subscriber removes the
        // row at deletePosition and deletes the stored record by ageId.
        EventBus.getDefault().post(ageCalculatorEventBusBean);
        mHost.dismiss();
    }
}
