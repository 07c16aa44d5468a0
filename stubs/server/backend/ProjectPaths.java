/* Stand-in backend, projects and house resources: the project lists and pickers (Administration, project/list,
 * getProjectByOffice), a project's detail and members (details, addStaff, delectStaff, updateProject), buildings and
 * rooms (getTung, getResources, closeCustomer, project/banner, project/detail, CRM/getHouse), partners
 * (checkPartner) and the people picker (getPeople).
 *
 * Tables (seed.json):
 *   partners {partnerNo, partnerName, partnerType "1" 开发商 / "2" 业主 / "3" 其它};
 *   projects {projectNo, projectName, partnerNo, type "1" 招商 / "2" 运营 / "3" 销售, headNo (its project head's
 *     userNo), members (userNos "U1,U2"), dispatched "true"/"false", planning, cooperationMode, cooperationArea,
 *     beginTime, endTime, and its rooms' rent terms freePeriod, increasingRate, incrementalMode, modeOfPledge, contractPeriod};
 *   buildings {tungNo, tung, projectNo};
 *   rooms {roomNo, projectNo, tungNo, floor, roomNumber, roomStatus "0" free / "1" rented or sold, type, area, rent,
 *     unitPrice, marketPrice, totalMarketPrice, sellingPrice, lowPriceUnit, contractUnit; seeded holders lessee, brand,
 *     custname, phone}; other areas flip roomStatus;
 *   roomPictures {roomNo, pictureUri}.
 * Rules: a user handles (isHandle) the projects they head or are a member of; leaders see every project, others
 * only those they handle; rooms of a project the user doesn't handle are not clickable ("2"). Administration's type:
 * "2" not yet dispatched, "1" dispatched, "" both. closeCustomer lists the rooms that a customer of the "customers"
 * table (CrmPaths) holds with a closed deal: status "3" 成交 or "9" 签约. */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class ProjectPaths {
    private static final String[] PARTNER_TYPES = {"", "开发商", "业主", "其它"};

    static void register(Server s) {
        s.on("/app/workbench/project/Administration", c -> {
            String type = c.get("type"), crm = c.get("crmType"), partnerNo = c.get("partnerNo");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : projects(c, c.get("condition"))) {
                if (!type.isEmpty() && Store.str(p, "dispatched").equals("true") != type.equals("1")) continue;
                if (!partnerNo.isEmpty() && !partnerNo.equals(p.get("partnerNo"))) continue;
                String pt = Store.str(p, "type");
                if ((crm.equals("3") || crm.equals("4")) && !pt.equals("2")) continue;
                out.add(body(c, p));
            }
            out.sort((a, b) -> Boolean.compare("false".equals(a.get("isHandle")), "false".equals(b.get("isHandle"))));
            return page(out, c.get("limit"), c.get("page"));
        });
        s.on("/app/workbench/project/list", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : projects(c, c.get("condition"))) if (handles(p, c.userNo())) out.add(body(c, p));
            return out;
        });
        s.on("/app/workbench/getProjectByOffice", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : projects(c, c.get("condition"))) {
                boolean mine = handles(p, c.userNo());
                if (c.get("isMyProject").equals("true") && !mine) continue;
                if (people(p).stream().anyMatch(u -> c.get("officeId").equals(c.store().lookup("users", "userNo", u, "officeId"))))
                    out.add(body(c, p));
            }
            return out;
        });
        s.on("/app/workbench/project/details", c -> {
            Map<String, Object> p = project(c);
            Map<String, Object> out = Store.pick(p, "projectNo", "projectName", "planning", "cooperationMode",
                    "cooperationArea", "beginTime", "endTime");
            Map<String, Object> partner = c.store().find("partners", "partnerNo", Store.str(p, "partnerNo"));
            out.put("partnerName", Store.str(partner, "partnerName"));
            out.put("partnerTypeName", PARTNER_TYPES[Integer.parseInt("0" + Store.str(partner, "partnerType")) % 4]);
            List<Object> members = new ArrayList<>();
            for (String no : members(p)) {
                Map<String, Object> u = c.store().find("users", "userNo", no);
                members.add(Map.of("memberNo", no, "memberName", Store.str(u, "name"), "memberHead", Store.str(u, "headUrl")));
            }
            out.put("projectMembers", members);
            return out;
        });
        s.on("/app/workbench/project/addStaff", c -> {
            Map<String, Object> p = project(c);
            List<String> members = members(p);
            for (String no : c.get("staffNos").split(",")) {
                if (no.isEmpty()) continue;
                if (c.store().find("users", "userNo", no) == null) throw c.fail("员工不存在");
                if (!members.contains(no)) members.add(no);
            }
            p.put("members", String.join(",", members));
            c.msg("添加成功");
            return null;
        });
        s.on("/app/workbench/project/delectStaff", c -> {
            Map<String, Object> p = project(c);
            List<String> members = members(p);
            if (!members.remove(c.get("staffNo"))) throw c.fail("该人员不是项目成员");
            p.put("members", String.join(",", members));
            c.msg("删除成功");
            return null;
        });
        s.on("/app/workbench/project/updateProject", c -> {
            project(c).put("dispatched", "true");
            c.msg("派遣成功");
            return null;
        });
        s.on("/app/workbench/project/getTung", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : c.store().table("buildings")) {
                if (c.get("projectNo").equals(b.get("projectNo")) && Store.str(b, "tung").contains(c.get("tung")))
                    out.add(Store.pick(b, "tungNo", "tung"));
            }
            return out;
        });
        s.on("/app/workbench/project/getResources", c -> resources(c, r -> c.get("roomStatus").isEmpty()
                || c.get("roomStatus").equals(r.get("roomStatus"))));
        s.on("/app/workbench/project/closeCustomer", c -> resources(c, r -> dealt(c.store(), Store.str(r, "roomNo"))));
        s.on("/app/workbench/project/banner", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> pic : c.store().table("roomPictures")) {
                if (c.get("roomNo").equals(pic.get("roomNo"))) out.add(Store.pick(pic, "pictureUri"));
            }
            return out;
        });
        s.on("/app/workbench/project/detail", c -> {
            Map<String, Object> r = c.store().find("rooms", "roomNo", c.get("roomNo"));
            if (r == null) throw c.fail("房源不存在");
            Map<String, Object> p = c.store().find("projects", "projectNo", Store.str(r, "projectNo"));
            Map<String, Object> out = Store.pick(r, "roomNo", "roomNumber", "floor", "area", "marketPrice",
                    "totalMarketPrice", "unitPrice", "roomStatus", "custname", "phone");
            out.putAll(Store.pick(p, "freePeriod", "increasingRate", "incrementalMode", "modeOfPledge", "contractPeriod"));
            out.put("totalMonthlyRent", Store.str(r, "rent"));
            out.put("propertyType", Store.str(r, "type"));
            out.put("tung", c.store().lookup("buildings", "tungNo", Store.str(r, "tungNo"), "tung"));
            out.put("rrojectLeader", c.store().lookup("users", "userNo", Store.str(p, "headNo"), "name"));
            Map<String, Object> lessee = Store.pick(r, "lessee", "brand");
            Map<String, Object> holder = holder(c.store(), c.get("roomNo"), "3459");
            if (holder != null) {
                lessee.put("lessee", Store.str(holder, "customerName"));
                lessee.put("brand", Store.str(holder, "brand"));
                out.put("custname", Store.str(holder, "customerName"));
                out.put("phone", Store.str(holder, "customerPhone"));
            }
            out.put("merchantInformation", lessee);
            return out;
        });
        s.on("/app/workbench/CRM/getHouse", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : c.store().table("rooms")) {
                Map<String, Object> p = c.store().find("projects", "projectNo", Store.str(r, "projectNo"));
                if (!c.get("projectNo").isEmpty() && !c.get("projectNo").equals(r.get("projectNo"))) continue;
                if (!c.get("status").isEmpty() && !c.get("status").equals(r.get("roomStatus"))) continue;
                Map<String, Object> row = new LinkedHashMap<>(r);
                row.putAll(Store.pick(p, "projectName", "freePeriod", "increasingRate"));
                row.put("partnerName", c.store().lookup("partners", "partnerNo", Store.str(p, "partnerNo"), "partnerName"));
                row.put("buildingName", c.store().lookup("buildings", "tungNo", Store.str(r, "tungNo"), "tung"));
                row.put("floorName", Store.str(r, "floor"));
                row.put("properType", Store.str(r, "type"));
                row.put("freeRentMonth", Store.str(p, "freePeriod"));
                row.put("rentIncreaseRete", Store.str(p, "increasingRate"));
                row.put("rentIncreaseWay", Store.str(p, "incrementalMode"));
                String text = row.get("projectName") + " " + row.get("partnerName") + " " + row.get("roomNumber");
                if (text.contains(c.get("search"))) out.add(row);
            }
            return out;
        });
        s.on("/app/workbench/project/checkPartner", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : c.store().table("partners")) {
                if (Store.str(p, "partnerName").contains(c.get("reqMessage"))) out.add(Store.pick(p, "partnerNo", "partnerName", "partnerType"));
            }
            return out;
        });
        s.on("/app/workbench/project/getPeople", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : c.store().table("users")) {
                if (c.get("type").equals("1") && !Store.str(u, "type").equals("2")) continue;
                Map<String, Object> row = Store.pick(u, "phone", "positionId", "staffType", "entryDate", "preSalary");
                row.put("staffNo", Store.str(u, "userNo"));
                row.put("staffName", Store.str(u, "name"));
                row.put("memberHead", Store.str(u, "headUrl"));
                row.put("departmentNo", Store.str(u, "officeId"));
                row.put("department", c.store().lookup("offices", "officeId", Store.str(u, "officeId"), "officeName"));
                row.put("position", c.store().lookup("positions", "positionId", Store.str(u, "positionId"), "positionName"));
                if ((row.get("staffName") + " " + row.get("position") + " " + row.get("department")).contains(c.get("condition"))) out.add(row);
            }
            return out;
        });
    }

    /** The projects the caller sees (a leader all, others those they handle) whose project or partner name has the text. */
    private static List<Map<String, Object>> projects(Call c, String text) {
        boolean leader = Store.str(c.user(), "isLeader").equals("true");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : c.store().table("projects")) {
            String partner = c.store().lookup("partners", "partnerNo", Store.str(p, "partnerNo"), "partnerName");
            if ((leader || handles(p, c.userNo())) && (Store.str(p, "projectName") + " " + partner).contains(text)) out.add(p);
        }
        return out;
    }

    private static Map<String, Object> body(Call c, Map<String, Object> p) {
        Map<String, Object> out = Store.pick(p, "projectNo", "projectName", "partnerNo", "type");
        out.put("partnerName", c.store().lookup("partners", "partnerNo", Store.str(p, "partnerNo"), "partnerName"));
        out.put("isHandle", String.valueOf(handles(p, c.userNo())));
        return out;
    }

    private static Map<String, Object> project(Call c) {
        Map<String, Object> p = c.store().find("projects", "projectNo", c.get("projectNo"));
        if (p == null) throw c.fail("项目不存在");
        return p;
    }

    private static List<String> members(Map<String, Object> p) {
        List<String> out = new ArrayList<>(Arrays.asList(Store.str(p, "members").split(",")));
        out.remove("");
        return out;
    }

    private static List<String> people(Map<String, Object> p) {
        List<String> out = members(p);
        out.add(Store.str(p, "headNo"));
        return out;
    }

    private static boolean handles(Map<String, Object> p, String userNo) {
        return people(p).contains(userNo);
    }

    /** HouseResRootBody: the building's counts and the chosen rooms of the page, by floor. */
    private static Map<String, Object> resources(Call c, Predicate<Map<String, Object>> chosen) {
        Map<String, Object> p = c.store().find("projects", "projectNo", c.get("projectNo"));
        String clickable = p != null && handles(p, c.userNo()) ? "1" : "2";
        int total = 0, rented = 0;
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, Object> r : c.store().table("rooms")) {
            if (!c.get("projectNo").equals(r.get("projectNo")) || !c.get("tungNo").isEmpty() && !c.get("tungNo").equals(r.get("tungNo"))) continue;
            total++;
            if (Store.str(r, "roomStatus").equals("1")) rented++;
            if (chosen.test(r)) rooms.add(r);
        }
        Map<String, List<Object>> floors = new LinkedHashMap<>();
        for (Map<String, Object> r : page(rooms, c.get("limit"), c.get("page"))) {
            Map<String, Object> cell = Store.pick(r, "roomNo", "roomNumber", "roomStatus", "type", "area", "rent");
            cell.put("clickable", clickable);
            cell.put("freeRentMonth", Store.str(p, "freePeriod"));
            cell.put("rentIncreaseRete", Store.str(p, "increasingRate"));
            floors.computeIfAbsent(Store.str(r, "floor"), f -> new ArrayList<>()).add(cell);
        }
        List<Object> list = new ArrayList<>();
        floors.forEach((floor, cells) -> list.add(Map.of("floor", floor, "roomList", cells)));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", total);
        out.put("rentable", total - rented);
        out.put("rented", rented);
        out.put("resourcesList", list);
        return out;
    }

    /** Whether a customer holds the room with a closed deal. */
    private static boolean dealt(Store st, String roomNo) {
        return holder(st, roomNo, "39") != null;
    }

    /** The newest customer linked to the room whose status is one of the given characters, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> holder(Store st, String roomNo, String statuses) {
        Map<String, Object> found = null;
        for (Map<String, Object> cu : st.table("customers")) {
            String status = Store.str(cu, "status");
            if (status.length() != 1 || !statuses.contains(status) || !(cu.get("rooms") instanceof List<?> links)) continue;
            for (Object l : links) if (l instanceof Map && roomNo.equals(((Map<String, Object>) l).get("roomNo"))) found = cu;
        }
        return found;
    }

    private static <T> List<T> page(List<T> all, String limit, String page) {
        int size = limit.matches("\\d+") ? Integer.parseInt(limit) : all.size();
        int from = (page.matches("\\d+") ? Math.max(Integer.parseInt(page), 1) - 1 : 0) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }
}
