package server;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls that every kind of order shares: the comment tags and the driver rating (RATE), the
 * cancel reasons and the reason given for a cancel or refund (REASON). Tags and reasons come from
 * common.json beside the data file; what users give is kept in State by order kind and id.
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
     * separated), remark, startStation, endStation, carNum. One rating per order.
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
}
