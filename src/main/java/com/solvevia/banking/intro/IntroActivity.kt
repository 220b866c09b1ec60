/*
 * Runs an onboarding pager whose background colours follow the page it settles on. onCreate wires
 * the ViewPager2, the page indicator, both buttons and a swipe listener on the background, then
 * paints page 0, fades the controls in and, on API 33 and later, may ask for notification
 * permission. The swipe handlers and the page-change callback share currentPage, which changes
 * only once a scroll has stopped. Skip and continue both save the intro-seen setting before
 * calling tracker.show.
 */
package com.solvevia.banking.intro

import android.Manifest.permission.POST_NOTIFICATIONS
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.solvevia.banking.base.util.permission.model.PermissionStatus
import com.solvevia.banking.intro.databinding.ActivityIntroBinding
import common.VersionChecker
import app.banking.support.viewBinding
import dialog.DialogHelper
import permission.PermissionHelper
import org.koin.android.ext.android.inject
import onboarding.IntroPagerAdapter
import onboarding.R
import settings.Settings
import settings.SettingsKey
import tracking.EventType
import tracking.Tracker
import tracking.TrackingEvent
import gesture.SwipeListener
import ui.BaseActivity

@SuppressLint("ClickableViewAccessibility")
class IntroActivity : BaseActivity(R.layout.activity_intro) {

    private val settings: Settings by inject()

    private val binding by viewBinding(ActivityIntroBinding::bind)

    private val tracker by inject<DialogHelper>()

    private val eventDispatcher by inject<Tracker>()

    private val versionChecker by inject<VersionChecker>()

    private val permissionHelper by inject<PermissionHelper>()

    private lateinit var viewPagerAdapter: IntroPagerAdapter

    private lateinit var scrollFinishCallback: ViewPager2.OnPageChangeCallback

    /**
     * Index of the last settled page; starts at 0 to match showPage(0) in onCreate, and the swipe
     * handlers step one page from it.
     */
    private var currentPage: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewPagerAdapter = IntroPagerAdapter(this)

        scrollFinishCallback = createPageChangeCallback()
        binding.viewPager.registerOnPageChangeCallback(scrollFinishCallback)
        binding.viewPager.adapter = viewPagerAdapter
        binding.pageIndicator.attachTo(binding.viewPager)

        binding.skipButton.setOnClickListener { finishIntro() }
        binding.continueButton.setOnClickListener { finishIntro() }

        binding.backgroundView.setOnTouchListener(
            SwipeListener(
                this,
                onSwipeLeft = {
                    binding.viewPager.setCurrentItem(currentPage - 1, true)
                },
                onSwipeRight = {
                    binding.viewPager.setCurrentItem(currentPage + 1, true)
                }
            )
        )

        showPage(0)
        startIntroAnimations()

        requestNotificationPermission()
    }

    override fun onDestroy() {
        binding.pageIndicator.detach()
        binding.viewPager.unregisterOnPageChangeCallback(scrollFinishCallback)
        binding.viewPager.adapter = null

        super.onDestroy()
    }

    private fun startIntroAnimations() {
        val fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.intro_fade_in).apply {
            // One Animation instance is shared by all three views, so they fade in together after
            // the same 1800 ms delay.
            startOffset = 1800L
        }

        binding.viewPager.startAnimation(fadeInAnimation)
        binding.pageIndicator.startAnimation(fadeInAnimation)
        binding.skipButton.startAnimation(fadeInAnimation)
    }

    @TargetApi(33)
    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices return
        // here.
        if (!versionChecker.isAtLeast(33)) return

        val notificationPermission = POST_NOTIFICATIONS
        // Only PERMISSION_NEEDED tracks the request and opens the system prompt; every other
        // status does nothing.
        when (permissionHelper.checkPermission(notificationPermission, this)) {
            PermissionStatus.PERMISSION_NEEDED -> {
                eventDispatcher.track(TrackingEvent(EventType.NOTIFICATIONS_PERMISSION_REQUESTED))
                notificationPermissionLauncher.launch(notificationPermission)
            }
            else -> {
            }
        }
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires; the grant result becomes exactly one tracking event.
     */
    private val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val eventType = when (granted) {
            true -> EventType.NOTIFICATIONS_PERMISSION_GIVEN
            false -> EventType.NOTIFICATIONS_PERMISSION_REVOKED
        }
        eventDispatcher.track(TrackingEvent(eventType))
    }

    private fun finishIntro() {
        // The flag is stored before tracker.show runs.
        settings.putBoolean(SettingsKey.INTRO_SCREEN_SEEN.key, true)
        tracker.show(this)
    }

    private fun createPageChangeCallback() = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            val page = binding.viewPager.currentItem
            // Acts only when scrolling is idle on a new item: a drag from page 0 to 1 passes
            // through dragging and settling and lands here once with page 1, while a drag that
            // springs back to the same page is ignored.
            if (page != currentPage && state == ViewPager2.SCROLL_STATE_IDLE) {
                currentPage = page
                showPage(page)
                // With four pages, settling on page 3 swaps skip for continue; paging back does
                // not undo the swap.
                if (page == viewPagerAdapter.itemCount - 1) {
                    showContinueButton()
                }
            }
        }
    }

    /**
     * Both colour arrays are indexed by page, so each must hold at least itemCount entries or this
     * throws.
     */
    private fun showPage(page: Int) {
        binding.backgroundView.setColors(
            startColor = resources.getIntArray(R.array.page_start_colors)[page],
            endColor = resources.getIntArray(R.array.page_end_colors)[page],
        )
        binding.backgroundView.playAnimation()
    }

    private fun showContinueButton() {
        with(binding) {
            skipButton.isInvisible = true
            continueButton.isVisible = true
        }
    }

    companion object
}
