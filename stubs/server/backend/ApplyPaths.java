/* Stand-in backend, applications and approvals (ApplyApi): offices and positions, the apply forms with their
 * approver chains, the commit*Apply calls, the four lists, the detail and commitApprove. Table "applications":
 * {procInsId, applyType (server code, endpoints.md §2), modelNo, applicantNo, staffNo, createDatetime,
 * applyStatus (0 待审批, 1 审批中, 2 已通过, 3 未通过), currentApprover (the userNo whose turn it is, "" once
 * decided), effectDate, approvalOpinion, approvalList, censorList, form (the type's own fields)}.
 * Chains: the leader of the staff's office, then the leader of TOP_OFFICE (short leaves: the first only);
 * the leaders of HR_OFFICE are copied on staff matters and statutory leaves. */
package backend;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class ApplyPaths {
    private static final String FLOW = "/app/workbench/flow/", TOP_OFFICE = "O5", HR_OFFICE = "O4";
    /** Server type code -> {name, the detail's info key}. */
    private static final Map<String, String[]> TYPES = new LinkedHashMap<>();
    private static final String EXPENSES = "ab9c8", VACATIONS = "fghjklimn", LEGAL = "jklmn", HR = "1234567";
    private static final String[] SALARY_TYPES = {"试用期结束调薪", "升/降职调薪", "年度调薪", "停薪留职", "其他"};
    private static final String[] FILE_TYPES = {"公告类", "规章制度类", "文件", "合同类", "投标类"};
    private static final String[] SIDES = {"上午", "下午"};
    /** Commit fields kept under the detail's name. */
    private static final Map<String, String> NAMES = Map.of("toOfficeNo", "toOffice", "toPositionNo", "toPosition",
            "fileUriList", "annexList");
    /** Path, server type ("" = from expensesType/vacationType), the form fields it sends. */
    private static final String[][] COMMITS = {
            {"commitFormalApply", "1", "formalDate positonUnderstand workSummary companyAdvise"},
            {"commitQuitApply", "2", "quitDate quitReason companyAdvise"},
            {"commitPostApply", "3", "toOffice toPosition toProject transferReason"},
            {"commitProjectApply", "4", "toOffice toPosition toProject transferReason"},
            {"commitPromoteApply", "5", "toOfficeNo toPositionNo salaryGrade salary promoteReason"},
            {"commitSalaryApply", "6", "preSalary posSalary changeSalaryType effectDate salaryReason"},
            {"commitRecordApply", "7", "recordType recordAmt recordReason picUriList"},
            {"commitExpensesApply", "", "payAmt payDate useDate backDate commPayType reason payeeBank payeeName"
                    + " payeeAccount picUriList fileUriList"},
            {"commitInvoiceApply", "d", "invoiceDate contractPartyName contractNo contractDate invoiceTitle openBank"
                    + " openAccount taxpayerNo phone companyAddr contractAmt contractPayAmt payDate payContent cumuInvoiceAmt"
                    + " cumuReceiptAmt cumuPayAmt currentInvoiceAmt currentReceiptAmt currentPayAmt projectNo projectName picUriList"},
            {"commitSealApply", "e", "useDate fileType sealFileName sealTypes useContent picUriList fileUriList"},
            {"commitVacationApply", "", "startDate endDate startDateSide endDateSide startTime endTime hour reason picUriList"}};

    static {
        for (String row : ("1 转正 formalInfo,2 离职 quitInfo,3 转岗 postInfo,4 转项目 projectInfo,5 晋升 promoteInfo,"
                + "6 调薪 salaryInfo,7 备案 recordInfo,8 员工佣金发放 expensesInfo,9 佣金支付 expensesInfo,a 付款 expensesInfo,"
                + "b 备用金支付 expensesInfo,c 退款 expensesInfo,d 发票 invoiceInfo,e 用印 sealInfo,f 因公外出 vacationInfo,"
                + "g 事假 vacationInfo,h 病假 vacationInfo,i 调休 vacationInfo,j 婚假 vacationInfo,k 陪产假 vacationInfo,"
                + "l 年假 vacationInfo,m 产假 vacationInfo,n 丧假 vacationInfo").split(",")) {
            String[] p = row.split(" ");
            TYPES.put(p[0], new String[]{p[1], p[2]});
        }
    }

    static void register(Server s) {
        s.on("/app/workbench/getOfficeList", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : c.store().table("offices")) out.add(Store.pick(o, "officeId", "officeName"));
            return out;
        });
        s.on("/app/workbench/getPositionByOffice", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : c.store().table("positions")) {
                if (Store.str(p, "officeId").equals(c.get("officeId"))) out.add(Store.pick(p, "positionId", "positionName"));
            }
            return out;
        });
        s.on(FLOW + "openApplyForm", c -> {
            String type = c.get("applyType");
            if (!TYPES.containsKey(type)) throw c.fail("申请类型不存在");
            boolean legal = LEGAL.contains(type);
            Map<String, Object> form = flow(c, type, !VACATIONS.contains(type) || legal, HR.contains(type) || legal);
            if (((List<?>) form.get("approvalList")).isEmpty()) c.msg("你已是最高审批人，提交后申请将直接通过");
            Map<String, Object> u = c.user();
            form.putAll(Store.pick(u, "officeId", "positionId", "preSalary"));
            form.put("procInsId", "");
            form.put("staffNo", c.userNo());
            form.put("staffName", Store.str(u, "name"));
            form.put("office", c.store().lookup("offices", "officeId", Store.str(u, "officeId"), "officeName"));
            form.put("position", c.store().lookup("positions", "positionId", Store.str(u, "positionId"), "positionName"));
            form.put("entryDate", day(Store.str(u, "entryDate")));
            return form;
        });
        s.on(FLOW + "getVacationFlow", c -> {
            String type = c.get("applyType");
            if (!VACATIONS.contains(type) || type.isEmpty()) throw c.fail("申请类型不存在");
            boolean legal = c.get("legalFlag").equals("1");
            return flow(c, type, legal || number(c.get("vacationDay"), 0) > 3, legal);
        });
        for (String[] commit : COMMITS) s.on(FLOW + commit[0], c -> commit(c, commit));
        s.on(FLOW + "applyApproveList", ApplyPaths::list);
        s.on(FLOW + "applyApproveDetail", c -> {
            Map<String, Object> a = application(c);
            String me = c.userNo();
            if (!me.equals(a.get("applicantNo")) && !me.equals(a.get("staffNo")) && !has(a, "approvalList", "approvalStaffNo", me)
                    && !has(a, "censorList", "censorStaffNo", me)) throw c.fail("无权查看该申请");
            @SuppressWarnings("unchecked")
            Map<String, Object> info = new LinkedHashMap<>((Map<String, Object>) a.get("form"));
            info.putAll(row(c.store(), a));
            info.putAll(Store.pick(a, "effectDate", "approvalOpinion", "approvalList", "censorList"));
            Map<String, Object> out = Store.pick(a, "applyStatus", "applyType");
            out.put(TYPES.get(Store.str(a, "applyType"))[1], info);
            return out;
        });
        s.on(FLOW + "commitApprove", c -> {
            Map<String, Object> a = application(c);
            if (!c.userNo().equals(a.get("currentApprover"))) throw c.fail("该申请当前不需要您审批");
            boolean agree = c.get("approveResult").equals("true");
            String opinion = c.get("approveMsg");
            if (!agree && opinion.isBlank()) throw c.fail("请输入审批意见");
            if (opinion.length() > 200) throw c.fail("审批意见最多200字");
            List<Map<String, Object>> steps = maps(a.get("approvalList"));
            Map<String, Object> step = first(steps, x -> Store.str(x, "approvalResult").equals("0"));
            step.put("approvalResult", agree ? "1" : "2");
            step.put("approvalDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            step.put("approvalOpinion", opinion);
            if (!c.get("effectDate").isEmpty()) a.put("effectDate", c.get("effectDate"));
            a.put("approvalOpinion", opinion);
            Map<String, Object> next = agree ? first(steps, x -> Store.str(x, "approvalResult").equals("0")) : null;
            if (next != null) {
                a.put("applyStatus", "1");
                a.put("currentApprover", Store.str(next, "approvalStaffNo"));
            } else {
                decide(c.store(), a, agree);
            }
            c.msg("审批成功");
            return null;
        });
    }

    /** openApplyForm / getVacationFlow: the model and the chain for the caller. */
    private static Map<String, Object> flow(Call c, String type, boolean full, boolean hr) {
        Store st = c.store();
        Map<String, Object> u = c.user();
        List<Map<String, Object>> steps = new ArrayList<>();
        Map<String, Object> dept = leader(st, Store.str(u, "officeId"), u), top = leader(st, TOP_OFFICE, u);
        if (dept != null) steps.add(step(dept, "部门负责人", steps.size()));
        if (top != null && top != dept && (full || steps.isEmpty())) steps.add(step(top, "总经理", steps.size()));
        List<Map<String, Object>> censors = new ArrayList<>();
        for (Map<String, Object> p : st.table("users")) {
            if (hr && isLeader(p, HR_OFFICE, u) && steps.stream().noneMatch(x -> x.get("approvalStaffNo").equals(p.get("userNo")))) {
                censors.add(new LinkedHashMap<>(Map.of("censorNo", p.get("userNo"), "censorName", p.get("name"),
                        "censorStaffNo", p.get("userNo"), "censorStaffName", p.get("name"), "isPreset", "1",
                        "headUri", Store.str(p, "headUrl"))));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("modelNo", "M" + type + (full ? "F" : "S") + (hr ? "H" : ""));
        out.put("approvalList", steps);
        out.put("censorList", censors);
        return out;
    }

    private static Map<String, Object> leader(Store st, String officeId, Map<String, Object> applicant) {
        return first(st.table("users"), p -> isLeader(p, officeId, applicant));
    }

    private static boolean isLeader(Map<String, Object> p, String officeId, Map<String, Object> applicant) {
        return Store.str(p, "officeId").equals(officeId) && Store.str(p, "isLeader").equals("true")
                && !p.get("userNo").equals(applicant.get("userNo"));
    }

    private static Map<String, Object> step(Map<String, Object> p, String name, int index) {
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("approvalSort", String.valueOf(index + 1));
        step.put("approvalNo", "S" + (index + 1));
        step.put("approvalName", name);
        step.put("approvalStaffNo", p.get("userNo"));
        step.put("approvalStaffName", p.get("name"));
        step.put("approvalType", "1");
        step.put("approvalResult", "0");
        step.put("approvalDate", "");
        step.put("approvalOpinion", "");
        step.put("finalFlag", "0");
        step.put("headUri", Store.str(p, "headUrl"));
        return step;
    }

    /** commit*Apply: stores the application with the approvers and copies the app sends back. */
    private static Object commit(Call c, String[] commit) {
        Store st = c.store();
        String type = commit[1];
        if (type.isEmpty()) {
            String codes = commit[0].contains("Expenses") ? EXPENSES : VACATIONS;
            int n = (int) number(c.get(commit[0].contains("Expenses") ? "expensesType" : "vacationType"), 0);
            type = n >= 1 && n <= codes.length() ? codes.substring(n - 1, n) : "";
        }
        if (type.isEmpty()) throw c.fail("申请类型不存在");
        if (st.find("users", "userNo", c.get("staffNo")) == null) throw c.fail("员工不存在");
        Map<String, Object> form = new LinkedHashMap<>();
        for (String key : commit[2].split(" ")) form.put(NAMES.getOrDefault(key, key), field(c, key));
        List<Map<String, Object>> steps = new ArrayList<>();
        for (Map<String, Object> x : maps(c.json("approvalList"))) {
            Map<String, Object> step = Store.pick(x, "approvalSort", "approvalNo", "approvalName", "approvalStaffNo",
                    "approvalStaffName", "approvalType", "finalFlag", "headUri");
            step.putAll(Map.of("approvalResult", "0", "approvalDate", "", "approvalOpinion", ""));
            steps.add(step);
        }
        List<Map<String, Object>> censors = new ArrayList<>();
        for (Map<String, Object> x : maps(c.json("censorList"))) {
            Map<String, Object> censor = Store.pick(x, "censorNo", "censorName", "censorStaffNo", "censorStaffName", "isPreset", "headUri");
            if (Store.str(censor, "isPreset").isEmpty()) censor.put("isPreset", "0");
            censors.add(censor);
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("procInsId", st.next(""));
        a.put("applyType", type);
        a.put("modelNo", c.get("modelNo"));
        a.put("applicantNo", c.userNo());
        a.put("staffNo", c.get("staffNo"));
        a.put("createDatetime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        a.put("applyStatus", "0");
        a.put("currentApprover", steps.isEmpty() ? "" : Store.str(steps.get(0), "approvalStaffNo"));
        a.put("effectDate", c.get("effectDate"));
        a.put("approvalOpinion", "");
        a.put("approvalList", steps);
        a.put("censorList", censors);
        a.put("form", form);
        st.table("applications").add(a);
        if (steps.isEmpty()) decide(st, a, true);
        c.msg("提交成功");
        return Map.of("procInsId", a.get("procInsId"));
    }

    /** A form field as the detail shows it: ids to names, codes the screen prints as they are to their text. */
    private static Object field(Call c, String key) {
        Store st = c.store();
        String v = c.get(key);
        return switch (key) {
            case "picUriList", "fileUriList", "sealTypes" -> strings(v);
            case "toOffice", "toOfficeNo" -> or(st.lookup("offices", "officeId", v, "officeName"), v);
            case "toPosition", "toPositionNo" -> or(st.lookup("positions", "positionId", v, "positionName"), v);
            case "toProject" -> or(st.lookup("projects", "projectNo", v, "projectName"), v);
            case "changeSalaryType" -> label(SALARY_TYPES, v);
            case "fileType" -> label(FILE_TYPES, v);
            case "startDateSide", "endDateSide" -> label(SIDES, v);
            default -> v;
        };
    }

    /** The end of the chain: passed or rejected, and the applicant gets the result among the messages. */
    private static void decide(Store st, Map<String, Object> a, boolean passed) {
        a.put("applyStatus", passed ? "2" : "3");
        a.put("currentApprover", "");
        String name = TYPES.get(Store.str(a, "applyType"))[0];
        MessagePaths.send(st, Store.str(a, "applicantNo"), "5", Store.str(a, "procInsId"), "审批结果",
                "<p>您的" + name + "申请（申请编号：" + a.get("procInsId") + "）" + (passed ? "已通过" : "未通过") + "</p>");
    }

    /** applyApproveList: queryKind a mine, b waiting for me, c copied to me, d handled by me; filters and pages. */
    private static Object list(Call c) {
        String me = c.userNo(), kind = c.get("queryKind"), status = c.get("applyStatus"), type = c.get("applyType");
        String from = c.get("launchStartDate"), to = c.get("launchEndDate"), cond = c.get("condition").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : c.store().table("applications")) {
            boolean mine = switch (kind) {
                case "a" -> me.equals(a.get("applicantNo"));
                case "b" -> me.equals(a.get("currentApprover"));
                case "c" -> has(a, "censorList", "censorStaffNo", me);
                case "d" -> maps(a.get("approvalList")).stream().anyMatch(x -> me.equals(x.get("approvalStaffNo"))
                        && !Store.str(x, "approvalResult").equals("0"));
                default -> false;
            };
            String st = Store.str(a, "applyStatus"), day = Store.str(a, "createDatetime").substring(0, 10);
            Map<String, Object> row = row(c.store(), a);
            if (!mine || !status.isEmpty() && !status.equals(st) && !(status.equals("1") && st.equals("0"))
                    || !type.isEmpty() && !type.equals(a.get("applyType"))
                    || !from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0
                    || !cond.isEmpty() && !(Store.str(row, "title") + " " + a.get("procInsId") + " "
                    + c.store().lookup("users", "userNo", Store.str(a, "applicantNo"), "name")).contains(cond)) continue;
            rows.add(row);
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> Store.str(r, "createDatetime"))
                .thenComparingLong(r -> Long.parseLong(Store.str(r, "procInsId"))).reversed());
        int limit = (int) number(c.get("limit"), 10), page = (int) number(c.get("page"), 1);
        int start = Math.max(page - 1, 0) * Math.max(limit, 1);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : rows.subList(Math.min(start, rows.size()), Math.min(start + limit, rows.size()))) {
            out.add(Store.pick(r, "title", "typeName", "procInsId", "applyType", "createDatetime", "applyStatus", "staffHead"));
        }
        return out;
    }

    /** The application's header as lists and details show it (the staff as now on record). */
    private static Map<String, Object> row(Store st, Map<String, Object> a) {
        Map<String, Object> u = st.find("users", "userNo", Store.str(a, "staffNo"));
        String name = TYPES.get(Store.str(a, "applyType"))[0];
        Map<String, Object> out = Store.pick(a, "procInsId", "applyType", "createDatetime", "applyStatus");
        out.put("title", name + "申请-" + Store.str(u, "name"));
        out.put("typeName", name);
        out.put("staffName", Store.str(u, "name"));
        out.put("staffHead", Store.str(u, "headUrl"));
        out.put("office", st.lookup("offices", "officeId", Store.str(u, "officeId"), "officeName"));
        out.put("position", st.lookup("positions", "positionId", Store.str(u, "positionId"), "positionName"));
        out.put("entryDate", day(Store.str(u, "entryDate")));
        return out;
    }

    private static Map<String, Object> application(Call c) {
        Map<String, Object> a = c.store().find("applications", "procInsId", c.get("procInsId"));
        if (a == null) throw c.fail("申请不存在");
        return a;
    }

    private static boolean has(Map<String, Object> a, String list, String key, String userNo) {
        return maps(a.get(list)).stream().anyMatch(x -> userNo.equals(x.get(key)));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    private static Map<String, Object> first(List<Map<String, Object>> list, Predicate<Map<String, Object>> p) {
        return list.stream().filter(p).findFirst().orElse(null);
    }

    /** JSON array text such as ["u1","u2"] or [1,3] as a list of strings. */
    private static List<String> strings(String json) {
        List<String> out = new ArrayList<>();
        try {
            if (Store.GSON.fromJson(json, Object.class) instanceof List<?> l) l.forEach(x -> out.add(String.valueOf(x)));
        } catch (RuntimeException ignored) {
            // not a JSON array: no entries
        }
        return out;
    }

    private static String label(String[] labels, String key) {
        int n = (int) number(key, 0);
        return n >= 1 && n <= labels.length ? labels[n - 1] : key;
    }

    private static String or(String v, String fallback) {
        return v.isEmpty() ? fallback : v;
    }

    private static double number(String v, double fallback) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Epoch ms (as the users table keeps entryDate) to yyyy-MM-dd, which the forms compare dates with. */
    private static String day(String v) {
        if (v.isEmpty() || v.contains("-")) return v;
        return Instant.ofEpochMilli(Long.parseLong(v)).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }
}
