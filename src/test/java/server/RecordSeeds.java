package server;

import com.pelvetro.shanyinpro.TestBackend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * For the records tests: what the other screens of the app leave on the server, made through
 * the server's own endpoint methods for those screens. Card trades go through the card payment
 * endpoint (checkoutPayInfo) with a bound reader and a test card of the reader stand-ins, as the
 * signature screen sends them; identity and settlement card through the bank part's endpoints.
 */
public final class RecordSeeds {
    /** A magnetic test card of the reader stand-ins, its expiry and its PIN. */
    public static final String CARD = "6210990000000013";
    private static final String EXPIRY = "2812";
    private static final String PIN = "123456";

    /** A small JPEG header is all the upload keeps. */
    private static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F'};
    /** Reader CSNs (20 digits) of the records range, and the one bound to each user. */
    private static final AtomicLong READERS = new AtomicLong(35000000000000000L);
    private static final Map<String, String> READER_OF = new ConcurrentHashMap<>();

    private RecordSeeds() {
    }

    /** A takings trade (刷卡收款) of amount yuan ("123.45") paid with CARD; answers its water id. */
    public static String trade(String phone, String amount) {
        String uuid = (String) call(server().payments::getUuid, request(phone));
        String json = payJson(phone, amount, "\"uuid\":\"" + uuid + "\",\"md5\":\"" + md5(phone, amount) + "\"");
        return tradeWaterId(call(server().payments::trade, request(phone, "payJson", json)));
    }

    /** The card payment of the user's transfer order (as TransActivity sends it for a transfer). */
    public static String payTransfer(String phone, String orderId, String amount, String toCard) {
        String json = payJson(phone, amount, "\"orderId\":\"" + orderId + "\",\"transferCard\":\"" + toCard
                + "\",\"transferType\":\"2\"");
        return tradeWaterId(call(server().payments::trade, request(phone, "payJson", json)));
    }

    /** The settlement card the tests bind: an ICBC number (BIN 622202) that passes Luhn. */
    public static final String SETTLEMENT_CARD = withCheckDigit("622202000011223344", false);

    /** The user's identity passes review, and SETTLEMENT_CARD is bound as settlement card. */
    public static void settlementCard(String phone) {
        String sid = withCheckDigit("11010519491231002", true);
        call(server().bank::authV4, request(phone,
                "name", "张三", "sid", sid,
                "creditNo", withCheckDigit("622588000000000", false),
                "userTel", phone,
                "permanentProvinceCode", "110000", "permanentProvinceName", "北京市",
                "permanentCityCode", "110100", "permanentCityName", "北京市",
                "file0", upload(phone, "idCard"), "file1", upload(phone, "idCard"), "file2", upload(phone, "idCard")));
        call(server().bank::bindingBankAccount, request(phone,
                "realName", "张三", "sid", sid,
                "accountCode", SETTLEMENT_CARD,
                "bankCode", "01020000", "bankName", "中国工商银行",
                "imagePath", upload(phone, "bankCard"),
                "realTel", phone));
    }

    public static String balance(String phone) {
        synchronized (server()) {
            return StubServer.money(server().users.get(phone).balanceCents);
        }
    }

    public static String income(String phone) {
        synchronized (server()) {
            return StubServer.money(server().users.get(phone).freezingCents);
        }
    }

    private static StubServer server() {
        return TestBackend.server();
    }

    /** The JSON of a magnetic card read on the user's reader (bound here on first use). */
    private static String payJson(String phone, String amount, String more) {
        String csn = reader(phone);
        return "{\"cardNum\":\"" + CARD + "\",\"track2\":\"" + CARD + "=" + EXPIRY + "1010000000000\","
                + "\"pin\":\"" + pinBlock() + "\",\"cardPeriod\":\"" + EXPIRY + "\",\"moduleType\":\"0\","
                + "\"CSN\":\"" + csn + "\",\"equipSn\":\"SN" + csn.substring(12) + "\","
                + "\"tradeAmount\":\"" + amount + "\",\"signImage\":\"signature/" + phone + ".png\"," + more + "}";
    }

    /** The user's reader: checked and bound the first time. */
    private static String reader(String phone) {
        String bound = READER_OF.get(phone);
        if (bound != null) {
            return bound;
        }
        String csn = READERS.incrementAndGet() + "000";
        String sn = "SN" + csn.substring(12);
        call(server().payments::checkEquipment, request(phone, "equipCsn", csn, "equipSn", sn));
        call(server().payments::bindEquipment, request(phone, "equipCsn", csn, "equipSn", sn));
        READER_OF.put(phone, csn);
        return csn;
    }

    /** ISO 9564 format 0 PIN block of PIN for CARD, as the readers send it in the clear. */
    private static String pinBlock() {
        String pinField = String.format("%02d%s", PIN.length(), PIN) + "FFFFFFFFFFFFFFFF";
        String panField = "0000" + CARD.substring(CARD.length() - 13, CARD.length() - 1);
        StringBuilder block = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            int v = Character.digit(pinField.charAt(i), 16) ^ Character.digit(panField.charAt(i), 16);
            block.append(Character.toUpperCase(Character.forDigit(v, 16)));
        }
        return block.toString();
    }

    /** The app's md5 field: DES of token + amount + userName (PayRequestBuilder). */
    private static String md5(String phone, String amount) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("DES_KEY_".getBytes(StandardCharsets.UTF_8), "DES"));
            byte[] plain = (TOKEN + amount + phone).getBytes(StandardCharsets.UTF_8);
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain)).replace("+", "%2B");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token the seeded requests carry (the handlers are called directly, past the session check). */
    private static final String TOKEN = "seed";

    private static StubServer.User user(String phone) {
        synchronized (server()) {
            return server().users.get(phone);
        }
    }

    private static StubServer.Req request(String phone, String... nameValues) {
        StubServer.Req req = new StubServer.Req();
        req.user = user(phone);
        req.params.put("userName", phone);
        req.params.put("token", TOKEN);
        for (int i = 0; i < nameValues.length; i += 2) {
            req.params.put(nameValues[i], nameValues[i + 1]);
        }
        return req;
    }

    /** The data of a successful answer; a failure throws with the server's message. */
    @SuppressWarnings("unchecked")
    private static Object call(StubServer.Endpoint endpoint, StubServer.Req req) {
        Map<String, Object> answer;
        synchronized (server()) {
            try {
                answer = (Map<String, Object>) endpoint.answer(req);
            } catch (StubServer.ApiError e) {
                // as the server's dispatch answers it
                answer = StubServer.fail(e.getMessage());
            }
        }
        if (!Boolean.TRUE.equals(answer.get("success"))) {
            throw new IllegalStateException(String.valueOf(answer.get("msg")));
        }
        return answer.get("data");
    }

    @SuppressWarnings("unchecked")
    private static String tradeWaterId(Object data) {
        return (String) ((Map<String, Object>) data).get("tradeWaterId");
    }

    @SuppressWarnings("unchecked")
    private static String upload(String phone, String type) {
        StubServer.Req req = request(phone, "uploadType", type, "file", type + ".jpg");
        req.files.put("file", PHOTO);
        List<Map<String, Object>> data = (List<Map<String, Object>>) call(server().bank::uploadPhoto, req);
        return (String) data.get(0).get("imagePath");
    }

    /** The last digit that makes the number pass its check. */
    private static String withCheckDigit(String body, boolean idNumber) {
        for (char c : "0123456789X".toCharArray()) {
            String number = body + c;
            if (idNumber ? BankEndpoints.idCheckDigitHolds(number) : c != 'X' && BankEndpoints.luhn(number)) {
                return number;
            }
        }
        throw new IllegalStateException(body);
    }
}
