/*
 * Wraps Google Play services code scanning in RxJava streams. One stream asks ModuleInstall for
 * the scanner module and reports whether it was already present. The other launches a scan and
 * emits its result. Both clients are built once from the same context, and each Observable starts
 * its work only when subscribed.
 */
package app.jalbetec

import android.content.Context
import compose.Keep
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning as ModelClients
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions as ModelOptions
import com.google.mlkit.vision.barcode.common.Barcode as ModelStatus
import com.google.android.gms.common.moduleinstall.ModuleInstall as ModuleInstallClients
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import io.reactivex.rxjava3.core.Observable

@Keep
class ModelAvailabilityChecker(
    private val context: Context,
) {
    /**
     * Scanning is limited to the two barcode formats passed as raw constants.
     */
    private val options = ModelOptions.Builder()
        .setBarcodeFormats(256, 4096)
        .build()
    private val moduleInstallClient = ModuleInstallClients.getClient(context)
    private val modelClient = ModelClients.getClient(context, options)

    fun observeInstallation(): Observable<ModelAvailability> {
        return Observable.create { emitter ->
            moduleInstallClient.installModules(ModuleInstallRequest.newBuilder().addApi(modelClient).build())
                .addOnSuccessListener { response ->
                    if (response.areModulesAlreadyInstalled()) {
                        emitter.onNext(ModelAvailability.MODEL_AVAILABLE)
                    } else {
                        // The modules were not present yet, so the install request has to fetch
                        // them and availability is not confirmed.
                        emitter.onNext(ModelAvailability.MODEL_UNAVAILABLE)
                    }
                }
                .addOnFailureListener { exception ->
                    emitter.onError(exception)
                }
                .addOnCanceledListener {
                    emitter.onComplete()
                }
        }
    }

    fun observeModelStatus(): Observable<ModelStatus> {
        // Each subscription opens the scanner; success emits the scanned Barcode, and a cancelled
        // task completes the stream without a value.
        return Observable.create { emitter ->
            modelClient.startScan()
                .addOnSuccessListener { status ->
                    emitter.onNext(status)
                }
                .addOnFailureListener { exception ->
                    emitter.onError(exception)
                }
                .addOnCanceledListener {
                    emitter.onComplete()
                }
        }
    }
}
