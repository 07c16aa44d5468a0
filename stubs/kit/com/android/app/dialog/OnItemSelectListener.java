/* Stand-in for the outside kit's OnItemSelectListener: the item picked in an ItemSelector. */
package com.android.app.dialog;

public interface OnItemSelectListener {
    /** position is the index of text in the items given to the selector. */
    void onItemSelect(String text, int position);
}
