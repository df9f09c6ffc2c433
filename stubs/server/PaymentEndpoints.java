// Part of the stand-in backend (see StubServer): card payments on a Bluetooth reader. Readers
// the users bind, the working keys sent to them, the stand-in card bank that checks card, PIN and
// balance, the trades and their sales slips, reader deposits and credit-card evaluations. JDK only.
package server;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static server.StubServer.money;
import static server.StubServer.now;
import static server.StubServer.obj;
import static server.StubServer.ok;

/**
 * Rules, in cents where amounts are concerned:
 * <ul>
 * <li>A reader is known by its CSN (20 digits) and SN, learnt the first time a user checks it.
 * A user's first reader is bound free; each further one needs a deposit of DEPOSIT paid by card
 * first (checkEquipment status 5, then 4).</li>
 * <li>The card bank knows the test cards of the reader stand-ins (the same three numbers in the
 * Newland, Landi and WHTY stand-ins), each with a balance. PIN blocks arrive as the readers make
 * them: clear ISO 9564 format 0 blocks. A card without a PIN pays only by tap (module type 3) and
 * up to the tap limit.</li>
 * <li>A takings trade (刷卡收款, 云闪付: the app's payJson carries an md5) needs a fresh uuid from
 * getUUID, a reader bound to the user, a valid md5 (DES of token + amount + userName [+ timestamp]
 * with the app's key, as PayRequestBuilder makes it), the card's PIN, an amount within the limits
 * and the card's balance, and a signature. It goes to the records part (recordTrade: the amount
 * less the fee on the user's balance) and to the promotion's trade volume.</li>
 * <li>The same endpoint takes the card payment of an order made by another part (transfer,
 * repayment, phone recharge, life bill: no md5): card and PIN checked, the order marked paid
 * there.</li>
 * <li>Every trade is kept here with its sales slip, refused ones too with the reason.</li>
 * </ul>
 */
final class PaymentEndpoints {

    /** Amount limits of a trade (CheckPreDResponse, TradeLimit, trad). */
    static final long TRADE_MIN = 100;
    static final long TRADE_SINGLE_MAX = 5_000_000;
    static final long CARD_DAY_MAX = 10_000_000;
    static final long ACCOUNT_DAY_MAX = 50_000_000;
    /** Tap (quick pass) limits; a card without a PIN pays up to TAP_MAX. */
    static final long TAP_MIN = 100;
    static final long TAP_MAX = 100_000;
    /**
     * Fee rates offered before a trade (card, tap, VIP), in hundredths of a percent (60 = 0.60%),
     * and the withdrawal fee in cents; a trade is charged its kind's rate by the records part
     * (RecordEndpoints.recordTrade).
     */
    static final long FEE_RATE = RecordEndpoints.TRADE_FEE_RATE;
    static final long VIP_FEE_RATE = 38;
    static final long TAP_FEE_RATE = 38;
    static final long WITHDRAW_FEE = RecordEndpoints.WITHDRAW_FEE_CENTS;
    static final long VIP_WITHDRAW_FEE = 100;
    /** Deposit for each reader after the first. */
    static final long DEPOSIT = 9_900;
    /** Price of a credit-card evaluation once the free one is used. */
    static final long EVALUATION_PRICE = 990;
    static final int FREE_EVALUATIONS = 1;

    /** Key of the md5 field: the app's DesEncrypter key ("DES_KEY_PLACEHOLDER", first 8 bytes). */
    private static final byte[] MD5_KEY = "DES_KEY_".getBytes(StandardCharsets.UTF_8);
    /** PIN field of a card read without a PIN. */
    private static final String NO_PIN = "0000000000000000";

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    /** Zone master key the working keys are sent under. */
    private final byte[] zmk = new byte[16];

    // ---- state (guarded by the StubServer, whose dispatch is synchronized) ----

    private final Map<String, Reader> readers = new LinkedHashMap<>();     // by CSN
    private final Map<String, BankCard> bank = new LinkedHashMap<>();      // by card number
    private final Map<String, String> uuids = new HashMap<>();             // unused uuid -> phone
    private final List<Trade> trades = new ArrayList<>();
    private final List<Deposit> deposits = new ArrayList<>();
    private final Map<String, String> merchants = new HashMap<>();         // merchant id -> name
    private final Map<String, Evaluation> evaluations = new HashMap<>();   // by order number
    private final Map<String, Integer> freeEvaluationsUsed = new HashMap<>(); // phone -> count
    private final Map<String, List<Map<String, Object>>> tradeCards = new HashMap<>(); // phone ->
    private int nextTradeNo = 1;
    private int nextOrderNo = 1;

    PaymentEndpoints(StubServer server) {
        this.server = server;
        random.nextBytes(zmk);
        // the readers' test cards (stubs/com/newland/me/NewlandTestCards and its Landi and WHTY twins)
        addCard("6210990000000013", "2812", "123456", 5_000_000_00L);
        addCard("6210990000000000126", "2912", "123456", 5_000_000_00L);
        addCard("6210990000000000233", "3012", "", 5_000_000_00L);
    }

    private void addCard(String number, String expiry, String pin, long balance) {
        BankCard card = new BankCard();
        card.number = number;
        card.expiry = expiry;
        card.pin = pin;
        card.balance = balance;
        bank.put(number, card);
    }

    // ---- accessors for the records, income and withdrawal endpoints ----

    /** The trades of one user, oldest first (refused ones included, see Trade.status). */
    List<Trade> tradesOf(String phone) {
        List<Trade> out = new ArrayList<>();
        for (Trade t : trades) {
            if (t.phone.equals(phone)) {
                out.add(t);
            }
        }
        return out;
    }

    /** A trade by its tradeWaterId, or null. */
    Trade trade(String tradeWaterId) {
        for (Trade t : trades) {
            if (t.id.equals(tradeWaterId)) {
                return t;
            }
        }
        return null;
    }

    /** What the bank holds on the card, in cents (0 for a card it does not know). */
    long cardBalanceOf(String cardNumber) {
        BankCard card = bank.get(cardNumber);
        return card == null ? 0 : card.balance;
    }

    /** The JSON of a trade's detail and sales slip (TradeRecordDetail with its posSignOrder). */
    Map<String, Object> tradeDetail(Trade t) {
        Map<String, Object> slip = obj(
                "isJump", t.succeeded(),
                "authCode", t.authCode,
                "batchCode", t.batchCode,
                "createOper", t.phone,
                "intMhtCode", t.merchantCode,
                "intMhtName", t.merchantName,
                "intTermCode", t.termCode,
                "posBankCode", "01029900",
                "posOrgCode", "48029900",
                "refCode", t.refCode,
                "tradeCard", mask(t.card),
                "tradeDate", t.time,
                "tradeMoney", money(t.amount),
                "tradeType", t.type,
                "waterId", t.id,
                "signImgUrl", t.signImage);
        return obj(
                "posSignOrder", slip,
                "amount", money(t.amount),
                "tradeAmt", money(t.amount),
                "arrivalMoney", money(t.amount - t.fee),
                "feeMoney", money(t.fee),
                "tradeFee", money(t.fee),
                "cardCode", mask(t.card),
                "account", mask(t.card),
                "checkoutType", t.type,
                "createTime", t.time,
                "equipCsn", t.csn,
                "intMhtCode", t.merchantCode,
                "intMhtName", t.merchantName,
                "intTermCode", t.termCode,
                "phone", t.phone,
                "tradeWater", t.id,
                "tradeStatus", t.status,
                "resultMsg", t.reason,
                "errorMsg", t.succeeded() ? null : t.reason,
                "signImagePath", t.signImage,
                "userId", String.valueOf(server.users.get(t.phone).userId));
    }

    // ---- readers ----

    /** EquipmentServices.checkEquipment: status in data, the deposit to pay for status 5. */
    Object checkEquipment(StubServer.Req req) {
        StubServer.User user = req.user;
        Reader reader = reader(req.get("equipCsn"), req.get("equipSn"), true);
        Map<String, Object> deposit = null;
        String status;
        String msg;
        if (!reader.sn.equals(req.get("equipSn"))) {
            status = "0";
            msg = "设备序列号与设备不符，请联系客服";
        } else if (user.phone.equals(reader.owner)) {
            status = "1";
            msg = "设备已绑定";
        } else if (reader.owner != null) {
            status = "3";
            msg = "该设备已被其他用户绑定";
        } else if (readersOf(user.phone).isEmpty()) {
            status = "2";
            msg = "该设备尚未绑定，确定绑定此设备？";
        } else if (depositPaid(user.phone, reader.csn)) {
            status = "4";
            msg = "押金已缴纳，确定绑定此设备？";
        } else {
            status = "5";
            msg = "绑定第二台及以上设备需缴纳押金" + money(DEPOSIT) + "元";
            newKeys(reader);
            deposit = obj(
                    "depositMoney", money(DEPOSIT),
                    "equipCsn", reader.csn,
                    "pinKeyZmk", reader.pinKeyZmk,
                    "pinKeyCv", reader.pinKeyCv,
                    "pinKeyLmk", reader.pinKeyZmk,
                    "dataKeyZmk", reader.dataKeyZmk,
                    "dataKeyCv", reader.dataKeyCv,
                    "dataKeyLmk", reader.dataKeyZmk);
        }
        // CheckEquipmentResp: the envelope itself, with the status as data
        return obj("success", true, "msg", msg, "data", status, "deposit", deposit);
    }

    /** EquipmentServices.bindEquipment: binds a free reader and sends its keys. */
    Object bindEquipment(StubServer.Req req) {
        StubServer.User user = req.user;
        Reader reader = reader(req.get("equipCsn"), req.get("equipSn"), false);
        if (!reader.sn.equals(req.get("equipSn"))) {
            throw new StubServer.ApiError("设备序列号与设备不符，请联系客服");
        }
        if (reader.owner != null && !reader.owner.equals(user.phone)) {
            throw new StubServer.ApiError("该设备已被其他用户绑定");
        }
        if (reader.owner == null) {
            if (!readersOf(user.phone).isEmpty() && !depositPaid(user.phone, reader.csn)) {
                throw new StubServer.ApiError("请先缴纳设备押金");
            }
            reader.owner = user.phone;
            // the main screen part lists the user's readers (equipment) and counts them
            reader.bindId = server.mainScreen.bindDevice(user, reader.csn, reader.sn).bindId;
            reader.boundAt = now();
            newKeys(reader);
        }
        return ok(readerJson(reader, true), "绑定成功");
    }

    /** EquipmentServices.unbindEquipment: the bound reader of the given bindId. */
    Object unbindEquipment(StubServer.Req req) {
        StubServer.User user = req.user;
        Reader reader = readers.get(req.get("equipCsn"));
        if (reader == null || !user.phone.equals(reader.owner)) {
            throw new StubServer.ApiError("您未绑定该设备");
        }
        if (!reader.sn.equals(req.get("equipSn")) || !reader.bindId.equals(req.get("bindId"))) {
            throw new StubServer.ApiError("设备信息有误，解绑失败");
        }
        String bindId = reader.bindId;
        reader.owner = null;
        reader.bindId = null;
        reader.boundAt = null;
        newKeys(reader);
        // the main screen part lists the user's readers (equipment): it drops this one too
        server.mainScreen.unbindDevice(user, bindId);
        user.boundMposCount = readersOf(user.phone).size();
        return ok("解绑成功", "设备解绑成功");
    }

    /**
     * EquipmentServices.queryCSN: for a reader that reports no CSN, the CSN and keys of the user's
     * bound reader whose SN ends in the last four characters of the Bluetooth name.
     */
    Object queryCSN(StubServer.Req req) {
        String name = req.get("bName");
        if (name == null || name.length() < 4) {
            throw new StubServer.ApiError("设备名称有误");
        }
        String tail = name.substring(name.length() - 4);
        for (Reader reader : readersOf(req.user.phone)) {
            if (reader.sn.endsWith(tail)) {
                return ok(readerJson(reader, true), "查询成功");
            }
        }
        throw new StubServer.ApiError("未查询到该设备");
    }

    private Reader reader(String csn, String sn, boolean learn) {
        if (csn == null || !csn.matches("\\d{20}") || sn == null) {
            throw new StubServer.ApiError("设备信息有误");
        }
        Reader reader = readers.get(csn);
        if (reader == null) {
            if (!learn) {
                throw new StubServer.ApiError("设备不存在");
            }
            reader = new Reader();
            reader.csn = csn;
            reader.sn = sn;
            readers.put(csn, reader);
        }
        return reader;
    }

    private List<Reader> readersOf(String phone) {
        List<Reader> out = new ArrayList<>();
        for (Reader reader : readers.values()) {
            if (phone.equals(reader.owner)) {
                out.add(reader);
            }
        }
        return out;
    }

    private boolean depositPaid(String phone, String csn) {
        for (Deposit d : deposits) {
            if (d.phone.equals(phone) && d.csn.equals(csn)) {
                return true;
            }
        }
        return false;
    }

    /** PosBindEntity. */
    private static Map<String, Object> readerJson(Reader reader, boolean withKeys) {
        Map<String, Object> json = obj("bindId", reader.bindId, "equipSN", reader.sn, "equipCsn", reader.csn);
        if (withKeys) {
            json.put("mainKeyZmk", reader.mainKeyZmk);
            json.put("mainKeyCv", reader.mainKeyCv);
            json.put("pinKeyZmk", reader.pinKeyZmk);
            json.put("pinKeyCv", reader.pinKeyCv);
            json.put("dataKeyZmk", reader.dataKeyZmk);
            json.put("dataKeyCv", reader.dataKeyCv);
        }
        return json;
    }

    /** New main, PIN and data keys: each sent encrypted under the zone master key, with its KCV. */
    private void newKeys(Reader reader) {
        String[] main = newKey();
        String[] pin = newKey();
        String[] data = newKey();
        reader.mainKeyZmk = main[0];
        reader.mainKeyCv = main[1];
        reader.pinKeyZmk = pin[0];
        reader.pinKeyCv = pin[1];
        reader.dataKeyZmk = data[0];
        reader.dataKeyCv = data[1];
    }

    /** {key under the ZMK, check value}: both hex; the check value is 3DES(key, zeros), 4 bytes. */
    private String[] newKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        byte[] kcv = tripleDes(key, new byte[8]);
        return new String[]{hex(tripleDes(zmk, key)), hex(Arrays.copyOf(kcv, 4))};
    }

    private static byte[] tripleDes(byte[] key16, byte[] data) {
        try {
            byte[] key24 = Arrays.copyOf(key16, 24);
            System.arraycopy(key16, 0, key24, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key24, "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- trade set-up ----

    /** SystemServices.getUUID: a serial number for one trade. */
    Object getUuid(StubServer.Req req) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String uuid = hex(bytes).toLowerCase(Locale.ROOT);
        uuids.put(uuid, req.user.phone);
        return ok(uuid, "获取成功");
    }

    /**
     * UserServices.getPreOption: fees, limits and the offers of the located province (both the
     * merchant discount and the VIP rate; none without a province). paymentType 2 is a tap.
     */
    Object getPreOption(StubServer.Req req) {
        boolean tap = "2".equals(req.get("paymentType"));
        Map<String, Object> deduction = obj(
                "feeCredit", String.valueOf(tap ? TAP_FEE_RATE : FEE_RATE),
                "feeCreditType", tap ? "2" : "1",
                "userFeeCredit", String.valueOf(VIP_FEE_RATE),
                "userWithdrawFeeCredit", String.valueOf(VIP_WITHDRAW_FEE),
                "withdrawFee", String.valueOf(WITHDRAW_FEE));
        return ok(obj(
                "deduction", deduction,
                "preOption", req.get("province") == null ? "03" : "04",
                // taps up to the tap limit go without a PIN
                "noPwdSwitch", "01",
                "tradeMin", TRADE_MIN,
                "tradeDayMax", TRADE_SINGLE_MAX,
                "creditYUNSingleMin", TAP_MIN,
                "creditYUNSingleMax", TAP_MAX), "查询成功");
    }

    /** UserServices.queryAllTradeLimitV2: the limits, and what is left of today's for the user. */
    Object queryAllTradeLimit(StubServer.Req req) {
        long usedToday = 0;
        String today = now().substring(0, 10);
        for (Trade t : tradesOf(req.user.phone)) {
            if (t.succeeded() && t.time.startsWith(today)) {
                usedToday += t.amount;
            }
        }
        return ok(obj(
                "tradeMin", money(TRADE_MIN) + "元",
                "tradeDayMax", money(TRADE_SINGLE_MAX) + "元",
                "cardDayMax", money(CARD_DAY_MAX) + "元",
                "accountDayMax", money(ACCOUNT_DAY_MAX) + "元（今日剩余" + money(ACCOUNT_DAY_MAX - usedToday) + "元）",
                "tradeFee", money(FEE_RATE) + "%",
                // plain yuan: WithdrawalsActivity parses withdrawFee, MyIncomeWithdrawActivity puts
                // profitFee into "单笔提现手续费{0}元"
                "withdrawFee", money(WITHDRAW_FEE),
                "profitFee", money(RecordEndpoints.PROFIT_WITHDRAW_FEE_CENTS),
                "tradeTime", "00:00-23:59",
                "remark", ""), "查询成功");
    }

    /** SystemServices.searchMccInfo: the trade categories (MccEntity, without the envelope). */
    Object searchMccInfo(StubServer.Req req) {
        List<Object> list = new ArrayList<>();
        for (String[] mcc : MCCS) {
            list.add(obj("mccName", mcc[1], "mccCode", mcc[0]));
        }
        return obj("success", true, "adMcc", list);
    }

    /**
     * EquipmentServices.merchant: up to count merchants of the category near the given place,
     * named after its district; the list goes as a JSON string.
     */
    Object merchant(StubServer.Req req) {
        String mcc = req.get("mcc");
        String name = null;
        for (String[] m : MCCS) {
            if (m[0].equals(mcc)) {
                name = m[1];
            }
        }
        if (name == null) {
            throw new StubServer.ApiError("商户类型有误");
        }
        int count = Math.min(MERCHANTS_PER_CATEGORY, number(req.get("count"), MERCHANTS_PER_CATEGORY));
        String[] place = req.get("gpsRgcData") == null ? new String[0] : req.get("gpsRgcData").split(",");
        String district = place.length > 3 && !place[3].isEmpty() ? place[3]
                : place.length > 2 && !place[2].isEmpty() ? place[2] : "本地";
        // the same place and category always give the same merchants
        int area = Math.abs((district + mcc).hashCode() % 10000);
        List<Object> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            String id = String.format(Locale.ROOT, "8%s%04d%04d", mcc, area, i);
            String merchantName = district + name + i + "号店";
            merchants.put(id, merchantName);
            list.add(obj("bankMerId", id, "bankMerName", merchantName));
        }
        return ok(StubServer.toJson(list), "查询成功");
    }

    static final int MERCHANTS_PER_CATEGORY = 12;

    static final String[][] MCCS = {
            {"5812", "餐饮"}, {"5411", "超市"}, {"5311", "百货"}, {"5541", "加油"},
            {"7011", "酒店"}, {"5912", "药店"}, {"5732", "电器"}, {"5999", "零售"},
    };

    /** UserServices.checkCardAuth: whether the bank takes the card for trading. */
    Object checkCardAuth(StubServer.Req req) {
        if (!String.valueOf(req.user.userId).equals(req.get("userId"))) {
            throw new StubServer.ApiError("用户信息有误");
        }
        BankCard card = bank.get(req.get("cardNo"));
        return ok(obj("goToTrade", card != null && !expired(card.expiry), "goToBind", false), "查询成功");
    }

    /** UserServices.saveTradeBankCardNew: a card photo kept for the user's trading card. */
    Object saveTradeBankCard(StubServer.Req req) {
        String card = req.get("bankCard");
        String file = req.get("file");
        if (card == null || file == null) {
            throw new StubServer.ApiError("请上传银行卡照片");
        }
        tradeCards.computeIfAbsent(req.user.phone, p -> new ArrayList<>())
                .add(obj("bankCard", card, "file", file, "time", now()));
        return ok("保存成功", "保存成功");
    }

    // ---- trades ----

    /** TradeServices.cardBalance: the balance of the card read, after its PIN. */
    Object cardBalance(StubServer.Req req) {
        Map<String, Object> json = Json.object(req.get("cardJson"));
        boundReader(req.user, json);
        BankCard card = checkCard(json, 0, false);
        return ok(obj("balance", money(card.balance)), "查询成功");
    }

    /**
     * TradeServices.trad (checkoutCardPay): SignatureActivity sends every card payment here. A
     * takings trade carries an md5; an order payment of another part does not.
     */
    Object trade(StubServer.Req req) {
        Map<String, Object> json = Json.object(req.get("payJson"));
        return Json.string(json, "md5") != null ? takings(req, json) : orderPayment(req, json);
    }

    /** A card payment to the user (刷卡收款 or 云闪付), with its sales slip. */
    private Object takings(StubServer.Req req, Map<String, Object> json) {
        StubServer.User user = req.user;
        checkMd5(req, json);
        useUuid(user, json);
        Reader reader = boundReader(user, json);
        boolean tap = "3".equals(Json.string(json, "moduleType"));
        Trade trade = newTrade(user, json, reader, tap ? "云闪付" : "刷卡收款");
        String merchantCode = Json.string(json, "freeMhtCode");
        if (merchantCode != null && merchants.containsKey(merchantCode)) {
            trade.merchantCode = merchantCode;
            trade.merchantName = merchants.get(merchantCode);
        }
        trade.mcc = Json.string(json, "mccCode");
        trade.vip = "1".equals(Json.string(json, "isFav"));
        trade.signImage = Json.string(json, "signImage");
        try {
            long amount = amount(json);
            trade.amount = amount;
            if (tap ? amount < TAP_MIN : amount < TRADE_MIN) {
                throw new StubServer.ApiError("交易金额不能低于" + money(tap ? TAP_MIN : TRADE_MIN) + "元");
            }
            if (amount > (tap ? TAP_MAX : TRADE_SINGLE_MAX)) {
                throw new StubServer.ApiError("超过单笔交易限额" + money(tap ? TAP_MAX : TRADE_SINGLE_MAX) + "元");
            }
            BankCard card = checkCard(json, amount, tap);
            if (spentToday(trade.card, null) + amount > CARD_DAY_MAX) {
                throw new StubServer.ApiError("超过单卡单日交易限额" + money(CARD_DAY_MAX) + "元");
            }
            if (spentToday(null, user.phone) + amount > ACCOUNT_DAY_MAX) {
                throw new StubServer.ApiError("超过单日单账户交易限额" + money(ACCOUNT_DAY_MAX) + "元");
            }
            if (card.balance < amount) {
                throw new StubServer.ApiError("余额不足");
            }
            if (trade.signImage == null) {
                throw new StubServer.ApiError("请签名后提交");
            }
            card.balance -= amount;
            // the records part keeps the trade water and puts the arrival money on the balance
            RecordEndpoints.Trade water = server.records.recordTrade(user, null, tap ? "U" : "Y", amount,
                    card.number, RecordEndpoints.STATUS_OK, tap ? TAP_FEE_RATE : trade.vip ? VIP_FEE_RATE : FEE_RATE);
            server.mainScreen.addTradeVolume(user, amount);
            trade.id = water.waterId;
            trade.fee = water.feeCents;
            succeed(trade, "交易成功");
        } catch (StubServer.ApiError e) {
            refuse(trade, e);
        }
        return ok(obj("tradeWaterId", trade.id, "balance", money(user.balanceCents)), "交易成功");
    }

    /**
     * The card payment of an order another part made: a transfer (the records part), a life bill
     * or a phone or repayment order (the services part), which then marks it paid.
     */
    private Object orderPayment(StubServer.Req req, Map<String, Object> json) {
        StubServer.User user = req.user;
        Reader reader = boundReader(user, json);
        String orderId = Json.string(json, "orderId");
        boolean transfer = Json.string(json, "transferCard") != null;
        boolean bill = Json.string(json, "billNumber") != null;
        Trade trade = newTrade(user, json, reader, transfer ? "转账" : bill ? "生活缴费" : "订单支付");
        trade.signImage = Json.string(json, "signImage");
        try {
            long amount = amount(json);
            trade.amount = amount;
            BankCard card = checkCard(json, amount, false);
            if (card.balance < amount) {
                throw new StubServer.ApiError("余额不足");
            }
            if (transfer) {
                if (orderId == null) {
                    throw new StubServer.ApiError("订单不存在或已支付");
                }
                trade.id = server.records.recordTrade(user, orderId, "X", amount, card.number,
                        RecordEndpoints.STATUS_OK, FEE_RATE).waterId;
            } else if (bill) {
                if (!server.services.lifeBillPaid(user, Json.string(json, "type"), Json.string(json, "organizationNum"),
                        Json.string(json, "billNumber"), Json.string(json, "tradeAmount"), card.number)) {
                    throw new StubServer.ApiError("账单不存在或已缴费");
                }
            } else if (orderId == null || !server.services.orderPaid(user, orderId, card.number)) {
                throw new StubServer.ApiError("订单不存在或已支付");
            }
            card.balance -= amount;
            succeed(trade, "交易成功");
        } catch (StubServer.ApiError e) {
            refuse(trade, e);
        }
        return ok(obj("tradeWaterId", trade.id, "balance", money(user.balanceCents)), "交易成功");
    }

    private void succeed(Trade trade, String reason) {
        trade.status = Trade.SUCCEEDED;
        trade.reason = reason;
        trade.authCode = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
    }

    /** Keeps the refused trade with the reason, and answers the refusal. */
    private static void refuse(Trade trade, StubServer.ApiError e) {
        trade.status = Trade.REFUSED;
        trade.reason = e.getMessage();
        throw e;
    }

    /** TradeServices.querySalesSlip: a trade of the user with its sales slip. */
    Object querySalesSlip(StubServer.Req req) {
        Trade t = trade(req.get("tradeWaterId"));
        if (t == null || !t.phone.equals(req.user.phone)) {
            throw new StubServer.ApiError("未查询到该笔交易");
        }
        return ok(tradeDetail(t), "查询成功");
    }

    /** TradeServices.payDeposit: the deposit of a further reader, paid by card. */
    Object payDeposit(StubServer.Req req) {
        Map<String, Object> json = Json.object(req.get("payJson"));
        StubServer.User user = req.user;
        checkMd5(req, json);
        useUuid(user, json);
        Reader reader = readers.get(Json.string(json, "CSN"));
        if (reader == null || !reader.sn.equals(Json.string(json, "equipSn"))) {
            throw new StubServer.ApiError("设备信息有误");
        }
        if (reader.owner != null) {
            throw new StubServer.ApiError(user.phone.equals(reader.owner) ? "该设备已绑定" : "该设备已被其他用户绑定");
        }
        if (depositPaid(user.phone, reader.csn)) {
            throw new StubServer.ApiError("该设备押金已缴纳");
        }
        long amount = amount(json);
        if (amount != DEPOSIT) {
            throw new StubServer.ApiError("押金金额有误");
        }
        BankCard card = checkCard(json, amount, false);
        if (card.balance < amount) {
            throw new StubServer.ApiError("余额不足");
        }
        card.balance -= amount;
        Deposit deposit = new Deposit();
        deposit.id = "D" + stamp() + String.format(Locale.ROOT, "%04d", nextOrderNo++);
        deposit.phone = user.phone;
        deposit.csn = reader.csn;
        deposit.amount = amount;
        deposit.card = card.number;
        deposit.time = now();
        deposits.add(deposit);
        // the bank part shows the user's deposit (queryDeposit)
        server.bank.recordDeposit(user, amount);
        return ok(deposit.id, "押金缴纳成功");
    }

    // ---- credit-card evaluation ----

    /** SystemServices.getcardEvaluatSms: an evaluation order and a 4-digit code to the phone. */
    Object getCardEvaluatSms(StubServer.Req req) {
        String mobile = req.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new StubServer.ApiError("手机号格式不正确");
        }
        String cardNum = req.get("cardNum") == null ? null : req.get("cardNum").replace(" ", "");
        if (cardNum == null || !cardNum.matches("\\d{13,19}")) {
            throw new StubServer.ApiError("信用卡卡号有误");
        }
        Evaluation e = new Evaluation();
        e.orderNo = "E" + stamp() + String.format(Locale.ROOT, "%04d", nextOrderNo++);
        e.serialNumber = String.valueOf(100000 + random.nextInt(900000));
        e.code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        e.phone = req.user.phone;
        e.mobile = mobile;
        e.cardNum = cardNum;
        e.name = req.get("name");
        e.idCard = req.get("idCard");
        evaluations.put(e.orderNo, e);
        server.lastSms.put(mobile, e.code);
        System.out.println("SMS to " + mobile + ": " + e.code);
        return ok(obj("orderNo", e.orderNo, "serialNumber", e.serialNumber), "验证码已发送");
    }

    /** SystemServices.savecardEvaluatSms: checks the code; free or priced (TransEntity). */
    Object saveCardEvaluatSms(StubServer.Req req) {
        Evaluation e = evaluations.get(req.get("orderNo"));
        if (e == null || !e.phone.equals(req.user.phone) || !e.serialNumber.equals(req.get("serialNumber"))) {
            throw new StubServer.ApiError("请先获取验证码");
        }
        if (!e.code.equals(req.get("identifyingCode"))) {
            throw new StubServer.ApiError("验证码错误");
        }
        String cardNum = req.get("cardNum") == null ? "" : req.get("cardNum").replace(" ", "");
        if (!e.cardNum.equals(cardNum) || !e.mobile.equals(req.get("mobile"))) {
            throw new StubServer.ApiError("信息与获取验证码时不一致");
        }
        e.verified = true;
        int used = freeEvaluationsUsed.getOrDefault(e.phone, 0);
        e.free = used < FREE_EVALUATIONS;
        return ok(obj(
                "orderNo", e.orderNo,
                "serialNumber", e.serialNumber,
                "preAmount", e.free ? "0" : money(EVALUATION_PRICE),
                "freeTimes", String.valueOf(Math.max(0, FREE_EVALUATIONS - used)),
                "isFree", e.free ? "Y" : "N"), "验证成功");
    }

    /** SystemServices.getZeroEvaluateQuest: the free evaluation of a verified order. */
    Object getZeroEvaluateQuest(StubServer.Req req) {
        Evaluation e = verifiedEvaluation(req, req.get("orderNo"));
        if (!e.free || freeEvaluationsUsed.getOrDefault(e.phone, 0) >= FREE_EVALUATIONS) {
            throw new StubServer.ApiError("免费评测次数已用完");
        }
        freeEvaluationsUsed.merge(e.phone, 1, Integer::sum);
        e.paid = true;
        server.services.addCardEvaluation(req.user, e.cardNum, "0", "0000", "评测成功", reportUrl(e));
        return ok(obj("url", reportUrl(e)), "评测成功");
    }

    /** TradeServices.payCardEvaluatInfo: a priced evaluation paid by card on the reader. */
    Object payCardEvaluatInfo(StubServer.Req req) {
        Map<String, Object> json = Json.object(req.get("payJson"));
        StubServer.User user = req.user;
        Evaluation e = verifiedEvaluation(req, Json.string(json, "orderId"));
        useUuid(user, json);
        Reader reader = boundReader(user, json);
        Trade trade = newTrade(user, json, reader, "信用卡评测");
        try {
            long amount = amount(json);
            trade.amount = amount;
            if (amount != EVALUATION_PRICE) {
                throw new StubServer.ApiError("评测金额有误");
            }
            BankCard card = checkCard(json, amount, false);
            if (card.balance < amount) {
                throw new StubServer.ApiError("余额不足");
            }
            card.balance -= amount;
            succeed(trade, "评测成功");
            e.paid = true;
            // the services part lists the user's evaluations
            server.services.addCardEvaluation(user, e.cardNum, "0", "0000", "评测成功", reportUrl(e));
        } catch (StubServer.ApiError error) {
            refuse(trade, error);
        }
        return ok(obj("url", reportUrl(e)), "评测成功");
    }

    private Evaluation verifiedEvaluation(StubServer.Req req, String orderNo) {
        Evaluation e = orderNo == null ? null : evaluations.get(orderNo);
        if (e == null || !e.phone.equals(req.user.phone) || !e.verified) {
            throw new StubServer.ApiError("评测订单不存在");
        }
        if (e.paid) {
            throw new StubServer.ApiError("该订单已评测");
        }
        return e;
    }

    private String reportUrl(Evaluation e) {
        return server.baseUrl() + "cardEvaluat/report/" + e.orderNo;
    }

    // ---- checks ----

    /** The md5 field: DES of token + tradeAmount + userName (+ timestamp), '+' sent as %2B. */
    private void checkMd5(StubServer.Req req, Map<String, Object> json) {
        String timestamp = Json.string(json, "timestamp");
        String plain = req.get("token") + Json.string(json, "tradeAmount") + req.get("userName")
                + (timestamp == null ? "" : timestamp);
        String expected;
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MD5_KEY, "DES"));
            expected = Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)))
                    .replace("+", "%2B");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (!expected.equals(Json.string(json, "md5"))) {
            throw new StubServer.ApiError("交易数据校验失败");
        }
    }

    private void useUuid(StubServer.User user, Map<String, Object> json) {
        String uuid = Json.string(json, "uuid");
        if (uuid == null || !user.phone.equals(uuids.get(uuid))) {
            throw new StubServer.ApiError("交易流水号无效，请重新发起交易");
        }
        uuids.remove(uuid);
    }

    private Reader boundReader(StubServer.User user, Map<String, Object> json) {
        Reader reader = readers.get(Json.string(json, "CSN"));
        if (reader == null || !user.phone.equals(reader.owner) || !reader.sn.equals(Json.string(json, "equipSn"))) {
            throw new StubServer.ApiError("设备未绑定，请先绑定设备");
        }
        return reader;
    }

    /**
     * The card of the request as its bank sees it: known, track 2 of the same card, not expired,
     * and the PIN right (or no PIN for a tap within the tap limit on a card without one).
     */
    private BankCard checkCard(Map<String, Object> json, long amount, boolean tap) {
        String number = Json.string(json, "cardNum");
        BankCard card = number == null ? null : bank.get(number);
        if (card == null) {
            throw new StubServer.ApiError("无效卡号");
        }
        String track2 = Json.string(json, "track2");
        if (track2 == null || !track2.startsWith(number + "=") && !track2.startsWith(number + "D")) {
            throw new StubServer.ApiError("卡号与磁道信息不符");
        }
        if (expired(card.expiry)) {
            throw new StubServer.ApiError("卡片已过期");
        }
        String pinBlock = Json.string(json, "pin");
        if (pinBlock == null || pinBlock.equals(NO_PIN)) {
            if (!card.pin.isEmpty() || !tap) {
                throw new StubServer.ApiError("请输入密码");
            }
        } else if (!card.pin.equals(pinOf(pinBlock, number))) {
            throw new StubServer.ApiError("密码错误");
        }
        return card;
    }

    /** The PIN of a clear ISO 9564 format 0 block, or null when it is not one. */
    static String pinOf(String blockHex, String pan) {
        if (!blockHex.matches("[0-9A-Fa-f]{16}") || pan.length() < 13) {
            return null;
        }
        String panField = "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
        StringBuilder field = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            int v = Character.digit(blockHex.charAt(i), 16) ^ Character.digit(panField.charAt(i), 16);
            field.append(Character.forDigit(v, 16));
        }
        int length = Character.digit(field.charAt(1), 16);
        if (field.charAt(0) != '0' || length < 4 || length > 12) {
            return null;
        }
        String pin = field.substring(2, 2 + length);
        return pin.matches("\\d+") ? pin : null;
    }

    private static long amount(Map<String, Object> json) {
        String text = Json.string(json, "tradeAmount");
        if (text == null || !text.matches("\\d{1,9}(\\.\\d{1,2})?")) {
            throw new StubServer.ApiError("交易金额有误");
        }
        String[] parts = (text + (text.contains(".") ? "" : ".")).split("\\.", -1);
        String cents = (parts[1] + "00").substring(0, 2);
        return Long.parseLong(parts[0]) * 100 + Long.parseLong(cents);
    }

    private long spentToday(String card, String phone) {
        long sum = 0;
        String today = now().substring(0, 10);
        for (Trade t : trades) {
            if (t.succeeded() && t.time.startsWith(today)
                    && (card == null || card.equals(t.card)) && (phone == null || phone.equals(t.phone))) {
                sum += t.amount;
            }
        }
        return sum;
    }

    private Trade newTrade(StubServer.User user, Map<String, Object> json, Reader reader, String type) {
        Trade t = new Trade();
        // a takings trade or transfer that goes through takes the records part's id instead
        t.id = "P" + stamp() + String.format(Locale.ROOT, "%04d", nextTradeNo++);
        t.phone = user.phone;
        t.card = Json.string(json, "cardNum");
        t.csn = reader.csn;
        t.termCode = reader.sn;
        t.type = type;
        t.time = now();
        t.merchantCode = "898" + String.format(Locale.ROOT, "%012d", user.userId);
        t.merchantName = "个体商户" + user.phone.substring(user.phone.length() - 4);
        t.batchCode = t.time.substring(0, 10).replace("-", "").substring(2);
        t.refCode = t.id.substring(t.id.length() - 12);
        t.status = Trade.REFUSED;
        t.orderId = Json.string(json, "orderId");
        trades.add(t);
        return t;
    }

    /** Card expiry YYMM: valid to the end of that month. */
    private static boolean expired(String expiry) {
        String current = new SimpleDateFormat("yyMM", Locale.ROOT).format(new Date());
        return expiry.compareTo(current) < 0;
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
    }

    private static String mask(String card) {
        if (card == null || card.length() < 10) {
            return card;
        }
        return card.substring(0, 6) + "******" + card.substring(card.length() - 4);
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02X", b & 0xff));
        }
        return sb.toString();
    }

    // ---- types ----

    static class Reader {
        String csn;
        String sn;
        /** Phone of the user it is bound to, or null. */
        String owner;
        String bindId;
        String boundAt;
        String mainKeyZmk, mainKeyCv, pinKeyZmk, pinKeyCv, dataKeyZmk, dataKeyCv;
    }

    static class BankCard {
        String number;
        /** YYMM */
        String expiry;
        /** Empty for a card without a PIN. */
        String pin;
        long balance;
    }

    /** One card trade to a user; amounts in cents. */
    static class Trade {
        static final String SUCCEEDED = "成功";
        static final String REFUSED = "失败";

        String id;
        String phone;
        /** 刷卡收款, 云闪付, 转账, 生活缴费, 订单支付 or 信用卡评测. */
        String type;
        long amount;
        long fee;
        String card;
        String csn;
        String termCode;
        /** SUCCEEDED or REFUSED. */
        String status;
        /** The server's message: 交易成功 or why it was refused. */
        String reason;
        /** yyyy-MM-dd HH:mm:ss */
        String time;
        String orderId;
        String mcc;
        boolean vip;
        String merchantCode;
        String merchantName;
        String batchCode;
        String refCode;
        String authCode;
        String signImage;

        boolean succeeded() {
            return SUCCEEDED.equals(status);
        }
    }

    static class Deposit {
        String id;
        String phone;
        String csn;
        long amount;
        String card;
        String time;
    }

    static class Evaluation {
        String orderNo;
        String serialNumber;
        String code;
        String phone;
        String mobile;
        String cardNum;
        String name;
        String idCard;
        boolean verified;
        boolean free;
        boolean paid;
    }

    /** Reads the JSON the app packs with org.json (objects, arrays, strings, numbers, literals). */
    static final class Json {
        private final String text;
        private int pos;

        private Json(String text) {
            this.text = text;
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> object(String text) {
            if (text == null) {
                throw new StubServer.ApiError("请求数据为空");
            }
            try {
                Json json = new Json(text);
                Object value = json.value();
                json.space();
                if (!(value instanceof Map) || json.pos != text.length()) {
                    throw new IllegalArgumentException();
                }
                return (Map<String, Object>) value;
            } catch (RuntimeException e) {
                throw new StubServer.ApiError("请求数据格式有误");
            }
        }

        /** A field as text (numbers as written), or null when absent, null or empty. */
        static String string(Map<String, Object> json, String name) {
            Object v = json.get(name);
            String s = v == null ? null : String.valueOf(v);
            return s == null || s.isEmpty() ? null : s;
        }

        private Object value() {
            space();
            char c = text.charAt(pos);
            if (c == '{') {
                pos++;
                Map<String, Object> map = new LinkedHashMap<>();
                space();
                if (text.charAt(pos) == '}') {
                    pos++;
                    return map;
                }
                while (true) {
                    space();
                    String name = stringValue();
                    space();
                    expect(':');
                    map.put(name, value());
                    space();
                    if (text.charAt(pos) == ',') {
                        pos++;
                    } else {
                        expect('}');
                        return map;
                    }
                }
            }
            if (c == '[') {
                pos++;
                List<Object> list = new ArrayList<>();
                space();
                if (text.charAt(pos) == ']') {
                    pos++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    space();
                    if (text.charAt(pos) == ',') {
                        pos++;
                    } else {
                        expect(']');
                        return Collections.unmodifiableList(list);
                    }
                }
            }
            if (c == '"') {
                return stringValue();
            }
            int start = pos;
            while (pos < text.length() && ",}] \t\r\n".indexOf(text.charAt(pos)) < 0) {
                pos++;
            }
            String word = text.substring(start, pos);
            switch (word) {
                case "null":
                    return null;
                case "true":
                    return Boolean.TRUE;
                case "false":
                    return Boolean.FALSE;
                default:
                    if (!word.matches("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?")) {
                        throw new IllegalArgumentException(word);
                    }
                    return word;
            }
        }

        private String stringValue() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = text.charAt(pos++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c == '\\') {
                    char e = text.charAt(pos++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 'r': sb.append('\r'); break;
                        case 't': sb.append('\t'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u':
                            sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                            pos += 4;
                            break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
        }

        private void expect(char c) {
            if (text.charAt(pos) != c) {
                throw new IllegalArgumentException("expected " + c);
            }
            pos++;
        }

        private void space() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }
    }
}
