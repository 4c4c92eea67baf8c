/*
 * Tracks whether the user has viewed and ticked the beta terms, and enrolls them in a beta program
 * through the repository, publishing everything in one StateFlow. The screen sets the two flags,
 * then calls enrollIntoBetaProgram, which moves uiEvent to Requesting and then to Success or
 * Failure; dismissDialogs sets it back to Idle. The log methods only pass screen events to
 * analytics and never touch the state.
 */
package com.normetra.mobile.features.beta_hub.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.data.repositories.betahub.BetaHubRepository
import com.normetra.mobile.features.beta_hub.common.BetaHubRequestState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BetaHubOnBoardingTermServiceViewModel(
  private val repository: BetaHubRepository,
  private val analytics: BetaHubAnalytics,
) : ViewModel() {
  private val _uiState = MutableStateFlow(
    BetaHubOnBoardingTermServiceState(
      isTermsServiceViewed = false,
      isTermsServiceChecked = false,
    )
  )

  val uiState: StateFlow<BetaHubOnBoardingTermServiceState> = _uiState.asStateFlow()

  fun setTermsServiceViewed(viewed: Boolean) {
    _uiState.update {
      it.copy(isTermsServiceViewed = viewed)
    }
  }

  fun setTermsServiceChecked(checked: Boolean) {
    _uiState.update {
      it.copy(isTermsServiceChecked = checked)
    }
  }

  /**
   * Requesting is published before the coroutine starts, so the UI can show progress at once; the
   * two flags are read later, inside the coroutine.
   */
  fun enrollIntoBetaProgram(programId: String, betaAgreementVersion: String) {
    _uiState.update {
      it.copy(uiEvent = BetaHubRequestState.Requesting)
    }
    viewModelScope.launch {
      try {
        // Enrollment requires the terms to have been both viewed and accepted
        val currentUiState = _uiState.value
        // check throws IllegalStateException when either flag is false, so the repository is not
        // called and the generic catch below reports Failure.
        check(currentUiState.isTermsServiceChecked && currentUiState.isTermsServiceViewed)
        val isEnrollSucceeded = repository.enrollInBetaProgram(
          programId,
          betaAgreementVersion,
        )
        _uiState.update {
          it.copy(
            uiEvent = if (isEnrollSucceeded) {
              BetaHubRequestState.Success
            } else {
              BetaHubRequestState.Failure
            }
          )
        }
      } catch (exception: CancellationException) {
        throw exception
      } catch (e: Exception) {
        _uiState.update {
          it.copy(uiEvent = BetaHubRequestState.Failure)
        }
      }
    }
  }

  /**
   * Clearing uiEvent stops a finished Success or Failure from being shown again; both flags keep
   * their values.
   */
  fun dismissDialogs() {
    _uiState.update {
      it.copy(uiEvent = BetaHubRequestState.Idle)
    }
  }

  fun logScreenViewed(programName: String, programId: String) {
    analytics.logBetaAgreementPageViewed(programId, programName)
  }

  fun logTermsAndServiceLinkClicked(programId: String, programName: String) {
    analytics.logBetaAgreementViewButtonClicked(programId, programName)
  }

  fun logBetaAgreementCheckBoxClicked(programId: String, programName: String) {
    analytics.logBetaAgreementCheckBoxClicked(programId, programName)
  }

  fun logCTAButtonClicked(isPrimaryButton: Boolean, programId: String, programName: String) {
    analytics.logBetaAgreementCTAContinueClicked(isPrimaryButton, programId, programName)
  }

  fun logOnCloseClicked(programId: String, programName: String) {
    analytics.logBetaAgreementCTACloseClicked(programId, programName)
  }
}
