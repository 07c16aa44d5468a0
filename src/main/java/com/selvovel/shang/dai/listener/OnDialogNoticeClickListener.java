/*
 * Passes the tapped NoticeBody from a notice dialog to the listener.
 */
package com.selvovel.shang.dai.listener;

import com.selvovel.shang.dai.body.NoticeBody;

public interface OnDialogNoticeClickListener {

    public void onDialogNoticeClick(NoticeBody noticeBody);

}
