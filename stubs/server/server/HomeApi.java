// Stand-in backend (stubs/server, see StubServer): the backend's home-screen texts, banners, hot lines and refund notes.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the home screen and its four tabs load when they open: texts, banners, hot lines, refund notes. */
final class HomeApi {
    private final State state;

    private HomeApi(State state) {
        this.state = state;
    }

    static void register(Router r, State state) {
        HomeApi api = new HomeApi(state);
        r.get("app/shuttlebus/getFileData", api::getFileData);
        r.get("app/shuttlebus/getBannerList", api::getBannerList);
        r.get("app/shiftPlan/getHotLine", api::getHotLine);
        r.post("app/travelAroundOrder/refundDirection", api::refundDirection);
    }

    /** Query type. A platform text: 5 = hotline (title = number, content = QR image URL), 10 = agreement, ... */
    private Object getFileData(Request req) throws ApiError {
        String type = req.required("type");
        State.FileText t = state.data.fileTexts.stream().filter(f -> type.equals(f.type)).findFirst()
                .orElseThrow(() -> new ApiError(404, "未找到该文案"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", t.title);
        m.put("content", t.contentFile != null ? req.fileUrl(t.contentFile) : t.content);
        return m;
    }

    /** Query pageNo, pageSize. The banners on show, in their order, as a plain list (one page of it). */
    private Object getBannerList(Request req) throws ApiError {
        List<Map<String, Object>> rows = new ArrayList<>();
        state.data.banners.stream().filter(b -> b.status == 1).sorted(Comparator.comparingInt(b -> b.sort))
                .forEach(b -> rows.add(Map.of("pictureAddress", req.fileUrl(b.image))));
        return req.slice(rows);
    }

    /** Query pageNo, pageSize. The shuttle-bus hot lines on offer, paged. */
    private Object getHotLine(Request req) throws ApiError {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.HotLine h : state.data.hotLines) {
            State.Site up = state.site(h.upSiteId), down = state.site(h.downSiteId);
            if (h.status != 1 || up == null || down == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", h.id);
            m.put("name", up.name + "—" + down.name);
            m.put("unifiedPrice", h.unifiedPrice);
            rows.add(m);
        }
        return req.page(rows);
    }

    /** No parameters. The tour-charter refund notes, written out from the refund rules. */
    private Object refundDirection(Request req) {
        List<State.RefundRule> rules = new ArrayList<>(state.data.tourRefundRules);
        rules.sort(Comparator.comparingInt((State.RefundRule r) -> r.hoursBefore).reversed());
        StringBuilder text = new StringBuilder();
        Integer upper = null;
        for (State.RefundRule r : rules) {
            String when = upper == null ? (r.hoursBefore == 0 ? "出发前" : "出发前" + r.hoursBefore + "小时以上")
                    : r.hoursBefore == 0 ? "出发前" + upper + "小时内" : "出发前" + r.hoursBefore + "至" + upper + "小时";
            String refund = r.percent >= 100 ? "退还全部费用" : r.percent <= 0 ? "不予退款" : "退还订单金额的" + r.percent + "%";
            text.append(text.length() == 0 ? "" : "\n").append(rules.indexOf(r) + 1).append(". ")
                    .append(when).append("取消订单，").append(refund).append("；");
            upper = r.hoursBefore;
        }
        text.append(text.length() == 0 ? "" : "\n").append(rules.size() + 1).append(". 出发后不可取消订单。");
        return Map.of("content", text.toString());
    }
}
