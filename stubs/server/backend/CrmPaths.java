/* Stand-in backend, CRM customers and their follow-ups (getCustomer, addCustomer, getCustomerDetail,
 * project/customerDetail, followUp, getFollowUpDetails, getFollowUp).
 *
 * Table "customers", one record per customer, every value a string unless said:
 *   customerNo ("C..."), projectNo, userNo (who added it), createTime (ms), lastFollowTime (yyyy-MM-dd),
 *   role: the form it was added with, "3" sales, "2" operations, "1" investment;
 *   status: what CrmBody.status shows: sales A-D (its intentionLevel), 7 小订, 8 认购, 9 签约;
 *     investment 1/2 (its customerStatus), 3 成交; operations 4 正常, 5 欠租, 6 合同终止.
 *     addCustomer sets A-D / 1-2 / 4, and an edit resets A-D / 1-2 only while the status is still one of them;
 *   the AddMessageBody fields as sent (fcompanys flattened; sales' own-staff way kept as staffNo/staffName/staffPhone),
 *     staffName for operations is the name of staffNo;
 *   rooms: list of room links {roomNo, contractNo, contractSigningDate, contractStartDate, contractDeadline,
 *     intentionPrice}; a customer is listed on each linked room;
 *   pictures: list of {uploadNo, uploadUrl}.
 * Later areas may set status and add to a record: smallOrderPrice and hpNo (passed on by getCustomer), rents (a
 * list of {rent, leaseCollectionDeadline, status}, the detail's rent tab), more keys on a room link (returned in the
 * detail's rooms); CrmPaths.detail(store, customer) builds a customer's CustomerDetailBody. Table "followUps": followNo ("G..."), customerNo, roomNo, userNo, createTime, followUpType,
 * followUpDate, followUpMessage, pictures [{uploadNo, uploadUrl}]. Rooms/projects/buildings are read from their
 * tables; an operations customer's rooms are marked rented (roomStatus "1"). */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CrmPaths {
    private static final String[] FIELDS = {"customerName", "customerPhone", "customerPosition", "gender", "age",
            "intentionLevel", "comeWays", "comeArea", "comeNum", "payWay", "maritalStatus", "customerStatus", "format",
            "brand", "rentalArea", "areaDemand", "storesOpened", "visitWays", "staffNo", "staffPhone", "deposit",
            "payType", "payAccount", "remarks"};
    private static final String[] COMPANY = {"fcompanyName", "salesmanName", "salesmanPhone", "waitName", "waitPhone",
            "cruxName", "cruxPhone"};

    static void register(Server s) {
        s.on("/app/workbench/CRM/getCustomer", c -> {
            String roomNo = c.get("roomNo"), status = c.get("status"), key = c.get("Name");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> cu : newestFirst(c.store().table("customers"), "createTime")) {
                if (link(cu, roomNo) == null || !status.isEmpty() && !status.equals(Store.str(cu, "status"))) continue;
                if (!key.isEmpty() && !(Store.str(cu, "customerName") + Store.str(cu, "customerPhone")).contains(key)) continue;
                out.add(card(c.store(), cu, roomNo));
            }
            return out;
        });
        s.on("/app/workbench/CRM/addCustomer", c -> {
            Map<String, Object> msg = map(c.json("addMessage"));
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, Object> r : maps(msg.get("rooms"))) {
                if (c.store().find("rooms", "roomNo", Store.str(r, "roomNo")) == null) throw c.fail("房源不存在");
                rooms.add(Store.pick(r, "roomNo", "contractNo", "contractSigningDate", "contractStartDate",
                        "contractDeadline", "intentionPrice"));
            }
            if (rooms.isEmpty()) throw c.fail("请添加房源");
            Map<String, Object> cu;
            if (c.get("customerNo").isEmpty()) {
                cu = new LinkedHashMap<>();
                cu.put("customerNo", c.store().next("C"));
                cu.put("userNo", c.userNo());
                cu.put("createTime", String.valueOf(System.currentTimeMillis()));
                cu.put("lastFollowTime", "");
                c.store().table("customers").add(cu);
            } else if ((cu = c.store().find("customers", "customerNo", c.get("customerNo"))) == null) {
                throw c.fail("客户不存在");
            }
            fill(c, cu, msg, rooms);
            c.msg(c.get("customerNo").isEmpty() ? "添加成功" : "保存成功");
            return null;
        });
        s.on("/app/workbench/CRM/getCustomerDetail", c -> detail(c.store(), customer(c)));
        s.on("/app/workbench/project/customerDetail", c -> {
            Map<String, Object> cu = tenant(c.store(), c.get("roomNo"));
            if (cu == null) throw c.fail("该房源暂无商户信息");
            return merchant(c.store(), cu);
        });
        s.on("/app/workbench/CRM/followUp", c -> {
            Map<String, Object> cu = customer(c);
            Map<String, Object> body = map(c.json("addFollowUp"));
            Map<String, Object> f = Store.pick(body, "followUpType", "followUpDate", "followUpMessage");
            if (Store.str(f, "followUpMessage").isEmpty()) throw c.fail("请输入跟进内容");
            f.put("followNo", c.store().next("G"));
            f.put("customerNo", Store.str(cu, "customerNo"));
            f.put("roomNo", c.get("roomNo"));
            f.put("userNo", c.userNo());
            f.put("createTime", String.valueOf(System.currentTimeMillis()));
            f.put("pictures", pictures(c.store(), body.get("pictures")));
            c.store().table("followUps").add(f);
            if (Store.str(f, "followUpDate").compareTo(Store.str(cu, "lastFollowTime")) > 0) {
                cu.put("lastFollowTime", Store.str(f, "followUpDate"));
            }
            c.msg("跟进成功");
            return null;
        });
        s.on("/app/workbench/CRM/getFollowUpDetails", c -> {
            Map<String, Object> f = c.store().find("followUps", "followNo", c.get("followNo"));
            if (f == null) throw c.fail("跟进记录不存在");
            return Store.pick(f, "followNo", "followUpType", "followUpDate", "followUpMessage", "pictures");
        });
        s.on("/app/workbench/CRM/getFollowUp", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : follows(c.store(), c.get("customerNo"))) {
                if (c.get("roomNo").isEmpty() || c.get("roomNo").equals(Store.str(f, "roomNo"))) {
                    out.add(Store.pick(f, "followNo", "followUpType", "followUpDate", "followUpMessage", "pictures"));
                }
            }
            return out;
        });
    }

    /** Copies the AddMessageBody onto the customer and sets its status as its form gives. */
    private static void fill(Call c, Map<String, Object> cu, Map<String, Object> msg, List<Map<String, Object>> rooms) {
        Map<String, Object> company = map(msg.get("fcompanys"));
        String role = msg.containsKey("intentionLevel") ? "3" : msg.containsKey("customerStatus") ? "1" : "2";
        String old = Store.str(cu, "status");
        for (String k : FIELDS) cu.put(k, Store.str(msg, k));
        for (String k : COMPANY) cu.put(k, Store.str(company, k));
        cu.put("role", role);
        cu.put("projectNo", Store.str(msg, "projectNo"));
        cu.put("rooms", rooms);
        cu.put("pictures", pictures(c.store(), msg.get("pictures")));
        if (role.equals("3")) {
            cu.put("staffNo", Store.str(company, "staffNo"));
            cu.put("staffName", Store.str(company, "staffNo").isEmpty() ? "" : Store.str(company, "salesmanName"));
            cu.put("staffPhone", Store.str(company, "staffNo").isEmpty() ? "" : Store.str(company, "salesmanPhone"));
            if (old.isEmpty() || "ABCD".contains(old)) cu.put("status", Store.str(msg, "intentionLevel"));
        } else if (role.equals("1")) {
            cu.put("staffName", "");
            if (old.isEmpty() || old.equals("1") || old.equals("2")) cu.put("status", Store.str(msg, "customerStatus"));
        } else {
            cu.put("staffName", c.store().lookup("users", "userNo", Store.str(msg, "staffNo"), "name"));
            if (old.isEmpty()) cu.put("status", "4");
            for (Map<String, Object> r : rooms) c.store().find("rooms", "roomNo", Store.str(r, "roomNo")).put("roomStatus", "1");
        }
    }

    private static Map<String, Object> customer(Call c) {
        Map<String, Object> cu = c.store().find("customers", "customerNo", c.get("customerNo"));
        if (cu == null) throw c.fail("客户不存在");
        return cu;
    }

    /** The customer's link to the room, or null. */
    private static Map<String, Object> link(Map<String, Object> cu, String roomNo) {
        for (Map<String, Object> r : maps(cu.get("rooms"))) {
            if (Store.str(r, "roomNo").equals(roomNo)) return r;
        }
        return null;
    }

    /** The merchant of a room: the newest customer on it that rents or bought it, else the newest one. */
    private static Map<String, Object> tenant(Store store, String roomNo) {
        Map<String, Object> any = null;
        for (Map<String, Object> cu : newestFirst(store.table("customers"), "createTime")) {
            if (link(cu, roomNo) == null) continue;
            if ("34569".contains(Store.str(cu, "status")) && !Store.str(cu, "status").isEmpty()) return cu;
            if (any == null) any = cu;
        }
        return any;
    }

    /** A CrmBody of the room's customer list. */
    private static Map<String, Object> card(Store store, Map<String, Object> cu, String roomNo) {
        Map<String, Object> out = Store.pick(cu, "customerNo", "customerName", "status", "customerPhone", "comeWays",
                "format", "brand", "lastFollowTime", "smallOrderPrice", "hpNo");
        Map<String, Object> room = store.find("rooms", "roomNo", roomNo);
        out.put("phone", Store.str(cu, "customerPhone"));
        out.put("position", Store.str(cu, "customerPosition"));
        out.put("projectName", store.lookup("projects", "projectNo", Store.str(room, "projectNo"), "projectName"));
        out.put("investmentPromotion", store.lookup("users", "userNo", Store.str(cu, "userNo"), "name"));
        out.put("operators", Store.str(cu, "role").equals("2") ? Store.str(cu, "staffName") : "");
        out.put("room", room == null ? null : Store.pick(room, "sellingPrice", "lowPriceUnit", "contractUnit", "smallOrderPrice", "area", "type"));
        return out;
    }

    /** The CustomerDetailBody of getCustomerDetail: the stored fields, rooms, pictures, follow-ups and rents. */
    static Map<String, Object> detail(Store store, Map<String, Object> cu) {
        Map<String, Object> out = Store.pick(cu, "customerNo", "status", "lastFollowTime");
        for (String k : FIELDS) out.put(k, Store.str(cu, k));
        for (String k : COMPANY) out.put(k, Store.str(cu, k));
        out.put("customerStatus", Store.str(cu, "status"));
        out.put("visteTimes", Store.str(cu, "comeNum"));
        String area = Store.str(cu, "rentalArea").isEmpty() ? Store.str(cu, "areaDemand") : Store.str(cu, "rentalArea");
        out.put("rentalArea", area); // one area: operations send rentalArea, investment areaDemand
        out.put("areaDemand", area);
        out.put("staffName", Store.str(cu, "staffName"));
        out.put("staffPone", Store.str(cu, "staffPhone"));
        out.put("operators", Store.str(cu, "role").equals("2") ? Store.str(cu, "staffName") : "");
        out.put("picture", cu.getOrDefault("pictures", List.of()));
        List<Object> rooms = new ArrayList<>();
        for (Map<String, Object> r : maps(cu.get("rooms"))) rooms.add(room(store, r));
        out.put("informationList", rooms);
        List<Object> follows = new ArrayList<>();
        for (Map<String, Object> f : follows(store, Store.str(cu, "customerNo"))) {
            Map<String, Object> u = store.find("users", "userNo", Store.str(f, "userNo"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("followNo", Store.str(f, "followNo"));
            row.put("photo", Store.str(u, "headUrl"));
            row.put("name", Store.str(u, "name"));
            row.put("position", store.lookup("positions", "positionId", Store.str(u, "positionId"), "positionName"));
            row.put("followDate", Store.str(f, "followUpDate"));
            row.put("followContent", Store.str(f, "followUpMessage"));
            follows.add(row);
        }
        out.put("followList", follows);
        out.put("rents", cu.getOrDefault("rents", List.of()));
        return out;
    }

    /** project/customerDetail: the detail plus the merchant header `customer` and `owner` (business info, rooms). */
    private static Map<String, Object> merchant(Store store, Map<String, Object> cu) {
        Map<String, Object> out = detail(store, cu);
        List<?> rooms = (List<?>) out.get("informationList");
        String projectName = rooms.isEmpty() ? "" : Store.str(map(rooms.get(0)), "projectName");
        Map<String, Object> head = Store.pick(out, "customerName", "format", "brand", "operators");
        head.put("projectName", projectName);
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("businessName", out.get("customerName"));
        owner.put("businessPosition", out.get("customerPosition"));
        owner.put("businessPhone", out.get("customerPhone"));
        owner.put("businessFormat", out.get("format"));
        owner.put("businessBrand", out.get("brand"));
        owner.put("rentalArea", out.get("rentalArea"));
        owner.put("storesOpened", out.get("storesOpened"));
        owner.put("chargeName", out.get("staffName"));
        owner.put("chargePhone", out.get("staffPone"));
        owner.put("remarks", out.get("remarks"));
        owner.put("picture", out.get("picture"));
        owner.put("rooms", rooms);
        out.put("customer", head);
        out.put("owner", owner);
        return out;
    }

    /** A room link as HouseResInfoBody / CustomerRoomBody: the link's own fields over the room's and its project's rent terms. */
    private static Map<String, Object> room(Store store, Map<String, Object> link) {
        Map<String, Object> room = store.find("rooms", "roomNo", Store.str(link, "roomNo"));
        Map<String, Object> project = store.find("projects", "projectNo", Store.str(room, "projectNo"));
        Map<String, Object> out = room == null ? new LinkedHashMap<>() : new LinkedHashMap<>(room);
        out.put("freePeriod", Store.str(project, "freePeriod"));
        out.put("increasingRate", Store.str(project, "increasingRate"));
        out.putAll(link);
        out.put("room", Store.str(room, "roomNumber"));
        out.put("projectName", Store.str(project, "projectName"));
        out.put("buildingName", store.lookup("buildings", "tungNo", Store.str(room, "tungNo"), "tung"));
        out.put("properType", Store.str(room, "type"));
        out.put("propertyType", Store.str(room, "type"));
        return out;
    }

    /** Pictures as sent ([{uploadNo}]) with the uploadUrl of each upload. */
    private static List<Object> pictures(Store store, Object sent) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : maps(sent)) {
            String no = Store.str(p, "uploadNo");
            if (!no.isEmpty()) out.add(Map.of("uploadNo", no, "uploadUrl", store.lookup("uploads", "uploadNo", no, "uploadUrl")));
        }
        return out;
    }

    private static List<Map<String, Object>> follows(Store store, String customerNo) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : newestFirst(store.table("followUps"), "createTime")) {
            if (Store.str(f, "customerNo").equals(customerNo)) out.add(f);
        }
        out.sort(Comparator.comparing((Map<String, Object> f) -> Store.str(f, "followUpDate")).reversed());
        return out;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> table, String key) {
        List<Map<String, Object>> out = new ArrayList<>(table);
        out.sort(Comparator.comparing((Map<String, Object> r) -> Long.parseLong("0" + Store.str(r, key))).reversed());
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object o) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (o instanceof List) for (Object x : (List<Object>) o) if (x instanceof Map) out.add((Map<String, Object>) x);
        return out;
    }
}
