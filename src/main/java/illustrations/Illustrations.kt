package illustrations

/**
 * Drawable ids of the illustrations that screens show above a message.
 */
object Illustrations {
    val featureUnavailable: Int = R.drawable.loans_illustration_feature_unavailable
    val brokerWelcome: Int = R.drawable.broker_welcome_illustration
}
