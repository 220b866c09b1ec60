/*
 * Works out upload checks from the AttachedFilesState that a subclass supplies. Every property
 * reads uploadState again each time, so nothing is cached between reads.
 */
package app.fileupload

import chargeback.flow.UploadStateHolder
import compose.Keep2
import evidence.items.AttachedFilesState

@Keep2
abstract class AbstractUploadState: UploadStateHolder {

    abstract val uploadState: AttachedFilesState

    private val attachedFilesSum
        get() = uploadState.attachedFiles.sumOf { it.size }

    private val isFileUploadMandatory
        get() = uploadState.isFileUploadMandatory

    private val hasFiles
        get() = uploadState.attachedFiles.isNotEmpty()

    /**
     * True when upload is optional, or when it is mandatory and at least one file is attached.
     */
    val isWithinLimits
        get() = !isFileUploadMandatory || hasFiles

    /**
     * Uses equality, so a list already longer than maxFiles reads as false.
     */
    val isCountReached
        get() = uploadState.attachedFiles.size == uploadState.maxFiles

    // Allows up to 4,000,000 bytes per permitted file in total
    val isSizeLimitReached
        get() = hasFiles && attachedFilesSum >= uploadState.maxFiles * 4000000
}
