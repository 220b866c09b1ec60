/*
 * Lays out two cards side by side from an inflated binding, shapes their corners and draws one
 * outline over both, all according to groupPosition, so that a vertical stack of these views reads
 * as one grouped block. Changing groupPosition recomputes the card shapes, the margins and which
 * outline edges are visible. Changing middleDividerColor only redoes the dividers. updateDividers
 * writes the edge flags into plain fields, and dispatchDraw reads them when it paints arcs and
 * lines after the children, so the outline sits above the cards. Margins are applied only once the
 * view is attached, so onAttachedToWindow reapplies both the margins and the dividers.
 */
package com.solvevia.banking.uilibrary.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import app.ui.binding.CardPairBinding
import ui.listitem.GroupPosition
import res.R
import ui.widget.setMargins

/**
 * Composite que muestra dos tarjetas una junto a la otra, separadas por un divisor central.
 *
 * Las esquinas exteriores se redondean según la posición en el grupo, mientras que las esquinas
 * de la costura compartida quedan rectas; el borde perimetral se dibuja sobre el contenedor.
 */
class MultipartDividedCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: CardPairBinding
    /**
     * Pixel radius shared by the card shapes and the outline arcs drawn in dispatchDraw, so both
     * curves line up.
     */
    private val cornerRadius: Float
    private val strokePaint: Paint
    private val dividerPaint: Paint
    /**
     * One density-independent pixel converted to pixels. It is the stroke width of both paints and
     * sets the half-stroke inset used for every drawn edge.
     */
    private val dividerWidth: Float
    /**
     * Read from the paddingVertical attribute. It enables the extra top and bottom spacing that
     * updatePadding adds at the group's ends.
     */
    private val paddingEnabled: Boolean
    /**
     * The edge flags are written only by updateDividers and read by dispatchDraw. They start
     * false, so no outline edge is drawn until updateDividers has run.
     */
    private var topEdgeVisible: Boolean = false
    private var bottomEdgeVisible: Boolean = false
    private var sideEdgesVisible: Boolean = false

    /**
     * Accessors that return the left and right cards of the binding.
     */
    val firstCell: () -> MaterialCardView

    val secondCell: () -> MaterialCardView

    /**
     * Rol estructural del grupo que determina la forma exterior y los detalles compartidos.
     */
    var groupPosition: GroupPosition = GroupPosition.ONLY
        set(value) {
            // Equal values return early. This matters in init: if the attribute resolves to the
            // starting value ONLY, none of the updates below run, which is why init also calls
            // updateCornerShapes directly.
            if (field == value) return
            field = value
            updateCornerShapes()
            updatePadding()
            updateDividers()
        }

    /**
     * Recurso de color aplicado al divisor central entre las dos tarjetas.
     */
    var middleDividerColor: Int = R.color.gray_300
        set(value) {
            // The value is a color resource ID, not a color int, and is resolved in
            // updateDividers. An attribute equal to the gray_300 default returns early here, and
            // updateDividers then first runs from onAttachedToWindow.
            if (field == value) return
            field = value
            updateDividers()
        }

    init {
        // Inflamos el layout con las dos tarjetas y los divisores.
        binding = CardPairBinding.inflate(LayoutInflater.from(context), this)
        firstCell = { binding.leftCard }
        secondCell = { binding.rightCard }
        cornerRadius = resources.getDimensionPixelSize(R.dimen.app_radius_medium).toFloat()
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.BUTT
        }
        dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.BUTT
        }
        dividerWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)

        // Resolves the theme's selectableItemBackground into a drawable and sets it as the
        // foreground, giving touch feedback over the whole pair.
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        foreground = AppCompatResources.getDrawable(context, outValue.resourceId)
        // Children are not clipped to this container's bounds or to its padding area.
        clipChildren = false
        clipToPadding = false

        binding.leftCard.setCardBackgroundColor(resources.getColor(R.color.white, context.theme))
        binding.rightCard.setCardBackgroundColor(resources.getColor(R.color.white, context.theme))
        // Card elevation and card strokes are zeroed, so the only border is the outline from
        // dispatchDraw and no card shadow appears at the shared seam.
        binding.leftCard.cardElevation = 0f
        binding.rightCard.cardElevation = 0f
        binding.leftCard.strokeWidth = 0
        binding.rightCard.strokeWidth = 0

        // This array stays open while the ActionPairView array is read and recycled. It is
        // recycled only after middleDividerColor and groupPosition have been read from it.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipartDividedCardView)
        paddingEnabled = typedArray.getBoolean(
            R.styleable.MultipartDividedCardView_paddingVertical, false
        )

        val actionTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionPairView)
        // The clickable and focusable attributes default to true, and each applies to both cards
        // together.
        val clickable = actionTypedArray.getBoolean(
            R.styleable.ActionPairView_clickable,
            true
        )
        binding.leftCard.isClickable = clickable
        binding.rightCard.isClickable = clickable

        val focusable = actionTypedArray.getBoolean(R.styleable.ActionPairView_focusable, true)
        actionTypedArray.recycle()
        binding.leftCard.isFocusable = focusable
        binding.rightCard.isFocusable = focusable

        middleDividerColor = typedArray.getResourceId(
            R.styleable.MultipartDividedCardView_middleDividerColor,
            R.color.gray_300
        )
        // The integer attribute indexes GroupPosition.entries in declaration order. A value
        // outside that range throws IndexOutOfBoundsException during inflation.
        groupPosition = GroupPosition.entries[
            typedArray.getInt(
                R.styleable.MultipartDividedCardView_groupPosition,
                0
            )
        ]
        typedArray.recycle()

        // The outline uses gray_70 and the bottom seam line uses gray_300. middleDividerColor
        // never changes dividerPaint; it only affects footerView.
        strokePaint.color = ContextCompat.getColor(context, R.color.gray_70)
        strokePaint.strokeWidth = dividerWidth
        dividerPaint.color = ContextCompat.getColor(context, R.color.gray_300)
        dividerPaint.strokeWidth = dividerWidth

        // Called unconditionally because the groupPosition setter skips all its updates when the
        // attribute leaves the position at ONLY.
        updateCornerShapes()

        // ViewGroups start with willNotDraw set. Clearing it marks this view as drawing content of
        // its own, which is the outline.
        setWillNotDraw(false)
    }

    /**
     * Actualiza las esquinas de cada celda según el rol estructural del grupo.
     */
    private fun updateCornerShapes() {
        // Las esquinas de la costura compartida quedan rectas; solo se redondean las exteriores.
        val leftShape = binding.leftCard.shapeAppearanceModel.toBuilder()
        val rightShape = binding.rightCard.shapeAppearanceModel.toBuilder()

        // For example, FIRST rounds only the left card's top-left corner and the right card's
        // top-right corner, like the top of a rounded block. MIDDLE squares every corner. ONLY and
        // NONE round all four outer corners.
        when (groupPosition) {
            GroupPosition.FIRST -> {
                leftShape.setAllCornerSizes(0f).setTopLeftCornerSize(cornerRadius)
                rightShape.setAllCornerSizes(0f).setTopRightCornerSize(cornerRadius)
            }

            GroupPosition.MIDDLE -> {
                leftShape.setAllCornerSizes(0f)
                rightShape.setAllCornerSizes(0f)
            }

            GroupPosition.LAST -> {
                leftShape.setAllCornerSizes(0f).setBottomLeftCornerSize(cornerRadius)
                rightShape.setAllCornerSizes(0f).setBottomRightCornerSize(cornerRadius)
            }

            GroupPosition.ONLY, GroupPosition.NONE -> {
                leftShape.setAllCornerSizes(0f).setTopLeftCornerSize(cornerRadius).setBottomLeftCornerSize(cornerRadius)
                rightShape.setAllCornerSizes(0f).setTopRightCornerSize(cornerRadius).setBottomRightCornerSize(cornerRadius)
            }
        }

        // The builders edit copies, so the new shapes take effect only when the built models are
        // assigned back. invalidate then redraws the outline, whose radii also follow
        // groupPosition.
        binding.leftCard.shapeAppearanceModel = leftShape.build()
        binding.rightCard.shapeAppearanceModel = rightShape.build()
        invalidate()
    }

    /**
     * Muestra el divisor central solo cuando su color no es transparente, oculta el divisor
     * inferior y decide qué bordes del contorno se dibujan según la posición en el grupo.
     */
    private fun updateDividers() {
        // The check compares resource IDs. Only android.R.color.transparent hides footerView; any
        // other resource shows it, filled with that resolved color.
        val hasDivider = middleDividerColor != android.R.color.transparent
        binding.footerView.visibility = if (hasDivider) VISIBLE else GONE
        if (hasDivider) {
            binding.footerView.setBackgroundColor(
                resources.getColor(middleDividerColor, context.theme)
            )
        }
        // headerView is hidden for every position.
        binding.headerView.visibility = GONE

        // Top and bottom edges are drawn only where the group ends, which leaves MIDDLE with just
        // its side edges. NONE is outlined like ONLY.
        topEdgeVisible = groupPosition == GroupPosition.FIRST || groupPosition == GroupPosition.ONLY || groupPosition == GroupPosition.NONE
        bottomEdgeVisible =
            groupPosition == GroupPosition.LAST || groupPosition == GroupPosition.ONLY || groupPosition == GroupPosition.NONE
        // Side edges are drawn for every group position.
        sideEdgesVisible = true

        invalidate()
    }

    /**
     * Ajusta los márgenes del contenedor según su posición dentro del grupo.
     */
    private fun updatePadding() {
        // Nothing is applied before attachment. onAttachedToWindow calls this again, so the
        // margins follow the latest groupPosition.
        if (!isAttachedToWindow) return

        // Horizontal margins never change. Vertical spacing is added only at the group's outer
        // ends and only when paddingEnabled. For example, FIRST gets spacing on top and 0 at the
        // bottom, so the next row sits flush below it.
        setMargins(
            left = resources.getDimensionPixelSize(R.dimen.app_margin_horizontal),
            top = if (paddingEnabled && (groupPosition == GroupPosition.ONLY || groupPosition == GroupPosition.FIRST)) {
                resources.getDimensionPixelSize(R.dimen.app_options_top_spacing)
            } else {
                0
            },
            right = resources.getDimensionPixelSize(R.dimen.app_margin_horizontal),
            bottom = if (paddingEnabled && (groupPosition == GroupPosition.ONLY || groupPosition == GroupPosition.LAST)) {
                resources.getDimensionPixelSize(R.dimen.app_options_top_spacing)
            } else {
                0
            }
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Drawing after super.dispatchDraw places the outline above the cards.
        super.dispatchDraw(canvas)

        // Pintamos el contorno exterior y, si el grupo continúa debajo, la línea divisoria inferior.
        val halfStroke = strokePaint.strokeWidth / 2
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val right = (width - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat()
        // The radii are nonzero only at the group's rounded ends, matching the card corners set in
        // updateCornerShapes.
        val topRadius =
            if (groupPosition == GroupPosition.FIRST || groupPosition == GroupPosition.ONLY || groupPosition == GroupPosition.NONE) cornerRadius else 0f
        val bottomRadius =
            if (groupPosition == GroupPosition.LAST || groupPosition == GroupPosition.ONLY || groupPosition == GroupPosition.NONE) cornerRadius else 0f

        if (topRadius > 0) {
            if (topEdgeVisible && sideEdgesVisible) {
                val stroke = strokePaint
                // Each arc's oval is a 2 * radius square inset by halfStroke. With radius 16 and
                // halfStroke 1, the top-left oval spans left+1 to left+31, and a 90-degree sweep
                // from 180 traces the quarter from the left side up to the top.
                canvas.drawArc(
                    RectF(
                        left + halfStroke,
                        top + halfStroke,
                        left + (2 * topRadius) - halfStroke,
                        top + (2 * topRadius) - halfStroke
                    ), 180f, 90f, false, stroke
                )
            }
            if (topEdgeVisible && sideEdgesVisible) {
                val stroke = strokePaint
                // Top-right quarter, sweeping from 270 (the top) to 360 (the right side).
                canvas.drawArc(
                    RectF(
                        right - (2 * topRadius) + halfStroke,
                        top + halfStroke,
                        right - halfStroke,
                        top + (2 * topRadius) - halfStroke
                    ), 270f, 90f, false, stroke
                )
            }
        }

        if (bottomRadius > 0) {
            if (bottomEdgeVisible && sideEdgesVisible) {
                val stroke = strokePaint
                // Bottom-right quarter from 0 (the right side) to 90 (the bottom). The next arc
                // covers 90 to 180 at the bottom-left.
                canvas.drawArc(
                    RectF(
                        right - (2 * bottomRadius) + halfStroke,
                        bottom - (2 * bottomRadius) + halfStroke,
                        right - halfStroke,
                        bottom - halfStroke
                    ), 0f, 90f, false, stroke
                )
            }
            if (bottomEdgeVisible && sideEdgesVisible) {
                val stroke = strokePaint
                canvas.drawArc(
                    RectF(
                        left + halfStroke,
                        bottom - (2 * bottomRadius) + halfStroke,
                        left + (2 * bottomRadius) - halfStroke,
                        bottom - halfStroke
                    ), 90f, 90f, false, stroke
                )
            }
        }

        if (topEdgeVisible) {
            // Straight edges start and stop one radius in, so they meet the arc ends. When the
            // radius is 0 they span the full width or height.
            canvas.drawLine(
                left + topRadius,
                top + halfStroke,
                right - topRadius,
                top + halfStroke,
                strokePaint
            )
        }

        if (bottomEdgeVisible) {
            canvas.drawLine(
                left + bottomRadius,
                bottom - halfStroke,
                right - bottomRadius,
                bottom - halfStroke,
                strokePaint
            )
        }

        if (sideEdgesVisible) {
            canvas.drawLine(
                left + halfStroke,
                top + topRadius,
                left + halfStroke,
                bottom - bottomRadius,
                strokePaint
            )
            canvas.drawLine(
                right - halfStroke,
                top + topRadius,
                right - halfStroke,
                bottom - bottomRadius,
                strokePaint
            )
        }

        // FIRST and MIDDLE have no outlined bottom edge, so a full-width line in dividerPaint
        // marks their seam with the next row. LAST, ONLY and NONE get the outline's bottom edge
        // instead.
        if (groupPosition == GroupPosition.FIRST || groupPosition == GroupPosition.MIDDLE) {
            val y = bottom - halfStroke
            canvas.drawLine(left, y, right, y, dividerPaint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // At this point the attachment guard in updatePadding passes. updateDividers here also
        // sets the edge flags even if neither setter ran during init.
        updatePadding()
        updateDividers()
    }
}
