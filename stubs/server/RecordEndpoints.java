// The records part of the stand-in backend: trade waters and their detail, income (profit) from
// referred users' trades, withdrawals of trades and of income, and transfer orders with their
// records. State stays in memory; every answer is computed from it and the request. Handlers run
// under the StubServer lock (StubServer.dispatch is synchronized), like the server's own.
package server;

import static server.StubServer.money;
import static server.StubServer.now;
import static server.StubServer.obj;
import static server.StubServer.ok;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class RecordEndpoints {

    /** Rows per page of every record list (Response.pager.totalPage counts pages of this size). */
    static final int PAGE_SIZE = 10;

    /** Card trade fee in 1/10000 of the amount (0.60%), and the referrer's share of that fee (20%). */
    static final long TRADE_FEE_RATE = 60;
    static final long PROFIT_SHARE_PERCENT = 20;

    /** Fee of one withdrawal of a trade, and of one income withdrawal (the app shows "2.00"). */
    static final long WITHDRAW_FEE_CENTS = 200;
    static final long PROFIT_WITHDRAW_FEE_CENTS = 200;
    /** Income withdrawals start at 10 yuan (MyIncomeWithdrawActivity's notice). */
    static final long PROFIT_WITHDRAW_MIN_CENTS = 1000;

    /** Trade status code of a trade that went through (the list shows it as text). */
    static final String STATUS_OK = "1";

    private final StubServer server;

    // ---- state (guarded by server) ----

    private final List<Trade> trades = new ArrayList<>();            // oldest first
    private final List<Income> incomes = new ArrayList<>();          // oldest first
    private final List<Withdrawal> withdrawals = new ArrayList<>();  // oldest first
    private final Map<String, TransferOrder> transferOrders = new LinkedHashMap<>(); // by order code
    private int nextId = 1;

    RecordEndpoints(StubServer server) {
        this.server = server;
    }

    // ---- what other parts of the server call ----

    /**
     * Records a finished card trade of the user, as the server's trade endpoint does when a
     * payment goes through. A takings trade (orderCode null) is a trade water of the records: its
     * arrival money goes on the user's balance and the referrer's share of its fee to the
     * referrer's income. With orderCode it pays the user's transfer order of that code, which then
     * shows in the transfer records; another order code is refused (ApiError). tradeType is the
     * letter TradeRecordEntity reads: Y, U or X. feeRate is in 1/10000 of the amount, as the
     * offer for the trade's kind gives it (getPreOption).
     */
    Trade recordTrade(StubServer.User user, String orderCode, String tradeType, long amountCents,
                      String cardNo, String status, long feeRate) {
        synchronized (server) {
            TransferOrder order = null;
            if (orderCode != null) {
                order = transferOrders.get(orderCode);
                if (order == null || !order.phone.equals(user.phone) || order.paid != null) {
                    throw new StubServer.ApiError("订单不存在或已支付");
                }
                if (order.cents != amountCents) {
                    throw new StubServer.ApiError("支付金额与订单金额不符");
                }
            }
            Trade trade = new Trade();
            trade.waterId = newId("T");
            trade.phone = user.phone;
            trade.orderCode = orderCode;
            trade.tradeType = tradeType;
            trade.amountCents = amountCents;
            trade.feeCents = (amountCents * feeRate + 5000) / 10000;
            trade.cardNo = cardNo;
            trade.status = status;
            trade.createTime = now();
            trades.add(trade);
            if (order != null) {
                order.paid = trade;
                return trade;
            }
            if (!STATUS_OK.equals(status)) {
                return trade;
            }
            user.balanceCents += trade.arrivalCents();
            StubServer.User referrer = user.agentCode == null ? null : server.users.get(user.agentCode);
            if (referrer != null && referrer != user) {
                Income income = new Income();
                income.waterId = newId("P");
                income.phone = referrer.phone;
                income.trade = trade;
                income.cents = trade.feeCents * PROFIT_SHARE_PERCENT / 100;
                income.createTime = now();
                incomes.add(income);
                referrer.freezingCents += income.cents;
            }
            return trade;
        }
    }

    // ---- endpoints ----

    /** TradeServices.queryTradeRecord: the user's trade waters, newest first, by page. */
    Object queryTradeRecord(StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Trade t : newestFirst(trades)) {
            if (t.phone.equals(req.user.phone) && t.orderCode == null && !t.deleted) {
                rows.add(obj(
                        "tradeWaterId", t.waterId,
                        "tradeType", t.tradeType,
                        "amount", money(t.amountCents),
                        "orderCode", t.orderCode,
                        "tradeAmt", String.valueOf(t.amountCents),
                        "createTime", t.createTime,
                        "tradeStatus", t.statusText(),
                        "cardCode", mask(t.cardNo),
                        "checkoutType", t.checkoutType(),
                        "trateFeeFixed", money(t.feeCents)));
            }
        }
        return page(req, rows, "暂无交易记录");
    }

    /**
     * TradeServices.queryWaterDetail: one trade water of the user. Its sales slip and signature
     * are the card payment part's (PaymentEndpoints.tradeDetail) when that part made the trade;
     * "account" is the settlement card the arrival money goes to.
     */
    Object queryWaterDetail(StubServer.Req req) {
        Trade t = ownTrade(req);
        StubServer.User user = req.user;
        BankEndpoints.BankAccount settlement = server.bank.settlementAccount(user);
        Map<String, Object> detail = obj(
                "tradeWater", t.waterId,
                "amount", money(t.amountCents),
                "tradeAmt", String.valueOf(t.amountCents),
                "feeMoney", money(t.feeCents),
                "tradeFee", money(t.feeCents),
                "arrivalMoney", money(t.arrivalCents()),
                "cardCode", mask(t.cardNo),
                "checkoutType", t.checkoutType(),
                "createTime", t.createTime,
                "tradeStatus", t.status,
                "resultMsg", t.withdrawn ? "已提现" : "待提现",
                "account", settlement == null ? null : mask(settlement.accountCode),
                "phone", user.phone,
                "userId", String.valueOf(user.userId));
        PaymentEndpoints.Trade payment = server.payments.trade(t.waterId);
        if (payment != null) {
            Map<String, Object> made = server.payments.tradeDetail(payment);
            for (String name : new String[] {"posSignOrder", "signImagePath", "equipCsn", "intMhtCode", "intMhtName", "intTermCode"}) {
                detail.put(name, made.get(name));
            }
        }
        return ok(detail, "查询成功");
    }

    /**
     * TradeServices.deleteTradeWater: takes the water out of the user's records. The app sends a
     * trade water id from the trade screens and a withdraw water id from the withdraw record
     * screen (WithdrawRecordDetailActivity), so both are looked up.
     */
    Object deleteTradeWater(StubServer.Req req) {
        String id = req.get("tradeWaterId");
        for (Trade t : trades) {
            if (t.waterId.equals(id) && t.phone.equals(req.user.phone) && t.orderCode == null && !t.deleted) {
                t.deleted = true;
                return ok(null, "删除成功");
            }
        }
        for (Withdrawal w : withdrawals) {
            if (w.waterId.equals(id) && w.phone.equals(req.user.phone) && !w.deleted) {
                w.deleted = true;
                return ok(null, "删除成功");
            }
        }
        throw new StubServer.ApiError("流水不存在");
    }

    /** TradeServices.queryWithdrawAbleList: the user's successful trades not yet withdrawn. */
    Object queryWithdrawAbleList(StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Trade t : newestFirst(trades)) {
            if (t.phone.equals(req.user.phone) && t.withdrawable()) {
                rows.add(obj(
                        "tradeWaterId", t.waterId,
                        "tradeType", t.tradeType,
                        "amount", money(t.amountCents),
                        "arrivalMoney", money(t.arrivalCents()),
                        "checkoutType", t.checkoutType(),
                        "createTime", t.createTime,
                        "tradeAmt", t.amountCents));
            }
        }
        return page(req, rows, "暂无可提现交易");
    }

    /**
     * TradeServices.withdraw (instructionsCheckout): withdraws from the balance to a bank account
     * of the user, for one trade when withrawJson names it. Needs a "withdraw" SMS code and the
     * login password (the app's "trade password", encrypted like at login).
     */
    Object withdraw(StubServer.Req req) {
        StubServer.User user = req.user;
        Map<String, Object> json = PaymentEndpoints.Json.object(req.get("withrawJson"));
        long cents = amount(string(json, "amount"));
        if (cents > user.balanceCents) {
            throw new StubServer.ApiError("可用余额不足");
        }
        if (cents <= WITHDRAW_FEE_CENTS) {
            throw new StubServer.ApiError("提现金额需大于手续费" + money(WITHDRAW_FEE_CENTS) + "元");
        }
        Trade trade = null;
        String tradeWaterId = string(json, "tradeWaterId");
        if (tradeWaterId != null) {
            for (Trade t : trades) {
                if (t.waterId.equals(tradeWaterId) && t.phone.equals(user.phone)) {
                    trade = t;
                }
            }
            if (trade == null || !trade.withdrawable()) {
                throw new StubServer.ApiError("该笔交易不可提现");
            }
        }
        String[] account = bankAccount(user, string(json, "realId"));
        checkPasswordAndCode(user, string(json, "pwd"), req.get("verifyCode"));
        user.balanceCents -= cents;
        if (trade != null) {
            trade.withdrawn = true;
        }
        addWithdrawal(user, string(json, "withdrawType"), account, cents, WITHDRAW_FEE_CENTS, trade);
        return ok(null, "提现申请已提交");
    }

    /** TradeServices.incomeWithdraw (instructionsProfit): withdraws income (freezingAmountSum). */
    Object incomeWithdraw(StubServer.Req req) {
        StubServer.User user = req.user;
        Map<String, Object> json = PaymentEndpoints.Json.object(req.get("withrawJson"));
        long cents = amount(string(json, "amount"));
        if (cents < PROFIT_WITHDRAW_MIN_CENTS) {
            throw new StubServer.ApiError("提现金额不能低于" + money(PROFIT_WITHDRAW_MIN_CENTS) + "元");
        }
        if (cents > user.freezingCents) {
            throw new StubServer.ApiError("提现金额已超过可提现余额");
        }
        String[] account = bankAccount(user, string(json, "realId"));
        checkPasswordAndCode(user, string(json, "pwd"), req.get("verifyCode"));
        user.freezingCents -= cents;
        addWithdrawal(user, string(json, "withdrawType"), account, cents, PROFIT_WITHDRAW_FEE_CENTS, null);
        return ok(null, "提现申请已提交");
    }

    /** TradeServices.getMyIncomeWithdrawRecode: the user's withdraw waters, newest first. */
    Object getMyIncomeWithdrawRecode(StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Withdrawal w : newestFirst(withdrawals)) {
            if (w.phone.equals(req.user.phone) && !w.deleted) {
                rows.add(obj(
                        "withdrawWaterId", w.waterId,
                        "withdrawType", w.withdrawType,
                        "account", w.accountCode,
                        "bankName", w.bankName,
                        "amount", money(w.cents),
                        "realAmount", money(w.cents - w.feeCents),
                        "realFee", money(w.feeCents),
                        "createTime", w.createTime,
                        "tradeWaterId", w.trade == null ? null : w.trade.waterId,
                        "tradeMessage", "提现成功",
                        "resultMsg", "已到账"));
            }
        }
        return page(req, rows, "暂无提现记录");
    }

    /** TradeServices.queryMyIncomeRecord: the user's income from referred users' trades. */
    Object queryMyIncomeRecord(StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Income i : newestFirst(incomes)) {
            if (i.phone.equals(req.user.phone)) {
                rows.add(obj(
                        "waterId", i.waterId,
                        "type", "分润收益",
                        "amount", money(i.trade.amountCents),
                        "accAmt", money(i.cents),
                        "feeMoney", money(i.trade.feeCents),
                        "arrayMoney", money(i.trade.arrivalCents()),
                        "tradeDate", i.trade.createTime,
                        "createTime", i.createTime));
            }
        }
        return page(req, rows, "暂无收益记录");
    }

    /**
     * TradeServices.creatTransferOrder: an order to transfer the amount to a card; it is paid by
     * card like any trade (recordTrade with its order code), and then shows in the records.
     */
    Object creatTransferOrder(StubServer.Req req) {
        String name = req.get("name");
        String account = req.get("account");
        String bankId = req.get("bankId");
        String transferType = req.get("transferType");
        if (name == null) {
            throw new StubServer.ApiError("请输入收款人姓名");
        }
        if (account == null || !account.matches("\\d{12,19}")) {
            throw new StubServer.ApiError("收款卡号格式不正确");
        }
        if (bankId == null) {
            throw new StubServer.ApiError("请选择收款银行");
        }
        if (!"1".equals(transferType) && !"2".equals(transferType)) {
            throw new StubServer.ApiError("请选择转账类型");
        }
        long cents = amount(req.get("amount"));
        TransferOrder order = new TransferOrder();
        order.orderCode = newId("O");
        order.phone = req.user.phone;
        order.name = name;
        order.account = account;
        order.bankId = bankId;
        order.cents = cents;
        order.transferType = transferType;
        order.createTime = now();
        transferOrders.put(order.orderCode, order);
        return ok(obj(
                "orderCode", order.orderCode,
                "orderNo", order.orderCode,
                "amount", money(cents),
                "account", account,
                "name", name,
                "bankId", bankId,
                "transferType", transferType), "订单创建成功");
    }

    /** TradeServices.searchTransferAccountRecord: the user's transfer orders that were paid. */
    Object searchTransferAccountRecord(StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Trade t : newestFirst(trades)) {
            TransferOrder order = t.orderCode == null ? null : transferOrders.get(t.orderCode);
            if (order != null && order.paid == t && order.phone.equals(req.user.phone)) {
                String bankName = BankEndpoints.bankOfCard(order.account);
                rows.add(obj(
                        "transferTradeWaterId", t.waterId,
                        "transferType", "2".equals(order.transferType) ? "实时转账" : "普通转账",
                        "amount", money(order.cents),
                        "bankName", bankName != null ? bankName : order.bankId,
                        "fromCard", t.cardNo,
                        "toCard", order.account,
                        "createTime", t.createTime));
            }
        }
        return page(req, rows, "暂无转账记录");
    }

    // ---- helpers ----

    private String newId(String prefix) {
        return prefix + now().replaceAll("\\D", "") + String.format(Locale.ROOT, "%04d", nextId++);
    }

    private Trade ownTrade(StubServer.Req req) {
        String id = req.get("tradeWaterId");
        for (Trade t : trades) {
            if (t.waterId.equals(id) && t.phone.equals(req.user.phone) && t.orderCode == null && !t.deleted) {
                return t;
            }
        }
        throw new StubServer.ApiError("交易流水不存在");
    }

    /**
     * One page (pageNum, from 1) of rows with the pager; a user with no rows at all gets the
     * message as a failure, which the list screens show in their empty view.
     */
    private static Object page(StubServer.Req req, List<Map<String, Object>> rows, String emptyMsg) {
        if (rows.isEmpty()) {
            throw new StubServer.ApiError(emptyMsg);
        }
        int pageNum = 1;
        try {
            pageNum = Math.max(1, Integer.parseInt(req.get("pageNum")));
        } catch (NumberFormatException e) {
            // absent or not a number: the first page
        }
        int totalPage = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int from = Math.min(rows.size(), (pageNum - 1) * PAGE_SIZE);
        Map<String, Object> answer = ok(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))), "查询成功");
        answer.put("pager", obj("pageNum", pageNum, "totalPage", totalPage, "totalCount", rows.size()));
        return answer;
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** Yuan text ("12", "12.5", "12.50") to cents; more than two decimals or <= 0 is refused. */
    static long amount(String text) {
        if (text == null) {
            throw new StubServer.ApiError("请输入金额");
        }
        BigDecimal value;
        try {
            value = new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError("金额格式不正确");
        }
        if (value.scale() > 2 || value.signum() <= 0) {
            throw new StubServer.ApiError("金额格式不正确");
        }
        return value.movePointRight(2).longValueExact();
    }

    private static String string(Map<String, Object> json, String name) {
        return PaymentEndpoints.Json.string(json, name);
    }

    static String mask(String card) {
        if (card == null || card.length() < 10) {
            return card;
        }
        return card.substring(0, 6) + "******" + card.substring(card.length() - 4);
    }

    private void checkPasswordAndCode(StubServer.User user, String pwd, String verifyCode) {
        if (pwd == null) {
            throw new StubServer.ApiError("请输入交易密码");
        }
        if (!user.password.equals(server.decryptPassword(pwd))) {
            throw new StubServer.ApiError("交易密码错误");
        }
        server.checkSmsCode(user.phone, "withdraw", verifyCode);
        server.useSmsCode(user.phone, "withdraw");
    }

    /** The user's bank account with this realId: {accountCode, bankName}. */
    private String[] bankAccount(StubServer.User user, String realId) {
        BankEndpoints.BankAccount account = realId == null ? null : server.bank.account(user, realId);
        if (account == null) {
            throw new StubServer.ApiError("请选择到账银行卡");
        }
        return new String[] {account.accountCode, account.bankName};
    }

    private void addWithdrawal(StubServer.User user, String type, String[] account, long cents, long feeCents, Trade trade) {
        Withdrawal w = new Withdrawal();
        w.waterId = newId("W");
        w.phone = user.phone;
        w.withdrawType = type;
        w.accountCode = account[0];
        w.bankName = account[1];
        w.cents = cents;
        w.feeCents = feeCents;
        w.trade = trade;
        w.createTime = now();
        withdrawals.add(w);
    }

    // ---- types ----

    /** A card trade water. */
    static class Trade {
        String waterId;
        String phone;
        String orderCode;
        String tradeType;
        long amountCents;
        long feeCents;
        String cardNo;
        String status;
        String createTime;
        boolean withdrawn;
        boolean deleted;

        long arrivalCents() {
            return amountCents - feeCents;
        }

        boolean withdrawable() {
            return orderCode == null && STATUS_OK.equals(status) && !withdrawn;
        }

        String statusText() {
            return STATUS_OK.equals(status) ? "交易成功" : "交易失败";
        }

        String checkoutType() {
            return "Y".equals(tradeType) ? "刷卡收款" : "U".equals(tradeType) ? "云闪付" : "快捷收款";
        }
    }

    static class Income {
        String waterId;
        String phone;
        Trade trade;
        long cents;
        String createTime;
    }

    static class Withdrawal {
        String waterId;
        String phone;
        String withdrawType;
        String accountCode;
        String bankName;
        long cents;
        long feeCents;
        Trade trade;
        String createTime;
        boolean deleted;
    }

    static class TransferOrder {
        String orderCode;
        String phone;
        String name;
        String account;
        String bankId;
        long cents;
        String transferType;
        String createTime;
        /** The trade that paid it, or null. */
        Trade paid;
    }
}
