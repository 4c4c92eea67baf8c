/*
 * Shows a contact dialog offering a phone call, a live chat link or cancel, built with Compose
 * inside a DialogFragment. The companion's create packs the phone number, permission value and
 * chat Uri into the fragment arguments, and onCreateView reads them back under the same keys
 * before composing the buttons. Instances should come from create, since onCreateView throws when
 * a required argument is absent.
 */
package com.normetra.mobile.ui_library.common

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.utils.Utility

class ContactUsDialog : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        // The composition should be disposed when the view tree lifecycle is destroyed.
        // The DisposeOnViewTreeLifecycleDestroyed composition strategy will do exactly that!
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        // These checks run each time the view is created, so a dialog made with the plain
        // constructor fails here instead of showing empty content.
        val args = arguments ?: throw IllegalArgumentException("Arguments not provided")
        val phoneNumber = args.getString(KEY_PHONE_NUMBER) ?: throw IllegalArgumentException(
            "Phone number not provided",
        )
        // getInt yields 0 when the key is missing, so the permission is the only argument with no
        // failure path.
        val permission = args.getInt(KEY_PERMISSION)
        // API 33 added the class-typed getParcelable, and older releases use the untyped overload;
        // in both cases a null Uri throws.
        val chatUri = (
            if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable(KEY_CHAT_URI, Uri::class.java)
            } else {
                args.getParcelable(KEY_CHAT_URI)
            }
            ) ?: throw IllegalArgumentException("Chat URI not provided")

        view.setContent {
            SsTheme {
                InfoDialogContent(
                    headline = stringResource(R.string.contact_us),
                ) {
                    // The number and permission go to Utility's call helper, and the dialog closes
                    // once that helper returns.
                    Button(text = stringResource(R.string.call_us_with_number, phoneNumber), onClick = {
                        Utility.callServiceNumberCustom(requireActivity(), phoneNumber, permission)
                        dismiss()
                    })
                    Button(text = stringResource(R.string.live_agents), onClick = {
                        requireContext().startActivity(Intent(Intent.ACTION_VIEW, chatUri))
                        dismiss()
                    })
                    Button(text = stringResource(R.string.cancel), onClick = {
                        dismiss()
                    }, hierarchy = Button.Hierarchy.Secondary)
                }
            }
        }

        return view
    }

    companion object {
        private const val KEY_PHONE_NUMBER = "phone-number"
        private const val KEY_PERMISSION = "permission"
        private const val KEY_CHAT_URI = "chat-uri"

        /**
         * Creates fragment parameterized with phone number, permissions, and link to chat
         */
        @JvmStatic
        fun create(phoneNumber: String, permission: Int, chatUri: Uri) = ContactUsDialog().apply {
            // These keys must match the ones read in onCreateView, and the Uri is stored as a
            // Parcelable.
            val bundle = bundleOf(
                KEY_PHONE_NUMBER to phoneNumber,
                KEY_PERMISSION to permission,
                KEY_CHAT_URI to chatUri,
            )
            arguments = bundle
        }
    }
}
