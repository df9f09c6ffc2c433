// Stands in for the app's backend (the "mpos-api" server behind RetrofitClient's base URL), which
// cannot be had. A small HTTP server on 127.0.0.1 that keeps users, SMS codes and sessions in
// memory and answers the app's Retrofit calls (api/*Services.java) in the JSON shape its entities
// read. JDK only; the endpoints of each part of the app live in their own class beside this one.
// Run on its own: javac -d target/stub-server stubs/server/*.java && java -cp target/stub-server server.StubServer 8080
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class StubServer {

    /**
     * Endpoint table: path below /mpos-api/ exactly as in the @POST of api/*Services.java
     * ({name} segments are path params), whether the call needs a session (userName + token),
     * and its handler. New endpoints are added here, one line each. When two paths match
     * (e.g. sms/expenseCard/... and sms/{action}/...), the one with more literal segments wins.
     * OkHttp drops the trailing space of UserServices' "user/getPreOption ", so its route has none.
     */
    private void routes() {
        // SystemServices
        route("sms/{action}/{clientType}/{phoneCode}/{platform}/{phoneNo}", false, this::getSmsCode);
        route("app/versions/{platform}/UA", false, this::checkVersion);
        // UserServices
        route("user/reg", false, this::register);
        route("user/login", false, this::login);
        route("user/enter/myAccount", true, this::myAccount);
        route("user/findPwd", false, this::findPwd);
        route("user/upPwd", true, this::modifyPwd);
        // Identity, bank accounts, card models and the deposit (BankEndpoints)
        bank = new BankEndpoints(this);
        route("pic", true, bank::uploadPhoto);
        route("user/enter/userAuthMessage", true, bank::getAuthInfo);
        route("user/add/authMessage/api-v4", true, bank::authV4);
        route("sms/expenseCard/{clientType}/{phoneCode}/{platForm}/{phoneNo}", false, bank::getUmfSms);
        route("expenseCard/authCard", true, bank::bankAuth);
        route("expenseCard/queryExpenseCard", true, bank::bankCardAuthList);
        route("user/enter/BankCardAccount", true, bank::queryBankAccount);
        route("user/binding/myBankAccount", true, bank::bindingBankAccount);
        route("user/update/myBankAccount", true, bank::updateBankAccount);
        route("user/update/realTel", true, bank::updateRelTel);
        route("banks/queryAllBanks", false, bank::queryAllBanks);
        route("user/query/tradeCardModel", true, bank::getCardMode);
        route("user/open/tradeCardModel", true, bank::openTradeCardModel);
        route("user/deposit/querydeposit", true, bank::queryDeposit);
        // Main screen: home, head picture, readers, promotion, web pages, risk levels (MainScreenEndpoints)
        mainScreen = new MainScreenEndpoints(this);
        route("user/show/indexImage", true, mainScreen::getHomeData);
        route("user/query/equipment", true, mainScreen::equipment);
        route("user/new/mod/icon", true, mainScreen::modifyUserHead);
        route("user/deposit/userTask", true, mainScreen::queryPromotion);
        route("user/deposit/exchange", true, mainScreen::exchange);
        route("user/get/HomePageUrl", true, mainScreen::getHomePageUrl);
        route("user/riskInfo", true, mainScreen::queryRiskInfoDetail);
        // Records, income, withdrawals and transfers (RecordEndpoints)
        records = new RecordEndpoints(this);
        route("user/trade/queryAll/api-v2", true, records::queryTradeRecord);
        route("user/trade/queryWaterDetail/api-v2", true, records::queryWaterDetail);
        route("user/trade/deleteTradeWater", true, records::deleteTradeWater);
        route("user/trade/queryTradeList/withdraw", true, records::queryWithdrawAbleList);
        route("user/withraw/instructionsCheckout", true, records::withdraw);
        route("user/withraw/instructionsProfit", true, records::incomeWithdraw);
        route("user/withraw/queryWithdrawWaterList/profile", true, records::getMyIncomeWithdrawRecode);
        route("user/withraw/queryProfileList", true, records::queryMyIncomeRecord);
        route("user/cardpay/con/saveTransferAccount", true, records::creatTransferOrder);
        route("user/cardpay/con/myTransferAccountRecord", true, records::searchTransferAccountRecord);
        // Phone recharge, credit cards, card-free cash, life bills, card evaluation (ServicesEndpoints)
        services = new ServicesEndpoints(this);
        route("user/cardpay/con/saveRecord", true, services::createPhoneOrder);
        route("user/cardpay/con/searchPhoneRecharge", true, services::phoneRecords);
        route("user/cardpay/con/saveCreditCardRecord", true, services::saveCreditCard);
        route("user/cardpay/con/enterCreditCardList", true, services::creditCardList);
        route("user/cardpay/con/saveCreditOrderRecord", true, services::createCreditOrder);
        route("user/cardpay/con/creditTradeWaterList", true, services::creditRecords);
        route("user/trade/udpateMposTradeCard", true, services::deleteCard);
        route("user/trade/queryMposTradeCard", true, services::tradeCardList);
        route("user/trade/appPayNoCard", true, services::payNoCard);
        route("applayCard/queryApplyCardAll", true, services::applyCards);
        route("user/cardpay/con/searchUnionPayType", true, services::unitTypes);
        route("user/cardpay/con/searchUnionPayDetail", true, services::billDetail);
        route("user/cardpay/con/myMposUtiTradeWaterList", true, services::lifeRecords);
        route("cardEvaluat/queryAllCardEvaluat", true, services::evaluationList);
        // Card payments on a Bluetooth reader: readers, trades, deposit, evaluation (PaymentEndpoints)
        payments = new PaymentEndpoints(this);
        route("user/check/equipment", true, payments::checkEquipment);
        route("user/bind/equipment", true, payments::bindEquipment);
        route("user/unbind/equipment", true, payments::unbindEquipment);
        route("user/queryCSN", true, payments::queryCSN);
        route("expenseCard/checkUserCard", true, payments::checkCardAuth);
        route("sys/get/uuid", true, payments::getUuid);
        route("user/getPreOption", true, payments::getPreOption);
        route("user/cardpay/queryAllTradeLimit/api-v2", true, payments::queryAllTradeLimit);
        route("merchant", true, payments::merchant);
        route("sys/search/mccInfo", false, payments::searchMccInfo);
        route("user/balance/queryCardBanlance", true, payments::cardBalance);
        route("user/deposit/payInfo", true, payments::payDeposit);
        route("user/checkoutCardPay/checkoutPayInfo", true, payments::trade);
        route("cardEvaluat/pay", true, payments::payCardEvaluatInfo);
        route("user/trade/queryWaterDetail/api-v4", true, payments::querySalesSlip);
        route("user/new/save/tradeBankCard", true, payments::saveTradeBankCard);
        route("cardEvaluat/evaluat", true, payments::getZeroEvaluateQuest);
        route("cardEvaluat/sendCode", true, payments::getCardEvaluatSms);
        route("cardEvaluat/saveCardEvaluat", true, payments::saveCardEvaluatSms);
    }

    /** Path prefix of every endpoint: the app's base URL ends in "/mpos-api/". */
    public static final String PREFIX = "/mpos-api/";

    /** Latest app version the server offers (UpdateInfo.version). */
    static final String CURRENT_VERSION = "1.0.0";

    /** How long an SMS code stays valid, and how many wrong tries it takes. */
    static final long SMS_CODE_TTL_MILLIS = 5 * 60 * 1000L;
    static final int SMS_CODE_MAX_TRIES = 5;

    /** Session messages the app turns into its re-login dialog (BaseActivity.onRequestError). */
    static final String MSG_RELOGIN = "请重新登录";

    /**
     * Private half of the RSA-1024 key whose modulus is src/main/assets/public_key.dat
     * (PKCS#8, base64). The app encrypts passwords with it (utils/PasswordEncoder).
     */
    private static final String PRIVATE_KEY =
            "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAJAZFwsVKLJXa98dy1wW74TYwgURc3sn1/H/iv7S"
            + "opfYrea1448jTE9JpqjGgIHIFEkIZoYoMsx4fqfKuSzm1ZelU/VOaUCgrJBjqOUvjtJV0gvFh60oVJ5dEoR+Dq5V"
            + "UhPkKenF5TeLkghZgQtCE7FN6nSXS2h7smW0LXqK804bAgMBAAECgYAV3rj7RaAs8SJoypeCx+MHwUjb3A+Fhuvk"
            + "yWl0eM4/SEjx1clOgDJPa646ZLuRoabyhAPgzgO9D3dUSsBawEN1HpNd1zJ4FDVAltquagj6pZoRcJeMF6ifdOFz"
            + "THcutl4+56NrvBTTIy9SUNGpOB/NZb2wMLANATOfOlPdtO8xAQJBAJBDLG+ir+GZYQi/U6DUB+iB/6UP4PnZJWTn"
            + "4DmU1XQgW75y7+g36C++wQW38wCKwgZcNgvzyXIrqn7Em3s80lMCQQD/tVIjZn+NumNXdxdFGjT7QtNvtpz7kp/h"
            + "OEuCqXcSjQCb+kla/GUdcYqVbu1zrdqvLiSkl8iYrZD70NlYIawZAkAEbBq7nVgY6VPBKeRNZNKNPRbyH2d9ITv1"
            + "OOp1uWtFsQw+7VUPYE9cz1MpcrcfSCGkgkUh3qpJNq92TV6ay4WDAkBPEJmdKIw4HnGpEcG4NCo9pqQJ3sUbZHLb"
            + "CLUQaaXPrpmJoRIdd/0r5XecTPhO1GrRz8q0udnkm4ZA1ordnUvBAkBBv6B38+T82kzD/dR16VlYrFOoXoBEau+c"
            + "IroYMfwRevGBcy7GQBoWqXRjkLYWqOahiOhZPZ9MaNSlo1ELXYm3";

    // ---- state (guarded by this) ----

    final Map<String, User> users = new LinkedHashMap<>();               // by phone
    MainScreenEndpoints mainScreen;                                      // main screen part (routes)
    RecordEndpoints records;                                             // records part (routes)
    BankEndpoints bank;                                                  // identity and bank part (routes)
    private final Map<String, String> sessions = new HashMap<>();       // token -> phone
    final Map<String, SmsCode> smsCodes = new HashMap<>();              // phone|purpose -> code
    final Map<String, String> lastSms = new HashMap<>();                // phone -> last code sent
    private int nextUserId = 10001;
    ServicesEndpoints services;                                          // services part (routes)
    PaymentEndpoints payments;                                           // card payment part (routes)

    final SecureRandom random = new SecureRandom();
    private final List<Route> table = new ArrayList<>();
    private final int requestedPort;
    private final PrivateKey privateKey;
    private HttpServer server;
    private ExecutorService executor;

    public StubServer(int port) {
        this.requestedPort = port;
        try {
            byte[] der = Base64.getDecoder().decode(PRIVATE_KEY);
            this.privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IllegalStateException("bad private key", e);
        }
        routes();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = new StubServer(port);
        stub.start();
        System.out.println("Stub backend listening; base URL: " + stub.baseUrl());
    }

    /** Binds to 127.0.0.1 (port 0 = any free port) and starts answering. */
    public synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        // the app package checkVersion offers and the banner images, fetched with GET (MainScreenEndpoints)
        server.createContext(PREFIX + "app/download/", mainScreen::download);
        server.createContext(PREFIX + "ad/", mainScreen::adImage);
        // the uploaded pictures (head picture, signature, ID and bank cards), fetched with GET (BankEndpoints)
        server.createContext(PREFIX + "pic/", bank::picture);
        // the logos of the banks taking online card applications, fetched with GET (ServicesEndpoints)
        server.createContext(PREFIX + "applyCard/", services::applyCardLogo);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The bound port once started, else the port asked for. */
    public synchronized int port() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    /** Base URL to give RetrofitClient, e.g. "http://127.0.0.1:8080/mpos-api/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    /** Last SMS code "sent" to this phone (any purpose), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    // ---- endpoints ----

    /** SystemServices.getSMSCode: 6 random digits bound to phone + action, printed to stdout. */
    private Object getSmsCode(Req req) {
        String phone = req.get("phoneNo");
        String action = req.get("action");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError("手机号格式不正确");
        }
        if (action == null || !action.matches("reg|upPwd|updatePwd|binDingCard|withdraw|trade|realinfo")) {
            throw new ApiError("不支持的短信类型");
        }
        boolean registered = users.containsKey(phone);
        if ("reg".equals(action) && registered) {
            throw new ApiError("该手机号已注册");
        }
        // realinfo goes to a card's reserved phone, which need not be a user
        if (!"reg".equals(action) && !"realinfo".equals(action) && !registered) {
            throw new ApiError("该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + action, new SmsCode(code, System.currentTimeMillis() + SMS_CODE_TTL_MILLIS));
        lastSms.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok(null, "验证码已发送");
    }

    /** SystemServices.checkVersion: compares the request's appVersion with CURRENT_VERSION. */
    private Object checkVersion(Req req) {
        String appVersion = req.get("appVersion");
        boolean newer = appVersion == null || compareVersions(appVersion, CURRENT_VERSION) < 0;
        Map<String, Object> info = obj(
                "version", CURRENT_VERSION,
                "url", baseUrl() + "app/download/" + req.get("platform") + "/" + CURRENT_VERSION + ".apk",
                // forced only when the major version is behind
                "update", newer && appVersion != null && major(appVersion) < major(CURRENT_VERSION));
        return ok(info, newer ? "发现新版本" : "当前已是最新版本");
    }

    /** UserServices.register: needs a "reg" code for the phone; answers RegisterResp. */
    private Object register(Req req) {
        String phone = req.get("phoneNo");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError("手机号格式不正确");
        }
        if (users.containsKey(phone)) {
            throw new ApiError("该手机号已注册");
        }
        String password = newPassword(req.get("pwd"));
        checkSmsCode(phone, "reg", req.get("verifyCode"));
        User user = new User();
        user.userId = nextUserId++;
        user.phone = phone;
        user.password = password;
        user.agentCode = req.get("agentCode");
        user.platForm = req.get("platForm");
        user.regDate = now();
        users.put(phone, user);
        useSmsCode(phone, "reg");
        String token = newSession(phone);
        return ok(obj(
                "token", token,
                "agentCode", user.agentCode,
                "phoneNo", user.phone,
                "platForm", user.platForm,
                "userId", user.userId,
                "userAuthId", user.userAuthId), "注册成功");
    }

    /** UserServices.login: phone + encrypted password; answers LoginResp with a new token. */
    private Object login(Req req) {
        String phone = req.get("phoneNo");
        if (phone == null) {
            throw new ApiError("请输入手机号");
        }
        User user = users.get(phone);
        if (user == null) {
            throw new ApiError("该手机号未注册");
        }
        String password = decryptPassword(req.get("pwd"));
        if (!user.password.equals(password)) {
            user.loginErrorDate = now();
            throw new ApiError("密码错误");
        }
        String token = newSession(phone);
        return ok(obj(
                "attestation", user.attestation,
                "imageId", user.imageId,
                "imagePath", user.imagePath,
                "loginErrorDate", user.loginErrorDate,
                "phoneNo", user.phone,
                "platForm", req.get("platForm") != null ? req.get("platForm") : user.platForm,
                "regdatetime", user.regDate,
                "status", user.status,
                "token", token,
                "userAuthId", user.userAuthId,
                "userId", user.userId), "登录成功");
    }

    /** UserServices.myAccount: the session user's Account. */
    private Object myAccount(Req req) {
        User user = req.user;
        return ok(obj(
                "attestation", user.attestation,
                "balance", money(user.balanceCents),
                "freezingAmountSum", money(user.freezingCents),
                "imagePath", user.imagePath,
                "phoneNo", user.phone,
                "boundMposCount", user.boundMposCount,
                "userRiskLevelId", user.riskLevelId,
                "userRiskLevelName", user.riskLevelName), "查询成功");
    }

    /** UserServices.findPwd: sets a new password with an "upPwd" code (FindPasswordActivity). */
    private Object findPwd(Req req) {
        String phone = req.get("phoneNo");
        if (phone == null) {
            throw new ApiError("请输入手机号");
        }
        User user = users.get(phone);
        if (user == null) {
            throw new ApiError("该手机号未注册");
        }
        String password = newPassword(req.get("pwd"));
        checkSmsCode(phone, "upPwd", req.get("verifyCode"));
        useSmsCode(phone, "upPwd");
        user.password = password;
        return ok(null, "密码重置成功");
    }

    /**
     * UserServices.mofifyPwd: old + new password of the session user, with an "updatePwd" code
     * (ResetPasswordActivity always sends one). The session stays valid.
     */
    private Object modifyPwd(Req req) {
        User user = req.user;
        String oldPassword = req.get("oldPassword");
        if (oldPassword == null) {
            throw new ApiError("请输入原密码");
        }
        if (!user.password.equals(decryptPassword(oldPassword))) {
            throw new ApiError("原密码错误");
        }
        String password = newPassword(req.get("newPassword"));
        checkSmsCode(user.phone, "updatePwd", req.get("verifyCode"));
        useSmsCode(user.phone, "updatePwd");
        user.password = password;
        return ok(null, "密码修改成功");
    }

    // ---- state helpers ----

    private String newSession(String phone) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        sessions.put(token.toString(), phone);
        return token.toString();
    }

    /** The user of userName + token, or null when the pair is not a live session. */
    private User sessionUser(String userName, String token) {
        if (userName == null || token == null || !userName.equals(sessions.get(token))) {
            return null;
        }
        return users.get(userName);
    }

    void checkSmsCode(String phone, String purpose, String code) {
        if (code == null) {
            throw new ApiError("请输入验证码");
        }
        String key = phone + "|" + purpose;
        SmsCode sent = smsCodes.get(key);
        if (sent == null) {
            throw new ApiError("请先获取验证码");
        }
        if (System.currentTimeMillis() > sent.expiresAt) {
            smsCodes.remove(key);
            throw new ApiError("验证码已过期，请重新获取");
        }
        if (!sent.code.equals(code)) {
            if (++sent.wrongTries >= SMS_CODE_MAX_TRIES) {
                smsCodes.remove(key);
            }
            throw new ApiError("验证码错误");
        }
    }

    /** Codes are single use: dropped once the call they were checked for succeeds. */
    void useSmsCode(String phone, String purpose) {
        smsCodes.remove(phone + "|" + purpose);
    }

    private String newPassword(String encrypted) {
        String password = decryptPassword(encrypted);
        if (password.length() < 6 || password.length() > 15) {
            throw new ApiError("密码长度为6-15位");
        }
        return password;
    }

    /** RSA/ECB/PKCS1Padding + Base64 (with line breaks) as utils/PasswordEncoder sends it. */
    String decryptPassword(String encrypted) {
        if (encrypted == null) {
            throw new ApiError("请输入密码");
        }
        try {
            // a '+' turned into ' ' by a URL-decoding client is put back; base64 has no spaces
            byte[] data = Base64.getMimeDecoder().decode(encrypted.trim().replace(' ', '+'));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError("密码解密失败");
        }
    }

    // ---- envelope and JSON ----

    /** entity/Response: success, msg, data (remark, suggestAction and pager only when set). */
    static Map<String, Object> ok(Object data, String msg) {
        return obj("success", true, "msg", msg, "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return obj("success", false, "msg", msg, "data", null);
    }

    /** A JSON object from name, value pairs, in that order. */
    static Map<String, Object> obj(Object... nameValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            map.put((String) nameValues[i], nameValues[i + 1]);
        }
        return map;
    }

    static String money(long cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        writeJson(out, value);
        return out.toString();
    }

    private static void writeJson(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Boolean || value instanceof Number) {
            out.append(value);
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                writeString(out, String.valueOf(e.getKey()));
                out.append(':');
                writeJson(out, e.getValue());
            }
            out.append('}');
        } else if (value instanceof Collection) {
            out.append('[');
            boolean first = true;
            for (Object item : (Collection<?>) value) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                writeJson(out, item);
            }
            out.append(']');
        } else {
            writeString(out, value.toString());
        }
    }

    private static void writeString(StringBuilder out, String s) {
        out.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }

    // ---- HTTP ----

    private void route(String path, boolean session, Endpoint endpoint) {
        table.add(new Route(path, session, endpoint));
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        String path = ex.getRequestURI().getRawPath();
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (!path.startsWith(PREFIX)) {
                status = 404;
                answer = fail("接口不存在: " + path);
            } else if (!"POST".equals(ex.getRequestMethod())) {
                status = 405;
                answer = fail("只支持POST");
            } else {
                answer = dispatch(path.substring(PREFIX.length()),
                        ex.getRequestHeaders().getFirst("Content-Type"), body);
                if (answer == null) {
                    status = 404;
                    answer = fail("接口不存在: " + path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = fail("服务器内部错误");
        }
        byte[] json = toJson(answer).getBytes(StandardCharsets.UTF_8);
        System.out.println(ex.getRequestMethod() + " " + path + " -> " + status + " "
                + (answer instanceof Map ? ((Map<?, ?>) answer).get("msg") : ""));
        try {
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(status, json.length);
            OutputStream os = ex.getResponseBody();
            os.write(json);
            os.close();
        } finally {
            ex.close();
        }
    }

    /** Finds the route, builds the request and runs the handler; null when no route matches. */
    private synchronized Object dispatch(String rawPath, String contentType, byte[] body) {
        String[] segments = rawPath.split("/", -1);
        for (int i = 0; i < segments.length; i++) {
            segments[i] = urlDecode(segments[i]);
        }
        Route best = null;
        for (Route route : table) {
            if (route.matches(segments) && (best == null || route.literals > best.literals)) {
                best = route;
            }
        }
        if (best == null) {
            return null;
        }
        Req req = new Req();
        parseBody(req, contentType, body);
        for (int i = 0; i < segments.length; i++) {
            String s = best.segments[i];
            if (s.startsWith("{") && s.endsWith("}")) {
                req.params.put(s.substring(1, s.length() - 1), segments[i]);
            }
        }
        try {
            // any call carrying userName + token is checked; session endpoints need them
            String userName = req.get("userName");
            String token = req.get("token");
            if (best.session || (userName != null && token != null)) {
                req.user = sessionUser(userName, token);
                if (req.user == null) {
                    return fail(MSG_RELOGIN);
                }
            }
            return best.endpoint.answer(req);
        } catch (ApiError e) {
            return fail(e.getMessage());
        }
    }

    /**
     * Form bodies from the app come as ParamsInterceptor writes them: raw name=value pairs joined
     * by '&', not URL-encoded, with Content-Type "application/x-www-form-urlencoded;charset=utf-8".
     * Any other form body (e.g. curl, plain Retrofit) is URL-decoded. Multipart text parts become
     * params, file parts go to files (and their file name to params).
     */
    private static void parseBody(Req req, String contentType, byte[] body) {
        if (body.length == 0) {
            return;
        }
        String type = contentType == null ? "" : contentType.replace(" ", "").toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            parseMultipart(req, contentType, body);
            return;
        }
        boolean raw = type.equals("application/x-www-form-urlencoded;charset=utf-8");
        String text = new String(body, StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!raw) {
                name = urlDecode(name);
                value = urlDecode(value);
            }
            req.params.put(name, value);
        }
    }

    private static void parseMultipart(Req req, String contentType, byte[] body) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd >= 0 && headerEnd < end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = new byte[Math.max(0, end - headerEnd - 4)];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                String name = headerParam(headers, "name");
                String fileName = headerParam(headers, "filename");
                if (name != null) {
                    if (fileName != null) {
                        req.files.put(name, content);
                        req.params.put(name, fileName);
                    } else {
                        String value = new String(content, StandardCharsets.UTF_8);
                        // Retrofit's Gson converter sends @PartMap String values as JSON strings
                        if (headers.toLowerCase(Locale.ROOT).contains("application/json")
                                && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                            value = value.substring(1, value.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
                        }
                        req.params.put(name, value);
                    }
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(param + "=")) {
                    String v = part.substring(param.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Like the app's UpdateChecker.compareVersions; non-numeric parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = number(i < x.length ? x[i] : "0") - number(i < y.length ? y[i] : "0");
            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    private static int major(String version) {
        return number(version.split("\\.")[0]);
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- types ----

    /** One endpoint: answers a request with the object sent back as JSON. */
    interface Endpoint {
        Object answer(Req req);
    }

    /** A server-decided failure, answered as success=false with this msg. */
    static class ApiError extends RuntimeException {
        ApiError(String msg) {
            super(msg);
        }
    }

    /** A parsed request: path params and body params in one map (empty values count as absent). */
    static class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The session user, set when the call carries a valid userName + token. */
        User user;

        String get(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }
    }

    static class Route {
        final String[] segments;
        final boolean session;
        final Endpoint endpoint;
        final int literals;

        Route(String path, boolean session, Endpoint endpoint) {
            this.segments = path.split("/", -1);
            this.session = session;
            this.endpoint = endpoint;
            int n = 0;
            for (String s : segments) {
                if (!s.startsWith("{")) {
                    n++;
                }
            }
            this.literals = n;
        }

        boolean matches(String[] path) {
            if (path.length != segments.length) {
                return false;
            }
            for (int i = 0; i < path.length; i++) {
                boolean param = segments[i].startsWith("{") && segments[i].endsWith("}");
                if (param ? path[i].isEmpty() : !segments[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    static class User {
        int userId;
        String phone;
        String password; // plain text, decrypted from the app's RSA form
        String agentCode;
        String platForm;
        String regDate;
        String loginErrorDate;
        String status = "01";
        /** A BankEndpoints.AUTH_* code: 01 none, 02 passed, 03 refused, 04 reviewing. */
        String attestation = BankEndpoints.AUTH_NONE;
        int userAuthId;
        int imageId;
        /** "" not null: LoginActivity.saveAccount stores it with PrefsUtils, which fails on null. */
        String imagePath = "";
        long balanceCents;
        long freezingCents;
        int boundMposCount;
        String riskLevelId = "1";
        String riskLevelName = "LV 1";
    }

    static class SmsCode {
        final String code;
        final long expiresAt;
        int wrongTries;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }
}
