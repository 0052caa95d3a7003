// Stand-in backend (stubs/server, see StubServer): the backend's store, kept in memory.
package server;

import java.io.IOException;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Everything the server knows: the data file's contents plus what the calls have added since. */
final class State {
    // Shapes of the data file (public fields, read by Jackson; unknown keys are an error).
    static final class Site { public int id; public String name; public int cityId; public String address; public double lat, lon; }

    /** A shuttle-bus hot line between two sites; status 1 = shown, 0 = withdrawn. */
    static final class HotLine { public int id, upSiteId, downSiteId; public double unifiedPrice; public int status; }

    /** image is a file name under stubs/server/files/; status 1 = shown, 0 = withdrawn. */
    static final class Banner { public int id; public String title, image; public int sort, status; }

    /** A platform text of getFileData; contentFile names a served file whose URL becomes the content. */
    static final class FileText { public String type, title, content, contentFile; }

    /** Tour refunds: cancelled at least hoursBefore hours before departure refunds percent %. */
    static final class RefundRule { public int hoursBefore, percent; }

    /**
     * A user. isFreeRide is the free-ride driver certification ("0" = not a driver), role the side
     * the user last switched to (1 passenger, 2 driver), privacyStatus "1" = virtual numbers on.
     */
    static final class User {
        public int id, sex, isShowMoney, status, role;
        public String phone, name, heardImg, money, privacyStatus, isFreeRide, freeTideType, openid;
    }

    static final class Data {
        public List<Site> sites;
        public List<HotLine> hotLines;
        public List<Banner> banners;
        public List<FileText> fileTexts;
        public List<RefundRule> tourRefundRules;
        /** WeChat authorization code -> openid (the stand-in for WeChat's code exchange). */
        public Map<String, String> wechatCodes;
        public List<User> users;
    }

    final Data data;
    final Map<String, String> smsCodes = new HashMap<>();   // phone -> last code sent
    final Map<String, Integer> tokens = new HashMap<>();    // token -> user id
    final Set<String> wechatOpenids = new HashSet<>();      // openids handed out by wxLogin
    final SecureRandom random = new SecureRandom();
    /** "type:orderId" -> the rating given to that order's driver (CommonApi.commentDriver). */
    final Map<String, Map<String, Object>> ratings = new HashMap<>();
    /** "type:orderId" -> the reason given when that order was cancelled or refunded. */
    final Map<String, String> cancelReasons = new HashMap<>();

    /** Whether the order of that kind (the type the app sends with the rating) was rated. */
    boolean rated(int type, int orderId) {
        return ratings.containsKey(type + ":" + orderId);
    }

    /** The reason the user gave for cancelling the order of that kind, or null. */
    String cancelReason(String type, String orderId) {
        return cancelReasons.get(type + ":" + orderId);
    }

    private State(Data data) {
        this.data = data;
    }

    static State load(Path file) throws IOException {
        return new State(StubServer.JSON.readValue(file.toFile(), Data.class));
    }

    User userById(int id) {
        return data.users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    User userByPhone(String phone) {
        return data.users.stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    User userByOpenid(String openid) {
        return data.users.stream().filter(u -> openid.equals(u.openid)).findFirst().orElse(null);
    }

    Site site(int id) {
        return data.sites.stream().filter(s -> s.id == id).findFirst().orElse(null);
    }

    /** A phone not known yet becomes a passenger with an empty profile. */
    User newUser(String phone) {
        User u = new User();
        u.id = data.users.stream().mapToInt(x -> x.id).max().orElse(10000) + 1;
        u.phone = phone;
        u.name = "用户" + phone.substring(phone.length() - 4);
        u.sex = 1;
        u.heardImg = "";
        u.money = "0.00";
        u.privacyStatus = "2";
        u.status = 2;
        u.isFreeRide = "0";
        u.freeTideType = "0";
        u.role = 1;
        data.users.add(u);
        return u;
    }

    String issueToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = HexFormat.of().formatHex(b);
        tokens.put(token, u.id);
        return token;
    }

    /** The signed-in user of a call that needs one; 401 makes the app clear its login. */
    User requireUser(Request req) throws ApiError {
        String token = req.bearerToken();
        if (token == null) throw new ApiError(401, "请先登录");
        Integer id = tokens.get(token);
        User u = id == null ? null : userById(id);
        if (u == null) throw new ApiError(401, "登录已失效，请重新登录");
        return u;
    }
}
