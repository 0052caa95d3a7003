// Stand-in backend (stubs/server, see StubServer): the backend's free-ride (顺风拼车) passenger orders.
package server;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The passenger's free-ride carpool (顺风拼车): the price by distance and seats, creating and paying
 * an order (payment never completes here: the order stays unpaid), the orders of My Trips, the
 * drivers' open trips near an order and asking one of them to pick the passenger up, cancelling an
 * unpaid order and refunding a paid one, and the driver's card for the rating screen. The driver's
 * side of the same orders and trips (publishing, accepting, serving, join requests) is DriverOrderApi.
 *
 * Seeded from freeride.json beside the data file: the price rule, the pay window, the refund fees,
 * drivers and passengers (added to the users), trips (with the orders whose passengers asked them),
 * and orders in each state. A driver who is not in the seed's list is a driver certified through
 * DriverApi (its name, plate and rating). Times in the seed are
 * minutes from the server's start, so the seed stays current.
 *
 * Order states (orderType): 0 unpaid, 1 paid (waiting for a driver, or with one), 2 done,
 * 3 cancelled or refunded, 4 expired (unpaid when its departure came).
 */
final class FreeRideApi {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static final class PriceRule { public double startPrice, startKm, perKm, extraSeatRate; public int maxSeats; }

    /** Paid within hoursBefore hours or more of departure, a refund keeps percent % as the fee. */
    static final class RefundRule { public int hoursBefore, percent; }

    static final class Driver { public int id, sex; public String phone, name, carNum; public double score; }

    /** A seeded passenger (a user whose orders drivers take). */
    static final class Passenger { public int id, sex; public String phone, name; public double score; }

    /**
     * A driver's published trip; requests are the orders whose passengers asked to be picked up,
     * answers their answer (1 agreed, 2 refused). status: 1 open, 0 cancelled, 2 ended.
     */
    static final class Trip {
        public int id, driverId, seatNum, status = 1;
        public String startStation, startLonlat, endStation, endLonlat;
        public long startInMinutes;
        public List<Integer> requests = new ArrayList<>();
        final Map<Integer, Integer> answers = new LinkedHashMap<>();
        long startAt, endedAt;
    }

    static final class Order {
        public int id, userId, orderType, num, way, isUndertake, isCity, isMyself;
        public Integer driverId, tripId;
        public long createdMinutesAgo, startInMinutes, windowMinutes;
        public String startCity, startStation, startLonlat, endCity, endStation, endLonlat;
        public String nickName, contactPhone, standbyContact, standbyContactPhone, idCarNum, remark;
        long createdAt, startAt, endAt, arriveAt;
        double money, couponMoney, total, refundMoney;
        String orderNo, couponUserId;
    }

    static final class Data {
        public PriceRule priceRule;
        public int payMinutes;
        public double nearKm, crossCityKm;
        public List<RefundRule> refundRules;
        public List<Driver> drivers;
        public List<Passenger> passengers = new ArrayList<>();
        public List<Trip> trips;
        public List<Order> orders;
    }

    final State state;
    final Data data;

    private FreeRideApi(State state, Data data) {
        this.state = state;
        this.data = data;
        long now = System.currentTimeMillis();
        for (Driver d : data.drivers) {
            if (state.userById(d.id) != null) continue;
            State.User u = new State.User();
            u.id = d.id;
            u.phone = d.phone;
            u.name = d.name;
            u.sex = d.sex;
            u.heardImg = "";
            u.money = "0.00";
            u.privacyStatus = "2";
            u.status = 1;
            u.isFreeRide = "1";
            u.freeTideType = "1";
            u.role = 2;
            state.data.users.add(u);
        }
        for (Passenger p : data.passengers) {
            if (state.userById(p.id) != null) continue;
            State.User u = state.newUser(p.phone);
            u.id = p.id;
            u.name = p.name;
            u.sex = p.sex;
        }
        for (Trip t : data.trips) t.startAt = now + t.startInMinutes * 60_000;
        for (Order o : data.orders) {
            o.createdAt = now - o.createdMinutesAgo * 60_000;
            long at = now + o.startInMinutes * 60_000;
            o.startAt = at - o.windowMinutes * 60_000;
            o.endAt = at + o.windowMinutes * 60_000;
            o.arriveAt = o.endAt + Math.round(km(o.startLonlat, o.endLonlat) / 30 * 3_600_000);
            o.money = price(km(o.startLonlat, o.endLonlat), o.num);
            o.total = o.money;
            o.orderNo = orderNo(o);
        }
    }

    /** The running server's instance, for the read accessor below. */
    private static FreeRideApi current;

    /** Read accessor for WalletApi (trip sharing, bills): the user's free-ride orders as they stand now. */
    static List<WalletApi.Trip> trips(int userId) {
        List<WalletApi.Trip> out = new ArrayList<>();
        for (Order o : current.data.orders) {
            if (o.userId != userId) continue;
            out.add(new WalletApi.Trip(2, o.id, current.type(o), o.driverId == null ? null : String.valueOf(o.driverId), o.startStation,
                    o.endStation, format(o.startAt), format(o.endAt), o.total, o.refundMoney,
                    java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(o.createdAt), java.time.ZoneId.systemDefault())));
        }
        return out;
    }

    static void register(Router r, State state, Path dataFolder) throws IOException {
        FreeRideApi api = new FreeRideApi(state, StubServer.JSON.readValue(dataFolder.resolve("freeride.json").toFile(), Data.class));
        current = api;
        r.get("app/liftOrder/getLiftOrderPrice", api::getLiftOrderPrice);
        r.post("app/liftOrder/creteLiftOrder", api::creteLiftOrder);
        r.post("app/liftOrder/payLiftOrder", api::payLiftOrder);
        r.get("app/liftOrder/getOrderDetails", api::getOrderDetails);
        r.get("app/liftOrder/getLiftDriverTrip", api::getLiftDriverTrip);
        r.post("app/liftOrder/callDriverPick", api::callDriverPick);
        r.get("app/tailWind/passengerMyOrder", api::passengerMyOrder);
        r.post("app/liftOrder/cancelLiftOrder", api::cancelLiftOrder);
        r.get("app/liftOrder/getLiftRefundPercent", api::getLiftRefundPercent);
        r.post("app/liftOrder/refundLiftOrder", api::refundLiftOrder);
        r.put("app/liftDriver/freeRideDriverPersonalInformation", api::driverInformation);
        DriverOrderApi.register(r, api);
    }

    // ---- the rules ------------------------------------------------------------------------------

    /** The start price covers startKm; each further km costs perKm; each seat after the first adds extraSeatRate of it. */
    private double price(double km, int seats) {
        PriceRule p = data.priceRule;
        double one = p.startPrice + Math.max(0, km - p.startKm) * p.perKm;
        return round2(one * (1 + (seats - 1) * p.extraSeatRate));
    }

    /** The state the order is in now: an unpaid order whose departure has come is expired. */
    int type(Order o) {
        return o.orderType == 0 && System.currentTimeMillis() >= o.startAt ? 4 : o.orderType;
    }

    /** Seconds left to pay an unpaid order (payMinutes from its creation), else 0. */
    private long expireSeconds(Order o) {
        if (type(o) != 0) return 0;
        return Math.max(0, (o.createdAt + data.payMinutes * 60_000L - System.currentTimeMillis()) / 1000);
    }

    /** The fee (percent of the fare) that a refund of the paid order keeps now. */
    private int refundFee(Order o) {
        double hours = (o.startAt - System.currentTimeMillis()) / 3_600_000.0;
        return data.refundRules.stream().sorted(Comparator.comparingInt((RefundRule r) -> r.hoursBefore).reversed())
                .filter(r -> hours >= r.hoursBefore).map(r -> r.percent).findFirst().orElse(100);
    }

    /** A trip near the order: open, seats for the order's riders, both ends within nearKm of the order's. */
    private boolean near(Trip t, Order o) {
        return t.status == 1 && t.startAt > System.currentTimeMillis() && t.seatNum >= o.num && t.driverId != o.userId
                && km(t.startLonlat, o.startLonlat) <= data.nearKm && km(t.endLonlat, o.endLonlat) <= data.nearKm;
    }

    // ---- endpoints -------------------------------------------------------------------------------

    /** Query mileage (km), num (seats). The fare as text with two decimals. */
    private Object getLiftOrderPrice(Request req) throws ApiError {
        double km;
        try {
            km = Double.parseDouble(req.required("mileage"));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "里程格式错误");
        }
        if (!(km >= 0) || Double.isInfinite(km)) throw new ApiError(400, "里程格式错误");
        int num = req.requiredInt("num");
        seats(num);
        return String.format("%.2f", price(km, num));
    }

    /** Body CreteLiftOrderBody. Checks it against the rules, stores the unpaid order and answers it. */
    private Object creteLiftOrder(Request req) throws ApiError {
        State.User u = state.requireUser(req);
        JsonNode b = req.json();
        if (!String.valueOf(u.id).equals(b.path("userId").asText())) throw new ApiError(403, "无权为他人下单");
        Order o = new Order();
        o.userId = u.id;
        o.startStation = text(b, "startStation");
        o.endStation = text(b, "endStation");
        if (o.startStation == null) throw new ApiError(400, "请填写出发地");
        if (o.endStation == null) throw new ApiError(400, "请填写目的地");
        o.startCity = text(b, "startCity");
        o.endCity = text(b, "endCity");
        o.startLonlat = lonlat(b, "startLonlat");
        o.endLonlat = lonlat(b, "endLonlat");
        o.num = b.path("num").asInt();
        seats(o.num);
        o.way = b.path("way").asInt();
        if (o.way != 1 && o.way != 2) throw new ApiError(400, "请选择是否拼车");
        long now = System.currentTimeMillis();
        o.startAt = time(b, "setOutStartTime");
        o.endAt = text(b, "setOutEndTime") == null ? o.startAt : time(b, "setOutEndTime");
        if (o.startAt < now - 60_000) throw new ApiError(400, "出发时间不能小于当前时间");
        if (o.endAt < o.startAt) throw new ApiError(400, "出发时间段有误");
        o.arriveAt = text(b, "expectArrivalTime") == null ? o.endAt : time(b, "expectArrivalTime");
        o.nickName = text(b, "nickName");
        o.contactPhone = text(b, "contactPhone");
        if (o.nickName == null) throw new ApiError(400, "请输入乘车人的姓名");
        if (o.contactPhone == null || !o.contactPhone.matches("1\\d{10}")) throw new ApiError(400, "乘车人的手机号码格式不符合");
        o.standbyContact = text(b, "standbyContact");
        o.standbyContactPhone = text(b, "standbyContactPhone");
        o.idCarNum = text(b, "idCarNum");
        o.remark = text(b, "remark");
        o.isUndertake = b.path("isUndertake").asInt();
        o.isCity = b.path("isCity").asInt();
        o.isMyself = b.path("isMyself").asInt();
        o.money = price(km(o.startLonlat, o.endLonlat), o.num);
        if (Math.abs(b.path("money").asDouble() - o.money) > 0.02) throw new ApiError(400, "价格已变化，请重新计价");
        o.couponUserId = text(b, "couponUserId");
        o.couponMoney = CouponApi.redeem(u.id, o.couponUserId, o.money, "1", "2");
        o.total = round2(Math.max(0.01, o.money - o.couponMoney));
        o.createdAt = now;
        o.id = data.orders.stream().mapToInt(x -> x.id).max().orElse(6000) + 1;
        o.orderNo = orderNo(o);
        data.orders.add(o);
        return new Router.Reply("下单成功", detail(o, req));
    }

    /** Form liftOrderId, payType (1 Alipay, 2 WeChat), userId. The signed order to hand to the payment SDK. */
    private Object payLiftOrder(Request req) throws ApiError {
        State.User u = state.requireUser(req);
        if (req.requiredInt("userId") != u.id) throw new ApiError(403, "无权支付他人的订单");
        Order o = own(req, "liftOrderId", u);
        if (type(o) != 0) throw new ApiError(400, type(o) == 4 ? "订单已过期" : "该订单无需支付");
        if (expireSeconds(o) <= 0) throw new ApiError(400, "订单已过期");
        return CommonApi.payRequest(state, o.orderNo, o.total, "顺风拼车", req.required("payType"));
    }

    /** Query id. The order, for its passenger or for a free-ride driver. */
    private Object getOrderDetails(Request req) throws ApiError {
        State.User u = state.requireUser(req);
        Order o = order(req.requiredInt("id"));
        if (o.userId != u.id && "0".equals(u.isFreeRide)) throw new ApiError(403, "无权查看该订单");
        return detail(o, req);
    }

    /** Query orderId. Drivers' open trips whose start and end lie near the order's, nearest first. */
    private Object getLiftDriverTrip(Request req) throws ApiError {
        State.User u = state.requireUser(req);
        Order o = own(req, "orderId", u);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (o.driverId != null || (type(o) != 0 && type(o) != 1)) return rows;
        data.trips.stream().filter(t -> near(t, o))
                .sorted(Comparator.comparingDouble(t -> km(t.startLonlat, o.startLonlat) + km(t.endLonlat, o.endLonlat)))
                .forEach(t -> {
                    Driver d = driver(t.driverId);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", String.valueOf(t.id));
                    m.put("userId", String.valueOf(t.driverId));
                    m.put("name", d.name);
                    m.put("headImg", req.fileUrl(state.userById(d.id).heardImg));
                    m.put("score", d.score);
                    m.put("seatNum", String.valueOf(t.seatNum));
                    m.put("startStation", t.startStation);
                    m.put("endStation", t.endStation);
                    m.put("startTime", format(t.startAt));
                    rows.add(m);
                });
        return rows;
    }

    /** Query liftOrderId, driverId, liftTripId. Asks the driver of that trip to pick the paid order up. */
    private Object callDriverPick(Request req) throws ApiError {
        State.User u = state.requireUser(req);
        Order o = own(req, "liftOrderId", u);
        int tripId = req.requiredInt("liftTripId");
        Trip t = data.trips.stream().filter(x -> x.id == tripId).findFirst().orElseThrow(() -> new ApiError(404, "行程不存在"));
        if (t.driverId != req.requiredInt("driverId")) throw new ApiError(400, "行程与车主不符");
        if (type(o) == 0) throw new ApiError(400, "请先支付订单");
        if (type(o) != 1 || o.driverId != null) throw new ApiError(400, "该订单已有车主接单或已结束");
        if (t.requests.contains(o.id)) throw new ApiError(400, "已向该车主发送过请求");
        if (!near(t, o)) throw new ApiError(400, "该行程已不可预约");
        t.requests.add(o.id);
        return new Router.Reply("已发送请求", null);
    }

    /** Query userId, orderType (-1 all, 0..4), pageNo, pageSize. The user's orders, newest first. */
    private Object passengerMyOrder(Request req) throws ApiError {
        State.User u = state.requireUser(req);
        if (req.requiredInt("userId") != u.id) throw new ApiError(403, "无权查看他人的行程");
        int want = req.intParam("orderType", -1);
        List<Map<String, Object>> rows = new ArrayList<>();
        data.orders.stream().filter(o -> o.userId == u.id && (want == -1 || type(o) == want))
                .sorted(Comparator.comparingLong((Order o) -> o.createdAt).reversed())
                .forEach(o -> rows.add(row(o, req)));
        return req.page(rows);
    }

    /** Form liftOrderId. Cancels an unpaid order. */
    private Object cancelLiftOrder(Request req) throws ApiError {
        State.User u = state.requireUser(req);
        Order o = own(req, "liftOrderId", u);
        if (type(o) == 1) throw new ApiError(400, "订单已支付，请申请退款");
        if (type(o) != 0) throw new ApiError(400, "该订单不能取消");
        o.orderType = 3;
        CouponApi.giveBack(o.couponUserId);
        return new Router.Reply("取消成功", null);
    }

    /** Query liftOrderId. The fee in percent that refunding the paid order keeps now. */
    private Object getLiftRefundPercent(Request req) throws ApiError {
        State.User u = state.requireUser(req);
        Order o = own(req, "liftOrderId", u);
        if (type(o) != 1) throw new ApiError(400, "只有已支付的订单可以退款");
        return (double) refundFee(o);
    }

    /** Form liftOrderId, percent (the fee the user was shown). Refunds the fare less the fee and cancels. */
    private Object refundLiftOrder(Request req) throws ApiError {
        State.User u = state.requireUser(req);
        Order o = own(req, "liftOrderId", u);
        if (type(o) != 1) throw new ApiError(400, type(o) == 0 ? "订单未支付，请直接取消" : "只有已支付的订单可以退款");
        double shown;
        try {
            shown = Double.parseDouble(req.required("percent"));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "手续费比例格式错误");
        }
        int fee = refundFee(o);
        if (Math.abs(shown - fee) > 1e-9) throw new ApiError(400, "退款手续费已变为" + fee + "%，请重新确认");
        o.refundMoney = round2(o.total * (100 - fee) / 100);
        o.orderType = 3;
        CouponApi.giveBack(o.couponUserId);
        return new Router.Reply("退款成功", String.format("%.2f", o.refundMoney));
    }

    /** Form userId (a driver). The driver's card on the rating screen. */
    private Object driverInformation(Request req) throws ApiError {
        state.requireUser(req);
        Driver d = driver(req.requiredInt("userId"));
        if (d == null) throw new ApiError(404, "车主不存在");
        State.User du = state.userById(d.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("name", d.name);
        m.put("phone", du.phone);
        m.put("sex", du.sex);
        m.put("headPortrait", req.fileUrl(du.heardImg));
        m.put("carNum", d.carNum);
        return m;
    }

    // ---- replies ---------------------------------------------------------------------------------

    /** The order as getOrderDetails answers it (FreeOrderDetail, LiftOrderDetailsEntity and the map readers). */
    Map<String, Object> detail(Order o, Request req) {
        Map<String, Object> m = row(o, req);
        m.put("orderNo", o.orderNo);
        m.put("Num", o.num);
        m.put("Way", o.way);
        m.put("expireSeconds", expireSeconds(o));
        m.put("startLonlat", o.startLonlat);
        m.put("endLonlat", o.endLonlat);
        m.put("contactPhone", o.contactPhone);
        m.put("expectArrivalTime", format(o.arriveAt));
        m.put("createTime", format(o.createdAt));
        State.User passenger = state.userById(o.userId);
        m.put("headPortrait", passenger == null ? "" : req.fileUrl(passenger.heardImg));
        if (o.refundMoney > 0) m.put("refundMoney", String.format("%.2f", o.refundMoney));
        return m;
    }

    /** The order as a row of My Trips (MyTripRideModel). */
    private Map<String, Object> row(Order o, Request req) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(o.id));
        m.put("orderType", type(o));
        m.put("startCity", o.startCity);
        m.put("startStation", o.startStation);
        m.put("endCity", o.endCity);
        m.put("endStation", o.endStation);
        m.put("setOutStartTime", format(o.startAt));
        m.put("setOutEndTime", format(o.endAt));
        m.put("num", String.valueOf(o.num));
        m.put("way", o.way);
        m.put("money", String.format("%.2f", o.money));
        m.put("couponMoney", String.format("%.2f", o.couponMoney));
        m.put("total", String.format("%.2f", o.total));
        m.put("nickName", o.nickName);
        m.put("phone", o.contactPhone);
        m.put("standbyContact", o.standbyContact);
        m.put("standbyContactPhone", o.standbyContactPhone);
        m.put("remark", o.remark);
        m.put("isUndertake", String.valueOf(o.isUndertake));
        m.put("isevaluate", type(o) == 2 && state.rated(2, o.id) ? 1 : 0);
        m.put("driverId", o.driverId == null ? null : String.valueOf(o.driverId));
        Driver d = o.driverId == null ? null : driver(o.driverId);
        if (d != null) {
            State.User du = state.userById(d.id);
            m.put("driverName", d.name);
            m.put("driverPortrait", req.fileUrl(du.heardImg));
            m.put("carNum", d.carNum);
        }
        return m;
    }

    // ---- helpers ---------------------------------------------------------------------------------

    Order order(int id) throws ApiError {
        return data.orders.stream().filter(o -> o.id == id).findFirst().orElseThrow(() -> new ApiError(404, "订单不存在"));
    }

    /** The order the parameter names, which must be the signed-in user's. */
    private Order own(Request req, String param, State.User u) throws ApiError {
        Order o = order(req.requiredInt(param));
        if (o.userId != u.id) throw new ApiError(403, "无权操作他人的订单");
        return o;
    }

    /** The seeded driver, else the user certified through DriverApi as one; null when neither. */
    Driver driver(int id) {
        Driver seeded = data.drivers.stream().filter(d -> d.id == id).findFirst().orElse(null);
        if (seeded != null) return seeded;
        DriverApi.Card card = DriverApi.card(state, id);
        State.User u = state.userById(id);
        if (card == null || u == null) return null;
        Driver d = new Driver();
        d.id = id;
        d.sex = u.sex;
        d.phone = u.phone;
        d.name = card.name();
        d.carNum = card.carNum();
        d.score = card.score();
        return d;
    }

    private void seats(int num) throws ApiError {
        if (num < 1 || num > data.priceRule.maxSeats) throw new ApiError(400, "乘车人数应为1到" + data.priceRule.maxSeats + "人");
    }

    private static String text(JsonNode b, String name) {
        JsonNode n = b.get(name);
        return n == null || n.isNull() || n.asText().isBlank() ? null : n.asText().trim();
    }

    private static String lonlat(JsonNode b, String name) throws ApiError {
        String v = text(b, name);
        if (v == null || !v.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) throw new ApiError(400, "位置坐标无效");
        return v;
    }

    private static long time(JsonNode b, String name) throws ApiError {
        try {
            return new SimpleDateFormat(TIME).parse(String.valueOf(text(b, name))).getTime();
        } catch (ParseException e) {
            throw new ApiError(400, "时间格式错误");
        }
    }

    static String format(long millis) {
        return new SimpleDateFormat(TIME).format(millis);
    }

    private static String orderNo(Order o) {
        return "SF" + new SimpleDateFormat("yyyyMMddHHmm").format(o.createdAt) + o.id;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Great-circle distance in km between two "lat,lon" texts, as the map's distance search measures it. */
    static double km(String a, String b) {
        String[] p = a.split(","), q = b.split(",");
        double lat1 = Math.toRadians(Double.parseDouble(p[0])), lat2 = Math.toRadians(Double.parseDouble(q[0]));
        double dLat = lat2 - lat1, dLon = Math.toRadians(Double.parseDouble(q[1]) - Double.parseDouble(p[1]));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }
}
