/* Stand-in for the outside kit's RSA: signs with the client's private key (SHA256withRSA) and encrypts for
 * the stand-in backend with its public key (RSA/ECB/PKCS1Padding, block by block so long JSON fits); both
 * Base64. The matching halves are in stubs/server/backend/Crypto.java. */
package com.android.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RSA {
    private static final String CLIENT_PRIVATE_KEY = "MIIEvwIBADANBgkqhkiG9w0BAQEFAASCBKkwggSlAgEAAoIBAQCzJaSpwc8owX+WffAj3KrnmMTWcB2delNQjUOAdSYW/b9z"
            + "ca74zQ2mGbkNFsLCyB5pN0yokwOpNnP11AgB9rVnUZrTDBopQU4gOYYCC02gVrNE0QNphsFmi4gpxCod0kIn5BtXbJJL9JVw"
            + "ccXxrOk1/nBiO0PvJtAVbT36TSODDNFu/IyIghNdmip9+qdHOpnJlR9ltIvknbuzjJFVVHep17Jl0PTNmClGsx9zAo/GQ5bA"
            + "Goet6TgtaMfA/6umyfDNOtZSMzRRLpDWRoYrwytvFvOq0XmvJgrGdPqWCu5Z3h+7BlTXgOtEuRM0M2FtlWkD5xQNp+Ta2HOX"
            + "AMXhLXQVAgMBAAECggEAE37ZOJAa1ziXhe0WoRB2mNWLNjrlPin9vxpgai5VgtMCbrHEdNb70UOjW8VKVKAqjxCxivbUwyll"
            + "3S7B4FTU0PWUf7slba/prKAV8UsBm51TzP1h/a3ohhxRKRpr6uriwCyWvSDXmuR3DtGS1QYYKwQRft8sOW5j3rEQuZiDcNNZ"
            + "mbXvrUiodSenQqAT/Kg0uFm1e5StJorEKcupoZ3A6ypTDcETOWXfQFlRpdeejYlOXkmsYc59mnaz1XuNtxIhm3Boc1dxwHoD"
            + "9Tu3jn3TGEgwrNz8A2iZ9MPv7a4vwdaFBRSxLHuIBgSfMrbbYPuHZ8s5d28x5HvEnkIT0TwRgQKBgQDh/WrlKE5dpGPwnCdz"
            + "/adAQlW2f6RrpEFeBJTTkKyCAv0jWcI3X0I0/xgy8iZvh0LH99h8q1f9Cem5gGSXVKDCneJM4wOsMscGwj82m4Vcm6Leo37Y"
            + "weIEuQc4g4Qi+oD5JTEEzHN/fRZbyDv2DSLc4h0LLwf6Sx4M+g1mzH5BmQKBgQDK78p2A0t7ONlQ6ptl8bLjMyrP8QqAC9Bs"
            + "c60Z5kaFxXaMdbn+YheeMlXKgWOBjPigkIxSGZSN8vS1FWkkmDuIufhX6KgZIrhburwMJV6hYTDaaS79YIl3biHsg3Jazmll"
            + "V+O7r0fW1WVdbAlKpYw75WRWBO+yuJacPRZUew9L3QKBgQDV32Z13zJjDvwCL1ZrQIgzmVPS9nPd50JxvvY2TznjhP6aoQzc"
            + "KIvY6f614FOdwy3hX98DBYmtEN+gTjFkwpOt+4u65jGImzmeXOFEReTtouF9wM+AReUoQQ/jXRwFmnvKznbYqsE3y2MIk7Sj"
            + "hQUUc+22stji+IpFD7T1L9zhKQKBgQCtuJQSbkOhWkr+L7eTj1JZmCWgGHGqp3JmRKf8MdpRDXasSuNLVmFtdR1n21d5QVpc"
            + "6SCV73vx//dnRMrbHs5n/vsPFgVAby5up+3uX9cgQvj1H3GwSYGkEU1NEEFGZshmjtROiH/w8oBxdtiFZC4l3/sCf/tJfSbA"
            + "3LJO44F2qQKBgQDDlPuWq9a3yil80dD/H7OLdZu7KlWYjb9bQIDs6ynsZm/h4sAJiHqDRasO5sPSp0Cult+Mszwrwp0ZND1j"
            + "wD7IQ1hmp9DHal+4R4CbyHfy1tKyUam6K/53uriXHtOrZR7jyeSOmCBet65wZyTQLkNd/4Qv2alVF+a4FqceuCkzVA==";
    private static final String SERVER_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAu7f3u4KbvqS+l49enTqiuyz+NVddIwwxPviscRU8pvArRjAtLXSV"
            + "TNTgO4t+Repnqi9+9vDpKwGoLFiS+smbOGcjPcXIS2d8+m2PWSOZO3CqygYqr1A/8Txf5HIXk6c8cOLIa3Qu+Ahl1FgB3HPt"
            + "qYfcTOgOxd6iNJKKrfkR9A6Xdnd7yhi2UHiNUbeILwhzbVI4mK2f5WUWWwwGiH407V7WVeKnUJZV8OBongbL/y4kUR5EhdEb"
            + "R1mSkUbuVoceichA6orQRQ7RkD9zVmCSS153GtaeWi8zE8FnPlkuIQbqA4yVm7rOubi6gU/JzphzammCYyCk+XmPbzGKlzot"
            + "XwIDAQAB";
    public static String sign(String text) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(CLIENT_PRIVATE_KEY))));
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text) {
        try {
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(SERVER_PUBLIC_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            int block = key.getModulus().bitLength() / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < plain.length; i += block) {
                byte[] part = cipher.doFinal(plain, i, Math.min(block, plain.length - i));
                out.write(part, 0, part.length);
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
