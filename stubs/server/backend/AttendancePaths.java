/* Stand-in backend, attendance (考勤). The shift rule is the first record of the seeded "attendanceRules"
 * {provisionOnWorkTime, provisionOffWorkTime "HH:mm:ss", allowMinute}; every punch is a record of "punches"
 * {punchNo, userNo, date yyyy-MM-dd, part "1" on / "2" off, time HH:mm:ss, addr, imei}. "Now" is the request's
 * nowDatetime, else the clock. A day's on punch is its first part-1 punch, its off punch its last part-2 punch.
 * To the minute, as the app shows them: late = on after the on time + allowMinute, early = off before the off
 * time; a punch from another phone = its imei is not the bound one (the imei of the user's first punch). */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AttendancePaths {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final DateTimeFormatter NOW = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(Server s) {
        s.on("/app/workbench/showAttendance", c -> {
            Map<String, Object> rule = rule(c.store());
            Map<String, Object> out = Store.pick(rule, "provisionOnWorkTime", "provisionOffWorkTime", "allowMinute");
            out.putAll(Store.pick(c.user(), "headUrl", "name"));
            out.put("department", c.store().lookup("offices", "officeId", Store.str(c.user(), "officeId"), "officeName"));
            String today = LocalDate.now().toString();
            Map<String, Object> on = punch(c, today, "1"), off = punch(c, today, "2");
            out.put("onWorkDatetime", Store.str(on, "time"));
            out.put("onAddr", Store.str(on, "addr"));
            out.put("offWorkDatetime", Store.str(off, "time"));
            out.put("offAddr", Store.str(off, "addr"));
            out.put("bindPhone", bindPhone(c));
            return out;
        });
        s.on("/app/workbench/clickAttendance", c -> {
            String part = c.get("attendancePart");
            if (!part.equals("1") && !part.equals("2")) throw c.fail("打卡班次有误");
            LocalDateTime now = c.get("nowDatetime").isEmpty() ? LocalDateTime.now() : LocalDateTime.parse(c.get("nowDatetime"), NOW);
            Map<String, Object> p = new HashMap<>();
            p.put("punchNo", c.store().next("K"));
            p.put("userNo", c.userNo());
            p.put("date", now.toLocalDate().toString());
            p.put("part", part);
            p.put("time", now.toLocalTime().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_LOCAL_TIME));
            p.put("addr", c.get("addr"));
            p.put("imei", c.get("imei"));
            c.store().table("punches").add(p);
            c.msg("打卡成功");
            return null;
        });
        s.on("/app/workbench/getAttendance", c -> {
            LocalDate date = LocalDate.parse(c.get("attendanceDate"), DAY);
            Map<String, Object> rule = rule(c.store());
            String bind = bindPhone(c);
            List<Object> lateDays = new ArrayList<>(), earlyDays = new ArrayList<>(), badPhoneDays = new ArrayList<>();
            YearMonth month = YearMonth.from(date);
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                String day = month.atDay(d).toString();
                Map<String, Object> dayNo = Map.of("day", String.valueOf(d));
                if (late(punch(c, day, "1"), rule)) lateDays.add(dayNo);
                if (early(punch(c, day, "2"), rule)) earlyDays.add(dayNo);
                if (punches(c, day).stream().anyMatch(p -> otherPhone(p, bind))) badPhoneDays.add(dayNo);
            }
            Map<String, Object> out = new HashMap<>();
            out.put("attendanceDate", month.toString());
            out.put("lateTimes", lateDays.size());
            out.put("lateDays", lateDays);
            out.put("earlyTimes", earlyDays.size());
            out.put("earlyDays", earlyDays);
            out.put("badPhoneTimes", badPhoneDays.size());
            out.put("badPhoneDays", badPhoneDays);
            String day = date.toString();
            out.put("todayClockTimes", punches(c, day).size());
            Map<String, Object> on = punch(c, day, "1"), off = punch(c, day, "2");
            out.put("onWork", Map.of("onWorkDatetime", Store.str(on, "time"), "onAddr", Store.str(on, "addr"),
                    "onStatusList", statuses(on, late(on, rule) ? "迟到" : "正常", bind)));
            out.put("offWork", Map.of("offWorkDatetime", Store.str(off, "time"), "offAddr", Store.str(off, "addr"),
                    "offStatusList", statuses(off, early(off, rule) ? "早退" : "正常", bind)));
            return out;
        });
    }

    static Map<String, Object> rule(Store store) {
        return store.table("attendanceRules").get(0);
    }

    /** Arrived after the rule's on time plus allowMinute (to the minute); false without a punch. */
    static boolean late(Map<String, Object> on, Map<String, Object> rule) {
        if (on == null) return false;
        LocalTime latest = LocalTime.parse(Store.str(rule, "provisionOnWorkTime"))
                .plusMinutes(Long.parseLong(Store.str(rule, "allowMinute")));
        return minute(Store.str(on, "time")).isAfter(latest);
    }

    /** Left before the rule's off time (to the minute); false without a punch. */
    static boolean early(Map<String, Object> off, Map<String, Object> rule) {
        return off != null && minute(Store.str(off, "time")).isBefore(LocalTime.parse(Store.str(rule, "provisionOffWorkTime")));
    }

    static boolean otherPhone(Map<String, Object> punch, String bindPhone) {
        return !Store.str(punch, "imei").equals(bindPhone);
    }

    private static LocalTime minute(String time) {
        return LocalTime.parse(time).truncatedTo(ChronoUnit.MINUTES);
    }

    /** The status chips of a punch: none without one, else its rule status and 非本机打卡 when so. */
    private static List<String> statuses(Map<String, Object> punch, String status, String bind) {
        List<String> out = new ArrayList<>();
        if (punch == null) return out;
        out.add(status);
        if (otherPhone(punch, bind)) out.add("非本机打卡");
        return out;
    }

    private static List<Map<String, Object>> punches(Call c, String date) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : c.store().table("punches")) {
            if (Store.str(p, "userNo").equals(c.userNo()) && Store.str(p, "date").equals(date)) out.add(p);
        }
        return out;
    }

    /** The day's on punch (its first of part 1) or off punch (its last of part 2), or null. */
    private static Map<String, Object> punch(Call c, String date, String part) {
        Map<String, Object> found = null;
        for (Map<String, Object> p : punches(c, date)) {
            if (!Store.str(p, "part").equals(part)) continue;
            boolean better = found == null || (part.equals("1")
                    ? Store.str(p, "time").compareTo(Store.str(found, "time")) < 0
                    : Store.str(p, "time").compareTo(Store.str(found, "time")) >= 0);
            if (better) found = p;
        }
        return found;
    }

    /** The imei of the user's first punch; "" before any. */
    private static String bindPhone(Call c) {
        Map<String, Object> first = c.store().find("punches", "userNo", c.userNo());
        return Store.str(first, "imei");
    }
}
