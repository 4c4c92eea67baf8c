/*
 * Manages the single EC key pair that the app uses for device certificates, along with the PEM
 * certificates issued for each Bluetooth device. generateCSR loads the key pair from
 * SharedPreferences or creates and saves a new one, then signs a PKCS#10 request whose subject
 * carries the Android ID and the device's serial values. storeCertificates saves the device and
 * sub-CA PEM strings under keys built from the device type and serial. getStoredCertificates loads
 * them into the fields that getCertificateBytes and getPemSubCACertBytes read. The private key is
 * stored encrypted through CryptoUtil, together with the IV needed to decrypt it, while the public
 * key is stored as plain Base64.
 */
package com.normetra.mobile.utils.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.normetra.mobile.core.App;
import com.normetra.mobile.models.BluetoothDeviceModel;
import com.normetra.mobile.utils.keystore.CryptoUtil;

import java.io.IOException;
import java.io.StringWriter;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.openssl.jcajce.JcaPEMWriter;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.OperatorException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.spongycastle.util.io.pem.PemObject;

public class CertificateUtility {
    /**
     * Created on first call to getInstance; the constructor is also public, so other instances can
     * exist alongside it.
     */
    private static CertificateUtility shared;

    /**
     * Prefix of the per-device preference key; for a type string T and serial S, the full key is
     * "SSCert T S".
     */
    private final String DEVICE_CERT_KEY;
    private final String SUBCA_CERT_KEY;
    /**
     * The public key, private key and IV use fixed preference keys with no device part, so one key
     * pair serves every device.
     */
    private final String PUBLIC_KEY_KEY;
    private final String PRIVATE_KEY_KEY;
    /**
     * Used as the Keystore alias of the AES key that encrypts the private key.
     */
    private final String ANDROID_KEY_STORE_ALIAS;
    private final String INIT_VECTOR;

    /**
     * Filled by generateKeyPair or retrieveKeyPair; generateCSR signs with it.
     */
    private KeyPair staticKeyPair;
    private String pemDeviceCert;
    private String pemSubCACert;
    /**
     * Holds the PKCS#8 encoding of the private key only, and stays empty until a key pair is
     * generated or loaded.
     */
    private byte[] derKeyPair;

    private final CryptoUtil mCryptoUtil;

    static{
        // Runs once, before any instance exists. It puts the SpongyCastle provider first so that
        // the "SC" lookups for ECDSA keys and signatures succeed and it is preferred for other
        // algorithms too.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    public CertificateUtility() {
        DEVICE_CERT_KEY = "SSCert ";
        SUBCA_CERT_KEY = "SSSubCACert ";
        PUBLIC_KEY_KEY = "SSPublicKey_";
        PRIVATE_KEY_KEY = "SSPrivateKey_";
        ANDROID_KEY_STORE_ALIAS = "androidKeyStoreAlias_";
        INIT_VECTOR = "iv_";
        pemDeviceCert = "";
        pemSubCACert = "";
        derKeyPair = new byte[0];

        // Building CryptoUtil here creates the Keystore AES key, or finds the existing one, before
        // any private key is encrypted or decrypted.
        mCryptoUtil = new CryptoUtil(App.getContext(), ANDROID_KEY_STORE_ALIAS);
    }

    public static CertificateUtility getInstance() {
        if (shared == null) {
            shared = new CertificateUtility();
        }
        return shared;
    }

    public String generateCSR(Context context, SharedPreferences sharedPreferences, BluetoothDeviceModel bluetoothDeviceModel) throws GeneralSecurityException,
            OperatorException, IOException {

        // Must come before buildCSR, because it sets staticKeyPair, which the request is signed
        // with.
        generateKeyPair(sharedPreferences);
        String serialThatLookLikeAMACAddress = android.provider.Settings.Secure.
                getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return buildCSR(staticKeyPair, serialThatLookLikeAMACAddress, bluetoothDeviceModel.getExtendedSerial(), bluetoothDeviceModel.getSerial());
    }

    public void storeCertificates(BluetoothDeviceModel bluetoothDeviceModel, String pemSubCACert, String pemDeviceCert,
                                         SharedPreferences sharedPreferences) {
        SharedPreferences.Editor writeSharedPreferences = sharedPreferences.edit();

        this.pemDeviceCert = pemDeviceCert;
        // The fields are set at once, so getCertificateBytes can use the new certificates without
        // reloading; apply writes them to disk in the background.
        writeSharedPreferences.putString(DEVICE_CERT_KEY + bluetoothDeviceModel.getType().toString() + " " +
                bluetoothDeviceModel.getSerial(), this.pemDeviceCert);
        this.pemSubCACert = pemSubCACert;
        writeSharedPreferences.putString(SUBCA_CERT_KEY + bluetoothDeviceModel.getType().toString() + " " +
                bluetoothDeviceModel.getSerial(), this.pemSubCACert);

        writeSharedPreferences.apply();
    }

    public boolean getStoredCertificates(SharedPreferences sharedPreferences, BluetoothDeviceModel bluetoothDeviceModel) {

        pemDeviceCert = sharedPreferences.
                getString(DEVICE_CERT_KEY + bluetoothDeviceModel.getType().toString() + " "
                        + bluetoothDeviceModel.getSerial(), "");
        pemSubCACert = sharedPreferences.
                getString( SUBCA_CERT_KEY + bluetoothDeviceModel.getType().toString() + " "
                        + bluetoothDeviceModel.getSerial(), "");

        // True only when both certificates were found; a missing one reads back as the empty
        // default.
        return !pemDeviceCert.isEmpty() && !pemSubCACert.isEmpty();
    }

    /**
     * Only the two certificates for this type and serial are removed; the shared key pair stays.
     */
    public void deleteCertificateForDevice(SharedPreferences sharedPreferences, BluetoothDeviceModel bluetoothDeviceModel) {
        SharedPreferences.Editor writeSharedPreferences = sharedPreferences.edit();

        writeSharedPreferences.remove(DEVICE_CERT_KEY + bluetoothDeviceModel.getType().toString() + " "
                + bluetoothDeviceModel.getSerial());
        writeSharedPreferences.remove(SUBCA_CERT_KEY + bluetoothDeviceModel.getType().toString() + " "
                + bluetoothDeviceModel.getSerial());

        writeSharedPreferences.apply();
    }

    public void generateKeyPair(SharedPreferences sharedPreferences) throws GeneralSecurityException {
        // A stored key pair is reused, so every later CSR from this install carries the same
        // public key.
        if (retrieveKeyPair(sharedPreferences)) {
            return;
        }

        // prime256v1 is the P-256 curve, which matches the SHA256withECDSA signature used in
        // buildCSR.
        ECGenParameterSpec ecGenParameterSpec = new ECGenParameterSpec("prime256v1");
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance("ECDSA", "SC");
        keyGen.initialize(ecGenParameterSpec, new SecureRandom());

        staticKeyPair = keyGen.generateKeyPair();

        storeKeyPair(staticKeyPair, sharedPreferences);
    }

    private void storeKeyPair(KeyPair keyPair, SharedPreferences sharedPreferences){
        SharedPreferences.Editor writeSharedPreferences = sharedPreferences.edit();

        // Public Key
        String encodedPKB64String = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.DEFAULT);

        // Private Key
        derKeyPair = keyPair.getPrivate().getEncoded();

        writeSharedPreferences.putString(PUBLIC_KEY_KEY, encodedPKB64String);
        // Order matters: this call encrypts first, and getIv on the next line then returns the IV
        // that this encryption used; swapping the two would store the IV of an earlier call.
        writeSharedPreferences.putString(PRIVATE_KEY_KEY, getEncryptedPKString(derKeyPair));
        writeSharedPreferences.putString(INIT_VECTOR, mCryptoUtil.getIv());

        writeSharedPreferences.apply();
    }

    private Boolean retrieveKeyPair(SharedPreferences sharedPreferences) throws GeneralSecurityException {
        // Public Key
        String savedEncodedPKB64String = sharedPreferences.getString(PUBLIC_KEY_KEY, "");
        // Private Key
        String encryptedDERPK = sharedPreferences.getString(PRIVATE_KEY_KEY, "");
        String iv = sharedPreferences.getString(INIT_VECTOR, "");

        // If any of the three values is missing, the pair counts as unusable; the caller then
        // generates a new one and overwrites all three.
        if (TextUtils.isEmpty(savedEncodedPKB64String) || TextUtils.isEmpty(encryptedDERPK) || TextUtils.isEmpty(iv)) {
            return false;
        }

        // The public key is stored in X.509 SubjectPublicKeyInfo form and the private key in
        // PKCS#8, which are the forms getEncoded produced for them.
        byte[] encodedPK = Base64.decode(savedEncodedPKB64String, Base64.DEFAULT);
        X509EncodedKeySpec pkX509EncodedKeySpec = new X509EncodedKeySpec(encodedPK);

        // If decryption fails, the result is an empty string, which decodes to an empty array;
        // generatePrivate below then throws, and the exception leaves this method.
        derKeyPair = getDecryptedPrivateKey(encryptedDERPK, iv);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(derKeyPair);

        KeyFactory keyFactory = KeyFactory.getInstance("ECDSA", "SC");
        PublicKey publicKey = keyFactory.generatePublic(pkX509EncodedKeySpec);
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);

        if (publicKey == null || privateKey == null) {
            return false;
        }

        staticKeyPair = new KeyPair(publicKey, privateKey);
        return true;
    }

    private String buildCSR(KeyPair keyPair, String serialThatLookLikeAMACAddress, String carrierSerial, String iccid) throws OperatorException, IOException {
        // The subject has fixed country, state and locality, with O set to the Android ID, OU to
        // the extended serial and CN to the device serial, in the order generateCSR passes them.
        String principal = String.format("C=US, ST=Massachusetts, L=NormeTra, O=%s, OU=%s, CN=%s",
                serialThatLookLikeAMACAddress,
                carrierSerial,
                iccid);
        JcaContentSignerBuilder contentSignerBuilder = new JcaContentSignerBuilder("SHA256withECDSA");
        // The request is signed with the private key, which proves that the requester holds the
        // key matching the public key inside it.
        ContentSigner sigGen = contentSignerBuilder.build(keyPair.getPrivate());
        JcaPKCS10CertificationRequestBuilder builder = new JcaPKCS10CertificationRequestBuilder(new X500Name(principal), keyPair.getPublic());
        PKCS10CertificationRequest csr = builder.build(sigGen);

        // Wraps the DER bytes in PEM armor with the CERTIFICATE REQUEST label.
        PemObject pemObject = new PemObject("CERTIFICATE REQUEST", csr.getEncoded());
        StringWriter stringWriter = new StringWriter();
        JcaPEMWriter pemWriter = new JcaPEMWriter(stringWriter);
        pemWriter.writeObject(pemObject);
        // Closing flushes the PEM writer, so the text is complete before toString reads it.
        pemWriter.close();
        stringWriter.close();

        return stringWriter.toString();
    }

    public byte[] getCertificateBytes(BluetoothDeviceModel.Type type) {
        String certString;
        if (type == BluetoothDeviceModel.Type.DOORLOCK) {
            // Door locks get the sub-CA certificate first and other types get the device
            // certificate first, then a NUL terminator; with nothing loaded, the result is a
            // single NUL byte.
            certString = pemSubCACert + pemDeviceCert + "\0";
        } else {
            certString =  pemDeviceCert + pemSubCACert + "\0";
        }

        return certString.getBytes();
    }

    public byte[] getPemSubCACertBytes() {
        // Same NUL-terminated form as getCertificateBytes, but with the sub-CA certificate alone.
        String certString = pemSubCACert + "\0";
        return certString.getBytes();
    }

    public byte[] getDerKeyPairBytes() {
        // Returns the field itself, not a copy, so changes made by the caller show up here.
        return derKeyPair;
    }

    /**
     * Reverses getEncryptedPKString: Base64-decode, decrypt to the Base64 text of the key, then
     * decode that text.
     */
    private byte[] getDecryptedPrivateKey(String encryptedPrivateKey, String iv) {
        if (TextUtils.isEmpty(encryptedPrivateKey)) {
            return new byte[0];
        }

        byte[] encryptedB64PK = Base64.decode(encryptedPrivateKey, Base64.DEFAULT);
        byte[] decodedIV = Base64.decode(iv, Base64.DEFAULT);

        String decryptedB64String = mCryptoUtil.decryptString(encryptedB64PK, decodedIV);
        return Base64.decode(decryptedB64String, Base64.DEFAULT);

    }

    private String getEncryptedPKString(byte[] pkString) {
        // The key bytes are Base64-encoded because CryptoUtil encrypts strings; the ciphertext is
        // Base64-encoded again so it fits in a preference string.
        String pkB64String = Base64.encodeToString(pkString, Base64.DEFAULT);
        byte[] encryptedB64PK = mCryptoUtil.encryptString(pkB64String);
        return Base64.encodeToString(encryptedB64PK, Base64.DEFAULT);
    }

    public String buildPemCert(byte[] certificateBytes) {
        String cert = Base64.encodeToString(certificateBytes, Base64.NO_WRAP);
        // Base64.NO_WRAP gives one unbroken line, so the loop below splits it into 64-character
        // lines.
        boolean isTermination = cert.length() % 64 == 0;
        String pemCert = "-----BEGIN CERTIFICATE-----\n";

        // If certificateBytes is empty, the loop does not run and only the BEGIN and END lines are
        // returned.
        for (int i = 0; i < cert.length(); i++){
            pemCert = pemCert.concat(String.valueOf(cert.charAt(i)));

            // 64 char per line, then add new line
            if (i != 0 && (i + 1) % 64 == 0) {
                pemCert = pemCert.concat("\n");
            }

            // termination
            if (i == (cert.length() - 1) && !isTermination) {
                pemCert = pemCert.concat("\n");
            }
        }
        pemCert = pemCert.concat("-----END CERTIFICATE-----\n");

        return pemCert;
    }
}
