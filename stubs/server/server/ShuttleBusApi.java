// Stand-in backend (stubs/server, see StubServer): the backend's shuttle-bus (机场专线) lines, shifts, bookings and orders.
package server;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The shuttle bus (机场专线): sites, lines, the daily shift plans with their seats and prices,
 * booking (with the meet/give car and a coupon), payment requests, and the user's orders. Lines,
 * shifts, seat maps, drivers, coupons and the seeded orders come from shuttle.json beside the data
 * file; the stations are the data file's sites. A shift runs every day: its plan for a day has the
 * id shiftId * 1000 + 500 + (days from today). An order holds its seats while it is unpaid (until
 * payMinutes pass), paid or done; cancelled and expired orders free them.
 */
final class ShuttleBusApi {
    // shuttle.json
    static final class LineSite { public int siteId, times, meet, give; public String type; }

    static final class SegmentPrice { public int up, down; public double price; }

    /** model 1 = one price for the whole line (unifiedPrice), 2 = a price per boarding/alighting pair. */
    static final class Line {
        public int id, model, isRealName, existMeet, existGive, status;
        public String name;
        public double unifiedPrice;
        public List<LineSite> sites;
        public List<SegmentPrice> prices;
    }

    /** A seat map: rows of cells, -1 the driver, 0 an aisle, n seat n; extras = seat -> surcharge. */
    static final class SeatMap { public List<List<Integer>> rows; public Map<String, Double> extras; }

    /** offlineSold: seats sold at the counter on every day's plan. */
    static final class Shift { public int id, lineId, driverId; public String startTime, seatMap; public List<Integer> offlineSold; }

    static final class Driver { public int id; public String name, phone, carNum, heardImg; public double score; }

    static final class Commuting { public double basePrice, baseKm, perKm, maxKm, perExtraPerson; public int personsIncluded; }

    static final class RefundFee { public int hoursBefore, percent; }

    /** The meet (to the boarding site) or give (from the alighting site) car. state 1 booked, 2 done, 3 cancelled; driverId once one is sent. */
    static final class Leg {
        public int id, num, minutes, state = 1, driverId;
        public String address, city, lonlat;
        public double money;
    }

    /** status 0 unpaid, 1 paid (to travel), 2 done, 3 cancelled, 4 expired unpaid. */
    static final class Order {
        public int id, userId, shiftId, dayOffset, upSiteId, downSiteId, status;
        public List<Integer> seats;
        public String passengerName, passengerPhone, idCard, code, standbyContact, standbyContactPhone, couponUserId;
        public Leg meet, give;
        int planId, endorsed;
        double busPrice, couponMoney, total, refunded;
        /** A rebooking asked for (preEndorseBusOrder) and not yet done: the new plan, seats and fare. */
        int endorsePlanId;
        List<Integer> endorseSeats;
        double endorseFare;
        LocalDateTime created;
        String orderNo, payType;
    }

    static final class Data {
        public int bookDays, payMinutes, stopSaleMinutes, meetLeadMinutes, endorseLeadMinutes;
        public List<RefundFee> refundFees;
        public Commuting commuting;
        public List<Driver> drivers;
        public Map<String, SeatMap> seatMaps;
        public List<Line> lines;
        public List<Shift> shifts;
        public List<CouponApi.Coupon> coupons;
        public List<CouponApi.Template> newUserCoupons;
        public List<Order> orders;
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final State state;
    private final Data data;
    private int nextId = 10001;

    private ShuttleBusApi(State state, Data data) {
        this.state = state;
        this.data = data;
        LocalDateTime now = LocalDateTime.now();
        for (Order o : data.orders) {
            o.planId = planId(o.shiftId, o.dayOffset);
            Line line = line(shift(o.shiftId).lineId);
            double price = 0;
            for (int seat : o.seats) price += seatPrice(line, shift(o.shiftId), o.upSiteId, o.downSiteId, seat);
            o.busPrice = round(price);
            o.total = round(o.busPrice + legMoney(o.meet) + legMoney(o.give));
            // Booked two days before departure, but not after the server's start.
            LocalDateTime booked = departure(o).minusDays(2);
            o.created = booked.isAfter(now) ? now : booked;
            o.orderNo = orderNo(o);
            if (o.meet != null) o.meet.id = o.id * 10 + 1;
            if (o.give != null) o.give.id = o.id * 10 + 2;
            nextId = Math.max(nextId, o.id + 1);
        }
    }

    /** The running server's instance, for the read accessor below. */
    private static ShuttleBusApi current;

    /** Read accessor for WalletApi (sharing, bills, invoices, messages): the user's orders as they stand now. */
    static List<WalletApi.Trip> trips(int userId) {
        current.expire();
        List<WalletApi.Trip> out = new ArrayList<>();
        for (Order o : current.data.orders) {
            if (o.userId != userId) continue;
            int driver = current.shift(o.shiftId).driverId;
            out.add(new WalletApi.Trip(1, o.id, o.status, driver == 0 ? null : String.valueOf(driver), current.siteName(o.upSiteId),
                    current.siteName(o.downSiteId), current.departure(o).format(MINUTE), null, round(o.total + o.refunded), o.refunded, o.created));
        }
        return out;
    }

    static void register(Router r, State state, Path dataFolder) throws IOException {
        Data data = StubServer.JSON.readValue(dataFolder.resolve("shuttle.json").toFile(), Data.class);
        CouponApi.register(r, state, data.coupons, data.newUserCoupons);
        ShuttleBusApi api = new ShuttleBusApi(state, data);
        current = api;
        r.get("app/shiftPlan/getAllSite", api::getAllSite);
        r.get("app/shiftPlan/getLineBySite", api::getLineBySite);
        r.get("app/shiftPlan/getLineByHotId", api::getLineByHotId);
        r.get("app/shiftPlan/getLine", api::getLine);
        r.get("app/shiftPlan/getBookDayNumber", req -> data.bookDays);
        r.get("app/shiftPlan/getShiftPlanByPlanDate", api::getShiftPlanByPlanDate);
        r.get("app/shiftPlan/getLineById", api::getLineById);
        r.get("app/busOrder/getBuyPermission", api::getBuyPermission);
        r.get("app/busOrder/getPriceByPlanSite", api::getPriceByPlanSite);
        r.get("app/busOrder/getDriverInfo", api::getDriverInfo);
        r.get("app/busOrder/getAllSeatAndSpareSeat", api::getAllSeat);
        r.get("app/busOrder/getPriceByPlanSeat", api::getPriceByPlanSeat);
        r.get("app/busOrder/chooseMeetServiceCheck", api::chooseMeetServiceCheck);
        r.get("app/busOrder/getCommutingPrice", api::getCommutingPrice);
        r.post("app/busOrder/createOrder", api::createOrder);
        r.post("app/busOrder/payBusOrder", api::payBusOrder);
        r.get("app/busOrder/getBusOrderDetail", api::getBusOrderDetail);
        r.get("app/busOrder/getToPayBusOrder", api::getBusOrderDetail);
        r.get("app/shuttlebus/findOrderListByUserId", api::findOrderListByUserId);
        r.post("app/busOrder/cancelBusOrder", api::cancelBusOrder);
        r.get("app/shuttlebus/getReFundValve", api::getReFundValue);
        r.post("app/shuttlebus/refundTicket", api::refundTicket);
        r.post("app/busOrder/preEndorseBusOrder", api::preEndorseBusOrder);
        r.post("app/busOrder/payEndorseBusOrder", api::payEndorseBusOrder);
        r.put("app/busOrder/doEndorseBusOrder", api::doEndorseBusOrder);
    }

    // ---- sites and lines

    /** Query type (1 boarding, 2 alighting), name (part of it, optional). The sites some line serves that way. */
    private Object getAllSite(Request req) throws ApiError {
        String type = String.valueOf(req.requiredInt("type"));
        String name = req.param("name");
        Set<Integer> ids = new TreeSet<>();
        for (Line l : data.lines) {
            if (l.status != 1) continue;
            for (LineSite s : l.sites) if (type.equals(s.type)) ids.add(s.siteId);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int id : ids) {
            State.Site s = state.site(id);
            if (s == null || (name != null && !name.isBlank() && !s.name.contains(name.trim()))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", s.id);
            m.put("name", s.name);
            m.put("latitude", s.lat);
            m.put("longitude", s.lon);
            rows.add(m);
        }
        return rows;
    }

    /** Query upSiteId, downSiteId. The lines that board at the one and later set down at the other. */
    private Object getLineBySite(Request req) throws ApiError {
        int up = req.requiredInt("upSiteId"), down = req.requiredInt("downSiteId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Line l : data.lines) {
            if (l.status == 1 && serves(l, up, down)) rows.add(lineRow(l, up, down));
        }
        return rows;
    }

    /** Query hotId, line (part of the name, optional), pageNo, pageSize. The lines that serve the hot line's two sites. */
    private Object getLineByHotId(Request req) throws ApiError {
        int hotId = req.requiredInt("hotId");
        State.HotLine hot = state.data.hotLines.stream().filter(h -> h.id == hotId && h.status == 1).findFirst()
                .orElseThrow(() -> new ApiError(404, "该热门线路不存在或已下线"));
        String text = req.param("line");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Line l : data.lines) {
            if (l.status == 1 && serves(l, hot.upSiteId, hot.downSiteId) && (text == null || l.name.contains(text))) {
                rows.add(lineRow(l, hot.upSiteId, hot.downSiteId));
            }
        }
        return req.page(rows);
    }

    /** Query line (text), pageNo, pageSize. Lines whose name or a site's name holds the text; exact names first. */
    private Object getLine(Request req) throws ApiError {
        String text = req.required("line");
        List<Line> found = new ArrayList<>();
        for (Line l : data.lines) {
            if (l.status != 1) continue;
            boolean hit = l.name.contains(text) || l.sites.stream().anyMatch(s -> siteName(s.siteId).contains(text));
            if (hit) found.add(l);
        }
        found.sort(Comparator.comparing((Line l) -> !l.name.equals(text)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Line l : found) rows.add(lineRow(l, l.sites.get(0).siteId, l.sites.get(l.sites.size() - 1).siteId));
        return req.page(rows);
    }

    private Map<String, Object> lineRow(Line l, int up, int down) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(l.id));
        m.put("line", l.name);
        m.put("startAddress", siteName(up));
        m.put("endAddress", siteName(down));
        return m;
    }

    /** Query lineId. The line with its sites and prices, without a shift. */
    private Object getLineById(Request req) throws ApiError {
        Line l = line(req.requiredInt("lineId"));
        if (l == null) throw new ApiError(404, "线路不存在");
        return lineModel(l);
    }

    /** Query lineId, planDate (yyyy-MM-dd), pageNo, pageSize. That day's shifts of the line, by start time. */
    private Object getShiftPlanByPlanDate(Request req) throws ApiError {
        int lineId = req.requiredInt("lineId");
        LocalDate date;
        try {
            date = LocalDate.parse(req.required("planDate"), DAY);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "日期格式应为yyyy-MM-dd");
        }
        int offset = (int) ChronoUnit.DAYS.between(LocalDate.now(), date);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (offset >= 0 && offset < data.bookDays) {
            data.shifts.stream().filter(s -> s.lineId == lineId).sorted(Comparator.comparing(s -> s.startTime))
                    .forEach(s -> rows.add(plan(s, offset)));
        }
        return req.page(rows);
    }

    private Map<String, Object> lineModel(Line l) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", l.id);
        m.put("lineId", String.valueOf(l.id));
        m.put("lineName", l.name);
        m.put("startAddress", siteName(l.sites.get(0).siteId));
        m.put("endAddress", siteName(l.sites.get(l.sites.size() - 1).siteId));
        m.put("model", l.model);
        m.put("unifiedPrice", l.model == 1 ? money(l.unifiedPrice) : null);
        m.put("minPrice", money(l.model == 1 ? l.unifiedPrice
                : l.prices.stream().mapToDouble(p -> p.price).min().orElse(0)));
        m.put("isRealName", l.isRealName);
        m.put("existMeet", l.existMeet);
        m.put("existGive", l.existGive);
        m.put("status", l.status);
        List<Map<String, Object>> sites = new ArrayList<>();
        for (LineSite s : l.sites) {
            State.Site site = state.site(s.siteId);
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("siteId", String.valueOf(s.siteId));
            x.put("siteName", site.name);
            x.put("type", s.type);
            x.put("times", String.valueOf(s.times));
            // isStart / isEnd: the boarding site offers the meet car, the alighting site the give car.
            x.put("isStart", "1".equals(s.type) ? s.meet : 0);
            x.put("isEnd", "2".equals(s.type) ? s.give : 0);
            x.put("latitude", site.lat);
            x.put("longitude", site.lon);
            sites.add(x);
        }
        m.put("lineSiteRelationList", sites);
        return m;
    }

    private Map<String, Object> plan(Shift s, int offset) {
        Line l = line(s.lineId);
        Map<String, Object> m = lineModel(l);
        int planId = planId(s.id, offset);
        LocalDateTime start = LocalDate.now().plusDays(offset).atTime(LocalTime.parse(s.startTime));
        Driver d = driver(s.driverId);
        m.put("id", planId);
        m.put("shiftId", s.id);
        m.put("planDate", start.toLocalDate().format(DAY));
        m.put("shiftStartTime", s.startTime);
        m.put("stopTime", start.minusMinutes(data.stopSaleMinutes).toLocalTime().toString());
        int seats = seatNumbers(s).size();
        m.put("ticketNum", seats);
        m.put("remainingTicketNum", seats - taken(planId, s).size());
        m.put("driverId", s.driverId);
        m.put("driverName", d == null ? null : d.name);
        m.put("driverPhone", d == null ? null : d.phone);
        m.put("carNum", d == null ? null : d.carNum);
        m.put("seatNum", String.valueOf(seats));
        return m;
    }

    // ---- booking

    /** Query lineId, phone (the signed-in user's). Refused while the user has an unpaid shuttle-bus order. */
    private Object getBuyPermission(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        if (!req.required("phone").equals(user.phone)) throw new ApiError(403, "手机号与登录用户不符");
        Line l = line(req.requiredInt("lineId"));
        if (l == null || l.status != 1) throw new ApiError(404, "该线路已停运");
        expire();
        if (data.orders.stream().anyMatch(o -> o.userId == user.id && o.status == 0)) {
            throw new ApiError(400, "您有未支付的机场专线订单，请先支付或取消");
        }
        return new Router.Reply("可以购票", null);
    }

    /** Query planId, upSiteId, downSiteId. One ticket's price between the two sites, as text. */
    private Object getPriceByPlanSite(Request req) throws ApiError {
        Shift s = planShift(req.requiredInt("planId"));
        return money(segmentPrice(line(s.lineId), req.requiredInt("upSiteId"), req.requiredInt("downSiteId")));
    }

    /** Query driverId. The driver's card. */
    private Object getDriverInfo(Request req) throws ApiError {
        Driver d = driver(req.requiredInt("driverId"));
        if (d == null) throw new ApiError(404, "司机不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", d.name);
        m.put("phone", d.phone);
        m.put("carNum", d.carNum);
        m.put("heardImg", req.fileUrl(d.heardImg));
        m.put("score", d.score);
        return m;
    }

    /** Query planId. The seat map row by row; isIdle 0 for seats already taken; money = whole-line ticket plus the seat's surcharge. */
    private Object getAllSeat(Request req) throws ApiError {
        int planId = req.requiredInt("planId");
        Shift s = planShift(planId);
        Line l = line(s.lineId);
        SeatMap map = data.seatMaps.get(s.seatMap);
        Set<Integer> taken = taken(planId, s);
        double base = l.model == 1 ? l.unifiedPrice : l.prices.stream().mapToDouble(p -> p.price).min().orElse(0);
        List<Map<String, Object>> cells = new ArrayList<>();
        for (List<Integer> row : map.rows) {
            for (int cell : row) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", cell < 0 ? 2 : cell == 0 ? 1 : 0);
                m.put("seatNumber", Math.max(cell, 0));
                m.put("isIdle", cell > 0 && !taken.contains(cell) ? 1 : 0);
                m.put("money", cell > 0 ? round(base + map.extras.getOrDefault(String.valueOf(cell), 0.0)) : 0);
                m.put("checked", false);
                cells.add(m);
            }
        }
        return Map.of("colCount", map.rows.get(0).size(), "seatList", cells);
    }

    /** Query planId, upSiteId, downSiteId, seats ("3,4"). The price of those free seats between the two sites. */
    private Object getPriceByPlanSeat(Request req) throws ApiError {
        int planId = req.requiredInt("planId");
        Shift s = planShift(planId);
        int up = req.requiredInt("upSiteId"), down = req.requiredInt("downSiteId");
        double total = 0;
        for (int seat : freeSeats(planId, s, parseSeats(req.required("seats")), -1)) {
            total += seatPrice(line(s.lineId), s, up, down, seat);
        }
        return round(total);
    }

    /** Query planId. The meet car can be booked when the line offers it and departure is far enough away. */
    private Object chooseMeetServiceCheck(Request req) throws ApiError {
        int planId = req.requiredInt("planId");
        Shift s = planShift(planId);
        if (line(s.lineId).existMeet != 1) throw new ApiError(400, "该线路不支持接服务");
        LocalDateTime start = LocalDate.now().plusDays(planId % 1000 - 500).atTime(LocalTime.parse(s.startTime));
        if (LocalDateTime.now().plusMinutes(data.meetLeadMinutes).isAfter(start)) {
            throw new ApiError(400, "距发车不足" + data.meetLeadMinutes / 60 + "小时，无法预约接服务");
        }
        return new Router.Reply("可以预约接服务", null);
    }

    /** Query distance (km), personNumber. The meet/give car's price: a base within baseKm, then per km, more for a larger party. */
    private Object getCommutingPrice(Request req) throws ApiError {
        double km;
        try {
            km = Double.parseDouble(req.required("distance"));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数 distance 应为数字");
        }
        int persons = req.requiredInt("personNumber");
        return commutingPrice(km, persons);
    }

    private double commutingPrice(double km, int persons) throws ApiError {
        Commuting c = data.commuting;
        if (km < 0 || persons < 1 || persons > 4) throw new ApiError(400, "接送距离或人数有误");
        if (km > c.maxKm) throw new ApiError(400, "超出接送服务范围（" + (int) c.maxKm + "公里）");
        double price = c.basePrice + Math.max(0, km - c.baseKm) * c.perKm + Math.max(0, persons - c.personsIncluded) * c.perExtraPerson;
        return round(price);
    }

    /**
     * JSON body (CreaterOrderBody). Books the first passenger's seats on the plan. The fare is
     * computed here from the seats and the coupon, the meet/give money is the body's, and the total
     * must be what the app showed. Stored unpaid; answers id and orderNo.
     */
    private Object createOrder(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        JsonNode b = req.json();
        Order o = new Order();
        o.planId = intOf(b, "planId");
        Shift s = planShift(o.planId);
        Line l = line(s.lineId);
        o.shiftId = s.id;
        o.dayOffset = o.planId % 1000 - 500;
        if (!user.phone.equals(text(b, "phone"))) throw new ApiError(403, "手机号与登录用户不符");
        o.userId = user.id;
        o.upSiteId = intOf(b, "upSiteId");
        o.downSiteId = intOf(b, "downSiteId");
        if (LocalDateTime.now().plusMinutes(data.stopSaleMinutes).isAfter(departure(o))) throw new ApiError(400, "该班次已停售");
        expire();
        if (data.orders.stream().anyMatch(x -> x.userId == user.id && x.status == 0)) {
            throw new ApiError(400, "您有未支付的机场专线订单，请先支付或取消");
        }
        JsonNode p;
        try {
            p = StubServer.JSON.readTree(text(b, "passenger") == null ? "{}" : text(b, "passenger"));
        } catch (IOException e) {
            throw new ApiError(400, "乘车人信息有误");
        }
        o.passengerName = text(p, "passengerName");
        o.passengerPhone = text(p, "passengerPhone");
        o.idCard = text(p, "idCard");
        if (o.passengerName == null || o.passengerName.isBlank()) throw new ApiError(400, "请添加乘车人");
        if (o.passengerPhone == null || !o.passengerPhone.matches("1\\d{10}")) throw new ApiError(400, "乘车人手机号有误");
        if (l.isRealName == 1 && (o.idCard == null || o.idCard.isBlank())) throw new ApiError(400, "该线路实名制，请填写乘车人身份证号");
        if (text(p, "seats") == null) throw new ApiError(400, "请选择乘车人座位");
        o.seats = freeSeats(o.planId, s, parseSeats(text(p, "seats")), -1);
        double fare = 0;
        for (int seat : o.seats) fare += seatPrice(l, s, o.upSiteId, o.downSiteId, seat);
        o.busPrice = round(fare);
        o.meet = leg(b, "meet", l.existMeet == 1 && site(l, o.upSiteId).meet == 1, "接");
        o.give = leg(b, "give", l.existGive == 1 && site(l, o.downSiteId).give == 1, "送");
        o.couponUserId = text(b, "couponUserId");
        o.couponMoney = CouponApi.redeem(user.id, o.couponUserId, o.busPrice, "1", "3");
        o.total = Math.max(0.01, round(o.busPrice - o.couponMoney + legMoney(o.meet) + legMoney(o.give)));
        double shown = b.path("total").asDouble();
        if (Math.abs(shown - o.total) > 0.005) {
            CouponApi.giveBack(o.couponUserId);
            throw new ApiError(400, "订单金额有误（应付" + money(o.total) + "元），请重新下单");
        }
        o.standbyContact = text(b, "standbyContact");
        o.standbyContactPhone = text(b, "standbyContactPhone");
        o.id = nextId++;
        o.status = 0;
        o.created = LocalDateTime.now();
        o.orderNo = orderNo(o);
        o.code = String.format("%06d", state.random.nextInt(1_000_000));
        if (o.meet != null) o.meet.id = o.id * 10 + 1;
        if (o.give != null) o.give.id = o.id * 10 + 2;
        data.orders.add(o);
        return Map.of("id", o.id, "orderNo", o.orderNo);
    }

    private Leg leg(JsonNode b, String kind, boolean offered, String word) throws ApiError {
        if (b.path("is" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1)).asInt() != 1) return null;
        if (!offered) throw new ApiError(400, "该线路或站点不支持" + word + "服务");
        Leg g = new Leg();
        g.address = text(b, kind + "StartStation");
        g.city = text(b, kind + "City");
        g.lonlat = text(b, kind + "StartLonlat");
        g.num = b.path(kind + "Num").asInt();
        g.money = round(b.path(kind + "Money").asDouble());
        g.minutes = "meet".equals(kind) ? b.path("expectMeetMinutes").asInt() : 0;
        if (g.address == null || g.lonlat == null) throw new ApiError(400, "请添加" + word + "服务地址");
        if (g.num < 1 || g.num > 4) throw new ApiError(400, "请添加" + word + "服务人数");
        if (g.money < data.commuting.basePrice) throw new ApiError(400, word + "服务价格有误");
        return g;
    }

    /** Form busOrderId, payType (1 Alipay, 2 WeChat), userId. The payment request for the unpaid order; the order stays unpaid. */
    private Object payBusOrder(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        if (req.requiredInt("userId") != user.id) throw new ApiError(403, "无权支付他人的订单");
        Order o = own(user, req.requiredInt("busOrderId"));
        if (o.status == 4) throw new ApiError(400, "订单已超时取消，请重新下单");
        if (o.status != 0) throw new ApiError(400, "该订单无需支付");
        o.payType = req.required("payType");
        return CommonApi.payRequest(state, o.orderNo, o.total, "机场专线车票", o.payType);
    }

    /** Query busOrderId. The order as the detail and result screens show it. */
    private Object getBusOrderDetail(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        return detail(req, own(user, req.requiredInt("busOrderId")), user);
    }

    private Map<String, Object> detail(Request req, Order o, State.User user) {
        Shift s = shift(o.shiftId);
        Line l = line(s.lineId);
        LocalDateTime start = departure(o);
        LocalDateTime now = LocalDateTime.now();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("orderNo", o.orderNo);
        m.put("code", o.code);
        m.put("orderType", o.status);
        m.put("lineName", l.name);
        m.put("startAddress", siteName(l.sites.get(0).siteId));
        m.put("endAddress", siteName(l.sites.get(l.sites.size() - 1).siteId));
        m.put("upSiteName", siteName(o.upSiteId));
        m.put("downSiteName", siteName(o.downSiteId));
        m.put("startTime", start.format(MINUTE));
        m.put("expectArriveTime", start.plusMinutes(site(l, o.downSiteId).times - site(l, o.upSiteId).times).format(MINUTE));
        long left = o.status == 0 ? Duration.between(now, o.created.plusMinutes(data.payMinutes)).getSeconds() : 0;
        m.put("expireTime", String.valueOf(Math.max(0, left)));
        m.put("busPriceTotal", o.busPrice);
        m.put("couponMoney", o.couponMoney);
        m.put("reallyMoney", o.total);
        m.put("refundFlag", o.status == 1 && now.isBefore(start));
        m.put("endorseFlag", o.status == 1 && o.endorsed == 0 && now.plusMinutes(data.endorseLeadMinutes).isBefore(start));
        m.put("privacyStatus", "1".equals(user.privacyStatus) ? 1 : 0);
        m.put("standbyContact", o.standbyContact);
        m.put("standbyContactPhone", o.standbyContactPhone);
        legDetail(req, m, "meet", o.meet, o, start);
        legDetail(req, m, "give", o.give, o, start);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", o.id * 10);
        p.put("ticketId", o.id);
        p.put("passengerName", o.passengerName);
        p.put("passengerPhone", o.passengerPhone);
        p.put("idCard", o.idCard);
        p.put("seats", String.join(",", o.seats.stream().map(String::valueOf).toList()));
        p.put("money", o.busPrice);
        m.put("passengerList", List.of(p));
        return m;
    }

    private void legDetail(Request req, Map<String, Object> m, String kind, Leg g, Order o, LocalDateTime start) {
        m.put(kind + "BusOrderId", g == null ? 0 : g.id);
        m.put(kind + "OrderType", g == null ? 0 : g.state);
        m.put(kind + "Num", g == null ? 0 : g.num);
        m.put(kind + "Address", g == null ? "" : g.address);
        m.put(kind + "Money", g == null ? 0 : g.money);
        m.put(kind + "BusOrderRefundFlag", g != null && g.state == 1 && o.status == 1 && LocalDateTime.now().isBefore(start));
        Driver d = g == null ? null : driver(g.driverId);
        m.put(kind + "IsOngoing", false);
        m.put(kind + "DriverName", d == null ? "" : d.name);
        m.put(kind + "DriverPhone", d == null ? "" : d.phone);
        m.put(kind + "DriverHeadImg", d == null ? "" : req.fileUrl(d.heardImg));
    }

    // ---- the user's trips: lists, cancel, refund, rebook

    /**
     * Query userId (the signed-in user's), orderType (-1 all, 0 unpaid, 1 paid, 2 done, 3 cancelled
     * or expired), pageNo, pageSize. His orders, the latest departure first.
     */
    private Object findOrderListByUserId(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        if (req.requiredInt("userId") != user.id) throw new ApiError(403, "无权查看他人的行程");
        int type = req.intParam("orderType", -1);
        expire();
        List<Order> mine = new ArrayList<>();
        for (Order o : data.orders) {
            if (o.userId != user.id) continue;
            if (type == -1 || o.status == type || (type == 3 && o.status == 4)) mine.add(o);
        }
        mine.sort(Comparator.comparing(this::departure).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : mine) {
            Map<String, Object> d = detail(req, o, user);
            Shift s = shift(o.shiftId);
            Driver driver = driver(s.driverId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", o.id);
            m.put("order_type", o.status);
            m.put("start_station", siteName(o.upSiteId));
            m.put("end_station", siteName(o.downSiteId));
            m.put("start_time", d.get("startTime"));
            m.put("money", o.busPrice);
            m.put("total", o.total);
            m.put("line_id", s.lineId);
            m.put("driverId", s.driverId);
            m.put("name", driver == null ? "" : driver.name);
            m.put("car_num", driver == null ? "" : driver.carNum);
            m.put("heard_img", driver == null ? "" : req.fileUrl(driver.heardImg));
            int rated = state.rated(1, o.id) ? 1 : 0;
            m.put("is_evaluate", rated);
            m.put("isevaluate", rated);
            m.put("is_endorse", o.endorsed);
            m.put("refundFlag", d.get("refundFlag"));
            m.put("endorseFlag", d.get("endorseFlag"));
            m.put("user_id", o.userId);
            m.put("privacyStatus", d.get("privacyStatus"));
            rows.add(m);
        }
        return req.page(rows);
    }

    /** Query busOrderId. Cancels an unpaid order: its seats and coupon are free again. */
    private Object cancelBusOrder(Request req) throws ApiError {
        Order o = own(state.requireUser(req), req.requiredInt("busOrderId"));
        if (o.status != 0) throw new ApiError(400, "该订单不能取消");
        cancel(o);
        return new Router.Reply("取消成功", null);
    }

    private void cancel(Order o) {
        o.status = 3;
        CouponApi.giveBack(o.couponUserId);
        if (o.meet != null) o.meet.state = 3;
        if (o.give != null) o.give.state = 3;
    }

    /** Query startDate (yyyy-MM-dd HH:mm), type. The refund fee in percent, by the hours left before departure. */
    private Object getReFundValue(Request req) throws ApiError {
        LocalDateTime start;
        try {
            start = LocalDateTime.parse(req.required("startDate"), MINUTE);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "发车时间格式应为yyyy-MM-dd HH:mm");
        }
        return (double) feePercent(start);
    }

    private int feePercent(LocalDateTime start) throws ApiError {
        long minutes = Duration.between(LocalDateTime.now(), start).toMinutes();
        if (minutes <= 0) throw new ApiError(400, "班车已发车，无法退票");
        return data.refundFees.stream().sorted(Comparator.comparingInt((RefundFee f) -> f.hoursBefore).reversed())
                .filter(f -> minutes >= f.hoursBefore * 60L).findFirst().map(f -> f.percent).orElse(100);
    }

    /**
     * Query userId, orderId (the order, or its meet or give car), money (the fee percent the user
     * agreed to). Refunds a paid ticket, less the fee; the order is cancelled and frees its seats,
     * or only that car is cancelled.
     */
    private Object refundTicket(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        if (req.requiredInt("userId") != user.id) throw new ApiError(403, "无权操作他人的订单");
        int id = req.requiredInt("orderId");
        expire();
        Order o = data.orders.stream().filter(x -> x.userId == user.id && (x.id == id || x.id * 10 + 1 == id || x.id * 10 + 2 == id))
                .findFirst().orElseThrow(() -> new ApiError(404, "订单不存在"));
        Leg leg = o.id == id ? null : id % 10 == 1 ? o.meet : o.give;
        if (o.status != 1 || (o.id != id && (leg == null || leg.state != 1))) throw new ApiError(400, "该订单不支持退票");
        int percent = feePercent(departure(o));
        double agreed;
        try {
            agreed = Double.parseDouble(req.required("money"));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数 money 应为数字");
        }
        if (Math.abs(agreed - percent) > 0.001) throw new ApiError(400, "退票手续费已变为" + percent + "%，请重新操作");
        double back;
        if (leg == null) {
            back = round(o.total * (100 - percent) / 100.0);
            cancel(o);
        } else {
            back = round(leg.money * (100 - percent) / 100.0);
            leg.state = 3;
            o.total = round(o.total - leg.money);
        }
        o.refunded = round(o.refunded + back);
        return new Router.Reply("退票成功", Map.of("refundMoney", back));
    }

    /**
     * JSON body (CreaterOrderBody with busOrderId). Prices moving a paid order to another plan of
     * its line with the same sites and seat numbers: endorse 1 = pay needMoney first, 2 = nothing to pay.
     */
    private Object preEndorseBusOrder(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        JsonNode b = req.json();
        Order o = own(user, intOf(b, "busOrderId"));
        if (!Boolean.TRUE.equals(detail(req, o, user).get("endorseFlag"))) throw new ApiError(400, "该订单不支持改签");
        int planId = intOf(b, "planId");
        Shift s = planShift(planId);
        if (s.lineId != shift(o.shiftId).lineId) throw new ApiError(400, "只能改签到同一线路的班次");
        if (intOf(b, "upSiteId") != o.upSiteId || intOf(b, "downSiteId") != o.downSiteId) throw new ApiError(400, "改签不能更改上下车站点");
        if (planId == o.planId) throw new ApiError(400, "请选择其他班次");
        LocalDateTime start = LocalDate.now().plusDays(planId % 1000 - 500).atTime(LocalTime.parse(s.startTime));
        if (LocalDateTime.now().plusMinutes(data.stopSaleMinutes).isAfter(start)) throw new ApiError(400, "该班次已停售");
        JsonNode p;
        try {
            p = StubServer.JSON.readTree(text(b, "passenger") == null ? "{}" : text(b, "passenger"));
        } catch (IOException e) {
            throw new ApiError(400, "乘车人信息有误");
        }
        if (text(p, "seats") == null) throw new ApiError(400, "请选择乘车人座位");
        List<Integer> seats = freeSeats(planId, s, parseSeats(text(p, "seats")), o.id);
        double fare = 0;
        for (int seat : seats) fare += seatPrice(line(s.lineId), s, o.upSiteId, o.downSiteId, seat);
        o.endorsePlanId = planId;
        o.endorseSeats = seats;
        o.endorseFare = round(fare);
        double need = round(o.endorseFare - o.busPrice);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("endorse", need > 0 ? 1 : 2);
        m.put("needMoney", Math.max(0, need));
        return m;
    }

    /** Form busOrderId, payType, userId. The payment request for a rebooking's difference; the order keeps its shift. */
    private Object payEndorseBusOrder(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        if (req.requiredInt("userId") != user.id) throw new ApiError(403, "无权支付他人的订单");
        Order o = own(user, req.requiredInt("busOrderId"));
        if (o.endorsePlanId == 0 || o.endorseFare <= o.busPrice) throw new ApiError(400, "该订单没有待支付的改签");
        return CommonApi.payRequest(state, o.orderNo, round(o.endorseFare - o.busPrice), "机场专线车票", req.required("payType"));
    }

    /** Form busOrderId. Carries out a rebooking that costs nothing more: the order moves to the new plan and seats. */
    private Object doEndorseBusOrder(Request req) throws ApiError {
        Order o = own(state.requireUser(req), req.requiredInt("busOrderId"));
        if (o.endorsePlanId == 0 || o.status != 1) throw new ApiError(400, "该订单没有待确认的改签");
        if (o.endorseFare > o.busPrice) throw new ApiError(400, "请先支付改签差价");
        Shift s = planShift(o.endorsePlanId);
        freeSeats(o.endorsePlanId, s, o.endorseSeats, o.id);
        double back = round(o.busPrice - o.endorseFare);
        o.planId = o.endorsePlanId;
        o.shiftId = s.id;
        o.dayOffset = o.planId % 1000 - 500;
        o.seats = o.endorseSeats;
        o.busPrice = o.endorseFare;
        o.total = round(o.total - back);
        o.refunded = round(o.refunded + back);
        o.endorsed++;
        o.endorsePlanId = 0;
        return new Router.Reply("改签成功", null);
    }

    // ---- helpers

    private static int planId(int shiftId, int offset) {
        return shiftId * 1000 + 500 + offset;
    }

    /** The shift of a plan that can still be looked at (today and later, within the booking days). */
    private Shift planShift(int planId) throws ApiError {
        Shift s = shift(planId / 1000);
        int offset = planId % 1000 - 500;
        if (s == null || offset < 0 || offset >= data.bookDays) throw new ApiError(404, "班次不存在");
        return s;
    }

    private Shift shift(int id) {
        return data.shifts.stream().filter(s -> s.id == id).findFirst().orElse(null);
    }

    private Line line(int id) {
        return data.lines.stream().filter(l -> l.id == id).findFirst().orElse(null);
    }

    private Driver driver(int id) {
        return data.drivers.stream().filter(d -> d.id == id).findFirst().orElse(null);
    }

    private String siteName(int id) {
        State.Site s = state.site(id);
        return s == null ? "" : s.name;
    }

    private static LineSite site(Line l, int siteId) {
        return l.sites.stream().filter(s -> s.siteId == siteId).findFirst().orElse(new LineSite());
    }

    /** The line boards at up (type 1) and later sets down at down (type 2). */
    private static boolean serves(Line l, int up, int down) {
        int i = -1, j = -1;
        for (int k = 0; k < l.sites.size(); k++) {
            LineSite s = l.sites.get(k);
            if (s.siteId == up && "1".equals(s.type)) i = k;
            if (s.siteId == down && "2".equals(s.type)) j = k;
        }
        return i >= 0 && j > i;
    }

    private double segmentPrice(Line l, int up, int down) throws ApiError {
        if (!serves(l, up, down)) throw new ApiError(400, "该线路不经过所选站点");
        if (l.model == 1) return l.unifiedPrice;
        return l.prices.stream().filter(p -> p.up == up && p.down == down).findFirst()
                .orElseThrow(() -> new ApiError(400, "该区间暂未定价")).price;
    }

    private double seatPrice(Line l, Shift s, int up, int down, int seat) {
        try {
            return segmentPrice(l, up, down) + data.seatMaps.get(s.seatMap).extras.getOrDefault(String.valueOf(seat), 0.0);
        } catch (ApiError e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    private List<Integer> seatNumbers(Shift s) {
        List<Integer> seats = new ArrayList<>();
        for (List<Integer> row : data.seatMaps.get(s.seatMap).rows) for (int c : row) if (c > 0) seats.add(c);
        return seats;
    }

    /** Seats of the plan sold at the counter or held by an unpaid, paid or done order. */
    private Set<Integer> taken(int planId, Shift s) {
        expire();
        Set<Integer> taken = new TreeSet<>(s.offlineSold);
        for (Order o : data.orders) {
            if (o.planId == planId && o.status <= 2) taken.addAll(o.seats);
        }
        return taken;
    }

    /** The seats asked for, each on the map and free (an order's own seats count as free for it). */
    private List<Integer> freeSeats(int planId, Shift s, List<Integer> seats, int exceptOrder) throws ApiError {
        if (seats.isEmpty()) throw new ApiError(400, "请选择乘车人座位");
        Set<Integer> taken = taken(planId, s);
        data.orders.stream().filter(o -> o.id == exceptOrder).forEach(o -> taken.removeAll(o.seats));
        List<Integer> all = seatNumbers(s);
        for (int seat : seats) {
            if (!all.contains(seat)) throw new ApiError(400, seat + "号座不存在");
            if (taken.contains(seat)) throw new ApiError(400, seat + "号座已被预订，请重新选择");
        }
        return seats;
    }

    private static List<Integer> parseSeats(String text) throws ApiError {
        List<Integer> seats = new ArrayList<>();
        for (String part : text.split(",")) {
            if (part.isBlank()) continue;
            try {
                int seat = Integer.parseInt(part.trim());
                if (!seats.contains(seat)) seats.add(seat);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "座位号有误");
            }
        }
        return seats;
    }

    private LocalDateTime departure(Order o) {
        Shift s = shift(o.shiftId);
        return LocalDate.now().plusDays(o.planId % 1000 - 500).atTime(LocalTime.parse(s.startTime));
    }

    /** Unpaid orders older than payMinutes become expired; they free their seats and coupon. */
    private void expire() {
        LocalDateTime limit = LocalDateTime.now().minusMinutes(data.payMinutes);
        for (Order o : data.orders) {
            if (o.status == 0 && o.created.isBefore(limit)) {
                o.status = 4;
                CouponApi.giveBack(o.couponUserId);
            }
        }
    }

    private Order own(State.User user, int orderId) throws ApiError {
        expire();
        return data.orders.stream().filter(o -> o.id == orderId && o.userId == user.id).findFirst()
                .orElseThrow(() -> new ApiError(404, "订单不存在"));
    }

    private static String orderNo(Order o) {
        return "BS" + o.created.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + String.format("%06d", o.id);
    }

    private static double legMoney(Leg g) {
        return g == null || g.state == 3 ? 0 : g.money;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String text(JsonNode n, String field) {
        JsonNode v = n.get(field);
        return v == null || v.isNull() || v.asText().isEmpty() ? null : v.asText();
    }

    private static int intOf(JsonNode n, String field) throws ApiError {
        String v = text(n, field);
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "缺少参数 " + field);
        }
    }
}
