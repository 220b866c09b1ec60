/*
 * Shows an intro pager with a bottom proceed button and asks for notification permission when the
 * caller's status requires it. The page count comes from a string array resource, and one pager
 * state feeds both the pager and the button, so the button always sees the current page.
 * Permission results and completion go back to the caller as IntroAction values.
 */
package intro.view

import android.Manifest
import android.annotation.SuppressLint
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.Theme
import com.solvevia.banking.base.util.permission.model.PermissionStatus
import intro.R
import intro.IntroAction

/**
 * InlinedApi is suppressed because POST_NOTIFICATIONS is a constant from a newer API level.
 */
@SuppressLint("InlinedApi")
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Intro(
    modifier: Modifier = Modifier,
    permissionStatus: PermissionStatus,
    onIntroActionHandler: (IntroAction) -> Unit
) {
    // Only the array's size is used; the page content comes from PagerSingletons.pagerContent.
    val pageCount = stringArrayResource(R.array.intro_pages).size
    val pagerState = rememberPagerState { pageCount }
    // The state starts false, and its target is set to true on every composition. Because remember
    // keeps the state, the fade-in runs only on first appearance and not on each recomposition.
    val introVisibleState = remember { MutableTransitionState(false) }
    introVisibleState.targetState = true

    // The layout is compact if the resource flag is true or the screen is shorter than 600dp; for
    // example, a 560dp-tall screen is compact even when the flag is false.
    val isCompactLayout =
        booleanResource(R.bool.intro_compact_layout) ||
            LocalConfiguration.current.screenHeightDp.dp < 600.dp

    val launcher =
        rememberLauncherForActivityResult(
            contract =
                ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            onIntroActionHandler(
                IntroAction.OnNotificationPermissionStatusChanged(
                    isGranted = isGranted
                )
            )
        }

    // The effect is keyed on permissionStatus, so the request relaunches only when the status
    // changes, not on every recomposition.
    LaunchedEffect(
        permissionStatus
    ) {
        if (permissionStatus == PermissionStatus.PERMISSION_NEEDED) {
            launcher.launch(
                Manifest.permission.POST_NOTIFICATIONS
            )
        }
    }

    ConstraintLayout(
        modifier =
            modifier
                .fillMaxSize()
                .systemBarsPadding(),
    ) {
        val (pagerContentConstRef, nextBtnConstRef) = createRefs()
        // The guideline sits at 72.5% of the layout's height, for example 580dp in an 800dp
        // layout, and only non-compact layouts anchor the pager's bottom to it.
        val pagerBottomGuideline = createGuidelineFromTop(0.725f)

        // On compact layouts the pager is not anchored to the guideline but capped in height instead.
        val pagerModifier =
            Modifier
                .padding(top = Theme.dimens.spacingLarge)
                .constrainAs(
                    ref = pagerContentConstRef,
                    constrainBlock = {
                        if (!isCompactLayout) {
                            bottom.linkTo(
                                pagerBottomGuideline
                            )
                        }
                        top.linkTo(
                            parent.top
                        )
                    }
                )

        // On compact layouts the pager is capped at 250dp, so the button still has room below it.
        HorizontalPager(
            state = pagerState,
            modifier = if (isCompactLayout) pagerModifier.heightIn(max = 250.dp) else pagerModifier,
            pageContent = PagerSingletons.pagerContent
        )

        // The button area fills the space from the pager's bottom to the parent's bottom, and it
        // fades in over 200ms after an 1800ms delay, so it is fully visible about 2 seconds after
        // first composition.
        AnimatedVisibility(
            visibleState = introVisibleState,
            modifier =
                Modifier.constrainAs(
                    ref = nextBtnConstRef,
                    constrainBlock = {
                        top.linkTo(
                            pagerContentConstRef.bottom
                        )
                        bottom.linkTo(
                            parent.bottom
                        )
                        height = Dimension.fillToConstraints
                    }
                ),
            enter =
                fadeIn(
                    animationSpec = tween(durationMillis = 200, delayMillis = 1800, easing = LinearEasing)
                )
        ) {
            // Reading pagerState.currentPage here recomposes the button as the user swipes between
            // pages.
            IntroBottomButton(
                onProceedClicked = {
                    onIntroActionHandler(IntroAction.OnIntroCompleted)
                },
                pageCount = pageCount,
                pageIndex = pagerState.currentPage
            )
        }
    }
}
