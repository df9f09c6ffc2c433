// The identity and bank part of the stand-in backend: uploaded pictures, the real-name
// authentication with its ID-card photos, bank cards authenticated by SMS, the settlement account,
// the bank list, the trade card models and the deposit. State stays in memory; every answer is
// computed from it and the request. Handlers run under the StubServer lock (StubServer.dispatch
// is synchronized), like the server's own; so do the package-private accessors other parts call.
package server;

import static server.StubServer.now;
import static server.StubServer.obj;
import static server.StubServer.ok;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class BankEndpoints {

    /** Real-name status as the app reads it (AuthenticationActivity, MyAccountFragment). */
    static final String AUTH_NONE = "01";
    static final String AUTH_PASSED = "02";
    static final String AUTH_REFUSED = "03";
    static final String AUTH_REVIEWING = "04";

    /** Deposit status (DepositActivity): "1" paid; "2" not paid yet. */
    static final String DEPOSIT_PAID = "1";
    static final String DEPOSIT_UNPAID = "2";

    /** SMS purpose of the codes getUmfSms sends for bankAuth (4 digits: BankAuthenActivity). */
    static final String SMS_EXPENSE_CARD = "expenseCard";

    /** Banks of queryAllBanks: code, name, branch id (the bankCode the app sends), card BINs. */
    private static final String[][] BANKS = {
            {"ICBC", "中国工商银行", "01020000", "622202"},
            {"ABC", "中国农业银行", "01030000", "622848"},
            {"BOC", "中国银行", "01040000", "621661"},
            {"CCB", "中国建设银行", "01050000", "621700"},
            {"COMM", "交通银行", "03010000", "622260"},
            {"CMB", "招商银行", "03080000", "622588"},
    };

    /** Trade card models (CardModeActivity): id, name. */
    private static final String[][] CARD_MODELS = {
            {"1", "标准模型"},
            {"2", "快捷模型"},
            {"3", "优选模型"},
    };

    private static final String[] UPLOAD_TYPES = {"bankCard", "idCard", "icon", "signature"};

    private final StubServer server;

    // ---- state (guarded by server) ----

    private final Map<String, Upload> uploads = new HashMap<>();          // by path
    private final Map<String, Auth> auths = new HashMap<>();              // by phone
    private final Map<String, List<BankAccount>> authCards = new HashMap<>();   // by phone
    private final Map<String, BankAccount> settlements = new HashMap<>(); // by phone
    private final Map<String, CardModel> cardModels = new HashMap<>();    // by phone
    private final Map<String, Deposit> deposits = new HashMap<>();        // by phone
    private int nextId = 1;

    BankEndpoints(StubServer server) {
        this.server = server;
    }

    // ---- what other parts of the server call ----

    /** The upload at this path (as pic answered it), or null. */
    Upload upload(String path) {
        return path == null ? null : uploads.get(path);
    }

    /** The user's real-name authentication, or null before the first submission. */
    Auth auth(StubServer.User user) {
        return auths.get(user.phone);
    }

    /** True once the user's real-name authentication has passed. */
    boolean isVerified(StubServer.User user) {
        Auth auth = auths.get(user.phone);
        return auth != null && AUTH_PASSED.equals(auth.status);
    }

    /** The user's settlement account, or null when none is bound. */
    BankAccount settlementAccount(StubServer.User user) {
        return settlements.get(user.phone);
    }

    /** The user's settlement account or SMS-authenticated card with this realId, or null. */
    BankAccount account(StubServer.User user, String realId) {
        BankAccount settlement = settlements.get(user.phone);
        if (settlement != null && settlement.realId.equals(realId)) {
            return settlement;
        }
        for (BankAccount card : cards(user)) {
            if (card.realId.equals(realId)) {
                return card;
            }
        }
        return null;
    }

    /** The cards the user authenticated through bankAuth, oldest first. */
    List<BankAccount> cards(StubServer.User user) {
        List<BankAccount> cards = authCards.get(user.phone);
        return cards == null ? new ArrayList<BankAccount>() : cards;
    }

    /** The model id the user's card trades use while the smart switch is on, else null. */
    String cardModel(StubServer.User user) {
        CardModel model = cardModels.get(user.phone);
        return model != null && model.smart ? model.selectedId : null;
    }

    /** The user's deposit (status DEPOSIT_UNPAID until recordDeposit). */
    Deposit deposit(StubServer.User user) {
        Deposit deposit = deposits.get(user.phone);
        if (deposit == null) {
            deposit = new Deposit();
            deposits.put(user.phone, deposit);
        }
        return deposit;
    }

    /** Records the deposit the user paid (the trade part calls this when it goes through). */
    void recordDeposit(StubServer.User user, long cents) {
        Deposit deposit = deposit(user);
        deposit.status = DEPOSIT_PAID;
        deposit.cents = cents;
        deposit.paidTime = now();
    }

    /** Bank name of a card number from its BIN, or null for a bank not in BANKS. */
    static String bankOfCard(String cardNo) {
        String[] bank = bankByBin(cardNo);
        return bank == null ? null : bank[1];
    }

    // ---- endpoints ----

    /**
     * UserServices.uploadPhoto ("pic", multipart): keeps the "file" part (a JPEG or PNG picture)
     * of the session user and answers its path as data[0].imagePath.
     */
    Object uploadPhoto(StubServer.Req req) {
        byte[] file = req.files.get("file");
        if (file == null || file.length == 0) {
            throw new StubServer.ApiError("请选择要上传的图片");
        }
        if (!isJpegOrPng(file)) {
            throw new StubServer.ApiError("图片格式不正确");
        }
        String type = req.get("uploadType");
        if (!contains(UPLOAD_TYPES, type)) {
            throw new StubServer.ApiError("不支持的上传类型");
        }
        Upload upload = new Upload();
        upload.id = nextId++;
        upload.phone = req.user.phone;
        upload.type = type;
        upload.fileName = req.get("file");
        upload.bytes = file;
        upload.path = server.baseUrl() + "pic/" + type + "/" + upload.id + ".jpg";
        uploads.put(upload.path, upload);
        List<Object> data = new ArrayList<>();
        data.add(obj("imagePath", upload.path));
        return ok(data, "上传成功");
    }

    /** GET pic/{type}/{id}.jpg, the path pic answered: the stored picture, 404 for any other. */
    void picture(HttpExchange ex) throws IOException {
        Upload upload;
        synchronized (server) {
            upload = uploads.get(server.baseUrl() + ex.getRequestURI().getPath().substring(StubServer.PREFIX.length()));
        }
        byte[] body = "GET".equals(ex.getRequestMethod()) && upload != null ? upload.bytes : null;
        MainScreenEndpoints.answer(ex, body != null && body[0] == (byte) 0x89 ? "image/png" : "image/jpeg", body);
    }

    /** UserServices.getAuthInfo: the session user's UserAuthDetailEntity. */
    Object getAuthInfo(StubServer.Req req) {
        Auth auth = auths.get(req.user.phone);
        if (auth == null) {
            return ok(obj("name", null, "sid", null, "status", AUTH_NONE, "remark", null), "查询成功");
        }
        return ok(obj("name", auth.name, "sid", auth.sid, "status", auth.status, "remark", auth.remark), "查询成功");
    }

    /**
     * UserServices.authV4: name, ID number, own credit card and its reserved phone (with a
     * "realinfo" code unless it is the user's own phone), the permanent city and the three
     * ID-card photos uploaded before (file0 hand-held, file1 front, file2 back). The review is done
     * at once: it passes when the ID number's check digit and the credit card's Luhn digit hold.
     */
    Object authV4(StubServer.Req req) {
        StubServer.User user = req.user;
        Auth old = auths.get(user.phone);
        if (old != null && AUTH_PASSED.equals(old.status)) {
            throw new StubServer.ApiError("您已通过实名认证");
        }
        String name = req.get("name");
        String sid = req.get("sid");
        String creditNo = req.get("creditNo");
        String userTel = req.get("userTel");
        if (name == null) {
            throw new StubServer.ApiError("请输入真实姓名");
        }
        if (sid == null || !sid.matches("\\d{17}[0-9Xx]")) {
            throw new StubServer.ApiError("身份证号码格式有误");
        }
        if (creditNo == null || !creditNo.matches("\\d{14,19}")) {
            throw new StubServer.ApiError("信用卡号格式有误");
        }
        if (userTel == null || !userTel.matches("1\\d{10}")) {
            throw new StubServer.ApiError("手机号格式有误");
        }
        if (!userTel.equals(user.phone)) {
            server.checkSmsCode(userTel, "realinfo", req.get("verifyCode"));
        }
        if (req.get("permanentProvinceName") == null || req.get("permanentCityName") == null) {
            throw new StubServer.ApiError("请选择常住地址");
        }
        Upload hand = idCardPhoto(user, req.get("file0"));
        Upload front = idCardPhoto(user, req.get("file1"));
        Upload back = idCardPhoto(user, req.get("file2"));
        if (!userTel.equals(user.phone)) {
            server.useSmsCode(userTel, "realinfo");
        }

        Auth auth = new Auth();
        auth.id = old != null ? old.id : nextId++;
        auth.name = name;
        auth.sid = sid.toUpperCase(Locale.ROOT);
        auth.creditNo = creditNo;
        auth.userTel = userTel;
        auth.provinceCode = req.get("permanentProvinceCode");
        auth.provinceName = req.get("permanentProvinceName");
        auth.cityCode = req.get("permanentCityCode");
        auth.cityName = req.get("permanentCityName");
        auth.hand = hand;
        auth.front = front;
        auth.back = back;
        auth.submitTime = now();
        if (!idCheckDigitHolds(auth.sid)) {
            auth.status = AUTH_REFUSED;
            auth.remark = "身份证号码校验未通过";
        } else if (!luhn(creditNo)) {
            auth.status = AUTH_REFUSED;
            auth.remark = "信用卡号校验未通过";
        } else {
            auth.status = AUTH_PASSED;
            auth.remark = "实名认证已通过";
        }
        auths.put(user.phone, auth);
        user.attestation = auth.status;
        user.userAuthId = auth.id;
        return ok(null, "实名信息已提交，请等待审核");
    }

    /** SystemServices.getUmfSms: a 4-digit "expenseCard" code to a card's reserved phone. */
    Object getUmfSms(StubServer.Req req) {
        String phone = req.get("phoneNo");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new StubServer.ApiError("手机号格式不正确");
        }
        String code = String.format(Locale.ROOT, "%04d", server.random.nextInt(10000));
        server.smsCodes.put(phone + "|" + SMS_EXPENSE_CARD,
                new StubServer.SmsCode(code, System.currentTimeMillis() + StubServer.SMS_CODE_TTL_MILLIS));
        server.lastSms.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok(null, "验证码已发送");
    }

    /**
     * UserServices.bankAuth: authenticates a card of the verified user with the code sent to its
     * reserved phone. Holder and ID number must be the user's own; the card must pass the Luhn
     * check and belong to a bank of the list.
     */
    Object bankAuth(StubServer.Req req) {
        StubServer.User user = req.user;
        Auth auth = auths.get(user.phone);
        if (auth == null || !AUTH_PASSED.equals(auth.status)) {
            throw new StubServer.ApiError("请先完成实名认证");
        }
        String cardNo = req.get("cardNo");
        String name = req.get("reservedName");
        String sid = req.get("credentialsNo");
        String phone = req.get("reservedPhone");
        if (cardNo == null || !cardNo.matches("\\d{14,19}")) {
            throw new StubServer.ApiError("银行卡号格式有误");
        }
        if (name == null || sid == null || !name.equals(auth.name) || !sid.equalsIgnoreCase(auth.sid)) {
            throw new StubServer.ApiError("持卡人信息与实名信息不一致");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new StubServer.ApiError("银行预留手机号格式有误");
        }
        server.checkSmsCode(phone, SMS_EXPENSE_CARD, req.get("verifyCode"));
        if (!luhn(cardNo)) {
            throw new StubServer.ApiError("银行卡号校验失败，请核对卡号");
        }
        String[] bank = bankByBin(cardNo);
        if (bank == null) {
            throw new StubServer.ApiError("暂不支持该银行的银行卡");
        }
        for (BankAccount card : cards(user)) {
            if (card.accountCode.equals(cardNo)) {
                throw new StubServer.ApiError("该银行卡已认证");
            }
        }
        server.useSmsCode(phone, SMS_EXPENSE_CARD);
        BankAccount card = newAccount(auth, cardNo, bank, phone, null);
        List<BankAccount> cards = authCards.get(user.phone);
        if (cards == null) {
            cards = new ArrayList<>();
            authCards.put(user.phone, cards);
        }
        cards.add(card);
        return ok(null, "银行卡认证成功");
    }

    /** UserServices.bankCardAuthList: BankAccountResp with the authenticated cards (null: none). */
    Object bankCardAuthList(StubServer.Req req) {
        List<Object> accounts = new ArrayList<>();
        for (BankAccount card : cards(req.user)) {
            accounts.add(card.toJson());
        }
        return ok(obj("accounts", accounts.isEmpty() ? null : accounts), "查询成功");
    }

    /**
     * UserServices.queryBankAccount: BankAccountResp with the settlement account and the
     * real-name data. Without an account it suggests "addCard" (BankAccountActivity's prompt).
     */
    Object queryBankAccount(StubServer.Req req) {
        BankAccount settlement = settlements.get(req.user.phone);
        List<Object> accounts = new ArrayList<>();
        if (settlement != null) {
            accounts.add(settlement.toJson());
        }
        Map<String, Object> answer = ok(obj("accounts", accounts, "userAuth", userAuthJson(req.user)),
                settlement == null ? "您还没有绑定结算卡，是否现在绑定？" : "查询成功");
        if (settlement == null) {
            answer.put("suggestAction", "addCard");
        }
        return answer;
    }

    /** UserServices.bindingBankAccount: the verified user's first settlement account. */
    Object bindingBankAccount(StubServer.Req req) {
        if (settlements.containsKey(req.user.phone)) {
            throw new StubServer.ApiError("您已绑定结算卡，如需更换请使用更换结算卡");
        }
        BankAccount account = settlementFrom(req, null);
        settlements.put(req.user.phone, account);
        return ok(null, "结算卡绑定成功");
    }

    /** UserServices.updateBankAccount: replaces the settlement account named by realId. */
    Object updateBankAccount(StubServer.Req req) {
        BankAccount old = settlements.get(req.user.phone);
        if (old == null || !old.realId.equals(req.get("realId"))) {
            throw new StubServer.ApiError("结算卡不存在");
        }
        settlements.put(req.user.phone, settlementFrom(req, old.realId));
        return ok(null, "结算卡更换成功");
    }

    /** UserServices.updateRelTel: the reserved phone of the settlement account recoreId. */
    Object updateRelTel(StubServer.Req req) {
        String phone = req.get("realTel");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new StubServer.ApiError("手机号格式有误");
        }
        BankAccount account = settlements.get(req.user.phone);
        if (account == null || !account.realId.equals(req.get("recoreId"))) {
            throw new StubServer.ApiError("结算卡不存在");
        }
        account.realTel = phone;
        return ok(null, "预留手机号修改成功");
    }

    /** SystemServices.queryAllBanks: every bank of BANKS (no logos: the app shows its own icon). */
    Object queryAllBanks(StubServer.Req req) {
        List<Object> banks = new ArrayList<>();
        for (String[] bank : BANKS) {
            banks.add(obj("code", bank[0], "name", bank[1], "branchId", bank[2], "imagePath", null));
        }
        return ok(banks, "查询成功");
    }

    /** EquipmentServices.getCardMode: the models with the user's choice; remark is the switch. */
    Object getCardMode(StubServer.Req req) {
        CardModel model = cardModel(req.user.phone);
        List<Object> models = new ArrayList<>();
        for (String[] m : CARD_MODELS) {
            models.add(obj("tradeModelId", m[0], "tradeModelName", m[1],
                    "tradeModelButton", m[0].equals(model.selectedId) ? "Y" : "N"));
        }
        Map<String, Object> answer = ok(models, "查询成功");
        answer.put("remark", model.smart ? "Y" : "N");
        return answer;
    }

    /**
     * EquipmentServices.openTradeCardModel: without a model id, tag Y / N turns the smart switch
     * on / off; with one (tag Y), that model is chosen, which needs the switch on.
     */
    Object openTradeCardModel(StubServer.Req req) {
        CardModel model = cardModel(req.user.phone);
        String tag = req.get("tag");
        String id = req.get("tradeModelId");
        if (!"Y".equals(tag) && !"N".equals(tag)) {
            throw new StubServer.ApiError("参数错误");
        }
        if (id == null) {
            model.smart = "Y".equals(tag);
            return ok(null, model.smart ? "智能模型已开启" : "智能模型已关闭");
        }
        String name = null;
        for (String[] m : CARD_MODELS) {
            if (m[0].equals(id)) {
                name = m[1];
            }
        }
        if (name == null || !"Y".equals(tag)) {
            throw new StubServer.ApiError("模型不存在");
        }
        if (!model.smart) {
            throw new StubServer.ApiError("请先开启智能模型");
        }
        model.selectedId = id;
        return ok(null, name + "已启用");
    }

    /** UserServices.queryDeposit: the user's Deposity. */
    Object queryDeposit(StubServer.Req req) {
        Deposit deposit = deposit(req.user);
        return ok(obj("tradeStatus", deposit.status,
                "depositMoney", deposit.cents > 0 ? StubServer.money(deposit.cents) : null), "查询成功");
    }

    // ---- helpers ----

    private Upload idCardPhoto(StubServer.User user, String path) {
        Upload upload = uploads.get(path == null ? "" : path);
        if (upload == null || !upload.phone.equals(user.phone) || !"idCard".equals(upload.type)) {
            throw new StubServer.ApiError("请上传身份证照片");
        }
        return upload;
    }

    /** A settlement account from a binding/update request; the holder must be the verified user. */
    private BankAccount settlementFrom(StubServer.Req req, String realId) {
        Auth auth = auths.get(req.user.phone);
        if (auth == null || !AUTH_PASSED.equals(auth.status)) {
            throw new StubServer.ApiError("请先完成实名认证");
        }
        String cardNo = req.get("accountCode");
        if (cardNo == null || !cardNo.matches("\\d{14,19}") || !luhn(cardNo)) {
            throw new StubServer.ApiError("银行卡号有误，请核对卡号");
        }
        if (!auth.name.equals(req.get("realName")) || !auth.sid.equalsIgnoreCase(String.valueOf(req.get("sid")))) {
            throw new StubServer.ApiError("持卡人信息与实名信息不一致");
        }
        String[] bank = null;
        for (String[] b : BANKS) {
            if (b[2].equals(req.get("bankCode"))) {
                bank = b;
            }
        }
        if (bank == null) {
            throw new StubServer.ApiError("请选择开户银行");
        }
        String[] cardBank = bankByBin(cardNo);
        if (cardBank != null && cardBank != bank) {
            throw new StubServer.ApiError("卡号与开户银行不符");
        }
        Upload photo = uploads.get(String.valueOf(req.get("imagePath")));
        if (photo == null || !photo.phone.equals(req.user.phone) || !"bankCard".equals(photo.type)) {
            throw new StubServer.ApiError("请上传银行卡正面照片");
        }
        String realTel = req.get("realTel");
        BankAccount account = newAccount(auth, cardNo, bank, realTel != null && realTel.matches("1\\d{10}") ? realTel : "0", realId);
        account.photo = photo;
        return account;
    }

    private BankAccount newAccount(Auth auth, String cardNo, String[] bank, String realTel, String realId) {
        BankAccount account = new BankAccount();
        account.realId = realId != null ? realId : "A" + (nextId++);
        account.accountCode = cardNo;
        account.bankCode = bank[2];
        account.bankName = bank[1];
        account.realName = auth.name;
        account.realTel = realTel;
        account.createTime = now();
        return account;
    }

    private CardModel cardModel(String phone) {
        CardModel model = cardModels.get(phone);
        if (model == null) {
            model = new CardModel();
            cardModels.put(phone, model);
        }
        return model;
    }

    private Map<String, Object> userAuthJson(StubServer.User user) {
        Auth auth = auths.get(user.phone);
        if (auth == null) {
            return obj("status", AUTH_NONE);
        }
        return obj("userAuthId", auth.id, "name", auth.name, "sid", auth.sid, "status", auth.status,
                "remark", auth.remark, "himageId", auth.hand.id, "fimageId", auth.front.id,
                "oimageId", auth.back.id, "imagePath", auth.front.path);
    }

    private static String[] bankByBin(String cardNo) {
        for (String[] bank : BANKS) {
            if (cardNo != null && cardNo.startsWith(bank[3])) {
                return bank;
            }
        }
        return null;
    }

    /** The Luhn check digit of a card number holds. */
    static boolean luhn(String number) {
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

    /** The last character of an 18-digit ID number is its ISO 7064 MOD 11-2 check character. */
    static boolean idCheckDigitHolds(String sid) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (sid.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(sid.charAt(17));
    }

    private static boolean isJpegOrPng(byte[] data) {
        boolean jpeg = data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
        boolean png = data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        return jpeg || png;
    }

    private static boolean contains(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }

    // ---- types ----

    /** A picture uploaded through pic. */
    static class Upload {
        int id;
        String phone;
        String type;
        String fileName;
        String path;
        byte[] bytes;
    }

    /** A real-name authentication as submitted, with the review's outcome. */
    static class Auth {
        int id;
        String name;
        String sid;
        String creditNo;
        String userTel;
        String provinceCode;
        String provinceName;
        String cityCode;
        String cityName;
        Upload hand;
        Upload front;
        Upload back;
        String status;
        String remark;
        String submitTime;
    }

    /** A settlement account or an authenticated card, in BankAccountEntity's shape. */
    static class BankAccount {
        String realId;
        String accountCode;
        String bankCode;
        String bankName;
        String realName;
        String realTel;
        String createTime;
        Upload photo;

        Map<String, Object> toJson() {
            return obj("realId", realId, "recoreId", realId, "accountCode", accountCode,
                    "bankCode", bankCode, "bankName", bankName, "realName", realName,
                    "realTel", realTel, "bankImagePath", null);
        }
    }

    /** The smart switch and chosen model of CardModeActivity. */
    static class CardModel {
        boolean smart;
        String selectedId = CARD_MODELS[0][0];
    }

    /** The MPOS deposit. */
    static class Deposit {
        String status = DEPOSIT_UNPAID;
        long cents;
        String paidTime;
    }
}
