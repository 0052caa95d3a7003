// Stand-in backend (stubs/server, see StubServer): the backend's tour charter (旅游包车) lines and orders.
package server;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tour charter (旅游包车): the tour lines with their scenic spots, pick-up areas, drop-off stations,
 * vehicle models and prices, and the user's tour orders (book, pay, list, details, cancel or
 * refund). Lines, models and the seed orders come from tour.json beside the data file; the refund
 * rules are the data file's tourRefundRules (the same ones refundDirection writes out).
 *
 * Order status: 0 unpaid, 1 paid, 2 done, 3 cancelled, 4 expired (an unpaid order past its
 * payMinutes). Payment is billing and never completes here, so orders made by the app stay unpaid.
 */
final class TourApi {
    /** tour.json. */
    static final class Data {
        /** Minutes an unpaid order may still be paid. */
        public int payMinutes;
        public List<Model> vehicleModels;
        public List<Line> lines;
        public List<Order> orders;
    }

    static final class Model { public String id, name, seatNum, weight; }

    /** status 1 = on sale, 0 = withdrawn; prices: vehicle model id -> base price of the line. */
    static final class Line {
        public int id, status;
        public String name, logo;
        public List<String> scenicSpots;
        public Map<String, Double> prices;
        public List<Area> areas;
        public List<Station> stations;
    }

    /** A pick-up area: a circle; a start inside it adds extra to the price. */
    static final class Area { public String name; public double lat, lon, radiusKm, extra; }

    /** A drop-off station (the app's airportrailId); ending there adds extra to the price. */
    static final class Station { public String id, name; public double lat, lon, extra; }

    /**
     * A tour order. In the data file its times are given relative to the server's start
     * (createdMinutesAgo, startInHours, windowMinutes); they become createdAt, startTime and
     * setOutEndTime on load. payMinutes, when given, replaces the data's payMinutes for the order.
     */
    static final class Order {
        public int id, userId, lineId, status, isMyself;
        public String modelId, stationId, driverId;
        public String contactName, contactPhone, contactIdCard, standbyContact, standbyContactPhone;
        public String startStation, startLonlat;
        public double total, couponMoney, money;
        public Integer createdMinutesAgo, payMinutes;
        public Double startInHours;
        public int windowMinutes;
        // Kept by the server, not read from the data file.
        int num;
        String orderNo, endStation, endLonlat, couponUserId;
        Double refundMoney;
        LocalDateTime createdAt, startTime, setOutEndTime;
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String OUT_OF_AREA = "您选择的上车地点不在该线路的服务范围内";

    private final State state;
    private final Data data;

    private TourApi(State state, Data data) {
        this.state = state;
        this.data = data;
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
        for (Order o : data.orders) {
            o.createdAt = now.minusMinutes(o.createdMinutesAgo == null ? 0 : o.createdMinutesAgo);
            o.startTime = now.plusMinutes(Math.round((o.startInHours == null ? 24 : o.startInHours) * 60));
            o.setOutEndTime = o.startTime.plusMinutes(o.windowMinutes);
            o.orderNo = orderNo(o);
            Line line = line(o.lineId);
            Station end = station(line, o.stationId);
            o.endStation = end == null ? o.startStation : end.name;
            o.endLonlat = end == null ? o.startLonlat : end.lat + "," + end.lon;
            o.num = (int) Double.parseDouble(model(o.modelId).seatNum);
        }
    }

    /** The running server's instance, for the read accessor below. */
    private static TourApi current;

    /** Read accessor for WalletApi (trip sharing, bills): the user's tour orders as they stand now. */
    static List<WalletApi.Trip> trips(int userId) {
        List<WalletApi.Trip> out = new ArrayList<>();
        for (Order o : current.data.orders) {
            if (o.userId != userId) continue;
            out.add(new WalletApi.Trip(3, o.id, current.status(o), o.driverId, o.startStation, o.endStation, o.startTime.format(TIME),
                    o.setOutEndTime.format(TIME), o.money, o.refundMoney == null ? 0 : o.refundMoney, o.createdAt));
        }
        return out;
    }

    static void register(Router r, State state, Path dataFolder) throws IOException {
        TourApi api = new TourApi(state, StubServer.JSON.readValue(dataFolder.resolve("tour.json").toFile(), Data.class));
        current = api;
        r.post("app/passenger/travel/getTravelLinePage", api::getTravelLinePage);
        r.post("app/passenger/travel/getTravelAirList", api::getTravelAirList);
        r.post("app/passenger/travel/checkStartLonlat", api::checkStartLonlat);
        r.post("app/passenger/travel/getVehicleModelListByLine", api::getVehicleModelListByLine);
        r.post("app/passenger/travel/getAndCheckAreaPrice", api::getAndCheckAreaPrice);
        r.post("app/travelAroundOrder/createAroundOrder", api::createAroundOrder);
        r.post("app/travelAroundOrder/payAroundOrder", api::payAroundOrder);
        r.post("app/travelAroundOrder/getOrderList", api::getOrderList);
        r.post("app/travelAroundOrder/getOrderInfo", api::getOrderInfo);
        r.post("app/travelAroundOrder/getRefundPercent", api::getRefundPercent);
        r.post("app/travelAroundOrder/cancelAroundOrder", api::cancelAroundOrder);
    }

    // ---- lines -------------------------------------------------------------------------------

    /** Query pageNo, pageSize, name (optional). The lines on sale whose name or a scenic spot contains name. */
    private Object getTravelLinePage(Request req) throws ApiError {
        String name = req.param("name") == null ? "" : req.param("name").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Line l : data.lines) {
            if (l.status != 1 || !(l.name.contains(name) || l.scenicSpots.stream().anyMatch(s -> s.contains(name)))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(l.id));
            m.put("travelLineName", l.name);
            m.put("logo", req.fileUrl(l.logo));
            m.put("aroundScenic", l.scenicSpots.stream().map(s -> Map.of("name", s)).toList());
            m.put("checked", false);
            rows.add(m);
        }
        return req.page(rows);
    }

    /** Query id (the line). The line's drop-off stations; areaScope is the station's "lat,lon". */
    private Object getTravelAirList(Request req) throws ApiError {
        Line line = lineOnSale(req.required("id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Station s : line.stations) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("airportrailId", s.id);
            m.put("name", s.name);
            m.put("areaScope", s.lat + "," + s.lon);
            rows.add(m);
        }
        return rows;
    }

    /**
     * Query id (the line), lat, lon. The pick-up area the start lies in; a start outside every area
     * of the line answers no data with the reason as the message (the app shows it and stays).
     */
    private Object checkStartLonlat(Request req) throws ApiError {
        Line line = lineOnSale(req.required("id"));
        Area area = area(line, coordinate(req, "lat", 90), coordinate(req, "lon", 180));
        if (area == null) return new Router.Reply(OUT_OF_AREA, null);
        return Map.of("areaName", area.name);
    }

    /** Query lineId. The vehicle models the line is offered with. */
    private Object getVehicleModelListByLine(Request req) throws ApiError {
        Line line = lineOnSale(req.required("lineId"));
        List<Model> rows = new ArrayList<>();
        for (Model m : data.vehicleModels) {
            if (line.prices.containsKey(m.id)) rows.add(m);
        }
        return rows;
    }

    /**
     * Query lineId, lat, lon (the start), modelId, airportrailId (optional drop-off station). The
     * price: the line's price for the model, plus the start area's and the station's extra.
     */
    private Object getAndCheckAreaPrice(Request req) throws ApiError {
        Line line = lineOnSale(req.required("lineId"));
        double price = price(line, coordinate(req, "lat", 90), coordinate(req, "lon", 180),
                req.required("modelId"), req.param("airportrailId"));
        return money(price);
    }

    // ---- orders ------------------------------------------------------------------------------

    /**
     * JSON body CreateAroundOrderBody. The price is computed again here; the coupon the body names
     * takes its amount off (CouponApi.redeem), the amount to pay never going below 0.01. Answers id,
     * money, orderNo.
     */
    private Object createAroundOrder(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        JsonNode b = req.json();
        if (!String.valueOf(user.id).equals(text(b, "userId"))) throw new ApiError(403, "无权为他人下单");
        Line line = lineOnSale(text(b, "lineId"));
        String contactName = text(b, "contactName"), contactPhone = text(b, "contactPhone");
        if (contactName == null) throw new ApiError(400, "请输入乘车人的姓名");
        if (contactPhone == null || !contactPhone.matches("1\\d{10}")) throw new ApiError(400, "请输入正确的乘车人手机号");
        String startLonlat = text(b, "startLonlat");
        String[] ll = startLonlat == null ? new String[0] : startLonlat.split(",");
        if (ll.length != 2) throw new ApiError(400, "请先选择上车地点");
        double lat, lon;
        try {
            lat = Double.parseDouble(ll[0].trim());
            lon = Double.parseDouble(ll[1].trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "上车地点坐标错误");
        }
        String modelId = text(b, "vehicleType");
        if (modelId == null) throw new ApiError(400, "请选择车型");
        String stationId = text(b, "endAirport");
        double total = price(line, lat, lon, modelId, stationId);
        LocalDateTime start = time(text(b, "startTime")), end = time(text(b, "setOutEndTime"));
        LocalDateTime now = LocalDateTime.now();
        if (start.isBefore(now.truncatedTo(ChronoUnit.MINUTES))) throw new ApiError(400, "出发时间已过，请重新选择出发时间");
        if (end.isBefore(start)) throw new ApiError(400, "出发时间段有误");
        String couponUserId = text(b, "couponUserId");
        double coupon = CouponApi.redeem(user.id, couponUserId, total, "1", "5");

        Order o = new Order();
        o.id = data.orders.stream().mapToInt(x -> x.id).max().orElse(6000) + 1;
        o.userId = user.id;
        o.lineId = line.id;
        o.modelId = modelId;
        o.stationId = stationId;
        o.status = 0;
        o.isMyself = b.path("isMyself").asInt(0);
        o.num = (int) Double.parseDouble(model(modelId).seatNum);
        o.contactName = contactName;
        o.contactPhone = contactPhone;
        o.contactIdCard = text(b, "contactIdCard");
        o.standbyContact = text(b, "standbyContact");
        o.standbyContactPhone = text(b, "standbyContactPhone");
        o.startStation = text(b, "startStation");
        o.startLonlat = lat + "," + lon;
        Station station = station(line, stationId);
        o.endStation = station == null ? o.startStation : station.name;
        o.endLonlat = station == null ? o.startLonlat : station.lat + "," + station.lon;
        o.total = total;
        o.couponMoney = coupon;
        o.couponUserId = couponUserId;
        o.money = Math.max(0.01, round(total - coupon));
        o.createdAt = now;
        o.startTime = start;
        o.setOutEndTime = end;
        o.orderNo = orderNo(o);
        data.orders.add(o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(o.id));
        m.put("money", money(o.money));
        m.put("orderNo", o.orderNo);
        return new Router.Reply("下单成功", m);
    }

    /**
     * Query orderId, payType (1 Alipay, 2 WeChat), userId. The payment parameters of an unpaid
     * order: Alipay's order string, or WeChat's PayReq fields. The order stays unpaid until the
     * payment provider reports back, which never happens here.
     */
    private Object payAroundOrder(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        if (req.requiredInt("userId") != user.id) throw new ApiError(403, "无权支付他人的订单");
        Order o = ownOrder(req, user);
        int status = status(o);
        if (status == 4) throw new ApiError(400, "订单已过期，请重新下单");
        if (status != 0) throw new ApiError(400, "该订单无需支付");
        return CommonApi.payRequest(state, o.orderNo, o.money, "旅游包车-" + line(o.lineId).name, req.required("payType"));
    }

    /** Query userId, status (optional: 0..4), pageNo, pageSize. The user's tour orders, newest first. */
    private Object getOrderList(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        if (req.requiredInt("userId") != user.id) throw new ApiError(403, "无权查看他人的订单");
        String status = req.param("status");
        List<Map<String, Object>> rows = new ArrayList<>();
        data.orders.stream().filter(o -> o.userId == user.id)
                .filter(o -> status == null || status.isBlank() || status.trim().equals(String.valueOf(status(o))))
                .sorted(Comparator.comparing((Order o) -> o.createdAt).reversed())
                .forEach(o -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", String.valueOf(o.id));
                    m.put("status", status(o));
                    m.put("startTime", o.startTime.format(TIME));
                    m.put("setOutEndTime", o.setOutEndTime.format(TIME));
                    m.put("startStation", o.startStation);
                    m.put("endStation", o.endStation);
                    m.put("money", o.money);
                    m.put("driverId", o.driverId);
                    m.put("isEvaluate", state.rated(3, o.id) ? 1 : 0);
                    rows.add(m);
                });
        return req.page(rows);
    }

    /** Query orderId. One of the user's tour orders in full; expireSeconds counts down an unpaid one. */
    private Object getOrderInfo(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        Order o = ownOrder(req, user);
        Line line = line(o.lineId);
        Model model = model(o.modelId);
        int status = status(o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(o.id));
        m.put("orderNo", o.orderNo);
        m.put("status", status);
        m.put("expireSeconds", status == 0 ? expireSeconds(o) : 0);
        m.put("startTime", o.startTime.format(TIME));
        m.put("setOutEndTime", o.setOutEndTime.format(TIME));
        m.put("startStation", o.startStation);
        m.put("endStation", o.endStation);
        m.put("scenicSpotList", line.scenicSpots.stream().map(s -> Map.of("scenicName", s)).toList());
        m.put("model", model.name);
        m.put("seatNum", model.seatNum);
        m.put("contactName", o.contactName);
        m.put("contactPhone", o.contactPhone);
        m.put("standbyContact", o.standbyContact);
        m.put("standbyContactPhone", o.standbyContactPhone);
        m.put("total", o.total);
        m.put("couponMoney", o.couponMoney);
        m.put("money", money(o.money));
        m.put("refundMoney", o.refundMoney == null ? null : money(o.refundMoney));
        return m;
    }

    /**
     * Query orderId. The handling fee in percent (100 minus the refund rule's percent) for
     * cancelling the order now; an unpaid order costs nothing. A departed order can't be cancelled.
     * The app asks the same path for airport and rail transfer orders (AirportRailApi answers those).
     */
    private Object getRefundPercent(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        // The airport and rail transfer list asks this path too: ids of no tour order go to it.
        String id = req.required("orderId");
        if (data.orders.stream().noneMatch(o -> String.valueOf(o.id).equals(id))) {
            String transfer = AirportRailApi.refundPercentOf(req);
            if (transfer != null) return transfer;
        }
        return String.valueOf(fee(ownOrder(req, user)));
    }

    /**
     * Query orderId, percent (the fee the user was shown; optional). Cancels an unpaid order, or a
     * paid one before departure, refunding the money less the fee. A percent that no longer matches
     * the fee (the rules moved on since it was shown) is refused.
     */
    private Object cancelAroundOrder(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        Order o = ownOrder(req, user);
        int fee = fee(o);
        String percent = req.param("percent");
        if (percent != null && !percent.isBlank()) {
            double shown;
            try {
                shown = Double.parseDouble(percent.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数 percent 应为数字");
            }
            if (Math.abs(shown - fee) > 1e-9) throw new ApiError(400, "退款手续费已变为" + fee + "%，请重新操作");
        }
        boolean paid = status(o) == 1;
        o.status = 3;
        CouponApi.giveBack(o.couponUserId);
        if (!paid) return new Router.Reply("取消成功", null);
        o.refundMoney = round(o.money * (100 - fee) / 100);
        return new Router.Reply("取消成功，退款￥" + money(o.refundMoney) + "将原路返回", null);
    }

    // ---- rules -------------------------------------------------------------------------------

    /** The status as it stands now: an unpaid order past its payment time has expired. */
    private int status(Order o) {
        return o.status == 0 && expireSeconds(o) <= 0 ? 4 : o.status;
    }

    private int expireSeconds(Order o) {
        int minutes = o.payMinutes != null ? o.payMinutes : data.payMinutes;
        long left = Duration.between(LocalDateTime.now(), o.createdAt.plusMinutes(minutes)).getSeconds();
        return (int) Math.max(0, left);
    }

    /** The fee in percent for cancelling now, by the refund rules; throws where no cancel is allowed. */
    private int fee(Order o) throws ApiError {
        int status = status(o);
        if (status == 0) return 0;
        if (status != 1) throw new ApiError(400, "该订单" + statusName(status) + "，不可取消");
        long minutesLeft = Duration.between(LocalDateTime.now(), o.startTime).toMinutes();
        if (minutesLeft < 0) throw new ApiError(400, "行程已出发，不可取消订单");
        return state.data.tourRefundRules.stream()
                .filter(r -> minutesLeft >= r.hoursBefore * 60L)
                .max(Comparator.comparingInt(r -> r.hoursBefore))
                .map(r -> 100 - r.percent)
                .orElseThrow(() -> new ApiError(400, "行程已出发，不可取消订单"));
    }

    private static String statusName(int status) {
        return switch (status) {
            case 2 -> "已完成";
            case 3 -> "已取消";
            case 4 -> "已过期";
            default -> "状态异常";
        };
    }

    private double price(Line line, double lat, double lon, String modelId, String stationId) throws ApiError {
        Double base = modelId == null ? null : line.prices.get(modelId);
        if (base == null || model(modelId) == null) throw new ApiError(400, "该线路不提供此车型");
        Area area = area(line, lat, lon);
        if (area == null) throw new ApiError(400, OUT_OF_AREA);
        Station station = station(line, stationId);
        if (stationId != null && !stationId.isBlank() && station == null) throw new ApiError(400, "该线路没有此下车站点");
        return round(base + area.extra + (station == null ? 0 : station.extra));
    }

    /** The first of the line's areas (in their order) that holds the point, or null. */
    private static Area area(Line line, double lat, double lon) {
        for (Area a : line.areas) {
            if (distanceKm(lat, lon, a.lat, a.lon) <= a.radiusKm) return a;
        }
        return null;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    // ---- look-ups ----------------------------------------------------------------------------

    private Line line(int id) {
        return data.lines.stream().filter(l -> l.id == id).findFirst().orElse(null);
    }

    private Line lineOnSale(String id) throws ApiError {
        Line line = null;
        try {
            line = id == null ? null : line(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            // not a line id
        }
        if (line == null || line.status != 1) throw new ApiError(404, "该旅游线路不存在或已停售");
        return line;
    }

    private Model model(String id) {
        return data.vehicleModels.stream().filter(m -> m.id.equals(id)).findFirst().orElse(null);
    }

    private static Station station(Line line, String id) {
        if (id == null || id.isBlank()) return null;
        return line.stations.stream().filter(s -> s.id.equals(id.trim())).findFirst().orElse(null);
    }

    private Order ownOrder(Request req, State.User user) throws ApiError {
        String id = req.required("orderId");
        Order o = data.orders.stream().filter(x -> String.valueOf(x.id).equals(id)).findFirst().orElse(null);
        if (o == null || o.userId != user.id) throw new ApiError(404, "订单不存在");
        return o;
    }

    private static double coordinate(Request req, String name, double limit) throws ApiError {
        try {
            double v = Double.parseDouble(req.required(name));
            if (Math.abs(v) > limit) throw new NumberFormatException();
            return v;
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数 " + name + " 不是有效的坐标");
        }
    }

    private static LocalDateTime time(String text) throws ApiError {
        if (text == null) throw new ApiError(400, "请选择出发时间");
        try {
            return LocalDateTime.parse(text.trim(), TIME);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "出发时间格式错误");
        }
    }

    /** A text field of the body; null when missing, JSON null or blank. */
    private static String text(JsonNode b, String field) {
        JsonNode n = b.get(field);
        if (n == null || n.isNull()) return null;
        String s = n.asText().trim();
        return s.isEmpty() ? null : s;
    }

    private static String orderNo(Order o) {
        return "TA" + o.createdAt.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + o.id;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
