/*
 * Adapts a parsed SVG to the SceneAdapter interface. CSS, id and viewport calls act directly on
 * the SVG. applyOptions turns the options into CSS and keeps it in a render-options object.
 * createImage hands that object, together with the SVG, to SvgSceneImage. applyOptions must
 * therefore run before createImage for its CSS to take effect.
 */
package app.svg

import com.caverock.androidsvg.RenderOptions as f_2
import com.caverock.androidsvg.SVG as g_2
import image.Image
import request.SvgOptions
import scene.CssFormatter
import scene.SceneAdapter
import scene.SvgSceneImage
import scene.height
import scene.width

internal class SvgSceneAdapter(private val svg: g_2) : SceneAdapter {

    /**
     * This stays null until applyOptions produces CSS. If a later call produces none, the previous
     * value is kept.
     */
    private var document: f_2? = null

    override fun applyCss(value: String) {
        svg.t(value)
    }

    override fun applyOptions(options: SvgOptions) {
        CssFormatter.format(options)?.let { css ->
            val newDocument = f_2()
            newDocument.css(css)
            document = newDocument
        }
    }

    /**
     * A null bounds throws UnsupportedOperationException instead of clearing the view box.
     */
    override fun setViewport(bounds: SceneAdapter.Bounds?) {
        bounds?.let { svg.setDocumentViewBox(it.left, it.top, it.width, it.height) }
            ?: throw UnsupportedOperationException()
    }

    override fun applyId(value: String) {
        svg.r(value)
    }

    override fun getDocumentWidth(): Float = svg.documentWidth

    override fun getDocumentHeight(): Float = svg.documentHeight

    /**
     * The SVG's view box edges are copied into Bounds. The result is null when the SVG has no view
     * box.
     */
    override fun getViewBox(): SceneAdapter.Bounds? = svg.documentViewBox?.run { SceneAdapter.Bounds(left, top, right, bottom) }

    override fun createImage(width: Int, height: Int): Image = SvgSceneImage(svg, document, width, height)
}
