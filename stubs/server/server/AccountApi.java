// Stand-in backend (stubs/server, see StubServer): the backend's sign-in (SMS code, WeChat), log-out and user profile.
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

/** Sign-in (SMS code, WeChat), log-out, the user's profile, phone, privacy and role, and virtual numbers. */
final class AccountApi {
    private final State state;

    private AccountApi(State state) {
        this.state = state;
    }

    static void register(Router r, State state) {
        AccountApi api = new AccountApi(state);
        r.post("app/user/sendCode", api::sendCode);
        r.post("app/user/login", api::login);
        r.post("app/wx/wxLogin", api::wxLogin);
        r.post("app/wx/wxLoginBindPhone", api::wxLoginBindPhone);
        r.post("app/tailWind/changePassengerOrDriver", api::changePassengerOrDriver);
        r.post("app/shuttlebus/GetUser", api::getUser);
        r.get("app/axb/getPrivacyPhone", api::getPrivacyPhone);
        r.post("app/user/logout", api::logout);
        r.post("app/user/uploadeImg", api::uploadImg);
        r.post("app/user/updateUserInformation", api::updateUserInformation);
        r.post("app/personalCenter/updateUserPhone", api::updateUserPhone);
        r.post("app/shuttlebus/userStatusEdit", api::userStatusEdit);
    }

    /**
     * Form phone, type (3 = the new number of a phone change, which no account may hold yet). Makes
     * a fresh 6-digit code and prints it instead of sending an SMS.
     */
    private Object sendCode(Request req) throws ApiError {
        String phone = phone(req, "phone");
        if (req.required("type").equals("3") && state.userByPhone(phone) != null) {
            throw new ApiError(400, "该手机号已被注册");
        }
        String code = String.format("%06d", state.random.nextInt(1_000_000));
        state.smsCodes.put(phone, code);
        System.out.println("sendCode " + phone + " -> " + code);
        System.out.flush();
        return new Router.Reply("验证码已发送", null);
    }

    /** Form phone, code, type. Only the last code sent to the phone is accepted, once. */
    private Object login(Request req) throws ApiError {
        String phone = phone(req, "phone");
        checkCode(phone, req.required("code"));
        req.required("type");
        State.User u = state.userByPhone(phone);
        if (u == null) u = state.newUser(phone);
        return loginModel(u, state.issueToken(u), req);
    }

    /** Query code, type. A bound openid logs in; an unbound one answers toBind with the openid. */
    private Object wxLogin(Request req) throws ApiError {
        String code = req.required("code");
        req.requiredInt("type");
        String openid = state.data.wechatCodes.getOrDefault(code, derivedOpenid(code));
        state.wechatOpenids.add(openid);
        State.User u = state.userByOpenid(openid);
        if (u == null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("toBind", true);
            m.put("openid", openid);
            return m;
        }
        return loginModel(u, state.issueToken(u), req);
    }

    /** Query openid, type, phone, msgCode. Binds the WeChat account to the phone and logs in. */
    private Object wxLoginBindPhone(Request req) throws ApiError {
        String openid = req.required("openid");
        req.requiredInt("type");
        String phone = phone(req, "phone");
        String msgCode = req.required("msgCode");
        if (!state.wechatOpenids.contains(openid) && state.userByOpenid(openid) == null) {
            throw new ApiError(400, "微信授权已失效，请重新登录");
        }
        State.User bound = state.userByOpenid(openid);
        if (bound != null && !phone.equals(bound.phone)) throw new ApiError(400, "该微信已绑定其他手机号");
        State.User u = state.userByPhone(phone);
        if (u != null && u.openid != null && !u.openid.equals(openid)) throw new ApiError(400, "该手机号已绑定其他微信");
        checkCode(phone, msgCode);
        if (u == null) u = state.newUser(phone);
        u.openid = openid;
        return loginModel(u, state.issueToken(u), req);
    }

    /** Query userId, type (1 passenger, 2 free-ride driver). Stores the side the user is on. */
    private Object changePassengerOrDriver(Request req) throws ApiError {
        State.User u = ownUser(req);
        int type = req.requiredInt("type");
        if (type != 1 && type != 2) throw new ApiError(400, "身份类型错误");
        if (type == 2 && "0".equals(u.isFreeRide)) throw new ApiError(400, "您还不是顺风车车主，请先完成车主认证");
        u.role = type;
        return new Router.Reply("切换成功", null);
    }

    /** Form userId. The signed-in user's profile. */
    private Object getUser(Request req) throws ApiError {
        return loginModel(ownUser(req), req.bearerToken(), req);
    }

    /**
     * Query passengerPhone (the signed-in user's), driverPhone (whoever is called). Answers an
     * AXB-style virtual number computed from the pair: the same pair always gets the same number.
     */
    private Object getPrivacyPhone(Request req) throws ApiError {
        State.User u = state.requireUser(req);
        String a = req.required("passengerPhone"), b = req.required("driverPhone");
        if (!a.matches("\\d{5,12}") || !b.matches("\\d{5,12}")) throw new ApiError(400, "电话号码格式错误");
        if (!a.equals(u.phone)) throw new ApiError(403, "主叫号码与当前账号不符");
        if (a.equals(b)) throw new ApiError(400, "不能呼叫自己的号码");
        CRC32 crc = new CRC32();
        crc.update((a + "|" + b).getBytes(StandardCharsets.UTF_8));
        return String.format("170%08d", crc.getValue() % 100_000_000L);
    }

    /** Query userId, type. Ends the session of the token the call carries. */
    private Object logout(Request req) throws ApiError {
        ownUser(req);
        req.required("type");
        state.tokens.remove(req.bearerToken());
        return new Router.Reply("退出成功", null);
    }

    /** Form userId, imgUrl (an address the file store answered). The new avatar. */
    private Object uploadImg(Request req) throws ApiError {
        State.User u = ownUser(req);
        String url = req.required("imgUrl");
        if (!url.matches("https?://\\S+")) throw new ApiError(400, "头像地址无效");
        u.heardImg = url;
        return new Router.Reply("头像修改成功", null);
    }

    /** Form userId, nikeName, sex (1 male, 2 female). Name and sex are always sent together. */
    private Object updateUserInformation(Request req) throws ApiError {
        State.User u = ownUser(req);
        String name = req.required("nikeName");
        if (name.length() > MAX_NAME) throw new ApiError(400, "昵称不能超过" + MAX_NAME + "个字");
        int sex = req.requiredInt("sex");
        if (sex != 1 && sex != 2) throw new ApiError(400, "性别参数错误");
        u.name = name;
        u.sex = sex;
        return new Router.Reply("修改成功", null);
    }

    /**
     * Form userId, phone (the current one), newPhone, code (sent to newPhone). Moves the account to
     * the new number; the code is used up only when everything else is right.
     */
    private Object updateUserPhone(Request req) throws ApiError {
        State.User u = ownUser(req);
        String old = phone(req, "phone"), fresh = phone(req, "newPhone");
        String code = req.required("code");
        if (!old.equals(u.phone)) throw new ApiError(400, "当前手机号不正确");
        if (fresh.equals(old)) throw new ApiError(400, "新手机号不能与当前手机号相同");
        if (state.userByPhone(fresh) != null) throw new ApiError(400, "该手机号已被注册");
        checkCode(fresh, code);
        u.phone = fresh;
        return new Router.Reply("手机号修改成功", null);
    }

    /** Query userId, privacyStatus (1 virtual numbers on, 2 off), status (work status 1 or 2). */
    private Object userStatusEdit(Request req) throws ApiError {
        State.User u = ownUser(req);
        int privacy = req.requiredInt("privacyStatus"), status = req.requiredInt("status");
        if (privacy != 1 && privacy != 2 || status != 1 && status != 2) throw new ApiError(400, "状态参数错误");
        u.privacyStatus = String.valueOf(privacy);
        u.status = status;
        return new Router.Reply("设置成功", null);
    }

    // ---- helpers ----

    private static final int MAX_NAME = 16;

    private static String phone(Request req, String name) throws ApiError {
        String phone = req.required(name);
        if (!phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式错误");
        return phone;
    }

    private void checkCode(String phone, String code) throws ApiError {
        if (!code.equals(state.smsCodes.get(phone))) throw new ApiError(400, "验证码错误");
        state.smsCodes.remove(phone);
    }

    /** The user named by param userId, who must be the signed-in user. */
    private State.User ownUser(Request req) throws ApiError {
        State.User me = state.requireUser(req);
        int id = req.requiredInt("userId");
        if (state.userById(id) == null) throw new ApiError(404, "用户不存在");
        if (id != me.id) throw new ApiError(403, "无权操作其他用户");
        return me;
    }

    /** A WeChat code the data file doesn't list stands for its own account: a stable openid. */
    private static String derivedOpenid(String code) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8));
            return "oStub" + HexFormat.of().formatHex(d).substring(0, 23);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's LoginModel, key for key. */
    private static Map<String, Object> loginModel(State.User u, String token, Request req) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("uid", String.valueOf(u.id));
        m.put("token", token);
        m.put("phone", u.phone);
        m.put("name", u.name);
        m.put("sex", u.sex);
        m.put("heardImg", u.heardImg != null && u.heardImg.matches("https?://.*") ? u.heardImg : req.fileUrl(u.heardImg));
        m.put("money", u.money);
        m.put("isShowMoney", u.isShowMoney);
        m.put("privacyStatus", u.privacyStatus);
        m.put("status", u.status);
        m.put("isFreeRide", u.isFreeRide);
        m.put("freeTideType", u.freeTideType);
        m.put("freeInfo", null);
        m.put("openid", u.openid);
        m.put("toBind", false);
        return m;
    }
}
