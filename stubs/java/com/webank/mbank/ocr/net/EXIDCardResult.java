// Stand-in for the result class of Webank's cloud OCR SDK (com.webank.mbank.ocr), a cloud service that cannot be had here.
package com.webank.mbank.ocr.net;

import java.io.Serializable;

/**
 * Fields read from an identity card by the OCR scan.
 */
public class EXIDCardResult implements Serializable {
    public String name;
    public String sex;
    public String nation;
    public String birth;
    public String address;
    public String cardNum;
    /** The scanned front side of the card, as the SDK hands it over. */
    public String frontFullImageSrc;
}
