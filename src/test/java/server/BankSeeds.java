package server;

import com.pelvetro.shanyinpro.TestBackend;

/**
 * For the deposit tests: the deposit a user paid, recorded through the method the card payment
 * part of the server calls when a deposit payment goes through.
 */
public final class BankSeeds {
    private BankSeeds() {
    }

    public static void paidDeposit(String phone, long cents) {
        StubServer server = TestBackend.server();
        synchronized (server) {
            server.bank.recordDeposit(server.users.get(phone), cents);
        }
    }
}
