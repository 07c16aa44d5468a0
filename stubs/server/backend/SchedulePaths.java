/* Stand-in backend, personal schedules (个人日程): table "schedules" {scheduleNo, userNo, title, content,
 * urgencyDegree 1/2/3, startDatetime, endDatetime "yyyy-MM-dd HH:mm:ss", completeFlag "0"/"1"}, each user's own.
 * A schedule shows on every day from its start date to its end date. A month's day mark: "1" no schedule,
 * "2" all done, "0" some pending. An empty scheduleDate means today (the clock). */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SchedulePaths {
    private static final String[] FIELDS = {"scheduleNo", "title", "content", "urgencyDegree", "startDatetime", "endDatetime", "completeFlag"};
    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** "yyyy-MM-dd HH:mm" as the app sends it, seconds optional. */
    private static final DateTimeFormatter IN = new DateTimeFormatterBuilder().appendPattern("yyyy-M-d H:mm")
            .optionalStart().appendPattern(":ss").optionalEnd().parseDefaulting(ChronoField.SECOND_OF_MINUTE, 0).toFormatter();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

    static void register(Server s) {
        s.on("/app/workbench/showCalendar", c -> {
            YearMonth month = c.get("yearMonth").isEmpty() ? YearMonth.now() : YearMonth.parse(c.get("yearMonth"));
            List<Object> days = new ArrayList<>();
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                days.add(Map.of("day", String.valueOf(d), "schedul", mark(ofDay(c, month.atDay(d)))));
            }
            return Map.of("yearMonth", month.toString(), "days", days);
        });
        s.on("/app/workbench/showScheduleList", c -> {
            LocalDate day = c.get("scheduleDate").isEmpty() ? LocalDate.now() : LocalDate.parse(c.get("scheduleDate"), DAY);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : ofDay(c, day)) out.add(Store.pick(r, FIELDS));
            return out;
        });
        s.on("/app/workbench/addSchedule", c -> {
            if (c.get("title").trim().isEmpty()) throw c.fail("请输入日程标题");
            if (!List.of("1", "2", "3").contains(c.get("urgencyDegree"))) throw c.fail("请选择紧急程度");
            LocalDateTime start, end;
            try {
                start = LocalDateTime.parse(c.get("startDateTime"), IN);
                end = LocalDateTime.parse(c.get("endDateTime"), IN);
            } catch (RuntimeException e) {
                throw c.fail("请选择开始和结束时间");
            }
            if (!start.isBefore(end)) throw c.fail("结束时间需大于开始时间");
            Map<String, Object> r;
            if (c.has("scheduleNo")) {
                r = own(c);
            } else {
                r = new HashMap<>(Map.of("scheduleNo", c.store().next("S"), "userNo", c.userNo(), "completeFlag", "0"));
                c.store().table("schedules").add(r);
            }
            r.put("title", c.get("title").trim());
            r.put("urgencyDegree", c.get("urgencyDegree"));
            r.put("startDatetime", start.format(OUT));
            r.put("endDatetime", end.format(OUT));
            r.put("content", c.get("content"));
            c.msg("保存成功");
            return Store.pick(r, FIELDS);
        });
        s.on("/app/workbench/getByScheduleNo", c -> Store.pick(own(c), FIELDS));
        s.on("/app/workbench/completeSchedule", c -> {
            own(c).put("completeFlag", "1");
            c.msg("日程已完成");
            return null;
        });
        s.on("/app/workbench/removeSchedule", c -> {
            c.store().table("schedules").remove(own(c));
            c.msg("删除成功");
            return null;
        });
    }

    /** The day's mark: "1" none, "2" all completed, "0" some pending. */
    static String mark(List<Map<String, Object>> schedules) {
        if (schedules.isEmpty()) return "1";
        return schedules.stream().allMatch(r -> Store.str(r, "completeFlag").equals("1")) ? "2" : "0";
    }

    /** The caller's schedules that cover the day, by start time. */
    private static List<Map<String, Object>> ofDay(Call c, LocalDate day) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : c.store().table("schedules")) {
            if (!Store.str(r, "userNo").equals(c.userNo())) continue;
            LocalDate from = LocalDateTime.parse(Store.str(r, "startDatetime"), OUT).toLocalDate();
            LocalDate to = LocalDateTime.parse(Store.str(r, "endDatetime"), OUT).toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(to)) out.add(r);
        }
        out.sort(Comparator.comparing(r -> Store.str(r, "startDatetime")));
        return out;
    }

    private static Map<String, Object> own(Call c) {
        Map<String, Object> r = c.store().find("schedules", "scheduleNo", c.get("scheduleNo"));
        if (r == null || !Store.str(r, "userNo").equals(c.userNo())) throw c.fail("日程不存在");
        return r;
    }
}
