package cards

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import orders.awaitUntil
import org.robolectric.Shadows.shadowOf

/** The node and all the nodes below it. */
internal fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/**
 * Taps the composed node of [fragment]'s screen that carries [tag] (or its first tappable
 * child, or with [last] its last one, such as a row's trailing icon; with [text], of the node
 * that shows it) once it is shown enabled: a screen redraws a frame after its state changes.
 * Nothing draws here, so the screen's lazy lists are laid out on each turn, as a drawn frame would.
 */
internal fun clickTag(fragment: Fragment, tag: String, text: String? = null, last: Boolean = false) {
    val root = (fragment.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
    fun nodes() = root.semanticsOwner.unmergedRootSemanticsNode.all()
    fun tappable() = nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        .filter { node -> text == null || node.all().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } }
        .flatMap { it.all() }
        .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && SemanticsProperties.Disabled !in it.config }
    runCatching { awaitUntil { root.measureAndLayoutForTest(); tappable().isNotEmpty() } }
        .onFailure { throw AssertionError("$tag not tappable among ${nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }}") }
    tappable().let { if (last) it.last() else it.first() }.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}
