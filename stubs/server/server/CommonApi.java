// Stand-in backend (stubs/server, see StubServer): the backend's calls shared by every kind of order.
package server;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls that every kind of order shares: the comment tags and the driver rating (RATE), the
 * cancel reasons and the reason given for a cancel or refund (REASON), and the payment request every
 * pay screen hands on. Tags and reasons come from common.json beside the data file; what users give
 * is kept in State by order kind and id.
 */
final class CommonApi {
    /** common.json: comment tags by rating type ("1" shuttle bus, "2" free ride, ...), cancel reasons. */
    static final class Data {
        public Map<String, List<String>> commentTags;
        public List<String> cancelReasons;
    }

    private final State state;
    private final Data data;

    private CommonApi(State state, Data data) {
        this.state = state;
        this.data = data;
    }

    static void register(Router r, State state, Path dataFolder) throws IOException {
        CommonApi api = new CommonApi(state, StubServer.JSON.readValue(dataFolder.resolve("common.json").toFile(),
                new TypeReference<Data>() { }));
        r.get("app/shuttlebus/getSysCommentList", api::getSysCommentList);
        r.post("app/shuttlebus/evaluate", api::commentDriver);
        r.get("app/shuttlebus/getAllCancelReason", api::getAllCancelReason);
        r.put("app/shuttlebus/editRefundReason", api::editRefundReason);
    }

    /** Query type. The tags offered when rating a driver of that kind; the id is "type-index". */
    private Object getSysCommentList(Request req) throws ApiError {
        String type = req.required("type");
        List<String> tags = data.commentTags.get(type);
        if (tags == null) throw new ApiError(404, "没有该类型的评价标签");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            rows.add(Map.of("id", type + "-" + (i + 1), "labels", tags.get(i)));
        }
        return rows;
    }

    /**
     * Query PUserId (the driver), userId, type, orderId, fraction (stars), labelList (tag ids, comma
     * separated), remark, startStation, endStation, carNum. One rating per order, kept with the
     * rater's phone and the time (the driver's 服务星级 list shows both).
     */
    private Object commentDriver(Request req) throws ApiError {
        State.User user = state.requireUser(req);
        if (req.requiredInt("userId") != user.id) throw new ApiError(403, "无权评价他人的订单");
        int type = req.requiredInt("type");
        int orderId = req.requiredInt("orderId");
        if (state.rated(type, orderId)) throw new ApiError(400, "该订单已评价");
        int stars = req.intParam("fraction", 0);
        if (stars < 0 || stars > 5) throw new ApiError(400, "评分应在0到5之间");
        Map<String, Object> rating = new LinkedHashMap<>();
        rating.put("driverId", req.param("PUserId"));
        rating.put("fraction", stars);
        rating.put("labelList", req.param("labelList"));
        rating.put("remark", req.param("remark"));
        rating.put("carNum", req.param("carNum"));
        rating.put("userPhone", user.phone);
        rating.put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        state.ratings.put(type + ":" + orderId, rating);
        return new Router.Reply("评价成功", null);
    }

    /** The reasons offered when cancelling; none is selected. */
    private Object getAllCancelReason(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String reason : data.cancelReasons) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("reasonContent", reason);
            row.put("select", false);
            rows.add(row);
        }
        return rows;
    }

    /** Form orderId, type, reason. Keeps the reason the user gave for the cancel or refund. */
    private Object editRefundReason(Request req) throws ApiError {
        state.requireUser(req);
        String reason = req.required("reason");
        state.cancelReasons.put(req.required("type") + ":" + req.required("orderId"), reason);
        return new Router.Reply("提交成功", null);
    }

    /**
     * What a pay screen hands to Alipay (an order string) or WeChat (a PayReq's fields) for the
     * amount of an order of any kind, payType 1 Alipay, 2 WeChat. The order stays unpaid.
     */
    static Object payRequest(State state, String orderNo, double amount, String subject, String payType) throws ApiError {
        String nonce = Long.toHexString(state.random.nextLong());
        long now = System.currentTimeMillis() / 1000;
        if ("1".equals(payType)) {
            String biz = "{\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + String.format("%.2f", amount)
                    + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            return "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&timestamp=" + now
                    + "&version=1.0&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8) + "&sign=" + nonce;
        }
        if ("2".equals(payType)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("appid", "wx_app_id_unset");
            m.put("partnerid", "stand-in");
            m.put("prepayid", "wx" + orderNo);
            m.put("package", "Sign=WXPay");
            m.put("noncestr", nonce);
            m.put("timestamp", String.valueOf(now));
            m.put("sign", Long.toHexString(state.random.nextLong()).toUpperCase());
            return m;
        }
        throw new ApiError(400, "不支持的支付方式");
    }
}
