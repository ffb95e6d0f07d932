// Stand-in for com.bigkoo:alertview (not served): click callback of an AlertView button.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** position: the index of the clicked button among the others, or AlertView.CANCELPOSITION. */
    void onItemClick(Object o, int position);
}
