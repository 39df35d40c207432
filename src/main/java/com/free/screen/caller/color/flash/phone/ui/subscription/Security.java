/*
 * Verifies a purchase by decoding the Base64 X.509 public key into an RSA key and checking the
 * Base64 signature over the signed data with SHA1withRSA. Empty inputs and a non-matching
 * signature return false. A key that cannot be decoded throws IOException, and a missing algorithm
 * is rethrown unchecked.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription;

import android.text.TextUtils;
import android.util.Base64;

import com.android.basic.utils.DebugLogger;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signature against the app's Play licence key (RSA, SHA1withRSA).
 */
public class Security {
    private static final String TAG = "BillingManager";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * False when any part is missing or the signature does not match; IOException when the key
     * cannot be decoded.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // All three strings are checked before any decoding, so a null never reaches Base64.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            DebugLogger.d(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        PublicKey key = generatePublicKey(base64PublicKey);
        return verify(key, signedData, signature);
    }

    private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // A missing RSA provider is not a key problem, so it escapes as an unchecked exception
            // instead of IOException.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            // A malformed X.509 structure and invalid Base64 both reach the caller as IOException.
            throw new IOException("Invalid key specification: " + e);
        }
    }

    private static boolean verify(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            // Bad Base64 in the signature counts as a failed check, not an exception.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            DebugLogger.d(TAG, "Base64 decoding failed.");
            return false;
        }
        try {
            Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
            signatureAlgorithm.initVerify(publicKey);
            // getBytes() uses the platform default charset, UTF-8 on Android, so the signature
            // must have been made over those bytes.
            signatureAlgorithm.update(signedData.getBytes());
            return signatureAlgorithm.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException e) {
            // An unusable key or a malformed signature falls through to return false.
            DebugLogger.d(TAG, "Signature verification failed.");
        }
        return false;
    }
}
