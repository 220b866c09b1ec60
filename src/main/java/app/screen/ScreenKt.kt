/*
 * Builds ComposeView instances that host app-themed Compose content for fragments and bottom
 * sheets. composeTitledFragmentView and composeToolbarFragmentView wrap a title in a composable
 * and delegate to composeFragmentView. composeFragmentView lays out a Scaffold whose top bar is
 * chosen by selectToolbar, and it gives the content a LazyListState that it also gives to that
 * toolbar. Menu items and the dynamic title arrive as StateFlows and are collected with lifecycle
 * awareness during composition.
 */
package app.screen

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.compose.setAppContent
import app.menu.MenuItem
import app.text.UiText
import app.text.asString
import app.theme.Theme
import bottomsheet2.BottomSheetHeaderTitleTextStyles
import bottomsheet2.BottomSheetHeader
import com.solvevia.banking.uilibrary.compose.util.conditional
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.material3.IconButtonDefaults as z1_2

/**
 * The list state is remembered once per composition and handed to both the top bar and the
 * content, so the toolbar sees the scroll position of whatever list the content binds it to. A
 * null title removes the top bar altogether.
 */
internal fun composeFragmentView(
  context: Context,
  title: (@Composable () -> Unit)? = null,
  @DrawableRes
  navigationIcon: Int? = R.drawable.ic_back,
  onToolbarNavigateBack: () -> Unit = { },
  menuItems: StateFlow<List<MenuItem>>? = null,
  onMenuItemClick: ((MenuItem) -> Unit)? = null,
  isScrolled: Boolean = false,
  isCenteredAlignment: Boolean = false,
  floatingButton: @Composable () -> Unit = {},
  content: @Composable (PaddingValues, LazyListState) -> Unit
) = ComposeView(context).apply {
  // Composition is disposed when the lifecycle owner of the view tree the view is attached to is
  // destroyed, not when the view is merely detached.
  setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
  setAppContent {
    val listState = rememberLazyListState()
    val backgroundColor = Theme.colors.background
    // Centered alignment wins over isScrolled. For example, isCenteredAlignment true with
    // isScrolled true gives Transparent. Both remaining branches yield the theme background.
    val containerColor = when {
      isCenteredAlignment -> Color.Transparent
      isScrolled -> backgroundColor
      else -> Theme.colors.background
    }
    // The status bar inset is applied as modifier padding, and only navigation bar insets go to
    // contentWindowInsets. The paddingValues that content receives are therefore computed by
    // Scaffold from the top bar and the navigation bar insets. testTagsAsResourceId exposes test
    // tags as resource ids to UI automation.
    Scaffold(
      modifier = Modifier
        .conditional(isScrolled) {
          // This runs only when isScrolled is true and rounds just the two top corners, using the
          // theme corner radius.
          clip(
            RoundedCornerShape(
              topStart = Theme.dimens.cornerRadius,
              topEnd = Theme.dimens.cornerRadius
            )
          )
        }
        .padding(WindowInsets.statusBars.asPaddingValues())
        .semantics { testTagsAsResourceId = true },
      topBar = selectToolbar(
        lazyListState = listState,
        containerColor = containerColor,
        title = title,
        navigationIcon = navigationIcon,
        onToolbarNavigateBack = onToolbarNavigateBack,
        menuItems = menuItems,
        onMenuItemClick = onMenuItemClick
      ),
      floatingActionButton = floatingButton,
      containerColor = backgroundColor,
      contentWindowInsets = WindowInsets.navigationBars,
      content = { paddingValues -> content(paddingValues, listState) }
    )
  }
}

/**
 * requireContext and viewLifecycleOwner both throw when unavailable, so this works only while the
 * fragment is attached and has a view lifecycle. Disposal follows that view lifecycle rather than
 * the view tree.
 */
internal fun Fragment.composeIntoFragment(content: @Composable () -> Unit): ComposeView {
  return ComposeView(requireContext()).apply {
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
    setAppContent(content)
  }
}

/**
 * navigationIcon is null here, so selectToolbar picks SimpleToolbar. isScrolled and
 * isCenteredAlignment keep their false defaults, so the toolbar container uses the theme
 * background. The title is cut to one line with an ellipsis.
 */
fun composeTitledFragmentView(
  context: Context,
  title: String = "",
  menuItems: StateFlow<List<MenuItem>>? = null,
  onMenuItemClick: ((MenuItem) -> Unit)? = null,
  content: @Composable (PaddingValues, LazyListState) -> Unit
) = composeFragmentView(
  context = context,
  title = {
    Text(
      text = title,
      modifier = Modifier.testTag("Toolbar_title_text"),
      color = Theme.colors.titleText,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = Theme.typography.toolbarTitle,
    )
  },
  navigationIcon = null,
  menuItems = menuItems,
  onMenuItemClick = onMenuItemClick,
  content = content
)

/**
 * The back callbacks default down a chain from onToolbarNavigateBack to onBackClicked, and only
 * onBackClicked reaches the toolbar. Passing onBack = x alone therefore makes onBackClick and
 * onBackClicked both x, while any later parameter that is set overrides it. toolbarTitle likewise
 * defaults to title. The icon is never null, so the full Toolbar is used.
 */
fun composeToolbarFragmentView(
  context: Context,
  title: String = "",
  dynamicTitle: StateFlow<UiText>? = null,
  @DrawableRes
  navigationIcon: Int = R.drawable.ic_back,
  onToolbarNavigateBack: () -> Unit = {},
  menuItems: StateFlow<List<MenuItem>>? = null,
  onMenuItemClick: ((MenuItem) -> Unit)? = null,
  isScrolled: Boolean = false,
  onNavigationClick: () -> Unit = onToolbarNavigateBack,
  onNavigateBack: () -> Unit = onNavigationClick,
  onBack: () -> Unit = onNavigateBack,
  onBackClick: () -> Unit = onBack,
  onBackClicked: () -> Unit = onBackClick,
  toolbarTitle: String = title,
  content: @Composable (PaddingValues, LazyListState) -> Unit
) = composeFragmentView(
  context = context,
  title = {
    val modifier = Modifier.testTag("Toolbar_title_text")
    // A collected dynamic title takes precedence over the static one.
    val titleText = dynamicTitle?.collectAsStateWithLifecycle()?.value
    Text(
      text = titleText?.asString() ?: toolbarTitle,
      modifier = modifier,
      color = Theme.colors.titleText,
      style = Theme.typography.toolbarTitle,
    )
  },
  navigationIcon = navigationIcon,
  onToolbarNavigateBack = onBackClicked,
  menuItems = menuItems,
  onMenuItemClick = onMenuItemClick,
  isScrolled = isScrolled,
  content = content
)

fun composeBottomSheetContent(
  context: Context,
  headerTitle: String,
  titleTextStyle: @Composable () -> BottomSheetHeaderTitleTextStyles = { BottomSheetHeaderTitleTextStyles.default },
  isCloseIconVisible: Boolean,
  onCloseIconClicked: () -> Unit,
  sheetContent: @Composable () -> Unit
) = ComposeView(context).apply {
  setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
  setAppContent {
    // The header sits above the caller's sheet content in one column. Its close button colors are
    // built from the bottom sheet background color.
    Column {
      BottomSheetHeader(
        title = headerTitle,
        titleStyle = titleTextStyle,
        onClick = onCloseIconClicked,
        iconColors = z1_2.iconButtonColors(Theme.colors.bottomSheetBackground),
        showCloseButton = isCloseIconVisible
      )
      sheetContent()
    }
  }
}

// No toolbar without a title; the simple toolbar when there is no navigation icon.
private fun selectToolbar(
  lazyListState: LazyListState,
  containerColor: Color,
  title: (@Composable () -> Unit)?,
  @DrawableRes
  navigationIcon: Int?,
  onToolbarNavigateBack: () -> Unit,
  menuItems: StateFlow<List<MenuItem>>?,
  onMenuItemClick: ((MenuItem) -> Unit)?
): @Composable () -> Unit = @Composable {
  // The title check comes first, so a null title gives an empty top bar even when a navigation
  // icon is set. A null menu flow passes null items instead of collecting anything.
  when {
    title == null -> {}
    navigationIcon == null -> SimpleToolbar(
      toolbarContent = title,
      lazyListState = lazyListState,
      items = menuItems?.collectAsStateWithLifecycle()?.value,
      onItemClick = onMenuItemClick,
      containerColor = containerColor
    )
    else -> Toolbar(
      iconRes = navigationIcon,
      onToolbarNavigateBack = onToolbarNavigateBack,
      lazyListState = lazyListState,
      items = menuItems?.collectAsStateWithLifecycle()?.value,
      onItemClick = onMenuItemClick,
      containerColor = containerColor,
      content = title
    )
  }
}
