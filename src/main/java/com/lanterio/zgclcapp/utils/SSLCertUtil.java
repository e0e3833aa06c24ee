package com.lanterio.zgclcapp.utils;

import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * SSL证书校验：比较证书的SHA-256指纹
 */
public class SSLCertUtil {

    /**
     * SslCertificate.saveState 保存DER编码证书所用的键
     */
    private static final String X509_CERTIFICATE = "x509-certificate";

    /**
     * 证书的SHA-256指纹与给定的十六进制串一致时返回true（不区分大小写，可带冒号或空格分隔）
     *
     * @param cert        WebView报错时的证书
     * @param sha256Hex   固定的证书指纹
     */
    public static boolean isSSLCertOk(SslCertificate cert, String sha256Hex) {
        if (cert == null || sha256Hex == null) {
            return false;
        }
        byte[] der = getEncoded(cert);
        if (der == null) {
            return false;
        }
        String expected = sha256Hex.replace(":", "").replace(" ", "").trim();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            String actual = toHex(digest.digest(der));
            return actual.equalsIgnoreCase(expected);
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }

    /**
     * 取证书的DER编码：Android 10起直接取X509证书，之前的版本从saveState的Bundle中读取
     */
    private static byte[] getEncoded(SslCertificate cert) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            X509Certificate x509 = cert.getX509Certificate();
            if (x509 != null) {
                try {
                    return x509.getEncoded();
                } catch (CertificateEncodingException e) {
                    return null;
                }
            }
        }
        Bundle bundle = SslCertificate.saveState(cert);
        return bundle == null ? null : bundle.getByteArray(X509_CERTIFICATE);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
