package intro.model

import intro.R

/**
 * The intro pages' titles and texts, one entry a page.
 */
object IntroPageData {
    val titles: Int = R.array.intro_page_titles
    val texts: Int = R.array.intro_page_texts
}
