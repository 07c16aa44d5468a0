/*
 * Reports the LabelValueAdapter and the position of a tapped row.
 */
package com.selvovel.shang.dai.listener;

import com.selvovel.shang.dai.adpater.LabelValueAdapter;

public interface OnLabelValueItemClickListener {

    /**
     * 标签适配器条目点击事件接口
     */
    public void onLabelValueItemClick(LabelValueAdapter adapter, int position);

}
