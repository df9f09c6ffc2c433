package server;

import com.pelvetro.shanyinpro.TestBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * For the main screen tests: a merchant set up as the app's other screens would do it (identity
 * passed, settlement account, bound reader), through the server's own endpoint methods for those
 * screens, and the home menu and banner the server offers.
 */
public final class MainScreenSeeds {
    /** A small JPEG header is all the upload keeps. */
    private static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F'};

    private MainScreenSeeds() {
    }

    private static StubServer.User user(String phone) {
        StubServer server = TestBackend.server();
        synchronized (server) {
            return server.users.get(phone);
        }
    }

    private static StubServer.Req request(String phone, String... nameValues) {
        StubServer.Req req = new StubServer.Req();
        req.user = user(phone);
        for (int i = 0; i < nameValues.length; i += 2) {
            req.params.put(nameValues[i], nameValues[i + 1]);
        }
        return req;
    }

    /** Answers success or fails with the server's message. */
    @SuppressWarnings("unchecked")
    private static Object call(StubServer.Endpoint endpoint, StubServer.Req req) {
        Map<String, Object> answer;
        synchronized (TestBackend.server()) {
            answer = (Map<String, Object>) endpoint.answer(req);
        }
        if (!Boolean.TRUE.equals(answer.get("success"))) {
            throw new IllegalStateException(String.valueOf(answer.get("msg")));
        }
        return answer.get("data");
    }

    @SuppressWarnings("unchecked")
    private static String upload(String phone, String type) {
        StubServer.Req req = request(phone, "uploadType", type, "file", type + ".jpg");
        req.files.put("file", PHOTO);
        List<Map<String, Object>> data = (List<Map<String, Object>>) call(TestBackend.server().bank::uploadPhoto, req);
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

    /** The identity is submitted with valid numbers and the three ID photos, and passes review. */
    public static void approve(String phone) {
        StubServer.Req req = request(phone,
                "name", "张三",
                "sid", withCheckDigit("11010519491231002", true),
                "creditNo", withCheckDigit("622588000000000", false),
                "userTel", phone,
                "permanentProvinceCode", "110000",
                "permanentProvinceName", "北京市",
                "permanentCityCode", "110100",
                "permanentCityName", "北京市",
                "file0", upload(phone, "idCard"),
                "file1", upload(phone, "idCard"),
                "file2", upload(phone, "idCard"));
        call(TestBackend.server().bank::authV4, req);
    }

    /** A settlement card of the approved user (ICBC), with its photo. */
    public static void addBankAccount(String phone) {
        addBankAccount(phone, "张三", "6222020000112233445", phone);
    }

    /**
     * A settlement card of the approved user, with its photo. realName must be the approved name
     * ("张三"); accountCode's last digit is replaced by its Luhn check digit, and its first six
     * digits pick the bank (622202: ICBC).
     */
    public static void addBankAccount(String phone, String realName, String accountCode, String realTel) {
        call(TestBackend.server().bank::bindingBankAccount, request(phone,
                "realName", realName,
                "sid", withCheckDigit("11010519491231002", true),
                "accountCode", withCheckDigit(accountCode.substring(0, accountCode.length() - 1), false),
                "bankCode", "01020000",
                "bankName", "中国工商银行",
                "imagePath", upload(phone, "bankCard"),
                "realTel", realTel));
    }

    /** A free reader checked and bound by the user (csn: 20 digits). */
    public static void bindDevice(String phone, String csn, String sn) {
        call(TestBackend.server().payments::checkEquipment, request(phone, "equipCsn", csn, "equipSn", sn));
        call(TestBackend.server().payments::bindEquipment, request(phone, "equipCsn", csn, "equipSn", sn));
    }

    /** A finished card trade of the user, as the trade part counts it for the promotion. */
    public static void trade(String phone, long cents) {
        TestBackend.server().mainScreen.addTradeVolume(user(phone), cents);
    }

    /** The server's head picture path of the user. */
    public static String imagePath(String phone) {
        synchronized (TestBackend.server()) {
            return user(phone).imagePath;
        }
    }

    public static String freezingAmount(String phone) {
        synchronized (TestBackend.server()) {
            return StubServer.money(user(phone).freezingCents);
        }
    }

    /** Runs body while the server offers no menu and no banner, then puts them back. */
    public static void withoutMenuAndBanner(ThrowingRunnable body) throws Exception {
        StubServer server = TestBackend.server();
        MainScreenEndpoints main = server.mainScreen;
        List<MainScreenEndpoints.Icon> menu;
        List<MainScreenEndpoints.Ad> banner;
        synchronized (server) {
            menu = new ArrayList<>(main.menu);
            banner = new ArrayList<>(main.banner);
            main.menu.clear();
            main.banner.clear();
        }
        try {
            body.run();
        } finally {
            synchronized (server) {
                main.menu.addAll(menu);
                main.banner.addAll(banner);
            }
        }
    }

    public interface ThrowingRunnable {
        void run() throws Exception;
    }
}
