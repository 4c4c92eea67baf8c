package com.normetra.mobile.utils.lock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.common.util.Hex;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normetra.androiddfulibrary.DFUCommunicationHelper;
import com.normetra.androiddfulibrary.DFUResultCallback;
import com.normetra.androiddfulibrary.dfu.DfuLogListener;
import com.normetra.androiddfulibrary.dfu.DfuProgressListener;
import com.normetra.androiddfulibrary.dfu.DfuServiceController;
import com.normetra.androiddfulibrary.dfu.DfuServiceInitiator;
import com.normetra.androiddfulibrary.dfu.DfuServiceListenerHelper;
import com.normetra.mbedtls.mbedTLS;
import com.normetra.mbedtls.mbedTLSException;
import com.normetra.mobile.core.App;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.interfaces.ResultHandler;
import com.normetra.mobile.models.BluetoothDataFragment;
import com.normetra.mobile.models.BluetoothDeviceModel;
import com.normetra.mobile.models.CSRPostBody;
import com.normetra.mobile.models.DoorLockCertificateResponse;
import com.normetra.mobile.models.DoorLockMessage;
import com.normetra.mobile.models.Version;
import com.normetra.mobile.models.enums.LockBLCommand;
import com.normetra.mobile.models.enums.LockScanMode;
import com.normetra.mobile.services.BluetoothLeService;
import com.normetra.mobile.services.DfuService;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The utility responsible for scanning and communicating with locks over bluetooth.
 *
 */
public class LockCommunicationUtility implements mbedTLS.mbedTLSCallback, DFUCommunicationHelper {

    private final String TAG = getClass().getSimpleName();
    public List<BluetoothDeviceModel> mBluetoothDeviceList = new ArrayList<>();
    private LockScanMode scanMode;
    private BluetoothDeviceModel mBluetoothDevice;
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private BluetoothLeScanner mScanner;
    private BluetoothLeService mBluetoothLeService;
    private BluetoothGattCharacteristic writeCharacteristic;
    private List<byte[]> fragments;
    private short messageId = 1;
    private List<BluetoothDataFragment> fragmentsReceived = new ArrayList<>();
    private boolean gattUpdateReceiverRegistered = false;
    private boolean appShouldParseLockMessages = false;
    private mbedTLS libmbedtls;
    private DfuLogListener dfuLogListener;
    private DfuServiceController dfuServiceController;
    private DFUResultCallback dfuResultCallback;
    private UpdateProgressListener updateProgressListener;
    private DeviceScanListener deviceScanListener;
    private HandshakeCompletion handshakeCompletion;
    private volatile boolean lockInBootloader;
    private byte[] readCallbackBuffer;

    private Handler scanTimeoutHandler;

    private static LockCommunicationUtility shared;

    public static LockCommunicationUtility getInstance() {
        if (shared == null) {
            shared = new LockCommunicationUtility();
        }
        return shared;
    }

    private LockCommunicationUtility() {
        if (bluetoothAdapter != null) {
            mScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        scanTimeoutHandler = new Handler();
    }

    private Runnable stopScanRunnable = () -> {
        stopScan();
        deviceScanListener.onScanTimeout(scanMode);
        Log.v(TAG, "Bluetooth LE Scan Timeout");
    };

    /**
     * Sets up the listeners needed for communicating with the lock and initializes the bluetooth service
     *
     * @param context
     */
    public void setUp(Context context) {
        bindBleService(context);
        registerReceivers(context);
        DfuServiceListenerHelper.registerProgressListener(context, dfuProgressListener);
    }

    /**
     * Binds the bluetooth service so we can talk to the lock
     *
     * @param context
     */
    private void bindBleService(Context context) {
        Intent gattServiceIntent = new Intent(context, BluetoothLeService.class);
        context.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Turn off all the listeners and services, and stop scanning
     *
     * @param context
     */
    public void cleanUp(Context context) {
        Log.v(TAG, "clean up");
        stopScan();
        unregisterReceivers(context);
        if (dfuServiceController != null) {
            dfuServiceController.abort();
        }
        disconnectFromLock();
        flushPendingScanResults();
        if (context != null) {
            DfuServiceListenerHelper.unregisterLogListener(context, dfuLogListener);
            DfuServiceListenerHelper.unregisterProgressListener(context, dfuProgressListener);
            context.unbindService(mServiceConnection);
        }
        lockInBootloader = false;
        mBluetoothLeService = null;
        shared = null;
    }

    private void flushPendingScanResults() {
        if (mScanner != null) {
            mScanner.flushPendingScanResults(mScanCallback);
        }
    }

    public void registerLogListener(Context context) {
        DfuServiceListenerHelper.registerLogListener(context, getDfuLogListener());
    }

    /**
     * Registers the receivers with the BLE Service
     * @param context
     */
    private void registerReceivers(Context context) {
        if (context != null && !gattUpdateReceiverRegistered) {
            context.registerReceiver(mGattUpdateReceiver, BluetoothLeService.makeGattUpdateIntentFilter());
        }
        gattUpdateReceiverRegistered = true;
    }

    /**
     * Unregisters the receivers from the BLE Service
     * @param context
     */
    private void unregisterReceivers(Context context) {
        if (context != null && gattUpdateReceiverRegistered) {
            context.unregisterReceiver(mGattUpdateReceiver);
        }
        gattUpdateReceiverRegistered = false;
    }

    private void beginSSLHandshake() {
        try {
            libmbedtls = new mbedTLS();
            libmbedtls.setupSSLContext();
            sslHandshake();
        } catch (mbedTLSException e) {
            updateProgressListener.onConnectionFailed();
        }
    }

    /**
     * The SSL Handshake process is started by fetching and configuring all the needed SSL variables,
     * and then the next hanshake step is executed.
     *
     * @throws mbedTLSException
     */
    private void sslHandshake() throws mbedTLSException {
        byte[] byteArray;

        // set the communication callback
        libmbedtls.setIOFunctions("NormeTra", this);

        // configure the available cipher suits
        int ciphers[] = {49195};
        libmbedtls.configureCipherSuites(ciphers);

        // set TLS version
        libmbedtls.setTLSVersion(mbedTLS.ProtocolVersion.SSLProtocol12, mbedTLS.ProtocolVersion.SSLProtocol12);

        // enable debug message to activate the logDebug callback
        libmbedtls.enableDebugMessages(mbedTLS.DebugThresholdLevel.VERBOSE);

        // read the Cert files
        byte[] pemSubCACert= CertificateUtility.getInstance().getPemSubCACertBytes();
        byte[] issuerName = libmbedtls.getIssuerName(pemSubCACert);
        String issuerNameString = new String(issuerName, StandardCharsets.UTF_8);

        // configure the Client Certificate
        byteArray = CertificateUtility.getInstance().getCertificateBytes(BluetoothDeviceModel.Type.DOORLOCK);
        byte[] keyPair = CertificateUtility.getInstance().getDerKeyPairBytes();
        libmbedtls.configureClientCert(byteArray, keyPair);

        // configure the Root CA certificate
        byteArray = DoorLockRootCA.certificateType(issuerNameString).getBytes();
        libmbedtls.configureRootCACert(byteArray);

        // set the next handshake step and execute.
        libmbedtls.currentHandshakeStep = mbedTLS.HandshakeSteps.HELLO_REQUEST;
        libmbedtls.executeNextHandshakeStep();
    }

    /**
     * The method takes in the byte array message and fragments it into chunks of at most 120 bytes.
     *
     * @param message the command that is supposed to be written to the writeCharacteristic
     * @return whether the fragmented message was built or not
     */
    private boolean getMessageFragments(byte[] message) {
        fragments = new ArrayList<>();
        int messageOffset = 0;
        if (message.length < 1) return false;

        List<byte[]> chunks = new ArrayList<>();
        for (int i = 0; i < message.length; i = i + 120) {
            chunks.add(Arrays.copyOfRange(message, i, Math.min(message.length, i + 120)));
        }

        for (byte[] chunk : chunks) {
            int messageRemaining = message.length - messageOffset;
            int chunkLength = Math.min(messageRemaining, 120);
            BluetoothDataFragment newFragment = new BluetoothDataFragment((short) 0, messageId, (short) message.length, (short) chunkLength, (short) messageOffset, chunk);
            fragments.add(newFragment.prepareFragment());
            messageOffset += 120;
        }
        messageId++;
        return true;
    }

    /**
     * Executes the write of a command byte array to the writeCharacteristic of the BluetoothLeService
     */
    private void writeToBluetooth() {
        if (fragments.size() <= 0) return;
        mBluetoothLeService.writeCharacteristic(mBluetoothDevice.getDevice(), writeCharacteristic, fragments.get(0));
        fragments.remove(0);
    }

    private byte[] rebuildMessage(List<BluetoothDataFragment> fragments) {
        byte[] rebuiltMessage = new byte[0];
        for (BluetoothDataFragment fragment : fragments) {
            rebuiltMessage = ArrayUtils.addAll(rebuiltMessage, fragment.messageChunk);
        }
        return rebuiltMessage;
    }

    public void setUpdateProgressListener(UpdateProgressListener listener) {
        updateProgressListener = listener;
    }

    /**
     * Writes the message to lock.  The message needs to be DLMS formatted.
     * @param message Byte array of DLMS formatted message.
     * @return      Whether the write succeeded.
     */
    private boolean write(byte[] message) {
        return libmbedtls.write(message);
    }

    /**
     * Reads the response from the lock and stores into a byte array.
     * @return                                  The byte array of the response from the lock after stripping the DLMS formatting.
     * @throws mbedTLSException
     */
    private byte[] read(byte[] data) throws mbedTLSException {
        BluetoothDataFragment fragment = BluetoothDataFragment.build(data);
        boolean firstFragment = fragmentsReceived.size() > 0 && fragmentsReceived.get(fragmentsReceived.size() - 1).messageId != fragment.messageId;
        boolean lastFragment = fragment.totalLength == fragment.messageOffset + fragment.messageChunk.length;
        byte[] message = null;
        if (firstFragment) message = readBufferedMessage();
        fragmentsReceived.add(fragment);
        if (lastFragment) message = readBufferedMessage();
        return message;
    }

    private byte[] readBufferedMessage() throws mbedTLSException {
        readCallbackBuffer = rebuildMessage(fragmentsReceived);
        fragmentsReceived = new ArrayList<>();

        if (libmbedtls.currentHandshakeStep == mbedTLS.HandshakeSteps.HANDSHAKE_COMPLETED) {
            int length = readCallbackBuffer.length;
            byte[] data1 = new byte[length];
            if (libmbedtls.read(readCallbackBuffer.length, data1) && length >= 6) {
                DoorLockMessage responseMessage = new DoorLockMessage(
                        BluetoothDataFragment.byteArrayToShort(new byte[]{data1[0], data1[1]}),
                        BluetoothDataFragment.byteArrayToShort(new byte[]{data1[2], data1[3]}),
                        data1[4],
                        data1[5],
                        Arrays.copyOfRange(data1, 6, length));
                // keep only the length we are suppose to.
                if (responseMessage.getLength() < 0 || responseMessage.getLength() > responseMessage.getMessage().length) {
                    return null;
                }
                responseMessage.setMessage(Arrays.copyOfRange(responseMessage.getMessage(), 0, responseMessage.getLength()));

                switch (responseMessage.getCommandId()) {
                    case (byte)0x84: // Apply progress
                        if (responseMessage.getMessage().length < 4) {
                            return null;
                        }
                        if (responseMessage.getMessage()[2] == 1) {
                            byte percentage = responseMessage.getMessage()[3];
                            Log.v(TAG, "Apply Progress: " + percentage);
                            if (updateProgressListener != null) {
                                updateProgressListener.onApplyProgressChanged(percentage);
                            }
                        } else {
                            updateProgressListener.onApplyError();
                            return null;
                        }
                        return null;
                    case (byte)0x85: // Apply Done
                        Log.v(TAG, "Done message received!!!");

                        if (updateProgressListener != null) {
                            Version applicationVersion = new Version(responseMessage.getApplicationVersionBytes());
                            Version bootloaderVersion = new Version(responseMessage.getBootloaderVersionBytes());
                            updateProgressListener.onApplyDone(bootloaderVersion, applicationVersion);
                        }
                        dfuResultCallback = null;
                        return null;
                    default:
                        return responseMessage.getMessage();
                }
            } else {
                return null;
            }
        } else {
            // check if we received the server cert yet
            if (libmbedtls.currentHandshakeStep == mbedTLS.HandshakeSteps.SERVER_KEY_EXCHANGE) {
                if (!libmbedtls.fixPeerCert(mBluetoothDevice.getSerial())) {
                    updateProgressListener.onConnectionFailed();
                    return null;
                }
            }
            libmbedtls.executeNextHandshakeStep();
        }
        return null;
    }

    /**
     * Writes a command to the Lock to put it in DFU Mode and updates the isLockInBootloader property
     * @param commandToBootloader       The command to put the Lock in bootloader mode
     */
    public boolean writeDFUCommand(LockBLCommand commandToBootloader) {
        appShouldParseLockMessages = false;
        byte[] message = commandToBootloader.getCommand();
        DoorLockMessage commandMessage = new DoorLockMessage((byte)0x01, (byte)0x01, message);
        message = ArrayUtils.addAll(commandMessage.getMessageHeader(), message);
        boolean writeSuccess = write(message);
        if (writeSuccess) lockInBootloader = true;
        return writeSuccess;
    }

    // region Lock Scanning & Connecting/Disconnecting

    /**
     * Starts scanning for locks over bluetooth.
     *
     * @param mode                  The scan mode
     * @param stopAfterDelay        Bool indicating whether we should automatically stop scanning after a certain amount of predetermined time
     * @param handshakeCompletion   Completion handler to call when the SSL handshake is complete.
     */
    public void scanForLocks(LockScanMode mode, boolean stopAfterDelay, HandshakeCompletion handshakeCompletion) {
        scanMode = mode;
        this.handshakeCompletion = handshakeCompletion;
        lockInBootloader = mode == LockScanMode.DFU;
        emptyScanResultsCount = 0;
        flushPendingScanResults();

        mBluetoothDeviceList.clear();
        final ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(500L)
                .build();

        bluetoothAdapter.startDiscovery();

        if (mScanner != null) {
            mScanner.startScan(mode.getScanFilters(), settings, mScanCallback);
            Log.i(TAG, "Bluetooth LE Scan Started");
        }
        if (stopAfterDelay) {
            // Stops scanning after a pre-defined scan period.
            stopScanDelayed(15000);
        }
    }

    /**
     * Manually stops the scan for locks.
     */
    public void stopScan() {
        Log.v(TAG, "Stop scan " + bluetoothAdapter);
        scanTimeoutHandler.removeCallbacks(stopScanRunnable);
        if (bluetoothAdapter != null && mScanner != null) {
            mScanner.stopScan(mScanCallback);
        }
    }

    /**
     * Stops scanning after a delay.  Effectively hangs a runnable with a delay on the scanTimeoutHandler.
     *
     * @param interval          The delay for which to stop scanning.
     */
    private void stopScanDelayed(long interval) {
        scanTimeoutHandler.removeCallbacks(stopScanRunnable);
        scanTimeoutHandler.postDelayed(stopScanRunnable, interval);
    }

    private int emptyScanResultsCount = 0;

    /**
     * Callback triggered as a result of a scan operation.
     */
    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            Log.i(TAG, "result " + result.toString() + " scanMode:" + scanMode);
            foundDevice(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Log.i(TAG, "results " + results.toString() + " scanMode:" + scanMode);
            if (results.size() > 0) {
                emptyScanResultsCount = 0;
            }
            if (results.size() == 0 && ++emptyScanResultsCount == 10) {
                stopScan();
                flushPendingScanResults();
                if (deviceScanListener != null)
                    deviceScanListener.onSeriesOfEmptyScanResults(scanMode);
            }
            for (ScanResult result : results) {
                foundDevice(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.i(TAG, "onScanFailed error " + errorCode);
        }
    };

    /**
     * Setup DeviceScanListener which will listen for ScanResults and whether we have timed out during the scan.
     *
     * @param listener
     */
    public void setDeviceScanListener(DeviceScanListener listener) {
        deviceScanListener = listener;
    }

    /**
     * Function handles new BluetoothDeviceModel discovered during scan, and passes it to the DeviceScanListener.
     * Notifies the listener of both the scanMode and the discovered BluetoothDeviceModel.
     *
     * @param result
     */
    private void foundDevice(final ScanResult result) {

        final BluetoothDeviceModel btDevice = getBluetoothObject(result);
        if (btDevice == null) return;

        if (deviceScanListener != null) {
            deviceScanListener.onScanResultFound(scanMode, btDevice);
        }
    }

    /**
     * Connects to the Lock by passing the BluetoothDevice associated with the BluetoothDeviceModel to the bluetooth service.
     *
     * @param device
     */
    public void connectToLock(final BluetoothDeviceModel device) {
        mBluetoothDevice = device;
        if (mBluetoothLeService != null && device != null) {
            boolean result = mBluetoothLeService.connect(device.getDevice());
            Log.d(TAG, "Connect request result = " + result + " for device (Serial:" + device.getSerial() + " Name:" + device.getDevice().getName() + " Address:" + device.getDevice().getAddress() + ")");
        }
    }

    /**
     * Disconnects from the Lock by passing the BluetoothDevice associated with the BluetoothDeviceModel to the bluetooth service.
     */
    public void disconnectFromLock() {
        if (mBluetoothLeService != null && mBluetoothDevice != null) {
            mBluetoothLeService.disconnect(mBluetoothDevice.getDevice());
            mBluetoothLeService.close(mBluetoothDevice.getDevice());
            Log.v(TAG, "Disconnecting from lock manually");
        }
    }

    /**
     * Function takes in a ScanResult and converts it into a BluetoothDeviceModel
     *
     * @param result
     * @return      Bluetooth Device Model for the scanned device, or null if it has no matching manufacturer data
     */
    private BluetoothDeviceModel getBluetoothObject(final ScanResult result) {
        ScanRecord record = result.getScanRecord();
        byte[] manufacturerData = record.getManufacturerSpecificData(1713);
        if (manufacturerData == null || manufacturerData.length < 8) {
            return null;
        }

        BluetoothDevice device = result.getDevice();
        String serial = Hex.bytesToStringLowercase(Arrays.copyOfRange(manufacturerData, 0, 4));
        String extSerial = Hex.bytesToStringLowercase(Arrays.copyOfRange(manufacturerData, 4, 8));

        BluetoothDeviceModel btDevice = new BluetoothDeviceModel(device, serial, extSerial, BluetoothDeviceModel.Type.DOORLOCK);
        updateStoredLocks(btDevice);

        return btDevice;
    }

    //endregion

    //region Network-Certificate Interactions

    /**
     * Makes sure a key pair exists and, if no certificates are stored for the given lock yet, generates a CSR,
     * posts it to the server and stores the returned Subordinate CA and lock certificates.
     *
     * @param context           The context in which this method is being called.  This will be used to access the shared preferences.
     * @param sid               The location ID the CSR is posted for
     * @param lock              The BluetoothDeviceModel for which to generate a CSR
     * @param listener          The completion handler to run once the certificates are available or the request fails
     */
    public void generateCSRAndStoreSignedCerts(final Context context, final String sid, final BluetoothDeviceModel lock, final ResultHandler<DoorLockCertificateResponse> listener) {
        final SharedPreferences finalPreferences = SharedPrefUtils.getSecuredSharedPreferences(context);
        try {
            CertificateUtility.getInstance().generateKeyPair(finalPreferences);
            boolean haveCertForDevice = CertificateUtility.getInstance().getStoredCertificates(finalPreferences, lock);
            if (haveCertForDevice) {
                //we have the cert, continue here
                Log.v(TAG, "We have the certificate already.");
                listener.onSuccess(new DoorLockCertificateResponse());
            } else {
                byte[] csr = CertificateUtility.getInstance().generateCSR(context, finalPreferences, lock);
                CSRPostBody postBody = new CSRPostBody(csr);
                Call<DoorLockCertificateResponse> call = NormeTraRestClient.getService().postCSR(sid, lock.getSerial(), postBody);
                call.enqueue(new Callback<DoorLockCertificateResponse>() {
                    @Override
                    public void onResponse(Call<DoorLockCertificateResponse> call, Response<DoorLockCertificateResponse> response) {
                        if (response.isSuccessful()) {
                            Log.v(TAG, "Certificate posted successfully");

                            CertificateUtility.getInstance().storeCertificates(lock, response.body().getSubCACert(), response.body().getLockCert(), finalPreferences);

                            listener.onSuccess(response.body());
                        } else {
                            listener.onFailure(new Exception("Certificate request failed with code " + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<DoorLockCertificateResponse> call, Throwable t) {
                        listener.onFailure(new Exception(t));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure(e);
        }
    }

    //endregion

    //region Firmware Updates & DFU

    /**
     * Starts the upload of the package to the lock.
     *
     * @param context           The context in which this method is called.
     * @param firmwareFile      The firmware zip file to upload.
     */
    public void startUploadToLock(final Context context, final File firmwareFile) {

        final DfuServiceInitiator starter = new DfuServiceInitiator(mBluetoothDevice.getDevice().getAddress());
        final Uri uri = Uri.fromFile(firmwareFile);
        starter.setDFUCommunictionHelper(this);
        starter.setZip(uri);

        dfuServiceController = starter.start(context, DfuService.class);
    }

    /**
     * Keeps track of the serials and extended serials for each Lock object, and updates the shared
     * preferences whenever a new Extended Serial is found, so we can generate and fetch new certificates
     *
     * @param model     The BluetoothDeviceModel of the new discovered lock
     */
    private void updateStoredLocks(BluetoothDeviceModel model) {
        Context context = App.getContext();
        String serial = model.getSerial();
        String extendedSerial = model.getExtendedSerial();
        String preferenceKey = "Locks-" + SharedPrefUtils.getCurrentLocationSid(context);

        Gson gson = new Gson();
        SharedPreferences sharedPreferences = SharedPrefUtils.getSecuredSharedPreferences(context);

        // Get the serials stored in shared preferences
        Map<String, String> serials = new HashMap<>();
        String storedSerials = sharedPreferences.getString(preferenceKey, null);
        if (storedSerials == null) {
            serials.put(serial, extendedSerial);
        } else {
            Type type = new TypeToken<HashMap<String, String>>() {}.getType();
            serials = gson.fromJson(storedSerials, type);
            if (extendedSerial.equals(serials.get(serial))) {
                return;
            } else {
                CertificateUtility.getInstance().deleteCertificateForDevice(sharedPreferences, model);
                serials.put(serial, extendedSerial);
            }
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(preferenceKey, gson.toJson(serials));
        editor.apply();
    }

    //endregion

    //region Getters & Setters

    public boolean isLockInBootloader() { return lockInBootloader; }

    public BluetoothAdapter getBluetoothAdapter() {
        return this.bluetoothAdapter;
    }

    public void setDfuLogListener(DfuLogListener dfuLogListener) {
        this.dfuLogListener = dfuLogListener;
    }

    private DfuLogListener getDfuLogListener() {
        if (dfuLogListener == null) {
            dfuLogListener = (address, level, message) -> Log.v("DFULog", "address: " + address + " level: " + level + " message: " + message);
        }
        return dfuLogListener;
    }

    //endregion

    //region Other SSLService Methods

    @Override
    public int writeCallback(byte[] buffer, int size) {
        if (getMessageFragments(buffer)) {
            writeToBluetooth();
        }
        return buffer.length;
    }

    @Override
    public byte[] readCallback(int size) {
        int bytes = Math.min(size, this.readCallbackBuffer.length);
        byte[] returnBuffer = Arrays.copyOfRange(this.readCallbackBuffer, 0, bytes);
        this.readCallbackBuffer = Arrays.copyOfRange(this.readCallbackBuffer, bytes, this.readCallbackBuffer.length);
        return returnBuffer;
    }

    @Override
    public void handshakeCompleted() {
        if (this.handshakeCompletion != null) {
            this.handshakeCompletion.handshakeCompleted(mBluetoothDevice.getSerial());
        }
    }

    @Override
    public void logDebug(String s, int i, String s1) {
        Log.d("mbedTLS", s1);
    }

    //endregion

    //region DFU Communication Delegate Methods

    @Override
    public boolean writeDFUData(byte[] data, int i, boolean b, DFUResultCallback dfuResultCallback) {
        this.dfuResultCallback = dfuResultCallback;
        DoorLockMessage doorLockMessage = new DoorLockMessage((byte) 1, (byte) i, data);
        byte[] finalMessage  = ArrayUtils.addAll(doorLockMessage.getMessageHeader(), doorLockMessage.getMessage());
        return write(finalMessage);
    }

    @Override
    public byte[] readDFUData(byte[] data) {
        byte[] response = null;
        try {
            response = read(data);
        } catch (mbedTLSException e) {
            Log.e(TAG, "mbedTLSException: " + e);
            updateProgressListener.onUploadError();
        }
        return response;
    }

    //endregion

    public boolean getAppShouldParseLockMessages() { return appShouldParseLockMessages; }
    public void setAppShouldParseLockMessages(boolean bool) { appShouldParseLockMessages = bool; }

    //region Receivers

    /**
     * ServiceConnection for BluetoothLeService.  Let's the shared instance hold onto the bluetooth service.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };

    /**
     * Broadcast receiver to handle data coming back from the bluetooth service.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final BluetoothDevice device = intent.getParcelableExtra("com.normetra.bluetooth.le.EXTRA_DEVICE");

            if (action == null) return;

            switch (action) {
                case "com.normetra.bluetooth.le.ACTION_GATT_CONNECTED":
                    Log.v(TAG, "GATT connected for " + device.getName() + "(" + device.getAddress() + ")");
                    break;
                case "com.normetra.bluetooth.le.ACTION_GATT_DISCONNECTED":
                    Log.v(TAG, "GATT disconnected for " + device.getName() + "(" + device.getAddress() + ") isLockInBootloader=" + isLockInBootloader());
                    break;
                case "com.normetra.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED":
                    Log.v(TAG, "GATT services for " + device.getName() + "(" + device.getAddress() + ") discovered.");
                    if (isLockInBootloader()) {
                        new Handler().postDelayed(() -> {
                            mBluetoothLeService.requestMtu(device, 500);
                        }, 500);
                    }
                    BluetoothGattCharacteristic notifyingCharacteristic = mBluetoothLeService.getGattCharacteristic(mBluetoothDevice.getDevice(), Vars.UUID_CHARACTERISTIC_LOCK_READ);
                    mBluetoothLeService.enableNotificationsOnCharacteristic(mBluetoothDevice.getDevice(), notifyingCharacteristic);
                    writeCharacteristic = mBluetoothLeService.getGattCharacteristic(mBluetoothDevice.getDevice(), Vars.UUID_CHARACTERISTIC_LOCK_WRITE);
                    if (!isLockInBootloader()) mBluetoothLeService.requestMtu(device, 150);
                    break;
                case "com.normetra.bluetooth.le.ACTION_DATA_AVAILABLE":
                    Log.v(TAG, "Data Available for " + device.getName() + "(" + device.getAddress() + ").");
                    final byte[] dataBytes = intent.getByteArrayExtra("com.normetra.bluetooth.le.EXTRA_DATA");
                    Log.d(TAG, Utility.getHexDataWithByteGrouping(dataBytes, 1));
                    if (fragments.size() <= 0 && dfuResultCallback != null) {
                        dfuResultCallback.onWriteCompleted();
                    } else if (fragments.size() > 0) {
                        writeToBluetooth();
                    } else {
                        switch (libmbedtls.currentHandshakeStep) {
                            case CLIENT_KEY_EXCHANGE:
                            case CERTIFICATE_VERIFY:
                            case CLIENT_CHANGE_CIPHER_SPEC:
                            case CLIENT_FINISHED:
                                try {
                                    libmbedtls.executeNextHandshakeStep();
                                } catch (mbedTLSException e) {
                                    updateProgressListener.onConnectionFailed();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case "com.normetra.bluetooth.le.DEVICE_MTU_REQUESTED":
                case "com.normetra.bluetooth.le.DEVICE_MTU_SET":
                    new Handler().postDelayed(() -> LockCommunicationUtility.this.beginSSLHandshake(), 1000);
                    break;
                case "com.normetra.bluetooth.le.READ_MESSAGE":
                    if (libmbedtls.currentHandshakeStep == mbedTLS.HandshakeSteps.HANDSHAKE_COMPLETED && !appShouldParseLockMessages) return;
                    byte[] data = intent.getByteArrayExtra("com.normetra.bluetooth.le.READ_EXTRA_DATA");
                    try {
                        read(data);
                    } catch (mbedTLSException e) {
                        updateProgressListener.onConnectionFailed();
                    }
                    break;
            }
        }
    };

    /**
     * The DfuProgressListener is used to monitor the upload progress and updates the updateProgressListener UI upon updates.
     */
    private final DfuProgressListener dfuProgressListener = new DfuProgressListener() {
        private final String TAG = getClass().getSimpleName();
        private int progress = 0;
        @Override
        public void onDeviceConnecting(String deviceAddress) { Log.v(TAG, "onDeviceConnecting device: " + deviceAddress); }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            Log.v(TAG, "onDeviceConnected device: " + deviceAddress); }

        @Override
        public void onDfuProcessStarting(String deviceAddress) { Log.v(TAG, "onDfuProcessStarting device: " + deviceAddress); }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            Log.v(TAG, "onDfuProcessStarted device: " + deviceAddress);
            if (updateProgressListener != null) updateProgressListener.onUploadStarted();
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            Log.v(TAG, "onEnablingDfuMode device: " + deviceAddress); }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            Log.v(TAG, "onProgressChanged device: " + deviceAddress + " percent: " + percent + " speed: " + speed + " avgSpeed: " + avgSpeed + " currentPart: " + currentPart + " partsTotal: " + partsTotal);
            progress = percent;
            if (updateProgressListener != null){
                updateProgressListener.onUploadProgressChanged(percent);
                if (percent == 100)
                    updateProgressListener.onUploadCompleted();
            }
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) { Log.v(TAG, "onFirmwareValidating device: " + deviceAddress); }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) { Log.v(TAG, "onDeviceDisconnecting device: " + deviceAddress); }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            Log.v(TAG, "onDeviceDisconnected device: " + deviceAddress + " with progress at " + progress);
            if (updateProgressListener != null) updateProgressListener.onUploadDeviceDisconnected(progress);
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            Log.v(TAG, "onDfuCompleted device: " + deviceAddress);
            if (updateProgressListener != null) updateProgressListener.onPackageUpdateCompleted();
        }

        @Override
        public void onDfuAborted(String deviceAddress) { Log.v(TAG, "onDfuAborted device: " + deviceAddress); }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            Log.v(TAG, "onError device: " + deviceAddress + " error: " + error + " errorType: " + errorType + " message: " + message);
            if (updateProgressListener != null) {
                Log.e(TAG, "DFU Progress Listener onError: " + message);
                updateProgressListener.onUploadError();
            }
        }
    };

    /**
     * Callback method for handshake completion.  Notifies listener when the handshake is complete.
     */
    public interface HandshakeCompletion {
        void handshakeCompleted(String lockId);
    }

    /**
     * Callback methods to notify listener when a new device is found during a scan, or a scan operation has timed out,
     * and what scan mode was used.
     */
    public interface DeviceScanListener {
        void onScanResultFound(LockScanMode mode, BluetoothDeviceModel device);
        void onScanTimeout(LockScanMode mode);
        void onSeriesOfEmptyScanResults(LockScanMode mode);
    }

    /**
     * Callback methods to notify the UI to update the progress bar.
     */
    public interface UpdateProgressListener {
        void onUploadStarted();
        void onUploadProgressChanged(int progress);
        void onUploadCompleted();
        void onUploadDeviceDisconnected(int progress);
        void onUploadError();
        void onPackageUpdateCompleted();
        void onApplyProgressChanged(int progress);
        void onApplyDone(Version newBootloaderVersion, Version newApplicationVersion);
        void onApplyError();
        void onConnectionFailed();
    }

    //endregion

    //region Parceling

    public static final Parcelable.Creator<LockCommunicationUtility> CREATOR = new Parcelable.Creator<LockCommunicationUtility>() {
        @Override
        public LockCommunicationUtility createFromParcel(Parcel source) {
            return LockCommunicationUtility.getInstance();
        }

        @Override
        public LockCommunicationUtility[] newArray(int size) {
            return new LockCommunicationUtility[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    //endregion

}
