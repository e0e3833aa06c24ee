package com.lanterio.zgclcapp.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.http.SslCertificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/** The depository page goes on past an invalid certificate only when it is the pinned one. */
@RunWith(RobolectricTestRunner.class)
public class SSLCertUtilTest {

    private static final String PEM = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBiTCCAS+gAwIBAgIUUrHfDS/XIfVNemw5OOrBnl39wZ4wCgYIKoZIzj0EAwIw\n"
            + "GjEYMBYGA1UEAwwPZ2F0ZXdheS5leGFtcGxlMB4XDTI2MTIxNDE1NTU1NFoXDTM2\n"
            + "MTIxMTE1NTU1NFowGjEYMBYGA1UEAwwPZ2F0ZXdheS5leGFtcGxlMFkwEwYHKoZI\n"
            + "zj0CAQYIKoZIzj0DAQcDQgAEUAsZ33F/lez9vUCHMI8eu2u+qLvtETIs25o1hG++\n"
            + "IBVVGreb6kD4CApJt6j0YADToOEDoec2OwIaULiqwLt3QaNTMFEwHQYDVR0OBBYE\n"
            + "FHnXvs2DVvKmgZFf2AQbZ34OMJH3MB8GA1UdIwQYMBaAFHnXvs2DVvKmgZFf2AQb\n"
            + "Z34OMJH3MA8GA1UdEwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDSAAwRQIgDvicaTnL\n"
            + "N1tML+EHZ2iJZxodtbQkp0F3taQGvZpqm6UCIQCfFi++R9TCC32aycZt1wtOkAvO\n"
            + "j/XDOResdgJOXghA9w==\n"
            + "-----END CERTIFICATE-----\n";
    /** SHA-256 of that certificate's DER form. */
    private static final String ITS_FINGERPRINT = "e74cdf0cad758427cb8edd0049270066e8f452b3c2b6faa497e97d18e5d130b5";
    private static final String PINNED = "ca3e28e684d214c46616fd6dc61431157559a5449f24036a687d348a2486ee19";

    @Test
    public void onlyTheCertificateWithThePinnedFingerprintPasses() throws Exception {
        X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(PEM.getBytes(StandardCharsets.US_ASCII)));
        SslCertificate cert = new SslCertificate(x509);
        assertTrue(SSLCertUtil.isSSLCertOk(cert, ITS_FINGERPRINT));
        assertTrue(SSLCertUtil.isSSLCertOk(cert, ITS_FINGERPRINT.toUpperCase()));
        assertFalse(SSLCertUtil.isSSLCertOk(cert, PINNED));
    }
}
