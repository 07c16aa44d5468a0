/*
 * Checks a leave form and submits it. The constructor's type code picks the leave kind, and the
 * kind picks one of two input modes. Kind "1" takes exact start and end times from the views' text
 * and requires the end to be after the start. Every other kind reads a date and a half-day side
 * from a Map kept in each date view's tag, and the sides are turned into "1" or "2" before
 * sending.
 */
package com.selvovel.shang.dai.submit;

import com.android.utils.Null;
import com.selvovel.shang.dai.body.OpenApplyFormBody;
import com.selvovel.shang.dai.processor.XApplyPrc;
import com.selvovel.shang.dai.utils.DateFormat;

import java.util.Map;

public class SubmitApplyLeave extends BaseSubmitApply {

    // 关键字
    public static final String KEY_DATE = "date";
    /**
     * Keys of the Map that each date view holds as its tag in half-day mode; whatever fills those
     * tags must use the same keys.
     */
    public static final String KEY_SIDE = "side";

    /**
     * The form type code is set once in the constructor; it must not be null, because a switch on
     * a null String throws.
     */
    private String type;

    public SubmitApplyLeave(String type) {
        this.type = type;
    }

    @Override
    public void submit(XApplyPrc processor, OpenApplyFormBody dataBody, XApplyPrc.OperationViewHolder holder) {

        // 按半天选择时的开始日期和时段
        String startDate = null;
        String startSide = null;

        String endDate = null;
        String endSide = null;

        // 按具体时间选择时的开始和结束时间
        String startTimes = null;
        String endTimes = null;

        // 假期类型
        String leaveDayType = "";
        // Maps the form type code to the leave type sent to the server: "18" gives "2", "24" gives
        // "7" and "23" gives "8". An unlisted code leaves "", which takes the half-day branch
        // below.
        switch (type) {
            case "17":
                leaveDayType = "1";
                break;
            case "18":
                leaveDayType = "2";
                break;
            case "19":
                leaveDayType = "3";
                break;
            case "20":
                leaveDayType = "4";
                break;
            case "21":
                leaveDayType = "5";
                break;
            case "22":
                leaveDayType = "6";
                break;
            case "24":
                leaveDayType = "7";
                break;
            case "23":
                leaveDayType = "8";
                break;
            case "25":
                leaveDayType = "9";
                break;
        }


        if (!leaveDayType.equals("1")) {

            // The tag is cast to Map, and a null or empty map counts as no choice. The date and
            // side are then read without checking that either key is present.
            Map startMap = (Map) holder.getTv_leave_stat_date().getTag();
            if (startMap == null || startMap.size() == 0) {
                processor.getActivity().showToast("请选择开始时间");
                return;
            } else {
                startDate = (String) startMap.get(KEY_DATE);
                startSide = (String) startMap.get(KEY_SIDE);
            }

            // 结束时间，时间为空校验
            Map endMap = (Map) holder.getTv_leave_end_date().getTag();
            if (endMap == null || endMap.size() == 0) {
                processor.getActivity().showToast("请选择结束时间");
                return;
            } else {
                endDate = (String) endMap.get(KEY_DATE);
                endSide = (String) endMap.get(KEY_SIDE);
            }
        } else {

            // In exact-time mode the half-day dates and sides stay null and these text values are
            // sent instead; half-day mode does the reverse.
            startTimes = holder.getTv_leave_stat_date().getText().toString();
            if (startTimes.isEmpty()) {
                processor.getActivity().showToast("请选择开始时间");
                return;
            }

            // 结束时间，时间为空或则大于开始时间
            endTimes = holder.getTv_leave_end_date().getText().toString();
            if (endTimes.isEmpty()) {
                processor.getActivity().showToast("请选择结束时间");
                return;
            }

            long startTime = DateFormat.time(startTimes);
            long endTime = DateFormat.time(endTimes);
            long timeDifference = endTime - startTime;
            // An end equal to or before the start is rejected. The
            // half-day branch has no such check.
            if (timeDifference <= 0) {
                processor.getActivity().showToast("结束时间需大于开始时间");
                return;
            }
        }

        // 假期开始时间
        String startPast = dateValue(startSide); // "上午"|"下午"
        // 假期结束时间
        String endPast = dateValue(endSide); // "上午"|"下午"

        // 请假总时长
        String leaveTotal = holder.getEt_leave_hour().getText().toString().trim();

        // 请假理由
        String reason = holder.getEt_leave_reason().getText().toString().trim();


        // Reached in both modes. In exact-time mode both sides are null, so both half-day values
        // go as "". The total and the reason are sent as typed, even when empty.
        processor.getSubmitBtn().setEnabled(false);

        api.commitVacationApply(dataBody.getStaffNo(), dataBody.getModelNo(),

                leaveDayType, startDate, endDate, startPast, endPast, startTimes,
                endTimes, leaveTotal, reason,

                processor.getImageAdapter().getPicUriList(),

                dataBody.getApprovalList(), processor.getCopyPeopleAdapter().getCensorList(), processor.getActivity());

    }

    /**
     * 获取日期值,上午或则下午
     *
     * @param date 日期
     * @return
     */
    protected String dateValue(String date) {

        // Text that Null.isNull flags gives "". "上午" (morning) gives "1", "下午" (afternoon) gives
        // "2", and any other text is returned unchanged.
        if (Null.isNull(date)) {
            return "";
        }

        if (date.equals("上午")) {
            return "1";
        } else if (date.equals("下午")) {
            return "2";
        } else {
            return date;
        }

    }
}
