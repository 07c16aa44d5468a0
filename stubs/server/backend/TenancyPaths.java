/* Stand-in backend, tenancy: the rent a project pays the owners of its rooms (leases registered or edited with
 * project/changeTenant, listed by rentList, shown by rentPayDetail, paid with rentPay, ended with rentPayContractEnd)
 * and, for the merchants of the "customers" table (CrmPaths), rent bills (CRM/rentPayment, added to the customer's
 * rents as {rent, leaseCollectionDeadline, status "0" 待确认, roomNo}) and the end of their contract
 * (CRM/contractTermination: status "6" 合同终止, the termination fields kept, its rooms free again).
 *
 * Table "leases" (seed.json): hpNo ("H..."), userNo (who registered it), createTime (ms), the ChangeTenantBody fields
 * as sent (partnerNo, projectNo, roomNo, oneYearRent, rentalDepositPa, rentFreeBegin, rentFreeEnd, rentFreePeriod,
 * increasingRate, increasingWay, phone, contractNo, contractSigningDate, contractStartDate, contractDeadline; dates
 * yyyy-MM-dd), pictures [{uploadNo, uploadUrl}], pays [{rentPay, rentDate, rentEnd, sureStatus "0" 待确认}], and once
 * ended: ended "true", endDate, endReason, isArrears, arrearsNum.
 * A lease's status: "3" 合同终止 once ended, else "2" 欠缴 when today is past what is paid for (the latest rentEnd or the
 * end of the free period, else the contract's start), else "1" 正常. A lease card's customerNo is its hpNo and its
 * rentClosingDate the contract's end (epoch ms). */
package backend;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TenancyPaths {
    private static final String[] FIELDS = {"partnerNo", "projectNo", "roomNo", "oneYearRent", "rentalDepositPa",
            "rentFreeBegin", "rentFreeEnd", "rentFreePeriod", "increasingRate", "increasingWay", "phone", "contractNo",
            "contractSigningDate", "contractStartDate", "contractDeadline"};

    static void register(Server s) {
        s.on("/app/workbench/project/changeTenant", c -> {
            Map<String, Object> body = DealPaths.map(c.json("changeTenant"));
            if (c.store().find("partners", "partnerNo", Store.str(body, "partnerNo")) == null) throw c.fail("合作商不存在");
            if (c.store().find("rooms", "roomNo", Store.str(body, "roomNo")) == null) throw c.fail("房源不存在");
            Map<String, Object> lease;
            if (c.get("tenantNo").isEmpty()) {
                lease = new LinkedHashMap<>();
                lease.put("hpNo", c.store().next("H"));
                lease.put("userNo", c.userNo());
                lease.put("createTime", String.valueOf(System.currentTimeMillis()));
                lease.put("pays", new ArrayList<>());
                c.store().table("leases").add(lease);
            } else if ((lease = c.store().find("leases", "hpNo", c.get("tenantNo"))) == null) {
                throw c.fail("租约不存在");
            }
            for (String k : FIELDS) lease.put(k, Store.str(body, k));
            lease.put("pictures", DealPaths.pictures(c.store(), body.get("pictures")));
            c.msg(c.get("tenantNo").isEmpty() ? "添加成功" : "保存成功");
            return null;
        });
        s.on("/app/workbench/project/rentList", c -> {
            List<Map<String, Object>> leases = new ArrayList<>(c.store().table("leases"));
            leases.sort(Comparator.comparing((Map<String, Object> l) -> Long.parseLong("0" + Store.str(l, "createTime"))).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : leases) {
                Map<String, Object> card = card(c.store(), l);
                String tungNo = c.store().lookup("rooms", "roomNo", Store.str(l, "roomNo"), "tungNo");
                if (!match(c.get("projectNo"), l.get("projectNo")) || !match(c.get("tungNo"), tungNo)
                        || !match(c.get("roomNo"), l.get("roomNo")) || !match(c.get("status"), card.get("status"))) continue;
                if ((card.get("customerName") + " " + card.get("phone") + " " + card.get("projectName")).contains(c.get("reqMessage"))) out.add(card);
            }
            return out;
        });
        s.on("/app/workbench/project/rentPayDetail", c -> {
            Map<String, Object> l = c.store().find("leases", "hpNo", c.get("hpNo"));
            if (l == null) throw c.fail("租约不存在");
            Map<String, Object> room = c.store().find("rooms", "roomNo", Store.str(l, "roomNo"));
            Map<String, Object> owner = Store.pick(l, FIELDS);
            owner.put("partnerName", c.store().lookup("partners", "partnerNo", Store.str(l, "partnerNo"), "partnerName"));
            owner.put("projectName", c.store().lookup("projects", "projectNo", Store.str(l, "projectNo"), "projectName"));
            owner.putAll(Store.pick(room, "roomNumber", "area", "rent"));
            owner.put("propertyType", Store.str(room, "type"));
            owner.put("freePeriod", Store.str(l, "rentFreePeriod"));
            owner.put("picture", l.get("pictures"));
            List<Map<String, Object>> pays = DealPaths.maps(l.get("pays"));
            pays.sort(Comparator.comparing((Map<String, Object> p) -> Store.str(p, "rentDate")).reversed());
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", status(l));
            out.put("owner", owner);
            out.put("pays", pays);
            return out;
        });
        s.on("/app/workbench/project/rentPay", c -> {
            Map<String, Object> l = current(c, c.get("roomNo"));
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("rentPay", c.get("rentPay"));
            pay.put("rentDate", c.get("rentDate"));
            pay.put("rentEnd", c.get("rentEnd"));
            pay.put("sureStatus", "0");
            Store.list(l, "pays").add(pay);
            c.msg("支付成功");
            return null;
        });
        s.on("/app/workbench/project/rentPayContractEnd", c -> {
            Map<String, Object> l = c.store().find("leases", "hpNo", c.get("customerNo"));
            if (l == null) l = current(c, c.get("roomNo"));
            if (l.containsKey("ended")) throw c.fail("合同已终止");
            l.put("ended", "true");
            for (String k : new String[]{"endDate", "endReason", "isArrears", "arrearsNum"}) l.put(k, c.get(k));
            c.msg("合同已终止");
            return null;
        });
        s.on("/app/workbench/CRM/rentPayment", c -> {
            Map<String, Object> body = DealPaths.map(c.json("requestData"));
            Map<String, Object> cu = customer(c, body);
            Map<String, Object> rent = Store.pick(body, "rent", "leaseCollectionDeadline", "roomNo");
            rent.put("status", "0");
            Store.list(cu, "rents").add(rent);
            c.msg("提交成功");
            return null;
        });
        s.on("/app/workbench/CRM/contractTermination", c -> {
            Map<String, Object> body = DealPaths.map(c.json("requestData"));
            Map<String, Object> cu = customer(c, body);
            if (Store.str(cu, "status").equals("6")) throw c.fail("合同已终止");
            cu.put("status", "6");
            cu.putAll(Store.pick(body, "contractTermination", "terminationCase", "isArrears", "arrearsNum"));
            for (Map<String, Object> link : DealPaths.maps(cu.get("rooms"))) {
                Map<String, Object> room = c.store().find("rooms", "roomNo", Store.str(link, "roomNo"));
                if (room != null) room.put("roomStatus", "0");
            }
            c.msg("合同已终止");
            return null;
        });
    }

    private static boolean match(String wanted, Object value) {
        return wanted.isEmpty() || wanted.equals(value);
    }

    /** The CrmBody of a lease in the rent list. */
    private static Map<String, Object> card(Store st, Map<String, Object> l) {
        Map<String, Object> out = Store.pick(l, "hpNo", "phone");
        out.put("customerNo", Store.str(l, "hpNo"));
        out.put("customerName", st.lookup("partners", "partnerNo", Store.str(l, "partnerNo"), "partnerName"));
        out.put("projectName", st.lookup("projects", "projectNo", Store.str(l, "projectNo"), "projectName"));
        out.put("ownerPhone", Store.str(l, "phone"));
        out.put("operators", st.lookup("users", "userNo", Store.str(l, "userNo"), "name"));
        out.put("status", status(l));
        String end = Store.str(l, "contractDeadline");
        out.put("rentClosingDate", end.matches("\\d{4}-\\d{2}-\\d{2}")
                ? String.valueOf(LocalDate.parse(end).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()) : "");
        return out;
    }

    private static String status(Map<String, Object> l) {
        if (l.containsKey("ended")) return "3";
        String paid = Store.str(l, "rentFreeEnd");
        for (Map<String, Object> p : DealPaths.maps(l.get("pays"))) {
            if (Store.str(p, "rentEnd").compareTo(paid) > 0) paid = Store.str(p, "rentEnd");
        }
        if (paid.isEmpty()) paid = Store.str(l, "contractStartDate");
        return LocalDate.now().toString().compareTo(paid) > 0 ? "2" : "1";
    }

    /** The newest lease of the room that has not ended. */
    private static Map<String, Object> current(Call c, String roomNo) {
        Map<String, Object> found = null;
        for (Map<String, Object> l : c.store().table("leases")) {
            if (roomNo.equals(l.get("roomNo")) && !l.containsKey("ended")) found = l;
        }
        if (found == null) throw c.fail("该房源暂无租约");
        return found;
    }

    private static Map<String, Object> customer(Call c, Map<String, Object> body) {
        Map<String, Object> cu = c.store().find("customers", "customerNo", Store.str(body, "customerNo"));
        if (cu == null) throw c.fail("客户不存在");
        return cu;
    }
}
