/*
 * Manages one shared Bluetooth LE session with a door lock. It scans for advertising locks,
 * connects through a bound BluetoothLeService and runs an mbedTLS client handshake over the lock's
 * GATT characteristics. It then exchanges encrypted messages and firmware-update data. Outgoing
 * TLS records arrive in writeCallback, are split into numbered fragments and written one per
 * acknowledgement, while incoming notifications are reassembled in read and fed back to mbedTLS
 * through readCallback. Service broadcasts drive the sequence: services discovered, MTU request, a
 * delayed handshake start, then data and read events. setUp must run before connecting, and
 * cleanUp tears everything down and drops the shared instance so getInstance builds a fresh one.
 */
package com.normetra.mobile.bluetooth.lock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.util.Hex;
import com.normetra.androiddfulibrary.DFUCommunicationHelper;
import com.normetra.androiddfulibrary.DFUResultCallback;
import com.normetra.androiddfulibrary.dfu.DfuLogListener;
import com.normetra.androiddfulibrary.dfu.DfuProgressListener;
import com.normetra.androiddfulibrary.dfu.DfuServiceController;
import com.normetra.androiddfulibrary.dfu.DfuServiceInitiator;
import com.normetra.androiddfulibrary.dfu.DfuServiceListenerHelper;
import com.normetra.mbedtls.mbedTLS;
import com.normetra.mbedtls.mbedTLSException;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.bluetooth.StringMapJsonHelper;
import com.normetra.mobile.data.models.bluetooth.BluetoothDataFragment;
import com.normetra.mobile.data.models.bluetooth.BluetoothDeviceModel;
import com.normetra.mobile.data.models.bluetooth.DoorLockMessage;
import com.normetra.mobile.data.models.local.enums.LockBLCommand;
import com.normetra.mobile.data.models.local.enums.LockScanMode;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.di.DataModuleKt;
import com.normetra.mobile.interfaces.ResultHandler;
import com.normetra.mobile.network.apphubservice.responses.Version;
import com.normetra.mobile.network.common.requests.CSRPostBody;
import com.normetra.mobile.network.yodaservice.responses.DoorLockCertificateResponse;
import com.normetra.mobile.services.BluetoothLeService;
import com.normetra.mobile.services.DfuService;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.ArrayUtils;
import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LockCommunicationUtility implements mbedTLS.mbedTLSCallback, DFUCommunicationHelper {
    /**
     * Receives scan outcomes tagged with the scan mode that was active. These are each lock found,
     * the 30-second timeout when scanForLocks was asked to stop after it, and the tenth empty
     * batch in a row.
     */
    public interface DeviceScanListener {
        void onScanResultFound(LockScanMode mode, BluetoothDeviceModel bluetoothObject);

        void onScanTimeout(LockScanMode mode);

        void onSeriesOfEmptyScanResults(LockScanMode mode);
    }

    /**
     * Called from the mbedTLS handshakeCompleted callback with the serial of the lock given to
     * connectToLock, so the caller knows encrypted commands can now be sent.
     */
    public interface HandshakeCompletion {
        void handshakeCompleted(String serial);
    }

    /**
     * Reports firmware update progress from two sources. The upload callbacks come from the DFU
     * service progress listener, and the apply callbacks come from the apply-progress and done
     * messages the lock sends after the handshake. onConnectionFailed covers handshake and read
     * failures.
     */
    public interface UpdateProgressListener {
        void onUploadProgressChanged(int progress);

        void onUploadCompleted();

        void onUploadStarted();

        void onUploadError();

        void onUploadDeviceDisconnected(int progress);

        void onApplyProgressChanged(int progress);

        void onApplyError();

        void onApplyDone(Version bootloaderVersion, Version applicationVersion);

        void onConnectionFailed();

        void onPackageUpdateCompleted();
    }

    /**
     * Mode of the latest scanForLocks call; it is passed back with every scan listener callback.
     */
    private LockScanMode scanMode;
    /**
     * Singleton instance, created lazily by getInstance and set back to null by cleanUp.
     */
    private static LockCommunicationUtility shared = null;

    /**
     * Identifier stamped on every fragment of one outgoing message. getMessageFragments increments
     * it once per message, so fragments of consecutive messages carry different ids. It starts at
     * 1 for each new instance.
     */
    private short messageId = 1;
    /**
     * Fragments of the incoming message being reassembled. read appends to it, and
     * readBufferedMessage swaps in an empty list once a message is complete.
     */
    private List<BluetoothDataFragment> fragmentsReceived = new ArrayList<>();

    private HandshakeCompletion handshakeCompletion;

    /**
     * Characteristic looked up after service discovery; every outgoing fragment is written to it.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Outgoing fragments still to be written. Only one is written at a time, and the next goes out
     * when the service broadcasts data available after the previous write, so the queue drains in
     * order.
     */
    private List<byte[]> fragments;

    //Mandatory parcelable override
    public static final Parcelable.Creator<LockCommunicationUtility> CREATOR = new Parcelable.Creator<LockCommunicationUtility>() {
        @Override
        public LockCommunicationUtility createFromParcel(Parcel in) {
            // Nothing is written to the parcel, so unparcelling hands back the shared instance,
            // creating a new one if cleanUp has cleared it.
            return getInstance();
        }

        @Override
        public LockCommunicationUtility[] newArray(int size) {
            return new LockCommunicationUtility[size];
        }
    };

    /**
     * Cleared at the start of each scanForLocks call.
     */
    public List<BluetoothDeviceModel> mBluetoothDeviceList = new ArrayList<>();
    /**
     * Lock chosen by connectToLock. The GATT setup, certificate check by serial, handshake
     * completion and date analytics all read it, so it must be set before services are discovered.
     */
    private BluetoothDeviceModel mBluetoothDevice;

    /**
     * TLS session for the current connection, replaced with a new one each time beginSSLHandshake
     * runs.
     */
    private mbedTLS libmbedtls;

    /**
     * Reassembled record bytes waiting for mbedTLS. readCallback hands them out from the front and
     * keeps the rest.
     */
    private byte[] readCallbackBuffer;

    private BluetoothLeService mBluetoothLeService;
    /**
     * Tracks whether mGattUpdateReceiver is registered, so it is not registered twice or
     * unregistered when absent.
     */
    private boolean gattUpdateReceiverRegistered = false;

    private UpdateProgressListener updateProgressListener;

    // Whether the door lock is in the bootloader
    private volatile boolean lockInBootloader;

    // Allow the app to parse messages from the door lock. Default is false so we need an
    // explicit reset to true when we are expecting to receive messages.
    private boolean appShouldParseLockMessages = false;

    /**
     * Returns true if the lock has been placed in the bootloader by this instance of the app,
     * or if we are scanning for locks in DFU mode.
     */
    public boolean isLockInBootloader() {
        return lockInBootloader;
    }

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner mScanner;

    /**
     * Runs stopScanRunnable for timed scans on the thread whose Looper was current when the
     * instance was built.
     */
    private Handler scanTimeoutHandler;
    private DeviceScanListener deviceScanListener;
    /**
     * Set for each block by writeDFUData and cleared when the lock sends its done message.
     */
    private DFUResultCallback dfuResultCallback;
    private DfuServiceController dfuServiceController;
    private DfuLogListener dfuLogListener;


    /**
     * Creates the singleton on first use, or again after cleanUp has set it to null.
     */
    public static LockCommunicationUtility getInstance() {

        if (shared == null) {
            shared = new LockCommunicationUtility();
        }

        return shared;
    }

    /**
     * Private so instances come only from getInstance. The no-argument Handler binds to the
     * calling thread's Looper, so the first getInstance call must come from a thread that has one.
     * On a device without Bluetooth the adapter is null and no scanner is kept.
     */
    private LockCommunicationUtility() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter != null)
            mScanner = bluetoothAdapter.getBluetoothLeScanner();

        scanTimeoutHandler = new Handler();
    }

    /**
     * Binds the BLE service, registers the GATT broadcast receiver and hooks DFU progress into
     * updateProgressListener. Binding completes asynchronously, so mBluetoothLeService stays null,
     * and connectToLock does nothing, until onServiceConnected has run.
     */
    public void setUp(Context context) {
        bindBleService(context);
        registerReceivers(context);
        DfuServiceListenerHelper.registerProgressListener(context, dfuProgressListener);
    }

    private void bindBleService(Context context) {
        Intent gattServiceIntent = new Intent(context, BluetoothLeService.class);
        context.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Order matters. Scanning and the receiver stop first so no broadcast arrives mid-teardown.
     * Any DFU run is then aborted and the GATT link closed while mBluetoothLeService is still set.
     * Only after unbinding are the service reference and the singleton dropped.
     */
    public void cleanUp(Context context) {
        Timber.v("clean up");

        stopScan();
        unregisterReceivers(context);

        if(dfuServiceController != null)
            dfuServiceController.abort();

        disconnectFromLock();


        flushPendingScanResults();

        if(context != null) {
            DfuServiceListenerHelper.unregisterLogListener(context, dfuLogListener);
            DfuServiceListenerHelper.unregisterProgressListener(context, dfuProgressListener);
            context.unbindService(mServiceConnection);
        }

        lockInBootloader = false;

        mBluetoothLeService = null;
        shared = null;
    }

    /**
     * Asks the scanner to deliver any batched results it still holds to mScanCallback; does
     * nothing when there is no scanner.
     */
    private void flushPendingScanResults() {
        if(mScanner != null)
            mScanner.flushPendingScanResults(mScanCallback);
    }

    /**
     * Registers the listener set by setDfuLogListener, or a default one that writes DFU log lines
     * to Timber.
     */
    public void registerLogListener(Context context) {
        DfuServiceListenerHelper.registerLogListener(context, getDfuLogListener());
    }

    /**
     * Registers the receiver for the service's GATT broadcasts as not exported, so only this app's
     * broadcasts reach it. The flag guards against a second registration.
     */
    private void registerReceivers(Context context) {
        if(context != null && !gattUpdateReceiverRegistered) {
            ContextCompat.registerReceiver(context, mGattUpdateReceiver, BluetoothLeService.makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        gattUpdateReceiverRegistered = true;
    }

    private void unregisterReceivers(Context context) {
        if(context != null && gattUpdateReceiverRegistered)
            context.unregisterReceiver(mGattUpdateReceiver);

        gattUpdateReceiverRegistered = false;
    }

    /**
     * Starts a new TLS session each time it runs, which happens one second after each MTU
     * broadcast. Any setup or first-step error is logged to analytics and reported as
     * onConnectionFailed.
     */
    private void beginSSLHandshake () {
        try {
            libmbedtls = new mbedTLS();
            libmbedtls.setupSSLContext();

            sslHandshake();
        } catch (mbedTLSException e) {
            logAnalytics(e);
            updateProgressListener.onConnectionFailed();
        }
    }

    /**
     * Configures the client side of the session and sends the first handshake step. Later steps
     * are advanced by readBufferedMessage as lock replies arrive, and by the data-available
     * broadcast after each client write.
     */
    private void sslHandshake() throws mbedTLSException {
        // Installs this object as the I/O layer, so mbedTLS sends through writeCallback and
        // receives through readCallback.
        libmbedtls.setIOFunctions("NormeTra", this);

        //Cipher String
        int[] cipher = { 0xC02B };
        libmbedtls.configureCipherSuites(cipher);

        //TLS Version
        libmbedtls.setTLSVersion(mbedTLS.ProtocolVersion.SSLProtocol12, mbedTLS.ProtocolVersion.SSLProtocol12);

        //Debug messages
         libmbedtls.enableDebugMessages(mbedTLS.DebugThresholdLevel.VERBOSE);

        // The issuer name of the stored sub-CA certificate selects, through
        // DoorLockRootCA.certificateType, which root CA the session is configured with.
        byte[] expectedRoot = libmbedtls.getIssuerName(CertificateUtility.getInstance().getPemSubCACertBytes());
        String expectedRootString = new String(expectedRoot, StandardCharsets.UTF_8);

        // Presents the stored door-lock client certificate and its DER key pair, both obtained
        // earlier through generateCSRAndStoreSignedCerts.
        libmbedtls.configureClientCert(CertificateUtility.getInstance().getCertificateBytes(BluetoothDeviceModel.Type.DOORLOCK), CertificateUtility.getInstance().getDerKeyPairBytes());
        libmbedtls.configureRootCACert(DoorLockRootCA.certificateType(expectedRootString).getBytes());


        // Resets the step so each connection starts the handshake from the beginning.
        libmbedtls.currentHandshakeStep = mbedTLS.HandshakeSteps.HELLO_REQUEST;
        libmbedtls.executeNextHandshakeStep();
    }

    /**
     * Splits one outgoing record into 120-byte fragments, each tagged with messageId, the total
     * length, its own length and its offset. For 300 bytes it builds three fragments at offsets 0,
     * 120 and 240, with lengths 120, 120 and 60. Lengths and offsets are cast to short, so a
     * message must stay under 32768 bytes. The queue is replaced first, and an empty message
     * returns false so nothing is written.
     */
    private boolean getMessageFragments(byte[] message) {
        fragments = new ArrayList<>();
        if (message.length < 1) {
            return false;
        }

        // Split the message into 120-byte chunks
        List<byte[]> messages = new ArrayList<>();
        for (int i = 0; i < message.length; i += 120) {
            messages.add(Arrays.copyOfRange(message, i, Math.min(message.length, i + 120)));
        }

        int offset = 0;
        for (byte[] messagePart : messages) {
            int chunkSize = Math.min(message.length - offset, 120);
            // The CRC field is sent as zero.
            short bleCRC = 0;
            BluetoothDataFragment fragment = new BluetoothDataFragment(bleCRC, messageId, (short) message.length, (short) chunkSize, (short) offset, messagePart);
            fragments.add(fragment.prepareFragment());
            offset += 120;
        }
        // Incremented once per message, not per fragment; as a short it wraps after 32767.
        messageId++;
        return true;
    }

    /**
     * Sends only the head of the queue. The rest wait for the data-available broadcast that
     * follows each write, which calls back here. An empty queue means nothing to do.
     */
    private void writeToBluetooth() {
        if (fragments.size() <= 0) {
            return;
        }

        mBluetoothLeService.writeCharacteristic(mBluetoothDevice.getDevice(), writeCharacteristic, fragments.get(0));
        fragments.remove(0);
    }

    /**
     * Concatenates chunks in list order without consulting their offsets, so fragments must arrive
     * in sequence.
     */
    private byte[] rebuildMessage(List<BluetoothDataFragment> fragments) {
        byte[] message = new byte[0];

        for (BluetoothDataFragment fragment : fragments) {
            message = ArrayUtils.addAll(message, fragment.messageChunk);
        }

        return message;
    }

    public void setUpdateProgressListener(UpdateProgressListener updateProgressListener) {
        this.updateProgressListener = updateProgressListener;
    }


    /**
     * Encrypts through the TLS session, which in turn calls writeCallback to fragment and send the
     * record. A failure is only logged to analytics; the result goes back to the caller.
     */
    private boolean write(byte[] data) {
        boolean writeSuccessful = libmbedtls.write(data);
        if (!writeSuccessful) {
            logAnalytics(new mbedTLSException(mbedTLSException.ErrorMessage.WRITE, null));
        }
        return writeSuccessful;
    }

    /**
     * Set by an apply-progress message with a failing status, so the following done message
     * reports onApplyError instead of onApplyDone. The done message clears it again.
     */
    private boolean updateFailed = false;

    /**
     * Adds one notification fragment to the reassembly buffer. It returns null while a message is
     * incomplete, during the handshake, and for apply-progress and done messages. Otherwise it
     * returns the decrypted message.
     */
    private byte[] read(byte[] data) throws mbedTLSException{
        BluetoothDataFragment fragment = BluetoothDataFragment.build(data);

        // A new messageId on an arriving fragment means the previous message ended without a
        // fragment satisfying the last-chunk test, so the buffered fragments are read as a
        // complete message before this fragment starts a new one.
        boolean nextFragment = fragmentsReceived.size() > 0 && fragmentsReceived.get(fragmentsReceived.size() - 1).messageId != fragment.messageId;
        // A fragment is last when it ends exactly at the total length, for example offset 240 plus
        // a 60-byte chunk of a 300-byte message.
        boolean lastDataChunk = fragment.totalLength == (fragment.messageOffset + fragment.messageChunk.length);

        byte[] message = null;
        // If both flushes run, the second result replaces the first, so only the message completed
        // by this fragment is returned.
        if (nextFragment) {
            message = readBufferedMessage();
        }
        fragmentsReceived.add(fragment);
        if (lastDataChunk) {
            message = readBufferedMessage();
        }
        return message;
    }

    /**
     * Moves the buffered fragments into readCallbackBuffer and empties the list before mbedTLS
     * sees them. Before the handshake completes, the bytes are consumed by the next handshake
     * step; afterwards they are decrypted and parsed as a lock message.
     */
    private byte[] readBufferedMessage() throws mbedTLSException {
        readCallbackBuffer = rebuildMessage(fragmentsReceived);
        fragmentsReceived = new ArrayList<>();

        if (libmbedtls.currentHandshakeStep == mbedTLS.HandshakeSteps.HANDSHAKE_COMPLETED) {
            // A buffer as long as the encrypted record is used for the plaintext. Trailing bytes
            // beyond the header's declared length are cut off below.
            byte[] decrypted = new byte[readCallbackBuffer.length];
            boolean success = libmbedtls.read(readCallbackBuffer.length, decrypted);
            if (!success) {
                logAnalytics(new mbedTLSException(mbedTLSException.ErrorMessage.READ, null));
                return null;
            }

            // Plaintext header layout: a two-byte id, a two-byte length, then a major and a minor
            // byte. The payload starts at byte 6.
            short id = BluetoothDataFragment.byteArrayToShort(new byte[]{decrypted[0], decrypted[1]});
            short len = BluetoothDataFragment.byteArrayToShort(new byte[]{decrypted[2], decrypted[3]});
            byte major = decrypted[4];
            byte minor = decrypted[5];
            byte[] payload = Arrays.copyOfRange(decrypted, 6, decrypted.length);

            DoorLockMessage doorLockMessage = new DoorLockMessage(id, len, major, minor, payload);

            // Trims the message to the length declared in the header, dropping leftover buffer
            // bytes.
            doorLockMessage.setMessage(Arrays.copyOfRange(doorLockMessage.getMessage(), 0, doorLockMessage.getLength()));

            switch(doorLockMessage.getCommandId()) {
                case -124: { // apply progress response
                    // A third byte of 0x01 means the apply step is progressing, with the fourth
                    // byte as the progress value. Any other value marks the update failed until
                    // the done message arrives.
                    if (doorLockMessage.getMessage()[2] == 0x01) {
                        Timber.v("Apply Progress: %d", doorLockMessage.getMessage()[3]);
                        if(updateProgressListener != null)
                            updateProgressListener.onApplyProgressChanged(doorLockMessage.getMessage()[3]);
                    } else {
                        updateFailed = true;
                        updateProgressListener.onApplyError();
                    }
                    return null;
                }
                case -123: { // done response
                    Timber.v("Done message received!!!");

                    if (updateProgressListener != null) {
                        if(!updateFailed) {
                            Version applicationVersion = new Version(doorLockMessage.getApplicationVersionBytes());
                            Version bootloaderVersion = new Version(doorLockMessage.getBootloaderVersionBytes());

                            updateProgressListener.onApplyDone(bootloaderVersion, applicationVersion);
                        }
                        else {
                            updateProgressListener.onApplyError();
                            updateFailed = false;
                        }
                    }
                    // Once the callback is cleared, later data-available broadcasts no longer
                    // report write completions and fall through to the handshake switch.
                    dfuResultCallback = null;
                    return null;
                }
                default: {
                    // Any other command is returned to read's caller. The READ_MESSAGE path drops
                    // it, while readDFUData passes it to the DFU library.
                    return doorLockMessage.getMessage();
                }
            }
        } else {
            if (libmbedtls.currentHandshakeStep == mbedTLS.HandshakeSteps.SERVER_KEY_EXCHANGE) {
                // Check the peer certificate against the lock serial before continuing the handshake.
                if (!libmbedtls.fixPeerCert(mBluetoothDevice.getSerial())) {
                    // After a failed check the handshake is not advanced, so it stops at this
                    // step.
                    updateProgressListener.onConnectionFailed();
                    return null;
                }
            }
            // Each reply from the lock advances the handshake by one step, with the reply consumed
            // through readCallback.
            libmbedtls.executeNextHandshakeStep();
        }
        return null;
    }

    /**
     * Sends a single command over the encrypted session with sequence byte 1, after switching off
     * parsing of lock messages. lockInBootloader is set only when the TLS write succeeds, and it
     * decides which MTU is requested after the next service discovery.
     */
    public boolean writeDFUCommand(LockBLCommand commandId) {

        // If we are doing a DFU Command, the next received message is from the bootloader
        appShouldParseLockMessages = false;

        byte[] command = commandId.getCommand();
        byte[] sequenceId = new byte[]{0x01};
        DoorLockMessage message = new DoorLockMessage(sequenceId[0], (byte) 1, command);
        boolean success = write(ArrayUtils.addAll(message.getMessageHeader(), command));
        if(success)
            lockInBootloader = true;

        return success;
    }

    /**
     * Captures the bound service when binding completes. If initialization fails, this is only
     * logged and the reference stays set.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                Timber.e( "Unable to initialize Bluetooth");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };

    /**
     * Handles the service's broadcasts for one connection in this order. Services discovered sets
     * up characteristics and the MTU, the MTU broadcast starts the handshake, data-available paces
     * writes, and read-message feeds incoming fragments to read.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            BluetoothDevice device = intent.getParcelableExtra("com.normetra.bluetooth.le.EXTRA_DEVICE");

            if (action == null) {
                return;
            }

            switch(action) {
                case "com.normetra.bluetooth.le.ACTION_GATT_CONNECTED":
                    Timber.v("GATT connected for " + device.getName() + "(" + device.getAddress() + ")");
                    break;
                case "com.normetra.bluetooth.le.ACTION_GATT_DISCONNECTED":
                    Timber.v("GATT disconnected for " + device.getName() + "(" + device.getAddress() + ")" + " isLockInBootloader=" + isLockInBootloader());
                    break;
                case "com.normetra.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED":
                    Timber.v("GATT services for " + device.getName() + "(" + device.getAddress() + ")" + " discovered.");

                    // In the bootloader, request a larger MTU after a short delay
                    if (isLockInBootloader()) {
                        // Posted rather than run at once, so the notification setup below is
                        // issued before the larger MTU request.
                        new Handler().postDelayed(() -> mBluetoothLeService.requestMtu(device, 500), 500);
                    }

                    // Uses the device stored by connectToLock, not the broadcast's device extra,
                    // so both must refer to the same lock.
                    BluetoothGattCharacteristic characteristic = mBluetoothLeService.getGattCharacteristic(mBluetoothDevice.getDevice(), Vars.UUID_CHARACTERISTIC_LOCK_READ);
                    mBluetoothLeService.enableNotificationsOnCharacteristic(mBluetoothDevice.getDevice(), characteristic);
                    writeCharacteristic = mBluetoothLeService.getGattCharacteristic(mBluetoothDevice.getDevice(), Vars.UUID_CHARACTERISTIC_LOCK_WRITE);

                    // Outside the bootloader, request a 150 byte MTU
                    if (!isLockInBootloader()) {
                        mBluetoothLeService.requestMtu(device, 150);
                    }
                    break;
                case "com.normetra.bluetooth.le.DEVICE_MTU_REQUESTED":
                // Both MTU broadcasts schedule a handshake one second later, and each scheduled
                // run creates a new TLS session.
                case "com.normetra.bluetooth.le.DEVICE_MTU_SET":
                    Handler handler = new Handler();
                    handler.postDelayed(LockCommunicationUtility.this::beginSSLHandshake, 1000);
                    break;
                case "com.normetra.bluetooth.le.ACTION_DATA_AVAILABLE":
                    Timber.v("Data Available for " + device.getName() + "(" + device.getAddress() + ").");
                    final byte[] rawData = intent.getByteArrayExtra("com.normetra.bluetooth.le.EXTRA_DATA");
                    Timber.d(Utility.getHexDataWithByteGrouping(rawData, 1));

                    // Notify the DFU callback once all fragments are written, otherwise send the next fragment
                    if (fragments.size() <= 0 && dfuResultCallback != null) {
                        dfuResultCallback.onWriteCompleted();
                        break;
                    }
                    if (fragments.size() > 0) {
                        writeToBluetooth();
                        break;
                    }

                    // With nothing queued and no DFU write pending, a finished write during the
                    // client's handshake messages advances to the next step. In the other steps
                    // the handshake waits for a reply from the lock instead.
                    switch (libmbedtls.currentHandshakeStep) {
                        case CLIENT_KEY_EXCHANGE:
                        case CERTIFICATE_VERIFY:
                        case CLIENT_CHANGE_CIPHER_SPEC:
                        case CLIENT_FINISHED:
                            try {
                                libmbedtls.executeNextHandshakeStep();
                            } catch (mbedTLSException e) {
                                logAnalytics(e);
                                updateProgressListener.onConnectionFailed();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case "com.normetra.bluetooth.le.READ_MESSAGE":
                    // After the handshake, incoming data is dropped unless
                    // setAppShouldParseLockMessages(true) was called. During the handshake it is
                    // always read, so the steps can progress.
                    if (libmbedtls.currentHandshakeStep == mbedTLS.HandshakeSteps.HANDSHAKE_COMPLETED && ! appShouldParseLockMessages)
                        break;
                    final byte[] messageData = intent.getByteArrayExtra("com.normetra.bluetooth.le.READ_EXTRA_DATA");
                    try {
                        // The returned message is not used on this path.
                        read(messageData);
                    } catch (mbedTLSException e) {
                        logAnalytics(e);
                        updateProgressListener.onConnectionFailed();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // BLE Scanning
    // Number of consecutive empty batch scan results.
    private int emptyScanResultsCount = 0;

    /**
     * With a 500 ms report delay the scanner normally delivers batches to onBatchScanResults.
     * Single results also go through foundDevice.
     */
    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            Timber.i("result " + result.toString() + " scanMode:" + scanMode);
            foundDevice(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Timber.i("results " + results.toString() + " scanMode:" + scanMode);
            // The counter increments on empty batches and is reset by a non-empty batch, so the
            // ten empty batches must come in a row. It is also reset when scanForLocks is called.
            if (results.size() > 0) {
                emptyScanResultsCount = 0;
            }
            if (results.size() == 0 && ++emptyScanResultsCount == 10) {
                // Stop the scan and flush pending scan results after 10 empty batches.
                stopScan();
                flushPendingScanResults();
                // The counter hits exactly 10 on the tenth empty batch in a row, so the listener
                // is told once per run.
                if (deviceScanListener != null) {
                    deviceScanListener.onSeriesOfEmptyScanResults(scanMode);
                }
            }

            // Each result in a non-empty batch is offered to the listener.
            for (ScanResult result : results) {
                foundDevice(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);

            Timber.i("onScanFailed error %d", errorCode);
        }
    };

    /**
     * Forwards DFU service events to updateProgressListener when one is set; the remaining events
     * are only logged.
     */
    private final DfuProgressListener dfuProgressListener = new DfuProgressListener() {
        // Last reported percent, kept so a disconnect can report how far the upload got.
        private int progress = 0;


        @Override
        public void onDeviceConnecting(String deviceAddress) {
            Timber.v("onDeviceConnecting device: %s", deviceAddress);
        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            Timber.v("onDeviceConnected device: %s", deviceAddress);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            Timber.v("onDfuProcessStarting device: %s", deviceAddress);
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            Timber.v("onDfuProcessStarted device: %s", deviceAddress);
            if(updateProgressListener != null)
                updateProgressListener.onUploadStarted();
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            Timber.v("onEnablingDfuMode device: %s", deviceAddress);
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            Timber.v("onProgressChanged device: " + deviceAddress +
                    " percent: " + percent +
                    " speed: " + speed +
                    " avgSpeed: " + avgSpeed +
                    " currentPart: " + currentPart +
                    " partsTotal: " + partsTotal);

            progress = percent;
            if(updateProgressListener != null) {
                updateProgressListener.onUploadProgressChanged(percent);

                // Completion is signalled when the service reports 100 percent, separately from
                // onDfuCompleted below.
                if (percent == 100)
                    updateProgressListener.onUploadCompleted();
            }
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            Timber.v("onFirmwareValidating device: %s", deviceAddress);
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            Timber.v("onDeviceDisconnecting device: %s", deviceAddress);
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            Timber.v("onDeviceDisconnected device: " + deviceAddress + " with progress at " + progress);
            if(updateProgressListener != null)
                updateProgressListener.onUploadDeviceDisconnected(progress);
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            Timber.v("onDfuCompleted device: %s", deviceAddress);
            if(updateProgressListener != null)
                updateProgressListener.onPackageUpdateCompleted();
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            Timber.v("onDfuAborted device: %s", deviceAddress);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            Timber.v("onError device: " + deviceAddress +
                    " error: " + error +
                    " errorType: " + errorType +
                    " message: " + message);

            if(updateProgressListener != null) {
                Timber.e("DFU Progress Listener onError: %s", message);
                updateProgressListener.onUploadError();
            }

        }
    };

    /**
     * Posted by stopScanDelayed. It calls the listener directly, so setDeviceScanListener must
     * have been called before a timed scan.
     */
    private Runnable stopScanRunnable = () -> {
        stopScan();
        deviceScanListener.onScanTimeout(scanMode);
        Timber.v("Bluetooth LE Scan Timeout");
    };

    /**
     * Starts a low-latency scan using the mode's filters and resets per-scan state: the
     * empty-batch counter, the device list, and the bootloader flag, which becomes true only for
     * DFU mode. With stopAfterTimeout the scan ends after 30 seconds through stopScanRunnable.
     * Classic discovery is also started on the adapter, which must not be null here.
     */
    public void scanForLocks(LockScanMode scanMode, boolean stopAfterTimeout, HandshakeCompletion handshakeCompletion) {
        this.scanMode = scanMode;
        this.handshakeCompletion = handshakeCompletion;
        this.lockInBootloader = scanMode == LockScanMode.DFU;

        emptyScanResultsCount = 0;

        flushPendingScanResults();
        mBluetoothDeviceList.clear();

        // The report delay makes the scanner deliver results in batches, which the empty-batch
        // counting in mScanCallback relies on.
        ScanSettings scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(500)
                .build();     // Wait for 1/2 second between results

        bluetoothAdapter.startDiscovery();

        if (mScanner != null) {
            mScanner.startScan(scanMode.getScanFilters(), scanSettings, mScanCallback);
            Timber.i("Bluetooth LE Scan Started");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("device_type", "smart_lock");
            Analytics.logEvent(AnalyticsEvent.BLE_Scanner_Null, bundle);
        }

        if (stopAfterTimeout) {
            stopScanDelayed(30000L);
        }
    }

    /**
     * Cancels any pending timeout first, so stopScanRunnable cannot fire after a manual stop.
     */
    public void stopScan() {
        Timber.v("Stop scan %s", bluetoothAdapter);
        scanTimeoutHandler.removeCallbacks(stopScanRunnable);
        if(bluetoothAdapter != null && mScanner != null) {
            mScanner.stopScan(mScanCallback);
        }
    }

    /**
     * Replaces any earlier timeout, so only the latest scan's deadline applies.
     */
    private void stopScanDelayed(long timeout) {
        scanTimeoutHandler.removeCallbacks(stopScanRunnable);
        scanTimeoutHandler.postDelayed(stopScanRunnable, timeout);
    }

    public void setDeviceScanListener(DeviceScanListener deviceScanListener) {
        this.deviceScanListener = deviceScanListener;
    }

    /**
     * Only advertisements carrying the expected manufacturer data reach the listener.
     */
    private void foundDevice(ScanResult scanResult) {
        BluetoothDeviceModel bluetoothObject = getBluetoothObject(scanResult);
        if (bluetoothObject != null && deviceScanListener != null) {
            deviceScanListener.onScanResultFound(scanMode, bluetoothObject);
        }
    }

    /**
     * Stores the target lock even when no connection is attempted because the service is unbound
     * or the model is null. The outcome of a connection attempt arrives later as GATT broadcasts.
     */
    public void connectToLock(BluetoothDeviceModel bluetoothDevice) {
        mBluetoothDevice = bluetoothDevice;
        if (mBluetoothLeService != null && bluetoothDevice != null) {
            final boolean result = mBluetoothLeService.connect(bluetoothDevice.getDevice());
            Timber.d("Connect request result = " + result + " for device (Serial:" + bluetoothDevice.getSerial() + " Name:" + bluetoothDevice.getDevice().getName() + " Address:" + bluetoothDevice.getDevice().getAddress() + ")");
        }
    }

    /**
     * Disconnects and closes the GATT client for the stored lock; does nothing without a service
     * or a lock.
     */
    public void disconnectFromLock() {
        if (mBluetoothLeService != null && mBluetoothDevice != null) {
            mBluetoothLeService.disconnect(mBluetoothDevice.getDevice());
            mBluetoothLeService.close(mBluetoothDevice.getDevice());
            Timber.v("Disconnecting from lock manually");
        }
    }

    /**
     * Reads the manufacturer-specific data for ID 1713. The first four bytes become the serial and
     * the next four the extended serial, as lowercase hex; for example 12 34 AB CD gives
     * "1234abcd". Data shorter than eight bytes is zero-padded by copyOfRange. Each recognised
     * advertisement also updates the stored serial map.
     */
    private BluetoothDeviceModel getBluetoothObject(ScanResult scanResult) {
        byte[] manufacturerData = scanResult.getScanRecord().getManufacturerSpecificData(1713);
        if (manufacturerData == null) {
            return null;
        }

        BluetoothDevice device = scanResult.getDevice();
        String serial = Hex.bytesToStringLowercase(Arrays.copyOfRange(manufacturerData, 0, 4));
        String extendedSerial = Hex.bytesToStringLowercase(Arrays.copyOfRange(manufacturerData, 4, 8));
        BluetoothDeviceModel bluetoothDeviceModel = new BluetoothDeviceModel(device, serial, extendedSerial, BluetoothDeviceModel.Type.DOORLOCK);
        updateStoredLocks(bluetoothDeviceModel);

        return bluetoothDeviceModel;
    }

    /**
     * Makes sure a key pair exists, then reuses stored certificates for the lock if present,
     * reporting success with an empty response. Otherwise it posts a CSR for the lock serial and
     * stores the returned sub-CA and lock certificates before calling onSuccess. HTTP errors
     * report the status code; network failures and local exceptions report an exception with a
     * null code.
     */
    public void generateCSRAndStoreSignedCerts(Context activityContext, String sid, BluetoothDeviceModel lock, final ResultHandler<DoorLockCertificateResponse> callback) {

        final SharedPreferences preferences = SharedPrefUtils.getSecuredSharedPreferences(activityContext);
        try {
            CertificateUtility.getInstance().generateKeyPair(preferences);

            if (CertificateUtility.getInstance().getStoredCertificates(preferences, lock)) {
                //Clients certificates are already present.
                Timber.v("We have the certificate already.");
                callback.onSuccess(new DoorLockCertificateResponse());
                return;
            }

            String csr = CertificateUtility.getInstance().generateCSR(activityContext, preferences, lock);
            CSRPostBody csrPostBody = new CSRPostBody(csr);
            KoinScopeUtilsKt
                    .getYodaRestService()
                    .postCSR(sid, lock.getSerial(), csrPostBody)
                    .enqueue(new Callback<DoorLockCertificateResponse>() {
                @Override
                public void onResponse(Call<DoorLockCertificateResponse> call, Response<DoorLockCertificateResponse> response) {
                    DoorLockCertificateResponse csrResponse = response.body();

                    if (response.isSuccessful() && csrResponse != null) {
                        Timber.v("Certificate posted successfully");
                        CertificateUtility.getInstance().storeCertificates(lock, csrResponse.getSubCACert(), csrResponse.getLockCert(), preferences);
                        callback.onSuccess(response.body());
                    } else {
                        Timber.w("Certificate post returned non-success. code=%s sid=%s serial=%s", response.code(), sid, lock.getSerial());
                        callback.onFailure(response.code(), null);
                    }
                }

                @Override
                public void onFailure(Call<DoorLockCertificateResponse> call, Throwable t) {
                    callback.onFailure(null, new Exception(t));
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
            callback.onFailure(null, e);
        }
    }

    /**
     * Starts the DFU service against the connected lock's address, with the file as a zip package.
     * This object is passed as the communication helper, so the DFU library sends through
     * writeDFUData and reads through readDFUData. The controller is kept so cleanUp can abort the
     * run.
     */
    public void startUploadToLock(Context context, File binFile) {
            final DfuServiceInitiator starter = new DfuServiceInitiator(mBluetoothDevice.getDevice().getAddress());
            final Uri uri = Uri.fromFile(binFile);

            starter.setDFUCommunictionHelper(this);
            starter.setZip(uri);

        dfuServiceController = starter.start(context, DfuService.class);
    }

    /**
     * Keeps a per-location map from serial to extended serial as JSON in the secured preferences.
     * When a serial arrives with an extended serial different from the stored one, the device's
     * certificates are deleted and the map is updated. A serial not yet in an existing map has no
     * stored value, so its certificates are deleted too. If the map cannot be read, nothing is
     * written.
     */
    void updateStoredLocks(BluetoothDeviceModel model) {
        String serial = model.getSerial();
        String extendedSerial = model.getExtendedSerial();

        String mapKey = getStoredLocksKey();
        StringMapJsonHelper mapHelper = getMapAdapter();

        SharedPreferences sharedPreferences = KoinJavaComponent.get(
                SharedPreferences.class,
                DataModuleKt.getSECURED_PREFS()
        );

        String localsJson = sharedPreferences.getString(mapKey, null);
        Map<String, String> localsMap = new HashMap<>();
        if (localsJson == null) {
            // this is first time we scan locks local to this location so start a new map
            localsMap.put(serial, extendedSerial);
        } else {
            // get existing map and write values to it
            try {
                Map<String, String> fromJson = mapHelper.fromJson(localsJson);

                if (fromJson == null) {
                    Timber.e("Failed to deserialize locksMap for serial: %s", serial);
                    return;
                }

                localsMap = fromJson;

                // if extended serial has changed, delete old cert(s)
                if (!extendedSerial.equals(localsMap.get(serial))) {
                    CertificateUtility.getInstance().deleteCertificateForDevice(sharedPreferences, model);
                    // put new extended serial into our Map
                    localsMap.put(serial, extendedSerial);
                }
            } catch (Exception e) {
                Timber.e("Unable to restore saved storedLocksKey");
                return;
            }
        }

        // Written on every successful pass, even when the map did not change.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(mapKey, mapHelper.toJson(localsMap));
        editor.apply();
    }

    StringMapJsonHelper getMapAdapter() {
        return StringMapJsonHelper.INSTANCE;
    }

    /**
     * The key is "Locks-" followed by the current location id; requireNonNull throws when no
     * current location is set.
     */
    String getStoredLocksKey() {
        LocationDetailsRepository locationDetailsRepository = KoinJavaComponent.get(LocationDetailsRepository.class);
        return "Locks-" + Objects.requireNonNull(locationDetailsRepository.getCurrentLocation()).getLocation().getLocationId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public void setDfuLogListener(DfuLogListener dfuLogListener) {
        this.dfuLogListener = dfuLogListener;
    }

    private DfuLogListener getDfuLogListener() {
        if(dfuLogListener == null) {
            dfuLogListener = (deviceAddress, level, message) -> Timber.v("DFULog: address: " + deviceAddress + " level: " + level + " message: " + message);
        }
        return dfuLogListener;
    }

    /**
     * Builds a failure event carrying the exception message. HANDSHAKE_STEP has no break, so it
     * adds the error code when present and then continues into the READ and WRITE case, which
     * records whether the handshake had completed.
     */
    private void logAnalytics(mbedTLSException e) {
        Bundle bundle = new Bundle();
        bundle.putString("device_type", "smart_lock");
        bundle.putString("error_message", e.getMessage());

        switch(e.getErrorMessage()) {
            case HANDSHAKE_STEP:
                Integer errorCode = e.getErrorCode();
                if(errorCode != null)
                    bundle.putInt("error_code", errorCode);
            case READ:
            case WRITE:
                bundle.putBoolean("handshake_completed",
                        libmbedtls.currentHandshakeStep == mbedTLS.HandshakeSteps.HANDSHAKE_COMPLETED);
                break;
            default:
                break;
        }

        Analytics.logEvent(AnalyticsEvent.BLE_Communication_Failure, bundle);
    }

    //--------------------------------------------------------
    // Callback's for mbedTLS
    //--------------------------------------------------------

    @Override
    public int writeCallback(byte[] bytes, int len) {
        // Called by mbedTLS for each outgoing record; it queues the record's fragments and sends
        // the first. It always reports the whole length as written, since the other fragments go
        // out later on each acknowledgement. The len argument is not used.
        if (getMessageFragments(bytes)) {
            writeToBluetooth();
        }

        return bytes.length;
    }

    @Override
    public byte[] readCallback(int len) {
        // Returns at most len bytes from the front of the buffer and keeps the rest for the next
        // call. With 300 bytes buffered and len 5, it returns 5 and keeps 295. An empty buffer
        // yields an empty array.
        int lenToReturn = Math.min(len, readCallbackBuffer.length);

        byte[] returnBuffer = Arrays.copyOfRange(readCallbackBuffer, 0, lenToReturn);
        readCallbackBuffer = Arrays.copyOfRange(readCallbackBuffer, lenToReturn, readCallbackBuffer.length);

        return returnBuffer;
    }

    @Override
    public void handshakeCompleted() {
        // Reports the serial of the lock given to connectToLock.
        if (handshakeCompletion != null) {
            handshakeCompletion.handshakeCompleted(mBluetoothDevice.getSerial());
        }
    }

    @Override
    public void logDebug(String file, int line, String message) {
        Timber.tag("mbedTLS").d(message);
    }

    @Override
    public void logDateValue(int serverDateInt, boolean workaroundUsed) {
        // Logs the date as hex, so 255 becomes "ff", and sends it to analytics with the lock
        // serial and whether the workaround was used.
        String serverDateHex = Integer.toHexString(serverDateInt);
        Timber.d("Date value. date_start_val = %s", serverDateHex);

        // log server date int value
        Bundle bundle = new Bundle();
        bundle.putString("lock_serial", mBluetoothDevice.getSerial());
        bundle.putString("date_start_val", serverDateHex);
        bundle.putBoolean("was_workaround_used", workaroundUsed);
        Analytics.logEvent(AnalyticsEvent.Door_Lock_Date_Check, bundle);
    }

    @Override
    public boolean writeDFUData(byte[] data, int sequenceId, boolean lastBlock, DFUResultCallback resultCallback) {
        // Keeps the callback so the data-available broadcast can report onWriteCompleted once
        // every fragment of this block has been sent. The block is wrapped in a message with byte
        // 1 and the sequence id cast to a byte, which keeps only its low eight bits. lastBlock is
        // not used.
        dfuResultCallback = resultCallback;

        DoorLockMessage message = new DoorLockMessage((byte)1, (byte)sequenceId, data);

        return write(ArrayUtils.addAll(message.getMessageHeader(), message.getMessage()));
    }

    /**
     * Feeds a fragment from the DFU library through read. It returns the completed message, or
     * null while the message is incomplete or on failure; a failure is reported as onUploadError.
     */
    @Override
    public byte[] readDFUData(byte[] successChar) {
        try {
            return read(successChar);
        } catch (mbedTLSException e) {
            Timber.e(e);
            logAnalytics(e);
            updateProgressListener.onUploadError();
            return null;
        }
    }

    public boolean getAppShouldParseLockMessages() {
        return appShouldParseLockMessages;
    }

    /**
     * Set to true when the app expects messages after the handshake; writeDFUCommand sets it back
     * to false.
     */
    public void setAppShouldParseLockMessages(boolean appShouldReadLockMessages) {
        this.appShouldParseLockMessages = appShouldReadLockMessages;
    }

}
