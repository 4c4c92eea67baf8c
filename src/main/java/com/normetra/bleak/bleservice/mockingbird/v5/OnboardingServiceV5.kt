/*
 * Runs an onboarding exchange with a BLE peripheral over one GATT service: a plain JSON key
 * exchange, then encrypted JSON commands, status notifications and log-transfer notifications.
 * Call exchangeKeys before the other methods, because it creates our keys and stores the peer key
 * in the Encryption instance that every encrypted write and observe goes through. Each of those
 * calls passes the characteristic's UUID along with the bytes. Decoded status messages are
 * timestamped and appended to a state flow that callers read through getStatusHistory.
 */
package com.normetra.bleak.bleservice.mockingbird.v5

import com.juul.kable.Characteristic
import com.juul.kable.Peripheral
import com.juul.kable.WriteType
import com.juul.kable.characteristicOf
import com.normetra.bleak.bleservice.BleService
import com.normetra.bleak.bleservice.BleServiceInfo
import com.normetra.bleak.bleservice.mockingbird.Command
import com.normetra.bleak.bleservice.mockingbird.ExchangeKeys
import com.normetra.bleak.bleservice.mockingbird.LogTransferMessage
import com.normetra.bleak.repository.Encryption
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.io.encoding.Base64
import kotlin.text.Charsets
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Clock
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json
import timber.log.Timber

class OnboardingServiceV5(
  private val peripheral: Peripheral,
  val isBleCameraVoltageErrorBypassEnabled: Boolean,
  val connectionScope: CoroutineScope
) : BleService {
  override val info: BleServiceInfo = Companion.info

  /**
   * With ClassDiscriminatorMode.NONE, encoded JSON carries no type-discriminator field, so
   * commands go out as bare objects.
   */
  internal val json = Json { classDiscriminatorMode = ClassDiscriminatorMode.NONE }

  private val commandCharacteristic = characteristicOf(info.uuid, commandCharacteristicUuid)
  private val statusCharacteristic = characteristicOf(info.uuid, statusCharacteristicUuid)
  private val logTransferCharacteristic = characteristicOf(info.uuid, logTransferCharacteristicUuid)
  private val keyExchangeCharacteristic = characteristicOf(info.uuid, keyExchangeUuid)

  /**
   * Only grows: each decoded status message is appended, never removed. Appending happens inside
   * observeOnboardingStatus, so each active collector of that flow adds its own copy of every
   * message.
   */
  private val _statusHistory = MutableStateFlow(emptyList<OnboardingStatusMessageV5WithTimestamp>())
  private val statusHistory = _statusHistory.asStateFlow()

  fun getStatusHistory() = statusHistory

  /**
   * The same instance serves key exchange, encryption and decryption for the whole service, so its
   * key state is shared across all flows and writes.
   */
  internal val encryption = Encryption(keyExchangeUuid.toByteArray())

  // Waits for the peer's public key, then answers with our own.
  suspend fun exchangeKeys() {
    // Our key pair must exist before the write below, which reads encryption.publicKey with a
    // non-null assertion.
    encryption.createKeys()

    // take(1) makes collect suspend until exactly one notification arrives, then cancels the
    // observation. The peer's key is therefore set before we send our own.
    peripheral.observe(keyExchangeCharacteristic).take(1).collect { data ->
      Timber.tag("bleak").d("Received peer public key response ${data.toString(encoding)}")
      val peerKeys = json.decodeFromString(ExchangeKeys.serializer(), data.toString(encoding))
      Timber.tag("bleak").d("Received peer key ${peerKeys.publicKey}")
      encryption.peerPublicKey(peerKeys.publicKey)
    }

    // The public key travels as Base64 of its encoded form, inside JSON, as unencrypted UTF-8 on
    // the key-exchange characteristic.
    peripheral.write(
      keyExchangeCharacteristic,
      json.encodeToString(
        ExchangeKeys.serializer(),
        ExchangeKeys(Base64.encode(encryption.publicKey!!.encoded))
      ).toByteArray(encoding),
      WriteType.WithResponse
    )
  }

  /**
   * Serializes the command to UTF-8 JSON and writes it encrypted, with WithResponse overriding
   * writeEncrypted's default.
   */
  suspend fun send(command: Command) {
    peripheral.writeEncrypted(
      commandCharacteristic,
      json.encodeToString(Command.serializer(), command).toByteArray(encoding),
      WriteType.WithResponse
    )
  }

  /**
   * Each collection starts a fresh observation of the status characteristic, decrypting every
   * notification before decoding.
   */
  fun observeOnboardingStatus() =
    peripheral.observeEncrypted(statusCharacteristic)
      .mapNotNull { data ->
        if (data.isEmpty()) {
          // An empty payload is skipped without logging or a history entry.
          return@mapNotNull null
        }

        try {
          OnboardingStatusMessageV5WithTimestamp(
            json.decodeFromString(
              OnboardingStatusMessageV5.serializer(),
              data.toString(encoding)
            ),
            Clock.System.now()
          )
        } catch (e: Throwable) {
          // Cancellation is rethrown so that stopping the collector still ends the flow. Any other
          // decode failure drops only that one message.
          if (e is CancellationException) throw e

          Timber.tag("bleak").w(e, "Reading status failed")
          null
        }
      }
      .onEach { message -> _statusHistory.update { history -> history + message } }
      .onCompletion { cause -> Timber.tag("bleak").d("Onboarding status flow completed with cause $cause") }

  /**
   * Wraps each decrypted notification in LogTransferMessage. A payload whose construction throws
   * is logged and skipped, and the flow continues.
   */
  fun observeLogTransfer() =
    peripheral.observeEncrypted(logTransferCharacteristic)
      .mapNotNull { data ->
        try {
          LogTransferMessage(data)
        } catch (e: Throwable) {
          if (e is CancellationException) throw e

          Timber.tag("bleak").w(e, "Parsing log transfer failed")
          null
        }
      }

  @Throws(IOException::class)
  private suspend fun Peripheral.readEncrypted(characteristic: Characteristic): ByteArray {
    return encryption.decrypt(characteristic.characteristicUuid, this.read(characteristic))
  }

  /**
   * Decryption happens per notification. A throw from decrypt ends the flow, because it happens
   * outside the mapNotNull try blocks.
   */
  private fun Peripheral.observeEncrypted(characteristic: Characteristic): Flow<ByteArray> {
    return this.observe(characteristic).map { data ->
      encryption.decrypt(characteristic.characteristicUuid, data)
    }
  }

  /**
   * Encrypts with the characteristic's UUID, mirroring observeEncrypted. Without an explicit type,
   * the write is sent WithoutResponse.
   */
  private suspend fun Peripheral.writeEncrypted(
    characteristic: Characteristic,
    data: ByteArray,
    writeType: WriteType = WriteType.WithoutResponse
  ) {
    this.write(characteristic, encryption.encrypt(characteristic.characteristicUuid, data), writeType)
  }

  companion object {
    val info = BleServiceInfo(Uuid.parse("222EBCA8-3BBE-49B7-A583-2BA22342D400"), "Onboarding Service V5", false)
    private val commandCharacteristicUuid = Uuid.parse("222EBCA8-3BBE-49B7-A583-2BA22342D001")
    private val statusCharacteristicUuid = Uuid.parse("222EBCA8-3BBE-49B7-A583-2BA22342D002")
    private val logTransferCharacteristicUuid = Uuid.parse("222EBCA8-3BBE-49B7-A583-2BA22342D003")

    private val keyExchangeUuid = Uuid.parse("222EBCA8-3BBE-49B7-A583-2BA22342D004")
    /**
     * UTF-8 is used for all JSON text, both encoding outgoing writes and decoding incoming
     * notifications.
     */
    internal val encoding = Charsets.UTF_8
  }
}
