package com.normetra.mobile.utils.basestation;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.google.android.gms.common.util.Hex;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normetra.mbedtls.mbedTLS;
import com.normetra.mbedtls.mbedTLSException;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.interfaces.ResultHandler;
import com.normetra.mobile.models.BaseStationCertificateResponse;
import com.normetra.mobile.data.models.local.BaseStationWiFiSettings;
import com.normetra.mobile.models.BluetoothDataFragment;
import com.normetra.mobile.models.BluetoothDeviceModel;
import com.normetra.mobile.models.CSRPostBody;
import com.normetra.mobile.models.ObiwanEnvironment;
import com.normetra.mobile.services.BluetoothLeService;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.lock.CertificateUtility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.ArrayUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ss.proto.ble.Ble;
import ss.proto.common.Common;

/**
 * This is the class which manages the communication with the base station.
 * It deals with BLE device scanning and BLE GATT communications between
 * the app and the base station GATT 'server'.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BaseStationCommunicationUtility implements mbedTLS.mbedTLSCallback {

    private final String TAG = getClass().getSimpleName();
    // Matching devices wait here in discovery order. foundDevice and handshakeFailed poll from the
    // head, so a device leaves the queue as soon as a connection attempt starts on it.
    private final Queue<BluetoothDeviceModel> mBaseStationDeviceList = new LinkedList<>();
    private BluetoothLeService mBluetoothLeService;
    // The device of the current or latest connection attempt. It is set only after its
    // certificates are ready, and the GATT receiver and writeToBluetooth use it as the target of
    // every characteristic call.
    private BluetoothDeviceModel mBluetoothDevice;
    private Context mContext;
    private static BaseStationCommunicationUtility shared;
    private mbedTLS libmbedtls;
    // Holds the last fully rebuilt incoming record. readCallback takes bytes off its front as
    // mbedTLS asks for them.
    private byte[] readCallbackBuffer;
    // Framed outgoing fragments of the message now being sent. Each call to getMessageFragments
    // replaces the list, and writeToBluetooth removes fragments from the front one at a time.
    private List<byte[]> fragments;
    private BaseStationWiFiSettings temporaryConnectingToNetwork;
    private final List<DeviceScanListener> deviceScanListeners = new ArrayList<>();
    private final List<MessageParseListener> messageParseListeners = new ArrayList<>();
    private final List<HandshakeStatusListener> handshakeStatusListeners = new ArrayList<>();
    // The default dispatcher shares the three listener lists above, so the add and remove methods
    // below take effect with no further wiring.
    private ListenerDispatcher listenerDispatcher =  new ListenerDispatcher(deviceScanListeners, messageParseListeners, handshakeStatusListeners);
    // True from the start of a connection attempt until the handshake completes, fails or the GATT
    // link drops. While it is set, new scan results only join the queue and the scan timeout does
    // not report to listeners.
    private boolean isConnecting = false;
    private boolean isScanning = false;
    private boolean gattUpdateReceiverRegistered = false;
    // Time in whole seconds at which the last fragment of a message was sent. writeKeepalive
    // compares against it to tell whether a newer message went out since the keepalive was armed.
    private long lastMessageTimestamp = 0;
    // Goes up by one for each outgoing message, keepalives included. Being a short, it wraps from
    // 32767 to -32768.
    private short messageId = 1;
    // Incoming fragments of the message being put back together, in arrival order.
    private List<BluetoothDataFragment> fragmentsReceived= new ArrayList<>();
    private final UUID CHARACTERISTIC_UUID = UUID.fromString("0000CC01-0000-1000-8000-00805F9B34FB");
    private final UUID SERVICE1_UUID = UUID.fromString("00000D18-0000-1000-8000-00805F9B34FB");
    private final UUID SERVICE2_UUID = UUID.fromString("000000cc-0000-1000-8000-00805F9B34FB");
    private final String MESSAGE_DIGEST_SHA_256 = "SHA-256";
    // Idle time after the last sent message before an empty keepalive message is sent, 20000 ms.
    private final long KEEPALIVE_TIME_INTERVAL = TimeUnit.SECONDS.toMillis(20);
    // Bound to the main looper, and used only for the keepalive. This is why writeKeepalive can
    // cancel everything on it with removeCallbacksAndMessages(null).
    private final Handler keepAliveHandler = new Handler(Looper.getMainLooper());
    private BluetoothGattCharacteristic characteristic;

    // Key of the manufacturer-specific advertisement data that getBluetoothObject reads.
    private static final int MANUFACTURER_ID = 1713;

    private String baseStationSerial;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner mScanner;
    private Handler scanTimeoutHandler;
    // Runs 15 seconds after a scan starts, unless stopScan removes it first. It reports a timeout
    // only when no connection attempt is under way, so a scan that found a device ends without a
    // timeout callback.
    private Runnable stopScanRunnable = () -> {
        stopScan();
        if (!isConnecting) {
            onScanTimeout();
        }
    };


    // Lazy singleton. cleanUp clears shared, so the next call builds a new instance that needs
    // setUp again.
    public static BaseStationCommunicationUtility getInstance() {
        if(shared == null) {
            shared = new BaseStationCommunicationUtility();
        }

        return shared;
    }

    // The adapter is null on a device without Bluetooth. In that case mScanner stays null and the
    // scan methods skip the scanner calls.
    private BaseStationCommunicationUtility() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            mScanner = bluetoothAdapter.getBluetoothLeScanner();
        }

        // The no-argument Handler binds to the looper of the thread that calls getInstance first,
        // and the scan timeout runs on that thread.
        scanTimeoutHandler = new Handler();
    }


    /**
     * Should be called when BaseStationCommunicationUtility will be used.
     */
    public void setUp(Context context) {
        // The context is needed by the service binding and the receiver registration that follow,
        // and also later by updateStoredBaseStations and generateCSRAndStoreSignedCerts.
        mContext = context;
        // Binding is asynchronous. mBluetoothLeService stays null until onServiceConnected, and
        // until then foundDevice queues devices without connecting.
        bindBleService();
        registerReceivers();
    }

    private void bindBleService() {
        Intent gattServiceIntent = new Intent(mContext, BluetoothLeService.class);
        mContext.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    // Must be set to a string of at least two hex characters before scanning, because
    // getBaseStationSerialLastTwoHashLastEight reads its last two characters to match
    // advertisements.
    public void setBaseStationSerial(String baseStationSerial) {
        this.baseStationSerial = baseStationSerial;
    }

    /**
     * Should be called when BaseStationCommunicationUtility will no longer be used.
     */
    public void cleanUp() {
        // Stops the scan first, so no result arrives and tries to connect while the link is being
        // torn down.
        Log.v(TAG, "clean up");
        stopScan();
        unregisterReceivers();
        disconnectFromBaseStation();
        flushPendingScanResults();
        if (mContext != null) {
            mContext.unbindService(mServiceConnection);
        }
        mBluetoothLeService = null;
        // Clearing the singleton makes getInstance build a fresh instance. Any holder of this
        // reference keeps a torn-down object.
        shared = null;
        baseStationSerial = null;
        mContext = null;
    }

    /**
     * @return the queue of scanned base station devices
     */
    public Queue<BluetoothDeviceModel> getBaseStationDeviceList() {
        return mBaseStationDeviceList;
    }

    public String getDeviceExtendedSerial() {
        return mBluetoothDevice != null ? mBluetoothDevice.getExtendedSerial() : null;
    }

    // Starts a fresh 15-second scan. The queue is emptied and pending batched results are flushed
    // first, so devices from an earlier scan cannot be picked up.
    public void scanForAndConnectToBaseStation() {
        isScanning = true;
        emptyScanResultsCount = 0;
        flushPendingScanResults();
        mBaseStationDeviceList.clear();
        // A 500 ms report delay asks the scanner to deliver results in batches through
        // onBatchScanResults instead of one at a time.
        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setReportDelay(500L);
        if (bluetoothAdapter != null) {
            // Classic discovery starts along with the LE scan. Its results do not go through
            // mScanCallback.
            bluetoothAdapter.startDiscovery();
        }
        if(bluetoothAdapter != null && mScanner != null) {
            mScanner.startScan(getScanFilters(), settingsBuilder.build(), mScanCallback);
        }
        Log.i(TAG, "Bluetooth LE Scan Started");
        // Replaces any pending timeout, so a rescan always gets the full 15 seconds.
        stopScanDelayed(15 * 1000);
    }

    private void stopScan() {
        Log.v(TAG, "Stop scan " + bluetoothAdapter);
        isScanning = false;
        // Cancelling the timeout here keeps a manual stop from being followed by a late timeout
        // callback.
        scanTimeoutHandler.removeCallbacks(stopScanRunnable);
        if(bluetoothAdapter != null && mScanner != null) {
            mScanner.stopScan(mScanCallback);
        }
    }

    private void flushPendingScanResults() {
        if (mScanner != null) {
            mScanner.flushPendingScanResults(mScanCallback);
        }
    }

    // The filters are OR-ed by the scanner, so an advertisement with either service UUID is
    // reported.
    private List<ScanFilter> getScanFilters() {
        List<ScanFilter> scanFilters = new ArrayList<>();
        scanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(SERVICE1_UUID.toString())).build());
        scanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(SERVICE2_UUID.toString())).build());
        return scanFilters;
    }

    private void registerReceivers() {
        // The flag keeps the receiver from being registered twice when setUp is called more than
        // once.
        if(mContext != null && !gattUpdateReceiverRegistered) {
            mContext.registerReceiver(mGattUpdateReceiver, BluetoothLeService.makeGattUpdateIntentFilter());
        }
        gattUpdateReceiverRegistered = true;
    }

    private void unregisterReceivers() {
        if(mContext != null && gattUpdateReceiverRegistered) {
            mContext.unregisterReceiver(mGattUpdateReceiver);
        }
        gattUpdateReceiverRegistered = false;
    }

    private void stopScanDelayed(long delayInMillis) {
        scanTimeoutHandler.removeCallbacks(stopScanRunnable);
        scanTimeoutHandler.postDelayed(stopScanRunnable, delayInMillis);
    }

    // A result counts only if getBluetoothObject accepts it and no queued model has the same
    // serial. If the service is bound and idle, the head of the queue goes straight into
    // connectToBaseStation, which is usually the device just added.
    private void foundDevice(ScanResult result) {
        BluetoothDeviceModel bluetoothObject = getBluetoothObject(result);
        if (bluetoothObject != null && !listContains(bluetoothObject)) {
            mBaseStationDeviceList.add(bluetoothObject);
            listenerDispatcher.dispatchOnScanResultFound(bluetoothObject);
            if (mBluetoothLeService != null && !isConnecting) {
                connectToBaseStation(mBaseStationDeviceList.poll());
            }
        }
    }

    // Expects at least 8 bytes of manufacturer data: bytes 0 to 3 must equal the serial-hash tag,
    // and bytes 4 to 7 become the extended serial. Shorter or missing data, or a tag that does not
    // match, rejects the device.
    private BluetoothDeviceModel getBluetoothObject(ScanResult result) {
        byte[] data = result.getScanRecord().getManufacturerSpecificData(MANUFACTURER_ID);

        if (data == null || data.length < 8) {
            return null;
        }

        BluetoothDevice device = result.getDevice();
        // Four bytes become eight lowercase hex characters, the same form as the tag computed
        // below.
        String rawSerial = Hex.bytesToStringLowercase(Arrays.copyOfRange(data, 0, 4));
        String expectedRawSerial = getBaseStationSerialLastTwoHashLastEight();

        if (!rawSerial.equals(expectedRawSerial)) {
            return null;
        }

        String extendedSerial = Hex.bytesToStringLowercase(Arrays.copyOfRange(data, 4, 8));

        // The model is given the configured serial, not one read from the advertisement, so every
        // accepted device carries the same serial.
        BluetoothDeviceModel bm = new BluetoothDeviceModel(device, baseStationSerial, extendedSerial, BluetoothDeviceModel.Type.BASESTATION);

        // Runs for every accepted advertisement. A changed extended serial deletes the stored
        // certificate before this model is returned.
        updateStoredBaseStations(bm);
        return bm;
    }

    // Takes the last two characters of the serial as one hex byte, hashes that single byte with
    // SHA-256 and keeps the last 8 hex characters, which are the final 4 bytes of the digest. For
    // a serial ending in "3f" the input is the one byte 0x3F.
    private String getBaseStationSerialLastTwoHashLastEight() {
        String lastTwoSerialChars = baseStationSerial.substring(baseStationSerial.length() - 2);
        int len = lastTwoSerialChars.length();
        // Two characters give len 2, so the array holds exactly one byte and the loop runs once.
        byte[] serialBytes = new byte[len/2];
        for (int i = 0; i < len; i += 2) {
            serialBytes[i/2] = (byte) ((Character.digit(lastTwoSerialChars.charAt(i), 16) << 4) + Character.digit(lastTwoSerialChars.charAt(i+1), 16));
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(MESSAGE_DIGEST_SHA_256);
        } catch (NoSuchAlgorithmException e) {
            // A null here never equals rawSerial, so every advertisement is rejected.
            return null;
        }
        byte[] hash = digest.digest(serialBytes);
        String hashString = Hex.bytesToStringLowercase(hash);
        return hashString.substring(hashString.length() - 8);
    }

    // Keeps a per-user JSON map from serial to extended serial in the secured preferences. An
    // unchanged pair returns without writing. A new or different extended serial deletes the
    // certificate stored for that device and saves the new value, which makes the next connection
    // request fresh certificates.
    private void updateStoredBaseStations(BluetoothDeviceModel newBaseStation) {

        String serial = newBaseStation.getSerial();
        String extendedSerial = newBaseStation.getExtendedSerial();

        String preferenceKey = "BaseStations-" + Utility.getUserId(mContext);
        Gson gson = new Gson();
        SharedPreferences preferences = SharedPrefUtils.getSecuredSharedPreferences(mContext);
        HashMap<String, String> baseStationDevices = new HashMap<>();

        String baseStationsJson = preferences.getString(preferenceKey, null);

        if (baseStationsJson == null) {
            baseStationDevices.put(serial, extendedSerial);
        } else {
            baseStationDevices = gson.fromJson(baseStationsJson, new TypeToken<HashMap<String, String>>(){}.getType());
            // An absent serial gives null from get, which never equals extendedSerial, so a first
            // sighting also goes through the delete-and-store branch.
            if(!extendedSerial.equals(baseStationDevices.get(serial))) {
                CertificateUtility.getInstance().deleteCertificateForDevice(preferences, newBaseStation);
                baseStationDevices.put(serial, extendedSerial);
            }
            else {
                return;
            }
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(preferenceKey, gson.toJson(baseStationDevices));
        editor.apply();

    }

    // Calls resultHandler exactly once: at once when certificates are already stored (with an
    // empty response), later from the network callback after a CSR is posted, or at once when a
    // synchronous step throws.
    public void generateCSRAndStoreSignedCerts(BluetoothDeviceModel newBaseStation, ResultHandler<BaseStationCertificateResponse> resultHandler) {
        final SharedPreferences finalPreferences = SharedPrefUtils.getSecuredSharedPreferences(mContext);
        try {
            // The key pair is generated before checking for certificates, because generateCSR
            // below signs the request with it.
            CertificateUtility.getInstance().generateKeyPair(finalPreferences);

            if (CertificateUtility.getInstance().getStoredCertificates(finalPreferences, newBaseStation)) {
                Log.v(TAG, "We have the certificate already.");
                BaseStationCertificateResponse resp = new BaseStationCertificateResponse();
                resultHandler.onSuccess(resp);
            }
            else {
                // Only when no certificates are stored: a signing request for this device is
                // posted to the server under the device serial.
                String certificateSigningRequest = CertificateUtility.getInstance().generateCSR(mContext, finalPreferences, newBaseStation);

                CSRPostBody csrPostBody = new CSRPostBody(certificateSigningRequest);

                Call<BaseStationCertificateResponse> postCall = NormeTraRestClient.getAppHubRestService().postBaseStationCSR(newBaseStation.getSerial(), csrPostBody);

                postCall.enqueue(new Callback<BaseStationCertificateResponse>() {
                    @Override
                    public void onResponse(Call<BaseStationCertificateResponse> call, Response<BaseStationCertificateResponse> response) {
                        if (response.isSuccessful()) {
                            Log.v(TAG, "Certificate posted successfully");
                            // Both the sub-CA and the device certificate are stored before success
                            // is reported, so the handshake started after connecting can read
                            // them.
                            CertificateUtility.getInstance().storeCertificates(newBaseStation, response.body().getSubCA(), response.body().getDevice(), finalPreferences);
                            resultHandler.onSuccess(response.body());
                        } else {
                            // A non-2xx status is turned into a failure. The caller,
                            // connectToBaseStation, then moves on through handshakeFailed.
                            resultHandler.onFailure(new Exception("Certificate request failed with status " + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseStationCertificateResponse> call, Throwable t) {
                        resultHandler.onFailure(new Exception(t));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultHandler.onFailure(e);
        }
    }

    // Marks the attempt as running before the certificate work starts, so scan results that arrive
    // meanwhile only join the queue. The GATT connection is requested only after certificates are
    // ready, and further progress comes in as broadcasts handled by mGattUpdateReceiver.
    private void connectToBaseStation(BluetoothDeviceModel newBaseStation) {
        isConnecting = true;

        generateCSRAndStoreSignedCerts(newBaseStation, new ResultHandler<BaseStationCertificateResponse>() {
            @Override
            public void onSuccess(BaseStationCertificateResponse resp) {

                // Set here, not earlier, so GATT events and writes use a device whose certificates
                // exist.
                mBluetoothDevice = newBaseStation;
                if (mBluetoothLeService != null && mBluetoothDevice != null) {
                    boolean finalResult = mBluetoothLeService.connect(mBluetoothDevice.getDevice());
                    Log.d(TAG, "Connect request result = " + finalResult + " Serial:" + newBaseStation.getSerial() + " Address:" + newBaseStation.getDevice().getAddress() + ")");
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, e.toString());
                // Certificate failure is handled like a handshake failure: try the next queued
                // device, or report a timeout if scanning is over.
                handshakeFailed();
            }
        });
    }

    private void disconnectFromBaseStation() {
        // Cancels any armed keepalive, so no empty message is written to a link being closed.
        keepAliveHandler.removeCallbacksAndMessages(null);
        if (mBluetoothLeService != null && mBluetoothDevice != null) {
            mBluetoothLeService.disconnect(mBluetoothDevice.getDevice());
            mBluetoothLeService.close(mBluetoothDevice.getDevice());
            Log.v(TAG, "Disconnecting from BS manually");
        }
    }

    // Compares serials only. Since every model has the configured serial, this in effect checks
    // whether any device is still waiting in the queue.
    public boolean listContains(BluetoothDeviceModel d) {
        for (BluetoothDeviceModel device : mBaseStationDeviceList) {
            if (device.getSerial().equals(d.getSerial())) return true;
        }
        return false;
    }

    // A new mbedTLS context is made for each attempt, so no state carries over from an earlier
    // handshake.
    private void beginSSLHandshake() {
        try {
            libmbedtls =  new mbedTLS();
            libmbedtls.setupSSLContext();
            sslHandshake();
        } catch (mbedTLSException e) {
            Log.d(TAG, e.toString());
            /* A handshake step or the TLS setup failed */
            handshakeFailed();
        }
    }

    private void sslHandshake() throws mbedTLSException {

        // Registers this object as the IO and debug callback, so mbedTLS sends through
        // writeCallback, receives through readCallback and logs through logDebug.
        libmbedtls.setIOFunctions("NormeTra", this);

        // TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256 (0xC02B)
        libmbedtls.configureCipherSuites(new int[]{49195});
        // Minimum and maximum are both TLS 1.2, so no other version can be negotiated.
        libmbedtls.setTLSVersion(mbedTLS.ProtocolVersion.SSLProtocol12, mbedTLS.ProtocolVersion.SSLProtocol12);
        libmbedtls.enableDebugMessages(mbedTLS.DebugThresholdLevel.VERBOSE);

        // The issuer name of the stored sub-CA certificate decides which root CA is configured
        // below.
        byte[] issuerName = libmbedtls.getIssuerName(CertificateUtility.getInstance().getPemSubCACertBytes());
        String string = new String(issuerName, StandardCharsets.UTF_8);
        libmbedtls.configureClientCert(CertificateUtility.getInstance().getCertificateBytes(BluetoothDeviceModel.Type.BASESTATION), CertificateUtility.getInstance().getDerKeyPairBytes());
        libmbedtls.configureRootCACert(BaseStationRootCA.certificateType(string).getBytes());

        /* Start the handshake process */
        libmbedtls.currentHandshakeStep = mbedTLS.HandshakeSteps.HELLO_REQUEST;
        // Runs the first step now. Later steps are driven by ACTION_DATA_AVAILABLE for the
        // client-side steps and by READ_MESSAGE through read() for the others.
        libmbedtls.executeNextHandshakeStep();
    }


    /* Callback override methods  */
    public int writeCallback(byte[] message, int msgLength) {
        // Each outgoing TLS record is framed into fragments and the first fragment is sent at
        // once. The rest go out one by one on later ACTION_DATA_AVAILABLE broadcasts.
        if (getMessageFragments(message)) writeToBluetooth();
        // Reports every byte as written, so mbedTLS never retries a partial write.
        return message.length;
    }

    // Serves up to size bytes from the front of the rebuilt record and keeps the rest for the next
    // call. With 10 buffered bytes and size 4 it returns 4 and keeps 6, and with size 16 it
    // returns all 10 and leaves the buffer empty.
    public byte[] readCallback(int size) {
        int result = Math.min(size, readCallbackBuffer.length);
        byte[] returnBuffer = Arrays.copyOfRange(readCallbackBuffer, 0, result);
        readCallbackBuffer = Arrays.copyOfRange(readCallbackBuffer, result, readCallbackBuffer.length);
        return returnBuffer;
    }

    // Clears isConnecting so later scan results or a failure can start a new attempt.
    public void handshakeCompleted() {
        isConnecting = false;
        listenerDispatcher.handshakeCompleted();
    }

    // Falls through to the next queued device, if any. With an empty queue it reports a timeout
    // only once scanning has stopped; while the scan still runs, later results or the scan timeout
    // decide.
    private void handshakeFailed() {
        isConnecting = false;
        if (!mBaseStationDeviceList.isEmpty()) {
            connectToBaseStation(mBaseStationDeviceList.poll());
        } else if (!isScanning){
            onScanTimeout();
        }
    }

    public void onScanTimeout() {
        listenerDispatcher.dispatchOnScanTimeout();
    }

    // Only debugMessage is logged, under the tag "mbedTLS".
    public void logDebug(String className, int error, String debugMessage) {
        Log.d("mbedTLS", debugMessage);
    }
    /* End of callback overrides */

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(final ComponentName componentName, final IBinder service) {
            // The binder is assumed to be BluetoothLeService's LocalBinder. Devices found before
            // this point wait in the queue until a later result or a failure polls them.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            // A failed initialize is only logged, and mBluetoothLeService stays set.
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");

            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName componentName) {
            // With the service gone, foundDevice only queues devices and disconnectFromBaseStation
            // does nothing.
            mBluetoothLeService = null;
        }
    };

    // Drives the connection through the GATT events broadcast by BluetoothLeService: services
    // discovered, then MTU set, then the handshake, then data. Every branch uses the device sent
    // along with the intent.
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            final BluetoothDevice device = intent.getParcelableExtra("com.normetra.bluetooth.le.EXTRA_DEVICE");

            if (action != null) {
                switch (action) {
                    case "com.normetra.bluetooth.le.ACTION_GATT_CONNECTED":
                        Log.v(TAG, "GATT connected for " + device.getName() + "(" + device.getAddress() + ")");
                        break;
                    case "com.normetra.bluetooth.le.ACTION_GATT_DISCONNECTED":
                        // A dropped link ends the attempt and is reported to listeners. No
                        // reconnect or move to the next device happens here.
                        isConnecting = false;
                        listenerDispatcher.dispatchOnBLECommsDisconnected();
                        Log.v(TAG, "GATT disconnected for " + device.getName() + "(" + device.getAddress());
                        break;
                    case "com.normetra.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED":
                        Log.v(TAG, "GATT services for " + device.getName() + "(" + device.getAddress() + ") discovered.");
                        // The single characteristic used for both directions: notifications bring
                        // incoming fragments and writes send outgoing ones.
                        characteristic = mBluetoothLeService.getGattCharacteristic(mBluetoothDevice.getDevice(), CHARACTERISTIC_UUID);
                        mBluetoothLeService.enableNotificationsOnCharacteristic(mBluetoothDevice.getDevice(), characteristic);
                        Handler uiHandler = new Handler();
                        // The MTU request is delayed 500 ms after notifications are enabled. The
                        // reply arrives as DEVICE_MTU_SET and starts the handshake. The 450-byte
                        // chunks in getMessageFragments stay under the 500 asked for here.
                        uiHandler.postDelayed(() -> mBluetoothLeService.requestMtu(device, 500), 500);
                        break;
                    case "com.normetra.bluetooth.le.ACTION_DATA_AVAILABLE":
                        Log.v(TAG, "Data Available for " + device.getName() + "(" + device.getAddress() + ").");
                        final byte[] dataChunk = intent.getByteArrayExtra("com.normetra.bluetooth.le.EXTRA_DATA");
                        Log.d(TAG, Utility.getHexDataWithByteGrouping(dataChunk, 1));
                        // Sending the remaining fragments of an outgoing message comes first. Only
                        // when none are left can this event advance the handshake.
                        if (fragments.size() > 0) {
                            writeToBluetooth();
                        }
                        else {
                            // During these client-side steps each event runs one more step. Other
                            // steps advance when a full record arrives through READ_MESSAGE.
                            switch (libmbedtls.currentHandshakeStep) {
                                case CLIENT_KEY_EXCHANGE:
                                case CERTIFICATE_VERIFY:
                                case CLIENT_CHANGE_CIPHER_SPEC:
                                case CLIENT_FINISHED:
                                    try {
                                        libmbedtls.executeNextHandshakeStep();
                                    } catch (mbedTLSException e) {
                                        Log.d(TAG, e.toString());
                                        // Only a handshake-step error moves on to another device.
                                        // Other mbedTLS errors are only logged.
                                        if (e.getErrorMessage() == mbedTLSException.ErrorMessage.HANDSHAKE_STEP) {
                                            /* A handshake step failed */
                                            handshakeFailed();
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case "com.normetra.bluetooth.le.DEVICE_MTU_SET":
                        // Starts TLS only once the MTU is set, so the first records are written
                        // with the larger MTU.
                        beginSSLHandshake();
                        break;
                    case "com.normetra.bluetooth.le.READ_MESSAGE":
                        byte[] message = intent.getByteArrayExtra("com.normetra.bluetooth.le.READ_EXTRA_DATA");
                        try {
                            read(message);
                        } catch (mbedTLSException e) {
                            Log.d(TAG, e.toString());
                            if (e.getErrorMessage() == mbedTLSException.ErrorMessage.HANDSHAKE_STEP) {
                                /* A handshake step failed */
                                handshakeFailed();
                            }
                        }
                        break;
                }
            }
        }
    };

    // Reset to zero at the start of each scan.
    private int emptyScanResultsCount = 0;

    /**
     * Callback handles results from scanning
     */
    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            Log.i(TAG, "result " + result.toString());
            foundDevice(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Log.i(TAG, "results " + results.toString());

            for (ScanResult result : results) {
                foundDevice(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // A scan failure is only logged. The pending scan timeout still fires and reports to
            // listeners if no attempt is running.
            Log.i(TAG, "onScanFailed error " + errorCode);
        }
    };

    // Splits one outgoing message into chunks of up to 450 bytes and frames each with the shared
    // message id, total length, chunk length and offset. A 1000-byte message gives chunks of 450,
    // 450 and 100 bytes at offsets 0, 450 and 900.
    private boolean getMessageFragments(byte [] message) {
        fragments = new ArrayList<>();
        int mtu = 450;
        int offset = 0;

        int messageLength = message.length;
        List<byte[]> messageChunks = new ArrayList<>();

        for (int index = 0; index < message.length; index += mtu) {
            messageChunks.add(Arrays.copyOfRange(message, index, Math.min(messageLength, index + mtu)));
        }

        // An empty message still gives one empty fragment with length 0 and offset 0. The
        // keepalive relies on this.
        if (message.length < 1) {
            messageChunks.add(new byte[0]);
        }

        for (byte[] chunk: messageChunks) {
            BluetoothDataFragment fragment = new BluetoothDataFragment((short) 0, messageId, (short) message.length, (short) Math.min(message.length - offset, mtu), (short) offset, chunk);

            // Each fragment is serialized here, so the list holds ready-to-write bytes.
            fragments.add(fragment.prepareFragment());
            offset += mtu;
        }

        // All fragments of one message share the id taken before this increment. The receiver uses
        // the id to tell messages apart.
        messageId += 1;
        return true;
    }

    // Writes the fragment at the head of the list and removes it. When that is the last fragment,
    // the send time is recorded and the keepalive timer is re-armed, so the keepalive counts from
    // the end of each whole message.
    private void writeToBluetooth() {
        if (fragments.isEmpty()) {
            return;
        }

        if (fragments.size() == 1) {
            lastMessageTimestamp = System.currentTimeMillis() / 1000;
            writeKeepalive(lastMessageTimestamp);
        }

        mBluetoothLeService.writeCharacteristic(mBluetoothDevice.getDevice(), characteristic, fragments.remove(0));
    }

    // Cancels any earlier keepalive and arms a new one for 20 seconds. When it fires, an empty
    // message is sent only if lastMessageTimestamp still equals this timestamp, meaning no newer
    // message finished in between.
    private void writeKeepalive(long timestamp) {
        keepAliveHandler.removeCallbacksAndMessages(null);

        keepAliveHandler.postDelayed(() -> {
            if (timestamp == lastMessageTimestamp) {
                // The keepalive goes through writeToBluetooth too, so sending it re-arms the timer
                // for another 20 seconds while the link stays idle.
                if (getMessageFragments(new byte[0])) writeToBluetooth();
            }
        }, KEEPALIVE_TIME_INTERVAL);
    }

    // Puts incoming fragments back together and hands each finished record to mbedTLS: to the
    // handshake while it is running, otherwise to decryption and readMessage. A finished record is
    // one whose last fragment reaches totalLength, or a partial one cut short by a fragment with a
    // new message id.
    private byte[] read(byte[] message) throws mbedTLSException {
        BluetoothDataFragment fragment = BluetoothDataFragment.build(message);

        // True only when fragments are already stored and the newest one has a different message
        // id. An empty list never counts as a change.
        boolean messageIdChanged = fragmentsReceived.size() > 0 && fragmentsReceived.get(fragmentsReceived.size() - 1).messageId != fragment.messageId;

        // For totalLength 900, the fragment at offset 450 with 450 bytes ends the message, while
        // the one at offset 0 does not.
        boolean reachedMessageEnd = fragment.totalLength == fragment.messageOffset + fragment.messageChunk.length;

        if (messageIdChanged || reachedMessageEnd) {
            // When the id changed, this fragment belongs to the next message and is kept out of
            // the record rebuilt here.
            if (reachedMessageEnd && !messageIdChanged) {
                fragmentsReceived.add(fragment);
            }
            readCallbackBuffer = rebuildMessage(fragmentsReceived);
            fragmentsReceived = new ArrayList<>();

            // While handshaking, the rebuilt record becomes the input that the next step reads
            // through readCallback.
            if (libmbedtls.currentHandshakeStep != mbedTLS.HandshakeSteps.HANDSHAKE_COMPLETED) {
                libmbedtls.executeNextHandshakeStep();
            }
            else {
                byte [] decrypted = new byte[readCallbackBuffer.length];
                // Decrypts the whole record in one call. A false result drops the record.
                if (!libmbedtls.read(readCallbackBuffer.length, decrypted)) {
                    return null;
                }
                if (decrypted.length >= 2) {
                    // The first two decrypted bytes are swapped before byteArrayToShort turns them
                    // into the payload length. The payload is passed on only when that length fits
                    // in what was decrypted.
                    byte[] messageLength =  new byte[2];
                    messageLength[0] = decrypted[1];
                    messageLength[1] = decrypted[0];
                    int payloadLength = BluetoothDataFragment.byteArrayToShort(messageLength);
                    if (payloadLength >= 0 && payloadLength <= decrypted.length - 2) {
                        decrypted = Arrays.copyOfRange(decrypted, 2, 2 + payloadLength);
                        readMessage(decrypted);
                    }
                }
            }
        }
        // Store last fragment received
        if (!reachedMessageEnd) {
            fragmentsReceived.add(fragment);
        } else if (messageIdChanged) {
            // A single-fragment message with a new id: the stale partial has been flushed and the
            // list is now empty, so this second call sees no id change and handles the fragment as
            // a full message on its own.
            read(message);
        }
        return null;
    }

    // Joins the stored chunks in arrival order. Offsets are not checked, so fragments must arrive
    // in order.
    private byte[] rebuildMessage(List<BluetoothDataFragment> fragments) {
        byte[] message = new byte[0];

        for (BluetoothDataFragment fragment: fragments) {
            message = ArrayUtils.addAll(message, fragment.messageChunk);
        }
        return message;
    }

    /*
    ** Public methods
    */

    public void writeMessage(Ble.BluetoothMessageToBasestation.Type type) {
        // Builds a message that carries only a type, for requests with no payload.
        Ble.BluetoothMessageToBasestation message = Ble.BluetoothMessageToBasestation.newBuilder().setType(type).build();

        // A missing device or characteristic means the GATT setup has not finished, so nothing is
        // sent. libmbedtls must also exist, which means the handshake has been started.
        if(message == null || mBluetoothDevice == null || characteristic == null) {
            return;
        }

        Log.d(TAG, Hex.bytesToStringUppercase(message.toByteArray()));
        byte[] data = message.toByteArray();
        short length = (short) data.length;
        // Prefixes the serialized message with its 16-bit big-endian length before mbedTLS
        // encrypts it. The encrypted record comes back through writeCallback to be fragmented and
        // sent.
        libmbedtls.write(ArrayUtils.addAll(shortToBigEndianBytes(length), data));
    }

    // Same framing as writeMessage, for fully built messages.
    public void sendMessage(Ble.BluetoothMessageToBasestation messageToBasestation) {
        if(messageToBasestation == null || mBluetoothDevice == null || characteristic == null) {
            return;
        }

        byte[] data = messageToBasestation.toByteArray();
        Log.d(TAG, "Sending message of type " + messageToBasestation.getType());
        short length = (short) data.length;
        libmbedtls.write(ArrayUtils.addAll(shortToBigEndianBytes(length), data));
    }

    // Writes the high byte first: 300 gives 0x01 then 0x2C. The short holds only the low 16 bits
    // of the length it came from.
    private byte[] shortToBigEndianBytes(short value) {
        return new byte[]{(byte) ((value >>> 8) & 0xff), (byte) (value & 0xff)};
    }

    // Decodes a decrypted payload and sends it to listeners by message type. Undecodable payloads
    // and types not listed are dropped silently.
    private void readMessage(byte[] message) {

        if (message == null) {
            return;
        }

        Ble.BluetoothMessageToClient bluetoothMessage = decodeMessage(message);

        if (bluetoothMessage == null) {
            return;
        }

        Log.d(TAG, "Received message of length " + message.length);

        Log.d(TAG, "Received message of type " + bluetoothMessage.getType());


        switch (bluetoothMessage.getType()) {
            case SSID_SCAN_RESULTS:
                parseSSIDScanResults(bluetoothMessage.getSsidsList());
                break;
            case WIFI_STATUS:
                parseWiFiConnectionStatus(bluetoothMessage.getWifiStatus());
                break;
            case BASESTATION_VERSION_REPLY:
                if (bluetoothMessage.hasVersion()) {
                    int majorVersion, minorVersion, patchVersion, buildVersion;

                    majorVersion = bluetoothMessage.getVersion().hasMajorVersion() ? bluetoothMessage.getVersion().getMajorVersion() : 0;
                    minorVersion = bluetoothMessage.getVersion().hasMinorVersion() ? bluetoothMessage.getVersion().getMinorVersion() : 0;
                    patchVersion = bluetoothMessage.getVersion().hasPatchVersion() ? bluetoothMessage.getVersion().getPatchVersion() : 0;
                    buildVersion = bluetoothMessage.getVersion().hasBuildVersion() ? bluetoothMessage.getVersion().getBuildVersion() : 0;
                    listenerDispatcher.dispatchOnGetFirmwareVersionReply(majorVersion + "." + minorVersion + "." + patchVersion + "." + buildVersion);
                }
                else {
                    listenerDispatcher.dispatchOnGetFirmwareVersionReply(null);
                }

                break;

            case BASESTATION_CONFIRM_REPLY:
                listenerDispatcher.dispatchOnConfirmReplyParsed();
                break;

            case GET_SETTINGS_REPLY:
                if (bluetoothMessage.hasSettings()) {
                    listenerDispatcher.dispatchOnGetSettingsReply(bluetoothMessage.getSettings());
                }
                break;

            case BLE_COMM_UNLOCK_REPLY:
                // STATUS_OK reports communications as not locked and STATUS_ERROR as locked. Any
                // other status value, or a reply without a status, dispatches nothing.
                if (bluetoothMessage.hasStatus() && bluetoothMessage.getStatus().hasStatus()) {
                    switch (bluetoothMessage.getStatus().getStatus()) {
                        case STATUS_OK:
                            listenerDispatcher.dispatchOnBLECommsLocked(false);
                            break;
                        case STATUS_ERROR:
                            listenerDispatcher.dispatchOnBLECommsLocked(true);
                            break;
                        case STATUS_LOCKOUT:
                            listenerDispatcher.dispatchOnBLELockout();
                            break;
                    }
                }
                break;

            case BLE_COMM_UNLOCK_STATUS_REPLY:
                if (bluetoothMessage.hasStatus() && bluetoothMessage.getStatus().hasStatus()) {
                    switch (bluetoothMessage.getStatus().getStatus()) {
                        case STATUS_OK:
                            listenerDispatcher.dispatchOnGetBLELockStatus(false);
                            break;
                        case STATUS_ERROR:
                            listenerDispatcher.dispatchOnGetBLELockStatus(true);
                            break;
                        case STATUS_LOCKOUT:
                            listenerDispatcher.dispatchOnBLELockout();
                            break;
                    }
                }
                break;

            case SET_SETTINGS_REPLY:

                // Each environment whose value matches the admin setting in the reply causes a
                // WIFI_RESET request and a listener notification. If nothing matches, nothing
                // happens.
                for (ObiwanEnvironment env : ObiwanEnvironment.values()) {
                    if (env.getObiwanA().equals(bluetoothMessage.getSettings().getAdmin().getObiwanA())) {
                        writeMessage(Ble.BluetoothMessageToBasestation.Type.WIFI_RESET);
                        listenerDispatcher.dispatchOnObiwanEnvironmentChanged(env);
                    }
                }
                break;
        }
    }

    // Any parse exception gives null, which readMessage treats as a message to ignore.
    private Ble.BluetoothMessageToClient decodeMessage(byte[] message) {
        Ble.BluetoothMessageToClient decoded;

        try {
            decoded = Ble.BluetoothMessageToClient.parseFrom(message);
        } catch (Exception e) {
            Log.d(TAG, "Failed to decode data");
            return null;
        }

        return decoded;
    }

    // Removes duplicate networks by name, keeping the first occurrence in order, so A, B, A gives
    // A, B.
    private void parseSSIDScanResults(List<Common.SSID> ssids) {
        List<Common.SSID> scanResults = new ArrayList<>();
        for (Common.SSID ssid : ssids) {
            if (!listContains(scanResults, ssid)) {
                scanResults.add(ssid);
            }
        }

        listenerDispatcher.dispatchOnScanResultsParsed(scanResults);
    }

    // Fields that are absent become empty strings, so the result is never null. An empty SSID here
    // is what handleNetworkConnected ignores.
    private BaseStationWiFiSettings getWifiSettingsFromBasestationSettings(Common.BasestationSettings settings) {
        String wifiName = "";
        String wifiPassword = "";
        if (settings.hasNormal()) {
            Common.NormalSettings normalSettings = settings.getNormal();
            if (normalSettings.hasWifiSSID()) {
                wifiName = normalSettings.getWifiSSID();
            }
            if (normalSettings.hasWifiPassword()) {
                wifiPassword = normalSettings.getWifiPassword();
            }
        }

        return new BaseStationWiFiSettings(wifiName, wifiPassword);
    }

    // Acts only while a pending network is set through setTemporaryConnectingToNetwork. On
    // WIFI_HAS_OBIWAN the pending network is reported as connected and cleared; any other status
    // keeps it pending for a later status message.
    private void parseWiFiConnectionStatus(Ble.WifiStatus wifiInfo) {
        if (temporaryConnectingToNetwork != null) {
            if (wifiInfo.getWifiStatus() == Common.BasestationWifiStatus.WIFI_HAS_OBIWAN) {
                handleNetworkConnected(temporaryConnectingToNetwork.getSsid(), temporaryConnectingToNetwork.getPassword());
                temporaryConnectingToNetwork = null;
            }
        }
    }

    private void handleNetworkConnected(String wifiName, String wifiPassword) {
        // A pending network with an empty SSID is not reported to listeners.
        if (wifiName.isEmpty()) {
            return;
        }

        BaseStationWiFiSettings savedSettings = new BaseStationWiFiSettings(wifiName, wifiPassword);

        listenerDispatcher.dispatchOnConnectedNetworkParsed(savedSettings);
    }

    public BaseStationWiFiSettings checkSettingsForConnectedNetwork(Common.BasestationSettings basestationSettings) {
        return getWifiSettingsFromBasestationSettings(basestationSettings);
    }


    // Matches by name only. Other SSID fields do not count.
    private boolean listContains(List<Common.SSID> ssidList, Common.SSID ssid) {
        for (Common.SSID scanResult : ssidList) {
            if (scanResult.getName().equals(ssid.getName())) return true;
        }
        return false;
    }

    // Sets the network that the next WIFI_HAS_OBIWAN status will report as connected. Passing null
    // cancels the wait.
    public void setTemporaryConnectingToNetwork(BaseStationWiFiSettings tempNetwork) {
        this.temporaryConnectingToNetwork = tempNetwork;
    }

    //DeviceScanListener
    public interface DeviceScanListener {
        void onScanResultFound(BluetoothDeviceModel bluetoothDeviceModel);
        void onScanTimeout();
    }

    //MessageParseListener
    public interface MessageParseListener {

        void onScanResultsParsed(List<Common.SSID> ssids);

        void onConnectedNetworkParsed(BaseStationWiFiSettings connectedNetwork);
        void onConfirmReplyParsed();
        void onBLECommsDisconnected();

        void onBLECommsLocked(boolean efusesSet);
        void onGetBLELockStatus(boolean enabled);
        void onBLELockout();
        void onObiwanEnvironmentChanged(ObiwanEnvironment env);
        void onGetSettingsReply(Common.BasestationSettings settings);
        void onGetFirmwareVersionReply(String firmwareVersion);
    }

    //HandshakeStatusListener
    public interface HandshakeStatusListener {
        void handshakeCompleted();
    }

    public void addDeviceScanListener(DeviceScanListener toAdd) {
        deviceScanListeners.add(toAdd);
    }

    public void removeDeviceScanListener(DeviceScanListener toRemove) {
        deviceScanListeners.remove(toRemove);
    }

    public void removeAllDeviceScanListeners() {
        deviceScanListeners.clear();
    }

    public void addMessageParseListener(MessageParseListener toAdd) {
        messageParseListeners.add(toAdd);
    }

    public void removeMessageParseListener(MessageParseListener messageParseToAdd) {
        messageParseListeners.remove(messageParseToAdd);
    }

    public void removeAllMessageParseListeners() {
        messageParseListeners.clear();
    }

    public void addHandshakeStatusListener(HandshakeStatusListener handshakeStatusToAdd) {
        handshakeStatusListeners.add(handshakeStatusToAdd);
    }

    public void removeHandshakeStatusListener(HandshakeStatusListener handshakeStatusToRemove) {
        handshakeStatusListeners.remove(handshakeStatusToRemove);
    }

    public void removeAllHandshakeStatusListeners() {
        handshakeStatusListeners.clear();
    }

    // Replaces the dispatcher used for every event. The add and remove methods still change this
    // class's own lists, which a new dispatcher sees only if it was built with them.
    public void setListenerDispatcher(ListenerDispatcher listenerDispatcher) {
        this.listenerDispatcher = listenerDispatcher;
    }
}
