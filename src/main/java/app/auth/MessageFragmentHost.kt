/*
 * A PIN fragment whose default state is ENTER and target state VERIFY. On submission it builds a
 * PinVerifyScreen whose arguments carry the entered PIN and a transition id copied from this
 * fragment's arguments, then commits that in a transaction added to the back stack.
 */
package app.auth

import android.os.Bundle
import app.text2.SeedUtil
import app.text2.ValueUtil
import compose.Keep2

@Keep2
class MessageFragmentHost : BasePinFragment() {
    override fun getDefaultState() = PinState.ENTER
    override fun getTargetState() = PinState.VERIFY

    override fun onPinSubmitted(pinEntered: String) {
        // This is null when the fragment has no arguments or the entry is missing, and it is
        // forwarded as is. The lookup key comes from SeedUtil.decode.
        val transitionId: String? = arguments?.let {
            val seed = SeedUtil.key()
            it.getString(SeedUtil.decode(if (seed * 4 % seed != 0) SeedUtil.decode("", 25) else "", 166))
        }
        // The four TransitionAnimations cover enter, exit and their pop counterparts, and
        // addToBackStack records the transaction so it can be popped.
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                TransitionAnimations.enter,
                TransitionAnimations.exit,
                TransitionAnimations.popEnter,
                TransitionAnimations.popExit
            )
            .r(
                ViewIds.fragmentContainer, PinVerifyScreen()
                    .apply {
                    // Both values go into the new screen's Bundle under keys produced by
                    // ValueUtil.decode.
                    arguments = Bundle().apply {
                            val pinKeySeed = ValueUtil.key()
                            putString(
                                ValueUtil.decode(330, if (pinKeySeed * 3 % pinKeySeed == 0) "" else SeedUtil.decode("", 24)),
                                pinEntered
                            )
                            val transitionKeySeed = ValueUtil.key()
                            putString(ValueUtil.decode(200, if (transitionKeySeed * 3 % transitionKeySeed == 0) "" else SeedUtil.decode("", 2)) , transitionId)
                        }
                }
            ).addToBackStack("")
            .j()
    }

}
