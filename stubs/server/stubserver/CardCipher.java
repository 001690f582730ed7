// Stand-in for the payment provider's side of the card encryption (test-only): the private half of
// the key in R.string.adyen_public_key, and the opening of the card library's envelope.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The card library sends "adyenan0_1_1$" + the AES key wrapped with the RSA key + "$" + the 12-byte
 * nonce and the AES-CCM sealed card JSON (number, holderName, cvc, expiryMonth, expiryYear,
 * generationtime), both in base64. The JDK has no CCM, so the AES half is BouncyCastle's.
 */
final class CardCipher {
    /** PKCS#8, base64: made for the stand-in, it pairs with the app's R.string.adyen_public_key. */
    private static final String PRIVATE_KEY =
            "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDdTwFtuyA9ekc6Ds4mJuGxjK+EXXytRDSNd0GvzxScPaF4VPVEv5oVJU91VM4wApZqfoEG+uqCfbDMOmnp2uVYOoqhW3WKAf1vMJnjFVkDiLzjma4bnO245QYa/wbMv1WIj7+iHwiY7KrmHHpeeoUhNAqq8iW5abeR71AodpYPzigmPsoRTPjDgEchbqRkxhmul6jJi3Jf9FHP/EDXo2M0pvl7Gr5LQNvME6e+1Ai9k4vxmttl/LwPOAj1MA3y+qJmJHHHfUl4Pc2CuqSxLujkOTi+vPf/Y5hvB37S0xCOZPbom9eZvklDG0CYuqN5cEqWGjidtHHF4VgmaSzVQS9NAgMBAAECggEAVPtXoxluQe1ImKTCyKe5lwJdC8kSbT55p7EZyjcMxQptjNWi8WlZ87DGGFoeaxUzSWWWimWj08QMNgBgV2q1EvI39co3Em29MgtJrIewDMlfL07+KqBSMOPROmCf7dOzNqNshQbBuGd5IK/i1ZDaumtPhWFC1zYfRazN7RvMd/iNCi72NQGcu7FXWiLuBe7Rqxv4rNT3RsIyqQKk6eI+CmfLYV9IKk6Of9pVw3y00cik+PSlmh2LQWy3FzsJc2rSPO5KGx9oPLq7yTOIR2r25PTSGgu2b2WZP3OQGykNyl6LLXKW1D3csHpzJCsZROYj0t/YNdwcLwiY40tnWgsQSQKBgQD9pKrr/79qV6im6NFAXS1VSICfaTxyLUzw35AEy0y3gPXUAf7AEcW+VezwS5KQjamNElsaxS5V46cKWRYAsvBdStMU2xy7jApsxdjPwiOx6DoWvy9qrDehETDQZAwGUHJylXww4YkbsgZ6ePJ9AbNgp6NXZ6bqPNvEn9GMZdSWRwKBgQDfXWy4SdQtGSjp2s0zHJq+pFQnqV7uAydf2TyWajfzXtXE9x51ogvhmkZ6mbPtRGLwOlEUpRZdje8vrqevo3u3d8zoNeibeJIZOeNiHiZkdL8d8Nhv0EB82/LNc4v4FHC4kg2FaA/litLcO5dEZSYRvHW/7gyINyAlxBzB2ONTywKBgQCm4WOvmHnpTrlg78dVMLj15pjxyTyC5rk7teu8q8HS7l9PWOyylD7lZwVYaHCK+Rm3/n7Ak0FUM08g6NIoLZMl3mgYzb0OzCnDvTxUHSh9Egy+EJXy+lIzf+r9AQZEVUOnjiDCzHD4Lt5CUDdC9g5+Jm26wTC55sa1jG1DkXAYWwKBgD8dENlJ0zAjCdJ6Rr0IehkgKb9DNlWegoOsyFfgD4su4sxS30Jx1VWb2ApQX+zNA//JGpvwwc8RieI5QZx5Xz3KFhYPFXjIqs+B8eQJjOOZsV7ubNm7SF1/cK3o1kX00Jz2d+eYLdW4Ujh0hhuHUSh1zfe7dcMPgH/rWAzWEfXdAoGAE75pXwjw5Zyd5w3xiAp7VsvkBD8kDuna9ooygcLfPjuAl8eSzTQ9w570ZBF6V5/7ag+zJapsbiGF53RFogkpNx0uirW+vAw1Us6o2R+Uw7hIs26dKiuLvl6BuT1gjDSJ53+bNVB6Z96reEMSFJ6JPARgSNObJqkCOnH0huqvlpo=";
    private static final String PREFIX = "adyenan0_1_1";
    private static final int NONCE_LENGTH = 12;

    private CardCipher() {
    }

    /** The card the envelope seals, or null when it is not one that the app's key sealed. */
    static JsonObject open(String envelope) {
        String[] parts = envelope.split("\\$");
        if (parts.length != 3 || !PREFIX.equals(parts[0])) {
            return null;
        }
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, key);
            byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(parts[1]));
            byte[] sealed = Base64.getDecoder().decode(parts[2]);
            Cipher aes = Cipher.getInstance("AES/CCM/NoPadding", new BouncyCastleProvider());
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                    new IvParameterSpec(Arrays.copyOf(sealed, NONCE_LENGTH)));
            byte[] card = aes.doFinal(sealed, NONCE_LENGTH, sealed.length - NONCE_LENGTH);
            return JsonParser.parseString(new String(card, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (GeneralSecurityException | IllegalArgumentException | IllegalStateException e) {
            return null;
        }
    }

    /** The brand the provider names for a card number, by its leading digits. */
    static String brandOf(String number) {
        if (number.matches("(636368|636297|504175|438935|451416|5067|4576|4011).*")) {
            return "elo";
        }
        if (number.startsWith("4")) {
            return "visa";
        }
        if (number.matches("3[47].*")) {
            return "amex";
        }
        if (number.matches("3(0[0-5]|[68]).*")) {
            return "diners";
        }
        if (number.matches("(5[1-5]|2[2-7]).*")) {
            return "mc";
        }
        return "unknown";
    }
}
