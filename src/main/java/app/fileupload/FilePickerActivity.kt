/*
 * Lets a subclass pick one file through the system picker, check it, copy it locally and report
 * it. launchFilePicker starts the picker through the registered launcher. captureResult passes the
 * returned Uri to validateFileType, which reads its metadata and rejects large files or files with
 * an unlisted extension. uploadPickedFile then copies the file and hands a FileMetadata to
 * onFileSelected. Every failure goes to showError as an AppException.
 */
package app.fileupload

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import chargeback.support.UriData
import chargeback.support.copyUriToFile
import chargeback.support.isLargeFile
import chargeback.support.readUriMetadata
import chargeback.ui.yesno.DatePickerFragment
import com.solvevia.banking.base.util.error.AppException
import compose.Keep2
import evidence.items.FileMetadata

@Keep2
abstract class FilePickerActivity : DatePickerFragment() {

    /**
     * Subclasses override this to receive the picked file; the default drops it.
     */
    open val onFileSelected: (FileMetadata) -> Unit = { /* No op */ }

    /**
     * Registered in a property initializer, so registration happens while the object is built,
     * before launchFilePicker can use it.
     */
    private val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { captureResult(it) }

    private fun uploadPickedFile(fileUri: Uri, uriData: UriData) {
        val context = requireContext()
        val filledFileName = uriData.fileName.orEmpty()
        val copiedFile =
            fileUri.copyUriToFile(context, filledFileName).file
        // A null file means the copy failed, and the user sees FILE_ERROR with the file name.
        if (copiedFile != null) {
            onFileSelected(
                FileMetadata(
                    size = uriData.size,
                    name = uriData.fileName.orEmpty(),
                    fileSize = uriData.fileSize.orEmpty(),
                    file = copiedFile
                )
            )
        } else {
            val errorText = getString(
                resource.CardLossStrings.FILE_ERROR,
                uriData.fileName
            )
            showError(errorText)
        }
    }

    private fun captureResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Cancelled results and results without a data Uri are ignored with no message.
            val fileUri = result.data?.data
            if (fileUri != null) {
                validateFileType(fileUri)
            }
        }
    }

    private fun validateFileType(fileUri: Uri) {
        val legalExtensions = listOf(".jpeg", ".jpg", ".pdf", ".png")
        val context = requireContext()
        val uriData = fileUri.readUriMetadata(context)
        // Matching ignores case, so photo.PNG passes. A null file name matches nothing and fails
        // the type check.
        val fileExt = legalExtensions.filter { uriData.fileName?.endsWith(it, true) ?: false }

        // The size check runs first, so an oversized file with a bad extension gets FILE_ERROR
        // rather than FILE_TYPE_ERROR.
        if (uriData.isLargeFile()) {
            val errorText = getString(
                resource.CardLossStrings.FILE_ERROR,
                uriData.fileName
            )
            showError(errorText)
        } else if (fileExt.isNotEmpty()) {
            uploadPickedFile(fileUri, uriData)
        } else {
            val errorText = getString(resource.CardLossStrings.FILE_TYPE_ERROR)
            showError(errorText)
        }
    }

    /**
     * Wraps the text and passes it to the inherited showError overload that takes an AppException.
     */
    private fun showError(errorText: String) {
        showError(
            AppException(errorText)
        )
    }

    protected fun launchFilePicker() {
        // The chained setAction replaces this action with ACTION_GET_CONTENT, and the type accepts
        // any content.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            .setType("*/*")
            .setAction(Intent.ACTION_GET_CONTENT)
        pickerLauncher.launch(intent)
    }
}
