package app.zenvirix

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.ZenviRixDataModel
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class ZenviRixDialogFragmentArgs(
    val zenviRixData: ZenviRixDataModel,
) : NavArgs {
    
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ZenviRixDialogFragmentArgs {
            // Lets the bundle unmarshal the model with the app's class loader instead of the
            // framework default.
            bundle.classLoader = ZenviRixDialogFragmentArgs::class.java.classLoader
            // A key that is present but holds null passes this check and is rejected after the
            // cast below.
            if (!bundle.containsKey("zenviRixData")) {
                throw IllegalArgumentException("Required argument \"zenviRixData\" is missing and does not have an android:defaultValue")
            }
            
            // The Parcelable/Serializable test uses the declared model class, not the stored
            // value.
            val zenviRixData: ZenviRixDataModel?
            if (Parcelable::class.java.isAssignableFrom(ZenviRixDataModel::class.java)
                || Serializable::class.java.isAssignableFrom(ZenviRixDataModel::class.java)
            ) {
                zenviRixData = bundle["zenviRixData"] as ZenviRixDataModel?
                if (zenviRixData == null) {
                    throw IllegalArgumentException("Argument \"zenviRixData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw UnsupportedOperationException(
                    ZenviRixDataModel::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return ZenviRixDialogFragmentArgs(
                zenviRixData = zenviRixData,
            )
        }
    }
}
