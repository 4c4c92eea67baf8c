/*
 * Holds two PEM-encoded certificates as string constants and returns one of them by name.
 * certificateType returns the test certificate for the exact name "CA-TEST" and the production
 * certificate for any other name. The class keeps no other state, so callers only read these
 * strings.
 */
package com.normetra.mobile.utils.basestation;

public class BaseStationRootCA {

    // Public certificates from internal CA
    static String certificateType(String type) {
        if (type.equals("CA-TEST")) {
            return BETA;
        } else {
            return PROD;
        }
    }

    /**
     * Each certificate string ends with a "\0" character after its END CERTIFICATE line, so its
     * length includes one character beyond the PEM block.
     */
    private static String BETA =
                    "-----BEGIN CERTIFICATE-----\n" +
                    "MIICJjCCAcygAwIBAgIBKjAKBggqhkjOPQQDAjBqMQswCQYDVQQGEwJVUzEWMBQG\n" +
                    "A1UECAwNTWFzc2FjaHVzZXR0czETMBEGA1UEBwwKU2ltcGxpU2FmZTEMMAoGA1UE\n" +
                    "CgwDRU5HMQ4wDAYDVQQLDAVTU0JTMzEQMA4GA1UEAwwHQ0EtVEVTVDAeFw0yMDA2\n" +
                    "MTUxNjQ2NTJaFw0yMTA2MTUxNjQ2NTJaMGoxCzAJBgNVBAYTAlVTMRYwFAYDVQQI\n" +
                    "DA1NYXNzYWNodXNldHRzMRMwEQYDVQQHDApTaW1wbGlTYWZlMQwwCgYDVQQKDANF\n" +
                    "TkcxDjAMBgNVBAsMBVNTQlMzMRAwDgYDVQQDDAdDQS1URVNUMFkwEwYHKoZIzj0C\n" +
                    "AQYIKoZIzj0DAQcDQgAEbp7mBDeJQSLkqI6f0xTxPOnDa7F8YrXdxaEnzaGP4qbL\n" +
                    "M2fjzJ4VTQuCra4XGJxK5r8vHryEnOk9ZaLlhDT7W6NjMGEwHQYDVR0OBBYEFG7F\n" +
                    "oURYioSlJYqbN3l5rPvM7/XIMB8GA1UdIwQYMBaAFG7FoURYioSlJYqbN3l5rPvM\n" +
                    "7/XIMA8GA1UdEwEB/wQFMAMBAf8wDgYDVR0PAQH/BAQDAgGGMAoGCCqGSM49BAMC\n" +
                    "A0gAMEUCIFgFsH9o8/Eo/8voKXafIgIw6dqpTB6elzmY6PTc3KTFAiEA1HLQQZlE\n" +
                    "LqINT3PujTuOH7dWDKyIl6fgd+SZwvYz/4M=\n" +
                    "-----END CERTIFICATE-----\0";

    /**
     * Returned for every type other than "CA-TEST", including unknown names.
     */
    private static String PROD =
                    "-----BEGIN CERTIFICATE-----\n" +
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
                    "-----END CERTIFICATE-----\0";

}
