/*
 * Base for sheets that cover the whole screen. A subclass names a layout, which is inflated and
 * bound to its fields. A back-press callback tied to the fragment's lifecycle sends the activity's
 * back presses to onBackPressed, which by default dismisses the sheet by removing the fragment.
 */
package com.ralrilor.app.noxmemory.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * A sheet laid over the whole activity content (added to android.R.id.content). It takes the back
 * presses of its activity while it is shown.
 */
public abstract class BaseFullBottomSheetFragment extends Fragment {

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with this fragment as lifecycle owner, so it acts only while the fragment is
        // at least started and is dropped when the fragment is destroyed; because it stays
        // enabled, it takes every back press then and ignores the boolean that onBackPressed
        // returns.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens here, so the subclass's bound fields are null until onCreateView has
        // run.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Closes the sheet by default; true means the back press was used.
     */
    public boolean onBackPressed() {
        dismiss();
        return true;
    }

    public void dismiss() {
        // Skips removal when the fragment is not added or is already being removed, so calling
        // dismiss twice removes it only once.
        if (isAdded() && !isRemoving()) {
            // commitAllowingStateLoss lets dismiss run after the activity has saved its state; the
            // removal may then be lost if that state is restored.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
