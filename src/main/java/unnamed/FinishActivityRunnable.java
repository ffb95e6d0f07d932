/*
 * Holds one Activity and finishes it when run; the isFinishing check makes a late or repeated run
 * do nothing.
 */
package unnamed;

import android.app.Activity;

/**
 * Finishes the given activity when run (posted with a delay by the note editor), unless it is
 * already finishing.
 */
public class FinishActivityRunnable implements Runnable {
    private final Activity activity;

    public FinishActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
