// Stand-in backend (stubs/server, see StubServer): the backend's saved-passenger book (乘车联系人).
package server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The saved-passenger book (乘车联系人): each user's list of people they book for, with add, edit and
 * delete. Seeded from passengers.json beside the data file; changes stay in memory.
 */
final class PassengerApi {
    /** A saved passenger of a user; idCard may be null (only real-name rides ask for it). */
    static final class Passenger { public int id, userId; public String name, phone, idCard; }

    static final class Data { public List<Passenger> passengers; }

    private final State state;
    private final List<Passenger> passengers;

    private PassengerApi(State state, List<Passenger> passengers) {
        this.state = state;
        this.passengers = passengers;
    }

    static void register(Router r, State state, Path dataFolder) throws IOException {
        Data data = StubServer.JSON.readValue(dataFolder.resolve("passengers.json").toFile(), Data.class);
        PassengerApi api = new PassengerApi(state, new ArrayList<>(data.passengers));
        r.get("app/shuttlebus/getPassengerList", api::list);
        r.post("app/shuttlebus/addPassenger", api::add);
        r.post("app/shuttlebus/editPassenger", api::edit);
        r.post("app/shuttlebus/deletePassenger", api::delete);
    }

    /** Query userId, pageNo, pageSize. The user's saved passengers in the order they were added, paged. */
    private Object list(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        if (req.requiredInt("userId") != user.id) throw new ApiError(403, "无权查看他人的乘车联系人");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Passenger p : passengers) {
            if (p.userId != user.id) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("name", p.name);
            m.put("phone", p.phone);
            m.put("idCard", p.idCard);
            rows.add(m);
        }
        return req.page(rows);
    }

    /** Query userId, name, phone, idCard (optional). One entry per name and phone. */
    private Object add(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        if (req.requiredInt("userId") != user.id) throw new ApiError(403, "无权为他人添加乘车联系人");
        Passenger p = new Passenger();
        p.userId = user.id;
        fill(p, req, null);
        p.id = passengers.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        passengers.add(p);
        return new Router.Reply("添加成功", null);
    }

    /** Query id, name, phone, idCard (absent = keep the one saved). */
    private Object edit(Request req) throws ApiError {
        Passenger p = own(req);
        fill(p, req, p);
        return new Router.Reply("修改成功", null);
    }

    /** Query id. */
    private Object delete(Request req) throws ApiError {
        passengers.remove(own(req));
        return new Router.Reply("删除成功", null);
    }

    /** The signed-in user's passenger that the id names. */
    private Passenger own(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        int id = req.requiredInt("id");
        return passengers.stream().filter(p -> p.id == id && p.userId == user.id).findFirst()
                .orElseThrow(() -> new ApiError(404, "乘车联系人不存在"));
    }

    /** Checks and sets name, phone and idCard; self is the entry being edited (null when adding). */
    private void fill(Passenger p, Request req, Passenger self) throws ApiError {
        String name = req.required("name"), phone = req.required("phone");
        if (!phone.matches("1[3-9]\\d{9}")) throw new ApiError(400, "手机号格式错误");
        String idCard = req.param("idCard");
        if (idCard != null && !idCard.isBlank() && !idCard.trim().matches("\\d{17}[\\dXx]")) {
            throw new ApiError(400, "身份证号码格式错误");
        }
        boolean taken = passengers.stream().anyMatch(x -> x != self && x.userId == p.userId
                && x.name.equals(name) && x.phone.equals(phone));
        if (taken) throw new ApiError(400, "该乘车联系人已存在");
        p.name = name;
        p.phone = phone;
        if (idCard != null && !idCard.isBlank()) p.idCard = idCard.trim().toUpperCase();
    }
}
