/* Stand-in backend's half of the app's RSA protocol (the kit's com.android.utils.RSA holds the other half):
 * decrypts `data` with the server's private key and checks `sign` (SHA256withRSA) with the client's public key. */
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import javax.crypto.Cipher;

final class Crypto {
    private static final String SERVER_PRIVATE_KEY = "MIIEvwIBADANBgkqhkiG9w0BAQEFAASCBKkwggSlAgEAAoIBAQC7t/e7gpu+pL6Xj16dOqK7LP41V10jDDE++KxxFTym8CtG"
            + "MC0tdJVM1OA7i35F6meqL3728OkrAagsWJL6yZs4ZyM9xchLZ3z6bY9ZI5k7cKrKBiqvUD/xPF/kcheTpzxw4shrdC74CGXU"
            + "WAHcc+2ph9xM6A7F3qI0koqt+RH0Dpd2d3vKGLZQeI1Rt4gvCHNtUjiYrZ/lZRZbDAaIfjTtXtZV4qdQllXw4GieBsv/LiRR"
            + "HkSF0RtHWZKRRu5Whx6JyEDqitBFDtGQP3NWYJJLXnca1p5aLzMTwWc+WS4hBuoDjJWbus65uLqBT8nOmHNqaYJjIKT5eY9v"
            + "MYqXOi1fAgMBAAECggEABg93Qt6sGuMPDi3q7uY6ORMc9T7n+wjakX8OHivX2fHjYRrkEoAdjoNJkVKRwJMZRrAi3WPDZgfh"
            + "1JCwKhhBLSMooEbBjoGoUh4gZHnW6XQxPLV8l6KzyxzZDF3h70/qY8tGj4WK5fzAwN1t2J6w2795os1T0MU9H7e4HMwaQsf5"
            + "qP2FzTTVb3SyqzGFC6y7/HlEDyCeOA4f+ramUSGcfrsUUXbzoCPNB8/ZRCxlR/Dg/aYabk18RQDD+bU5KCa9IJQ5XV+MFLk6"
            + "6bKUsKRPspETCrb6XHYim876LLstHAGxEqUEoyjKsnYWs6FEUJkgLXPyO8P+BYp2vfbYOwDNcQKBgQDgJW5UDEM9jb3ZVKkV"
            + "QwU6pgZOQl/T/JpT2Za2NMMjMSVvHi/6QxYaetVi2LeXtwLyEr5qehfyvd4HQcFswsUm5pgbgFLxstrO7PT0mEoL895FmDFh"
            + "xBcX837HPmCk1Nj36AlQcGYURMDHwha0rKQsxE30opnfo8S4tLKBolRHUQKBgQDWZUenI5zPVgqvKXVDfU+Ww7eIxQLCaR+c"
            + "mBaiKiiINL5y3ivRpFO04jRuz0q2fViEJvidhUU39wl9vhWqOcWk4WVuFE3VyVu4PHfhgYf0W+JTSvI4E5qrJ30/doVuZRub"
            + "ErrVBy7VsJ+k8UcA3NBtx8oAm9vLOBXM2yyDwyVdrwKBgQC/GqrKNfpOTL8EwM24NwAKVOsjZivVzZS20NlSWAHXy1sjNhWp"
            + "xfDeesPcFvHRBFQamCiJF7e7Wm4mucV0OUtmM0yUhgAx2k/8BMOElyLqte1YYL4ZoNofrZb1wRUc8+xY0Ri/4FToCwZiSfSZ"
            + "7me7U1MztD6FElfzMvzO0dwRQQKBgQCfn4R7on4ruGn4BCv0daX+H/XT9KqbSF1q36lqT20iC/MH3vZM/cX81LYpElkUCbsP"
            + "mVxdG05v3pPIdO/4b08B9XbpQGC7HVIWl57B3Qj2HDsjvJcevSnY6GvOBlZN3SVyjb1gwhpSq1ARJDqzH7RnJ+r0DRbV9Qn2"
            + "HfDEoVR+rQKBgQDKiM+OE8sFrT4H0CvUNDUurHe4y1C+vUieRjjYuoAkzuKpDQtRq32KlYSbfaQwzZqkzUQKp9d2D6rwGiYl"
            + "PCDdyOJaKOT4GNBPD9MaQgTsCfHfhbcTI81MrAR0vubOTYp23UhQLML3x8pe7hBMnYukAcfXVJPCa5QC28sGv3Fh5g==";
    private static final String CLIENT_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsyWkqcHPKMF/ln3wI9yq55jE1nAdnXpTUI1DgHUmFv2/c3Gu+M0N"
            + "phm5DRbCwsgeaTdMqJMDqTZz9dQIAfa1Z1Ga0wwaKUFOIDmGAgtNoFazRNEDaYbBZouIKcQqHdJCJ+QbV2ySS/SVcHHF8azp"
            + "Nf5wYjtD7ybQFW09+k0jgwzRbvyMiIITXZoqffqnRzqZyZUfZbSL5J27s4yRVVR3qdeyZdD0zZgpRrMfcwKPxkOWwBqHrek4"
            + "LWjHwP+rpsnwzTrWUjM0US6Q1kaGK8MrbxbzqtF5ryYKxnT6lgruWd4fuwZU14DrRLkTNDNhbZVpA+cUDafk2thzlwDF4S10"
            + "FQIDAQAB";
    private static final PrivateKey SERVER_KEY;
    private static final PublicKey CLIENT_KEY;

    static {
        try {
            KeyFactory rsa = KeyFactory.getInstance("RSA");
            SERVER_KEY = rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SERVER_PRIVATE_KEY)));
            CLIENT_KEY = rsa.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(CLIENT_PUBLIC_KEY)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plaintext of RSA.encrypt's output: Base64 of RSA/ECB/PKCS1Padding blocks. */
    static String decrypt(String base64) throws GeneralSecurityException {
        byte[] in = Base64.getDecoder().decode(base64);
        int block = ((RSAKey) SERVER_KEY).getModulus().bitLength() / 8;
        if (in.length == 0 || in.length % block != 0) throw new GeneralSecurityException("bad length");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, SERVER_KEY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += block) out.writeBytes(cipher.doFinal(in, i, block));
        return out.toString(StandardCharsets.UTF_8);
    }

    static boolean verify(String plain, String base64Sign) throws GeneralSecurityException {
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initVerify(CLIENT_KEY);
        s.update(plain.getBytes(StandardCharsets.UTF_8));
        return s.verify(Base64.getDecoder().decode(base64Sign));
    }
}
