/*
 * Reports which row was tapped in a CopyPeopleAdapter, passing the adapter and the row position.
 */
package com.selvovel.shang.dai.listener;

import com.selvovel.shang.dai.adpater.CopyPeopleAdapter;

public interface OnCopyPeopleItemClickListener {

    /**
     * 抄送人条目点击事件接口
     */
    public void onCopyPeopleItemClick(CopyPeopleAdapter adapter, int position);

}
