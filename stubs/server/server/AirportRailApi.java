// Stand-in backend (stubs/server, see StubServer): the backend's airport and rail transfer (接送包车) lines and orders.
package server;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Airport and rail transfer (接送包车 / 机场高铁): the lines (a station with its service area, a
 * centre and a radius), the vehicle models and their prices by distance, and the user's transfer
 * orders from creation through payment, cancel or refund. Data from airportrail.json beside the
 * data file; orders made by the calls are kept in memory.
 */
final class AirportRailApi {
    /** The rating type the app sends for these orders (AirportRailCommentDriverActivity). */
    static final int RATING_TYPE = 4;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static final class Area { public double lat, lon, radiusKm; }

    /** A station (airport or railway) served from/to addresses in its area; status 1 = on offer. */
    static final class Line { public int id, status; public String name; public double lat, lon; public Area area; }

    /** type "2" = airport and rail transfer models (the app asks for type 2). */
    static final class Model { public String id, name, seatNum, weight, type; }

    /** Price of a model on a line: basePrice covers baseKm of straight-line distance, then perKm. */
    static final class Price { public int lineId; public String modelId; public double basePrice, baseKm, perKm; }

    /** Refunding at least hoursBefore hours before departure costs feePercent % of what was paid. */
    static final class RefundRule { public int hoursBefore, feePercent; }

    /**
     * A seed order. direction 0 = station to the address, 1 = address to the station; times are
     * relative to the server's start; payMinutesLeft only for unpaid ones.
     */
    static final class SeedOrder {
        public int id, userId, lineId, direction, status, createdMinutesAgo, startInHours, windowMinutes;
        public Integer payMinutesLeft;
        public String modelId, address, driverId, contactName, contactPhone, remark;
        public double lat, lon;
    }

    static final class Data {
        public int payMinutes;
        public List<Line> lines;
        public List<Model> vehicleModels;
        public List<Price> prices;
        public List<RefundRule> refundRules;
        public List<SeedOrder> orders;
    }

    /** Status: 0 unpaid, 1 paid, 2 done, 3 cancelled / refunded, 4 expired unpaid. */
    static final class Order {
        int id, userId, lineId, status, isMyself, num;
        String orderNo, modelId, startStation, endStation, startTime, setOutEndTime, driverId;
        String contactName, contactPhone, contactIdCard, standbyContact, standbyContactPhone, remark;
        double total, couponMoney, money, refundMoney;
        Integer refundPercent;
        String couponUserId;
        LocalDateTime created, payDeadline;
    }

    private final State state;
    private final Data data;
    private final List<Order> orders = new ArrayList<>();
    private int nextId = 7101;

    private AirportRailApi(State state, Data data) {
        this.state = state;
        this.data = data;
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        for (SeedOrder s : data.orders) {
            Line line = line(s.lineId);
            Order o = new Order();
            o.id = s.id;
            o.userId = s.userId;
            o.lineId = s.lineId;
            o.modelId = s.modelId;
            o.status = s.status;
            o.created = now.minusMinutes(s.createdMinutesAgo);
            o.payDeadline = s.payMinutesLeft == null ? null : now.plusMinutes(s.payMinutesLeft);
            LocalDateTime start = now.plusHours(s.startInHours);
            o.startTime = TIME.format(start);
            o.setOutEndTime = TIME.format(start.plusMinutes(s.windowMinutes));
            o.startStation = s.direction == 0 ? line.name : s.address;
            o.endStation = s.direction == 0 ? s.address : line.name;
            o.driverId = s.driverId;
            o.contactName = s.contactName;
            o.contactPhone = s.contactPhone;
            o.remark = s.remark;
            o.isMyself = 1;
            o.num = seats(model(s.modelId));
            o.total = price(line, model(s.modelId), s.lat, s.lon);
            o.money = o.total;
            o.orderNo = orderNo(o);
            orders.add(o);
        }
    }

    /** The running server's instance, for the accessors below. */
    private static AirportRailApi current;

    /** Read accessor for WalletApi (trip sharing, bills): the user's transfer orders as they stand now. */
    static List<WalletApi.Trip> trips(int userId) {
        List<WalletApi.Trip> out = new ArrayList<>();
        for (Order o : current.orders) {
            if (o.userId != userId) continue;
            expire(o);
            out.add(new WalletApi.Trip(4, o.id, o.status, o.driverId, o.startStation, o.endStation, o.startTime, o.setOutEndTime,
                    o.money, o.refundMoney, o.created));
        }
        return out;
    }

    static void register(Router r, State state, Path dataFolder) throws IOException {
        AirportRailApi api = new AirportRailApi(state, StubServer.JSON.readValue(dataFolder.resolve("airportrail.json").toFile(), Data.class));
        current = api;
        String p = "app/passenger/airportrail/";
        r.get(p + "getAirportrailList", api::getAirportrailList);
        r.get(p + "getAndCheckAreaPrice", api::getAndCheckAreaPrice);
        r.post(p + "refundDirection", api::refundDirection);
        r.get(p + "getVehicleModelList", api::getVehicleModelList);
        r.get(p + "getOrderPrice", api::getOrderPrice);
        r.post(p + "createAirportrailOrder", api::createAirportrailOrder);
        r.post(p + "payAirportrailOrder", api::payAirportrailOrder);
        r.post(p + "cancelAirportrailOrder", api::cancelAirportrailOrder);
        r.post(p + "refundAirportrailOrder", api::refundAirportrailOrder);
        r.get(p + "getOrderList", api::getOrderList);
        r.get(p + "getOrderDetails", api::getOrderDetails);
    }

    /**
     * For the tour area's getRefundPercent, which the app asks for these orders too (airportRail
     * Tab1Holder): the refund fee percent of the transfer order the request names (orderId), or
     * null when no transfer order has that id.
     */
    static String refundPercentOf(Request req) throws ApiError {
        AirportRailApi api = current;
        String id = req.param("orderId");
        if (api == null || id == null || !id.matches("\\d{1,9}") || api.find(Integer.parseInt(id)) == null) return null;
        return (String) api.getRefundPercent(req);
    }

    // ---- lines, area and price ----

    /** Query pageNo, pageSize. The lines on offer (id, name), one page of a plain list. */
    private Object getAirportrailList(Request req) throws ApiError {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Line l : data.lines) {
            if (l.status != 1) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(l.id));
            m.put("name", l.name);
            rows.add(m);
        }
        return req.slice(rows);
    }

    /**
     * Query lineId, lat, lon. Whether the address lies in the line's service area: inside, the
     * price from the cheapest model; outside, no data and the reason as the message.
     */
    private Object getAndCheckAreaPrice(Request req) throws ApiError {
        Line line = openLine(req.required("lineId"));
        double lat = number(req, "lat"), lon = number(req, "lon");
        if (!inArea(line, lat, lon)) {
            return new Router.Reply("该地址不在" + line.name + "的服务范围内", null);
        }
        double min = Double.MAX_VALUE;
        for (Price p : data.prices) {
            if (p.lineId == line.id && model(p.modelId) != null) min = Math.min(min, price(line, model(p.modelId), lat, lon));
        }
        if (min == Double.MAX_VALUE) throw new ApiError(404, "该线路暂无可用车型");
        return String.format("%.2f", min);
    }

    /** No parameters. The refund notes, written out from the refund rules. */
    private Object refundDirection(Request req) {
        List<RefundRule> rules = new ArrayList<>(data.refundRules);
        rules.sort(Comparator.comparingInt((RefundRule r) -> r.hoursBefore).reversed());
        StringBuilder text = new StringBuilder();
        Integer upper = null;
        int n = 0;
        for (RefundRule r : rules) {
            String when = upper == null ? "出发前" + r.hoursBefore + "小时以上"
                    : r.hoursBefore == 0 ? "出发前" + upper + "小时内" : "出发前" + r.hoursBefore + "至" + upper + "小时";
            String fee = r.feePercent <= 0 ? "免费取消，全额退款" : "收取车费" + r.feePercent + "%的手续费";
            text.append(n == 0 ? "" : "<br/>").append(++n).append(". ").append(when).append("取消，").append(fee).append("；");
            upper = r.hoursBefore;
        }
        text.append("<br/>").append(++n).append(". 已过出发时间的订单不可取消；未支付订单").append(data.payMinutes).append("分钟后自动失效。");
        return Map.of("content", text.toString());
    }

    /** Query lineId, type (2 = transfer models). The models priced on the line. */
    private Object getVehicleModelList(Request req) throws ApiError {
        Line line = openLine(req.required("lineId"));
        String type = req.required("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Model m : data.vehicleModels) {
            if (!type.equals(m.type) || priceOf(line.id, m.id) == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", m.id);
            row.put("name", m.name);
            row.put("seatNum", m.seatNum);
            row.put("weight", m.weight);
            rows.add(row);
        }
        return rows;
    }

    /** Query lineId, lat, lon, modelType, startTime. The price of the model for that address. */
    private Object getOrderPrice(Request req) throws ApiError {
        Line line = openLine(req.required("lineId"));
        double lat = number(req, "lat"), lon = number(req, "lon");
        time(req.required("startTime"));
        if (!inArea(line, lat, lon)) throw new ApiError(400, "该地址不在" + line.name + "的服务范围内");
        Model model = pricedModel(line, req.required("modelType"));
        return price(line, model, lat, lon);
    }

    // ---- orders ----

    /**
     * JSON body CreateAirportrailOrderBody. The price is computed again here from the line, the
     * model and the address; the coupon the body names takes its amount off (CouponApi.redeem; never
     * below 0.01 to pay). The order is stored unpaid with a pay deadline.
     */
    private Object createAirportrailOrder(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        JsonNode b = req.json();
        if (!String.valueOf(user.id).equals(text(b, "userId"))) throw new ApiError(403, "无权为他人下单");
        Line line = openLine(text(b, "lineId"));
        Model model = pricedModel(line, text(b, "vehicleType"));
        String start = text(b, "startLonlat"), end = text(b, "endLonlat");
        boolean toStation = start != null && !start.isEmpty();
        double[] point = lonlat(toStation ? start : end);
        if (!inArea(line, point[0], point[1])) throw new ApiError(400, "该地址不在" + line.name + "的服务范围内");
        String name = text(b, "contactName"), phone = text(b, "contactPhone");
        if (name == null || name.isBlank()) throw new ApiError(400, "请输入乘车人的姓名");
        if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(400, "乘车人手机号格式错误");
        LocalDateTime startTime = time(text(b, "startTime"));
        LocalDateTime endTime = text(b, "setOutEndTime") == null ? startTime : time(text(b, "setOutEndTime"));
        LocalDateTime now = LocalDateTime.now();
        if (startTime.isBefore(now.withSecond(0).withNano(0))) throw new ApiError(400, "出发时间已过，请重新选择");
        if (endTime.isBefore(startTime)) throw new ApiError(400, "出发时间段有误");
        String address = toStation ? text(b, "startStation") : text(b, "endStation");
        if (address == null || address.isBlank()) throw new ApiError(400, "请选择地址");

        Order o = new Order();
        o.id = nextId++;
        o.userId = user.id;
        o.lineId = line.id;
        o.modelId = model.id;
        o.status = 0;
        o.created = now;
        o.payDeadline = now.plusMinutes(data.payMinutes);
        o.startStation = toStation ? address : line.name;
        o.endStation = toStation ? line.name : address;
        o.startTime = TIME.format(startTime);
        o.setOutEndTime = TIME.format(endTime);
        o.contactName = name;
        o.contactPhone = phone;
        o.contactIdCard = text(b, "contactIdCard");
        o.standbyContact = text(b, "standbyContact");
        o.standbyContactPhone = text(b, "standbyContactPhone");
        o.remark = text(b, "remark");
        o.isMyself = b.path("isMyself").asInt(0);
        o.num = seats(model);
        o.total = price(line, model, point[0], point[1]);
        o.couponUserId = text(b, "couponUserId");
        o.couponMoney = CouponApi.redeem(user.id, o.couponUserId, o.total, "1", "6");
        o.money = round(Math.max(0.01, o.total - o.couponMoney));
        o.orderNo = orderNo(o);
        orders.add(o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(o.id));
        m.put("orderNo", o.orderNo);
        m.put("money", String.format("%.2f", o.money));
        return m;
    }

    /**
     * Query airportrailOrderId, payType (1 Alipay, 2 WeChat), userId. Answers the payment request the
     * pay screen hands to Alipay (a signed order string) or WeChat (the PayReq fields). The order
     * stays unpaid: only the payment provider's notice could mark it paid.
     */
    private Object payAirportrailOrder(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        if (!String.valueOf(user.id).equals(req.required("userId"))) throw new ApiError(403, "无权支付他人的订单");
        Order o = owned(user, req.required("airportrailOrderId"));
        if (o.status == 4) throw new ApiError(400, "订单已超时失效，请重新下单");
        if (o.status != 0) throw new ApiError(400, "该订单无需支付");
        return CommonApi.payRequest(state, o.orderNo, o.money, "接送包车-" + o.startStation + "至" + o.endStation, req.required("payType"));
    }

    /** Query orderId. Cancels an unpaid order; a paid one must be refunded instead. */
    private Object cancelAirportrailOrder(Request req) throws ApiError {
        Order o = owned(state.requireUser(req), req.required("orderId"));
        if (o.status == 1) throw new ApiError(400, "订单已支付，请申请退款");
        if (o.status != 0) throw new ApiError(400, "该订单不能取消");
        o.status = 3;
        CouponApi.giveBack(o.couponUserId);
        return new Router.Reply("取消成功", null);
    }

    /** Query orderId. The fee percent a refund of the paid order costs now, from the refund rules. */
    private Object getRefundPercent(Request req) throws ApiError {
        return String.valueOf(refundFee(owned(state.requireUser(req), req.required("orderId"))));
    }

    /**
     * Query orderId, percent (the fee the user agreed to). Refunds a paid order: the fee must still
     * be the one the rules give now; what is paid less the fee goes back.
     */
    private Object refundAirportrailOrder(Request req) throws ApiError {
        Order o = owned(state.requireUser(req), req.required("orderId"));
        int fee = refundFee(o);
        String percent = req.required("percent");
        double agreed;
        try {
            agreed = Double.parseDouble(percent);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数 percent 应为数字");
        }
        if (agreed != fee) throw new ApiError(400, "退款手续费已变为" + fee + "%，请重新操作");
        o.status = 3;
        CouponApi.giveBack(o.couponUserId);
        o.refundPercent = fee;
        o.refundMoney = round(o.money * (100 - fee) / 100.0);
        return new Router.Reply("退款成功，退还" + String.format("%.2f", o.refundMoney) + "元", null);
    }

    /** Query userId, status (-1 all, else 0..4), pageNo, pageSize. The user's orders, newest first. */
    private Object getOrderList(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        if (!String.valueOf(user.id).equals(req.required("userId"))) throw new ApiError(403, "无权查看他人的订单");
        int status = req.requiredInt("status");
        List<Map<String, Object>> rows = new ArrayList<>();
        orders.stream().filter(o -> o.userId == user.id).sorted(Comparator.comparing((Order o) -> o.created).reversed())
                .forEach(o -> {
                    expire(o);
                    if (status != -1 && o.status != status) return;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", String.valueOf(o.id));
                    m.put("driverId", o.driverId);
                    m.put("lineName", line(o.lineId).name);
                    m.put("startStation", o.startStation);
                    m.put("endStation", o.endStation);
                    m.put("startTime", o.startTime);
                    m.put("setOutEndTime", o.setOutEndTime);
                    m.put("money", o.money);
                    m.put("status", o.status);
                    m.put("isEvaluate", state.rated(RATING_TYPE, o.id) ? 1 : 0);
                    rows.add(m);
                });
        return req.page(rows);
    }

    /** Query orderId. The order as the details screen shows it; unpaid ones with their seconds left. */
    private Object getOrderDetails(Request req) throws ApiError {
        Order o = owned(state.requireUser(req), req.required("orderId"));
        expire(o);
        Model model = model(o.modelId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(o.id));
        m.put("orderNo", o.orderNo);
        m.put("status", o.status);
        m.put("lineName", line(o.lineId).name);
        m.put("startStation", o.startStation);
        m.put("endStation", o.endStation);
        m.put("startTime", o.startTime);
        m.put("setOutEndTime", o.setOutEndTime);
        m.put("modelName", model.name);
        m.put("modelInfo", model.seatNum);
        m.put("contactName", o.contactName);
        m.put("contactPhone", o.contactPhone);
        m.put("standbyContact", o.standbyContact);
        m.put("standbyContactPhone", o.standbyContactPhone);
        m.put("remark", o.remark);
        m.put("total", o.total);
        m.put("couponMoney", o.couponMoney);
        m.put("money", String.format("%.2f", o.money));
        m.put("expireSeconds", o.status == 0 ? (int) Math.max(0, Duration.between(LocalDateTime.now(), o.payDeadline).getSeconds()) : 0);
        return m;
    }

    // ---- helpers ----

    private Line line(int id) {
        return data.lines.stream().filter(l -> l.id == id).findFirst().orElse(null);
    }

    private Line openLine(String id) throws ApiError {
        Line l = id != null && id.matches("\\d{1,9}") ? line(Integer.parseInt(id)) : null;
        if (l == null || l.status != 1) throw new ApiError(404, "该线路不存在或已停运");
        return l;
    }

    private Model model(String id) {
        return data.vehicleModels.stream().filter(m -> m.id.equals(id)).findFirst().orElse(null);
    }

    private Price priceOf(int lineId, String modelId) {
        return data.prices.stream().filter(p -> p.lineId == lineId && p.modelId.equals(modelId)).findFirst().orElse(null);
    }

    private Model pricedModel(Line line, String modelId) throws ApiError {
        Model m = modelId == null ? null : model(modelId);
        if (m == null || !"2".equals(m.type) || priceOf(line.id, m.id) == null) throw new ApiError(400, "该线路没有此车型");
        return m;
    }

    private static int seats(Model m) {
        try {
            return Integer.parseInt(m.seatNum);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Straight-line distance from the station to the address, in km with one decimal. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return Math.round(6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
    }

    private static boolean inArea(Line line, double lat, double lon) {
        return km(line.area.lat, line.area.lon, lat, lon) <= line.area.radiusKm;
    }

    private double price(Line line, Model model, double lat, double lon) {
        Price p = priceOf(line.id, model.id);
        double km = km(line.lat, line.lon, lat, lon);
        return round(p.basePrice + Math.max(0, km - p.baseKm) * p.perKm);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private Order find(int id) {
        return orders.stream().filter(o -> o.id == id).findFirst().orElse(null);
    }

    /** The order of that id if it is the user's; 404 otherwise (someone else's orders are not shown). */
    private Order owned(State.User user, String id) throws ApiError {
        Order o = id.matches("\\d{1,9}") ? find(Integer.parseInt(id)) : null;
        if (o == null || user == null || o.userId != user.id) throw new ApiError(404, "订单不存在");
        return o;
    }

    /** An unpaid order past its pay deadline becomes expired. */
    private static void expire(Order o) {
        if (o.status == 0 && o.payDeadline != null && LocalDateTime.now().isAfter(o.payDeadline)) o.status = 4;
    }

    /** The refund fee percent of a paid order now; 400 when it is not paid or has set out. */
    private int refundFee(Order o) throws ApiError {
        if (o.status != 1) throw new ApiError(400, o.status == 0 ? "订单未支付，请直接取消" : "该订单不能退款");
        long minutes = Duration.between(LocalDateTime.now(), LocalDateTime.parse(o.startTime, TIME)).toMinutes();
        if (minutes < 0) throw new ApiError(400, "已过出发时间，不能退款");
        return data.refundRules.stream().filter(r -> minutes >= r.hoursBefore * 60L)
                .max(Comparator.comparingInt(r -> r.hoursBefore)).map(r -> r.feePercent)
                .orElseThrow(() -> new ApiError(400, "该订单不能退款"));
    }

    private static String orderNo(Order o) {
        return "JS" + DateTimeFormatter.ofPattern("yyyyMMddHHmm").format(o.created) + o.id;
    }

    private static double number(Request req, String name) throws ApiError {
        try {
            return Double.parseDouble(req.required(name));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数 " + name + " 应为数字");
        }
    }

    private static LocalDateTime time(String s) throws ApiError {
        try {
            return LocalDateTime.parse(s == null ? "" : s.trim(), TIME);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "时间格式应为 yyyy-MM-dd HH:mm");
        }
    }

    /** "lat,lng" as the app writes it. */
    private static double[] lonlat(String s) throws ApiError {
        String[] parts = s == null ? new String[0] : s.split(",");
        try {
            if (parts.length == 2) return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException ignored) {
            // falls through
        }
        throw new ApiError(400, "地址坐标格式错误");
    }

    private static String text(JsonNode b, String name) {
        JsonNode n = b.get(name);
        return n == null || n.isNull() ? null : n.asText();
    }
}
