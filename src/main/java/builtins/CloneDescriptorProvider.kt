package builtins

import kotlin.reflect.jvm.internal.impl.name.Name as f_2
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.builtIns
import kotlin.reflect.jvm.internal.impl.storage.StorageManager as i_2
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement as N_2
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities as a0_2
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor as b_2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as e_2
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor as u_2
import kotlin.reflect.jvm.internal.impl.descriptors.Modality as w
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations as g_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl as D_2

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
        private val CLONE_NAME: f_2 = f_2.identifier("clone")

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
        val clone = D_2.create(
            k(),
            g_2.EMPTY,
            CLONE_NAME,
            b_2.Kind.DECLARATION,
            N_2.NO_SOURCE
        )
        // w.OPEN leaves clone overridable in subclasses.
        clone.initialize(
            null,
            k().thisAsReceiverParameter,
            emptyList(),
            emptyList(),
            k().builtIns.anyType,
            w.OPEN,
            a0_2.PROTECTED
        )
        // Only clone is contributed, so this list always holds exactly one entry.
        return listOf(clone)
    }
}
