/*
 * Backend stand-in for tests and the start command (not the real backend): the state and the
 * endpoints behind BackendServer. Start: new BackendServer().start(). Field names in the replies
 * are those of the app's response classes (@SerializedName / field names).
 */
package com.melritec.manying.server;

import static com.melritec.manying.server.BackendServer.BUCKET;
import static com.melritec.manying.server.BackendServer.CODE_BALANCE;
import static com.melritec.manying.server.BackendServer.CODE_FAIL;
import static com.melritec.manying.server.BackendServer.CODE_FORBIDDEN;
import static com.melritec.manying.server.BackendServer.CODE_LOGIN_EXPIRED;
import static com.melritec.manying.server.BackendServer.CODE_LOGIN_FAILED;
import static com.melritec.manying.server.BackendServer.CODE_NOT_FOUND;
import static com.melritec.manying.server.BackendServer.CODE_OK;
import static com.melritec.manying.server.BackendServer.CODE_SMS;
import static com.melritec.manying.server.BackendServer.CODE_UNPAID;
import static com.melritec.manying.server.BackendServer.GSON;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Users, tasks, shares, orders and config kept in memory, and one method per endpoint. Every
 * call runs under this object's lock.
 */
class Endpoints {
    /** A task waits this long after its creation (server clock), then processes. */
    static final long PROCESSING_AFTER_MS = 2000;
    /** A task is done (or failed) this long after its creation (server clock). */
    static final long READY_AFTER_MS = 6000;
    static final int PHASE_WAITING = 0;
    static final int PHASE_PROCESSING = 1;
    static final int PHASE_DONE = 7;
    static final int PHASE_FAILED = 101;
    private static final long DAY = 24L * 3600 * 1000;

    private final BackendServer server;
    private final Random random = new Random();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Long, Task> tasks = new LinkedHashMap<>();
    private final Map<Long, Share> shares = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Integer> feedCursors = new HashMap<>();
    private final List<Template> templates = new ArrayList<>();
    private final List<Product> products = new ArrayList<>();
    private long nextUserId = 10001;
    private long nextTaskId = 1;
    private long nextShareId = 1;
    private long nextOrderId = 1;
    private String alertText;
    private String alertButton;
    private String alertUrl;
    private String upgradeTitle;
    private String upgradeInfo;
    private boolean upgradeForced;
    private long clockOffset;

    /** One reply: envelope code, message and data. */
    static final class Reply {
        final int code;
        final String msg;
        final JsonElement data;

        Reply(int code, String msg, JsonElement data) {
            this.code = code;
            this.msg = msg;
            this.data = data == null ? JsonNull.INSTANCE : data;
        }

        static Reply ok(JsonElement data) {
            return new Reply(CODE_OK, "success", data);
        }

        static Reply ok(String msg, JsonElement data) {
            return new Reply(CODE_OK, msg, data);
        }

        static Reply fail(int code, String msg) {
            return new Reply(code, msg, null);
        }
    }

    static final class User {
        long id;
        String nickname;
        String mobile = "";
        String password;
        String deviceId;
        long balance;
        int balanceFree;
        long memberEnd;
        final Set<Long> blocked = new HashSet<>();
        final Map<String, String> rewardDays = new HashMap<>();
    }

    static final class Task {
        long id;
        long userId;
        String type;
        String taskType;
        String templateId;
        String groupId;
        String inputUrl;
        String coverUrl;
        String outputUrl;
        int videoTime;
        int width;
        int height;
        int phase;
        boolean paidFree;
        int read;
        int inputSize;
        int outputSize;
        long created;
    }

    static final class Share {
        long id;
        long userId;
        long taskId;
        String type;
        String taskType;
        String templateName;
        String coverUrl;
        String outputUrl;
        List<String> tags = new ArrayList<>();
        int width;
        int height;
        int videoTime;
        int viewNum;
        int shareNum;
        long created;
        final Set<Long> likers = new HashSet<>();
        final List<String> reports = new ArrayList<>();
    }

    static final class Order {
        String id;
        long userId;
        Product product;
        boolean paid;
        long created;
    }

    static final class Product {
        int id;
        String type;
        String title;
        String time;
        int count;
        float price;
        float originalPrice;

        Product(int id, String type, String title, String time, int count, float price, float originalPrice) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.time = time;
            this.count = count;
            this.price = price;
            this.originalPrice = originalPrice;
        }
    }

    static final class Template {
        String id;
        String type;
        String name;
        String taskType;
        String version;
        String image;
        String video;

        Template(String id, String type, String name, String taskType, String version) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.taskType = taskType;
            this.version = version;
        }
    }

    Endpoints(BackendServer server) {
        this.server = server;
    }

    /** Sample files, templates, products and a few public shares by a sample user. */
    synchronized void seed() {
        if (!templates.isEmpty()) {
            return;
        }
        int[] colours = {0xE94B3C, 0x3C8DE9, 0x4BE93C, 0xE9C73C, 0x9B3CE9, 0x3CE9D5, 0xE93CA8};
        for (int i = 0; i < colours.length; i++) {
            server.putFile("static/img/sample" + i + ".png", BackendServer.png(72, 128, colours[i]), "image/png");
        }
        // Not a playable video: stand-in bytes under a video type, so the URLs resolve.
        server.putFile("static/video/sample.mp4", "stand-in video sample".getBytes(), "video/mp4");
        templates.add(new Template("101", "video", "Classic manga", "manga-video", "v1"));
        templates.add(new Template("102", "video", "Colour manga", "manga-video", "v2"));
        templates.add(new Template("201", "image", "Sketch", "manga-image", "v2"));
        templates.add(new Template("202", "image", "Comic", "manga-image", "v2"));
        templates.add(new Template("203", "image", "Watercolour", "manga-image", "v2"));
        templates.add(new Template("301", "aidraw", "AI portrait", "aidraw", "v2"));
        templates.add(new Template("302", "aidraw", "AI anime", "aidraw", "v2"));
        templates.add(new Template("303", "aidraw", "AI oil painting", "aidraw", "v2"));
        templates.add(new Template("304", "aidraw", "AI pixel art", "aidraw", "v2"));
        templates.add(new Template("305", "aidraw", "AI ink wash", "aidraw", "v2"));
        for (int i = 0; i < templates.size(); i++) {
            Template t = templates.get(i);
            t.image = staticUrl("img/sample" + (i % colours.length) + ".png");
            t.video = "video".equals(t.type) ? staticUrl("video/sample.mp4") : "";
        }
        products.add(new Product(1, "member", "1 month VIP", "1 month", 31, 25f, 30f));
        products.add(new Product(2, "member", "12 months VIP", "12 months", 365, 198f, 360f));
        products.add(new Product(11, "sec", "60 seconds", "60 s", 60, 6f, 0f));
        products.add(new Product(12, "sec", "300 seconds", "300 s", 300, 25f, 30f));
        User sample = newUser("Manga fan");
        sample.mobile = "13800000000";
        addShare(sample.id, "video", "Funny");
        addShare(sample.id, "image", "Cute");
        addShare(sample.id, "video", "Travel");
    }

    /** Runs one endpoint; name is the path after "manga-video/" ("" for the root path). */
    synchronized Reply call(String name, JsonObject req, String token, String deviceId) {
        User me = token == null || token.isEmpty() ? null : userOfToken(token);
        for (Task t : tasks.values()) {
            progress(t);
        }
        switch (name) {
            case "login":
                return login(req, deviceId);
            case "login/mobile":
                return loginMobile(req);
            case "register/sms":
                return registerSms(req);
            case "register":
                return register(req, me);
            case "user/sendPasswordSms":
                return passwordSms(req);
            case "user/password/forget":
                return forgetPassword(req);
            case "switch/config":
                return switchConfig();
            case "switch/config/start":
                return splash();
            case "switch/config/homepage":
                return homeTabs();
            case "home/alert":
                return alert(req);
            case "upgrade":
                return upgrade();
            case "oss/getObsConfig":
                return obsConfig();
            case "getAliMobileOssConfig":
                return ossConfig();
            case "task/template":
                return templates(req, me);
            case "product/list":
                return productList(req);
            case "v2/share/info":
                return feed(req, me);
            case "share/info":
                return shareInfo(req, me, false, true);
            case "share/info/refresh":
                return shareInfo(req, me, false, false);
            case "share/count":
                return shareCount(req);
            case "share/getShareImageInfo":
                return Reply.ok(obj("shareImageTip", shareRewardOpen(me) ? "Share this picture to get a free picture" : ""));
            default:
                break;
        }
        if (me == null) {
            return Reply.fail(CODE_LOGIN_EXPIRED, "Login expired, please log in again");
        }
        switch (name) {
            case "user/info":
                return loginReply(me, token, null, "success");
            case "user/password":
                return changePassword(req, me, token);
            case "user/sendBindSms":
                return bindSms(req, me);
            case "user/bind":
                return bind(req, me, token);
            case "user/update":
                return updateNickname(req, me, token);
            case "user/logoff":
                return logoff(me);
            case "me/home":
                return meHome(me);
            case "me/block":
                return block(req, me);
            case "task/before":
                return taskBefore(me);
            case "task/create":
                return createVideoTask(req, me);
            case "task/image/create":
                return createPictureTask(req, me, "image");
            case "task/aidraw/create":
                return createPictureTask(req, me, "aidraw");
            case "task/info":
            case "task/info/refresh":
            case "task/aidraw/info":
                return taskInfo(req, me);
            case "task/list":
                return taskList(req, me);
            case "task/delete":
                return taskDelete(req, me);
            case "share/create":
                return shareCreate(req, me);
            case "share/reward":
                return shareReward(req, me);
            case "share/like":
                return like(req, me, true);
            case "share/like/cancel":
                return like(req, me, false);
            case "share/report":
                return report(req, me);
            case "share/delete":
                return shareDelete(req, me);
            case "me/share/info":
                return shareInfo(req, me, true, true);
            case "me/share/info/refresh":
                return shareInfo(req, me, true, false);
            case "me/share/list":
                return myShareList(req, me);
            case "order/create":
                return orderCreate(req, me);
            case "order/queryById":
                return orderQuery(req, me, token);
            case "":
                return alipay(req, me);
            default:
                return Reply.fail(CODE_NOT_FOUND, "Unknown endpoint: " + name);
        }
    }

    // ---- accounts ----

    private Reply login(JsonObject req, String deviceId) {
        String device = notEmpty(deviceId) ? deviceId : str(req, "code");
        User guest = null;
        if (notEmpty(device)) {
            for (User u : users.values()) {
                if (device.equals(u.deviceId) && u.mobile.isEmpty()) {
                    guest = u;
                    break;
                }
            }
        }
        if (guest == null) {
            guest = newUser(null);
            guest.deviceId = device;
            guest.balanceFree = 1;
        }
        return loginReply(guest, newToken(guest), null, "success");
    }

    private Reply loginMobile(JsonObject req) {
        User u = userByMobile(str(req, "mobile"));
        String password = str(req, "password");
        if (u == null || u.password == null || !u.password.equals(password)) {
            return Reply.fail(CODE_LOGIN_FAILED, "Wrong mobile number or password");
        }
        return loginReply(u, newToken(u), null, "success");
    }

    private Reply registerSms(JsonObject req) {
        String mobile = str(req, "mobile");
        if (!notEmpty(mobile)) {
            return Reply.fail(CODE_FAIL, "Enter a mobile number");
        }
        if (userByMobile(mobile) != null) {
            return Reply.fail(CODE_FAIL, "This mobile number is already registered");
        }
        return sendSms(mobile);
    }

    private Reply register(JsonObject req, User me) {
        String mobile = str(req, "mobile");
        String password = str(req, "password");
        if (!notEmpty(mobile) || !notEmpty(password)) {
            return Reply.fail(CODE_FAIL, "Enter a mobile number and a password");
        }
        if (userByMobile(mobile) != null) {
            return Reply.fail(CODE_FAIL, "This mobile number is already registered");
        }
        if (!useSms(mobile, str(req, "code"))) {
            return Reply.fail(CODE_SMS, "Wrong verification code");
        }
        // A guest registering keeps its account (tasks, balance); otherwise a new user.
        User u = me != null && me.mobile.isEmpty() ? me : newUser(null);
        u.mobile = mobile;
        u.password = password;
        u.balance += 60;
        u.balanceFree += 3;
        JsonObject image = obj("url", staticUrl("img/sample3.png"), "width", 280, "height", 360);
        JsonObject alert = obj("newUserSendBalance", obj("image", image));
        return loginReply(u, newToken(u), alert, "Registered");
    }

    private Reply passwordSms(JsonObject req) {
        String mobile = str(req, "mobile");
        if (userByMobile(mobile) == null) {
            return Reply.fail(CODE_FAIL, "This mobile number is not registered");
        }
        return sendSms(mobile);
    }

    private Reply changePassword(JsonObject req, User me, String token) {
        if (me.mobile.isEmpty()) {
            return Reply.fail(CODE_FAIL, "Bind a mobile number first");
        }
        if (!notEmpty(str(req, "password"))) {
            return Reply.fail(CODE_FAIL, "Enter a password");
        }
        // The signed-in user's token is enough; a code, when one is sent, must be the last one.
        if (notEmpty(str(req, "code")) && !useSms(me.mobile, str(req, "code"))) {
            return Reply.fail(CODE_SMS, "Wrong verification code");
        }
        me.password = str(req, "password");
        return loginReply(me, token, null, "Password changed");
    }

    private Reply forgetPassword(JsonObject req) {
        User u = userByMobile(str(req, "mobile"));
        if (u == null) {
            return Reply.fail(CODE_FAIL, "This mobile number is not registered");
        }
        if (!notEmpty(str(req, "password"))) {
            return Reply.fail(CODE_FAIL, "Enter a password");
        }
        if (!useSms(u.mobile, str(req, "code"))) {
            return Reply.fail(CODE_SMS, "Wrong verification code");
        }
        u.password = str(req, "password");
        return loginReply(u, newToken(u), null, "Password changed");
    }

    private Reply bindSms(JsonObject req, User me) {
        String mobile = str(req, "mobile");
        if (!notEmpty(mobile)) {
            return Reply.fail(CODE_FAIL, "Enter a mobile number");
        }
        User owner = userByMobile(mobile);
        if (owner != null && owner != me) {
            return Reply.fail(CODE_FAIL, "This mobile number is bound to another account");
        }
        return sendSms(mobile);
    }

    private Reply bind(JsonObject req, User me, String token) {
        String mobile = str(req, "mobile");
        User owner = userByMobile(mobile);
        if (!notEmpty(mobile) || owner != null && owner != me) {
            return Reply.fail(CODE_FAIL, "This mobile number is bound to another account");
        }
        if (!useSms(mobile, str(req, "code"))) {
            return Reply.fail(CODE_SMS, "Wrong verification code");
        }
        me.mobile = mobile;
        return loginReply(me, token, null, "Mobile number bound");
    }

    private Reply updateNickname(JsonObject req, User me, String token) {
        String nickname = str(req, "nickname");
        if (!notEmpty(nickname) || nickname.trim().isEmpty()) {
            return Reply.fail(CODE_FAIL, "Enter a nickname");
        }
        me.nickname = nickname.trim();
        return loginReply(me, token, null, "Nickname changed");
    }

    private Reply logoff(User me) {
        users.remove(me.id);
        tokens.values().removeIf(id -> id == me.id);
        tasks.values().removeIf(t -> t.userId == me.id);
        shares.values().removeIf(s -> s.userId == me.id);
        for (Share s : shares.values()) {
            s.likers.remove(me.id);
        }
        return Reply.ok("Account deleted", new JsonObject());
    }

    private Reply sendSms(String mobile) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return Reply.ok("Verification code sent", new JsonObject());
    }

    /** True when code is the last one sent to this mobile; the code is then used up. */
    private boolean useSms(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /** An account reply; its userInfo carries the session token too, since callers keep only userInfo. */
    private Reply loginReply(User u, String token, JsonObject alert, String msg) {
        JsonObject info = userInfo(u);
        info.addProperty("token", token);
        JsonObject data = obj("token", token, "userInfo", info);
        data.add("alert", alert == null ? JsonNull.INSTANCE : alert);
        return Reply.ok(msg, data);
    }

    // ---- config ----

    private Reply switchConfig() {
        JsonObject sw = new JsonObject();
        sw.add("customerService", switchItem("image", "customerService", obj("imageUrl", staticUrl("img/sample4.png"))));
        sw.add("agreement", switchItem("h5", "agreement", obj("url", h5Url("agreement"))));
        sw.add("policy", switchItem("h5", "policy", obj("url", h5Url("policy"))));
        sw.add("shareCode", switchItem("h5", "shareCode", obj("url", h5Url("share-app"))));
        sw.add("videoConfig", switchItem("video", "videoConfig", obj("maxFileSize", 500L * 1024 * 1024,
            "maxVideoTime", 300, "maxWidth", 4096, "maxHeight", 4096)));
        JsonObject params = new JsonObject();
        params.add("hotWords", obj("contentData", obj("hotWords", "Funny,Cute,Travel,Pets")));
        params.add("userLogoff", obj("name", "Log off", "contentData", obj(
            "agreement", "Logging off deletes your account, tasks and shares.",
            "email", "support@example.com", "time", "7")));
        return Reply.ok(obj("switchConfig", sw, "paramsConfig", params));
    }

    private JsonObject switchItem(String type, String name, JsonObject configData) {
        return obj("type", type, "switchName", name, "state", 1, "configData", configData);
    }

    private Reply splash() {
        JsonObject data = obj("imageUrl2x", staticUrl("img/sample5.png"), "imageUrl3x", staticUrl("img/sample5.png"), "time", 3);
        return Reply.ok(obj("switchConfig", obj("startFlash", obj("state", 1, "configData", data))));
    }

    private Reply homeTabs() {
        JsonArray tabs = new JsonArray();
        String[][] defs = {{"1", "Recommend", "recommend"}, {"2", "Video", "video"}, {"3", "Picture", "image"}};
        for (int i = 0; i < defs.length; i++) {
            JsonObject content = obj("listType", 1, "fontSize", 16, "name", defs[i][1], "tag", defs[i][2], "type", defs[i][2]);
            tabs.add(obj("id", defs[i][0], "name", defs[i][1], "group", "home", "sort", i + 1,
                "imageUrl", "", "content", defs[i][2], "contentData", content));
        }
        return Reply.ok(obj("paramsConfig", obj("homepageTag", tabs)));
    }

    private Reply alert(JsonObject req) {
        if (alertText == null) {
            return Reply.ok(obj("status", 1, "code", str(req, "content")));
        }
        return Reply.ok(obj("status", 0, "code", str(req, "content"), "imageUrl", staticUrl("img/sample6.png"),
            "contentText", alertText, "contentColor", "333333", "buttonText", alertButton,
            "buttonColor", "FFFFFF", "h5Url", alertUrl));
    }

    private Reply upgrade() {
        if (upgradeTitle == null) {
            return Reply.ok(obj("upgrade", null));
        }
        return Reply.ok(obj("upgrade", obj("id", "1", "downloadUrl", h5Url("download"), "updateInfo", upgradeInfo,
            "forceUpdate", upgradeForced ? 6 : 5, "title", upgradeTitle)));
    }

    /** Points the OBS client at this server: path-style PUT of /BUCKET/key, links under outEndpoint. */
    private Reply obsConfig() {
        String base = server.urlOf("");
        return Reply.ok(obj("endpoint", base, "access", "standin-access", "secret", "standin-secret",
            "bucketName", BUCKET, "objectKey", "upload", "outEndpoint", base + "/" + BUCKET,
            "securityToken", "standin-token"));
    }

    private Reply ossConfig() {
        return Reply.ok(obj("bucket", BUCKET, "objectKey", "upload", "accessKeyId", "standin-access",
            "secretKeyId", "standin-secret", "securityToken", "standin-token", "endpoint", server.urlOf("")));
    }

    // ---- templates and tasks ----

    private Reply templates(JsonObject req, User me) {
        String type = notEmpty(str(req, "type")) ? str(req, "type") : "video";
        Map<String, Task> lastByTemplate = new HashMap<>();
        Task last = null;
        if (me != null) {
            for (Task t : tasks.values()) {
                if (t.userId == me.id && t.templateId != null) {
                    lastByTemplate.put(t.templateId, t);
                    last = t;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Template t : templates) {
            if (!t.type.equals(type)) {
                continue;
            }
            Task task = lastByTemplate.get(t.id);
            JsonObject item = obj("templateId", t.id, "templateName", t.name, "templateImage", t.image,
                "templateVideo", t.video, "version", t.version, "taskType", t.taskType,
                "phase", task == null ? 0 : task.phase, "inputUrl", task == null ? "" : task.inputUrl,
                "outputUrl", task == null || task.outputUrl == null ? "" : task.outputUrl,
                "tip", shareRewardTip(me), "aidrawLastUse", task != null && task == last ? 1 : 0);
            list.add(item);
        }
        JsonObject data = page(req, list.size());
        data.add("userInfo", me == null ? JsonNull.INSTANCE : userInfo(me));
        data.add("templates", list);
        return Reply.ok(data);
    }

    private Reply taskBefore(User me) {
        JsonObject before = obj("name", "beforeSubmit", "contentData",
            obj("content", "Non-VIP results carry a watermark.", "replace", new JsonArray()));
        JsonArray upload = new JsonArray();
        upload.add(obj("name", "upload", "contentData", obj("content", "Uploading your file...", "replace", new JsonArray())));
        upload.add(obj("name", "upload", "contentData", obj("content", "Almost there...", "replace", new JsonArray())));
        JsonObject data = obj("userInfo", userInfo(me), "paramsConfig", obj("beforeSubmitAlert", before, "uploadAlert", upload),
            "noFreeBalanceTip", "No free pictures left: watch an ad or become VIP.", "taskType", "", "templateId", "");
        return Reply.ok(data);
    }

    private Reply createVideoTask(JsonObject req, User me) {
        String input = str(req, "inputUrl");
        BackendServer.StoredFile file = server.lookup(BackendServer.pathOf(input));
        if (file == null) {
            return Reply.fail(CODE_FAIL, "The uploaded video was not found");
        }
        int seconds = Math.max(1, num(req, "videoTime"));
        if (me.balance < seconds) {
            return Reply.fail(CODE_BALANCE, "Not enough seconds left, please buy more");
        }
        me.balance -= seconds;
        Task t = newTask(me, "video", notEmpty(str(req, "taskType")) ? str(req, "taskType") : "manga-video",
            templateIdOfVersion(str(req, "version")), input, file);
        t.coverUrl = str(req, "coverUrl");
        t.videoTime = seconds;
        t.width = num(req, "width");
        t.height = num(req, "height");
        return created(t, me, "Task created");
    }

    private Reply createPictureTask(JsonObject req, User me, String templateType) {
        Template template = template(str(req, "templateId"));
        if (template == null || !template.type.equals(templateType)) {
            return Reply.fail(CODE_FAIL, "Unknown template");
        }
        String input = str(req, "inputUrl");
        BackendServer.StoredFile file = server.lookup(BackendServer.pathOf(input));
        if (file == null) {
            return Reply.fail(CODE_FAIL, "The uploaded picture was not found");
        }
        // An AI picture of a group the user already paid for (same photo, another template) is free.
        String groupId = str(req, "groupId");
        boolean aidraw = "aidraw".equals(templateType);
        boolean inGroup = aidraw && notEmpty(groupId) && hasGroup(me, groupId);
        boolean paidFree = !inGroup && !isMember(me);
        if (paidFree) {
            if (me.balanceFree <= 0) {
                return Reply.fail(CODE_BALANCE, "No free pictures left");
            }
            me.balanceFree--;
        }
        Task t = newTask(me, "image", notEmpty(str(req, "taskType")) ? str(req, "taskType") : template.taskType,
            template.id, input, file);
        t.paidFree = paidFree;
        t.groupId = aidraw && !inGroup ? UUID.randomUUID().toString().replace("-", "") : groupId;
        t.coverUrl = input;
        return created(t, me, "Task created");
    }

    /** True when one of the user's tasks belongs to this group. */
    private boolean hasGroup(User me, String groupId) {
        for (Task t : tasks.values()) {
            if (t.userId == me.id && groupId.equals(t.groupId)) {
                return true;
            }
        }
        return false;
    }

    private Task newTask(User me, String type, String taskType, String templateId, String input,
                         BackendServer.StoredFile file) {
        Task t = new Task();
        t.id = nextTaskId++;
        t.userId = me.id;
        t.type = type;
        t.taskType = taskType;
        t.templateId = templateId;
        t.inputUrl = input;
        t.inputSize = file.data.length;
        t.created = now();
        tasks.put(t.id, t);
        return t;
    }

    private Reply created(Task t, User me, String msg) {
        JsonObject alert = obj("name", "taskSuccess", "contentData",
            obj("content", "Task submitted. The result appears in your history.", "replace", new JsonArray()));
        JsonObject data = obj("taskInfo", taskJson(t), "paramsConfig", obj("taskSuccessAlert", alert),
            "userInfo", userInfo(me), "templateId", t.templateId);
        return Reply.ok(msg, data);
    }

    private Reply taskInfo(JsonObject req, User me) {
        Task t = tasks.get(lng(req, "taskID"));
        if (t == null || t.userId != me.id) {
            return Reply.fail(CODE_NOT_FOUND, "Task not found");
        }
        if (t.phase == PHASE_DONE) {
            t.read = 1;
        }
        Task next = null;
        for (Task o : tasks.values()) {
            if (o.userId == me.id && o.id < t.id && (next == null || o.id > next.id)) {
                next = o;
            }
        }
        JsonObject data = page(req, 0);
        data.addProperty("templateId", t.templateId);
        data.add("task", taskJson(t));
        data.add("taskNext", next == null ? JsonNull.INSTANCE : taskJson(next));
        data.add("shareInfo", obj("num", shareRewardOpen(me) ? 1 : 0, "tip", shareRewardTip(me),
            "shareImage", staticUrl("img/sample2.png")));
        return Reply.ok(data);
    }

    /** Moves an unfinished task on by the time since its creation: waiting, processing, then finished. */
    private void progress(Task t) {
        if (t.phase != PHASE_WAITING && t.phase != PHASE_PROCESSING) {
            return;
        }
        long age = now() - t.created;
        if (age >= READY_AFTER_MS) {
            finish(t);
        } else if (age >= PROCESSING_AFTER_MS) {
            t.phase = PHASE_PROCESSING;
        }
    }

    /** Makes the output from the input; without its input the task fails. */
    private void finish(Task t) {
        BackendServer.StoredFile in = server.lookup(BackendServer.pathOf(t.inputUrl));
        if (in == null) {
            fail(t);
            return;
        }
        String p = BackendServer.pathOf(t.inputUrl);
        String ext = p.lastIndexOf('.') > p.lastIndexOf('/') ? p.substring(p.lastIndexOf('.')) : "";
        t.outputUrl = server.putFile("results/" + t.id + "/output" + ext, in.data.clone(), in.contentType);
        t.outputSize = in.data.length;
        if ("image".equals(t.type)) {
            t.coverUrl = t.outputUrl;
        } else if (!notEmpty(t.coverUrl)) {
            t.coverUrl = staticUrl("img/sample0.png");
        }
        t.phase = PHASE_DONE;
    }

    /** Fails a task and gives its user back what it cost: the video seconds or the free picture. */
    private void fail(Task t) {
        t.phase = PHASE_FAILED;
        User u = users.get(t.userId);
        if (u != null) {
            if ("video".equals(t.type)) {
                u.balance += t.videoTime;
            } else if (t.paidFree) {
                u.balanceFree++;
            }
        }
    }

    private Reply taskList(JsonObject req, User me) {
        List<Task> mine = new ArrayList<>();
        for (Task t : tasks.values()) {
            if (t.userId == me.id) {
                mine.add(0, t);
            }
        }
        JsonArray list = new JsonArray();
        for (Task t : slice(mine, req)) {
            list.add(taskJson(t));
        }
        JsonObject data = page(req, mine.size());
        data.add("list", list);
        data.addProperty("saveTip", "Results are kept for 30 days. Save them to your gallery.");
        return Reply.ok(data);
    }

    private Reply taskDelete(JsonObject req, User me) {
        Task t = tasks.get(lng(req, "taskID"));
        if (t == null || t.userId != me.id) {
            return Reply.fail(CODE_NOT_FOUND, "Task not found");
        }
        tasks.remove(t.id);
        return Reply.ok("Deleted", taskJson(t));
    }

    // ---- shares ----

    private Reply shareCreate(JsonObject req, User me) {
        Task t = tasks.get(lng(req, "taskID"));
        if (t == null || t.userId != me.id) {
            return Reply.fail(CODE_NOT_FOUND, "Task not found");
        }
        if (t.phase != PHASE_DONE) {
            return Reply.fail(CODE_FAIL, "The task is not finished");
        }
        if (me.mobile.isEmpty()) {
            return Reply.fail(CODE_FORBIDDEN, "Bind a mobile number before sharing");
        }
        List<String> tags = new ArrayList<>();
        if (req.has("tag") && req.get("tag").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("tag")) {
                tags.add(e.getAsString());
            }
        }
        newShare(t, tags);
        return Reply.ok("Shared", obj("rewardInfo", null, "userInfo", userInfo(me),
            "returnShareTip", "Your work is in the feed now"));
    }

    private Share newShare(Task t, List<String> tags) {
        Share s = new Share();
        s.id = nextShareId++;
        s.userId = t.userId;
        s.taskId = t.id;
        s.type = t.type;
        s.taskType = t.taskType;
        Template template = template(t.templateId);
        s.templateName = template == null ? "" : template.name;
        s.coverUrl = t.coverUrl;
        s.outputUrl = t.outputUrl;
        s.tags = tags;
        s.width = t.width > 0 ? t.width : 720;
        s.height = t.height > 0 ? t.height : 1280;
        s.videoTime = t.videoTime;
        s.created = now();
        shares.put(s.id, s);
        return s;
    }

    /** Whether the user can still get today's reward for sharing a result. */
    private boolean shareRewardOpen(User me) {
        return me != null && !today().equals(me.rewardDays.get("task"));
    }

    /** The tip offering the reward for sharing a result while the user can still get today's, else "". */
    private String shareRewardTip(User me) {
        return shareRewardOpen(me) ? "Share the result to get 1 free picture" : "";
    }

    private String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(now()));
    }

    /** Reward for sharing: one free picture per user and kind ("task" from the share image page) a day. */
    private Reply shareReward(JsonObject req, User me) {
        String kind = notEmpty(str(req, "type")) ? str(req, "type") : "app";
        String today = today();
        if (today.equals(me.rewardDays.get(kind))) {
            return Reply.ok("Already rewarded today", obj("rewardInfo", null, "userInfo", userInfo(me),
                "returnShareTip", "Come back tomorrow for another reward"));
        }
        me.rewardDays.put(kind, today);
        me.balanceFree++;
        return Reply.ok(obj("rewardInfo", obj("tip", "You got 1 free picture", "num", 1),
            "userInfo", userInfo(me), "returnShareTip", "Share again tomorrow for another free picture"));
    }

    /** The home feed: one share per call, cycling through the shares of the tab's tag. */
    private Reply feed(JsonObject req, User me) {
        String tag = str(req, "tag");
        List<Share> list = visible(me, tag, false);
        JsonObject data = page(req, list.size());
        data.add("shareInfo", feedShareInfo());
        if (list.isEmpty()) {
            data.add("share", JsonNull.INSTANCE);
            return Reply.ok(data);
        }
        String key = (me == null ? "guest" : String.valueOf(me.id)) + "|" + tag;
        int cursor = feedCursors.getOrDefault(key, 0);
        feedCursors.put(key, cursor + 1);
        Share s = list.get(cursor % list.size());
        s.viewNum++;
        data.add("share", shareJson(s, me));
        return Reply.ok(data);
    }

    private Reply shareInfo(JsonObject req, User me, boolean own, boolean view) {
        Share s = shares.get(lng(req, "shareID"));
        if (s == null || own && s.userId != me.id) {
            return Reply.fail(CODE_NOT_FOUND, "Share not found");
        }
        if (view) {
            s.viewNum++;
        }
        List<Share> list = own ? visible(me, null, true) : visible(me, str(req, "tag"), false);
        int i = list.indexOf(s);
        Share next = i >= 0 && i + 1 < list.size() ? list.get(i + 1) : null;
        JsonObject data = page(req, 0);
        data.add("share", shareJson(s, me));
        data.add("shareNext", next == null ? JsonNull.INSTANCE : shareJson(next, me));
        data.add("shareInfo", feedShareInfo());
        return Reply.ok(data);
    }

    private Reply shareCount(JsonObject req) {
        Share s = shares.get(lng(req, "shareID"));
        if (s != null) {
            s.shareNum++;
        }
        return Reply.ok(new JsonObject());
    }

    private Reply like(JsonObject req, User me, boolean like) {
        Share s = shares.get(lng(req, "shareID"));
        if (s == null) {
            return Reply.fail(CODE_NOT_FOUND, "Share not found");
        }
        if (like) {
            s.likers.add(me.id);
        } else {
            s.likers.remove(me.id);
        }
        return Reply.ok(obj("shareInfo", shareJson(s, me)));
    }

    private Reply report(JsonObject req, User me) {
        Share s = shares.get(lng(req, "shareID"));
        if (s == null) {
            return Reply.fail(CODE_NOT_FOUND, "Share not found");
        }
        s.reports.add(str(req, "content"));
        return Reply.ok("Reported", obj("share", shareJson(s, me)));
    }

    /** operation 0 unblocks, any other value blocks the user's shares from the caller's feed. */
    private Reply block(JsonObject req, User me) {
        long id = lng(req, "blockedUserID");
        if (num(req, "operation") == 0) {
            me.blocked.remove(id);
        } else {
            me.blocked.add(id);
        }
        return Reply.ok("Done", new JsonObject());
    }

    private Reply shareDelete(JsonObject req, User me) {
        Share s = shares.get(lng(req, "shareID"));
        if (s == null) {
            return Reply.fail(CODE_NOT_FOUND, "Share not found");
        }
        if (s.userId != me.id) {
            return Reply.fail(CODE_FORBIDDEN, "Only your own shares can be deleted");
        }
        shares.remove(s.id);
        return Reply.ok("Deleted", shareJson(s, me));
    }

    private Reply myShareList(JsonObject req, User me) {
        List<Share> mine = visible(me, null, true);
        JsonArray list = new JsonArray();
        for (Share s : slice(mine, req)) {
            list.add(shareJson(s, me));
        }
        JsonObject data = page(req, mine.size());
        data.add("list", list);
        return Reply.ok(data);
    }

    /** Newest first; own = the caller's shares, else all but blocked users' matching the tag. */
    private List<Share> visible(User me, String tag, boolean own) {
        List<Share> list = new ArrayList<>();
        for (Share s : shares.values()) {
            boolean ok = own ? me != null && s.userId == me.id
                : (me == null || !me.blocked.contains(s.userId)) && matches(s, tag);
            if (ok) {
                list.add(0, s);
            }
        }
        return list;
    }

    private static boolean matches(Share s, String tag) {
        return !notEmpty(tag) || "recommend".equals(tag) || tag.equals(s.type) || s.tags.contains(tag);
    }

    private JsonObject feedShareInfo() {
        return obj("num", 1, "words", "Share to get 1 free picture", "start", "", "end", "", "tips", "");
    }

    private Reply meHome(User me) {
        int shareNum = 0;
        for (Share s : shares.values()) {
            if (s.userId == me.id) {
                shareNum++;
            }
        }
        int notRead = 0;
        List<Task> mine = new ArrayList<>();
        for (Task t : tasks.values()) {
            if (t.userId == me.id) {
                mine.add(0, t);
                if (t.phase == PHASE_DONE && t.read == 0) {
                    notRead++;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Task t : mine.subList(0, Math.min(10, mine.size()))) {
            list.add(taskJson(t));
        }
        return Reply.ok(obj("shareNum", shareNum, "taskNotRead", notRead, "userInfo", userInfo(me),
            "taskList", list, "banner", obj("title", "Become VIP", "imageUrl", staticUrl("img/sample1.png")),
            "customerService", obj("imageUrl", staticUrl("img/sample4.png")),
            "shareTip", staticUrl("img/sample2.png")));
    }

    // ---- products and orders ----

    private Reply productList(JsonObject req) {
        String type = str(req, "type");
        JsonArray list = new JsonArray();
        for (Product p : products) {
            if (p.type.equals(type)) {
                list.add(obj("id", p.id, "title", p.title, "type", p.type, "time", p.time, "count", p.count,
                    "price", p.price, "originalPrice", p.originalPrice, "config", obj("icon", staticUrl("img/sample0.png"))));
            }
        }
        return Reply.ok(obj("desc", staticUrl("img/sample1.png"), "topMember", staticUrl("img/sample2.png"),
            "topSec", staticUrl("img/sample3.png"), "payTip", "Payment opens in the payment app", "list", list));
    }

    private Reply orderCreate(JsonObject req, User me) {
        Order o = newOrder(req, me);
        if (o == null) {
            return Reply.fail(CODE_NOT_FOUND, "Product not found");
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String ts = String.valueOf(o.created / 1000);
        JsonObject pay = obj("prepayId", "standin-prepay-" + o.id, "appId", "standin-app", "partnerId", "standin-partner",
            "package", "Sign=WXPay", "nonceStr", nonce, "timeStamp", ts,
            "sign", BackendServer.md5Hex((o.id + nonce + ts).getBytes()));
        return Reply.ok(obj("orderId", o.id, "paymentResponse", pay));
    }

    private Reply alipay(JsonObject req, User me) {
        Order o = newOrder(req, me);
        if (o == null) {
            return Reply.fail(CODE_NOT_FOUND, "Product not found");
        }
        return Reply.ok(obj("order", "app_id=standin&out_trade_no=" + o.id + "&total_amount=" + o.product.price));
    }

    private Order newOrder(JsonObject req, User me) {
        int productId = num(req, "productID");
        for (Product p : products) {
            if (p.id == productId) {
                Order o = new Order();
                o.id = String.format(Locale.ROOT, "ORD%08d", nextOrderId++);
                o.userId = me.id;
                o.product = p;
                o.created = now();
                orders.put(o.id, o);
                return o;
            }
        }
        return null;
    }

    private Reply orderQuery(JsonObject req, User me, String token) {
        Order o = orders.get(str(req, "orderId"));
        if (o == null || o.userId != me.id) {
            return Reply.fail(CODE_NOT_FOUND, "Order not found");
        }
        if (!o.paid) {
            return Reply.fail(CODE_UNPAID, "The order is not paid");
        }
        return loginReply(me, token, null, "Paid");
    }

    // ---- calls from BackendServer's public API ----

    synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    synchronized boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        User u = users.get(o.userId);
        if (u != null) {
            if ("member".equals(o.product.type)) {
                u.memberEnd = Math.max(u.memberEnd, now()) + o.product.count * DAY;
            } else {
                u.balance += o.product.count;
            }
        }
        return true;
    }

    synchronized long addUser(String mobile, String password, String nickname) {
        User u = newUser(nickname);
        u.mobile = mobile == null ? "" : mobile;
        u.password = password;
        return u.id;
    }

    synchronized JsonObject findUser(String mobileOrId) {
        User u = userByMobile(mobileOrId);
        if (u == null) {
            try {
                u = users.get(Long.parseLong(mobileOrId));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return u == null ? null : userInfo(u);
    }

    synchronized void expireToken(String token) {
        tokens.remove(token);
    }

    synchronized long addShare(long userId, String type, String... tags) {
        User u = users.get(userId);
        if (u == null) {
            throw new IllegalArgumentException("No user " + userId);
        }
        boolean video = "video".equals(type);
        String input = video ? staticUrl("video/sample.mp4") : staticUrl("img/sample" + (nextTaskId % 7) + ".png");
        Task t = newTask(u, video ? "video" : "image", video ? "manga-video" : "manga-image", video ? "101" : "201",
            input, server.lookup(BackendServer.pathOf(input)));
        t.coverUrl = video ? staticUrl("img/sample" + (nextTaskId % 7) + ".png") : null;
        t.videoTime = video ? 10 : 0;
        finish(t);
        t.read = 1;
        return newShare(t, new ArrayList<>(Arrays.asList(tags))).id;
    }

    synchronized List<String> shareReports(long shareId) {
        Share s = shares.get(shareId);
        return s == null ? new ArrayList<>() : new ArrayList<>(s.reports);
    }

    synchronized void setTaskPhase(long taskId, int phase) {
        Task t = tasks.get(taskId);
        if (t != null && phase == PHASE_FAILED) {
            fail(t);
        } else if (t != null) {
            t.phase = phase;
        }
    }

    synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    synchronized void setAlert(String contentText, String buttonText, String h5Url) {
        alertText = contentText;
        alertButton = buttonText;
        alertUrl = h5Url;
    }

    synchronized void setUpgrade(String title, String updateInfo, boolean forced) {
        upgradeTitle = title;
        upgradeInfo = updateInfo;
        upgradeForced = forced;
    }

    // ---- JSON of the app's response classes ----

    /** UserInfo: id, nickname, mobile, balance (video seconds), balanceFree, memberEnd, isMember. */
    private JsonObject userInfo(User u) {
        boolean member = isMember(u);
        return obj("id", u.id, "nickname", u.nickname, "mobile", u.mobile, "balance", u.balance,
            "balanceFree", u.balanceFree, "memberEnd", member ? time(u.memberEnd) : "", "isMember", member ? 1 : 0);
    }

    /** One task as TaskItem, TaskDetailResp.TaskInfo, task/create TaskInfo and TaskDeleteResp read it. */
    private JsonObject taskJson(Task t) {
        User u = users.get(t.userId);
        String nickname = u == null ? "" : u.nickname;
        Template template = template(t.templateId);
        String out = t.outputUrl == null ? "" : t.outputUrl;
        int w = t.width > 0 ? t.width : 720;
        int h = t.height > 0 ? t.height : 1280;
        return obj("id", t.id, "taskID", String.valueOf(t.id), "userID", t.userId, "type", t.type,
            "taskType", t.taskType, "templateId", t.templateId, "templateName", template == null ? "" : template.name,
            "groupId", t.groupId, "inputUrl", t.inputUrl, "outputUrl", out,
            "coverUrl", t.coverUrl == null ? "" : t.coverUrl, "downloadUrl", out, "h5Url", h5Url("task/" + t.id),
            "nickname", nickname, "nickName", nickname, "createTime", time(t.created), "updateTime", time(t.created),
            "expireTime", time(t.created + 30 * DAY), "progressive", "HD", "read", t.read, "phase", t.phase,
            "inputFileSize", t.inputSize, "outputFileSize", t.outputSize, "outputWidth", w, "outputHeight", h,
            "width", w, "height", h, "inputWH", w + "*" + h, "outputWH", w + "*" + h, "videoTime", t.videoTime,
            "outputNum", 1, "deviceOs", "android", "likeNum", 0, "viewNum", 0);
    }

    /** One share as the share/feed/list classes read it; isLike is the viewer's. */
    private JsonObject shareJson(Share s, User viewer) {
        User u = users.get(s.userId);
        String nickname = u == null ? "" : u.nickname;
        return obj("id", s.id, "userID", s.userId, "taskID", String.valueOf(s.taskId), "nickname", nickname,
            "nickName", nickname, "type", s.type, "taskType", s.taskType, "templateName", s.templateName,
            "tag", String.join(",", s.tags), "tags", GSON.toJsonTree(s.tags), "width", s.width, "height", s.height,
            "coverUrl", s.coverUrl, "outputUrl", s.outputUrl, "downloadUrl", s.outputUrl,
            "h5Url", h5Url("share/" + s.id), "isLike", viewer != null && s.likers.contains(viewer.id) ? 1 : 0,
            "viewNum", s.viewNum, "likeNum", s.likers.size(), "shareNum", s.shareNum, "videoTime", s.videoTime,
            "createTime", time(s.created), "updateTime", time(s.created), "status", 1, "top", 0, "sort", 0,
            "progressive", "HD", "deviceOs", "android");
    }

    /** The list fields every AppBaseListReq reply carries; pageToken is the next page or "". */
    private static JsonObject page(JsonObject req, int total) {
        int page = Math.max(1, num(req, "page"));
        int rows = num(req, "rows") > 0 ? num(req, "rows") : 30;
        return obj("page", page, "rows", rows, "pageToken", page * rows < total ? String.valueOf(page + 1) : "");
    }

    private static <T> List<T> slice(List<T> all, JsonObject req) {
        int page = Math.max(1, num(req, "page"));
        int rows = num(req, "rows") > 0 ? num(req, "rows") : 30;
        int from = Math.min(all.size(), (page - 1) * rows);
        return all.subList(from, Math.min(all.size(), from + rows));
    }

    // ---- helpers ----

    private User newUser(String nickname) {
        User u = new User();
        u.id = nextUserId++;
        u.nickname = nickname != null ? nickname : "User" + u.id;
        users.put(u.id, u);
        return u;
    }

    private String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    private User userOfToken(String token) {
        Long id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    private User userByMobile(String mobile) {
        if (!notEmpty(mobile)) {
            return null;
        }
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The server's clock: the system time plus what tests advanced it by. */
    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private boolean isMember(User u) {
        return u.memberEnd > now();
    }

    private Template template(String id) {
        for (Template t : templates) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private String templateIdOfVersion(String version) {
        for (Template t : templates) {
            if ("video".equals(t.type) && t.version.equals(version)) {
                return t.id;
            }
        }
        return "101";
    }

    private String staticUrl(String name) {
        return server.urlOf("/static/" + name);
    }

    private String h5Url(String name) {
        return server.urlOf("/h5/" + name);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static long lng(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int num(JsonObject o, String key) {
        return (int) lng(o, key);
    }

    /** A JSON object from key/value pairs; values go through Gson (JsonElement kept, null kept). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE
                : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }
}
