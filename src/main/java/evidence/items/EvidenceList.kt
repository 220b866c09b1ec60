/*
 * Turns attached files into list rows and checks the size and count limits that disable adding
 * more files.
 */
package evidence.items

import androidx.annotation.StringRes
import ui.listitem.ListItem

internal fun List<FileMetadata>.createErrorItems(
    @StringRes errorResId: Int
): List<ListItem> {
    val item = if (isTooLarge()) {
        EvidenceErrorItemModel(errorResId)
    } else {
        null
    }
    return item?.let { listOf(it) } ?: emptyList()
}

internal fun List<FileMetadata>.isTooLarge(): Boolean {
    val totalSize = this.sumOf { it.size }
    // Three files of 1,500,000 total 4,500,000 and count as too large, as does exactly 4,000,000.
    val maxSize = 4 * 1000 * 1000 // 4 MB in total
    return totalSize >= maxSize
}

internal fun List<FileMetadata>.buildEvidenceItems(
    maxFiles: Int,
    accessibilityId: String
): List<EvidenceItemModel> {
    val isMoreThanMaxFileCount = this.hasTooManyFiles(maxFiles = maxFiles)
    val isTooLarge = this.isTooLarge()
    // The add row always comes first and is disabled once either limit is reached.
    val addFileItem = listOf(
        AddEvidenceItemModel(
            accessibilityId = accessibilityId,
            isEnabled = !isMoreThanMaxFileCount && !isTooLarge,
        )
    )

    val addedEvidenceItems = this.map {
        EntryEvidenceItemModel(
            fileName = it.name,
            fileSize = it.fileSize,
            fileAction = EvidenceItemModel.EvidenceAction.OnDelete(it.name)
        )
    }

    return addFileItem + addedEvidenceItems
}

internal fun List<FileMetadata>.hasTooManyFiles(maxFiles: Int): Boolean {
    // With maxFiles 3, three files already count as too many; with 0, even an empty list does.
    return this.size >= maxFiles
}
