// Stand-in for the app's backend servers (test double, plain JDK): accounts, SMS codes, tokens, profiles.
package backend;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.*;

import static backend.Api.*;
import static backend.Db.*;

public final class Accounts {
    private Accounts() {}

    static final SecureRandom RND = new SecureRandom();
    /** phone -> {code, at(ms)} for SMS codes; phone -> ms of the last successful check. */
    static final Map<String, Object[]> SMS = new HashMap<>();
    static final Map<String, Long> VERIFIED = new HashMap<>();
    static final Map<String, String> CAPTCHA = new HashMap<>();
    /** access token -> user id; refresh token -> user id. */
    static final Map<String, Long> TOKENS = new HashMap<>();
    static final Map<String, Long> REFRESH = new HashMap<>();
    static final long TOKEN_SECONDS = 7 * 24 * 3600;
    static final long CODE_MS = 10 * 60 * 1000;

    static Map<String, Object> userForToken(String token) {
        if (token == null) return null;
        Long id = TOKENS.get(token);
        return id == null ? null : get("users", id);
    }

    static Map<String, Object> byPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        return first("users", u -> phone.equals(u.get("phoneNumber")));
    }

    static String phoneOf(Req r) {
        String p = r.s("phoneNumber", "phone", "mobile", "userTel", "usertel", "userName", "username", "loginName", "telephone");
        return p == null ? null : p.trim();
    }

    static boolean validPhone(String p) { return p != null && p.matches("1\\d{10}"); }

    static String sendCode(String phone, String why) {
        String code = String.format("%06d", RND.nextInt(1_000_000));
        SMS.put(phone, new Object[]{code, System.currentTimeMillis()});
        Server.raw("SMS code for " + phone + ": " + code);
        return code;
    }

    /** True when the code matches the last one sent to the phone and is not older than 10 minutes. */
    static boolean codeOk(String phone, String code) {
        Object[] c = SMS.get(phone);
        return c != null && code != null && c[0].equals(code.trim()) && System.currentTimeMillis() - (Long) c[1] < CODE_MS;
    }

    static void consume(String phone) { SMS.remove(phone); }

    static Map<String, Object> newUser(String phone, String password) {
        Map<String, Object> u = map("phoneNumber", phone, "password", password == null ? "" : password,
                "nickname", "摩友" + phone.substring(phone.length() - 4), "photoFile", "", "gender", 0,
                "introduce", "", "birthday", "", "linkmanName", "", "idNumber", "",
                "proId", "", "proCode", "", "proName", "", "cityId", "", "cityCode", "", "cityName", "", "address", "",
                "isLogout", false, "logoutAt", "", "defaultStoreId", "");
        insert("users", u);
        u.put("userCenterId", "UC" + u.get("id"));
        return u;
    }

    /** The profile as the app stores it (no password). */
    static Map<String, Object> profile(Map<String, Object> u) {
        Map<String, Object> p = new LinkedHashMap<>(u);
        p.remove("password");
        p.put("userId", u.get("id"));
        p.put("nickName", u.get("nickname"));
        p.put("userName", u.get("nickname"));
        p.put("phone", u.get("phoneNumber"));
        p.put("mobilePhone", u.get("phoneNumber"));
        p.put("headImage", u.get("photoFile"));
        p.put("username", u.get("phoneNumber"));
        p.put("createdAt", u.get("createTime"));
        p.put("linkmanTel", u.getOrDefault("linkmanTel", ""));
        p.put("isSetPassword", u.get("password") != null && !"".equals(u.get("password")));
        return p;
    }

    /** Public card of a user for feeds and lists. */
    static Map<String, Object> card(Object userId) {
        Map<String, Object> u = get("users", userId);
        if (u == null) return map("userId", userId, "nickname", "", "photoFile", "");
        return map("userId", u.get("id"), "nickname", u.get("nickname"), "nickName", u.get("nickname"),
                "photoFile", u.get("photoFile"), "introduce", u.get("introduce"), "gender", u.get("gender"));
    }

    static String nick(Object userId) {
        Map<String, Object> u = get("users", userId);
        return u == null ? "" : String.valueOf(u.get("nickname"));
    }

    static Map<String, Object> issueLogin(Map<String, Object> u) {
        String at = UUID.randomUUID().toString().replace("-", "");
        String rt = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(at, toLong(u.get("id"), 0));
        REFRESH.put(rt, toLong(u.get("id"), 0));
        long exp = System.currentTimeMillis() / 1000 + TOKEN_SECONDS;
        u.put("lastLoginTime", now());
        Map<String, Object> d = profile(u);
        d.put("tokenInfo", map("accessToken", at, "refreshToken", rt, "expiredTime", exp, "expiresIn", TOKEN_SECONDS, "tokenType", "Bearer"));
        d.put("userInfo", profile(u));
        d.put("accessToken", at);
        d.put("refreshToken", rt);
        return d;
    }

    static void revokeTokens(Object userId) {
        TOKENS.values().removeIf(v -> eq(v, userId));
        REFRESH.values().removeIf(v -> eq(v, userId));
    }

    static void register() {
        // ---- SMS codes ----
        on("POST", "/api/common/sendsms", r -> {
            String phone = phoneOf(r);
            if (!validPhone(phone)) return fail("请输入正确的手机号");
            sendCode(phone, "functionType=" + r.str("functionType"));
            return map("ret", 0, "message", "验证码已发送", "data", true);
        });
        on("POST", "/api/v3/user/sendcode", r -> {
            String phone = phoneOf(r);
            if (!validPhone(phone)) return fail("请输入正确的手机号");
            String cap = CAPTCHA.get(phone);
            String given = r.s("ImageCaptchaCode", "imageCaptchaCode", "captcha");
            if (cap != null && given != null && !given.isEmpty() && !cap.equalsIgnoreCase(given.trim()))
                return fail("图形验证码错误");
            CAPTCHA.remove(phone);
            sendCode(phone, "login/register");
            // data: 1 = the phone has an account (log in), 0 = new phone (register)
            return map("ret", 0, "message", "验证码已发送", "data", byPhone(phone) != null ? 1 : 0);
        });
        on("GET", "/api/v3/user/getImageCaptcha", r -> {
            String phone = phoneOf(r);
            String cap = String.format("%04d", RND.nextInt(10000));
            if (phone != null) CAPTCHA.put(phone, cap);
            Server.raw("Image captcha for " + phone + ": " + cap);
            return Captcha.base64Png(cap);
        });
        on("GET", "/api/common/checkvcode", r -> {
            String phone = phoneOf(r);
            if (!codeOk(phone, r.s("vCode", "vcode", "code", "smsCode"))) return fail("验证码错误或已过期");
            VERIFIED.put(phone, System.currentTimeMillis());
            return map("ret", 0, "message", "验证成功", "data", true);
        });

        // ---- is the phone registered ----
        Handler registered = r -> {
            String phone = phoneOf(r);
            if (!validPhone(phone)) return fail("请输入正确的手机号");
            return map("ret", 0, "message", "success", "data", byPhone(phone) != null ? 1 : 0);
        };
        on("GET", "/api/v3/user/checkPhone", registered);
        on("GET", "/api/v3/user/verifyPhone", r -> {
            String phone = phoneOf(r);
            if (!validPhone(phone)) return fail("请输入正确的手机号");
            return ok(map("state", byPhone(phone) != null ? "1" : "0"));
        });
        on("POST", "/api/v3/user/checkPhone", registered);
        on("GET", "/api/v3/user/verifyPhoneNumber", registered);
        on("GET", "/api/membership/checkphone", registered);
        // plain-text "1"/"0" (Http3 accepts a plain body here)
        on("*", "/api/v3/user/checkPhoneByUC", r -> byPhone(phoneOf(r)) != null ? "1" : "0");

        // ---- log in / register ----
        Handler login = r -> {
            String phone = phoneOf(r);
            Map<String, Object> u = byPhone(phone);
            String pwd = r.s("password", "pwd", "passWord");
            String code = r.s("vCode", "vcode", "smsCode", "code", "verifyCode");
            int type = r.i(pwd != null && !pwd.isEmpty() ? 3 : 2, "loginType", "type", "grantType");
            if (u == null) return fail("该手机号还未注册，请先注册");
            if (type == 3 || (code == null || code.isEmpty())) {
                if (pwd == null || pwd.isEmpty() || !pwd.equals(u.get("password")))
                    return fail("invalid_username_or_password");
            } else {
                if (!codeOk(phone, code)) return fail("验证码错误或已过期");
                consume(phone);
            }
            if (truthy(u.get("isLogout"))) {
                // a pending cancellation is undone by logging in only after cancelLogout
                return map("ret", 1, "message", "账号注销中", "data", map("isLogout", true, "logoutAt", u.get("logoutAt")));
            }
            return ok(issueLogin(u));
        };
        for (String p : new String[]{"/api/v3/user/login", "/api/v3/user/doLogin", "/api/v2/user/login", "/api/membership/login", "/api/v1/user/login"})
            on("POST", p, login);
        Handler reg = r -> {
            String phone = phoneOf(r);
            if (!validPhone(phone)) return fail("请输入正确的手机号");
            String code = r.s("vCode", "vcode", "smsCode", "code", "verifyCode");
            if (!codeOk(phone, code)) return fail("验证码错误或已过期");
            if (byPhone(phone) != null) return fail("该手机号已注册");
            consume(phone);
            Map<String, Object> u = newUser(phone, r.s("password", "pwd"));
            return ok(issueLogin(u));
        };
        for (String p : new String[]{"/api/v3/user/register", "/api/v3/user/doRegister", "/api/v2/user/register", "/api/membership/register", "/api/v1/user/register"})
            on("POST", p, reg);
        on("POST", "/api/v3/user/refreshToken", r -> {
            Long id = REFRESH.get(r.s("refreshToken", "refresh_token"));
            if (id == null) throw new HttpError(401, "refresh token invalid");
            return ok(issueLogin(get("users", id)));
        });

        // ---- cancellation state (LogoutApiUtils) ----
        Handler isLogout = r -> {
            Map<String, Object> u = byPhone(phoneOf(r));
            boolean lo = u != null && truthy(u.get("isLogout"));
            return map("ret", 0, "message", "success", "isLogout", lo, "logoutAt", lo ? u.get("logoutAt") : "",
                    "data", map("isLogout", lo, "logoutAt", lo ? u.get("logoutAt") : ""));
        };
        on("GET", "/api/v3/user/isLogout", isLogout);
        on("GET", "/api/v3/user/isLogin", isLogout);
        on("GET", "/api/v3/user/logoutStatus", isLogout);
        Handler cancelLogout = r -> {
            Map<String, Object> u = byPhone(phoneOf(r));
            if (u == null) return fail("账号不存在");
            u.put("isLogout", false);
            u.put("logoutAt", "");
            return ok(true);
        };
        on("*", "/api/v3/user/cancelLogout", cancelLogout);
        on("*", "/api/v3/user/cancel-logout", cancelLogout);
        // AccCancelPostActivity reads "validateMessage" (empty = the account may be cancelled) and
        // takes any 2xx answer of the PUT as done, so a refusal there is an HTTP 400 with its text.
        on("GET", "/api/v3/user/validateLogout", r -> {
            Map<String, Object> u = r.me();
            String phone = phoneOf(r);
            if (phone != null && !phone.equals(u.get("phoneNumber")))
                return map("ret", 0, "message", "success", "validateMessage", "手机号与当前账号不一致");
            return map("ret", 0, "message", "success", "validateMessage", "");
        });
        on("PUT", "/api/v3/user/logout", r -> {
            Map<String, Object> u = r.me();
            String phone = phoneOf(r) == null ? (String) u.get("phoneNumber") : phoneOf(r);
            if (!phone.equals(u.get("phoneNumber"))) throw new HttpError(400, List.of("手机号与当前账号不一致"), "phone mismatch");
            if (!codeOk(phone, r.s("VCode", "vCode", "code"))) throw new HttpError(400, List.of("验证码错误或已过期"), "wrong code");
            consume(phone);
            u.put("isLogout", true);
            u.put("logoutAt", LocalDateTime.now().format(DT));
            revokeTokens(u.get("id"));
            return map("ret", 0, "message", "注销申请已提交", "data", true);
        });
        on("*", "/api/v3/user/signout", r -> { if (r.token != null) TOKENS.remove(r.token); return ok(true); });

        // ---- passwords and phone ----
        on("POST", "/api/membership/changepwd", r -> {
            String phone = phoneOf(r);
            Map<String, Object> u = byPhone(phone);
            if (u == null) return fail("该手机号还未注册");
            String code = r.s("vCode", "vcode", "code");
            boolean ok = codeOk(phone, code) || (r.user != null && eq(r.user.get("id"), u.get("id")) && recentlyVerified(phone));
            if (!ok) return fail("验证码错误或已过期");
            String pwd = r.s("password", "newPassword", "pwd");
            if (pwd == null || pwd.length() < 6) return fail("密码至少6位");
            u.put("password", pwd);
            consume(phone);
            return map("ret", 0, "message", "密码修改成功", "data", true);
        });
        on("POST", "/api/v3/user/changePassword", r -> {
            String phone = phoneOf(r);
            Map<String, Object> u = byPhone(phone);
            if (u == null) return fail("该手机号还未注册");
            boolean mine = r.user != null && eq(r.user.get("id"), u.get("id"));
            if (!mine && !recentlyVerified(phone)) return fail("请先验证手机号");
            String pwd = r.s("password", "newPassword");
            if (pwd == null || pwd.length() < 6) return fail("密码至少6位");
            u.put("password", pwd);
            VERIFIED.remove(phone);
            return map("ret", 0, "message", "密码设置成功", "data", true);
        });
        on("POST", "/api/membership/changephone", r -> {
            Map<String, Object> u = r.me();
            String np = r.s("newPhoneNumber", "phoneNumber");
            if (!validPhone(np)) return fail("请输入正确的手机号");
            if (byPhone(np) != null) return fail("该手机号已被绑定");
            if (!codeOk(np, r.s("vCode", "vcode"))) return fail("验证码错误或已过期");
            consume(np);
            u.put("phoneNumber", np);
            return map("ret", 0, "message", "手机号修改成功", "data", true);
        });

        // ---- profile ----
        Handler userinfo = r -> ok(profile(r.me()));
        on("GET", "/api/v2/User/userinfo", userinfo);
        on("GET", "/api/v1/User/userinfo", userinfo);
        on("GET", "/api/v3/user/userinfo", userinfo);
        on("PUT", "/api/v1/User/UpdateUserInfo", r -> {
            Map<String, Object> u = r.me();
            for (String k : new String[]{"linkmanName", "nickname", "gender", "photoFile", "introduce", "birthday", "proId", "proCode",
                    "proName", "cityId", "cityCode", "cityName", "address", "idNumber"}) {
                if (r.params.containsKey(k) && r.params.get(k) != null) u.put(k, r.params.get(k));
            }
            String nick = String.valueOf(u.get("nickname"));
            if (nick.isBlank()) return fail("昵称不能为空");
            if (first("users", o -> o != u && nick.equals(o.get("nickname"))) != null) return fail("昵称已被使用");
            return ok(profile(u));
        });
        on("GET", "/api/v1/user/home/info", r -> {
            Long viewer = r.uid();
            long owner = r.l(0, "otherId");
            if (owner == 0) owner = viewer == null ? 0 : viewer;
            Map<String, Object> u = get("users", owner);
            if (u == null) return fail("用户不存在");
            final long o = owner;
            Map<String, Object> info = map("userId", o, "nickname", u.get("nickname"), "photoFile", u.get("photoFile"),
                    "introduce", u.get("introduce"), "gender", u.get("gender"),
                    "concernNum", Social.following(o).size(), "fansNum", Social.fans(o).size(),
                    "beLikeNum", Community.likesReceived(o), "postNum", Community.postsOf(o, viewer).size(),
                    "isConcern", viewer != null && Social.follows(viewer, o) ? 1 : 0);
            Map<String, Object> out = new LinkedHashMap<>(info);
            out.put("ret", 0);
            out.put("message", "success");
            out.put("data", info);
            return out;
        });

        // ---- districts (reference data) ----
        on("GET", "/api/v1/district/select/{level}", r -> {
            int level = Integer.parseInt(r.vars.get("level"));
            List<Map<String, Object>> l = where("districts", d -> toLong(d.get("level"), 0) == level);
            if (r.has("parentId")) l.removeIf(d -> !eq(d.get("parentId"), r.s("parentId")));
            return ok(l);
        });

        // ---- agreements (tap-api) ----
        on("GET", "/api/v1/agreement/detail", r -> {
            List<Map<String, Object>> l = new ArrayList<>(t("agreements").values());
            if (r.has("commonType")) l.removeIf(a -> !eq(a.get("commonType"), r.s("commonType")));
            return map("success", true, "message", "success", "data", l);
        });
        on("POST", "/api/v1/agreement", r -> {
            Map<String, Object> a = insert("agreements", map("commonType", r.i(3, "commonType"), "title", r.str("title"),
                    "contentDesc", r.str("contentDesc", "content"), "version", r.str("version")));
            return map("success", true, "data", a);
        });
        on("*", "/api/v1/authorization/upload/online", r -> {
            Map<String, Object> row = new LinkedHashMap<>(r.params);
            row.put("userId", r.uid());
            insert("authorizations", row);
            return "true";
        });
        on("GET", "/api/v1/authorization/list", r -> ok(new ArrayList<>(t("authorizations").values())));
    }

    static boolean recentlyVerified(String phone) {
        Long at = VERIFIED.get(phone);
        return at != null && System.currentTimeMillis() - at < CODE_MS;
    }
}
