package server;

import com.pelvetro.shanyinpro.TestBackend;

/**
 * For the tests of phone recharge, repayments and life bills: the reader payment of an order the
 * app made, as the trade part reports it to the services part once the card trade went through.
 */
public final class ServicesSeeds {
    private ServicesSeeds() {
    }

    /** The phone or repayment order was paid on the reader with this card. */
    public static void orderPaid(String phone, String orderId, String cardNum) {
        StubServer server = TestBackend.server();
        synchronized (server) {
            if (!server.services.orderPaid(server.users.get(phone), orderId, cardNum)) {
                throw new IllegalStateException("no unpaid order " + orderId);
            }
        }
    }

    /** The month's bill of the account was paid on the reader with this card. */
    public static void billPaid(String phone, String type, String unitNum, String billNumber, String amount,
                                String cardNum) {
        StubServer server = TestBackend.server();
        synchronized (server) {
            if (!server.services.lifeBillPaid(server.users.get(phone), type, unitNum, billNumber, amount, cardNum)) {
                throw new IllegalStateException("no bill due " + billNumber);
            }
        }
    }
}
