package com.solvevia.banking.secure3d.screens.enrollment

import H0.z_2
import V2.a_2
import V2.o0_2
import k.j_2
import res.NavIds

@z_2
class EnrollmentScreen {

    companion object {
        /**
         * Every call builds a new state starting at NavIds.Show3DSStart.
         */
        @j_2
        fun createInitialState(): o0_2 = a_2(NavIds.Show3DSStart)
    }
}
