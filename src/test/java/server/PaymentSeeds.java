package server;

import com.pelvetro.shanyinpro.TestBackend;

/**
 * For the card-payment tests: what the stand-in bank and the user's account hold, to compare with
 * what the app shows.
 */
public final class PaymentSeeds {
    private PaymentSeeds() {
    }

    /** The balance the bank holds for the card, as "12.34". */
    public static String cardBalance(String cardNumber) {
        StubServer server = TestBackend.server();
        synchronized (server) {
            return StubServer.money(server.payments.cardBalanceOf(cardNumber));
        }
    }

    /** The user's account balance, as "12.34". */
    public static String balance(String phone) {
        StubServer server = TestBackend.server();
        synchronized (server) {
            return StubServer.money(server.users.get(phone).balanceCents);
        }
    }
}
