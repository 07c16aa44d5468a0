package com.selvovel.shang.dai.body;

/** One entry of the reimbursement menu: the same shape as a leave menu entry. */
public class ReimbursementBody extends LeaveBody {
}
