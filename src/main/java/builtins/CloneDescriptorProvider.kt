package builtins

import Kp.f_2
import Qp.a_2
import Yp.i_2
import op.N_2
import op.a0_2
import op.b_2
import op.e_2
import op.u_2
import op.w
import pp.g_2
import rp.D_2

/**
 * Class which defines the descriptor of the "clone" method.
 *
 * @param storageManager storage manager passed to the base scope.
 *
 * @param containingClass The descriptor of the class that declares the clone method.
 */
class CloneDescriptorProvider
internal constructor(storageManager: i_2, containingClass: e_2) :
    Sp.e_2(storageManager, containingClass) {
    /**
     * Static methods and values used in the [CloneDescriptorProvider] class.
     */
    companion object {
        /**
         * The name of the clone method.
         */
        private val CLONE_NAME: f_2 = f_2.j("clone")

        /**
         * Returns the name of the clone method.
         *
         * @return The name of the clone method.
         *
         * @see CloneDescriptorProvider.CLONE_NAME
         */
        val cloneName: f_2
            get() = CLONE_NAME
    }

    /**
     * Creates the descriptor of the clone() method.
     * @return a list with the clone() method descriptor.
     */
    override fun h(): List<u_2> {
        // The descriptor is created as a declaration named clone. Its signature is completed by
        // the call below.
        val clone = D_2.k1(
            k(),
            g_2.D4.b(),
            CLONE_NAME,
            b_2.a_2.DECLARATION,
            N_2.a
        )
        // w.OPEN leaves clone overridable in subclasses.
        clone.Q0(
            null,
            k().M0(),
            emptyList(),
            emptyList(),
            a_2.h(k()).j(),
            w.OPEN,
            a0_2.c
        )
        // Only clone is contributed, so this list always holds exactly one entry.
        return listOf(clone)
    }
}
