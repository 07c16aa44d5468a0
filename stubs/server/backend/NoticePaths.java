/* Stand-in backend, the home tab's notices and banners. A notice stays the user's latest unread one until
 * iKnow records it in the "noticeReads" table ({noticeNo, userNo}). */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NoticePaths {
    private static final String[] FIELDS = {"noticeNo", "title", "pushBy", "pushDate", "content"};

    static void register(Server s) {
        s.on("/app/workbench/banner", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : c.store().table("banners")) out.add(Store.pick(b, "bannerNo", "pictureUri", "noticeNo"));
            return out;
        });
        s.on("/app/notice/banner", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> n : newestFirst(c.store())) out.add(Store.pick(n, "noticeNo", "title", "pushBy", "pushDate"));
            return out;
        });
        s.on("/app/notice/lastNotice", c -> {
            for (Map<String, Object> n : newestFirst(c.store())) {
                if (!isRead(c, Store.str(n, "noticeNo"))) return Store.pick(n, FIELDS);
            }
            return null;
        });
        s.on("/app/notice/detailByNoticeNo", c -> Store.pick(notice(c), FIELDS));
        s.on("/app/notice/iKnow", c -> {
            String noticeNo = Store.str(notice(c), "noticeNo");
            if (!isRead(c, noticeNo)) {
                c.store().table("noticeReads").add(new HashMap<>(Map.of("noticeNo", noticeNo, "userNo", c.userNo())));
            }
            return null;
        });
    }

    private static Map<String, Object> notice(Call c) {
        Map<String, Object> n = c.store().find("notices", "noticeNo", c.get("noticeNo"));
        if (n == null) throw c.fail("公告不存在");
        return n;
    }

    private static boolean isRead(Call c, String noticeNo) {
        for (Map<String, Object> r : c.store().table("noticeReads")) {
            if (Store.str(r, "noticeNo").equals(noticeNo) && Store.str(r, "userNo").equals(c.userNo())) return true;
        }
        return false;
    }

    private static List<Map<String, Object>> newestFirst(Store store) {
        List<Map<String, Object>> list = new ArrayList<>(store.table("notices"));
        list.sort(Comparator.comparing((Map<String, Object> n) -> Long.parseLong(Store.str(n, "pushDate"))).reversed());
        return list;
    }
}
