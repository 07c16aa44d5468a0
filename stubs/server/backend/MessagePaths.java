/* Stand-in backend, the message tab (MessageApi): each user's affairs (table "affairs": {affairNo, userNo, msgType,
 * msgId, title, content, createdAt epoch ms}; msgType 2 客户跟进, 3 交租, 4 支付, 5 审批结果 with msgId = procInsId)
 * and the notices as msgType "1" (msgId = noticeNo). clearAffairList drops the caller's affairs and hides the
 * notices pushed until then (table "affairClears": {userNo, clearedAt}). Other areas write with send(...). */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessagePaths {
    static void register(Server s) {
        s.on("/app/notice/myAffairList", c -> {
            String clearedAt = c.store().lookup("affairClears", "userNo", c.userNo(), "clearedAt");
            long cleared = clearedAt.isEmpty() ? 0 : Long.parseLong(clearedAt);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : c.store().table("notices")) {
                if (Long.parseLong(Store.str(n, "pushDate")) > cleared) {
                    out.add(affair("1", Store.str(n, "noticeNo"), Store.str(n, "title"), Store.str(n, "content"), Store.str(n, "pushDate")));
                }
            }
            for (Map<String, Object> a : c.store().table("affairs")) {
                if (Store.str(a, "userNo").equals(c.userNo())) out.add(a);
            }
            out.sort(Comparator.comparing((Map<String, Object> a) -> Long.parseLong(Store.str(a, "createdAt"))).reversed());
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : out) list.add(Store.pick(a, "msgId", "msgType", "title", "content"));
            return list;
        });
        s.on("/app/notice/clearAffairList", c -> {
            c.store().table("affairs").removeIf(a -> Store.str(a, "userNo").equals(c.userNo()));
            c.store().table("affairClears").removeIf(a -> Store.str(a, "userNo").equals(c.userNo()));
            c.store().table("affairClears").add(new HashMap<>(Map.of("userNo", c.userNo(),
                    "clearedAt", String.valueOf(System.currentTimeMillis()))));
            return null;
        });
    }

    /** Adds an affair to the user's message list (newest first). */
    static void send(Store store, String userNo, String msgType, String msgId, String title, String content) {
        Map<String, Object> a = affair(msgType, msgId, title, content, String.valueOf(System.currentTimeMillis()));
        a.put("affairNo", store.next("A"));
        a.put("userNo", userNo);
        store.table("affairs").add(a);
    }

    private static Map<String, Object> affair(String msgType, String msgId, String title, String content, String createdAt) {
        return new LinkedHashMap<>(Map.of("msgType", msgType, "msgId", msgId, "title", title, "content", content, "createdAt", createdAt));
    }
}
