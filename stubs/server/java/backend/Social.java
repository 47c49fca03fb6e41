// Stand-in for the app's backend servers (test double, plain JDK): follows and shields.
package backend;

import java.util.*;

import static backend.Api.*;
import static backend.Db.*;

public final class Social {
    private Social() {}

    static boolean follows(Object a, Object b) {
        return first("follows", f -> eq(f.get("userId"), a) && eq(f.get("otherId"), b)) != null;
    }

    static List<Long> following(Object u) {
        List<Long> l = new ArrayList<>();
        for (Map<String, Object> f : newest(where("follows", f -> eq(f.get("userId"), u)))) l.add(toLong(f.get("otherId"), 0));
        return l;
    }

    static List<Long> fans(Object u) {
        List<Long> l = new ArrayList<>();
        for (Map<String, Object> f : newest(where("follows", f -> eq(f.get("otherId"), u)))) l.add(toLong(f.get("userId"), 0));
        return l;
    }

    static boolean shieldedUser(Object viewer, Object other) {
        return viewer != null && first("shields", s -> eq(s.get("userId"), viewer) && eq(s.get("shieldType"), 1) && eq(s.get("shieldId"), other)) != null;
    }

    static boolean shieldedPost(Object viewer, Object postId) {
        return viewer != null && first("shields", s -> eq(s.get("userId"), viewer) && eq(s.get("shieldType"), 3) && eq(s.get("shieldId"), postId)) != null;
    }

    /** One row of a fans/follows list as seen by the viewer. */
    static Map<String, Object> followRow(long other, Long viewer) {
        Map<String, Object> c = Accounts.card(other);
        boolean iFollow = viewer != null && follows(viewer, other);
        boolean back = viewer != null && follows(other, viewer);
        c.put("relUserId", other);
        c.put("isConcern", iFollow ? 1 : 0);
        c.put("isEachother", iFollow && back ? 1 : 0);
        c.put("fansNum", fans(other).size());
        c.put("avatar", c.get("photoFile"));
        return c;
    }

    static void register() {
        on("POST", "/api/v1/user/concernUser", r -> {
            long me = toLong(r.me().get("id"), 0);
            long other = r.l(0, "otherId");
            if (get("users", other) == null) return fail("用户不存在");
            if (other == me) return fail("不能关注自己");
            int st = r.i(1, "conStatus");
            Map<String, Object> f = first("follows", x -> eq(x.get("userId"), me) && eq(x.get("otherId"), other));
            if (st == 1) {
                if (f == null) insert("follows", map("userId", me, "otherId", other));
            } else if (f != null) remove("follows", f.get("id"));
            boolean each = follows(me, other) && follows(other, me);
            return map("ret", 0, "message", st == 1 ? "关注成功" : "已取消关注", "succFlag", "success",
                    "isEachother", each ? 1 : 0, "relUserId", other, "isConcern", follows(me, other) ? 1 : 0);
        });
        on("GET", "/api/v1/user/fans", r -> {
            Long viewer = r.uid();
            long owner = r.l(viewer == null ? 0 : viewer, "otherId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (long u : fans(owner)) rows.add(withId(followRow(u, viewer), u));
            return paged(rows, r);
        });
        on("GET", "/api/v1/user/concern", r -> {
            Long viewer = r.uid();
            long owner = r.l(viewer == null ? 0 : viewer, "otherId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (long u : following(owner)) rows.add(withId(followRow(u, viewer), u));
            return paged(rows, r);
        });

        // shieldType 1 = block user, 2 = unblock user, 3 = hide post, 4 = unhide post; answers {code:"200"|"500", msg}
        on("POST", "/api/v1/user/shield", r -> {
            long me = toLong(r.me().get("id"), 0);
            int type = r.i(0, "shieldType");
            String target = r.str("shieldId");
            if (target.isEmpty() || type < 1 || type > 4) return map("code", "500", "msg", "参数错误");
            int kind = type <= 2 ? 1 : 3;
            if (kind == 1 && get("users", target) == null) return map("code", "500", "msg", "用户不存在");
            if (kind == 3 && get("posts", target) == null) return map("code", "500", "msg", "帖子不存在");
            Map<String, Object> s = first("shields", x -> eq(x.get("userId"), me) && eq(x.get("shieldType"), kind) && eq(x.get("shieldId"), target));
            if (type == 1 || type == 3) {
                if (s != null) return map("code", "500", "msg", "已屏蔽");
                insert("shields", map("userId", me, "shieldType", kind, "shieldId", toLong(target, 0)));
                return map("code", "200", "msg", "屏蔽成功");
            }
            if (s == null) return map("code", "500", "msg", "未屏蔽");
            remove("shields", s.get("id"));
            return map("code", "200", "msg", "已取消");
        });
        on("GET", "/api/v1/user/shield-user-page", r -> {
            long me = toLong(r.me().get("id"), 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : newest(where("shields", x -> eq(x.get("userId"), me) && eq(x.get("shieldType"), 1)))) {
                Map<String, Object> c = Accounts.card(s.get("shieldId"));
                c.put("id", s.get("id"));
                rows.add(c);
            }
            return paged(rows, r);
        });
        on("GET", "/api/v1/user/shield-post-page", r -> {
            long me = toLong(r.me().get("id"), 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : newest(where("shields", x -> eq(x.get("userId"), me) && eq(x.get("shieldType"), 3)))) {
                Map<String, Object> p = get("posts", s.get("shieldId"));
                Map<String, Object> row = map("id", s.get("id"), "postId", s.get("shieldId"), "deleted", p == null || truthy(p.get("deleted")));
                if (p != null) {
                    row.put("nickname", Accounts.nick(p.get("userId")));
                    row.put("content", p.get("content"));
                    row.put("postType", p.get("postType"));
                    row.put("itemContent", Community.firstItem(p));
                }
                rows.add(row);
            }
            return paged(rows, r);
        });
    }

    static Map<String, Object> withId(Map<String, Object> m, long id) { m.put("id", id); return m; }
}
