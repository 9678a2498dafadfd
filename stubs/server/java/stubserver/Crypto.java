// Backend stand-in for the app's server (tests and the start run it): the protocol's MD5 and
// AES/CBC/PKCS5Padding (Base64) with javax.crypto, mirroring the app's MakeMD5 / AESOperator.
package stubserver;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public final class Crypto {
    private Crypto() {
    }

    /** Lowercase hex MD5 of the UTF-8 bytes (32 chars). */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text, String key, String iv) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key, iv)
                .doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String base64, String key, String iv) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.getDecoder().decode(base64.trim())),
                StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return c;
    }

    // ---- the login derivations (LoginActivity) ----

    /** md5(md5(phone)).substring(2,32) */
    public static String phoneMd5(String phone) {
        return md5(md5(phone)).substring(2, 32);
    }

    /** The login token the app sends for this phone and plain password. */
    public static String loginToken(String phone, String password) {
        String pwdMd5 = "XB" + md5(md5(password).substring(2, 32)).substring(0, 30);
        return md5(phoneMd5(phone)).substring(0, 30) + md5(pwdMd5).substring(2, 32);
    }

    public static String loginKey(String phone, String ticks) {
        return "XB" + md5(phoneMd5(phone) + ticks).substring(2, 32);
    }

    public static String loginIv(String phone, int ticksId) {
        return "XB" + md5(phoneMd5(phone) + ticksId).substring(2, 16);
    }
}
