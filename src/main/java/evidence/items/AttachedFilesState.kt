/*
 * Holds the attached files with the rules that govern them: whether an upload is mandatory, the
 * file limit and an optional error string resource.
 */
package evidence.items

import androidx.annotation.StringRes
import compose.Keep2

@Keep2
data class AttachedFilesState(
    val attachedFiles: List<FileMetadata>,
    val isFileUploadMandatory: Boolean,
    val maxFiles: Int,
    val accessibilityId: String,
    @StringRes val errorStringRes: Int = 0,
) {
    companion object {
        private val EMPTY = AttachedFilesState(
            attachedFiles = emptyList(),
            isFileUploadMandatory = false,
            maxFiles = 0,
            accessibilityId = ""
        )

        /**
         * Every read returns the same shared instance.
         */
        val empty: AttachedFilesState
            get() = EMPTY
    }
}
