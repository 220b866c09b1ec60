package builtins

import lp.g_2
import qp.c_2
import Yp.b_2

internal class FallbackBuiltIns private constructor() : g_2(b_2("FallbackBuiltIns")) {
    init {
        g(true)
    }

    override fun O(): c_2.a_2 {
        return c_2.a_2.a
    }

    companion object {
        /**
         * This is the only instance, because the constructor is private.
         */
        val instance: g_2 = FallbackBuiltIns()
    }
}
