package app.time

import okhttp3.Response as I_2

/**
 * Returns whatever headers.get yields for "activityID", including null.
 */
fun I_2.getActivityId(): String? {
    return headers.get("activityID")
}
