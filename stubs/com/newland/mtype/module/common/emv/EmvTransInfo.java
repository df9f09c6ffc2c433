// Stand-in for com.newland.mtype.module.common.emv.EmvTransInfo of the Newland mPOS SDK
// (hardware device SDK, not served by any registry). Written from the app's callers only.
package com.newland.mtype.module.common.emv;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Data of one chip or contactless transaction. Getters that return String hold hex digits
 * (amounts hold decimal digits of cents), except the card fields and the serial number.
 * The cryptogram is random bytes, not a real card's MAC.
 */
public class EmvTransInfo {

    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String cardNo;
    private final String cardSequenceNumber;
    private final String cardExpirationDate;
    private final byte[] issuerApplicationData;
    private final Integer executeRslt;
    private final String amount;
    private final String serialNumber;
    private final String transactionDate;
    private final byte[] unpredictableNumber = new byte[4];
    private final byte[] appCryptogram = new byte[8];
    /**
     * The transaction counter here comes from a counter shared across this process and goes up
     * once per instance, unlike the SDK class, which reports the counter the card returned.
     */
    private final int counter = COUNTER.incrementAndGet();

    /**
     * cardExpirationDate is YYMMDD, amountCents the authorised amount in cents.
     */
    public EmvTransInfo(String cardNo, String cardSequenceNumber, String cardExpirationDate,
                        byte[] issuerApplicationData, Integer executeRslt, long amountCents,
                        String serialNumber) {
        this.cardNo = cardNo;
        this.cardSequenceNumber = cardSequenceNumber;
        this.cardExpirationDate = cardExpirationDate;
        this.issuerApplicationData = issuerApplicationData;
        this.executeRslt = executeRslt;
        this.amount = Long.toString(amountCents);
        this.serialNumber = serialNumber;
        this.transactionDate = new SimpleDateFormat("yyMMdd", Locale.US).format(new Date());
        RANDOM.nextBytes(unpredictableNumber);
        RANDOM.nextBytes(appCryptogram);
    }

    private static byte[] twoBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public byte[] getIssuerApplicationData() {
        return issuerApplicationData;
    }

    public Integer getExecuteRslt() {
        return executeRslt;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardSequenceNumber() {
        return cardSequenceNumber;
    }

    public String getCardExpirationDate() {
        return cardExpirationDate;
    }

    public byte[] getAppCryptogram() {
        return appCryptogram.clone();
    }

    /**
     * 0x80: the card asks to go online.
     */
    public byte getCryptogramInformationData() {
        return (byte) 0x80;
    }

    public byte[] getUnpredictableNumber() {
        return unpredictableNumber.clone();
    }

    public byte[] getAppTransactionCounter() {
        return twoBytes(counter);
    }

    /**
     * This getter and most below return fixed values in this stub, unlike the SDK class, whose
     * fields carry what the card and reader reported during the transaction.
     */
    public byte[] getTerminalVerificationResults() {
        return new byte[5];
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    /**
     * "00": goods and services.
     */
    public String getTransactionType() {
        return "00";
    }

    public String getAmountAuthorisedNumeric() {
        return amount;
    }

    public String getAmountOtherNumeric() {
        return "0";
    }

    public String getTransactionCurrencyCode() {
        return "0156";
    }

    public byte[] getApplicationInterchangeProfile() {
        return new byte[]{0x7C, 0x00};
    }

    public String getTerminalCountryCode() {
        return "0156";
    }

    public byte[] getTerminal_capabilities() {
        return new byte[]{(byte) 0xE0, (byte) 0xE1, (byte) 0xC8};
    }

    public byte[] getCvmRslt() {
        return new byte[]{0x42, 0x03, 0x00};
    }

    public byte[] getTerminalType() {
        return new byte[]{0x22};
    }

    public String getInterface_device_serial_number() {
        return serialNumber;
    }

    public byte[] getDedicatedFileName() {
        return new byte[]{(byte) 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01, 0x01};
    }

    public byte[] getAppVersionNumberTerminal() {
        return new byte[]{0x00, 0x30};
    }

    public byte[] getTransactionSequenceCounter() {
        return new byte[]{0x00, 0x00, (byte) (counter >> 8), (byte) counter};
    }
}
