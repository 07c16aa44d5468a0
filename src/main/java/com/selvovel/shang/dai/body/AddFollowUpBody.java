package com.selvovel.shang.dai.body;

/** 新增跟进 request (sent as JSON "addFollowUp"): the same fields as a follow-up's detail. */
public class AddFollowUpBody extends FollowDetailBody {
}
