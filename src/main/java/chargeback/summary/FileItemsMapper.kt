/*
 * Turns a list of attached file metadata into a labelled block of summary rows. Each file gets one
 * row showing its name, its size and a file icon.
 */
package chargeback.summary

import resources.FileIconResources
import adapter.ListItem
import ui.listitem.build
import app.text3.ofValue
import evidence.items.FileMetadata
import summary.SummaryEntryItemModel
import summary.SummaryLabelItemModel
import summary.SummaryLabelType

internal object FileItemsMapper {

  private fun List<FileMetadata>.toAttachmentItems() = map {
    SummaryEntryItemModel(
      content = it.name.ofValue(),
      label = it.fileSize,
      iconResId = FileIconResources.FILE_ICON,
    )
  }.build()

  fun mapFiles(
    selectedFiles: List<FileMetadata>,
    summaryLabel: SummaryLabelType
  ): List<ListItem> {
    val mutableItems = mutableListOf<ListItem>()

    // The label row is always added first, even for an empty list, so callers skip empty lists
    // themselves.
    mutableItems.add(SummaryLabelItemModel(summaryLabelType = summaryLabel))

    mutableItems.addAll(selectedFiles.toAttachmentItems())

    return mutableItems.toList()
  }
}
