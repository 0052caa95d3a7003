// Stand-in backend (stubs/server, see StubServer): the backend's coupon wallet, as every booking uses it.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user's coupons as the booking screens choose them (getCouponByPhone, shared by every booking
 * job). They start from shuttle.json: the coupons held by seeded users, plus the new-user package
 * that every other user receives the first time his coupons are read. Every kind of order (shuttle
 * bus, free ride, tour, airport/rail transfer) takes its coupon through redeem, which marks it used;
 * cancelling the order gives it back.
 */
final class CouponApi {
    /** A coupon a user holds. typeId 2 = money off, 3 = discount (money is the rate, 8 = 8折). */
    static final class Coupon {
        public int id, userId, typeId, isLimit, validDays;
        public String name, scope;
        public double money, useLimit;
        public boolean used;
        /** Set when loaded or handed out: validDays from then on. */
        LocalDate endDate;
    }

    /** scope: 1 every kind of trip, 2 free ride, 3 shuttle bus, 5 tour, 6 airport/rail transfer. */
    static final class Template {
        public int typeId, isLimit, validDays;
        public String name, scope;
        public double money, useLimit;
    }

    private final State state;
    private final List<Coupon> coupons;
    private final List<Template> newUserPackage;
    private final Set<Integer> served = new HashSet<>();

    private CouponApi(State state, List<Coupon> coupons, List<Template> newUserPackage) {
        this.state = state;
        this.coupons = coupons;
        this.newUserPackage = newUserPackage;
        for (Coupon c : coupons) {
            c.endDate = LocalDate.now().plusDays(c.validDays);
            served.add(c.userId);
        }
    }

    /** The running server's instance, for the accessors below. */
    private static CouponApi current;

    /** Read accessor for WalletApi (my coupons): every coupon the user holds, used and expired ones too. */
    static List<Coupon> held(int userId) {
        current.usable(userId);
        return current.coupons.stream().filter(c -> c.userId == userId).toList();
    }

    /** For WalletApi (claiming a coupon): gives the user a coupon made from the template. */
    static Coupon give(int userId, Template t) {
        current.usable(userId);
        return current.issue(userId, t);
    }

    /** A new coupon of the user's, made from the template, with the next free id. */
    private Coupon issue(int userId, Template t) {
        Coupon c = new Coupon();
        c.id = coupons.stream().mapToInt(x -> x.id).max().orElse(7000) + 1;
        c.userId = userId;
        c.name = t.name;
        c.typeId = t.typeId;
        c.money = t.money;
        c.scope = t.scope;
        c.isLimit = t.isLimit;
        c.useLimit = t.useLimit;
        c.validDays = t.validDays;
        c.endDate = LocalDate.now().plusDays(t.validDays);
        coupons.add(c);
        return c;
    }

    static void register(Router r, State state, List<Coupon> coupons, List<Template> newUserPackage) {
        CouponApi api = new CouponApi(state, coupons, newUserPackage);
        current = api;
        r.get("app/busOrder/getCouponByPhone", api::getCouponByPhone);
    }

    /**
     * For every kind of order: the amount the coupon it names takes off the fare, checked by
     * discount (owner, scope, minimum); the coupon is used from now on. No coupon takes nothing off.
     */
    static double redeem(int userId, String couponUserId, double fare, String... scopes) throws ApiError {
        if (couponUserId == null || couponUserId.isBlank()) return 0;
        double off = current.discount(userId, couponUserId, fare, scopes);
        current.use(couponUserId, true);
        return Math.round(off * 100) / 100.0;
    }

    /** For an order refused, cancelled or expired: its coupon can be used again. */
    static void giveBack(String couponUserId) {
        current.use(couponUserId, false);
    }

    /** Query phone (the signed-in user's). His unused coupons that have not expired. */
    private Object getCouponByPhone(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        if (!req.required("phone").equals(user.phone)) throw new ApiError(403, "只能查看自己的优惠券");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Coupon c : usable(user.id)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("couId", String.valueOf(c.typeId));
            m.put("couponUserId", String.valueOf(c.id));
            m.put("couponYesNot", 0);
            m.put("name", c.name);
            m.put("typeId", c.typeId);
            m.put("money", c.money);
            m.put("scope", c.scope);
            m.put("isLimit", c.isLimit);
            m.put("useLimit", c.useLimit);
            m.put("endTime", c.endDate.toString());
            rows.add(m);
        }
        return rows;
    }

    /** The user's unused, unexpired coupons; a user seen for the first time gets the new-user package. */
    List<Coupon> usable(int userId) {
        if (served.add(userId)) {
            for (Template t : newUserPackage) {
                issue(userId, t);
            }
        }
        List<Coupon> out = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.userId == userId && !c.used && !c.endDate.isBefore(LocalDate.now())) out.add(c);
        }
        return out;
    }

    /**
     * The amount a coupon takes off a fare, checked as the booking screens check it: its scope must
     * be one of the given ones, a fare below its minimum (unless unlimited) is refused, a money-off
     * coupon must be worth less than the fare. A rate of 10 is the full fare, as the booking screens count it.
     */
    private double discount(int userId, String couponUserId, double fare, String... scopes) throws ApiError {
        Coupon c = usable(userId).stream().filter(x -> String.valueOf(x.id).equals(couponUserId)).findFirst()
                .orElseThrow(() -> new ApiError(400, "优惠券不可用或已使用"));
        if (!List.of(scopes).contains(c.scope)) throw new ApiError(400, "该优惠券不适用于此类订单");
        if (c.isLimit != 1 && fare < c.useLimit) throw new ApiError(400, "满" + c.useLimit + "元才可以使用该优惠券");
        if (c.typeId == 2) {
            if (fare <= c.money) throw new ApiError(400, "当前无法使用该优惠券");
            return c.money;
        }
        if (c.typeId == 3 && c.money > 0) {
            return fare - Math.round(c.money * fare * 10) / 100.0;
        }
        return 0;
    }

    private void use(String couponUserId, boolean used) {
        coupons.stream().filter(c -> String.valueOf(c.id).equals(couponUserId)).forEach(c -> c.used = used);
    }
}
