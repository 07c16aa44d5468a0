/* Stand-in backend, applications and approvals. Each record of the "applications" table names in
 * `currentApprover` the userNo whose approval it waits for ("" once decided). */
package backend;

import java.util.Map;

final class FlowPaths {
    static void register(Server s) {
        s.on("/app/workbench/flow/getTodoNum", c -> {
            long n = c.store().table("applications").stream()
                    .filter(a -> Store.str(a, "currentApprover").equals(c.userNo())).count();
            return Map.of("todoNum", n);
        });
    }
}
