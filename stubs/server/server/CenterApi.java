// Stand-in backend (stubs/server, see StubServer): the backend's personal center (emergency contacts, feedback) and file store.
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The personal center: emergency contacts, feedback, and the file store that uploads go to (the
 * manifest's UPLOAD_URL). Limits and the seed contacts come from center.json beside the data file;
 * what users add is kept here, in memory.
 */
final class CenterApi {
    /** An emergency contact; yseNotAutomatic 1 = the user's trips are sent to it automatically, 2 = not. */
    static final class Contact { public int id, userId, yseNotAutomatic; public String contacts, phone; }

    /** center.json. */
    static final class Data {
        public int maxContacts, maxContactName, maxFeedback, maxUploadBytes;
        public List<Contact> contacts;
    }

    record Feedback(int userId, String content, long time) {}

    record StoredFile(String contentType, byte[] bytes) {}

    private final State state;
    private final Data data;
    private final List<Feedback> feedback = new ArrayList<>();
    private final Map<String, StoredFile> files = new HashMap<>();

    private CenterApi(State state, Data data) {
        this.state = state;
        this.data = data;
    }

    /** The running server's instance, for the read accessor below. */
    private static CenterApi current;

    /** Read accessor for WalletApi (trip sharing): the user's emergency contact with that phone, or null. */
    static Contact contact(int userId, String phone) {
        return current.data.contacts.stream().filter(c -> c.userId == userId && c.phone.equals(phone)).findFirst().orElse(null);
    }

    static void register(Router r, State state, Path dataFolder) throws IOException {
        CenterApi api = new CenterApi(state, StubServer.JSON.readValue(dataFolder.resolve("center.json").toFile(), Data.class));
        current = api;
        r.get("app/shuttlebus/getUserContactListByUserId", api::getContactList);
        r.post("app/shuttlebus/addUrgentContact", api::addUpdateContact);
        r.post("app/shuttlebus/removeUrgentContact", api::removeContact);
        r.post("app/personalCenter/opinionAdd", api::opinionAdd);
        r.post("app/file/upload", api::upload);
        r.get("app/file/show", api::show);
    }

    /** Query userId. The user's emergency contacts, oldest first. */
    private Object getContactList(Request req) throws ApiError {
        State.User u = ownUser(req);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Contact c : data.contacts) {
            if (c.userId != u.id) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(c.id));
            m.put("contacts", c.contacts);
            m.put("phone", c.phone);
            m.put("yseNotAutomatic", c.yseNotAutomatic);
            rows.add(m);
        }
        return rows;
    }

    /**
     * Query id (absent = a new contact), userId, contacts (the name), phone, yseNotAutomatic (1|2).
     * A user has at most maxContacts contacts, each number once, and not the user's own.
     */
    private Object addUpdateContact(Request req) throws ApiError {
        State.User u = ownUser(req);
        String name = req.required("contacts"), phone = req.required("phone");
        int auto = req.requiredInt("yseNotAutomatic");
        if (name.length() > data.maxContactName) throw new ApiError(400, "姓名不能超过" + data.maxContactName + "个字");
        if (!phone.matches("1[3-9]\\d{9}")) throw new ApiError(400, "手机号格式错误");
        if (auto != 1 && auto != 2) throw new ApiError(400, "自动发送行程参数错误");
        if (phone.equals(u.phone)) throw new ApiError(400, "不能添加自己为紧急联系人");
        String idParam = req.param("id");
        Contact c = null;
        if (idParam != null && !idParam.isBlank() && !idParam.equals("null")) {
            c = contact(req.requiredInt("id"), u);
        }
        long mine = 0;
        for (Contact other : data.contacts) {
            if (other.userId != u.id) continue;
            mine++;
            if (other != c && other.phone.equals(phone)) throw new ApiError(400, "该联系人已添加");
        }
        if (c == null) {
            if (mine >= data.maxContacts) throw new ApiError(400, "最多添加" + data.maxContacts + "位紧急联系人");
            c = new Contact();
            c.id = data.contacts.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            c.userId = u.id;
            data.contacts.add(c);
        }
        c.contacts = name;
        c.phone = phone;
        c.yseNotAutomatic = auto;
        return new Router.Reply("提交成功", null);
    }

    /** Form id. Removes one of the signed-in user's contacts. */
    private Object removeContact(Request req) throws ApiError {
        State.User u = state.requireUser(req);
        data.contacts.remove(contact(req.requiredInt("id"), u));
        return new Router.Reply("删除成功", null);
    }

    /** Form userId, content. Keeps the user's feedback (at most maxFeedback characters). */
    private Object opinionAdd(Request req) throws ApiError {
        State.User u = ownUser(req);
        String content = req.required("content");
        if (content.length() > data.maxFeedback) throw new ApiError(400, "反馈内容不能超过" + data.maxFeedback + "个字");
        feedback.add(new Feedback(u.id, content, System.currentTimeMillis()));
        System.out.println("opinionAdd " + u.id + " #" + feedback.size());
        return new Router.Reply("提交成功", null);
    }

    /**
     * A multipart/form-data POST from a signed-in user, each picture a part named "file". Keeps the
     * pictures and answers their addresses, in the order sent.
     */
    private Object upload(Request req) throws ApiError {
        state.requireUser(req);
        List<byte[]> parts = fileParts(req.body());
        if (parts.isEmpty()) throw new ApiError(400, "请选择要上传的文件");
        List<String> urls = new ArrayList<>();
        for (byte[] bytes : parts) {
            String type = imageType(bytes);
            if (type == null) throw new ApiError(400, "只能上传图片");
            if (bytes.length > data.maxUploadBytes) throw new ApiError(400, "图片不能超过" + data.maxUploadBytes / 1048576 + "M");
            String name = "up" + (files.size() + 1) + "." + type.substring("image/".length());
            files.put(name, new StoredFile(type, bytes));
            urls.add(req.baseUrl + "/app/file/show?name=" + name);
        }
        return urls;
    }

    /** Query name. A stored upload's bytes. */
    private Object show(Request req) throws ApiError {
        StoredFile f = files.get(req.required("name"));
        if (f == null) throw new ApiError(404, "文件不存在");
        return new Router.Raw(f.contentType(), f.bytes());
    }

    // ---- helpers ----

    /** The user named by param userId, who must be the signed-in user. */
    private State.User ownUser(Request req) throws ApiError {
        State.User me = state.requireUser(req);
        if (req.requiredInt("userId") != me.id) throw new ApiError(403, "无权操作其他用户");
        return me;
    }

    private Contact contact(int id, State.User owner) throws ApiError {
        Contact c = data.contacts.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (c == null || c.userId != owner.id) throw new ApiError(404, "联系人不存在");
        return c;
    }

    /** The bodies of the parts named "file" of a multipart body (its first line is the boundary). */
    private static List<byte[]> fileParts(byte[] body) throws ApiError {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int eol = all.indexOf("\r\n");
        if (!all.startsWith("--") || eol < 0) throw new ApiError(400, "请求应为 multipart/form-data");
        String delimiter = "\r\n" + all.substring(0, eol);
        List<byte[]> parts = new ArrayList<>();
        int start = eol + 2;
        for (int end; (end = all.indexOf(delimiter, start)) >= 0; start = end + delimiter.length() + 2) {
            String part = all.substring(start, end);
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) throw new ApiError(400, "上传内容格式错误");
            String headers = part.substring(0, split).toLowerCase();
            if (headers.contains("content-disposition: form-data") && headers.contains("name=\"file\"")) {
                parts.add(Arrays.copyOfRange(body, start + split + 4, end));
            }
            if (all.startsWith("--", end + delimiter.length())) break;
        }
        return parts;
    }

    /** The picture type the bytes start with, or null when they are no picture. */
    private static String imageType(byte[] b) {
        if (startsWith(b, 0x89, 'P', 'N', 'G')) return "image/png";
        if (startsWith(b, 0xFF, 0xD8, 0xFF)) return "image/jpeg";
        if (startsWith(b, 'G', 'I', 'F', '8')) return "image/gif";
        if (startsWith(b, 'R', 'I', 'F', 'F') && b.length > 12 && new String(b, 8, 4, StandardCharsets.ISO_8859_1).equals("WEBP")) return "image/webp";
        return null;
    }

    private static boolean startsWith(byte[] b, int... head) {
        if (b.length < head.length) return false;
        for (int i = 0; i < head.length; i++) {
            if ((b[i] & 0xFF) != head[i]) return false;
        }
        return true;
    }
}
