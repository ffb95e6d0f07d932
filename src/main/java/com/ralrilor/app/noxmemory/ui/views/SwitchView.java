/*
 * A ViewAnimator that treats its children as a stack of pages. Moving to a higher index uses the
 * right-to-left animations, moving to a lower index uses the left-to-right ones, and after such a
 * move every child above the shown one is removed. Index changes made through setDisplayedChild,
 * showNext, showPrevious or canShowPrevious report the new index to the position listener, while
 * setDisplayedChildNOAnim changes the page without that report or trimming. Touch events are
 * copied to every registered dispatch listener before normal dispatch.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewAnimator;

import com.ralrilor.app.noxmemory.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchView extends ViewAnimator {

    /**
     * Loaded once per instance by initAnimations; setAnimaiton picks the right-to-left pair for
     * forward moves and the left-to-right pair for backward moves.
     */
    public Animation enterRightToLeftAnim, exitRightToLeftAnim;
    public Animation enterLeftToRightAnim, exitLeftToRightAnim;
    public IPosChangedListener listener;
    public List<IDispatchEventListener> dispatchEventListeners = new ArrayList<>();

    public SwitchView(Context context) {
        super(context);
        initAnimations(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    private void setAnimaiton(boolean isNextPage) {
        if (isNextPage) {
            setInAnimation(enterRightToLeftAnim);
            setOutAnimation(exitRightToLeftAnim);
        } else {
            setInAnimation(enterLeftToRightAnim);
            setOutAnimation(exitLeftToRightAnim);
        }
    }

    public final void initAnimations(Context context) {
        enterRightToLeftAnim = AnimationUtils.loadAnimation(context, R.anim.anim_enter_right_to_left);
        exitRightToLeftAnim = AnimationUtils.loadAnimation(context, R.anim.anim_exit_right_to_left);
        enterLeftToRightAnim = AnimationUtils.loadAnimation(context, R.anim.anim_enter_left_to_right);
        exitLeftToRightAnim = AnimationUtils.loadAnimation(context, R.anim.anim_exit_left_to_right);
    }

    public void addDispatchEventListener(IDispatchEventListener dispatchEventListener) {
        dispatchEventListeners.add(dispatchEventListener);
    }

    /**
     * Goes back one page and returns true only when there are at least two children and the
     * current index is above 0; otherwise it leaves the view as is and returns false.
     */
    public boolean canShowPrevious() {
        if (getChildCount() > 1 && getDisplayedChild() > 0) {
            showPrevious();
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners only observe the event and return nothing, so the result is still decided by
        // the normal ViewAnimator dispatch.
        for (IDispatchEventListener dispatchEventListener : dispatchEventListeners) {
            dispatchEventListener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void removeDispatchEventListener(IDispatchEventListener dispatchEventListener) {
        dispatchEventListeners.remove(dispatchEventListener);
    }

    @Override
    public void setDisplayedChild(final int whichChild) {
        if (getDisplayedChild() == whichChild) {
            return;
        }
        // Direction is judged against the index shown before the switch, e.g. going from 1 to 3
        // uses the right-to-left pair.
        setAnimaiton(getDisplayedChild() < whichChild);
        Runnable removeAllViewRunnable = new Runnable() {
            @Override
            public void run() {
                // Trims so that the shown child is the last one: with four children and a switch
                // from 3 to 1, indices 3 and 2 are removed, leaving two, while a forward switch to
                // the last child removes nothing.
                while (getChildCount() - 1 > whichChild) {
                    removeViewAt(getChildCount() - 1);
                }
            }

        };
        super.setDisplayedChild(whichChild);
        // The listener receives the requested index.
        if (listener != null) {
            listener.showPos(whichChild);
        }
        // Remove the views after the shown one later, not during the switch
        this.post(removeAllViewRunnable);
    }

    public void setDisplayedChildNOAnim(final int whichChild) {
        if (getDisplayedChild() == whichChild) {
            return;
        }
        // Uses whatever in and out animations were last set, and skips both the listener call and
        // the trimming of later children.
        super.setDisplayedChild(whichChild);
    }

    public void setIPosChangedListener(IPosChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void showNext() {
        // Both step methods go through the overridden setDisplayedChild, so they pick the
        // direction, notify the listener and trim later pages.
        setDisplayedChild(getDisplayedChild() + 1);
    }

    @Override
    public void showPrevious() {
        setDisplayedChild(getDisplayedChild() - 1);
    }

    public interface IDispatchEventListener {
        void dispatchTouchEvent(MotionEvent ev);
    }

    public interface IPosChangedListener {
        void showPos(int pos);
    }

}
