/* Stand-in for the outside kit's OnDateSelectListener: the value picked in a DateSelector, as text. */
package com.android.date;

public interface OnDateSelectListener {
    void onDateSelected(String date);
}
