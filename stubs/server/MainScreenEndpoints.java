// The main screen's part of the stand-in backend: the home menu and banner (with the banner's
// images), the head picture (modifyUserHead), the user's bound readers (equipment), the cash-back
// promotion, the web pages of the menu, the risk levels and the app download that the update
// check offers. State stays in memory; every answer is computed from it and the request.
// Handlers run under the StubServer lock (StubServer.dispatch is synchronized).
package server;

import static server.StubServer.money;
import static server.StubServer.obj;
import static server.StubServer.ok;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class MainScreenEndpoints {

    /** Days the cash-back promotion runs from the user's registration. */
    static final int PROMOTION_DAYS = 180;

    private final StubServer server;

    // ---- state (guarded by server) ----

    /** The home menu offered to every user, in order. */
    final List<Icon> menu = new ArrayList<>();
    /** The home banner, in order. */
    final List<Ad> banner = new ArrayList<>();
    /** Cash-back tiers of the promotion, in order. */
    final List<Task> tasks = new ArrayList<>();
    /** Risk levels by id. */
    final Map<String, RiskLevel> riskLevels = new LinkedHashMap<>();

    private final Map<String, List<Device>> devices = new HashMap<>();           // phone -> bound readers
    private final Map<String, Long> tradeVolume = new HashMap<>();               // phone -> cents traded
    private final Map<String, Set<String>> claimed = new HashMap<>();            // phone -> claimed task ids
    private int nextId = 1;

    MainScreenEndpoints(StubServer server) {
        this.server = server;
        // page addresses of the web icons are those HomeFragment opens them with
        menu.add(new Icon("1", "额度查询", null));
        menu.add(new Icon("2", "交易记录", null));
        menu.add(new Icon("3", "银行认证", null));
        menu.add(new Icon("4", "极速贷款", "http://plplps.suning.com/plplps/tweeter/regist.html"));
        menu.add(new Icon("5", "办信用卡", "https://www.mixiaofeng.cn/credit-card-h5/web/index?channel=mpos"));
        menu.add(new Icon("6", "申卡进度", null));
        menu.add(new Icon("7", "在线客服", "http://chat.example:7005/JtalkManager/MobileChat.do?codeKey=33"));
        menu.add(new Icon("8", "更换结算卡", null));
        menu.add(new Icon("9", "设备管理", null));
        menu.add(new Icon("10", "开通收款", null));
        menu.add(new Icon("11", "云闪付", null));
        menu.add(new Icon("13", "领优惠券", null));
        menu.add(new Icon("14", "会员权益", null));
        banner.add(new Ad("ad/promotion.png", "promotion"));
        banner.add(new Ad("ad/credit-card.png", "https://www.mixiaofeng.cn/credit-card-h5/web/index?channel=banner"));
        tasks.add(new Task("1", 5000000, 3000));
        tasks.add(new Task("2", 10000000, 3000));
        tasks.add(new Task("3", 20000000, 6000));
        riskLevels.put("1", new RiskLevel("1", "LV 1", 2000000, 5000000));
        riskLevels.put("2", new RiskLevel("2", "LV 2", 5000000, 20000000));
        riskLevels.put("3", new RiskLevel("3", "LV 3", 10000000, 50000000));
    }

    // ---- what other parts of the server call ----

    /** A card reader bound to the user (the reader binding part calls this). */
    Device bindDevice(StubServer.User user, String csn, String sn) {
        synchronized (server) {
            Device device = new Device();
            device.bindId = String.valueOf(nextId++);
            device.csn = csn;
            device.sn = sn;
            list(devices, user.phone).add(device);
            user.boundMposCount = list(devices, user.phone).size();
            return device;
        }
    }

    /** The reader of this bindId is no longer the user's (the reader binding part calls this). */
    void unbindDevice(StubServer.User user, String bindId) {
        synchronized (server) {
            list(devices, user.phone).removeIf(d -> d.bindId.equals(bindId));
            user.boundMposCount = list(devices, user.phone).size();
        }
    }

    /** A finished card trade of the user counts toward the promotion (the trade part calls this). */
    void addTradeVolume(StubServer.User user, long cents) {
        synchronized (server) {
            Long before = tradeVolume.get(user.phone);
            tradeVolume.put(user.phone, (before == null ? 0 : before) + cents);
        }
    }

    // ---- endpoints ----

    /** UserServices.getHomeData: the menu and banner, not wrapped in data (HomeDateResp). */
    Object getHomeData(StubServer.Req req) {
        List<Map<String, Object>> icons = new ArrayList<>();
        for (Icon icon : menu) {
            icons.add(obj("indexId", icon.indexId, "name", icon.name, "iconUrl", icon.iconUrl, "type", icon.type));
        }
        List<Map<String, Object>> ads = new ArrayList<>();
        for (Ad ad : banner) {
            ads.add(obj("path", server.baseUrl() + ad.image, "explain", ad.explain));
        }
        return obj("success", true, "msg", "查询成功", "adEntities", ads, "iconEntityList", icons);
    }

    /** EquipmentServices.equipment: the user's bound readers; none is an error the app matches. */
    Object equipment(StubServer.Req req) {
        List<Device> bound = list(devices, req.user.phone);
        if (bound.isEmpty()) {
            throw new StubServer.ApiError("您还未绑定任何设备！");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Device d : bound) {
            rows.add(obj("bindId", d.bindId, "equipCsn", d.csn, "equipSN", d.sn));
        }
        return ok(rows, "查询成功");
    }

    /**
     * UserServices.modifyUserHead: a head picture uploaded to this server ("pic", kind "icon")
     * becomes the account's.
     */
    Object modifyUserHead(StubServer.Req req) {
        String path = req.get("imagePath");
        if (path == null || !path.startsWith(server.baseUrl() + "pic/icon/")) {
            throw new StubServer.ApiError("头像图片不存在");
        }
        req.user.imagePath = path;
        return ok(path, "头像修改成功");
    }

    /** PromotionServices.queryPromotion: the user's progress on the cash-back tiers. */
    Object queryPromotion(StubServer.Req req) {
        StubServer.User user = req.user;
        Date begin = registered(user);
        long days = (System.currentTimeMillis() - begin.getTime()) / (24L * 3600 * 1000);
        if (days >= PROMOTION_DAYS) {
            throw new StubServer.ApiError("活动已结束");
        }
        long volume = volume(user);
        long top = tasks.isEmpty() ? 0 : tasks.get(tasks.size() - 1).requireCents;
        long paid = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Task task : tasks) {
            if ("2".equals(status(user, task))) {
                paid += task.cashCents;
            }
            rows.add(obj(
                    "userTaskCashId", taskId(user, task),
                    "requireMoney", money(task.requireCents),
                    "cashMoney", String.valueOf(task.cashCents / 100),
                    "cashStatus", status(user, task),
                    "diffNum", money(Math.max(0, task.requireCents - volume))));
        }
        List<Device> bound = list(devices, user.phone);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        // amount: the rewards paid so far; days: the days left
        return ok(obj(
                "amount", money(paid),
                "beginTime", format.format(begin),
                "endTime", format.format(new Date(begin.getTime() + PROMOTION_DAYS * 24L * 3600 * 1000)),
                "days", String.valueOf(PROMOTION_DAYS - days),
                "totalDays", String.valueOf(PROMOTION_DAYS),
                "marchPercent", String.valueOf(top == 0 ? 0 : Math.min(100, volume * 100 / top)),
                "equipCsn", bound.isEmpty() ? "" : bound.get(0).csn,
                "userTaskConfigId", "1",
                "mposUserTaskCashs", rows), "查询成功");
    }

    /** PromotionServices.exchange: pays a reached tier's cash into the user's income. */
    Object exchange(StubServer.Req req) {
        StubServer.User user = req.user;
        String id = req.get("userTaskCashId");
        for (Task task : tasks) {
            if (taskId(user, task).equals(id)) {
                String status = status(user, task);
                if ("2".equals(status)) {
                    throw new StubServer.ApiError("奖励已领取");
                }
                if (!"1".equals(status)) {
                    throw new StubServer.ApiError("未达到领取条件");
                }
                claimed.computeIfAbsent(user.phone, k -> new HashSet<>()).add(task.id);
                user.freezingCents += task.cashCents;
                return ok(money(task.cashCents), "领取成功");
            }
        }
        throw new StubServer.ApiError("任务不存在");
    }

    /** UserServices.getHomePageUrl: the page of a web icon of the menu. */
    Object getHomePageUrl(StubServer.Req req) {
        String indexId = req.get("indexId");
        for (Icon icon : menu) {
            if (icon.indexId.equals(indexId) && icon.pageUrl != null) {
                return ok(obj("url", icon.pageUrl), "查询成功");
            }
        }
        throw new StubServer.ApiError("页面不存在");
    }

    /** UserServices.queryRiskInfoDetail: what a risk level allows (the user's own when none given). */
    Object queryRiskInfoDetail(StubServer.Req req) {
        String id = req.get("userRiskLevelId");
        RiskLevel level = riskLevels.get(id != null ? id : req.user.riskLevelId);
        if (level == null) {
            throw new StubServer.ApiError("风险等级不存在");
        }
        return ok(level.name + "：单笔交易限额" + money(level.singleCents) + "元，单日交易限额"
                + money(level.dayCents) + "元", "查询成功");
    }

    /**
     * GET app/download/{platform}/{version}.apk, the address checkVersion gives: the package of
     * the offered version (a zip naming platform and version), 404 for any other.
     */
    void download(HttpExchange ex) throws IOException {
        String rest = ex.getRequestURI().getPath().substring((StubServer.PREFIX + "app/download/").length());
        String[] parts = rest.split("/");
        byte[] body = null;
        if ("GET".equals(ex.getRequestMethod()) && parts.length == 2
                && parts[1].equals(StubServer.CURRENT_VERSION + ".apk")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write(("platform=" + parts[0] + "\nversion=" + StubServer.CURRENT_VERSION + "\n")
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            body = bytes.toByteArray();
        }
        answer(ex, "application/vnd.android.package-archive", body);
    }

    /** GET ad/{name}: a banner image the home data names (a PNG in one colour), 404 for others. */
    void adImage(HttpExchange ex) throws IOException {
        String image = ex.getRequestURI().getPath().substring(StubServer.PREFIX.length());
        boolean known = false;
        synchronized (server) {
            for (Ad ad : banner) {
                known |= ad.image.equals(image);
            }
        }
        answer(ex, "image/png", "GET".equals(ex.getRequestMethod()) && known ? plainPng(image) : null);
    }

    /** A 64 x 32 PNG in one colour, which the name picks. */
    static byte[] plainPng(String name) throws IOException {
        BufferedImage picture = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", bytes);
        return bytes.toByteArray();
    }

    static void answer(HttpExchange ex, String type, byte[] body) throws IOException {
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + (body != null ? 200 : 404));
        try {
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, body.length);
                OutputStream os = ex.getResponseBody();
                os.write(body);
                os.close();
            }
        } finally {
            ex.close();
        }
    }

    // ---- helpers ----

    private String taskId(StubServer.User user, Task task) {
        return user.userId + "-" + task.id;
    }

    /** "2" claimed, "1" reached, "0" not yet. */
    private String status(StubServer.User user, Task task) {
        Set<String> done = claimed.get(user.phone);
        if (done != null && done.contains(task.id)) {
            return "2";
        }
        return volume(user) >= task.requireCents ? "1" : "0";
    }

    private long volume(StubServer.User user) {
        Long cents = tradeVolume.get(user.phone);
        return cents == null ? 0 : cents;
    }

    private static Date registered(StubServer.User user) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(user.regDate);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    private static <T> List<T> list(Map<String, List<T>> map, String phone) {
        return map.computeIfAbsent(phone, k -> new ArrayList<>());
    }

    // ---- types ----

    static class Icon {
        final String indexId;
        final String name;
        /** A bundled mipmap of the app: the server has no art of its own. */
        final String iconUrl = "ic_default_icon";
        /** "0": the app handles the icon itself. */
        final String type = "0";
        /** The web page of a web icon (getHomePageUrl), null for the app's own screens. */
        final String pageUrl;

        Icon(String indexId, String name, String pageUrl) {
            this.indexId = indexId;
            this.name = name;
            this.pageUrl = pageUrl;
        }
    }

    static class Ad {
        /** Image path below the server's base URL. */
        final String image;
        /** What a tap opens: a page address, or "promotion". */
        final String explain;

        Ad(String image, String explain) {
            this.image = image;
            this.explain = explain;
        }
    }

    static class Task {
        final String id;
        final long requireCents;
        final long cashCents;

        Task(String id, long requireCents, long cashCents) {
            this.id = id;
            this.requireCents = requireCents;
            this.cashCents = cashCents;
        }
    }

    static class RiskLevel {
        final String id;
        final String name;
        final long singleCents;
        final long dayCents;

        RiskLevel(String id, String name, long singleCents, long dayCents) {
            this.id = id;
            this.name = name;
            this.singleCents = singleCents;
            this.dayCents = dayCents;
        }
    }

    static class Device {
        String bindId;
        String csn;
        String sn;
    }
}
