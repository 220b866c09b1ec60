package app.time

import ut.I_2

/**
 * Returns whatever r().c yields for "activityID", including null.
 */
fun I_2.getActivityId(): String? {
    return r().c("activityID")
}
