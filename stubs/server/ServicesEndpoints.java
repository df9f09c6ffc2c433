// Stand-in backend, part "services": phone recharge orders, credit cards and their repayments,
// card-free cash on a credit card with its trade cards, life bills and credit-card evaluations.
// Constructed by StubServer.routes(); every answer is computed from the state kept here and the
// request. Phone and repayment orders and life bills are paid on the card reader through the
// trade endpoint (PaymentEndpoints), which reports them here with orderPaid(...) and
// lifeBillPaid(...); evaluations done there are added with addCardEvaluation(...).
package server;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.StubServer.ApiError;
import server.StubServer.Req;
import server.StubServer.User;

import static server.StubServer.obj;
import static server.StubServer.ok;

final class ServicesEndpoints {

    /** Face values (yuan) the recharge channel takes. */
    static final int[] PHONE_FACE_VALUES = {30, 50, 100, 200, 500};

    /** Rows per page of the record lists (pageNum is 1-based). */
    static final int PAGE_SIZE = 10;

    /** Largest single repayment and card-free cash trade, in cents. */
    static final long MAX_AMOUNT_CENTS = 5000000L;

    /** Payee units by bill type ("1" water, "2" electricity, "3" gas): num, name, organization type. */
    private static final String[][][] UNITS = {
            {{"110001", "北京市自来水集团", "SF"}, {"310001", "上海城投水务", "SF"}},
            {{"110101", "国网北京市电力公司", "DF"}, {"310101", "国网上海市电力公司", "DF"}},
            {{"110201", "北京市燃气集团", "RQ"}, {"310201", "上海燃气有限公司", "RQ"}},
    };
    private static final String[] BILL_TYPE_NAMES = {"水费", "电费", "燃气费"};

    /** Banks taking online credit-card applications: id, bank name, application path. */
    private static final String[][] APPLY_CARDS = {
            {"1", "招商银行", "cmb"},
            {"2", "中信银行", "citic"},
            {"3", "广发银行", "cgb"},
            {"4", "浦发银行", "spdb"},
    };

    private final StubServer server;

    // ---- state (guarded by the StubServer, whose dispatch is synchronized) ----

    private final Map<String, Order> orders = new LinkedHashMap<>();            // order id -> order
    private final Map<String, List<CreditCard>> creditCards = new LinkedHashMap<>(); // phone -> cards
    private final Map<String, List<TradeCard>> tradeCards = new LinkedHashMap<>();   // phone -> cards
    private final Map<String, List<Evaluation>> evaluations = new LinkedHashMap<>(); // phone -> newest last
    /** Bills paid, by type|unit|bill number -> month paid (yyyyMM): one bill a month. */
    private final Map<String, String> billsPaid = new LinkedHashMap<>();
    private int nextId = 1;

    ServicesEndpoints(StubServer server) {
        this.server = server;
    }

    // ---- phone recharge ----

    /** TradeServices.createPhoneOrder: a recharge order of one face value for a mobile number. */
    Object createPhoneOrder(Req req) {
        String phone = req.get("phoneNo");
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            throw new ApiError("请输入正确的手机号码");
        }
        long cents = cents(req.get("amount"));
        boolean offered = false;
        for (int value : PHONE_FACE_VALUES) {
            offered |= cents == value * 100L;
        }
        if (!offered) {
            throw new ApiError("不支持的充值面额");
        }
        Order order = newOrder("P", Order.PHONE, req.user, cents);
        order.phoneNo = phone;
        return ok(obj("phoneOrderId", order.id), "订单生成成功");
    }

    /** TradeServices.queryPhoneRechargeRecord: the user's paid recharges, newest first. */
    Object phoneRecords(Req req) {
        List<Object> rows = new ArrayList<>();
        for (Order o : paidOrders(req.user, Order.PHONE)) {
            rows.add(obj(
                    "phoneTradeWaterID", o.tradeWaterId,
                    "phoneNO", o.phoneNo,
                    "amount", StubServer.money(o.cents),
                    "createTime", o.paidTime,
                    "imagePath", ""));
        }
        return page(rows, req.get("pageNum"));
    }

    // ---- credit cards ----

    /** UserServices.saveCreditCardRecord: adds a credit card (number, bank, name) to the user's list. */
    Object saveCreditCard(Req req) {
        String code = req.get("creditCode");
        if (code == null) {
            throw new ApiError("请输入信用卡卡号");
        }
        if (!isCardNumber(code)) {
            throw new ApiError("信用卡卡号有误，请核对");
        }
        String bankId = req.get("bankId");
        String bankName = bankId == null ? null : bankName(req, bankId);
        if (bankName == null) {
            throw new ApiError("请选择发卡银行");
        }
        String name = req.get("name");
        if (name == null) {
            throw new ApiError("请输入真实姓名");
        }
        List<CreditCard> cards = list(creditCards, req.user);
        for (CreditCard card : cards) {
            if (card.code.equals(code)) {
                throw new ApiError("该信用卡已添加");
            }
        }
        CreditCard card = new CreditCard();
        card.id = String.valueOf(nextId++);
        card.code = code;
        card.bankId = bankId;
        card.bankName = bankName;
        card.name = name;
        cards.add(card);
        return ok(creditCardJson(card), "添加成功");
    }

    /** UserServices.enterCreditCardList: the user's credit cards; none asks the app to add one. */
    Object creditCardList(Req req) {
        List<CreditCard> cards = list(creditCards, req.user);
        if (cards.isEmpty()) {
            Map<String, Object> answer = StubServer.fail("您还没有添加信用卡，是否添加？");
            answer.put("suggestAction", "addCard");
            return answer;
        }
        List<Object> rows = new ArrayList<>();
        for (CreditCard card : cards) {
            rows.add(creditCardJson(card));
        }
        return ok(rows, "查询成功");
    }

    /** TradeServices.createCreditOrderRecord: a repayment order for one of the user's cards. */
    Object createCreditOrder(Req req) {
        CreditCard card = findCreditCard(req.user, req.get("creditId"));
        if (card == null) {
            throw new ApiError("信用卡不存在");
        }
        long cents = cents(req.get("amount"));
        if (cents <= 0) {
            throw new ApiError("请输入还款金额");
        }
        if (cents > MAX_AMOUNT_CENTS) {
            throw new ApiError("单笔还款不能超过" + StubServer.money(MAX_AMOUNT_CENTS) + "元");
        }
        Order order = newOrder("C", Order.CREDIT, req.user, cents);
        order.creditCard = card;
        return ok(obj(
                "amount", StubServer.money(cents),
                "orderCode", order.id,
                "creditCard", card.code,
                "bankId", card.bankId), "订单生成成功");
    }

    /** UserServices.creditTradeWaterList: the user's paid repayments, newest first. */
    Object creditRecords(Req req) {
        List<Object> rows = new ArrayList<>();
        for (Order o : paidOrders(req.user, Order.CREDIT)) {
            rows.add(obj(
                    "creditTradeWaterId", o.tradeWaterId,
                    "amount", StubServer.money(o.cents),
                    "bankName", o.creditCard.bankName,
                    "cardNum", o.cardNum,
                    "creditCard", o.creditCard.code,
                    "createTime", o.paidTime,
                    "imagePath", ""));
        }
        return page(rows, req.get("pageNum"));
    }

    /**
     * UserServices.deleteMposTradeCard: opType "1" removes a credit card (tradeCardId is its
     * creditId), "02" a trade card. Answers the trade cards left.
     */
    Object deleteCard(Req req) {
        String id = req.get("tradeCardId");
        String opType = req.get("opType");
        if ("1".equals(opType)) {
            CreditCard card = findCreditCard(req.user, id);
            if (card == null) {
                throw new ApiError("信用卡不存在");
            }
            list(creditCards, req.user).remove(card);
        } else if ("02".equals(opType)) {
            List<TradeCard> cards = list(tradeCards, req.user);
            TradeCard found = null;
            for (TradeCard card : cards) {
                if (card.id.equals(id)) {
                    found = card;
                }
            }
            if (found == null) {
                throw new ApiError("银行卡不存在");
            }
            cards.remove(found);
        } else {
            throw new ApiError("不支持的操作类型");
        }
        return ok(tradeCardRows(req.user), "删除成功");
    }

    // ---- card-free cash ----

    /** UserServices.queryMposTradeCard: the cards the user has paid with. */
    Object tradeCardList(Req req) {
        return ok(tradeCardRows(req.user), "查询成功");
    }

    /**
     * TradeServices.appPayNoCard: a card-free trade on a credit card. With checkoutType "X" the
     * card holder confirms on the UnionPay page whose URL is answered; otherwise the expiry, CVN2
     * and the "trade" SMS code sent to the user complete it here. The card becomes a trade card.
     */
    Object payNoCard(Req req) {
        Map<String, String> pay = parseJson(req.get("payJson"));
        String cardNum = pay.get("cardNum");
        if (cardNum == null || !isCardNumber(cardNum)) {
            throw new ApiError("卡号有误，请核对");
        }
        String reservedPhone = pay.get("reservedPhone");
        if (reservedPhone == null || !reservedPhone.matches("1\\d{10}")) {
            throw new ApiError("预留手机号格式不正确");
        }
        long cents = cents(pay.get("tradeAmount"));
        if (cents <= 0) {
            throw new ApiError("请输入收款金额");
        }
        if (cents > MAX_AMOUNT_CENTS) {
            throw new ApiError("单笔交易不能超过" + StubServer.money(MAX_AMOUNT_CENTS) + "元");
        }
        if (pay.get("reservedName") == null || pay.get("credentialsNo") == null) {
            throw new ApiError("请先完成实名认证");
        }
        if (pay.get("orderId") == null) {
            throw new ApiError("未绑定收款账户");
        }
        boolean online = "X".equals(pay.get("checkoutType"));
        if (!online) {
            String period = pay.get("cardPeriod");
            if (period == null || !period.matches("\\d{2}(0[1-9]|1[0-2])")) {
                throw new ApiError("卡有效期有误");
            }
            String thisMonth = new SimpleDateFormat("yyMM", Locale.ROOT).format(new Date());
            if (period.compareTo(thisMonth) < 0) {
                throw new ApiError("卡已过期");
            }
            String cvn2 = decodeCvn2(pay.get("tradeToken"));
            if (cvn2 == null || !cvn2.matches("\\d{3}")) {
                throw new ApiError("信用卡背面后3位有误");
            }
            server.checkSmsCode(req.user.phone, "trade", pay.get("verifyCode"));
            server.useSmsCode(req.user.phone, "trade");
        }
        Order order = newOrder("N", Order.NO_CARD, req.user, cents);
        order.cardNum = cardNum;
        addTradeCard(req.user, cardNum, "1", pay.get("reservedName"), reservedPhone, pay.get("credentialsNo"));
        if (online) {
            return ok(server.baseUrl() + "unionpay/" + order.id, "请在银联页面完成支付");
        }
        order.paidTime = StubServer.now();
        order.tradeWaterId = order.id;
        return ok(order.id, "交易成功");
    }

    /** Adds a card to the user's trade cards unless it is there; cardType "0" debit, "1" credit. */
    private void addTradeCard(User user, String cardNo, String cardType, String reservedName, String reservedPhone,
                              String credentialsNo) {
        List<TradeCard> cards = list(tradeCards, user);
        for (TradeCard card : cards) {
            if (card.cardNo.equals(cardNo)) {
                return;
            }
        }
        TradeCard card = new TradeCard();
        card.id = String.valueOf(nextId++);
        card.cardNo = cardNo;
        card.cardType = cardType;
        card.reservedName = reservedName;
        card.reservedPhone = reservedPhone;
        card.credentialsNo = credentialsNo;
        CreditCard credit = null;
        for (CreditCard c : list(creditCards, user)) {
            if (c.code.equals(cardNo)) {
                credit = c;
            }
        }
        card.issuerCode = credit != null ? credit.bankId : "";
        card.issuerName = credit != null ? credit.bankName : ("1".equals(cardType) ? "信用卡" : "借记卡");
        cards.add(card);
    }

    /** UserServices.applyCardAllList: banks taking online applications, all or the one named. */
    Object applyCards(Req req) {
        String bankName = req.get("bankName");
        List<Object> rows = new ArrayList<>();
        for (String[] bank : APPLY_CARDS) {
            if (bankName == null || bank[1].contains(bankName)) {
                rows.add(obj(
                        "id", bank[0],
                        "bankName", bank[1],
                        "link", server.baseUrl() + "applyCard/" + bank[2] + ".html",
                        "imageId", server.baseUrl() + "applyCard/" + bank[2] + ".png"));
            }
        }
        if (rows.isEmpty()) {
            throw new ApiError("暂无可申请的信用卡");
        }
        return ok(rows, "查询成功");
    }

    /** GET applyCard/{code}.png: the logo of a bank applyCards names (a PNG in one colour), 404 for others. */
    void applyCardLogo(HttpExchange ex) throws IOException {
        String image = ex.getRequestURI().getPath().substring(StubServer.PREFIX.length());
        byte[] body = null;
        for (String[] bank : APPLY_CARDS) {
            if ("GET".equals(ex.getRequestMethod()) && image.equals("applyCard/" + bank[2] + ".png")) {
                body = MainScreenEndpoints.plainPng(image);
            }
        }
        MainScreenEndpoints.answer(ex, "image/png", body);
    }

    // ---- life bills ----

    /** TradeServices.searchUnionPayType: the payee units of a bill type. */
    Object unitTypes(Req req) {
        String[][] units = units(req.get("type"));
        List<Object> rows = new ArrayList<>();
        for (String[] unit : units) {
            rows.add(obj("name", unit[1], "num", unit[0], "type", unit[2]));
        }
        return ok(rows, "查询成功");
    }

    /**
     * TradeServices.searchUnionPayDetail: the month's bill of an account at a unit. Status "00"
     * with the amount due; "02" with a message when there is none. The amount comes from the
     * account number (the stand-in has no utility to ask), one bill a month.
     */
    Object billDetail(Req req) {
        Map<String, String> query = parseJson(req.get("searchUnionPayJson"));
        String type = query.get("type");
        String[] unit = null;
        for (String[] u : units(type)) {
            if (u[0].equals(query.get("organizationNum"))) {
                unit = u;
            }
        }
        if (unit == null) {
            throw new ApiError("缴费单位不存在");
        }
        String billNumber = query.get("billNumber");
        if (billNumber == null || !billNumber.matches("\\d{6,20}")) {
            return ok(obj("status", "02", "message", "户号不存在，请核对后重新输入"), "查询成功");
        }
        String month = new SimpleDateFormat("yyyyMM", Locale.ROOT).format(new Date());
        if (month.equals(billsPaid.get(billKey(type, unit[0], billNumber)))) {
            return ok(obj("status", "02", "message", "该户号本月账单已缴清"), "查询成功");
        }
        return ok(obj(
                "status", "00",
                "message", "查询成功",
                "amount", StubServer.money(billCents(billNumber)),
                "barCode", unit[0] + billNumber + month,
                "orderDate", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())), "查询成功");
    }

    /** TradeServices.myMposUtiTradeWaterList: the user's paid bills, newest first. */
    Object lifeRecords(Req req) {
        List<Object> rows = new ArrayList<>();
        for (Order o : paidOrders(req.user, Order.LIFE)) {
            rows.add(obj(
                    "uitTradeWaterId", o.tradeWaterId,
                    "cardCode", o.cardNum,
                    "createTime", o.paidTime,
                    "imagePath", "",
                    "instiTutionAccount", o.billNumber,
                    "instiTutionName", o.unitName,
                    "instiTutionType", o.billTypeName,
                    "uitAmount", StubServer.money(o.cents)));
        }
        return page(rows, req.get("pageNum"));
    }

    // ---- card evaluation ----

    /** SystemServices.queryCardEvaluatDeInfo: the user's evaluations, newest first; null when none. */
    Object evaluationList(Req req) {
        List<Evaluation> list = list(evaluations, req.user);
        if (list.isEmpty()) {
            return ok(null, "无查询记录");
        }
        List<Object> rows = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            Evaluation e = list.get(i);
            rows.add(obj("cardNum", e.cardNum, "evaluatTime", e.time, "result", e.result,
                    "code", e.code, "msg", e.msg, "url", e.url));
        }
        return ok(rows, "查询成功");
    }

    // ---- calls from the other parts of the stand-in ----

    /**
     * Records a card evaluation of the user (the evaluation endpoints call this): result "0" with
     * code "0000" is a report at url, result "0" with another code a refusal with msg, result "1"
     * a failure to get data.
     */
    void addCardEvaluation(User user, String cardNum, String result, String code, String msg, String url) {
        Evaluation e = new Evaluation();
        e.cardNum = cardNum;
        e.time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
        e.result = result;
        e.code = code;
        e.msg = msg;
        e.url = url;
        list(evaluations, user).add(e);
    }

    /**
     * Marks an unpaid phone or repayment order of the user as paid by the card cardNum
     * (the trade endpoints call this once the reader trade went through). Returns false when
     * orderId is no such order.
     */
    boolean orderPaid(User user, String orderId, String cardNum) {
        Order order = orders.get(orderId);
        if (order == null || order.user != user || order.paidTime != null
                || (order.kind != Order.PHONE && order.kind != Order.CREDIT)) {
            return false;
        }
        order.paidTime = StubServer.now();
        order.tradeWaterId = "W" + order.id;
        order.cardNum = cardNum;
        return true;
    }

    /**
     * Records the payment of a month's bill by the card cardNum (the trade endpoints call this
     * for a life-bill trade: the app sends the bill's type, unit, number and amount, no order id).
     * Returns false when that is not the bill due.
     */
    boolean lifeBillPaid(User user, String type, String unitNum, String billNumber, String amount, String cardNum) {
        String[] unit = null;
        for (String[] u : units(type)) {
            if (u[0].equals(unitNum)) {
                unit = u;
            }
        }
        String month = new SimpleDateFormat("yyyyMM", Locale.ROOT).format(new Date());
        if (unit == null || billNumber == null || !billNumber.matches("\\d{6,20}")
                || cents(amount) != billCents(billNumber) || month.equals(billsPaid.get(billKey(type, unitNum, billNumber)))) {
            return false;
        }
        Order order = newOrder("L", Order.LIFE, user, cents(amount));
        order.billTypeName = BILL_TYPE_NAMES[Integer.parseInt(type) - 1];
        order.unitName = unit[1];
        order.billNumber = billNumber;
        order.paidTime = StubServer.now();
        order.tradeWaterId = "W" + order.id;
        order.cardNum = cardNum;
        billsPaid.put(billKey(type, unitNum, billNumber), month);
        return true;
    }

    // ---- helpers ----

    private Order newOrder(String prefix, int kind, User user, long cents) {
        Order order = new Order();
        order.id = prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%06d", nextId++);
        order.kind = kind;
        order.user = user;
        order.cents = cents;
        orders.put(order.id, order);
        return order;
    }

    private List<Order> paidOrders(User user, int kind) {
        List<Order> paid = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.user == user && o.kind == kind && o.paidTime != null) {
                paid.add(0, o);
            }
        }
        return paid;
    }

    /** One page of rows with the pager the list screens read (BaseListActivity). */
    private static Map<String, Object> page(List<Object> rows, String pageNum) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(pageNum));
        } catch (NumberFormatException | NullPointerException e) {
            // first page
        }
        int totalPage = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        Map<String, Object> answer = ok(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))), "查询成功");
        answer.put("pager", obj("totalPage", totalPage));
        return answer;
    }

    private CreditCard findCreditCard(User user, String id) {
        for (CreditCard card : list(creditCards, user)) {
            if (card.id.equals(id)) {
                return card;
            }
        }
        return null;
    }

    private static Map<String, Object> creditCardJson(CreditCard card) {
        return obj("creditId", card.id, "creditCode", card.code, "bankName", card.bankName,
                "name", card.name, "imagePath", "");
    }

    /** The name of the bank with this code on the bank list (the bank part's), or null. */
    @SuppressWarnings("unchecked")
    private String bankName(Req req, String bankId) {
        Map<String, Object> banks = (Map<String, Object>) server.bank.queryAllBanks(req);
        for (Object bank : (List<Object>) banks.get("data")) {
            if (bankId.equals(((Map<String, Object>) bank).get("code"))) {
                return (String) ((Map<String, Object>) bank).get("name");
            }
        }
        return null;
    }

    private List<Object> tradeCardRows(User user) {
        List<Object> rows = new ArrayList<>();
        for (TradeCard card : list(tradeCards, user)) {
            rows.add(obj(
                    "tradeCardId", card.id,
                    "cardNo", card.cardNo,
                    "cardType", card.cardType,
                    "issuercode", card.issuerCode,
                    "issuername", card.issuerName,
                    "reservedName", card.reservedName,
                    "reservedPhone", card.reservedPhone,
                    "credentialsNo", card.credentialsNo,
                    "scanUserID", "",
                    "userId", String.valueOf(user.userId)));
        }
        return rows;
    }

    private static String[][] units(String type) {
        if (type == null || !type.matches("[123]")) {
            throw new ApiError("不支持的缴费类型");
        }
        return UNITS[Integer.parseInt(type) - 1];
    }

    private static String billKey(String type, String unitNum, String billNumber) {
        return type + "|" + unitNum + "|" + billNumber;
    }

    /** The month's amount due of an account: 20.00 to 219.99 yuan, from its digits. */
    private static long billCents(String billNumber) {
        long sum = 0;
        for (char c : billNumber.toCharArray()) {
            sum = sum * 31 + (c - '0');
        }
        return 2000 + Math.floorMod(sum, 20000);
    }

    private static <T> List<T> list(Map<String, List<T>> byPhone, User user) {
        return byPhone.computeIfAbsent(user.phone, k -> new ArrayList<>());
    }

    /** 13 to 19 digits passing the Luhn check, as every bank card number does. */
    static boolean isCardNumber(String number) {
        if (!number.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Yuan text ("30", "12.5") to cents; -1 when it is no amount. */
    static long cents(String yuan) {
        if (yuan == null || !yuan.matches("\\d{1,10}(\\.\\d{1,2})?")) {
            return -1;
        }
        String[] parts = yuan.split("\\.");
        long cents = Long.parseLong(parts[0]) * 100;
        if (parts.length > 1) {
            cents += Long.parseLong((parts[1] + "0").substring(0, 2));
        }
        return cents;
    }

    /** NoCardActivity sends base64(cvn2 + its host name) as tradeToken. */
    private static String decodeCvn2(String token) {
        if (token == null) {
            return null;
        }
        String host = "www.payment-host.example";
        try {
            String plain = new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
            return plain.endsWith(host) ? plain.substring(0, plain.length() - host.length()) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The members of a flat JSON object as text (strings unescaped, numbers as written). */
    static Map<String, String> parseJson(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        if (json == null) {
            throw new ApiError("参数错误");
        }
        int[] at = {skip(json, 0)};
        expect(json, at, '{');
        if (json.charAt(skip(json, at[0])) == '}') {
            return map;
        }
        while (true) {
            at[0] = skip(json, at[0]);
            String name = string(json, at);
            at[0] = skip(json, at[0]);
            expect(json, at, ':');
            at[0] = skip(json, at[0]);
            String value;
            if (json.charAt(at[0]) == '"') {
                value = string(json, at);
            } else {
                int end = at[0];
                while (end < json.length() && ",} \t\r\n".indexOf(json.charAt(end)) < 0) {
                    end++;
                }
                value = json.substring(at[0], end);
                at[0] = end;
                if (value.equals("null")) {
                    value = null;
                }
            }
            if (value != null && !value.isEmpty()) {
                map.put(name, value);
            }
            at[0] = skip(json, at[0]);
            if (json.charAt(at[0]) == '}') {
                return map;
            }
            expect(json, at, ',');
        }
    }

    private static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        if (i >= s.length()) {
            throw new ApiError("参数错误");
        }
        return i;
    }

    private static void expect(String s, int[] at, char c) {
        if (s.charAt(at[0]) != c) {
            throw new ApiError("参数错误");
        }
        at[0]++;
    }

    private static String string(String s, int[] at) {
        expect(s, at, '"');
        StringBuilder out = new StringBuilder();
        while (true) {
            if (at[0] >= s.length()) {
                throw new ApiError("参数错误");
            }
            char c = s.charAt(at[0]++);
            if (c == '"') {
                return out.toString();
            }
            if (c == '\\') {
                char e = s.charAt(at[0]++);
                switch (e) {
                    case 'n': out.append('\n'); break;
                    case 't': out.append('\t'); break;
                    case 'r': out.append('\r'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u':
                        out.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16));
                        at[0] += 4;
                        break;
                    default: out.append(e);
                }
            } else {
                out.append(c);
            }
        }
    }

    // ---- types ----

    static final class Order {
        static final int PHONE = 1;
        static final int CREDIT = 2;
        static final int LIFE = 3;
        static final int NO_CARD = 4;

        String id;
        int kind;
        User user;
        long cents;
        /** Set once paid. */
        String paidTime;
        String tradeWaterId;
        String cardNum;
        String phoneNo;
        CreditCard creditCard;
        String billTypeName;
        String unitName;
        String billNumber;
    }

    static final class CreditCard {
        String id;
        String code;
        String bankId;
        String bankName;
        /** As the app sends it: the name shown on its form. */
        String name;
    }

    static final class TradeCard {
        String id;
        String cardNo;
        String cardType;
        String issuerCode;
        String issuerName;
        String reservedName;
        String reservedPhone;
        String credentialsNo;
    }

    static final class Evaluation {
        String cardNum;
        String time;
        String result;
        String code;
        String msg;
        String url;
    }
}
