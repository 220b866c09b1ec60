/*
 * Intent helpers that match incoming data against deep-link targets, write a target's URL back as
 * data, attach display message and error extras, and set a MIME type from a file name.
 */
package app.banking.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import com.solvevia.banking.base.navigation.DeepLinkTarget

/**
 * A target matches when its string resource and the intent data are equal after beforeQuery; the
 * full data URL is then kept on the matched target.
 */
fun Intent.findDeepLinkTarget(context: Context): DeepLinkTarget? = DeepLinkTarget.entries
    .find { deepLinkTarget ->
        context.getString(deepLinkTarget.id).beforeQuery() == data.toString().beforeQuery()
    }
    ?.also { deepLinkTarget -> deepLinkTarget.urlWithParameters = data?.toString() }

fun Intent.setDeepLinkData(context: Context, target: DeepLinkTarget?) {
    target?.let {
        // A URL kept by findDeepLinkTarget takes priority over the target's resource URL.
        val deepLinkUrl = target.urlWithParameters ?: context.getString(target.id)
        data = Uri.parse(deepLinkUrl)
    }
}

fun Intent.putDisplayMessage(message: String?) {
    message?.let { message -> putExtra("displayMessage", message) }
}

fun Intent.putDisplayError(error: Throwable?) {
    error?.let { error -> putExtra("displayError", error.toErrorMessage()) }
}

fun Intent.setMimeTypeFromFileName(fileName: String) {

    val extension = MimeTypeMap.getFileExtensionFromUrl(fileName)
    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    // setDataAndType keeps the current data, which setting only the type would clear; an unknown
    // extension gives a null type.
    setDataAndType(data, mimeType)
}
