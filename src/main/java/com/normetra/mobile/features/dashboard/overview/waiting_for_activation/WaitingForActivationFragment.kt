/*
 * Shows a waiting-for-activation layout whose animation runs only between onResume and onPause.
 * The binding exists from onCreateView until onDestroyView, and the non-null getter throws outside
 * that span.
 */
package com.normetra.mobile.features.dashboard.overview.waiting_for_activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.normetra.mobile.databinding.FragmentWaitingForActivationBinding

class WaitingForActivationFragment : Fragment() {

    private var _binding: FragmentWaitingForActivationBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // False leaves attaching the root to the fragment manager.
        _binding = FragmentWaitingForActivationBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding.waitingAnimationView.start()
    }

    override fun onPause() {
        super.onPause()
        binding.waitingAnimationView.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be freed while the fragment itself lives on.
        _binding = null
    }

}
