// Stand-in for the app's backend servers (test double, plain JDK): posts, comments, likes, collects,
// circles, topics, search, interaction messages, complaints.
package backend;

import java.util.*;
import java.util.stream.Collectors;

import static backend.Api.*;
import static backend.Db.*;

public final class Community {
    private Community() {}

    /** Seconds a new post stays "in review" (checkType 1) before the automatic review runs. */
    static long reviewSeconds = Long.parseLong(System.getProperty("backend.reviewSeconds", "3"));
    /** Words that make the automatic review reject a post (checkType 3). */
    static final List<String> BANNED = List.of("违禁词", "赌博", "诈骗", "枪支");

    // ---- moderation ----

    static void review(Map<String, Object> p) {
        if (!eq(p.get("checkType"), 1)) return;
        long age = System.currentTimeMillis() - toLong(p.get("createdMs"), 0);
        if (age < reviewSeconds * 1000) return;
        String text = p.get("content") + " " + p.get("txt") + " " + topicNames(p);
        String hit = BANNED.stream().filter(text::contains).findFirst().orElse(null);
        p.put("checkType", hit == null ? 2 : 3);
        p.put("remark", hit == null ? "" : "包含违规内容：" + hit);
        p.put("checkedAt", now());
        insert("verifyMsgs", map("userId", p.get("userId"), "postId", p.get("id"), "checkType", p.get("checkType"), "remark", p.get("remark")));
    }

    static void reviewAll() { for (Map<String, Object> p : t("posts").values()) review(p); }

    static boolean visible(Map<String, Object> p, Long viewer) {
        if (truthy(p.get("deleted"))) return false;
        review(p);
        boolean own = viewer != null && eq(p.get("userId"), viewer);
        if (!own && !eq(p.get("checkType"), 2)) return false;
        return !Social.shieldedPost(viewer, p.get("id")) && !Social.shieldedUser(viewer, p.get("userId"));
    }

    static List<Map<String, Object>> posts(Long viewer, java.util.function.Predicate<Map<String, Object>> f) {
        return newest(where("posts", p -> f.test(p) && visible(p, viewer)));
    }

    static List<Map<String, Object>> postsOf(long owner, Long viewer) {
        return posts(viewer, p -> eq(p.get("userId"), owner));
    }

    static int likesReceived(long owner) {
        int n = 0;
        for (Map<String, Object> p : where("posts", p -> eq(p.get("userId"), owner) && !truthy(p.get("deleted"))))
            n += likeCount(p.get("id"));
        return n;
    }

    static int likeCount(Object postId) { return where("likes", l -> eq(l.get("postId"), postId)).size(); }
    static int collectCount(Object postId) { return where("collects", l -> eq(l.get("postId"), postId)).size(); }
    static int commentCount(Object postId) { return where("comments", c -> eq(c.get("postId"), postId)).size(); }
    static boolean liked(Long u, Object postId) { return u != null && first("likes", l -> eq(l.get("userId"), u) && eq(l.get("postId"), postId)) != null; }
    static boolean collected(Long u, Object postId) { return u != null && first("collects", l -> eq(l.get("userId"), u) && eq(l.get("postId"), postId)) != null; }

    static String topicNames(Map<String, Object> p) {
        return topicList(p).stream().map(t -> String.valueOf(t.get("topicName"))).collect(Collectors.joining(" "));
    }

    static List<Map<String, Object>> topicList(Map<String, Object> p) {
        List<Map<String, Object>> l = new ArrayList<>();
        List<Object> ids = asList(p.get("topicIds"));
        if (ids != null) for (Object id : ids) {
            Map<String, Object> t = get("topics", id);
            if (t != null) l.add(map("id", t.get("id"), "topicId", t.get("id"), "topicName", t.get("topicName")));
        }
        return l;
    }

    @SuppressWarnings("unchecked")
    static String firstItem(Map<String, Object> p) {
        List<Object> items = asList(p.get("items"));
        if (items == null || items.isEmpty()) {
            Map<String, Object> cover = asMap(p.get("cover"));
            return cover == null ? "" : String.valueOf(cover.getOrDefault("itemContent", cover.getOrDefault("url", "")));
        }
        // a video post shows its cover (itemType 4) or the first item
        for (Object o : items) if (o instanceof Map && eq(((Map<String, Object>) o).get("itemType"), 4)) return text(((Map<String, Object>) o).get("itemContent"));
        Object f = items.get(0);
        return f instanceof Map ? text(((Map<String, Object>) f).get("itemContent")) : "";
    }

    static boolean inCircle(Long u, Object circleId) {
        return u != null && first("circleMembers", m -> eq(m.get("userId"), u) && eq(m.get("circleId"), circleId)) != null;
    }

    /** The post as the app's PostItemBean/PostDetailBean read it, for this viewer. */
    static Map<String, Object> view(Map<String, Object> p, Long viewer) {
        Map<String, Object> v = new LinkedHashMap<>();
        Object id = p.get("id");
        v.put("id", id);
        v.put("postId", id);
        v.put("userId", p.get("userId"));
        Map<String, Object> u = get("users", p.get("userId"));
        v.put("nickname", u == null ? "" : u.get("nickname"));
        v.put("nickName", v.get("nickname"));
        v.put("photoFile", u == null ? "" : u.get("photoFile"));
        v.put("content", p.get("content"));
        v.put("postType", p.get("postType"));
        v.put("createdType", p.get("createdType"));
        v.put("createdAt", p.get("createTime"));
        v.put("checkType", p.get("checkType"));
        v.put("remark", p.get("remark"));
        Object cid = p.get("circleId");
        Map<String, Object> c = cid == null ? null : get("circles", cid);
        v.put("circleId", c == null ? "" : c.get("id"));
        v.put("circleName", c == null ? "" : c.get("circleName"));
        v.put("circlePicture", c == null ? "" : c.get("circlePicture"));
        v.put("firendNum", c == null ? 0 : members(c.get("id")).size());
        v.put("isJoinCircle", c != null && inCircle(viewer, c.get("id")) ? 1 : 0);
        List<Map<String, Object>> topics = topicList(p);
        v.put("topicNameDtoList", topics);
        v.put("topicId", topics.isEmpty() ? "" : topics.get(0).get("topicId"));
        v.put("topicName", topics.isEmpty() ? "" : topics.get(0).get("topicName"));
        Object items = p.get("items") == null ? new ArrayList<>() : p.get("items");
        v.put("items", items);
        v.put("postItemsDtos", items);
        v.put("itemContent", firstItem(p));
        v.put("videoShotUrl", firstItem(p));
        v.put("likeNum", likeCount(id));
        v.put("collectNum", collectCount(id));
        v.put("commentNum", commentCount(id));
        v.put("lookNum", toLong(p.get("lookNum"), 0));
        v.put("likeFlag", liked(viewer, id) ? 1 : 0);
        v.put("enshrineFlag", collected(viewer, id) ? 1 : 0);
        v.put("isRel", viewer != null && Social.follows(viewer, p.get("userId")) ? 1 : 0);
        v.put("cityName", p.get("cityName"));
        v.put("address", p.get("address"));
        v.put("proName", p.get("proName"));
        v.put("lat", p.get("lat"));
        v.put("lng", p.get("lng"));
        v.put("jsonData", p.get("jsonData") instanceof String || p.get("jsonData") == null ? p.get("jsonData") : Json.str(p.get("jsonData")));
        v.put("cover", p.get("cover"));
        v.put("txt", p.get("txt"));
        v.put("deleted", truthy(p.get("deleted")));
        return v;
    }

    static List<Map<String, Object>> views(List<Map<String, Object>> l, Long viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : l) out.add(view(p, viewer));
        return out;
    }

    static Map<String, Object> pagedPosts(List<Map<String, Object>> all, Req r) {
        List<Map<String, Object>> pg = cursor(all, r);
        return list(views(pg, r.uid()), all.size());
    }

    static double score(Map<String, Object> p, long now) {
        double ageH = (now - toLong(p.get("createdMs"), now)) / 3_600_000.0;
        return hot(p) / Math.pow(ageH + 2, 1.5) + (ageH < 72 ? 0 : -1000) - ageH / 1e6;
    }

    static int hot(Map<String, Object> p) {
        return likeCount(p.get("id")) * 3 + commentCount(p.get("id")) * 2 + collectCount(p.get("id")) * 2 + (int) toLong(p.get("lookNum"), 0);
    }

    // ---- comments ----

    static Map<String, Object> commentView(Map<String, Object> c) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        Map<String, Object> u = get("users", c.get("userId"));
        v.put("nickname", u == null ? "" : u.get("nickname"));
        v.put("userName", u == null ? "" : u.get("nickname"));
        v.put("photoFile", u == null ? "" : u.get("photoFile"));
        v.put("createdAt", c.get("createTime"));
        if (c.get("relUserId") != null && !"".equals(c.get("relUserId"))) {
            Map<String, Object> ru = get("users", c.get("relUserId"));
            v.put("relNickname", ru == null ? "" : ru.get("nickname"));
            v.put("relUserName", ru == null ? c.get("relUserName") : ru.get("nickname"));
            v.put("relPhotoFile", ru == null ? "" : ru.get("photoFile"));
        }
        if (toLong(c.get("parentId"), 0) == 0) {
            List<Map<String, Object>> replies = replies(c.get("id"));
            v.put("comentDetailNum", String.valueOf(replies.size()));
            List<Map<String, Object>> firstTwo = new ArrayList<>();
            for (Map<String, Object> rep : replies.subList(0, Math.min(2, replies.size()))) firstTwo.add(commentView(rep));
            v.put("list", firstTwo);
        }
        return v;
    }

    static List<Map<String, Object>> replies(Object commentId) {
        return newest(where("comments", x -> eq(x.get("parentId"), commentId)));
    }

    static List<Map<String, Object>> members(Object circleId) {
        return newest(where("circleMembers", m -> eq(m.get("circleId"), circleId)));
    }

    static Map<String, Object> circleView(Map<String, Object> c, Long viewer) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        Object id = c.get("id");
        List<Map<String, Object>> ps = posts(viewer, p -> eq(p.get("circleId"), id));
        int comments = 0;
        for (Map<String, Object> p : ps) comments += commentCount(p.get("id"));
        v.put("firendNum", members(id).size());
        v.put("postNum", ps.size());
        v.put("commentNum", comments);
        v.put("isJoinCircle", inCircle(viewer, id) ? 1 : 0);
        v.put("addToCircle", v.get("isJoinCircle"));
        v.put("postInfoList", views(ps.subList(0, Math.min(3, ps.size())), viewer));
        return v;
    }

    static Map<String, Object> topicView(Map<String, Object> t, Long viewer) {
        Map<String, Object> v = new LinkedHashMap<>(t);
        List<Map<String, Object>> ps = posts(viewer, p -> { List<Object> ids = asList(p.get("topicIds")); return ids != null && ids.stream().anyMatch(i -> eq(i, t.get("id"))); });
        int comments = 0;
        for (Map<String, Object> p : ps) comments += commentCount(p.get("id"));
        v.put("topicId", t.get("id"));
        v.put("postNum", ps.size());
        v.put("commentNum", comments);
        if (!ps.isEmpty()) {
            v.put("postType", ps.get(0).get("postType"));
            v.put("videoShotUrl", firstItem(ps.get(0)));
            if (v.get("imgUrl") == null || "".equals(v.get("imgUrl"))) v.put("imgUrl", firstItem(ps.get(0)));
        }
        return v;
    }

    static List<Map<String, Object>> topicPosts(Object topicId, Long viewer) {
        return posts(viewer, p -> { List<Object> ids = asList(p.get("topicIds")); return ids != null && ids.stream().anyMatch(i -> eq(i, topicId)); });
    }

    /** Topic ids for the publish request: topicId/topicName fields and #tags# in the text; unknown names become new topics. */
    static List<Object> resolveTopics(Req r, long author) {
        LinkedHashSet<Object> ids = new LinkedHashSet<>();
        for (String s : r.str("topicId").split(",")) if (!s.isBlank() && get("topics", s.trim()) != null) ids.add(toLong(s.trim(), 0));
        List<String> names = new ArrayList<>();
        if (ids.isEmpty() && r.has("topicName")) names.add(r.s("topicName"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([^#\\s]{1,30})#").matcher(r.str("content"));
        while (m.find()) names.add(m.group(1));
        for (String n : names) {
            if (n.isBlank() || n.equals("选择话题") || n.equals("添加话题")) continue;
            ids.add(topicByName(n, author).get("id"));
        }
        return new ArrayList<>(ids);
    }

    static Map<String, Object> topicByName(String name, long author) {
        Map<String, Object> t = first("topics", x -> name.equals(x.get("topicName")));
        if (t == null) t = insert("topics", map("topicName", name, "imgUrl", "", "content", "", "userId", author));
        return t;
    }

    static Object circleOf(Req r) {
        String cid = r.str("circleId");
        if (!cid.isEmpty() && get("circles", cid) != null) return toLong(cid, 0);
        String name = r.str("circleName");
        if (!name.isEmpty()) {
            Map<String, Object> c = first("circles", x -> name.equals(x.get("circleName")));
            if (c != null) return c.get("id");
        }
        return null;
    }

    static Map<String, Object> publish(Req r, int defaultType) {
        long me = toLong(r.me().get("id"), 0);
        int postType = r.i(defaultType, "postType");
        List<Object> items = asList(r.raw("itemList", "items"));
        if (items == null) items = new ArrayList<>();
        String content = r.str("content");
        if (content.isBlank() && items.isEmpty()) throw bad("内容不能为空");
        Object circle = circleOf(r);
        if (circle != null && !inCircle(me, circle)) insert("circleMembers", map("circleId", circle, "userId", me));
        Map<String, Object> p;
        long editId = r.l(0, "id", "postId");
        if (editId != 0) {
            p = get("posts", editId);
            if (p == null || truthy(p.get("deleted"))) throw bad("帖子不存在");
            if (!eq(p.get("userId"), me)) throw new HttpError(403, List.of("只能编辑自己的帖子"), "forbidden");
        } else {
            p = map("userId", me, "lookNum", 0);
        }
        p.put("content", content);
        p.put("postType", postType);
        p.put("createdType", r.i(1, "createdType"));
        p.put("circleId", circle);
        p.put("topicIds", resolveTopics(r, me));
        p.put("items", items);
        for (String k : new String[]{"address", "cityCode", "cityName", "countyCode", "countyName", "proName", "lat", "lng", "jsonData", "cover", "txt"})
            if (r.raw(k) != null) p.put(k, r.raw(k));
        p.put("checkType", 1);
        p.put("createdMs", System.currentTimeMillis());
        p.put("deleted", false);
        if (editId == 0) insert("posts", p);
        return p;
    }

    static boolean essence(Map<String, Object> p) { return truthy(p.get("essence")) || likeCount(p.get("id")) >= 3; }

    static void register() {
        // ---- feeds (InterfaceImpl) ----
        on("GET", "/api/v1/postInfo/recommend-page", r -> {
            Long me = r.uid();
            List<Map<String, Object>> all = posts(me, p -> true);
            // newest first, a post with much interaction within the last 3 days comes first
            long now = System.currentTimeMillis();
            all.sort((a, b) -> Double.compare(score(b, now), score(a, now)));
            return list(views(page(all, r.page(), r.size()), me), all.size());
        });
        on("GET", "/api/v1/postInfo/focus-page", r -> {
            Long me = r.uid();
            if (me == null) return list(List.of(), 0);
            Set<Long> f = new HashSet<>(Social.following(me));
            List<Map<String, Object>> all = posts(me, p -> f.contains(toLong(p.get("userId"), 0)) || eq(p.get("userId"), me));
            return pagedPosts(all, r);
        });
        on("GET", "/api/v1/postInfo/circle-hot-page", r -> {
            Long me = r.uid();
            List<Map<String, Object>> all = posts(me, p -> eq(p.get("circleId"), r.s("circleId")));
            all.sort((a, b) -> Integer.compare(hot(b), hot(a)));
            return list(views(page(all, r.page(), r.size()), me), all.size());
        });
        on("GET", "/api/v1/postInfo/circle-essence-page", r -> {
            Long me = r.uid();
            List<Map<String, Object>> all = posts(me, p -> eq(p.get("circleId"), r.s("circleId")) && essence(p));
            return list(views(page(all, r.page(), r.size()), me), all.size());
        });
        on("GET", "/api/v1/postInfo/circle-new-page", r -> pagedPosts(posts(r.uid(), p -> eq(p.get("circleId"), r.s("circleId"))), r));
        on("GET", "/api/v1/postInfo/topic-page", r -> pagedPosts(topicPosts(r.s("topicId"), r.uid()), r));
        on("POST", "/api/v1/postInfo/essence", r -> {
            Map<String, Object> p = get("posts", r.s("postId"));
            if (p == null) return fail("帖子不存在");
            p.put("essence", r.i(1, "essence") == 1);
            return ok(true);
        });

        // ---- publish ----
        Handler pub = r -> {
            Map<String, Object> p = publish(r, 1);
            Map<String, Object> out = ok(view(p, r.uid()));
            out.put("id", p.get("id"));
            out.put("topics", topicList(p));
            out.put("message", "发布成功，审核中");
            return out;
        };
        on("POST", "/api/v1/postInfo/publish", pub);
        on("POST", "/api/v1/postInfo/publish-article", r -> {
            Map<String, Object> p = publish(r, 3);
            Map<String, Object> out = ok(view(p, r.uid()));
            out.put("id", p.get("id"));
            out.put("message", "发布成功，审核中");
            return out;
        });
        on("POST", "/api/v1/topic-info-app", r -> {
            long me = toLong(r.me().get("id"), 0);
            String name = r.str("topicName").trim().replace("#", "");
            if (name.isEmpty()) return fail("话题名称不能为空");
            Map<String, Object> t = topicByName(name, me);
            Map<String, Object> out = ok(topicView(t, r.uid()));
            out.put("id", t.get("id"));
            out.put("topicName", t.get("topicName"));
            return out;
        });

        // ---- post detail, look count, delete ----
        on("GET", "/api/v1/postInfo/postInfos/postInfoDtos/postId", r -> {
            Map<String, Object> p = get("posts", r.s("postId", "id"));
            Long viewer = r.uid();
            if (p == null || !visible(p, viewer)) throw new HttpError(404, "帖子不存在或已删除");
            p.put("lookNum", toLong(p.get("lookNum"), 0) + 1);
            Map<String, Object> v = view(p, viewer);
            List<Map<String, Object>> cs = newest(where("comments", c -> eq(c.get("postId"), p.get("id")) && toLong(c.get("parentId"), 0) == 0));
            List<Map<String, Object>> cv = new ArrayList<>();
            for (Map<String, Object> c : cs.subList(0, Math.min(15, cs.size()))) cv.add(commentView(c));
            v.put("postInfoCommentsVos", cv);
            v.put("ret", 0);
            v.put("message", "success");
            return v;
        });
        on("POST", "/api/v1/postInfo/postInfos/postInfoDtos/AddLookNum", r -> {
            Map<String, Object> p = get("posts", r.s("postId"));
            if (p == null) return fail("帖子不存在");
            long n = Math.max(1, r.l(1, "num"));
            p.put("lookNum", toLong(p.get("lookNum"), 0) + n);
            return ok(map("postId", p.get("id"), "lookNum", p.get("lookNum")));
        });
        on("GET", "/api/v1/postInfo/queryPostList", r -> {
            String q = r.str("content", "keyword").trim();
            List<Map<String, Object>> all = posts(r.uid(), p -> q.isEmpty() || String.valueOf(p.get("content")).contains(q)
                    || String.valueOf(p.get("txt")).contains(q) || topicNames(p).contains(q));
            return pagedPosts(all, r);
        });

        // ---- comments ----
        on("POST", "/api/v1/postComments/comment", r -> {
            long me = toLong(r.me().get("id"), 0);
            Map<String, Object> p = get("posts", r.s("postId"));
            if (p == null || !visible(p, me)) return fail("帖子不存在或已删除");
            String text = r.str("commentContent").trim();
            if (text.isEmpty()) return fail("评论内容不能为空");
            Map<String, Object> c = insert("comments", map("postId", p.get("id"), "userId", me, "commentContent", text, "parentId", 0,
                    "relCommentId", "", "relUserId", "", "relUserName", "", "commentType", 1));
            return with(commentView(c), "ret", 0, "message", "评论成功");
        });
        Handler reply = r -> {
            long me = toLong(r.me().get("id"), 0);
            Map<String, Object> top = get("comments", r.s("commentId"));
            if (top == null) return fail("评论不存在");
            if (toLong(top.get("parentId"), 0) != 0) top = get("comments", top.get("parentId"));
            String text = r.str("commentContent").trim();
            if (text.isEmpty()) return fail("回复内容不能为空");
            Map<String, Object> rel = get("comments", r.s("relCommentId"));
            Object relUser = r.has("relUserId") ? toLong(r.s("relUserId"), 0) : (rel != null ? rel.get("userId") : top.get("userId"));
            Map<String, Object> c = insert("comments", map("postId", top.get("postId"), "userId", me, "commentContent", text,
                    "parentId", top.get("id"), "relCommentId", rel != null ? rel.get("id") : top.get("id"),
                    "relUserId", relUser, "relUserName", r.str("relUserName"), "commentType", 2));
            return with(commentView(c), "ret", 0, "message", "回复成功");
        };
        on("POST", "/api/v1/postComments/reply-comment", reply);
        on("GET", "/api/v1/postInfo/postInfos/postInfoDtos/comment-detail", r -> {
            Object postId = r.s("postId");
            List<Map<String, Object>> cs = newest(where("comments", c -> eq(c.get("postId"), postId) && toLong(c.get("parentId"), 0) == 0
                    && !Social.shieldedUser(r.uid(), c.get("userId"))));
            List<Map<String, Object>> pg = cursor(cs, r);
            return list(pg.stream().map(Community::commentView).collect(Collectors.toList()), cs.size());
        });
        on("GET", "/api/v1/postInfo/postInfos/postInfoDtos/reply-detail", r -> {
            List<Map<String, Object>> rs = replies(r.s("commentId"));
            rs.removeIf(c -> Social.shieldedUser(r.uid(), c.get("userId")));
            List<Map<String, Object>> pg = cursor(rs, r);
            return list(pg.stream().map(Community::commentView).collect(Collectors.toList()), rs.size());
        });
        Handler delComment = r -> {
            long me = toLong(r.me().get("id"), 0);
            Map<String, Object> c = get("comments", r.vars.containsKey("id") ? r.vars.get("id") : r.s("commentId", "id"));
            if (c == null) return fail("评论不存在");
            Map<String, Object> p = get("posts", c.get("postId"));
            if (!eq(c.get("userId"), me) && (p == null || !eq(p.get("userId"), me))) return fail("只能删除自己的评论");
            remove("comments", c.get("id"));
            for (Map<String, Object> rep : replies(c.get("id"))) remove("comments", rep.get("id"));
            return map("ret", 0, "message", "删除成功", "data", true);
        };
        on("DELETE", "/api/v1/postComments/{id}", delComment);
        on("*", "/api/v1/postComments/delete", delComment);
        on("POST", "/api/v1/postComments/delete-comment", delComment);
        on("*", "/api/v1/postComments/delete/{id}", delComment);

        // ---- like / collect ----
        for (String kind : new String[]{"likePost", "collectPost"}) {
            String table = kind.equals("likePost") ? "likes" : "collects";
            on("POST", "/api/v1/userPost/" + kind, r -> {
                long me = toLong(r.me().get("id"), 0);
                Map<String, Object> p = get("posts", r.s("postId"));
                if (p == null || truthy(p.get("deleted")))
                    throw new HttpError(500, map("errorCode", "4001", "errorMessage", List.of("帖子已删除")), "post deleted");
                if (!visible(p, me)) return fail("帖子不存在或已删除");
                if (!eq(p.get("checkType"), 2)) return fail("帖子审核中");
                int st = r.i(1, "collectStatus", "likeStatus", "status");
                Map<String, Object> row = first(table, l -> eq(l.get("userId"), me) && eq(l.get("postId"), p.get("id")));
                if (st == 1 && row == null) insert(table, map("userId", me, "postId", p.get("id")));
                if (st != 1 && row != null) remove(table, row.get("id"));
                return ok(map("postId", p.get("id"), "likeNum", likeCount(p.get("id")), "collectNum", collectCount(p.get("id")),
                        "likeFlag", liked(me, p.get("id")) ? 1 : 0, "enshrineFlag", collected(me, p.get("id")) ? 1 : 0));
            });
        }
        on("GET", "/api/v1/user/collectList", r -> {
            long me = toLong(r.me().get("id"), 0);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : newest(where("collects", x -> eq(x.get("userId"), me)))) {
                Map<String, Object> p = get("posts", c.get("postId"));
                if (p != null && visible(p, me)) all.add(p);
            }
            return list(views(page(all, r.page(), r.size()), me), all.size());
        });
        on("GET", "/api/v1/user/favour-page", r -> {
            long me = toLong(r.me().get("id"), 0);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : newest(where("likes", x -> eq(x.get("userId"), me)))) {
                Map<String, Object> p = get("posts", c.get("postId"));
                if (p != null && visible(p, me)) all.add(p);
            }
            return list(views(page(all, r.page(), r.size()), me), all.size());
        });

        // ---- a user's posts ----
        on("GET", "/api/v1/user/personalPostList", r -> userPosts(r, p -> true));
        on("GET", "/api/v1/user/video-page", r -> userPosts(r, p -> eq(p.get("postType"), 2)));
        on("GET", "/api/v1/user/person-article-list", r -> userPosts(r, p -> eq(p.get("postType"), 3)));

        // ---- delete own post: POST form to /api/v1/postInfo/{id} ----
        on("POST", "/api/v1/postInfo/{id}", r -> {
            long me = toLong(r.me().get("id"), 0);
            Map<String, Object> p = get("posts", r.vars.get("id"));
            if (p == null || truthy(p.get("deleted"))) return fail("帖子不存在或已删除");
            if (!eq(p.get("userId"), me)) return fail("只能删除自己的帖子");
            p.put("deleted", true);
            return map("ret", 0, "message", "删除成功", "data", true);
        });

        // ---- users ----
        on("GET", "/api/v1/user/search-user", r -> {
            String q = r.str("nickName", "nickname", "keyword").trim();
            Long viewer = r.uid();
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> u : newest(where("users", u -> !q.isEmpty() && String.valueOf(u.get("nickname")).contains(q) && !truthy(u.get("isLogout")))))
                all.add(Social.withId(Social.followRow(toLong(u.get("id"), 0), viewer), toLong(u.get("id"), 0)));
            return list(page(all, r.page(), r.size()), all.size());
        });

        // ---- circles ----
        on("GET", "/api/v1/friendCircles/join-page", r -> {
            Long me = r.uid();
            String q = r.str("circleName").trim();
            List<Map<String, Object>> all = new ArrayList<>();
            if (me != null) for (Map<String, Object> m : newest(where("circleMembers", x -> eq(x.get("userId"), me)))) {
                Map<String, Object> c = get("circles", m.get("circleId"));
                if (c != null && (q.isEmpty() || String.valueOf(c.get("circleName")).contains(q))) all.add(circleView(c, me));
            }
            return list(page(all, r.page(), r.size()), all.size());
        });
        on("GET", "/api/v1/friendCircles/recommend-page", r -> {
            Long me = r.uid();
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : t("circles").values()) if (!inCircle(me, c.get("id"))) all.add(circleView(c, me));
            all.sort((a, b) -> Long.compare(toLong(b.get("firendNum"), 0) * 10 + toLong(b.get("postNum"), 0), toLong(a.get("firendNum"), 0) * 10 + toLong(a.get("postNum"), 0)));
            return list(page(all, r.page(), r.size()), all.size());
        });
        on("GET", "/api/v1/friendCircles/all-circle", r -> {
            Long me = r.uid();
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : t("circles").values()) all.add(circleView(c, me));
            return list(page(all, r.page(), r.size()), all.size());
        });
        on("GET", "/api/v1/friendCircles/searchCircleName", r -> {
            Long me = r.uid();
            String q = r.str("circleName").trim();
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : t("circles").values())
                if (!q.isEmpty() && String.valueOf(c.get("circleName")).contains(q)) all.add(circleView(c, me));
            return list(page(all, r.page(), r.size()), all.size());
        });
        on("GET", "/api/v1/friendCircles/app/details", r -> {
            Map<String, Object> c = get("circles", r.s("id", "circleId"));
            if (c == null) throw new HttpError(404, "圈子不存在");
            return with(circleView(c, r.uid()), "ret", 0, "message", "success");
        });
        on("GET", "/api/v1/friend-circle/best-circle/post-page", r -> {
            Long me = r.uid();
            List<Map<String, Object>> all = posts(me, p -> p.get("circleId") != null && !"".equals(p.get("circleId")));
            all.sort((a, b) -> Integer.compare(hot(b), hot(a)));
            return list(views(page(all, r.page(), r.size()), me), all.size());
        });
        on("GET", "/api/v1/userCircles/members", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : members(r.s("circleId"))) {
                Map<String, Object> c = Accounts.card(m.get("userId"));
                c.put("joinTime", m.get("createTime"));
                out.add(c);
            }
            return out;
        });
        on("GET", "/api/v1/userCircles/check-in-circle", r -> {
            boolean in = inCircle(r.uid(), r.s("circleId"));
            return map("ret", 0, "message", "success", "flag", in, "data", in);
        });
        on("POST", "/api/v1/userCircles/join-circle", r -> {
            long me = toLong(r.me().get("id"), 0);
            Map<String, Object> c = get("circles", r.s("circleId"));
            if (c == null) return fail("圈子不存在");
            if (!inCircle(me, c.get("id"))) insert("circleMembers", map("circleId", c.get("id"), "userId", me));
            return map("ret", 0, "message", "加入成功", "data", true);
        });
        on("POST", "/api/v1/userCircles/leave-circle", r -> {
            long me = toLong(r.me().get("id"), 0);
            Map<String, Object> m = first("circleMembers", x -> eq(x.get("userId"), me) && eq(x.get("circleId"), r.s("circleId")));
            if (m == null) return fail("未加入该圈子");
            remove("circleMembers", m.get("id"));
            return map("ret", 0, "message", "已退出圈子", "data", true);
        });

        // ---- topics ----
        on("GET", "/api/v1/topicInfo/hot-page", r -> {
            Long me = r.uid();
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> t : t("topics").values()) all.add(topicView(t, me));
            all.sort((a, b) -> Long.compare(toLong(b.get("postNum"), 0) * 5 + toLong(b.get("commentNum"), 0), toLong(a.get("postNum"), 0) * 5 + toLong(a.get("commentNum"), 0)));
            return list(page(all, r.page(), r.size()), all.size());
        });
        on("GET", "/api/v1/topicInfo/searchTopic", r -> {
            Long me = r.uid();
            String q = r.str("topicName").trim().replace("#", "");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> t : t("topics").values())
                if (!q.isEmpty() && String.valueOf(t.get("topicName")).contains(q)) all.add(topicView(t, me));
            return list(page(all, r.page(), r.size()), all.size());
        });
        on("GET", "/api/v1/topicInfo/hot-topic/post-page", r -> {
            Long me = r.uid();
            List<Map<String, Object>> all = posts(me, p -> { List<Object> ids = asList(p.get("topicIds")); return ids != null && !ids.isEmpty(); });
            if (r.has("topicId")) all = topicPosts(r.s("topicId"), me);
            return pagedPosts(all, r);
        });
        on("GET", "/api/v1/topicInfos/{id}", r -> {
            Map<String, Object> t = get("topics", r.vars.get("id"));
            if (t == null) throw new HttpError(404, "话题不存在");
            return with(topicView(t, r.uid()), "ret", 0, "message", "success");
        });

        // ---- interaction messages (computed from likes, comments and reviews on my posts) ----
        on("GET", "/api/v1/user/like-advice", r -> {
            long me = toLong(r.me().get("id"), 0);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> l : newest(where("likes", x -> !eq(x.get("userId"), me)))) {
                Map<String, Object> p = get("posts", l.get("postId"));
                if (p == null || !eq(p.get("userId"), me)) continue;
                Map<String, Object> m = msgBase(p, l.get("userId"));
                m.put("id", l.get("id"));
                m.put("createdAt", l.get("createTime"));
                all.add(m);
            }
            return paged(all, r);
        });
        on("GET", "/api/v1/user/comment-advice", r -> {
            long me = toLong(r.me().get("id"), 0);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : newest(where("comments", x -> !eq(x.get("userId"), me)))) {
                Map<String, Object> p = get("posts", c.get("postId"));
                boolean onMyPost = p != null && eq(p.get("userId"), me) && toLong(c.get("parentId"), 0) == 0;
                boolean toMe = eq(c.get("relUserId"), me);
                if (p == null || !(onMyPost || toMe)) continue;
                Map<String, Object> m = msgBase(p, c.get("userId"));
                Map<String, Object> cv = commentView(c);
                m.put("id", c.get("id"));
                m.put("createdAt", c.get("createTime"));
                m.put("commentType", toMe && !onMyPost ? 2 : 1);
                m.put("commentContent", c.get("commentContent"));
                m.put("relUserId", c.get("relUserId"));
                m.put("relNickName", cv.getOrDefault("relNickname", ""));
                m.put("relPhotoFile", cv.getOrDefault("relPhotoFile", ""));
                all.add(m);
            }
            return paged(all, r);
        });
        on("GET", "/api/v1/user/verify-advice", r -> {
            long me = toLong(r.me().get("id"), 0);
            reviewAll();
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> v : newest(where("verifyMsgs", x -> eq(x.get("userId"), me)))) {
                Map<String, Object> p = get("posts", v.get("postId"));
                if (p == null) continue;
                Map<String, Object> m = msgBase(p, me);
                m.put("id", v.get("id"));
                m.put("createdAt", v.get("createTime"));
                m.put("checkType", String.valueOf(v.get("checkType")));
                m.put("remark", v.get("remark"));
                all.add(m);
            }
            return paged(all, r);
        });

        // ---- complaints ----
        on("GET", "/api/v1/dictionaries/{code}/children/all", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : where("dictionaries", d -> eq(d.get("parentCode"), r.vars.get("code")))) out.add(d);
            return out;
        });
        on("POST", "/api/v1/complaint", r -> {
            long me = toLong(r.me().get("id"), 0);
            List<Object> reasons = asList(r.raw("reasonIds"));
            if (reasons == null || reasons.isEmpty()) return fail("请选择举报原因");
            for (Object id : reasons) if (get("dictionaries", id) == null) return fail("举报原因无效");
            String postId = r.str("postId");
            if (!postId.isEmpty() && get("posts", postId) == null) return fail("帖子不存在");
            Map<String, Object> c = insert("complaints", map("userId", me, "complaintType", r.i(postId.isEmpty() ? 1 : 2, "complaintType"),
                    "postId", postId, "relUserId", r.str("relUserId"), "reasonIds", reasons, "remark", r.str("remark"),
                    "images", r.raw("images") == null ? List.of() : r.raw("images"), "status", 0));
            return map("ret", 0, "message", "举报成功，我们会尽快处理", "data", c.get("id"));
        });
        on("GET", "/api/complaints", r -> ok(newest(new ArrayList<>(t("complaints").values()))));
    }

    static Map<String, Object> msgBase(Map<String, Object> p, Object actor) {
        Map<String, Object> u = get("users", actor);
        return map("postId", p.get("id"), "postType", p.get("postType"), "content", p.get("content"), "itemContent", firstItem(p),
                "userId", actor, "nickname", u == null ? "" : u.get("nickname"), "photoFile", u == null ? "" : u.get("photoFile"));
    }

    static Object userPosts(Req r, java.util.function.Predicate<Map<String, Object>> f) {
        Long viewer = r.uid();
        long owner = r.l(viewer == null ? 0 : viewer, "otherId");
        if (owner == 0) owner = r.l(0, "userId");
        final long o = owner;
        return pagedPosts(posts(viewer, p -> eq(p.get("userId"), o) && f.test(p)), r);
    }
}
