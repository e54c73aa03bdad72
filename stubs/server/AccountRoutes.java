// Stand-in for the app's backend: the account endpoints (SMS codes, register, the login types,
// password reset and change, phone binding, logout, cancel account, user info, saved accounts per
// device, IM user info, points and Xb records, common questions). Request keys follow LoginRequest's accessors; a few other spellings are
// accepted too, since that class's JSON names are not known.
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.BackendServer.fail;
import static server.BackendServer.map;
import static server.BackendServer.ok;
import static server.BackendServer.okMsg;
import static server.Req.first;
import static server.Req.obj;

/**
 * Answers the account HTTP routes of the in-process backend against a shared Store, each handler
 * taking a Req and returning an ok, okMsg or fail result. Request bodies are read with first(),
 * which takes the first of several key spellings, so one handler serves several client shapes.
 * Every successful sign-in (password, SMS code, WeChat after binding, phone binding, account
 * switch) ends in loginResult, which issues the token and records the account under its device id
 * in store.deviceAccounts; switchList, switchAccount, removeAccount and cancelAccount read or trim
 * that same map. Code-gated steps call consumeSms with the same type constant that sendSms issued
 * the code under.
 */
public class AccountRoutes {

    /**
     * These numbers are the smsType path values; sendSms passes the number straight to issueSms,
     * and each consuming handler names its own constant, so a code sent for one purpose is checked
     * under that purpose only.
     */
    static final int SMS_REGISTER = 1;
    static final int SMS_LOGIN = 2;
    static final int SMS_FORGOT = 3;
    static final int SMS_BIND = 5;

    static void register(BackendServer s) {
        s.route("GET", "/api/send/{smsType}/{mobile}", AccountRoutes::sendSms);
        s.route("POST", "/api/register", AccountRoutes::registerUser);
        s.route("POST", "/api/login", AccountRoutes::login);
        s.route("POST", "/api/bindPhone", AccountRoutes::bindPhone);
        s.route("POST", "/api/forgetPassword", AccountRoutes::forgetPassword);
        s.route("POST", "/api/user/user/updatePassword", AccountRoutes::updatePassword);
        s.route("POST", "/api/user/user/loginOut", AccountRoutes::logout);
        s.route("POST", "/api/user/user/cancelAccount", AccountRoutes::cancelAccount);
        s.route("GET", "/api/user/user/info", r -> ok(Store.publicView(r.user())));
        s.route("POST", "/api/user/query", AccountRoutes::queryUser);
        s.route("GET", "/api/user/user/meInfo", AccountRoutes::meInfo);
        s.route("POST", "/api/user/user/updateInfo", AccountRoutes::updateInfo);
        s.route("GET", "/api/switchAccount/list", AccountRoutes::switchList);
        s.route("POST", "/api/switchAccount/switch", AccountRoutes::switchAccount);
        s.route("POST", "/api/switchAccount/remove", AccountRoutes::removeAccount);
        s.route("GET", "/api/im/userInfo", AccountRoutes::imUserInfo);
        s.route("GET", "/api/user/userPoints/userPoints", r -> ok(r.user().get("points")));
        // Points records always use a page size of 10, while Xb records take pageSize from the
        // query, defaulting to 10.
        s.route("GET", "/api/user/userPoints/list", r -> records(r, "pointRecords", 10));
        s.route("GET", "/api/user/xb/available", r -> ok(r.user().get("xbNum")));
        s.route("GET", "/api/user/xb/list", r -> records(r, "xbRecords", r.intParam("pageSize", 10)));
        s.route("POST", "/api/question/getList", AccountRoutes::questions);
        s.route("POST", "/api/question/getDetail", r -> {
            JsonObject question = r.store().byId("questions", r.param("id"));
            return question == null ? fail(500, "问题不存在") : ok(question);
        });
    }

    static Object sendSms(Req r) {
        // A missing smsType falls back to 0, which neither check below matches, so a code is still
        // issued under type 0.
        int type = r.intParam("smsType", 0);
        String phone = r.param("mobile");
        if (!isPhone(phone)) {
            return fail(500, "请输入正确的手机号");
        }
        // Register codes are refused for known numbers and forgot-password codes for unknown ones;
        // login and bind codes go out either way, since those flows create the account when it is
        // missing.
        boolean registered = r.store().userByPhone(phone) != null;
        if (type == SMS_REGISTER && registered) {
            return fail(500, "该手机号已注册");
        }
        if (type == SMS_FORGOT && !registered) {
            return fail(500, "该手机号未注册");
        }
        r.store().issueSms(type, phone);
        return okMsg("验证码已发送", null);
    }

    static Object registerUser(Req r) {
        JsonObject b = r.json();
        String phone = first(b, "phone", "mobile", "account");
        String password = first(b, "password");
        if (!isPhone(phone) || password == null) {
            return fail(500, "请填写手机号和密码");
        }
        if (r.store().userByPhone(phone) != null) {
            return fail(500, "该手机号已注册");
        }
        // The code check runs only after the phone and duplicate checks, so a request rejected
        // earlier never reaches consumeSms.
        if (!r.store().consumeSms(SMS_REGISTER, phone, first(b, "code", "smsCode"))) {
            return fail(500, "验证码错误或已过期");
        }
        r.store().setPassword(createUser(r.store(), phone), password);
        return okMsg("注册成功", null);
    }

    static Object login(Req r) {
        JsonObject b = r.json();
        Store store = r.store();
        // loginType falls back to type; an absent or non-numeric value parses to 0 and ends in the
        // unsupported branch.
        int type = parseInt(first(b, "loginType", "type"));
        JsonObject user;
        if (type == 1) {
            // Credentials may come nested under loginPasswordVo or flat in the body; orSelf picks
            // the nested object when it is present.
            JsonObject vo = orSelf(obj(b, "loginPasswordVo"), b);
            user = store.userByAccount(first(vo, "account", "phone", "userName", "username"));
            // An unknown account and a wrong password give the same message.
            if (user == null || !store.passwordMatches(user, first(vo, "password"))) {
                return fail(500, "账号或密码错误");
            }
        } else if (type == 2) {
            JsonObject vo = orSelf(obj(b, "loginCodeVo"), b);
            String phone = first(vo, "phone", "mobile", "account");
            if (!store.consumeSms(SMS_LOGIN, phone, first(vo, "code", "smsCode"))) {
                return fail(500, "验证码错误或已过期");
            }
            user = store.userByPhone(phone);
            if (user == null) {
                // An SMS login for an unknown number registers it on the spot, with no password
                // set.
                user = createUser(store, phone);
            }
        } else if (type == 3) {
            // The WeChat stand-in has no real accounts: the auth code names the WeChat user.
            String code = first(orSelf(obj(b, "loginAppWxVo"), b), "code");
            if (code == null) {
                return fail(500, "微信授权失败");
            }
            // For example, code abc gives openId wx-openid-abc, so the same code always leads to
            // the same account.
            String openId = "wx-openid-" + code;
            List<JsonObject> bound = store.where("users", "openId", openId);
            // With no bound account, or a cancelled first match, the answer is a success carrying
            // needBindPhone and the openId, which the client sends back to bindPhone; only the
            // first match is looked at.
            if (bound.isEmpty() || Store.isCancelled(bound.get(0))) {
                return okMsg("请绑定手机号", map("needBindPhone", true, "isBind", false, "openId", openId));
            }
            user = bound.get(0);
        } else if (type == 6) {
            return fail(500, "一键登录暂不可用，请使用其他方式登录");
        } else {
            return fail(500, "不支持的登录方式");
        }
        // The reported loginType is the numeric type as text, such as "2".
        return loginResult(store, user, String.valueOf(type), first(b, "deviceId"), "登录成功");
    }

    static Object bindPhone(Req r) {
        JsonObject b = r.json();
        String phone = first(b, "phone", "mobile");
        String openId = first(b, "openId", "openid");
        if (openId == null) {
            return fail(500, "缺少微信授权信息");
        }
        if (!r.store().consumeSms(SMS_BIND, phone, first(b, "code", "smsCode"))) {
            return fail(500, "验证码错误或已过期");
        }
        // An existing phone account takes the openId, otherwise a new account is made; the openId
        // is not removed from any other account that already holds it.
        JsonObject user = r.store().userByPhone(phone);
        if (user == null) {
            user = createUser(r.store(), phone);
        }
        user.addProperty("openId", openId);
        // Reported as login type 3, the WeChat type.
        return loginResult(r.store(), user, "3", first(b, "deviceId"), "绑定成功");
    }

    static Object forgetPassword(Req r) {
        JsonObject b = r.json();
        String phone = first(b, "phone", "mobile", "account");
        String password = first(b, "password", "newPassword");
        // An unknown phone and a missing password are rejected before the code is checked.
        JsonObject user = r.store().userByPhone(phone);
        if (user == null) {
            return fail(500, "该手机号未注册");
        }
        if (password == null) {
            return fail(500, "请输入新密码");
        }
        if (!r.store().consumeSms(SMS_FORGOT, phone, first(b, "code", "smsCode"))) {
            return fail(500, "验证码错误或已过期");
        }
        r.store().setPassword(user, password);
        r.store().revokeAllTokens(user);
        return okMsg("密码重置成功", null);
    }

    static Object updatePassword(Req r) {
        JsonObject user = r.user();
        JsonObject b = r.json();
        String password = first(b, "password", "newPassword");
        // The confirmation may arrive under any of four names; when none is sent the match check
        // is skipped.
        String confirm = first(b, "confirmPassword", "confirm", "verify", "rePassword");
        // oldPassword is optional: when it is absent the change goes through on the request's
        // token alone.
        String old = first(b, "oldPassword");
        // Only this route enforces the 6-character minimum; for example, abc12 (5) is refused and
        // abc123 passes.
        if (password == null || password.length() < 6) {
            return fail(500, "新密码至少6位");
        }
        if (confirm != null && !confirm.equals(password)) {
            return fail(500, "两次输入的密码不一致");
        }
        if (old != null && !r.store().passwordMatches(user, old)) {
            return fail(500, "原密码错误");
        }
        r.store().setPassword(user, password);
        return okMsg("密码修改成功", null);
    }

    static Object logout(Req r) {
        // Only the token of this request is revoked, unlike forgetPassword and cancelAccount,
        // which revoke every token of the account.
        r.store().revoke(r.token());
        return okMsg("退出成功", null);
    }

    static Object cancelAccount(Req r) {
        JsonObject user = r.user();
        // The user row is kept and only flagged; the switch routes and WeChat login check
        // Store.isCancelled before using an account.
        user.addProperty("isDeleted", 1);
        user.addProperty("cancelReason", r.param("cancelReason"));
        r.store().revokeAllTokens(user);
        // Dropping the account from every device's saved list makes switchAccount answer 702 for
        // it on any device.
        for (Map<Long, JsonObject> accounts : r.store().deviceAccounts.values()) {
            accounts.remove(user.get("id").getAsLong());
        }
        return okMsg("账号已注销", null);
    }

    static Object queryUser(Req r) {
        JsonObject me = r.user();
        String id = r.param("id");
        // A missing or empty id means the caller; other ids are looked up as given.
        JsonObject user = id == null || id.isEmpty() ? me : r.store().byId("users", id);
        return user == null ? fail(500, "用户不存在") : ok(Store.publicView(user));
    }

    /** Counters for the Me page, from the userCoupons and collects tables. */
    static Object meInfo(Req r) {
        long userId = r.user().get("id").getAsLong();
        int couponNum = 0;
        String couponExpireTime = null;
        for (JsonObject coupon : r.store().where("userCoupons", "userId", userId)) {
            // Only unused coupons are counted; useStatus that is missing or non-numeric also
            // parses to 0 and counts as unused.
            if (parseInt(first(coupon, "useStatus")) == 0) {
                couponNum++;
                String expire = first(coupon, "expireTime");
                // expireTime is compared as text, which finds the earliest only while every value
                // uses the same zero-padded layout, such as the one time() writes.
                if (expire != null && (couponExpireTime == null || expire.compareTo(couponExpireTime) < 0)) {
                    couponExpireTime = expire;
                }
            }
        }
        int collectNum = r.store().where("collects", "userId", userId).size();
        return ok(map("userId", userId, "couponNum", couponNum, "collectNum", collectNum,
                "couponExpireTime", couponExpireTime));
    }

    static Object updateInfo(Req r) {
        JsonObject user = r.user();
        JsonObject b = r.json();
        // A field sent empty is kept: the app sends every field, those it did not change as ''.
        for (String key : new String[]{"nickName", "gender", "introduction", "profilePhoto", "backgroundImage"}) {
            if (first(b, key) != null) {
                user.add(key, b.get(key));
            }
        }
        // gender and profilePhoto are also copied to the sex and headUrl keys that createUser
        // sets, so both names stay in step.
        if (first(b, "gender") != null) {
            user.add("sex", b.get("gender"));
        }
        if (first(b, "profilePhoto") != null) {
            user.add("headUrl", b.get("profilePhoto"));
        }
        user.addProperty("updateTime", time(System.currentTimeMillis()));
        return okMsg("保存成功", null);
    }

    /** The accounts that signed in on this device, last used first. */
    static Object switchList(Req r) {
        // An unknown device gives an empty list; the default map is not stored.
        Map<Long, JsonObject> accounts = r.store().deviceAccounts.getOrDefault(r.param("deviceId"), new LinkedHashMap<>());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> entry : accounts.entrySet()) {
            JsonObject user = r.store().byId("users", entry.getKey());
            // Accounts missing from users or cancelled are left out of the answer but stay saved
            // for the device.
            if (user != null && !Store.isCancelled(user)) {
                rows.add(map("userId", String.valueOf(entry.getKey()), "phone", first(user, "phone"),
                        "nickName", first(user, "nickName"), "profilePhoto", first(user, "profilePhoto"),
                        "lastLoginTime", entry.getValue().get("lastLoginTime").getAsLong()));
            }
        }
        // Sorted by the per-device lastLoginTime that loginResult stamps, largest first, so the
        // latest sign-in on this device leads; the map's insertion order is not used.
        rows.sort((a, c) -> Long.compare((Long) c.get("lastLoginTime"), (Long) a.get("lastLoginTime")));
        return ok(rows);
    }

    static Object switchAccount(Req r) {
        JsonObject b = r.json();
        String deviceId = first(b, "deviceId");
        // A missing or non-numeric userId parses to 0 and is looked up like any other id.
        long userId = parseLong(first(b, "userId"));
        JsonObject saved = r.store().deviceAccounts.getOrDefault(deviceId, new LinkedHashMap<>()).get(userId);
        if (saved == null) {
            // 702 means the device no longer holds the account (removed or cancelled); 731 below
            // means the account is gone or the switchToken does not match.
            return fail(702, "该账号已从本设备移除");
        }
        JsonObject user = r.store().byId("users", userId);
        // The switchToken handed out at login must come back unchanged; loginResult never replaces
        // an existing one, so it stays the same across logins on that device until removeAccount
        // or cancelAccount drops the entry.
        if (user == null || Store.isCancelled(user) || !first(saved, "switchToken").equals(first(b, "switchToken"))) {
            return fail(731, "登录凭证已失效，请重新登录");
        }
        // A successful switch counts as a fresh login: a new token is issued and both
        // lastLoginTime stamps are updated.
        return loginResult(r.store(), user, "switch", deviceId, "切换成功");
    }

    static Object removeAccount(Req r) {
        JsonObject b = r.json();
        // An unknown device or user is not an error; the answer is success either way.
        Map<Long, JsonObject> accounts = r.store().deviceAccounts.get(first(b, "deviceId"));
        if (accounts != null) {
            accounts.remove(parseLong(first(b, "userId")));
        }
        return okMsg("已移除", null);
    }

    /**
     * The chat SDK user id and a UserSig-like signed string for it. The accounts' nicknames and
     * photos, and the groups' names, avatars and members, go to the IM server first, as the backend
     * imports them over TIM's REST API.
     */
    static Object imUserInfo(Req r) {
        List<String[]> profiles = new ArrayList<>();
        // Every user row, cancelled ones included, is sent as id, nickname and photo.
        for (JsonObject user : r.store().table("users")) {
            profiles.add(new String[]{first(user, "id"), first(user, "nickName"), first(user, "profilePhoto")});
        }
        try {
            com.tencent.imsdk.v2.V2TIMManager.importProfiles(profiles);
        } catch (LinkageError noAndroid) {
            // Run on its own (BackendServer.main) there is no app and no IM SDK to import into.
        }
        // No operator is passed here, which is the UserSig case of importGroups.
        importGroups(r.store(), null);
        String userId = first(r.user(), "id");
        JsonObject sig = new JsonObject();
        sig.addProperty("identifier", userId);
        // exp is Store.now() plus TOKEN_SECONDS, the same lifetime loginResult reports as
        // tokenTimeout.
        sig.addProperty("exp", Store.now() + Store.TOKEN_SECONDS);
        return ok(map("userId", userId, "userSig", r.store().sign(sig)));
    }

    /**
     * Hands the groups with their owners and members (a dismissed group as dismissed) to the IM
     * server, at a UserSig (no operator) and whenever the backend creates or changes a group for the
     * operator, the signed-in user.
     */
    static void importGroups(Store store, String opUser) {
        List<String[]> groups = new ArrayList<>();
        for (JsonObject group : store.table("imGroups")) {
            // Each group is sent as id, name, avatar, owner, status and maxMemberCount, all as
            // text, in that order.
            groups.add(new String[]{first(group, "groupId"), first(group, "groupName"), first(group, "avatar"),
                    first(group, "ownerId"), String.valueOf(SocialRoutes.num(group, "status")),
                    String.valueOf(SocialRoutes.num(group, "maxMemberCount"))});
        }
        List<String[]> members = new ArrayList<>();
        for (JsonObject member : store.table("imGroupMembers")) {
            // Roles equal to SocialRoutes.OWNER or ADMIN become Owner or Admin; any other value
            // becomes Member.
            long role = SocialRoutes.num(member, "role");
            members.add(new String[]{first(member, "groupId"), first(member, "userId"),
                    role == SocialRoutes.OWNER ? "Owner" : role == SocialRoutes.ADMIN ? "Admin" : "Member"});
        }
        try {
            com.tencent.imsdk.v2.V2TIMGroupManager.importGroups(groups, members, opUser);
        } catch (LinkageError noAndroid) {
            // Run on its own (BackendServer.main) there is no app and no IM SDK to import into.
        }
    }

    /** The signed-in user's points or Xb records, newest first, a page of them. */
    static Object records(Req r, String table, int pageSize) {
        List<JsonObject> rows = r.store().where(table, "userId", r.user().get("id").getAsLong());
        // Sorted on createTime as text, newest first; every row needs a createTime, since a null
        // from first() is not guarded here.
        rows.sort((a, c) -> first(c, "createTime").compareTo(first(a, "createTime")));
        // pageNum and pageSize are raised to at least 1, so 0 or negative values give the first
        // page or one-row pages.
        return BackendServer.page(rows, Math.max(1, r.intParam("pageNum", 1)), Math.max(1, pageSize));
    }

    /** The enabled common questions by sort, one page in the {current,size,total,pages,next,list} shape. */
    static Object questions(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject q : r.store().table("questions")) {
            // Only rows with status 1 are listed; a missing sort counts as 0 and sorts first.
            if (parseInt(first(q, "status")) == 1) {
                all.add(q);
            }
        }
        all.sort((a, c) -> Integer.compare(parseInt(first(a, "sort")), parseInt(first(c, "sort"))));
        int current = Math.max(1, r.intParam("current", 1));
        int size = Math.max(1, r.intParam("size", 10));
        // With 23 enabled questions and size 10, pages is (23+9)/10 = 3; current 3 gives from 20,
        // to 23 and next false; current 5 gives from 23, an empty list and next false.
        int from = Math.min(all.size(), (current - 1) * size);
        int to = Math.min(all.size(), from + size);
        int pages = (all.size() + size - 1) / size;
        // The sublist is copied so the page holds its own list rather than a view into the sorted
        // one.
        return ok(map("current", current, "size", size, "total", all.size(), "pages", pages,
                "next", current < pages, "list", new ArrayList<>(all.subList(from, to))));
    }

    // ---- helpers ----

    /** Issues a token, records the account on the device, and answers the StatusCode login shape. */
    static Object loginResult(Store store, JsonObject user, String loginType, String deviceId, String msg) {
        long userId = user.get("id").getAsLong();
        long nowMs = System.currentTimeMillis();
        // Stamped on the user row, so isNew turns false at the first login of a freshly created
        // account.
        user.addProperty("lastLoginTime", nowMs);
        user.addProperty("isNew", false);
        String switchToken = null;
        // Without a deviceId nothing is saved for switching and switchToken is answered as null.
        if (deviceId != null) {
            JsonObject saved = store.deviceAccounts.computeIfAbsent(deviceId, k -> new LinkedHashMap<>())
                    .computeIfAbsent(userId, k -> new JsonObject());
            // The switchToken is made once per device and account and reused by every later login
            // there, which is what switchAccount compares against.
            if (!saved.has("switchToken")) {
                saved.addProperty("switchToken", store.randomHex(16));
            }
            saved.addProperty("lastLoginTime", nowMs);
            switchToken = first(saved, "switchToken");
        }
        // The employee flag counts only when first() reads it as the text true; employees get the
        // me_token token name, everyone else api_token.
        boolean employee = "true".equals(first(user, "isShopEmployee"));
        return okMsg(msg, map(
                "tokenName", employee ? "me_token" : "api_token",
                "tokenValue", store.issueToken(user),
                "loginId", String.valueOf(userId),
                "userId", userId,
                "loginType", loginType,
                "isLogin", true,
                "platform", "app",
                "loginDevice", deviceId,
                "tokenTimeout", Store.TOKEN_SECONDS,
                "isBind", true,
                "isShopEmployee", employee,
                "switchToken", switchToken));
    }

    static JsonObject createUser(Store store, String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("userName", phone);
        user.addProperty("phone", phone);
        // The nickname ends in the last four characters, so a phone ending in 1234 gets 用户1234;
        // substring throws for a phone shorter than four characters.
        user.addProperty("nickName", "用户" + phone.substring(phone.length() - 4));
        user.addProperty("gender", 0);
        user.addProperty("sex", 0);
        user.addProperty("status", 0);
        user.addProperty("isDeleted", 0);
        user.addProperty("headUrl", "");
        user.addProperty("profilePhoto", "");
        user.addProperty("introduction", "");
        user.addProperty("points", 0);
        user.addProperty("xbNum", 0);
        user.addProperty("usedXbNum", 0);
        user.addProperty("vipLevel", 0);
        user.addProperty("vipLevelName", "普通会员");
        user.addProperty("isLiveRoom", false);
        user.addProperty("isShopEmployee", false);
        user.addProperty("isAdmin", 0);
        user.addProperty("isNew", true);
        user.addProperty("createTime", time(System.currentTimeMillis()));
        // Callers read id from the returned object, so it must be the stored row with its id set.
        return store.insert("users", user);
    }

    static boolean isPhone(String phone) {
        // Exactly eleven digits starting with 1; spaces, a +86 prefix or dashes fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    static JsonObject orSelf(JsonObject nested, JsonObject self) {
        return nested != null ? nested : self;
    }

    static int parseInt(String s) {
        // Absent or non-numeric text gives 0 instead of an error, so handlers treat bad numbers as
        // 0; surrounding whitespace is trimmed first.
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String time(long millis) {
        // A new SimpleDateFormat on each call, as the class is not thread-safe; the JVM default
        // time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
