// Stand-in for Webank's cloud OCR SDK (WbCloudOcrSDK), a camera and cloud service that cannot be had here: it answers with what its static fields are set to.
package com.webank.mbank.ocr;

import android.content.Context;
import android.os.Bundle;

import com.webank.mbank.ocr.net.EXIDCardResult;

import java.io.Serializable;

/**
 * Logs in to the OCR service and runs an identity card scan. There is no service behind this
 * stand-in: login fails ("-20000") unless the input data carries a sign, nonce, user and order,
 * and when loginErrorCode is set; a scan succeeds (result code "0")
 * with scanResult when that is set, else it fails with scanErrorCode and scanErrorMsg.
 */
public class WbCloudOcrSDK {

    /** Set to make init() fail with this code and loginErrorMsg; null lets it succeed. */
    public static String loginErrorCode;
    public static String loginErrorMsg;
    /** The card the next scan reads; null makes the scan fail. */
    public static EXIDCardResult scanResult;
    public static String scanErrorCode = "-1";
    public static String scanErrorMsg = "OCR service unavailable";

    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();

    private WBOCRTYPEMODE modeType;
    private EXIDCardResult resultReturn;

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Calls the listener before returning, with no network login, while the real SDK answers
     * later.
     */
    public void init(Context context, Bundle data, OcrLoginListener listener) {
        Object input = data == null ? null : data.getSerializable("inputData");
        InputData in = input instanceof InputData ? (InputData) input : null;
        if (in == null || empty(in.openApiSign) || empty(in.openApiNonce) || empty(in.openApiUserId) || empty(in.orderNo)) {
            listener.onLoginFailed("-20000", "input data lacks sign, nonce, userId or orderNo");
        } else if (loginErrorCode != null) {
            listener.onLoginFailed(loginErrorCode, loginErrorMsg);
        } else {
            listener.onLoginSuccess();
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Calls the listener at once, with no camera screen, while the real SDK opens its scanning
     * activity and answers when that ends.
     */
    public void startActivityForOcr(Context context, IDCardScanResultListener listener, WBOCRTYPEMODE mode) {
        modeType = mode;
        resultReturn = scanResult;
        if (resultReturn != null) {
            listener.onFinish("0", "");
        } else {
            listener.onFinish(scanErrorCode, scanErrorMsg);
        }
    }

    /** The mode of the last scan. */
    public WBOCRTYPEMODE getModeType() {
        return modeType;
    }

    /** The card read by the last successful scan. */
    public EXIDCardResult getResultReturn() {
        return resultReturn;
    }

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeNormal,
        WBOCRSDKTypeFrontSide,
        WBOCRSDKTypeBackSide,
        WBOCRSDKTypeVehicleLicenseNormal
    }

    /** The signed request that login sends. */
    public static class InputData implements Serializable {
        public final String orderNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final String clientIp;
        public final String gps;

        public InputData(String orderNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign, String clientIp, String gps) {
            this.orderNo = orderNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.clientIp = clientIp;
            this.gps = gps;
        }
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errorCode, String errorMsg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String resultCode, String resultMsg);
    }
}
