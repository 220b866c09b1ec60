package app.svg

import Qt.g_2
import scene.SceneAdapter

/**
 * Each call wraps the source in a new adapter instance.
 */
fun create(source: g_2): SceneAdapter {
    return SvgSceneAdapter(com.caverock.androidsvg.g_2.l(source.P1()))
}
