/* Stand-in backend, users: login, the three user-info calls of the login chain, and the agreement. */
package backend;

import java.util.Map;

/**
 * Registers user routes: login compares the request password with the stored user's and returns
 * the store's token, while the info routes copy chosen fields of the current user.
 */
final class UserPaths {
    static void register(Server s) {
        s.open("/app/user/login", c -> {
            Map<String, Object> u = c.store().find("users", "accountNumber", c.get("accountNumber"));
            if (u == null || !Store.str(u, "password").equals(c.get("password"))) throw c.fail("账号或密码错误");
            String token = c.store().login(Store.str(u, "userNo"));
            c.msg("登录成功");
            return Map.of("token", token, "Authorization", "Bearer " + token);
        });
        s.open("/app/user/agreement", c -> c.store().text("agreement"));
        s.on("/app/user/getUserInfo", c -> Store.pick(c.user(), "userNo", "name", "type", "typeName", "role"));
        s.on("/app/user/getUserDetailInfo", c -> Store.pick(c.user(),
                "userNo", "name", "headUrl", "phone", "email", "address", "nation", "maritalStatus"));
        s.on("/app/user/getUserpositionInfo", c -> {
            Map<String, Object> u = c.user();
            Map<String, Object> out = Store.pick(u, "isProjectHead", "isLeader", "entryDate", "gender");
            out.put("department", c.store().lookup("offices", "officeId", Store.str(u, "officeId"), "officeName"));
            out.put("position", c.store().lookup("positions", "positionId", Store.str(u, "positionId"), "positionName"));
            return out;
        });
    }
}
