package duia.living.sdk.core.utils.rsa;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA of what the live module sends to its server: encrypts with the server's public key. */
public class RSAUtil {
    /** The public key (X.509, Base64) of the server stand-in's pair (stubs/server/redpacket.json). */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArvSTdLupdfOpYnGgVpSkc1l9nhiU6hJdQ0HPjunDuEAfhRM8DYbBqWQ2S7E6xpKoUt1km9HD02xnyicE8qf3NEeswxUxp2hCFeelIF4e4TT7K2hw4MhTJW3ebj/xuYlZy7wypVvfuoK5pj7MBOLmecEaLrvUHRtNXYIhJRnCQqQrvMiRqkdsQJZ8IaeDI/plNDQrtuMxQU2zCXQfGzDJkKx9NIMHJa/sFnPlOamR+cXtasjzdtHYn3QA8tXk9syp2oGJBNVMpreAZaMbYm7sXdo8SEon/q+q5WyqrLPaNdO9tuMAmo4IVPioL5VCusdyZOISnjKkruaacMWkG40VqQIDAQAB";

    public static String getPublickKey() {
        return PUBLIC_KEY;
    }

    /** The data RSA-encrypted (PKCS#1 padding) with the Base64 X.509 public key. */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
