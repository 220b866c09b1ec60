/*
 * Turns an upload state into evidence list items: an optional error row, and an add entry followed
 * by one entry for each attached file.
 */
package app.viewstate

import app.fileupload.AbstractUploadState
import compose.Keep2
import evidence.items.AddEvidenceItemModel
import evidence.items.EntryEvidenceItemModel
import evidence.items.EvidenceErrorItemModel
import evidence.items.EvidenceItemModel
import adapter.ListItem

@Keep2
abstract class ListItemsBuilder<S : AbstractUploadState> : StatefulHolder<S> {

  /**
   * Gives one EvidenceErrorItemModel holding the files' error message, or an empty list when
   * there is none.
   */
  fun buildCountItems(state: S): List<ListItem> = listOfNotNull(
    state.uploadState.errorStringRes.takeIf { it != 0 }
      ?.let { EvidenceErrorItemModel(it) },
  )

  /**
   * The add entry always comes first and is disabled once the file count or the size limit is
   * reached. File entries follow in list order, each deleting by file name. Example: two files
   * with the count reached give three items, the first one disabled.
   */
  internal fun buildItems(state: S): List<EvidenceItemModel> = buildList {
    when {
      state.isCountReached || state.isSizeLimitReached -> AddEvidenceItemModel(
        accessibilityId = state.uploadState.accessibilityId,
        isEnabled = false,
      )
      else -> AddEvidenceItemModel(
        accessibilityId = state.uploadState.accessibilityId,
        isEnabled = true,
      )
    }.let(::add)
    state.uploadState.attachedFiles.map {
      EntryEvidenceItemModel(
        fileName = it.name,
        fileSize = it.fileSize,
        fileAction = EvidenceItemModel.EvidenceAction.OnDelete(it.name),
      )
    }.let(::addAll)
  }
}
