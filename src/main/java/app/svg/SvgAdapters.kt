/*
 * Builds a SceneAdapter by parsing an SVG from the stream returned by source.P1().
 */
package app.svg

import okio.BufferedSource as g_2
import scene.SceneAdapter

fun create(source: g_2): SceneAdapter {
    return SvgSceneAdapter(com.caverock.androidsvg.SVG.getFromInputStream(source.P1()))
}
