package com.normetra.bleak.bleservice.mockingbird

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformWhile
import kotlinx.io.Sink

/**
 * Writes the payloads of [input] to [output] in order, reporting progress as a fraction to
 * [progressChannel]. On failure the output is flushed and the progress channel closed.
 */
suspend fun collectLogs(
    input: Flow<LogTransferMessage>,
    output: Sink,
    progressChannel: SendChannel<Float>? = null
) {
    // -1 marks that no message has arrived yet; the first message sets the total and the expected
    // sequence.
    var totalMessages = -1
    var expectedSequence = -1
    try {
        input.flowOn(Dispatchers.IO)
            // Stop collecting once the last message (sequence = total - 1) has been emitted
            .transformWhile {
                emit(it)
                // Before the first message is collected totalMessages is -1, so a first message
                // with sequence 0 and total 1 still passes through and the next one ends the flow.
                it.sequence.toInt() < totalMessages - 1
            }.collect {
                if (totalMessages == -1) {
                    totalMessages = it.total.toInt()
                    expectedSequence = 0
                }
                require(it.sequence.toInt() < totalMessages) { "Received more messages than expected" }
                require(it.sequence.toInt() == expectedSequence) { "Received out of order message" }
                output.write(it.payload)
                // Progress runs from 0 to 1, for example sequence 2 of total 5 gives 2 / 4 = 0.5;
                // a total of 1 sends 1 for its only message.
                progressChannel?.send(
                    if (totalMessages > 1) it.sequence.toFloat() / (totalMessages - 1) else 1f
                )
                expectedSequence++
            }

        // An empty flow leaves both values at -1 and passes this check.
        require(expectedSequence == totalMessages) { "Received fewer messages than expected" }
    } catch (th: Throwable) {
        // Cancellation is rethrown untouched, so the output is not flushed and the channel stays
        // open.
        if (th is CancellationException) {
            throw th
        }

        output.flush()
        progressChannel?.close()

        throw th
    }
}
