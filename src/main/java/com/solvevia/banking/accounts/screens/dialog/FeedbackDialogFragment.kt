/*
 * Shows a rating survey as a dialog fragment. When its view is created it logs a shown event, then
 * wires five buttons to the ratings "1" to "5" and one more button to a plain close. A rating
 * shows a success snackbar on the activity's first fragment, logs the answer with its rating, and
 * dismisses the dialog. The dialog built in onCreateDialog overrides dismiss, so every call to its
 * dismiss, whether from a rating, the close button or elsewhere, first runs the injected use case
 * with FeedbackSurveyAction(3).
 */
package com.solvevia.banking.accounts.screens.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.solvevia.banking.accounts.R
import com.solvevia.banking.accounts.databinding.FeedbackSurveyFragmentBinding
import app.banking.support.viewBinding
import com.solvevia.banking.common.domain.feedback.model.FeedbackSurveyAction
import com.solvevia.banking.common.domain.feedback.usecase.LogoutUseCase
import com.solvevia.banking.common.tracking.AnalyticsEvent
import com.solvevia.banking.common.tracking.Tracker
import com.solvevia.banking.common.tracking.TrackingEventType
import com.solvevia.banking.common.tracking.TrackingParameter
import com.solvevia.banking.uilibrary.ui.components.snackbar.SnackbarBuilder
import com.solvevia.banking.uilibrary.ui.components.snackbar.SnackbarType
import org.koin.android.ext.android.get

class FeedbackDialogFragment : DialogFragment() {

    private val binding: FeedbackSurveyFragmentBinding by viewBinding(FeedbackSurveyFragmentBinding::bind)

    /**
     * Resolved from Koin on first use, which is the shown event in onCreateView.
     */
    private val tracker by lazy {
        get<Tracker>()
    }

    private val surveyInteractor by lazy {
        get<LogoutUseCase>()
    }

    private fun handleRating(rating: String) {
        // The snackbar is hosted by the activity's first fragment, not by this dialog, which is
        // dismissed a few lines later.
        requireActivity().supportFragmentManager
            .fragments
            .first()
            .let { fragment ->
                SnackbarBuilder(fragment)
                    .message(R.string.feedback_survey_success)
                    .type(SnackbarType.SUCCESS)
                    .autoDismiss(true)
                    .show()
            }

        val bundle = bundleOf(TrackingParameter.FEEDBACK_RATING.key to rating)
        tracker.track(
            AnalyticsEvent(
                TrackingEventType.IN_APP_SURVEY_ANSWERED,
                bundle = bundle
            )
        )
        // This goes through the overridden dismiss, so answering also runs the use case.
        dialog?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        tracker.track(AnalyticsEvent(TrackingEventType.IN_APP_SURVEY_SHOWN))
        return inflater.inflate(R.layout.feedback_survey_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is only valid once the view inflated in onCreateView exists, so the
        // listeners are set here.
        with(binding) {
            c.setOnClickListener { handleRating("1") }
            d.setOnClickListener { handleRating("2") }
            e.setOnClickListener { handleRating("3") }
            f.setOnClickListener { handleRating("4") }
            g.setOnClickListener { handleRating("5") }
            b.setOnClickListener {
                dialog?.dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        object : Dialog(requireContext(), theme) {
            override fun dismiss() {
                surveyInteractor.execute(FeedbackSurveyAction(3))
                super.dismiss()
            }
        }

    companion object
}
