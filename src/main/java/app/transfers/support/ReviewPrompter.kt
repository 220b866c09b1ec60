/*
 * Decides after a finished transaction whether to show the Play in-app review prompt, and tracks
 * the request. maybeRequestReview reads and resets the stored review state, and calls
 * requestReview for a random share of eligible calls.
 */
package app.transfers.support

import android.app.Activity
import android.content.Context
import app.tracking5.TransferTracker
import kotlin.random.Random
import com.solvevia.banking.base.security.storage.model.InAppReview
import com.google.android.play.core.review.ReviewManagerFactory
import security.storage.UserManager

class ReviewPrompter(
    private val userManager: UserManager,
    private val context: Context,
    private val trackingManager: TransferTracker,
) {
    private fun requestReview(activity: Activity) {
        val reviewManager = ReviewManagerFactory.create(context)
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewManager.launchReviewFlow(activity, task.result).addOnCompleteListener{
                    trackingManager.trackInAppReviewRequested()
                }
            }
            // Runs whenever the request flow completes, whether it succeeded or not. The requested
            // event only fires after the launched flow completes.
            trackingManager.trackInAppReviewCompleted()
        }
    }

    fun maybeRequestReview(activity: Activity) {
        if (userManager.getInAppReview().state == InAppReview.State.TRANSACTION_DONE) {
            // nextInt(0, 100) gives 0 to 99, so the check passes for 21 of the 100 values, about
            // 21% of calls.
            val needReview = Random(System.currentTimeMillis()).nextInt(0, 100) <= 20
            if (needReview) {
                requestReview(activity)
            }
            // The state is reset whether or not a review was requested, so another prompt needs a
            // new TRANSACTION_DONE state.
            userManager.setInAppReview(InAppReview(InAppReview.State.NONE))
        }
    }

    companion object
}
