/*
 * Holds two root CA certificates as PEM text and returns one of them by environment name. Each
 * string ends with a NUL character after the END line, the same terminated form that
 * CertificateUtility produces for device and sub-CA certificates.
 */
package com.normetra.mobile.utils.lock;

/**
 * Root certificate authorities
 */
public class DoorLockRootCA {

    // Primary (TEST)
    private static String CA_TEST_CERTIFICATE = "-----BEGIN CERTIFICATE-----\n" +
            "MIICIDCCAcagAwIBAgIBKjAKBggqhkjOPQQDAjBnMQswCQYDVQQGEwJVUzEWMBQG\n" +
            "A1UECAwNTWFzc2FjaHVzZXR0czETMBEGA1UEBwwKU2ltcGxpU2FmZTEMMAoGA1UE\n" +
            "CgwDRU5HMQswCQYDVQQLDAJMSzEQMA4GA1UEAwwHQ0EtVEVTVDAeFw0xOTA0Mjkx\n" +
            "NzExMDZaFw0yMDA0MjgxNzExMDZaMGcxCzAJBgNVBAYTAlVTMRYwFAYDVQQIDA1N\n" +
            "YXNzYWNodXNldHRzMRMwEQYDVQQHDApTaW1wbGlTYWZlMQwwCgYDVQQKDANFTkcx\n" +
            "CzAJBgNVBAsMAkxLMRAwDgYDVQQDDAdDQS1URVNUMFkwEwYHKoZIzj0CAQYIKoZI\n" +
            "zj0DAQcDQgAEj5qOv60cVwSAU0zGu3ngu7N9lbXjpLksBZMKJF6vdVqIsS09vWzx\n" +
            "2/fdIRPH8XOhsKK/0jOQVkJVx3KRJLE0mKNjMGEwHQYDVR0OBBYEFNuCEjbYoCgL\n" +
            "tZafNIFIFwnoZcChMB8GA1UdIwQYMBaAFNuCEjbYoCgLtZafNIFIFwnoZcChMA8G\n" +
            "A1UdEwEB/wQFMAMBAf8wDgYDVR0PAQH/BAQDAgGGMAoGCCqGSM49BAMCA0gAMEUC\n" +
            "IQDCj/BFF0G71l0M2HUUfg28sBctZajqBBvxBpFHgU2+OwIgKphXBAqFxb7zkSVq\n" +
            "btrisiP38GixCUt7Q2y7k0Z4X8w=\n" +
            "-----END CERTIFICATE-----" + "\0";

    // Secondary
    private static String CA_CERTIFICATE = "-----BEGIN CERTIFICATE-----\n" +
            "MIICGDCCAb6gAwIBAgIBATAKBggqhkjOPQQDAjBiMQswCQYDVQQGEwJVUzEWMBQG\n" +
            "A1UECAwNTWFzc2FjaHVzZXR0czETMBEGA1UEBwwKU2ltcGxpU2FmZTEMMAoGA1UE\n" +
            "CgwDRU5HMQswCQYDVQQLDAJMSzELMAkGA1UEAwwCQ0EwIBcNMTkwNDI0MTE0NTUx\n" +
            "WhgPMjA1OTA0MjQxMTQ1NTFaMGIxCzAJBgNVBAYTAlVTMRYwFAYDVQQIDA1NYXNz\n" +
            "YWNodXNldHRzMRMwEQYDVQQHDApTaW1wbGlTYWZlMQwwCgYDVQQKDANFTkcxCzAJ\n" +
            "BgNVBAsMAkxLMQswCQYDVQQDDAJDQTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IA\n" +
            "BMetNc2NP25p35zaBaU7MHJA8dlrEaxe15QRQlavlSuG3mprru0JeUWh9IqnRu7G\n" +
            "QyCAkx7X0yKaorAEqUnFo7+jYzBhMB0GA1UdDgQWBBRFciOJedhqe4P78RPZGoz8\n" +
            "1jZw0TAfBgNVHSMEGDAWgBRFciOJedhqe4P78RPZGoz81jZw0TAPBgNVHRMBAf8E\n" +
            "BTADAQH/MA4GA1UdDwEB/wQEAwIBhjAKBggqhkjOPQQDAgNIADBFAiEAvrhfbXio\n" +
            "miFuvkn0k8bUURwr+7q1d1+d0P6bkLbj1ckCIHzOAYrcfQt01DphHvbcG2r7qnhm\n" +
            "l3Y7cyaUBiL2Gc99\n" +
            "-----END CERTIFICATE-----" + "\0";

    /**
     * Package-private, so only classes in this package can ask for a root certificate. The
     * returned string includes the trailing NUL.
     */
    static String certificateType(String environment) {
        // Only the exact, case-sensitive string "CA-TEST" selects the test root; a null
        // environment throws a NullPointerException here.
        if (environment.equals("CA-TEST")) {
            return CA_TEST_CERTIFICATE;
        } else {
            // Any other value, including an empty string or "ca-test", gets this root.
            return CA_CERTIFICATE;
        }
    }
}
