/*
 * Returns the chosen items of a multi-select bottom dialog, plus their ids and names as strings.
 */
package com.selvovel.shang.dai.listener;

import com.selvovel.shang.dai.body.DialogMultiItemBody;

import java.util.List;

public interface OnDialogBottomMultiItemClickListener {
    
    public void onDialogBottomMultiItemClick(List<DialogMultiItemBody> items, String ids, String names);

}
