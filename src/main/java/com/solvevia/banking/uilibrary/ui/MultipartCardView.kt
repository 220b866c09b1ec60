/*
 * Draws a card that can be stacked with sibling cards into one visual group. Its group position
 * decides which corners are rounded, which outline edges are painted, whether a bottom divider
 * appears and whether top or bottom margins are added. Changing groupPosition reruns the shape,
 * margin and edge updates. The edge flags it sets are read by dispatchDraw, which paints the
 * outline and divider over the children while the card's own stroke stays at zero. Margins need
 * the view attached, so onAttachedToWindow repeats the margin and edge updates.
 */
package com.solvevia.banking.uilibrary.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import compose.Keep2
import app.res.values.ChipTextViewStyleable
import app.res.values.ColorRes
import app.res.values.DimenRes
import kotlin.jvm.JvmOverloads
import ui.listitem.GroupPosition
import ui.widget.setMargins

/**
 * This [MaterialCardView] subclass rounds its corners depending on its [groupPosition], draws an
 * outline and an optional divider, and applies margins so multiple cards can visually form a
 * single group.
 *
 * ### Behavior overview
 * - **Group positions**: [GroupPosition.FIRST], [GroupPosition.MIDDLE], [GroupPosition.LAST] and
 *   [GroupPosition.ONLY]/[GroupPosition.NONE] control which corners are rounded and what edges are drawn.
 * - **Insets (optional)**: When [insetEnabled] is `true`, the card adds extra vertical space at the
 *   *top* for [GroupPosition.ONLY]/[GroupPosition.FIRST] and at the *bottom* for
 *   [GroupPosition.ONLY]/[GroupPosition.LAST].
 * - **Outline / divider**: The outline is drawn in [dispatchDraw]. For [GroupPosition.FIRST] and
 *   [GroupPosition.MIDDLE] a divider in [dividerColor] is drawn at the bottom. The card's own stroke
 *   width is set to 0.
 * - **Click/focus**: Applies a ripple foreground based on `selectableItemBackground`. You can disable
 *   interaction via XML attributes.
 * - **Clipping**: Children and padding are clipped.
 *
 * ### XML attributes (group-specific)
 * These are read via [ChipTextViewStyleable.MultipartCardView]:
 * - `groupPosition`: Index of [GroupPosition] enum value (default: 0).
 * - `insetEnabled`: Whether to add top/bottom insets depending on position (default: false).
 * - `isFocusable` / `isClickable`: Whether the card accepts focus/clicks (defaults: true/true).
 * - `dividerColor`: Color used for the divider.
 *
 * ### Interaction / touch
 * This view does **not** override [onTouchEvent]; it relies on [MaterialCardView] plus the system
 * ripple drawable for click feedback. No double-tap protection is implemented here.
 *
 * ### Formatting / number expectations
 * This view does not format text or others.
 */
@Keep2
public class MultipartCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Corners passed to cornerRadiusFor, which both the shape model and the drawn outline read, so
     * the two use the same radii.
     */
    private enum class Corner { TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT }

    private val cornerRadius = resources.getDimensionPixelSize(DimenRes.cardCornerRadius).toFloat()
    private val insetEnabled: Boolean
    /**
     * One density-independent pixel converted to pixels, used as the width of the outline and the
     * divider; at a density of 2.0 it is 2px.
     */
    private val dividerWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)

    /**
     * Setting the value already held returns at once, so nothing is recomputed; a new value
     * updates, in order, corner shapes, margins and edge flags.
     */
    var groupPosition: GroupPosition = GroupPosition.ONLY
        set(value) {
            if (field == value) return
            field = value
            updateShapeAppearance()
            updatePadding()
            updateEdges()
        }

    /**
     * Edge flags read in dispatchDraw; they start false and are set only by updateEdges.
     */
    private var hasTopEdge = false
    private var hasBottomEdge = false
    private var hasSideEdges = false

    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }

    /**
     * Read on every draw to build the divider paint; the property itself does not invalidate, so a
     * new color shows on the next redraw.
     */
    @ColorInt
    var dividerColor: Int = 0

    init {
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        // Resolves the theme's selectableItemBackground to a drawable and uses it as the
        // foreground.
        foreground = AppCompatResources.getDrawable(context, outValue.resourceId)

        clipChildren = true
        clipToPadding = true

        cardElevation = 0f
        useCompatPadding = false
        preventCornerOverlap = false
        // The MaterialCardView stroke is zeroed so that only the outline painted in dispatchDraw
        // is visible.
        setStrokeWidth(0)
        setCardBackgroundColor(resources.getColor(ColorRes.cardBackground, context.theme))

        val typedArray = context.obtainStyledAttributes(attrs, ChipTextViewStyleable.MultipartCardView)
        insetEnabled = typedArray.getBoolean(ChipTextViewStyleable.MultipartCardView_insetEnabled, false)
        isClickable = typedArray.getBoolean(ChipTextViewStyleable.MultipartCardView_isClickable, true)
        isFocusable = typedArray.getBoolean(ChipTextViewStyleable.MultipartCardView_isFocusable, true)
        dividerColor = typedArray.getColor(ChipTextViewStyleable.MultipartCardView_dividerColor, ContextCompat.getColor(context, ColorRes.divider))
        // The XML integer indexes GroupPosition.entries directly, so a value outside the enum's
        // range throws IndexOutOfBoundsException. If the read position equals the default ONLY,
        // the setter returns early and runs no update, which is why updateShapeAppearance is
        // called again below and onAttachedToWindow calls updateEdges.
        groupPosition = GroupPosition.entries[typedArray.getInt(ChipTextViewStyleable.MultipartCardView_groupPosition, 0)]
        typedArray.recycle()

        strokePaint.apply {
            color = ContextCompat.getColor(context, ColorRes.cardStroke)
            strokeWidth = dividerWidth
        }

        updateShapeAppearance()
    }

    /**
     * FIRST rounds only the top pair, LAST only the bottom pair, MIDDLE none, and ONLY or NONE all
     * four; with a 16px radius, LAST gives TOP_LEFT 0 and BOTTOM_RIGHT 16.
     */
    private fun cornerRadiusFor(position: GroupPosition, corner: Corner): Float = when (position) {
        GroupPosition.FIRST -> if (corner == Corner.TOP_LEFT || corner == Corner.TOP_RIGHT) cornerRadius else 0f
        GroupPosition.MIDDLE -> 0f
        GroupPosition.LAST -> if (corner == Corner.BOTTOM_LEFT || corner == Corner.BOTTOM_RIGHT) cornerRadius else 0f
        GroupPosition.ONLY, GroupPosition.NONE -> cornerRadius
    }

    private fun updateShapeAppearance() {
        shapeAppearanceModel = shapeAppearanceModel.toBuilder().apply {
            when (groupPosition) {
                GroupPosition.FIRST -> {
                    setTopLeftCornerSize(cornerRadiusFor(groupPosition, Corner.TOP_LEFT))
                        .setTopRightCornerSize(cornerRadiusFor(groupPosition, Corner.TOP_RIGHT))
                        .setBottomRightCornerSize(cornerRadiusFor(groupPosition, Corner.BOTTOM_RIGHT))
                        .setBottomLeftCornerSize(cornerRadiusFor(groupPosition, Corner.BOTTOM_LEFT))
                }
                GroupPosition.LAST -> {
                    setTopLeftCornerSize(cornerRadiusFor(groupPosition, Corner.TOP_LEFT))
                        .setTopRightCornerSize(cornerRadiusFor(groupPosition, Corner.TOP_RIGHT))
                        .setBottomRightCornerSize(cornerRadiusFor(groupPosition, Corner.BOTTOM_RIGHT))
                        .setBottomLeftCornerSize(cornerRadiusFor(groupPosition, Corner.BOTTOM_LEFT))
                }
                else -> {
                    // MIDDLE, ONLY and NONE have equal radii on every corner, so the TOP_LEFT
                    // value stands for all four: 0 for MIDDLE, the full radius otherwise.
                    setAllCornerSizes(cornerRadiusFor(groupPosition, Corner.TOP_LEFT))
                }
            }
        }.build()

        // The redraw is needed because dispatchDraw paints the outline from the same radii.
        invalidate()
    }

    private fun updateEdges() {
        // The top edge is drawn only for cards that open a group or stand alone, and the bottom
        // edge only for cards that close one or stand alone. MIDDLE gets side lines only, and
        // FIRST gets the divider at its bottom instead.
        hasTopEdge = groupPosition == GroupPosition.FIRST || groupPosition == GroupPosition.ONLY || groupPosition == GroupPosition.NONE
        hasBottomEdge = groupPosition == GroupPosition.LAST || groupPosition == GroupPosition.ONLY || groupPosition == GroupPosition.NONE
        hasSideEdges = true
        invalidate()
    }

    private fun updatePadding() {
        // Before attachment the call does nothing, and onAttachedToWindow runs it again. The
        // values go to setMargins, not padding: horizontal spacing on both sides, and the group
        // inset at the top or bottom only when insetEnabled is set and the card opens or closes
        // its group.
        if (!isAttachedToWindow) return
        val margin = resources.getDimensionPixelSize(DimenRes.spacingHorizontal)
        val padding = resources.getDimensionPixelSize(DimenRes.groupInset)
        this@MultipartCardView.setMargins(
            left = margin,
            top = if (insetEnabled && (groupPosition == GroupPosition.ONLY || groupPosition == GroupPosition.FIRST)) padding else 0,
            right = margin,
            bottom = if (insetEnabled && (groupPosition == GroupPosition.ONLY || groupPosition == GroupPosition.LAST)) padding else 0,
        )
    }

    /**
     * Drawing after super puts the outline on top of the children.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Draw children first
        super.dispatchDraw(canvas)

        val strokeHalf = strokePaint.strokeWidth / 2f
        // Bounds are the padded content area, so the outline sits inside any padding.
        val leftBound = paddingLeft.toFloat()
        val topBound = paddingTop.toFloat()
        val rightBound = (width - paddingRight).toFloat()
        val bottomBound = (height - paddingBottom).toFloat()

        val topLeftCornerRadius = cornerRadiusFor(groupPosition, Corner.TOP_LEFT)
        val topRightCornerRadius = cornerRadiusFor(groupPosition, Corner.TOP_RIGHT)
        val bottomLeftCornerRadius = cornerRadiusFor(groupPosition, Corner.BOTTOM_LEFT)
        val bottomRightCornerRadius = cornerRadiusFor(groupPosition, Corner.BOTTOM_RIGHT)

        // Each arc's rectangle is two radii wide and inset by half the stroke width, so the stroke
        // stays inside the bounds; with a 16px radius and a 2px stroke the top-left rectangle
        // spans leftBound+1 to leftBound+31. Start angles 180, 270, 0 and 90 each sweep 90 degrees
        // to cover the top-left, top-right, bottom-right and bottom-left quarter.
        if (topLeftCornerRadius > 0f && hasTopEdge && hasSideEdges) {
            canvas.drawArc(
                RectF(
                    leftBound + strokeHalf,
                    topBound + strokeHalf,
                    leftBound + 2 * topLeftCornerRadius - strokeHalf,
                    topBound + 2 * topLeftCornerRadius - strokeHalf
                ),
                180f, 90f, false, strokePaint
            )
        }

        if (topRightCornerRadius > 0f && hasTopEdge && hasSideEdges) {
            canvas.drawArc(
                RectF(
                    rightBound - 2 * topRightCornerRadius + strokeHalf,
                    topBound + strokeHalf,
                    rightBound - strokeHalf,
                    topBound + 2 * topRightCornerRadius - strokeHalf
                ),
                270f, 90f, false, strokePaint
            )
        }

        if (bottomRightCornerRadius > 0f && hasBottomEdge && hasSideEdges) {
            canvas.drawArc(
                RectF(
                    rightBound - 2 * bottomRightCornerRadius + strokeHalf,
                    bottomBound - 2 * bottomRightCornerRadius + strokeHalf,
                    rightBound - strokeHalf,
                    bottomBound - strokeHalf
                ),
                0f, 90f, false, strokePaint
            )
        }

        if (bottomLeftCornerRadius > 0f && hasBottomEdge && hasSideEdges) {
            canvas.drawArc(
                RectF(
                    leftBound + strokeHalf,
                    bottomBound - 2 * bottomLeftCornerRadius + strokeHalf,
                    leftBound + 2 * bottomLeftCornerRadius - strokeHalf,
                    bottomBound - strokeHalf
                ),
                90f, 90f, false, strokePaint
            )
        }

        // Top edge
        if (hasTopEdge) {
            // Straight edges start and end where the corner arcs end, so a zero radius runs the
            // line straight into the corner.
            canvas.drawLine(
                leftBound + topLeftCornerRadius, topBound + strokeHalf,
                rightBound - topRightCornerRadius, topBound + strokeHalf,
                strokePaint
            )
        }

        // Bottom edge
        if (hasBottomEdge) {
            canvas.drawLine(
                leftBound + bottomLeftCornerRadius, bottomBound - strokeHalf,
                rightBound - bottomRightCornerRadius, bottomBound - strokeHalf,
                strokePaint
            )
        }

        // Side edges
        if (hasSideEdges) {
            // Side lines are inset by half the stroke to stay within the card, and they run
            // between the corner radii at each end.
            canvas.drawLine(
                leftBound + strokeHalf, topBound + topLeftCornerRadius,
                leftBound + strokeHalf, bottomBound - bottomLeftCornerRadius,
                strokePaint
            )
            canvas.drawLine(
                rightBound - strokeHalf, topBound + topRightCornerRadius,
                rightBound - strokeHalf, bottomBound - bottomRightCornerRadius,
                strokePaint
            )
        }

        // FIRST and MIDDLE end with a full-width divider in dividerColor instead of a bottom edge;
        // the Paint is built on each draw, so it always carries the current dividerColor.
        if (groupPosition == GroupPosition.FIRST || groupPosition == GroupPosition.MIDDLE) {
            val paint = Paint().apply {
                this.color = dividerColor
                this.strokeWidth = dividerWidth
            }
            canvas.drawLine(
                leftBound, bottomBound - strokeHalf,
                rightBound, bottomBound - strokeHalf,
                paint
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Margins are applied now that the view is attached, and edges are set in case the setter
        // skipped them during construction.
        updatePadding()
        updateEdges()
    }
}
