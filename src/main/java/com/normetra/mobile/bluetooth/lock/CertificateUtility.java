package com.normetra.mobile.bluetooth.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.normetra.mobile.data.models.bluetooth.BluetoothDeviceModel;
import com.normetra.mobile.tools.Crypto;

import java.io.IOException;
import java.io.StringWriter;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.util.io.pem.PemObject;

public class CertificateUtility {

    private static CertificateUtility shared;

    private final String DEVICE_CERT_KEY = "SSCert ";
    private final String SUBCA_CERT_KEY = "SSSubCACert ";
    private final String PUBLIC_KEY_KEY = "SSPublicKey_";
    private final String PRIVATE_KEY_KEY = "SSPrivateKey_";
    private final String ANDROID_KEY_STORE_ALIAS = "androidKeyStoreAlias_";
    private final String INIT_VECTOR = "iv_";

    private KeyPair staticKeyPair;
    private String pemDeviceCert = "";
    private String pemSubCACert = "";
    private byte[] derKeyPair = new byte[0];
    private final Crypto mCrypto;

    public static CertificateUtility getInstance() {
        if (shared == null) {
            shared = new CertificateUtility();
        }
        return shared;
    }

    private CertificateUtility() {
        mCrypto = new Crypto(ANDROID_KEY_STORE_ALIAS);
    }

    public String generateCSR(Context context, SharedPreferences preferences, BluetoothDeviceModel device) throws GeneralSecurityException, OperatorCreationException, IOException {
        generateKeyPair(preferences);

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return buildCSR(staticKeyPair, androidId, device.getExtendedSerial(), device.getSerial());
    }

    public void storeCertificates(BluetoothDeviceModel device, String subCA, String deviceCert, SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        pemDeviceCert = deviceCert;

        editor.putString(DEVICE_CERT_KEY + device.getType().toString() + " " + device.getSerial(), pemDeviceCert);
        pemSubCACert = subCA;
        editor.putString(SUBCA_CERT_KEY + device.getType().toString() + " " + device.getSerial(), pemSubCACert);
        editor.apply();
    }

    public boolean getStoredCertificates(SharedPreferences preferences, BluetoothDeviceModel device) {
        pemDeviceCert = preferences.getString(DEVICE_CERT_KEY + device.getType().toString() + " " + device.getSerial(), "");
        pemSubCACert = preferences.getString(SUBCA_CERT_KEY + device.getType().toString() + " " + device.getSerial(), "");
        return !pemDeviceCert.isEmpty() && !pemSubCACert.isEmpty();
    }

    public void deleteCertificateForDevice(SharedPreferences preferences, BluetoothDeviceModel device) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(DEVICE_CERT_KEY + device.getType().toString() + " " + device.getSerial());
        editor.remove(SUBCA_CERT_KEY + device.getType().toString() + " " + device.getSerial());
        editor.apply();
    }

    public void generateKeyPair(SharedPreferences preferences) throws GeneralSecurityException {
        if (retrieveKeyPair(preferences)) {
            return;
        }
        ECGenParameterSpec ecSpec = new ECGenParameterSpec("prime256v1");
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(ecSpec, new SecureRandom());
        staticKeyPair = g.generateKeyPair();
        storeKeyPair(staticKeyPair, preferences);
    }

    private void storeKeyPair(KeyPair keyPair, SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();

        String encodedPublicKey = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.DEFAULT);
        derKeyPair = keyPair.getPrivate().getEncoded();

        editor.putString(PUBLIC_KEY_KEY, encodedPublicKey);
        editor.putString(PRIVATE_KEY_KEY, getEncryptedPKString(derKeyPair));
        editor.putString(INIT_VECTOR, mCrypto.getIv());
        editor.apply();
    }

    private Boolean retrieveKeyPair(SharedPreferences preferences) throws GeneralSecurityException {
        String encodedPublicKey = preferences.getString(PUBLIC_KEY_KEY, "");
        String encodedPrivateKey = preferences.getString(PRIVATE_KEY_KEY, "");
        String iv = preferences.getString(INIT_VECTOR, "");

        if (TextUtils.isEmpty(encodedPublicKey) || TextUtils.isEmpty(encodedPrivateKey) ||
                TextUtils.isEmpty(iv)) {
            return false;
        }

        byte[] publicKeyBytes = Base64.decode(encodedPublicKey, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
        derKeyPair = getDecryptedPrivateKey(encodedPrivateKey, iv);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(derKeyPair);
        KeyFactory keyFactory = KeyFactory.getInstance("EC");
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);

        if (publicKey != null && privateKey != null) {
            staticKeyPair = new KeyPair(publicKey, privateKey);
            return true;
        }

        return false;
    }

    private String buildCSR(KeyPair keyPair, String androidId, String extendedSerial, String serialNumber) throws OperatorCreationException, IOException {
        String subject = String.format("C=US, ST=Massachusetts, L=NormeTra, O=%s, OU=%s, CN=%s", androidId, extendedSerial, serialNumber);
        ContentSigner signGen = new JcaContentSignerBuilder("SHA256withECDSA").build(keyPair.getPrivate());
        PKCS10CertificationRequest pkcsReq = new JcaPKCS10CertificationRequestBuilder(new X500Name(subject), keyPair.getPublic()).build(signGen);
        PemObject pemReq = new PemObject("CERTIFICATE REQUEST", pkcsReq.getEncoded());
        StringWriter pemString = new StringWriter();
        JcaPEMWriter pemWriter = new JcaPEMWriter(pemString);
        pemWriter.writeObject(pemReq);
        pemWriter.close();
        pemString.close();
        return pemString.toString();
    }

    public byte[] getCertificateBytes(BluetoothDeviceModel.Type type) {
        String certString;
        // Door lock pem chain bytes: subCA -> device -> NULL
        // All other devices: device -> subCA -> NULL
        if (type == BluetoothDeviceModel.Type.DOORLOCK) {
            certString = pemSubCACert + pemDeviceCert + "\u0000";
        } else {
            certString = pemDeviceCert + pemSubCACert + "\u0000";
        }
        return certString.getBytes();
    }

    public byte[] getPemSubCACertBytes() { return (pemSubCACert + "\u0000").getBytes(); }

    public byte[] getDerKeyPairBytes() {
        return derKeyPair;
    }

    private byte[] getDecryptedPrivateKey(String encryptedKey, String iv) {
        if (TextUtils.isEmpty(encryptedKey)) {
            return new byte[0];
        }
        byte[] encryptedBytes = Base64.decode(encryptedKey, Base64.DEFAULT);
        byte[] decodedIv = Base64.decode(iv, Base64.DEFAULT);
        String encodedDecryptedKey = mCrypto.decryptString(encryptedBytes, decodedIv);
        return Base64.decode(encodedDecryptedKey, Base64.DEFAULT);
    }

    private String getEncryptedPKString(byte[] privateKeyBytes) {
        String encodedPrivateKey = Base64.encodeToString(privateKeyBytes, Base64.DEFAULT);
        byte[] encryptedBytes = mCrypto.encryptString(encodedPrivateKey);
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }
}
