package app.viewstate

import app.fileupload.AbstractUploadState
import compose.Keep2
import evidence.items.AddEvidenceItemModel
import evidence.items.EntryEvidenceItemModel
import evidence.items.EvidenceErrorItemModel
import evidence.items.EvidenceItemModel
import listitems.ListItem

@Keep2
abstract class ListItemsBuilder<S : AbstractUploadState> : StatefulHolder<S> {

  /**
   * Gives one EvidenceErrorItemModel holding the file count, or an empty list when the count is
   * zero.
   */
  fun buildCountItems(state: S): List<ListItem> = listOfNotNull(
    state.uploadState.fileCount.takeIf { it != 0 }
      ?.let { EvidenceErrorItemModel(it) },
  )

  fun buildItems(state: S): List<EvidenceItemModel> = buildList {
    when {
      // Either limit disables the add entry, which always comes first, ahead of the files.
      state.isCountReached || state.isSizeLimitReached -> AddEvidenceItemModel(
        label = state.uploadState.label,
        isEnabled = false,
      )
      else -> AddEvidenceItemModel(
        label = state.uploadState.label,
        isEnabled = true,
      )
    }.let(::add)
    // Entries follow the state's file order. Delete is keyed by name, so files with duplicate
    // names share one key.
    state.uploadState.files.map {
      EntryEvidenceItemModel(
        label = it.name,
        subtext = it.fileSize,
        leadingIconAction = EvidenceItemModel.EvidenceAction.OnDeleteAction(it.name),
      )
    }.let(::addAll)
  }
}
