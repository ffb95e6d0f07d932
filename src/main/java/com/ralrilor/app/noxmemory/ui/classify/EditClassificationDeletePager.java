/*
 * Bottom-sheet prompt that asks before one catalog is deleted, shown by
 * EditClassificationActivity.showDeleteDialog. initValue reads the name and id from the pager
 * Bundle, and the name is substituted into the prompt text. Confirming posts a
 * ClassificationEventBusBean carrying the id over EventBus and then dismisses the host; cancelling
 * only dismisses it.
 */
package com.ralrilor.app.noxmemory.ui.classify;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.ClassificationEventBusBean;
import com.ralrilor.app.noxmemory.ui.base.BasePromptPager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;

import org.greenrobot.eventbus.EventBus;

public class EditClassificationDeletePager extends BasePromptPager {

    public String catalogName;
    public String catalogId;

    /**
     * Bundle keys shared with showDeleteDialog; both sides must use the same strings or the values
     * read back are null.
     */
    public static final String CATALOG_NAME = "catalogName";
    public static final String CATALOG_ID = "catalogId";

    public EditClassificationDeletePager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle pagerArguments) {
        super(context, host, pagerArguments);
    }

    @Override
    public void initValue(Bundle pagerArg) {
        catalogName = pagerArg.getString(CATALOG_NAME);
        catalogId = pagerArg.getString(CATALOG_ID);
    }

    @Override
    public String getOkText(Context context) {
        return getString(R.string.del);
    }

    @Override
    public String getCancelText(Context context) {
        return getString(R.string.cancel);
    }

    @Override
    public String getDeletePromptText(Context context) {
        // catalogName fills the placeholder in the delete_a_classification format string.
        return String.format(getString(R.string.delete_a_classification), catalogName);
    }

    @Override
    public boolean showWarning() {
        return true;
    }

    @Override
    public String getWarningText(Context context) {
        return getString(R.string.delete_classification_prompt);
    }

    @Override
    public void onCancel(Context context) {
        mHost.dismiss();
    }

    /**
     * The deletion itself is done by the EventBus subscriber, not here; if no subscriber is
     * registered, the post changes nothing.
     */
    @Override
    public void onOk(Context context) {
        ClassificationEventBusBean eventBus = new ClassificationEventBusBean();
        eventBus.setCatalogId(catalogId);
        EventBus.getDefault().post(eventBus);
        mHost.dismiss();
    }
}
