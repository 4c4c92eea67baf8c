/*
 * Shows a dialog that lists the saved log files in the app's timber_log directory, newest first,
 * and hands the tapped one to the system share chooser. The list is built once, when the dialog is
 * created. Each tap maps its index back to a file name, turns that file into a content URI through
 * the app's FileProvider, and starts a plain-text ACTION_SEND chooser with it.
 */
package com.normetra.mobile.features.dashboard

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ShareLogFileDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val fileNames = timberFileNamesList(context)

        return MaterialAlertDialogBuilder(context)
            .setTitle(getString(R.string.choose_file_to_share_title))
            .setItems(fileNames.toTypedArray()) { _, index ->
                val timberLogFilePath = getTimberLogFilePath(context, fileNames[index].toString())
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_STREAM, timberLogFilePath)
                }
                context.startActivity(
                    Intent.createChooser(
                        intent,
                        getString(R.string.choose_file_to_share_action)
                    )
                )
            }
            .create()
    }

    private fun getTimberLogFilePath(context: Context, fileName: String): Uri {
        val file = File(timberFilesDir(context), fileName)
        // The authority is the package name plus .provider; getUriForFile throws
        // IllegalArgumentException if the file lies outside the paths that provider declares.
        return FileProvider.getUriForFile(
            context,
            "${context.applicationContext.packageName}.provider",
            file
        )
    }

    private fun timberFileNamesList(context: Context): List<CharSequence> {
        // listFiles returns null when the directory is missing, which gives an empty list; a name
        // that does not match the session pattern makes parse throw ParseException.
        return timberFilesDir(context).listFiles()?.map { it.name }?.sortedByDescending {
            dateFormat.parse(it)
        } ?: emptyList()
    }

    private fun timberFilesDir(context: Context) = File(context.filesDir, "timber_log")

    companion object {
        // Quoted parts are literal, so only the yyyy-MM-dd between them becomes the date used for
        // sorting.
        private val dateFormat: DateFormat = SimpleDateFormat("'session-'yyyy-MM-dd'.txt'", Locale.US)
    }
}
