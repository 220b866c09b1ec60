package profile

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.util.ReflectionHelpers

/** Clicks the nearest clickable element around the [index]th text [text] in this view's Compose content. */
fun View.click(text: String, index: Int = 0) {
    val root = composeRoot(this) ?: error("no Compose content")
    var node: SemanticsNode? = root.semanticsOwner.unmergedRootSemanticsNode.findAll { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }.getOrNull(index) ?: error("nothing shows \"$text\" (${index + 1}.)")
    while (node != null) {
        val clickable = node.find { it.config.getOrNull(SemanticsActions.OnClick) != null }
        if (clickable != null) {
            clickable.config[SemanticsActions.OnClick].action!!.invoke()
            return
        }
        node = node.parent
    }
    error("nothing clickable around \"$text\"")
}

private fun SemanticsNode.find(match: (SemanticsNode) -> Boolean): SemanticsNode? =
    if (match(this)) this else children.firstNotNullOfOrNull { it.find(match) }

private fun SemanticsNode.findAll(match: (SemanticsNode) -> Boolean): List<SemanticsNode> =
    (if (match(this)) listOf(this) else emptyList()) + children.flatMap { it.findAll(match) }

/** The first Compose root in [view] or below it. */
internal fun composeRoot(view: View): ViewRootForTest? = when (view) {
    is ViewRootForTest -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
    else -> null
}

/** Clicks, as [click] does, the text [text] in the topmost window that shows it, such as a sheet's own window. */
fun clickInWindows(text: String) {
    check(windowViews().reversed().any { runCatching { it.click(text) }.isSuccess }) { "no window shows \"$text\"" }
}

/** The root views of the app's windows, the oldest first, a sheet's own window among them. */
internal fun windowViews(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    return ReflectionHelpers.getField<List<View>>(ReflectionHelpers.callStaticMethod(global, "getInstance"), "mViews").toList()
}
