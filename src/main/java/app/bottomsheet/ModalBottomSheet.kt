/*
 * Shows a Material 3 modal bottom sheet whose opening and closing follow the isVisible flag, so
 * the caller does not add or remove it from composition. A launched effect turns each change of
 * isVisible into expand() or hide() on the sheet state. A local flag keeps the sheet composed
 * until hiding ends. Inside, a column stacks a toolbar, the caller's content and optional bottom
 * buttons, all given the same scroll state.
 */
package app.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBarsIgnoringVisibility
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.theme.Theme
import bottomsheet.BottomButtons
import bottomsheet.BottomSheetContent
import bottomsheet.BottomSheetToolbar
import bottomsheet.BottomSheetTokens

/**
 * isVisible defaults to visible and onDismiss to onDismissRequest, so callers may use either name;
 * only isVisible and onDismiss are read below, so they win when both are passed.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun ModalBottomSheet(
  modifier: Modifier = Modifier,
  visible: Boolean = false,
  title: String?,
  subtitle: String? = null,
  onDismissRequest: () -> Unit = {},
  startAction: (() -> Unit)? = null,
  endAction: (() -> Unit)? = null,
  skipPartiallyExpanded: Boolean = false,
  isDismissible: Boolean = true,
  showDragHandle: Boolean = true,
  bottomButtons: @Composable (() -> Unit)? = null,
  isVisible: Boolean = visible,
  onDismiss: () -> Unit = onDismissRequest,
  content: @Composable () -> Unit,
) {
  // A scroll state, not the sheet state; the same instance goes to the toolbar, the content and
  // the buttons.
  val sheetState = rememberScrollState()

  // Always skips the partial state; the skipPartiallyExpanded parameter only makes the content
  // fill the sheet's height.
  val sheetBehavior = rememberModalBottomSheetState(skipPartiallyExpanded = true)

  // Keeps the sheet composed until its hide animation has finished.
  var isShown: Boolean by remember { mutableStateOf(value = isVisible) }

  // Runs again whenever isVisible changes. On hide, isShown is cleared only after hide() returns,
  // so the sheet stays composed through its exit animation.
  LaunchedEffect(isVisible) {
    if (isVisible) {
      // Set before expand() so the sheet enters composition; expand() then suspends while the
      // sheet animates open.
      isShown = true
      sheetBehavior.expand()
    } else {
      // Skips hide() when the sheet is already hidden, for example on the first run with isVisible
      // false, or after a swipe has dismissed it.
      if (sheetBehavior.isVisible) {
        // If a new isVisible value cancels this effect while hide() is suspended, the next line is
        // not reached and isShown stays true.
        sheetBehavior.hide()
      }
      isShown = false
    }
  }

  // While isShown is false, nothing is composed here, so there is no scrim and no sheet window.
  if (isShown) {
    // showDragHandle and isDismissible together control swipe gestures, back-press dismissal and
    // outside-click dismissal. The handle shows only when there is no startAction.
    ModalBottomSheet(
      onDismissRequest = onDismiss,
      modifier = modifier
        .windowInsetsPadding(
          insets = WindowInsets.navigationBarsIgnoringVisibility.only(WindowInsetsSides.Horizontal)
        ),
      sheetState = sheetBehavior,
      sheetGesturesEnabled = showDragHandle && isDismissible,
      containerColor = Theme.colors.surface,
      shape = BottomSheetTokens.getBottomSheetShape(),
      scrimColor = Theme.colors.scrim,
      dragHandle = ModalBottomSheetSingletons.cachedContent.takeIf { startAction == null && showDragHandle },
      properties = ModalBottomSheetProperties(
        shouldDismissOnBackPress = showDragHandle && isDismissible,
        shouldDismissOnClickOutside = showDragHandle && isDismissible
      )
    ) {
      // The background is applied before the bottom inset padding, so the surface colour also
      // fills the navigation bar area under the content.
      Column(
        modifier = Modifier
          .background(
            color = Theme.colors.surface,
            shape = BottomSheetTokens.getBottomSheetShape()
          )
          .windowInsetsPadding(
            insets = WindowInsets.navigationBarsIgnoringVisibility.only(WindowInsetsSides.Bottom)
          )
      ) {
        // A non-null startAction also removes the drag handle above.
        BottomSheetToolbar(
          contentScrollState = sheetState,
          title = title,
          subtitle = subtitle,
          onStart = startAction,
          onEnd = endAction,
          compact = false
        )

        // fillHeight takes the caller's skipPartiallyExpanded, because the sheet state always
        // skips the partial state; weighted is true only when bottomButtons is given.
        BottomSheetContent(
          contentScrollState = sheetState,
          fillHeight = skipPartiallyExpanded,
          weighted = bottomButtons != null,
          content = content,
          compact = false
        )

        // With bottom buttons the content is weighted, so the buttons stay below it.
        if (bottomButtons != null) {
          BottomButtons(
            contentScrollState = sheetState,
            buttons = bottomButtons
          )
        }
      }
    }
  }
}
