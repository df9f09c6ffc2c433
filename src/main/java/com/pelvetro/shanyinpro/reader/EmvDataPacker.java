/*
 * Builds a TLV package from a Newland EmvTransInfo, appending each transaction value under its EMV
 * tag in a fixed order. The single static method keeps no state between calls.
 */
package com.pelvetro.shanyinpro.reader;

import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;

public class EmvDataPacker {

    public static TLVPackage packEmvData(EmvTransInfo info) {
        TLVPackage tlvp = ISOUtils.newTlvPackage();
        tlvp.append(0x9f26, info.getAppCryptogram());
        String cid = String.valueOf(info.getCryptogramInformationData());
        tlvp.append(0x9f27, new byte[] { info.getCryptogramInformationData() });
        tlvp.append(0x9f10, info.getIssuerApplicationData());
        tlvp.append(0x9f37, info.getUnpredictableNumber());
        tlvp.append(0x9f36, info.getAppTransactionCounter());
        tlvp.append(0x95, info.getTerminalVerificationResults());
        tlvp.append(0x9a, info.getTransactionDate());
        // The transaction type is appended as the String.valueOf text of its value, whereas 9F27
        // is appended as a raw one-byte array.
        tlvp.append(0x9C, String.valueOf(info.getTransactionType()));
        // The authorised amount string is parsed as a decimal int and packed as 12 BCD digits, so
        // "100" becomes 000000000100 in 6 bytes. A null, non-numeric or out-of-int-range value
        // throws NumberFormatException, and no package is returned. The other amount under 9F03 is
        // packed the same way.
        tlvp.append(0x9f02, ISOUtils.intToBCD(Integer.parseInt(info.getAmountAuthorisedNumeric()), 12, true));
        tlvp.append(0x5f2a, info.getTransactionCurrencyCode());
        tlvp.append(0x82, info.getApplicationInterchangeProfile());
        tlvp.append(0x9f1a, info.getTerminalCountryCode());
        tlvp.append(0x9f03, ISOUtils.intToBCD(Integer.parseInt(info.getAmountOtherNumeric()), 12, true));
        tlvp.append(0x9f33, info.getTerminal_capabilities());
        tlvp.append(0x9f34, info.getCvmRslt());
        tlvp.append(0x9f35, info.getTerminalType());
        // The serial number string is turned into bytes with the platform default charset.
        tlvp.append(0x9f1e, info.getInterface_device_serial_number().getBytes());
        tlvp.append(0x84, info.getDedicatedFileName());
        tlvp.append(0x9f09, info.getAppVersionNumberTerminal());
        tlvp.append(0x9f41, info.getTransactionSequenceCounter());
        return tlvp;
    }
}
