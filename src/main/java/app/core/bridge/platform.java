package app.core.bridge;

import android.app.Activity;
import android.os.Build;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The game's platform bridge: the host activity, the API level, and the AES encoding of the device
 * report's fields.
 */
public class platform {
    public static Activity activity;

    private static byte[] aesKey = "cyvebex-report16".getBytes();

    public static void init(Activity activity) {
        platform.activity = activity;
    }

    public static int getAndroidAPIVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * AES (ECB, PKCS5 padding) as Base64 text without line breaks. "" stays "", and so does a value
     * that cannot be encoded.
     */
    public static String getStringForAES(String text) {
        if (text == null || text.equals("")) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
