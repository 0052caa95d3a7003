// Stand-in backend (stubs/server, see StubServer): the backend's trip sharing, coupons, bills, invoices and messages.
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's side of money and mail: sharing a trip with an emergency contact, the
 * invite link, my coupons and the coupon center, the bills, invoices for done shuttle-bus trips,
 * and messages. The orders themselves stay with their areas (read through their trips()
 * accessors); the share texts, the coupon center's offers, the invoice review time and the seeded
 * messages come from wallet.json beside the data file. A share is not sent (no SMS here): it is
 * printed on the server's output ("shareTrip <type>:<orderId> -> <phone>").
 */
final class WalletApi {
    /** One order of any kind. kind is the app's share type: 1 shuttle bus, 2 free ride, 3 tour, 4 airport/rail transfer. */
    record Trip(int kind, int id, int status, String driverId, String from, String to, String start, String end,
                double paid, double refunded, LocalDateTime created) {}

    /** An offer of the coupon center; status 1 = on offer, 0 = withdrawn. */
    static final class Offer { public int id, status; public CouponApi.Template coupon; }

    /** A message of the data file; userId 0 = to every user. msgType 1 trip, 2 trade, 3 system. */
    static final class Message { public int id, userId, msgType, targetVal, minutesAgo; public String title, content; }

    static final class Data {
        public String shareTitle, shareContent;
        /** Seconds an invoice application waits for review before it is issued (the stand-in for finance). */
        public int invoiceReviewSeconds;
        public String invoiceImage;
        public List<Offer> offers;
        public List<Message> messages;
    }

    /** status 1 applied, 2 issued. */
    static final class Invoice {
        int id, userId, status, isSend, type;
        String title, taxNum, email, address, phone, remark, openBank, name;
        List<Integer> orders;
        double money;
        LocalDateTime created;
    }

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String SHARE_RULE = "行程分享只能分享已支付且司机已接单的订单";

    private final State state;
    private final Data data;
    private final LocalDateTime started = LocalDateTime.now();
    /** "userId:offerId" -> the coupon that claim gave. */
    private final Map<String, Integer> claims = new HashMap<>();
    private final List<Invoice> invoices = new ArrayList<>();

    private WalletApi(State state, Data data) {
        this.state = state;
        this.data = data;
    }

    static void register(Router r, State state, Path dataFolder) throws IOException {
        WalletApi api = new WalletApi(state, StubServer.JSON.readValue(dataFolder.resolve("wallet.json").toFile(), Data.class));
        r.post("app/travelAroundOrder/getOrderListByUser", api::getOrderListByUser);
        r.post("app/shuttlebus/airportHigh", api::airportHigh);
        r.get("app/user/share", api::share);
        r.get("app/user/invite", api::invite);
        r.get("app/user/shareTitle", req -> Map.of("title", api.data.shareTitle, "content", api.data.shareContent));
        r.get("app/shuttlebus/findCouponListByUserId", api::myCoupons);
        r.get("app/shuttlebus/CouponList", api::couponList);
        r.post("app/shuttlebus/MyCouponAdd", api::couponAdd);
        r.get("app/shuttlebus/getAgentBillDetails", api::bills);
        r.get("app/shuttlebus/getInvoiceListByUserId", api::invoiceList);
        r.get("app/shuttlebus/findOrderListByCompleted", api::invoiceableOrders);
        r.post("app/shuttlebus/addInvoice", api::addInvoice);
        r.get("app/shuttlebus/getInvoiceById", api::invoiceById);
        r.get("app/shuttlebus/findOrderListByinvoiceId", api::invoiceOrders);
        r.get("app/shuttlebus/messageList", api::messageList);
    }

    /** The user's orders of that kind (share type), newest departure first. */
    private static List<Trip> trips(int userId, int kind) {
        List<Trip> all = switch (kind) {
            case 1 -> ShuttleBusApi.trips(userId);
            case 2 -> FreeRideApi.trips(userId);
            case 3 -> TourApi.trips(userId);
            case 4 -> AirportRailApi.trips(userId);
            default -> List.of();
        };
        List<Trip> sorted = new ArrayList<>(all);
        sorted.sort(Comparator.comparing(Trip::start).reversed());
        return sorted;
    }

    private State.User own(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        if (req.requiredInt("userId") != user.id) throw new ApiError(403, "无权查看他人的信息");
        return user;
    }

    // ---- sharing a trip ----

    /** Query userId, type (the list's: 1 tour, 2 transfer, 3 shuttle bus, 4 free ride), pageNo, pageSize. */
    private Object getOrderListByUser(Request req) throws ApiError {
        State.User user = own(req);
        int kind = switch (req.requiredInt("type")) {
            case 1 -> 3;
            case 2 -> 4;
            case 3 -> 1;
            case 4 -> 2;
            default -> throw new ApiError(400, "不支持的订单类型");
        };
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Trip t : trips(user.id, kind)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(t.id()));
            m.put("orderType", t.status());
            m.put("status", t.status());
            m.put("driverId", t.driverId());
            m.put("startStation", t.from());
            m.put("start_station", t.from());
            m.put("endStation", t.to());
            m.put("end_station", t.to());
            m.put("startTime", t.start());
            m.put("start_time", t.start());
            m.put("setOutStartTime", t.start());
            m.put("setOutEndTime", t.end() == null ? t.start() : t.end());
            m.put("money", t.paid());
            m.put("total", String.format("%.2f", t.paid()));
            int rated = state.rated(kind, t.id()) ? 1 : 0;
            m.put("isEvaluate", rated);
            m.put("is_evaluate", rated);
            m.put("isevaluate", rated);
            rows.add(m);
        }
        return req.page(rows);
    }

    /** Query type (share type 1..4), orderId, phone: shares the user's paid trip with a driver with one of his emergency contacts. */
    private Object airportHigh(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        int kind = req.requiredInt("type");
        String orderId = req.required("orderId");
        Trip trip = trips(user.id, kind).stream().filter(t -> String.valueOf(t.id()).equals(orderId)).findFirst()
                .orElseThrow(() -> new ApiError(404, "订单不存在"));
        if (trip.status() != 1 || trip.driverId() == null || trip.driverId().isEmpty()) throw new ApiError(400, SHARE_RULE);
        String phone = req.required("phone");
        if (CenterApi.contact(user.id, phone) == null) throw new ApiError(400, "请选择您的紧急联系人");
        System.out.println("shareTrip " + kind + ":" + orderId + " -> " + phone);
        return new Router.Reply("分享成功", null);
    }

    // ---- inviting friends ----

    /** Query userId. The invite link comes back as the message. */
    private Object share(Request req) throws ApiError {
        State.User user = own(req);
        return new Router.Reply(req.baseUrl + "/app/user/invite?inviter=" + user.id, null);
    }

    /** Query inviter. The page the invite link opens. */
    private Object invite(Request req) throws ApiError {
        State.User inviter = state.userById(req.requiredInt("inviter"));
        if (inviter == null) throw new ApiError(404, "邀请人不存在");
        String html = "<html><head><meta charset=\"utf-8\"><title>" + data.shareTitle + "</title></head><body><h1>"
                + data.shareTitle + "</h1><p>" + data.shareContent + "</p><p>邀请人：" + inviter.name + "</p></body></html>";
        return new Router.Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- coupons ----

    /** Query type (0 not used, 1 used, 2 expired), userId, pageNo, pageSize. */
    private Object myCoupons(Request req) throws ApiError {
        State.User user = own(req);
        int type = req.requiredInt("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (CouponApi.Coupon c : CouponApi.held(user.id)) {
            int status = c.used ? 1 : c.endDate.isBefore(LocalDate.now()) ? 2 : 0;
            if (status != type) continue;
            Map<String, Object> m = coupon(c.name, c.typeId, c.money, c.scope, c.isLimit, c.useLimit, c.endDate);
            m.put("id", c.id);
            m.put("couId", String.valueOf(c.typeId));
            m.put("couponUserId", String.valueOf(c.id));
            m.put("couponYesNot", 1);
            rows.add(m);
        }
        return req.page(rows);
    }

    /** Query pageNo, pageSize, userId. The coupon center's offers; couponYesNot 1 = this user has claimed it. */
    private Object couponList(Request req) throws ApiError {
        State.User user = own(req);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Offer o : data.offers) {
            if (o.status != 1) continue;
            CouponApi.Template t = o.coupon;
            Map<String, Object> m = coupon(t.name, t.typeId, t.money, t.scope, t.isLimit, t.useLimit, LocalDate.now().plusDays(t.validDays));
            m.put("id", o.id);
            m.put("couponYesNot", claims.containsKey(user.id + ":" + o.id) ? 1 : 0);
            rows.add(m);
        }
        return req.page(rows);
    }

    /** Form userId, couponId (an offer's id). Each offer once per user, while it is on offer. */
    private Object couponAdd(Request req) throws ApiError {
        State.User user = own(req);
        int id = req.requiredInt("couponId");
        Offer offer = data.offers.stream().filter(o -> o.id == id).findFirst().orElseThrow(() -> new ApiError(404, "优惠券不存在"));
        if (offer.status != 1) throw new ApiError(400, "该优惠券已下架");
        String key = user.id + ":" + id;
        if (claims.containsKey(key)) throw new ApiError(400, "您已领取过该优惠券");
        claims.put(key, CouponApi.give(user.id, offer.coupon).id);
        return new Router.Reply("领取成功", null);
    }

    private static Map<String, Object> coupon(String name, int typeId, double money, String scope, int isLimit, double useLimit, LocalDate end) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("typeId", typeId);
        m.put("money", money);
        m.put("scope", scope);
        m.put("isLimit", isLimit);
        m.put("useLimit", useLimit);
        m.put("endTime", end.toString());
        return m;
    }

    // ---- bills ----

    /** Query userId, pageNo, pageSize. A payment (type 1) for each paid order, a refund (type 2) for each refunded one, newest first. */
    private Object bills(Request req) throws ApiError {
        State.User user = own(req);
        record Bill(LocalDateTime at, Map<String, Object> row) {}
        List<Bill> bills = new ArrayList<>();
        int[] billType = {0, 1, 3, 4, 5}; // share type -> the bill's orderType (机场专线, 顺风拼车, 旅游包车, 机场高铁)
        for (int kind = 1; kind <= 4; kind++) {
            for (Trip t : trips(user.id, kind)) {
                boolean paid = t.status() == 1 || t.status() == 2 || t.refunded() > 0;
                if (!paid) continue;
                bills.add(new Bill(t.created(), bill(1, t.paid(), t.paid(), billType[kind], t.created(), user)));
                if (t.refunded() > 0) bills.add(new Bill(t.created().plusSeconds(1), bill(2, t.refunded(), t.paid(), billType[kind], t.created(), user)));
            }
        }
        bills.sort(Comparator.comparing(Bill::at).reversed());
        return req.page(bills.stream().map(Bill::row).toList());
    }

    private static Map<String, Object> bill(int type, double money, double orderMoney, int orderType, LocalDateTime at, State.User user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("money", money);
        m.put("orderMoney", orderMoney);
        m.put("orderType", orderType);
        m.put("createTime", at.format(SECOND));
        m.put("draweeUserName", null);
        m.put("draweePhone", user.phone);
        return m;
    }

    // ---- invoices (done shuttle-bus trips) ----

    private boolean invoiced(int orderId) {
        return invoices.stream().anyMatch(i -> i.orders.contains(orderId));
    }

    private static Map<String, Object> tripRow(Trip t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id());
        m.put("order_type", t.status());
        m.put("start_station", t.from());
        m.put("end_station", t.to());
        m.put("start_time", t.start());
        m.put("money", t.paid() - t.refunded());
        m.put("total", t.paid() - t.refunded());
        m.put("driverId", t.driverId() == null ? 0 : Integer.parseInt(t.driverId()));
        return m;
    }

    /** Query userId, pageNo, pageSize. The user's done shuttle-bus trips that no invoice holds yet. */
    private Object invoiceableOrders(Request req) throws ApiError {
        State.User user = own(req);
        return req.page(trips(user.id, 1).stream().filter(t -> t.status() == 2 && !invoiced(t.id())).map(WalletApi::tripRow).toList());
    }

    /**
     * Query address, email, isSend, money, name, openBank, orderId (ids joined by commas), orderType,
     * phone, remark, taxNum, title, trip, type (0 company, 1 personal), userId. The amount and the
     * trip count are the chosen trips'.
     */
    private Object addInvoice(Request req) throws ApiError {
        State.User user = own(req);
        String ids = req.param("orderId");
        if (ids == null || ids.isBlank()) throw new ApiError(400, "您还没有选择行程");
        String title = req.param("title"), taxNum = req.param("taxNum");
        if (title == null || title.isBlank()) throw new ApiError(400, "请输入发票抬头");
        if (taxNum == null || taxNum.isBlank()) throw new ApiError(400, "请输入税号");
        String email = req.param("email");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "邮箱格式不正确");
        Map<Integer, Trip> mine = new HashMap<>();
        for (Trip t : trips(user.id, 1)) mine.put(t.id(), t);
        Invoice inv = new Invoice();
        inv.orders = new ArrayList<>();
        for (String part : ids.split(",")) {
            Trip t = part.trim().matches("\\d{1,9}") ? mine.get(Integer.parseInt(part.trim())) : null;
            if (t == null) throw new ApiError(404, "订单不存在");
            if (t.status() != 2) throw new ApiError(400, "只能为已完成的行程开票");
            if (invoiced(t.id()) || inv.orders.contains(t.id())) throw new ApiError(400, "该行程已开过发票");
            inv.orders.add(t.id());
            inv.money += t.paid() - t.refunded();
        }
        inv.id = invoices.stream().mapToInt(i -> i.id).max().orElse(500) + 1;
        inv.userId = user.id;
        inv.status = 1;
        inv.money = Math.round(inv.money * 100) / 100.0;
        inv.title = title.trim();
        inv.taxNum = taxNum.trim();
        inv.email = email;
        inv.type = req.intParam("type", 0);
        inv.isSend = req.intParam("isSend", 0);
        inv.address = req.param("address");
        inv.phone = req.param("phone");
        inv.remark = req.param("remark");
        inv.openBank = req.param("openBank");
        inv.name = user.name;
        inv.created = LocalDateTime.now();
        invoices.add(inv);
        return new Router.Reply("申请成功", null);
    }

    /** An application is issued once the review time has passed since it was made. */
    private Map<String, Object> invoiceRow(Request req, Invoice i) {
        LocalDateTime passed = i.created.plusSeconds(data.invoiceReviewSeconds);
        if (i.status == 1 && !LocalDateTime.now().isBefore(passed)) i.status = 2;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(i.id));
        m.put("status", i.status);
        m.put("createTime", i.created.format(SECOND));
        m.put("money", i.money);
        m.put("title", i.title);
        m.put("taxNum", i.taxNum);
        m.put("email", i.email);
        m.put("type", i.type);
        m.put("isSend", i.isSend);
        m.put("address", i.address);
        m.put("phone", i.phone);
        m.put("remark", i.remark);
        m.put("openBank", i.openBank);
        m.put("name", i.name);
        m.put("orderId", i.orders.stream().map(String::valueOf).reduce((a, b) -> a + "," + b).orElse(""));
        m.put("trip", i.orders.size());
        m.put("passTime", i.status == 2 ? passed.format(SECOND) : null);
        m.put("image", i.status == 2 ? req.fileUrl(data.invoiceImage) : null);
        return m;
    }

    /** Query userId. The user's invoices, newest first. */
    private Object invoiceList(Request req) throws ApiError {
        State.User user = own(req);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int k = invoices.size() - 1; k >= 0; k--) {
            if (invoices.get(k).userId == user.id) rows.add(invoiceRow(req, invoices.get(k)));
        }
        return rows;
    }

    private Invoice ownInvoice(State.User user, String id) throws ApiError {
        return invoices.stream().filter(i -> i.userId == user.id && String.valueOf(i.id).equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(404, "发票不存在"));
    }

    /** Query id. One of the user's invoices. */
    private Object invoiceById(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        return invoiceRow(req, ownInvoice(user, req.required("id")));
    }

    /** Query invoiceId, pageNo, pageSize. The trips the invoice holds. */
    private Object invoiceOrders(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        Invoice inv = ownInvoice(user, req.required("invoiceId"));
        return req.page(trips(user.id, 1).stream().filter(t -> inv.orders.contains(t.id())).map(WalletApi::tripRow).toList());
    }

    // ---- messages ----

    /**
     * Query userId, msgType (1 trip, 2 trade, 3 system), pageNo, pageSize, newest first: the data
     * file's messages and those the user's shuttle-bus orders leave (booked, paid with a driver,
     * done, cancelled or refunded; payments and refunds also as trade messages).
     */
    private Object messageList(Request req) throws ApiError {
        State.User user = own(req);
        int type = req.requiredInt("msgType");
        record Msg(LocalDateTime at, int id, int msgType, int target, String title, String content) {}
        List<Msg> all = new ArrayList<>();
        for (Message m : data.messages) {
            if (m.userId == 0 || m.userId == user.id) all.add(new Msg(started.minusMinutes(m.minutesAgo), m.id, m.msgType, m.targetVal, m.title, m.content));
        }
        for (Trip t : trips(user.id, 1)) {
            String trip = t.from() + "→" + t.to() + "（" + t.start() + " 出发）";
            int id = t.id() * 10;
            all.add(new Msg(t.created(), id + 1, 1, t.id(), "订单已提交", "您预订的 " + trip + " 已提交，请及时支付。"));
            if (t.status() == 1 || t.status() == 2 || t.refunded() > 0) {
                all.add(new Msg(t.created().plusSeconds(1), id + 2, 2, t.id(), "支付成功", "您已为 " + trip + " 支付 ￥" + money(t.paid()) + "。"));
                if (t.driverId() != null) all.add(new Msg(t.created().plusSeconds(2), id + 3, 1, t.id(), "司机已接单", "司机已接单，请按时到站乘车：" + trip + "。"));
            }
            if (t.status() == 2) all.add(new Msg(LocalDateTime.parse(t.start(), MINUTE), id + 4, 1, t.id(), "行程已完成", "您的行程 " + trip + " 已完成，欢迎评价司机。"));
            if (t.status() == 3) all.add(new Msg(t.created().plusSeconds(3), id + 5, 1, t.id(), "订单已取消", "您的订单 " + trip + " 已取消。"));
            if (t.refunded() > 0) all.add(new Msg(t.created().plusSeconds(4), id + 6, 2, t.id(), "退款成功", "订单 " + trip + " 已退款 ￥" + money(t.refunded()) + "。"));
        }
        all.sort(Comparator.comparing(Msg::at).thenComparing(Msg::id).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Msg m : all) {
            if (m.msgType() != type) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", m.id());
            row.put("msgType", m.msgType());
            row.put("title", m.title());
            row.put("content", m.content());
            row.put("createTime", m.at().format(MINUTE));
            row.put("targetType", m.msgType() == 3 ? 0 : 1);
            row.put("targetVal", m.target());
            row.put("msgReceiver", user.id);
            row.put("alreadyRead", 0);
            rows.add(row);
        }
        return req.page(rows);
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }
}
