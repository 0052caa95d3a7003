// Stand-in backend (stubs/server, see StubServer): the backend's free-ride driver side of the orders and trips.
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The free-ride driver's side of FreeRideApi's orders and trips: publishing a trip, finding the
 * passengers' open (paid, driverless) orders near a point or across cities, accepting one, picking
 * the passenger up, completing or cancelling it, and the driver's trips with the passengers' join
 * requests, agreed or refused. The state is FreeRideApi's, so the passenger sees each move in My
 * Trips and the order detail: an accepted order is running (it has a driver), a completed one is
 * done and can be rated, an order the driver cancels waits for a driver again.
 *
 * A take is the driver's hold on an order; its status is the driverStatus the app reads:
 * 0 to pick up, 3 passenger on board, 1 completed, 2 cancelled by the driver.
 */
final class DriverOrderApi {
    static final class Take {
        int orderId, driverId, status;
        long at;
    }

    private final FreeRideApi rides;
    private final State state;
    private final List<Take> takes = new ArrayList<>();

    private DriverOrderApi(FreeRideApi rides) {
        this.rides = rides;
        this.state = rides.state;
        for (FreeRideApi.Order o : rides.data.orders) {
            if (o.driverId == null) continue;
            Take t = new Take();
            t.orderId = o.id;
            t.driverId = o.driverId;
            t.status = o.orderType == 2 ? 1 : o.orderType == 3 ? 2 : 0;
            t.at = o.createdAt;
            takes.add(t);
        }
    }

    static void register(Router r, FreeRideApi rides) {
        DriverOrderApi api = new DriverOrderApi(rides);
        r.post("app/driver/trip/add", api::addtrip);
        r.get("app/tailWind/getNearReceiveOrder", api::getNearReceiveOrder);
        r.post("app/liftDriver/acceptOrder", api::acceptOrder);
        r.get("app/tailWind/freeRideMyOrder", api::freeRideMyOrder);
        r.put("app/liftDriver/pickPassenger", api::pickPassenger);
        r.put("app/liftDriver/completeOrder", api::completeOrder);
        r.put("app/liftDriver/cancelOrder", api::cancelOrder);
        r.post("app/driver/trip/getTripList", api::getTripList);
        r.post("app/liftDriver/agreeCall", api::agreeCall);
        r.post("app/liftDriver/disAgreeCall", api::disAgreeCall);
        r.post("app/driver/trip/cancelTrip", api::cancelTrip);
        r.post("app/driver/trip/endTrip", api::endTrip);
    }

    // ---- endpoints -------------------------------------------------------------------------------

    /** Form userId, startTime, startStation, startLonlat, endStation, endLonlat, lonLat, seatNum. */
    private Object addtrip(Request req) throws ApiError {
        State.User u = driver(req);
        FreeRideApi.Trip t = new FreeRideApi.Trip();
        t.startStation = req.param("startStation");
        t.endStation = req.param("endStation");
        if (t.startStation == null || t.startStation.isBlank()) throw new ApiError(400, "请选择出发地");
        if (t.endStation == null || t.endStation.isBlank()) throw new ApiError(400, "请选择目的地");
        t.startLonlat = lonlat(req.param("startLonlat"));
        t.endLonlat = lonlat(req.param("endLonlat"));
        try {
            t.startAt = new SimpleDateFormat(FreeRideApi.TIME).parse(req.required("startTime")).getTime();
        } catch (ParseException e) {
            throw new ApiError(400, "出发时间格式错误");
        }
        if (t.startAt < System.currentTimeMillis() - 60_000) throw new ApiError(400, "出发时间不能小于当前时间");
        try {
            t.seatNum = Integer.parseInt(req.required("seatNum"));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "剩余座位数应为整数");
        }
        if (t.seatNum < 1 || t.seatNum > 6) throw new ApiError(400, "剩余座位数应为1到6");
        t.driverId = u.id;
        t.id = rides.data.trips.stream().mapToInt(x -> x.id).max().orElse(700) + 1;
        rides.data.trips.add(t);
        return new Router.Reply("发布成功", null);
    }

    /**
     * Query isCity ("0" in town, "1" across cities), lat, lon, distance (km; default the seed's
     * nearKm, crossCityKm), startName, endName (in the city or station), pageNo, pageSize. The open
     * orders of others, of that kind, starting within the distance of the point, nearest first.
     */
    private Object getNearReceiveOrder(Request req) throws ApiError {
        State.User u = state.requireUser(req);
        int isCity = req.intParam("isCity", 0);
        if (req.param("lat") == null || req.param("lon") == null) throw new ApiError(400, "请打开定位按钮");
        String here = lonlat(req.param("lat") + "," + req.param("lon"));
        double km;
        try {
            String d = req.param("distance");
            km = d == null || d.isBlank() ? (isCity == 1 ? rides.data.crossCityKm : rides.data.nearKm) : Double.parseDouble(d);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "距离格式错误");
        }
        String start = req.param("startName"), end = req.param("endName");
        List<Map<String, Object>> rows = new ArrayList<>();
        rides.data.orders.stream()
                .filter(o -> open(o) && o.userId != u.id && o.isCity == isCity
                        && FreeRideApi.km(here, o.startLonlat) <= km
                        && names(start, o.startCity, o.startStation) && names(end, o.endCity, o.endStation))
                .sorted(Comparator.comparingDouble(o -> FreeRideApi.km(here, o.startLonlat)))
                .forEach(o -> {
                    State.User p = state.userById(o.userId);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("liftOrderId", String.valueOf(o.id));
                    m.put("distance", String.valueOf(Math.round(FreeRideApi.km(here, o.startLonlat) * 1000)));
                    m.put("startStation", o.startStation);
                    m.put("endStation", o.endStation);
                    m.put("startTime", FreeRideApi.format(o.startAt));
                    m.put("money", o.money);
                    m.put("name", o.nickName);
                    m.put("heardImg", p == null ? "" : req.fileUrl(p.heardImg));
                    m.put("num", String.valueOf(o.num));
                    m.put("way", String.valueOf(o.way));
                    rows.add(m);
                });
        return req.page(rows);
    }

    /** Query userId, liftOrderId. The driver takes an open order of another passenger. */
    private Object acceptOrder(Request req) throws ApiError {
        State.User u = driver(req);
        FreeRideApi.Order o = rides.order(req.requiredInt("liftOrderId"));
        if (o.userId == u.id) throw new ApiError(400, "不能接自己的订单");
        if (!open(o)) throw new ApiError(400, "该订单已被接单或已失效");
        take(o, u.id);
        return new Router.Reply("接单成功", null);
    }

    /** Query userId, orderType (none all, 0 to pick up, 3 on board, 1 completed, 2 cancelled), pageNo, pageSize. */
    private Object freeRideMyOrder(Request req) throws ApiError {
        State.User u = driver(req);
        String want = req.param("orderType");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Take t : takes.stream().filter(t -> t.driverId == u.id).sorted(Comparator.comparingLong((Take t) -> t.at).reversed()).toList()) {
            if (want != null && !want.isBlank() && !want.trim().equals(String.valueOf(t.status))) continue;
            FreeRideApi.Order o = rides.order(t.orderId);
            State.User p = state.userById(o.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(o.id));
            m.put("driverStatus", String.valueOf(t.status));
            m.put("startStation", o.startStation);
            m.put("endStation", o.endStation);
            m.put("setOutStartTime", FreeRideApi.format(o.startAt));
            m.put("money", o.money);
            m.put("nickName", o.nickName);
            m.put("num", String.valueOf(o.num));
            m.put("way", String.valueOf(o.way));
            m.put("headPortrait", p == null ? "" : req.fileUrl(p.heardImg));
            rows.add(m);
        }
        return req.page(rows);
    }

    /** Form userId, liftOrderId. At the pick-up point: the passenger is on board. */
    private Object pickPassenger(Request req) throws ApiError {
        Take t = myTake(req, "liftOrderId");
        if (t.status != 0) throw new ApiError(400, t.status == 3 ? "乘客已上车" : "该订单已结束");
        t.status = 3;
        return new Router.Reply("已到达上车点，乘客已上车", null);
    }

    /** Form userId, orderId. At the drop-off point: the order is done, for the passenger too. */
    private Object completeOrder(Request req) throws ApiError {
        Take t = myTake(req, "orderId");
        if (t.status == 0) throw new ApiError(400, "请先到达乘客上车点");
        if (t.status != 3) throw new ApiError(400, "该订单已结束");
        t.status = 1;
        rides.order(t.orderId).orderType = 2;
        return new Router.Reply("订单已完成", null);
    }

    /** Form userId, orderId. The driver gives the order up before the pick-up; it waits for a driver again. */
    private Object cancelOrder(Request req) throws ApiError {
        Take t = myTake(req, "orderId");
        if (t.status == 3) throw new ApiError(400, "乘客已上车，不能取消");
        if (t.status != 0) throw new ApiError(400, "该订单已结束");
        release(t);
        return new Router.Reply("取消成功", null);
    }

    /** Form userId, status (1 to leave, 3 under way, 2 ended, 0 cancelled; none all), pageNo, pageSize. */
    private Object getTripList(Request req) throws ApiError {
        State.User u = driver(req);
        String want = req.param("status");
        List<Map<String, Object>> rows = new ArrayList<>();
        rides.data.trips.stream().filter(t -> t.driverId == u.id)
                .filter(t -> want == null || want.isBlank() || want.trim().equals(String.valueOf(status(t))))
                .sorted(Comparator.comparingLong((FreeRideApi.Trip t) -> t.startAt).reversed())
                .forEach(t -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", String.valueOf(t.id));
                    m.put("status", status(t));
                    m.put("startStation", t.startStation);
                    m.put("endStation", t.endStation);
                    m.put("startTime", FreeRideApi.format(t.startAt));
                    m.put("completeTime", t.endedAt == 0 ? null : FreeRideApi.format(t.endedAt));
                    m.put("privacyStatus", "1".equals(u.privacyStatus) ? 1 : 0);
                    List<Map<String, Object>> riders = new ArrayList<>();
                    for (FreeRideApi.Order o : riders(t)) {
                        State.User p = state.userById(o.userId);
                        Map<String, Object> x = new LinkedHashMap<>();
                        x.put("id", String.valueOf(o.id));
                        x.put("userId", String.valueOf(o.userId));
                        x.put("phone", p == null ? o.contactPhone : p.phone);
                        x.put("contactPhone", o.contactPhone);
                        x.put("headPortrait", p == null ? "" : req.fileUrl(p.heardImg));
                        x.put("setOutStartTime", FreeRideApi.format(o.startAt));
                        x.put("average", passengerScore(o.userId));
                        x.put("callStatus", callStatus(t, o));
                        riders.add(x);
                    }
                    m.put("liftOrderList", riders);
                    rows.add(m);
                });
        return req.page(rows);
    }

    /** Query orderId, liftTripId, userId. The passenger who asked joins the trip: the driver takes the order. */
    private Object agreeCall(Request req) throws ApiError {
        FreeRideApi.Trip t = askedTrip(req);
        FreeRideApi.Order o = rides.order(req.requiredInt("orderId"));
        if (callStatus(t, o) != 0) throw new ApiError(400, "该请求已处理或已失效");
        if (t.seatNum < o.num) throw new ApiError(400, "剩余座位不足");
        t.answers.put(o.id, 1);
        t.seatNum -= o.num;
        o.tripId = t.id;
        take(o, t.driverId);
        return new Router.Reply("已同意", null);
    }

    /** Query orderId, liftTripId, userId. Refuses the request; the order stays as it was. */
    private Object disAgreeCall(Request req) throws ApiError {
        FreeRideApi.Trip t = askedTrip(req);
        FreeRideApi.Order o = rides.order(req.requiredInt("orderId"));
        if (callStatus(t, o) != 0) throw new ApiError(400, "该请求已处理或已失效");
        t.answers.put(o.id, 2);
        return new Router.Reply("已拒绝", null);
    }

    /** Form userId, tripId. Cancels a trip not yet under way; its passengers wait for a driver again. */
    private Object cancelTrip(Request req) throws ApiError {
        FreeRideApi.Trip t = myTrip(req);
        if (status(t) != 1) throw new ApiError(400, "只有待出发的行程可以取消");
        t.status = 0;
        for (FreeRideApi.Order o : riders(t)) {
            if (o.tripId != null && o.tripId == t.id) {
                takes.stream().filter(k -> k.orderId == o.id && k.driverId == t.driverId && k.status == 0).findFirst().ifPresent(this::release);
            }
        }
        return new Router.Reply("取消成功", null);
    }

    /** Query userId, tripId. Ends a trip under way; the passengers on board arrive (their orders are done). */
    private Object endTrip(Request req) throws ApiError {
        FreeRideApi.Trip t = myTrip(req);
        if (status(t) != 3) throw new ApiError(400, status(t) == 1 ? "行程尚未开始" : "该行程已结束");
        t.status = 2;
        t.endedAt = System.currentTimeMillis();
        for (FreeRideApi.Order o : riders(t)) {
            takes.stream().filter(k -> k.orderId == o.id && k.driverId == t.driverId && k.status == 3).findFirst().ifPresent(k -> {
                k.status = 1;
                o.orderType = 2;
            });
        }
        return new Router.Reply("行程已完成", null);
    }

    // ---- the rules -------------------------------------------------------------------------------

    /** Paid, no driver yet, not past its departure window. */
    private boolean open(FreeRideApi.Order o) {
        return rides.type(o) == 1 && o.driverId == null && o.endAt > System.currentTimeMillis();
    }

    /** The trip's state: an open trip whose departure came, or with a passenger on board, is under way (3). */
    private int status(FreeRideApi.Trip t) {
        if (t.status != 1) return t.status;
        boolean onBoard = riders(t).stream().anyMatch(o -> o.tripId != null && o.tripId == t.id
                && takes.stream().anyMatch(k -> k.orderId == o.id && k.driverId == t.driverId && k.status == 3));
        return onBoard || t.startAt <= System.currentTimeMillis() ? 3 : 1;
    }

    /** The trip's passengers: those who asked it, then those who joined it otherwise. */
    private List<FreeRideApi.Order> riders(FreeRideApi.Trip t) {
        List<FreeRideApi.Order> all = new ArrayList<>();
        for (int id : t.requests) {
            rides.data.orders.stream().filter(o -> o.id == id).findFirst().ifPresent(all::add);
        }
        rides.data.orders.stream().filter(o -> o.tripId != null && o.tripId == t.id && !all.contains(o)).forEach(all::add);
        return all;
    }

    /** 0 asked, 1 agreed (joined), 2 refused, 3 lapsed (the order found a driver, ended, or the trip closed). */
    private int callStatus(FreeRideApi.Trip t, FreeRideApi.Order o) {
        Integer answer = t.answers.get(o.id);
        if (answer != null) return answer;
        if (o.tripId != null && o.tripId == t.id) return 1;
        return open(o) && status(t) == 1 && t.requests.contains(o.id) ? 0 : 3;
    }

    private void take(FreeRideApi.Order o, int driverId) {
        o.driverId = driverId;
        Take t = new Take();
        t.orderId = o.id;
        t.driverId = driverId;
        t.at = System.currentTimeMillis();
        takes.add(t);
    }

    /** The driver lets the order go: it is cancelled on the driver's side and open again for the passenger. */
    private void release(Take t) {
        t.status = 2;
        FreeRideApi.Order o = rides.data.orders.stream().filter(x -> x.id == t.orderId).findFirst().orElseThrow();
        if (o.tripId != null) {
            rides.data.trips.stream().filter(x -> x.id == o.tripId).findFirst().ifPresent(x -> x.seatNum += o.num);
        }
        o.driverId = null;
        o.tripId = null;
    }

    /** The passenger's score as the seed gives it; 0 for a passenger not rated yet. */
    private double passengerScore(int userId) {
        return rides.data.passengers.stream().filter(p -> p.id == userId).mapToDouble(p -> p.score).findFirst().orElse(0);
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** The signed-in user, named by userId, who must be a certified free-ride driver. */
    private State.User driver(Request req) throws ApiError {
        State.User u = state.requireUser(req);
        if (req.requiredInt("userId") != u.id) throw new ApiError(403, "无权操作他人的订单");
        if (!"1".equals(u.isFreeRide)) throw new ApiError(403, "请先认证车主");
        return u;
    }

    /** The driver's live take of the order the parameter names. */
    private Take myTake(Request req, String param) throws ApiError {
        State.User u = driver(req);
        int id = req.requiredInt(param);
        rides.order(id);
        return takes.stream().filter(t -> t.orderId == id && t.driverId == u.id && t.status != 2)
                .findFirst().orElseThrow(() -> new ApiError(403, "该订单不是您接的单"));
    }

    private FreeRideApi.Trip myTrip(Request req) throws ApiError {
        State.User u = driver(req);
        return ownTrip(u, req.requiredInt("tripId"));
    }

    /** The trip of agreeCall / disAgreeCall, the signed-in driver's. */
    private FreeRideApi.Trip askedTrip(Request req) throws ApiError {
        State.User u = driver(req);
        return ownTrip(u, req.requiredInt("liftTripId"));
    }

    private FreeRideApi.Trip ownTrip(State.User u, int id) throws ApiError {
        FreeRideApi.Trip t = rides.data.trips.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> new ApiError(404, "行程不存在"));
        if (t.driverId != u.id) throw new ApiError(403, "无权操作他人的行程");
        return t;
    }

    /** The name is absent, or part of the city or the station. */
    private static boolean names(String name, String city, String station) {
        if (name == null || name.isBlank()) return true;
        String n = name.trim();
        return city != null && city.contains(n) || station != null && station.contains(n);
    }

    private static String lonlat(String v) throws ApiError {
        if (v == null || !v.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) throw new ApiError(400, "位置坐标无效");
        return v;
    }
}
