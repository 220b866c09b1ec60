package app.zalvovik

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.ZenviRixDataModel
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class ZenviRixOverviewFragmentArgs(
    val zenviRixData: ZenviRixDataModel
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ZenviRixOverviewFragmentArgs {
            // Sets the class loader before any read so the bundle can restore the
            // ZenviRixDataModel instance.
            bundle.setClassLoader(ZenviRixOverviewFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("zenviRixData")) {
                throw IllegalArgumentException("Required argument \"zenviRixData\" is missing and does not have an android:defaultValue")
            }
            // Fails with UnsupportedOperationException when the model type cannot be stored in a
            // Bundle, rather than failing on the cast below.
            if (!Parcelable::class.java.isAssignableFrom(ZenviRixDataModel::class.java) && !Serializable::class.java.isAssignableFrom(
                    ZenviRixDataModel::class.java
                )
            ) {
                throw UnsupportedOperationException(ZenviRixDataModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // A missing key and an explicit null both throw IllegalArgumentException. Only a
                // non-null value builds the args.
                val zenviRixData = bundle.get("zenviRixData") as ZenviRixDataModel?
                return if (zenviRixData != null) ZenviRixOverviewFragmentArgs(zenviRixData) else throw IllegalArgumentException("Argument \"zenviRixData\" is marked as non-null but was passed a null value.")
            }
        }
    }
}
