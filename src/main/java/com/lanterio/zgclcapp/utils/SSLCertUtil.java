/*
 * Checks whether a certificate reported by a WebView matches a pinned SHA-256 fingerprint. The
 * certificate's DER bytes are hashed, and toHex turns the digest into lowercase hex for a plain
 * string comparison.
 */
package com.lanterio.zgclcapp.utils;

import android.net.http.SslCertificate;
import android.os.Build;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * SSL证书校验：比较证书的SHA-256指纹
 */
public class SSLCertUtil {

    /**
     * SslCertificate.saveState 保存DER编码证书所用的键
     */
    private static final String X509_CERTIFICATE = "x509-certificate";

    /**
     * 证书的SHA-256指纹与给定的小写十六进制串一致时返回true
     *
     * @param cert        WebView报错时的证书
     * @param sha256Hex   固定的证书指纹
     */
    public static boolean isSSLCertOk(SslCertificate cert, String sha256Hex) {
        try {
            // Android 10起直接取X509证书，之前的版本从saveState的Bundle中读取DER编码
            byte[] der = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? cert.getX509Certificate().getEncoded()
                    : SslCertificate.saveState(cert).getByteArray(X509_CERTIFICATE);
            // The match is exact and case-sensitive, so the pinned value must be 64 lowercase hex
            // characters with no separators.
            return toHex(MessageDigest.getInstance("SHA-256").digest(der)).equals(sha256Hex);
        } catch (GeneralSecurityException e) {
            // A digest or encoding failure is reported as a mismatch, not passed on as an error.
            return false;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, which prints as ff;
            // %02x keeps the leading zero, so 10 prints as 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
