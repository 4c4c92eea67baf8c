// Stand-in for the maker's mbedTLS JNI wrapper (com.normetra.mbedtls.mbedTLS): its native part
// (mbedTLS built for the device's TLS over Bluetooth) cannot be had. A plain stand-in: the
// configuration calls are kept and the issuer name of a PEM certificate is read for real, but no
// TLS engine runs, so the first handshake step fails with mbedTLS's "feature unavailable" error
// and the callers take their handshake-failure path.
package com.normetra.mbedtls;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class mbedTLS {
    /** MBEDTLS_ERR_SSL_FEATURE_UNAVAILABLE */
    public static final int ERR_SSL_FEATURE_UNAVAILABLE = -0x7080;

    public enum HandshakeSteps {
        HELLO_REQUEST, CLIENT_HELLO, SERVER_HELLO, SERVER_CERTIFICATE, SERVER_KEY_EXCHANGE,
        CERTIFICATE_REQUEST, SERVER_HELLO_DONE, CLIENT_CERTIFICATE, CLIENT_KEY_EXCHANGE,
        CERTIFICATE_VERIFY, CLIENT_CHANGE_CIPHER_SPEC, CLIENT_FINISHED, SERVER_CHANGE_CIPHER_SPEC,
        SERVER_FINISHED, FLUSH_BUFFERS, HANDSHAKE_WRAPUP, HANDSHAKE_COMPLETED
    }

    public enum ProtocolVersion { SSLProtocol10, SSLProtocol11, SSLProtocol12 }

    public enum DebugThresholdLevel { NO_DEBUG, ERROR, STATE_CHANGE, INFO, VERBOSE }

    /** The callbacks through which the wrapper moves its bytes and reports. */
    public interface mbedTLSCallback {
        int writeCallback(byte[] buffer, int len);

        byte[] readCallback(int len);

        void handshakeCompleted();

        void logDebug(String file, int line, String message);

        /** The device's date as the handshake read it (older callers do not take it). */
        default void logDateValue(int serverDate, boolean workaroundUsed) {
        }
    }

    private static final Pattern COMMON_NAME = Pattern.compile("(?:^|,)CN=((?:\\\\.|[^,\\\\])*)");

    public HandshakeSteps currentHandshakeStep = HandshakeSteps.HELLO_REQUEST;

    private mbedTLSCallback callback;
    private int[] cipherSuites;
    private ProtocolVersion minVersion;
    private ProtocolVersion maxVersion;
    private DebugThresholdLevel debugLevel = DebugThresholdLevel.NO_DEBUG;
    private byte[] clientCert;
    private byte[] clientKey;
    private byte[] rootCACert;

    public void setupSSLContext() throws mbedTLSException {
        currentHandshakeStep = HandshakeSteps.HELLO_REQUEST;
    }

    public void setIOFunctions(String hostname, mbedTLSCallback callback) {
        this.callback = callback;
    }

    public void configureCipherSuites(int[] cipherSuites) {
        this.cipherSuites = cipherSuites.clone();
    }

    public void setTLSVersion(ProtocolVersion min, ProtocolVersion max) {
        minVersion = min;
        maxVersion = max;
    }

    public void enableDebugMessages(DebugThresholdLevel level) {
        debugLevel = level;
    }

    /** The common name (CN) of the issuer of a PEM or DER certificate, as UTF-8 bytes. */
    public byte[] getIssuerName(byte[] certificate) throws mbedTLSException {
        try {
            X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certificate));
            // RFC 2253 form, e.g. "CN=CA-TEST,O=Example"
            Matcher matcher = COMMON_NAME.matcher(x509.getIssuerX500Principal().getName());
            String commonName = matcher.find() ? matcher.group(1).replaceAll("\\\\(.)", "$1") : "";
            return commonName.getBytes(StandardCharsets.UTF_8);
        } catch (CertificateException | ClassCastException e) {
            throw new mbedTLSException(mbedTLSException.ErrorMessage.SETUP, null);
        }
    }

    public void configureClientCert(byte[] certificate, byte[] privateKey) {
        clientCert = certificate;
        clientKey = privateKey;
    }

    public void configureRootCACert(byte[] certificate) {
        rootCACert = certificate;
    }

    public void executeNextHandshakeStep() throws mbedTLSException {
        if (callback != null && debugLevel != DebugThresholdLevel.NO_DEBUG) {
            callback.logDebug("mbedTLS.java", 0, "no TLS engine: handshake step " + currentHandshakeStep + " not run");
        }
        throw new mbedTLSException(mbedTLSException.ErrorMessage.HANDSHAKE_STEP, ERR_SSL_FEATURE_UNAVAILABLE);
    }

    /** The peer certificate is never received here, so it cannot be matched to the serial. */
    public boolean fixPeerCert(String serial) {
        return false;
    }

    public boolean read(int length, byte[] out) {
        return false;
    }

    public boolean write(byte[] data) {
        return false;
    }
}
