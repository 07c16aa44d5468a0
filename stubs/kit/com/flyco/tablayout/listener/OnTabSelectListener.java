/* Stand-in for Flyco's OnTabSelectListener: a tap on a CommonTabLayout tab. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
