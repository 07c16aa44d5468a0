/* Stand-in backend, deals and the sales pipeline: an investment deal report (CRM/deal), small order, subscription and
 * signing (CRM/smallOrder, subscription, signing) and a closed deal's detail (project/closeCustomerDetail).
 *
 * Builds on the "customers" table of CrmPaths: each step sets the customer's status (deal "3" 成交, small order "7",
 * subscription "8", signing "9"), links the rooms it names that the customer was not yet linked to (a deal also
 * writes its contract fields onto the links), and a small order sets the customer's smallOrderPrice. A deal marks its
 * rooms rented, a signing its rooms sold (roomStatus "1"); closeCustomer (ProjectPaths) lists the rooms held by
 * customers of status "3" or "9".
 * Table "deals", one record per step: dealNo ("D..."), step ("3", "7", "8", "9"), customerNo, projectNo, userNo,
 * createTime (ms), date (yyyy-MM-dd), rows: the informationList as sent, each picture list as [{uploadNo, uploadUrl}],
 * a deal's clinchers with their staffName. A closed deal's collection is its small-order deposits. */
package backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DealPaths {
    private static final String[] PICTURES = {"pictures", "subscriptionContract", "salesContract"};
    private static final String[] OWNER = {"customerName", "customerPosition", "customerPhone", "gender", "age",
            "intentionLevel", "comeWays", "comeArea", "payWay", "maritalStatus", "visitWays", "remarks", "fcompanyName",
            "salesmanName", "salesmanPhone", "staffNo", "staffName", "staffPhone", "waitName", "waitPhone", "cruxName",
            "cruxPhone"};

    static void register(Server s) {
        s.on("/app/workbench/CRM/deal", c -> step(c, c.json("requestMessage"), "3", "成交报备成功"));
        s.on("/app/workbench/CRM/smallOrder", c -> step(c, c.json("requestData"), "7", "小订成功"));
        s.on("/app/workbench/CRM/subscription", c -> step(c, c.json("requestData"), "8", "认购成功"));
        s.on("/app/workbench/CRM/signing", c -> step(c, c.json("requestData"), "9", "签约成功"));
        s.on("/app/workbench/project/closeCustomerDetail", c -> {
            Map<String, Object> cu = c.get("customerNo").isEmpty() ? closer(c.store(), c.get("roomNo"))
                    : c.store().find("customers", "customerNo", c.get("customerNo"));
            if (cu == null) throw c.fail("该房源暂无成交客户");
            return closed(c.store(), cu);
        });
    }

    /** Stores one step of the customer's deal and moves the customer and rooms on. */
    private static Object step(Call c, Object json, String step, String msg) {
        Map<String, Object> body = map(json);
        Map<String, Object> cu = c.store().find("customers", "customerNo", Store.str(body, "customerNo"));
        if (cu == null) throw c.fail("客户不存在");
        List<Map<String, Object>> rows = maps(body.get("informationList"));
        if (rows.isEmpty()) throw c.fail("请添加房源");
        for (Map<String, Object> row : rows) {
            if (c.store().find("rooms", "roomNo", Store.str(row, "roomNo")) == null) throw c.fail("房源不存在");
            for (String k : PICTURES) if (row.containsKey(k)) row.put(k, pictures(c.store(), row.get(k)));
            for (Map<String, Object> who : maps(row.get("clincher"))) {
                who.put("staffName", c.store().lookup("users", "userNo", Store.str(who, "staffNo"), "name"));
            }
        }
        List<Map<String, Object>> links = Store.list(cu, "rooms");
        for (Map<String, Object> row : rows) {
            String roomNo = Store.str(row, "roomNo");
            Map<String, Object> link = links.stream().filter(l -> roomNo.equals(l.get("roomNo"))).findFirst().orElse(null);
            if (link == null) {
                link = Store.pick(row, "roomNo", "contractNo", "contractSigningDate", "contractStartDate",
                        "contractDeadline", "intentionPrice");
                links.add(link);
            }
            if (step.equals("3")) link.putAll(Store.pick(row, "contractNo", "contractSigningDate", "contractStartDate", "contractDeadline"));
            if (step.equals("3") || step.equals("9")) c.store().find("rooms", "roomNo", roomNo).put("roomStatus", "1");
        }
        cu.put("status", step);
        if (step.equals("7")) cu.put("smallOrderPrice", Store.str(rows.get(0), "smallOrderPrice"));
        Map<String, Object> deal = new LinkedHashMap<>();
        deal.put("dealNo", c.store().next("D"));
        deal.put("step", step);
        deal.put("customerNo", Store.str(cu, "customerNo"));
        deal.put("projectNo", Store.str(body, "projectNo"));
        deal.put("userNo", c.userNo());
        deal.put("createTime", String.valueOf(System.currentTimeMillis()));
        deal.put("date", LocalDate.now().toString());
        deal.put("rows", rows);
        c.store().table("deals").add(deal);
        c.msg(msg);
        return null;
    }

    /** The newest customer that holds the room with a closed deal (status "3" or "9"), or null. */
    private static Map<String, Object> closer(Store st, String roomNo) {
        Map<String, Object> found = null;
        for (Map<String, Object> cu : st.table("customers")) {
            if (!List.of("3", "9").contains(Store.str(cu, "status"))) continue;
            for (Map<String, Object> l : maps(cu.get("rooms"))) if (roomNo.equals(l.get("roomNo"))) found = cu;
        }
        return found;
    }

    /** CustomerDetailBody of a closed deal: header `customer`, the customer as `owner`, the closing step as `deal`. */
    private static Map<String, Object> closed(Store st, Map<String, Object> cu) {
        Map<String, Object> last = null;
        List<Object> collection = new ArrayList<>();
        BigDecimal collected = BigDecimal.ZERO;
        for (Map<String, Object> d : st.table("deals")) {
            if (!d.get("customerNo").equals(cu.get("customerNo"))) continue;
            if (d.get("step").equals("3") || d.get("step").equals("9")) last = d;
            if (d.get("step").equals("7")) for (Map<String, Object> row : maps(d.get("rows"))) {
                collection.add(Map.of("collectionDate", d.get("date"), "collectionCount", Store.str(row, "smallOrderPrice")));
                collected = collected.add(number(Store.str(row, "smallOrderPrice")));
            }
        }
        Map<String, Object> owner = Store.pick(cu, OWNER);
        owner.put("staffPone", Store.str(cu, "staffPhone"));
        owner.put("picture", cu.getOrDefault("pictures", List.of()));
        List<Object> rooms = new ArrayList<>();
        for (Map<String, Object> l : maps(cu.get("rooms"))) {
            Map<String, Object> r = st.find("rooms", "roomNo", Store.str(l, "roomNo"));
            rooms.add(Map.of("roomNumber", Store.str(r, "roomNumber"), "area", Store.str(r, "area"),
                    "intentionPrice", Store.str(l, "intentionPrice")));
        }
        owner.put("informationList", rooms);

        BigDecimal price = BigDecimal.ZERO;
        List<Object> dealRows = new ArrayList<>();
        List<Object> pictures = new ArrayList<>();
        boolean rent = last != null && last.get("step").equals("3");
        for (Map<String, Object> row : last == null ? List.<Map<String, Object>>of() : maps(last.get("rows"))) {
            Map<String, Object> r = st.find("rooms", "roomNo", Store.str(row, "roomNo"));
            Map<String, Object> out = rent ? new LinkedHashMap<>() : Store.pick(row, "lowPriceUnit", "contractUnit",
                    "transactionPrice", "SubscriptionDate", "payWay", "subscriptionContract", "salesContract");
            out.put("roomNumber", Store.str(r, "roomNumber"));
            out.put("propertyType", Store.str(r, "type"));
            if (rent) {
                out.put("transactionPrice", Store.str(row, "monthRent"));
                out.put("SubscriptionDate", Store.str(row, "contractSigningDate"));
                out.put("deliveryDate", Store.str(row, "contractStartDate"));
                out.put("commissionCommission", Store.str(row, "totalCommission"));
                out.put("subscriptionContract", row.get("pictures"));
            } else {
                out.put("lowPrice", Store.str(row, "sellingPrice"));
            }
            price = price.add(number(Store.str(out, "transactionPrice")));
            for (String k : PICTURES) pictures.addAll(maps(row.get(k)));
            dealRows.add(out);
        }
        Map<String, Object> deal = Store.pick(cu, "customerName", "customerPhone", "visitWays");
        deal.put("informationList", dealRows);
        deal.put("picture", pictures);

        Map<String, Object> head = Store.pick(cu, "customerName");
        head.put("projectName", st.lookup("projects", "projectNo", Store.str(cu, "projectNo"), "projectName"));
        head.put("consultant", st.lookup("users", "userNo", Store.str(last == null ? cu : last, "userNo"), "name"));
        head.put("transactionPrice", price.toPlainString());
        head.put("amountCollected", collected.toPlainString());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("customer", head);
        out.put("owner", owner);
        out.put("deal", deal);
        out.put("collection", collection);
        return out;
    }

    private static BigDecimal number(String s) {
        return s.matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(s) : BigDecimal.ZERO;
    }

    /** Uploaded pictures as sent ([{uploadNo, ...}], add tiles left out) with the uploadUrl of each. */
    static List<Object> pictures(Store store, Object sent) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : maps(sent)) {
            String no = Store.str(p, "uploadNo");
            if (!no.isEmpty()) out.add(Map.of("uploadNo", no, "uploadUrl", store.lookup("uploads", "uploadNo", no, "uploadUrl")));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object o) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (o instanceof List) for (Object x : (List<Object>) o) if (x instanceof Map) out.add((Map<String, Object>) x);
        return out;
    }
}
