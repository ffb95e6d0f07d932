/*
 * Hosts pagers in a bottom sheet, with one SwitchView holding their root views. show() stores the
 * pager class name and optional params in the arguments and adds the sheet over
 * android.R.id.content; onViewCreated then builds the pager by reflection with this sheet as host
 * and displays it. Pagers are recovered from SwitchView children through the root view tag set by
 * BasePager, which sendMsg and onBackPressed rely on, and activity results go to one optional
 * listener.
 */
package com.ralrilor.app.noxmemory.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.SwitchView;

public class BaseSwitchBottomSheetFragment extends BaseFullBottomSheetFragment {
    @BindView(R.id.sv_switch)
    public SwitchView sv_switch;

    @Override
    public int getLayoutId() {
        return R.layout.base_switch_bs;
    }

    public static void show(FragmentManager fragmentManager, @NonNull Class<? extends
            BasePager> showPager, Bundle params) {
        BaseSwitchBottomSheetFragment baseSwitchBottomSheetFragment = new BaseSwitchBottomSheetFragment();
        Bundle args = new Bundle();
        // getName gives the binary name Class.forName expects, which also works for nested
        // classes; the transaction tag uses the canonical name instead.
        args.putString("pager_class", showPager.getName());
        if (params != null) {
            args.putBundle("pager_params", params);
        }
        baseSwitchBottomSheetFragment.setArguments(args);
        // Allowing state loss lets this run after the activity has saved its state, at the cost
        // that the sheet may not be restored.
        fragmentManager.beginTransaction().add(android.R.id.content, baseSwitchBottomSheetFragment,
                showPager.getCanonicalName()).commitAllowingStateLoss();
    }

    @Override
    @Nullable
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A zero nextAnim means the transaction set no animation, so the sheet slides up on enter
        // and down on exit.
        if (nextAnim == 0) {
            return AnimationUtils.loadAnimation(getContext(), enter ? R.anim.anim_enter_bottom_to_top : R.anim.anim_exit_top_to_bottom);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            try {
                // getConstructor needs a public constructor with exactly (Context,
                // BaseSwitchBottomSheetFragment, Bundle) when params exist, else (Context,
                // BaseSwitchBottomSheetFragment); constructors are not inherited, so each pager
                // class must declare it. Any failure, including an exception from the pager's
                // constructor, prints the trace and dismisses the sheet.
                Class<?> pagerClass = Class.forName(arguments.getString("pager_class"));
                Bundle pagerParams = arguments.getBundle("pager_params");
                BasePager newInstance;
                if (pagerParams != null) {
                    newInstance = ((BasePager) pagerClass.getConstructor(Context.class, BaseSwitchBottomSheetFragment.class, Bundle.class)
                            .newInstance(getContext(), this, pagerParams));
                } else {
                    newInstance = ((BasePager) pagerClass.getConstructor(Context.class,
                            BaseSwitchBottomSheetFragment.class).newInstance(getContext(), this));
                }
                attachPager(newInstance);
            } catch (Exception e) {
                e.printStackTrace();
                dismiss();
            }
        }

    }

    /**
     * added only
     */
    public void addPager(BasePager pager) {
        try {
            // Errors from the keyboard check are ignored so the pager is still added.
            if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                KeyboardUtils.hideSoftInput(this.getView());
            }
        } catch (Exception e) {

        }
        sv_switch.addView(pager.rootView);
    }

    /**
     * added and switch to view
     */
    public void attachPager(BasePager pager) {
        try {
            if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                KeyboardUtils.hideSoftInput(this.getView());
            }
        } catch (Exception e) {

        }
        sv_switch.addView(pager.rootView);
        // Switches to the new child by looking up its index, which addView placed last.
        sv_switch.setDisplayedChild(sv_switch.indexOfChild(pager.rootView));
    }

    public void sendMsg(int index, Message message) {
        // An out-of-range index gives null and untagged children are skipped, so the message is
        // dropped without notice.
        View childAt = sv_switch.getChildAt(index);
        if (childAt != null) {
            Object tag = childAt.getTag();
            if (tag != null && (tag instanceof BasePager)) {
                ((BasePager) tag).handleMsg(message);
            }
        }
    }

    public void gotoPaper(Class classzz) {
    }

    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) ;
    }

    /**
     * Holds a single listener; setting another replaces it.
     */
    public ActivityResultListener activityResultListener;

    public void setActivityResultListener(ActivityResultListener activityResultListener) {
        this.activityResultListener = activityResultListener;
    }

    public ActivityResultListener getActivityResultListener() {
        return this.activityResultListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The displayed pager may consume back first; otherwise, when sv_switch.canShowPrevious()
        // is true, true is returned and the sheet stays, and only then is it dismissed and super's
        // result returned.
        int displayedChild = sv_switch.getDisplayedChild();
        View displayChild = sv_switch.getChildAt(displayedChild);
        if (displayChild != null) {
            Object tag = displayChild.getTag();
            if (tag != null && tag instanceof BasePager) {
                if (((BasePager) tag).onBackPressed()) return true;
            }
        }
        if (sv_switch.canShowPrevious()) {
            return true;
        } else {
            this.dismiss();
            return super.onBackPressed();
        }
    }

    public SwitchView getSwitchView() {
        return sv_switch;
    }
}
