/* Stand-in backend, the "mine" tab: change password, address book, company rules, rankings and targets.
 * Table "rules" {ruleNo, title, content (HTML), pushBy, pushDate "yyyy-MM-dd HH:mm"}: standardList, newest first.
 * Table "targets", one record per staff member (a userNo), project and month: {staffNo, projectNo, month "yyyy-MM",
 * targetTask, actualCompletion, unit "1" 元 / "2" ㎡}. Every figure is a sum of these (unit: the first one's):
 * rankingList ranks the (staff, project) pairs of 招商 projects (type "1") and of 销售 projects (type "3") by
 * achievementRate (percent); rankingListRach/projectRach a project ("" = all projects); personalGals the caller's
 * month; dpartmentOjectives the month of the caller's office (leaders only). completionRate is a fraction (0.85). */
package backend;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

final class MinePaths {
    static void register(Server s) {
        s.on("/app/my/desk/changePassword", c -> {
            Map<String, Object> u = c.user();
            String pwd = c.get("newPassword");
            if (!Store.str(u, "password").equals(c.get("originalPassword"))) throw c.fail("原密码错误");
            if (!pwd.equals(c.get("confirmPassword"))) throw c.fail("两次输入的新密码不一致");
            if (!pwd.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,20}")) throw c.fail("密码须为8-20位数字与字母的组合");
            u.put("password", pwd);
            c.store().sessions.values().removeIf(c.userNo()::equals);
            c.msg("密码修改成功，请重新登录");
            return null;
        });
        s.on("/app/my/desk/mailList", c -> {
            String q = c.get("condition").trim();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : c.store().table("users")) {
                Map<String, Object> row = Store.pick(u, "headUrl", "name", "phone");
                row.put("position", position(c.store(), u));
                if (q.isEmpty() || (row.get("name") + " " + row.get("position") + " " + row.get("phone")).contains(q)) out.add(row);
            }
            return out;
        });
        s.on("/app/my/desk/standardList", c -> {
            List<Map<String, Object>> rules = new ArrayList<>(c.store().table("rules"));
            rules.sort(Comparator.comparing((Map<String, Object> r) -> Store.str(r, "pushDate")).reversed());
            return rules.stream().map(r -> Store.pick(r, "title", "content", "pushBy", "pushDate")).toList();
        });
        s.on("/app/my/desk/rankingList", c -> Map.of("attractInvestment", ranking(c.store(), "1"), "sale", ranking(c.store(), "3")));
        Server.Handler project = c -> sum(c.store(), t -> c.get("projectNo").isEmpty() || Store.str(t, "projectNo").equals(c.get("projectNo")));
        s.on("/app/my/desk/rankingListRach", project);
        s.on("/app/my/desk/projectRach", project);
        s.on("/app/my/desk/personalGals", c -> {
            String month = month(c);
            return sum(c.store(), t -> Store.str(t, "month").equals(month) && Store.str(t, "staffNo").equals(c.userNo()));
        });
        s.on("/app/my/desk/dpartmentOjectives", c -> {
            if (!"true".equals(Store.str(c.user(), "isLeader"))) throw c.fail("仅部门负责人可查看部门目标");
            String month = month(c), office = Store.str(c.user(), "officeId");
            return sum(c.store(), t -> Store.str(t, "month").equals(month)
                    && c.store().lookup("users", "userNo", Store.str(t, "staffNo"), "officeId").equals(office));
        });
    }

    private static String month(Call c) {
        try {
            return c.get("date").isEmpty() ? YearMonth.now().toString() : YearMonth.parse(c.get("date")).toString();
        } catch (RuntimeException e) {
            throw c.fail("请选择月份");
        }
    }

    private static String position(Store st, Map<String, Object> user) {
        return st.lookup("positions", "positionId", Store.str(user, "positionId"), "positionName");
    }

    private static String f(double v, int decimals) {
        return String.format(Locale.ROOT, "%." + decimals + "f", v);
    }

    private static double num(Map<String, Object> t, String key) {
        return Double.parseDouble(Store.str(t, key));
    }

    /** TargetBody: the targets that pass, summed; unit that of the first one ("1" when none). */
    private static Map<String, Object> sum(Store st, Predicate<Map<String, Object>> which) {
        double target = 0, actual = 0;
        String unit = "";
        for (Map<String, Object> t : st.table("targets")) {
            if (!which.test(t)) continue;
            target += num(t, "targetTask");
            actual += num(t, "actualCompletion");
            if (unit.isEmpty()) unit = Store.str(t, "unit");
        }
        return Map.of("targetTask", f(target, 2), "actualCompletion", f(actual, 2),
                "completionRate", f(target == 0 ? 0 : actual / target, 4), "unit", unit.isEmpty() ? "1" : unit);
    }

    /** The (staff, project) pairs of the projects of one type, over all months, best achievementRate first. */
    private static List<Map<String, Object>> ranking(Store st, String type) {
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (Map<String, Object> t : st.table("targets")) {
            if (!st.lookup("projects", "projectNo", Store.str(t, "projectNo"), "type").equals(type)) continue;
            double[] s = sums.computeIfAbsent(Store.str(t, "staffNo") + "/" + Store.str(t, "projectNo"), k -> new double[2]);
            s[0] += num(t, "targetTask");
            s[1] += num(t, "actualCompletion");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        sums.forEach((key, s) -> {
            String[] k = key.split("/");
            Map<String, Object> u = st.find("users", "userNo", k[0]);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("headUrl", Store.str(u, "headUrl"));
            row.put("projectName", st.lookup("projects", "projectNo", k[1], "projectName"));
            row.put("achievementRate", f(s[0] == 0 ? 0 : s[1] * 100 / s[0], 2));
            row.put("staffName", Store.str(u, "name"));
            row.put("position", position(st, u));
            out.add(row);
        });
        out.sort(Comparator.comparingDouble((Map<String, Object> r) -> Double.parseDouble((String) r.get("achievementRate"))).reversed());
        return out;
    }
}
