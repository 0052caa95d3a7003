// Stand-in backend (stubs/server, see StubServer): the backend's free-ride driver certification, vehicles and ratings.
package server;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The free-ride driver's own data: certification (driver record with ID and licence data), the
 * vehicles and which one is driven, the licence data, and the service rating. Seed data (education
 * levels, car models, the drivers, vehicles and ratings of the seeded users) comes from driver.json
 * beside the data file; certifying makes the user a driver (isFreeRide "1"), which getUser reports.
 */
final class DriverApi {
    /** A certified driver: the base data of BaseMsgActivity and the licence data of CarMsgActivity. */
    static final class Driver {
        public int id, userId, sex, vehicleId;
        public String name, education, residentCity, idType, identity, termValidity;
        public String headPortrait, identityFront, identityHold, identitySide;
        public String driverLicense, driverHold, drivingLicense, drivingHold;
        public String driverLicenseNumder, quasiDriving, effectiveTiem, firstTime;
    }

    static final class Vehicle {
        public int id, driverId;
        public String brand, carNum, colour, owner, vehicleCode, vehicleImg, factoryTime;
    }

    /** A rating a passenger gave one of the driver's trips; fraction = stars (1..5). */
    static final class Rating {
        public int driverUserId, orderId, fraction;
        public String userPhone, createTime;
    }

    static final class Data {
        public List<String> educations;
        public List<String> carModels;
        public List<Driver> drivers;
        public List<Vehicle> vehicles;
        public List<Rating> ratings;
    }

    private static final String PLATE = "[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}";
    private static final String VIN = "[A-HJ-NPR-Z0-9]{17}";
    private static final String ID_NUMBER = "\\d{17}[\\dX]";

    /** What the order replies of FreeRideApi show of a certified driver: name, plate driven, mean stars. */
    record Card(String name, String carNum, double score) {}

    /** Each server's DriverApi, by its state, for card(). */
    private static final Map<State, DriverApi> BY_STATE = Collections.synchronizedMap(new WeakHashMap<>());

    private final State state;
    private final Data data;

    private DriverApi(State state, Data data) {
        this.state = state;
        this.data = data;
    }

    /** The card of the user certified as a driver on that server; null when the user is not one. */
    static Card card(State state, int userId) {
        DriverApi api = BY_STATE.get(state);
        Driver d = api == null ? null : api.driverOf(userId);
        State.User u = state.userById(userId);
        if (d == null || u == null) return null;
        Vehicle v = api.vehicle(d.vehicleId);
        return new Card(d.name, v == null ? null : v.carNum, api.ratings(u).stream().mapToInt(r -> r.fraction).average().orElse(0));
    }

    static void register(Router r, State state, Path dataFolder) throws IOException {
        DriverApi api = new DriverApi(state, StubServer.JSON.readValue(dataFolder.resolve("driver.json").toFile(), Data.class));
        BY_STATE.put(state, api);
        r.get("app/tailWind/getEducation", api::getEducation);
        r.get("app/tailWind/getLicensePlate", api::getLicensePlate);
        r.get("app/tailWind/getFreeRide", api::getFreeRide);
        r.post("app/tailWind/addLiftDriver", api::addLiftDriver);
        r.post("app/tailWind/addLiftVehicle", api::addLiftVehicle);
        r.get("app/tailWind/getDriverVehicleList", api::getDriverVehicleList);
        r.post("app/tailWind/deleteDriverVehicle", api::deleteDriverVehicle);
        r.post("app/tailWind/modifyDriverVehicle", api::modifyDriverVehicle);
        r.post("app/tailWind/modifyLiftVehicleId", api::modifyLiftVehicleId);
        r.get("app/tailWind/DriversLicense", api::driversLicense);
        r.post("app/tailWind/modifyDriver", api::modifyDriver);
        r.get("app/personalCenter/average", api::average);
        r.get("app/personalCenter/appListGet", api::appListGet);
    }

    /** No parameters. The education levels BaseMsgActivity offers. */
    private Object getEducation(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        data.educations.forEach(e -> rows.add(Map.of("itemText", e)));
        return rows;
    }

    /** Query name (optional). The car models whose name contains it; all without it. */
    private Object getLicensePlate(Request req) {
        String name = req.param("name");
        List<Map<String, Object>> rows = new ArrayList<>();
        data.carModels.stream().filter(m -> name == null || name.isBlank() || m.contains(name.trim()))
                .forEach(m -> rows.add(Map.of("name", m)));
        return rows;
    }

    /** Query userId. The user's driver record (base data and current plate); null when not certified. */
    private Object getFreeRide(Request req) throws ApiError {
        State.User u = ownUser(req);
        Driver d = driverOf(u.id);
        if (d == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("name", d.name);
        m.put("sex", d.sex);
        m.put("phone", u.phone);
        m.put("education", d.education);
        m.put("residentCity", d.residentCity);
        m.put("identity", d.identity);
        m.put("termValidity", d.termValidity);
        m.put("headPortrait", url(req, d.headPortrait));
        m.put("identityFront", url(req, d.identityFront));
        m.put("identityHold", url(req, d.identityHold));
        m.put("identitySide", url(req, d.identitySide));
        Vehicle v = vehicle(d.vehicleId);
        m.put("carNum", v == null ? null : v.carNum);
        return m;
    }

    /**
     * Query: the fields of AddLiftDriverBody. receiveType "2" with sid edits the base data of the
     * user's driver record; otherwise base and licence data are saved together and the user becomes
     * a free-ride driver (sent again, as after a refused vehicle, they replace the saved ones).
     * Answers the driver record's id.
     */
    private Object addLiftDriver(Request req) throws ApiError {
        State.User u = ownUser(req);
        Driver d = driverOf(u.id);
        boolean edit = "2".equals(req.param("receiveType"));
        if (edit && (d == null || d.id != req.requiredInt("sid"))) throw new ApiError(404, "未找到您的车主信息");
        String[] base = {req.required("headPortrait"), req.required("identityFront"), req.required("identityHold"),
                req.required("identitySide"), req.required("name"), req.required("identity").toUpperCase(),
                req.required("education"), req.required("residentCity"), req.required("termValidity")};
        int sex = req.requiredInt("sex");
        if (sex != 0 && sex != 1) throw new ApiError(400, "性别错误");
        if (!base[5].matches(ID_NUMBER)) throw new ApiError(400, "身份证号格式错误");
        if (date(base[8], "证件有效期").isBefore(LocalDate.now())) throw new ApiError(400, "身份证已过期");
        if (!edit) {
            String[] licence = {req.required("driverLicense"), req.required("driverHold"), req.required("drivingLicense"),
                    req.required("drivingHold"), req.required("quasiDriving"), req.required("driverLicenseNumder"),
                    req.required("effectiveTiem"), req.required("firstTime")};
            checkLicenceDates(licence[7], licence[6]);
            if (d == null) {
                d = new Driver();
                d.id = data.drivers.stream().mapToInt(x -> x.id).max().orElse(500) + 1;
                d.userId = u.id;
                data.drivers.add(d);
            }
            d.driverLicense = licence[0];
            d.driverHold = licence[1];
            d.drivingLicense = licence[2];
            d.drivingHold = licence[3];
            d.quasiDriving = licence[4];
            d.driverLicenseNumder = licence[5];
            d.effectiveTiem = licence[6];
            d.firstTime = licence[7];
            u.isFreeRide = "1";
            u.freeTideType = "1";
        }
        d.headPortrait = base[0];
        d.identityFront = base[1];
        d.identityHold = base[2];
        d.identitySide = base[3];
        d.name = base[4];
        d.identity = base[5];
        d.education = base[6];
        d.residentCity = base[7];
        d.termValidity = base[8];
        d.sex = sex;
        d.idType = req.param("idType");
        return new Router.Reply(edit ? "修改成功" : "认证成功", Map.of("id", d.id));
    }

    /**
     * Query VehicleCode, brand, carNum, colour, driverId, owner, userId, vehicleImg. Adds a vehicle
     * to the user's driver record; the first one becomes the vehicle driven.
     */
    private Object addLiftVehicle(Request req) throws ApiError {
        State.User u = ownUser(req);
        Driver d = driverOf(u.id);
        if (d == null || d.id != req.requiredInt("driverId")) throw new ApiError(400, "缺少顺风拼车司机信息");
        Vehicle v = new Vehicle();
        v.id = data.vehicles.stream().mapToInt(x -> x.id).max().orElse(600) + 1;
        v.driverId = d.id;
        v.vehicleImg = req.required("vehicleImg");
        fill(v, req.required("carNum"), req.required("VehicleCode"), req.required("brand"), req.required("colour"),
                req.required("owner"));
        data.vehicles.add(v);
        if (vehicle(d.vehicleId) == null) d.vehicleId = v.id;
        return new Router.Reply("添加成功", null);
    }

    /** Query userId. The user's vehicles; yseNot 1 marks the one driven, 2 the others. */
    private Object getDriverVehicleList(Request req) throws ApiError {
        Driver d = driverOf(ownUser(req).id);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (d == null) return rows;
        data.vehicles.stream().filter(v -> v.driverId == d.id).sorted(Comparator.comparingInt(v -> v.id)).forEach(v -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", v.id);
            m.put("driverId", v.driverId);
            m.put("userId", d.userId);
            m.put("brand", v.brand);
            m.put("carNum", v.carNum);
            m.put("colour", v.colour);
            m.put("owner", v.owner);
            m.put("vehicleCode", v.vehicleCode);
            m.put("vehicleImg", url(req, v.vehicleImg));
            m.put("factoryTime", v.factoryTime);
            m.put("yseNot", v.id == d.vehicleId ? 1 : 2);
            rows.add(m);
        });
        return rows;
    }

    /** Query id. Removes one of the user's vehicles, but not the one being driven. */
    private Object deleteDriverVehicle(Request req) throws ApiError {
        Vehicle v = ownVehicle(req, "id");
        if (driver(v.driverId).vehicleId == v.id) throw new ApiError(400, "该车辆正在使用中，请先更换车辆");
        data.vehicles.remove(v);
        return new Router.Reply("删除成功", null);
    }

    /** Query id, brand, carNum, factoryTime, owner, vehicleCode, vehicleImg, colour. Edits a vehicle. */
    private Object modifyDriverVehicle(Request req) throws ApiError {
        Vehicle v = ownVehicle(req, "id");
        fill(v, req.required("carNum"), req.required("vehicleCode"), req.required("brand"), req.required("colour"),
                req.required("owner"));
        if (req.param("vehicleImg") != null && !req.param("vehicleImg").isBlank()) v.vehicleImg = req.param("vehicleImg");
        if (req.param("factoryTime") != null) v.factoryTime = req.param("factoryTime");
        return new Router.Reply("修改成功", null);
    }

    /** Query userId, carId. The vehicle the driver now drives. */
    private Object modifyLiftVehicleId(Request req) throws ApiError {
        ownUser(req);
        Vehicle v = ownVehicle(req, "carId");
        driver(v.driverId).vehicleId = v.id;
        return new Router.Reply("更换成功", null);
    }

    /** Query userId. The licence data; termValidity is the licence's validity here. */
    private Object driversLicense(Request req) throws ApiError {
        Driver d = driverOf(ownUser(req).id);
        if (d == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("name", d.name);
        m.put("driverLicense", url(req, d.driverLicense));
        m.put("driverHold", url(req, d.driverHold));
        m.put("driverLicenseNumder", d.driverLicenseNumder);
        m.put("firstTime", d.firstTime);
        m.put("termValidity", d.effectiveTiem);
        return m;
    }

    /** Query driverHold, driverLicense, driverLicenseNumder, effectiveTiem, firstTime, id. */
    private Object modifyDriver(Request req) throws ApiError {
        State.User u = state.requireUser(req);
        Driver d = driver(req.requiredInt("id"));
        if (d == null) throw new ApiError(404, "未找到驾驶证信息");
        if (d.userId != u.id) throw new ApiError(403, "无权修改他人的驾驶证信息");
        String number = req.required("driverLicenseNumder").toUpperCase(), first = req.required("firstTime"),
                until = req.required("effectiveTiem");
        if (!number.matches("[0-9A-Z]{12,18}")) throw new ApiError(400, "驾驶证号码格式错误");
        checkLicenceDates(first, until);
        d.driverLicenseNumder = number;
        d.firstTime = first;
        d.effectiveTiem = until;
        d.driverLicense = req.required("driverLicense");
        d.driverHold = req.required("driverHold");
        return new Router.Reply("修改成功", null);
    }

    /** Query userId. The mean of the stars the driver's trips received, 0 without ratings. */
    private Object average(Request req) throws ApiError {
        return ratings(ownUser(req)).stream().mapToInt(r -> r.fraction).average().orElse(0);
    }

    /** Query userId, pageNo, pageSize. The ratings received, newest first, paged. */
    private Object appListGet(Request req) throws ApiError {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Rating r : ratings(ownUser(req))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("createTime", r.createTime);
            m.put("fraction", String.valueOf(r.fraction));
            m.put("userPhone", r.userPhone);
            rows.add(m);
        }
        return req.page(rows);
    }

    // ---- helpers ----

    /** The seeded ratings of the user's trips plus those given since (State.ratings, with rater and time), newest first. */
    private List<Rating> ratings(State.User u) {
        List<Rating> all = new ArrayList<>();
        data.ratings.stream().filter(r -> r.driverUserId == u.id).forEach(all::add);
        Driver d = driverOf(u.id);
        state.ratings.forEach((key, given) -> {
            String to = String.valueOf(given.get("driverId"));
            if (to.equals(String.valueOf(u.id)) || d != null && to.equals(String.valueOf(d.id))) {
                Rating r = new Rating();
                r.driverUserId = u.id;
                r.fraction = ((Number) given.get("fraction")).intValue();
                r.userPhone = (String) given.get("userPhone");
                r.createTime = (String) given.get("createTime");
                all.add(r);
            }
        });
        all.sort(Comparator.comparing((Rating r) -> r.createTime == null ? "~" : r.createTime).reversed());
        return all;
    }

    private void fill(Vehicle v, String carNum, String vin, String brand, String colour, String owner) throws ApiError {
        carNum = carNum.toUpperCase();
        vin = vin.toUpperCase();
        if (!carNum.matches(PLATE)) throw new ApiError(400, "车牌号格式错误");
        if (!vin.matches(VIN)) throw new ApiError(400, "车辆识别代码应为17位字母或数字");
        String plate = carNum;
        if (data.vehicles.stream().anyMatch(x -> x != v && plate.equals(x.carNum))) throw new ApiError(400, "该车牌号已登记");
        v.carNum = carNum;
        v.vehicleCode = vin;
        v.brand = brand;
        v.colour = colour;
        v.owner = owner;
    }

    private static void checkLicenceDates(String first, String until) throws ApiError {
        LocalDate f = date(first, "初次领证日期"), u = date(until, "驾驶证有效期");
        if (f.isAfter(LocalDate.now())) throw new ApiError(400, "初次领证日期不能晚于今天");
        if (u.isBefore(LocalDate.now())) throw new ApiError(400, "驾驶证已过期");
    }

    private static LocalDate date(String text, String what) throws ApiError {
        try {
            return LocalDate.parse(text.trim());
        } catch (DateTimeParseException e) {
            throw new ApiError(400, what + "格式错误");
        }
    }

    /** A seeded file name becomes a served URL; an uploaded file's URL stays as it is. */
    private static String url(Request req, String value) {
        return value == null || value.startsWith("http://") || value.startsWith("https://") ? value : req.fileUrl(value);
    }

    /** The user named by param userId, who must be the signed-in user. */
    private State.User ownUser(Request req) throws ApiError {
        State.User me = state.requireUser(req);
        if (req.requiredInt("userId") != me.id) throw new ApiError(403, "无权查看或修改其他用户的信息");
        return me;
    }

    /** The signed-in user's vehicle named by the param. */
    private Vehicle ownVehicle(Request req, String param) throws ApiError {
        State.User me = state.requireUser(req);
        int id = req.requiredInt(param);
        Vehicle v = vehicle(id);
        if (v == null) throw new ApiError(404, "车辆不存在");
        if (driver(v.driverId).userId != me.id) throw new ApiError(403, "无权操作他人的车辆");
        return v;
    }

    private Driver driverOf(int userId) {
        return data.drivers.stream().filter(d -> d.userId == userId).findFirst().orElse(null);
    }

    private Driver driver(int id) {
        return data.drivers.stream().filter(d -> d.id == id).findFirst().orElse(null);
    }

    private Vehicle vehicle(int id) {
        return data.vehicles.stream().filter(v -> v.id == id).findFirst().orElse(null);
    }
}
