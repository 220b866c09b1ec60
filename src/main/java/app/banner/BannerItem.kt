package app.banner

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.compose.ui.graphics.painter.Painter as d_2

/**
 * 横幅项数据类
 */
@z_2(parameters = 0)
data class BannerItem(
    val modifier: Modifier = Modifier,
    val title: String? = null,
    val titleSecondary: String? = null, // 副标题
    val badgeText: String? = null,
    val text: String? = null,
    val colors: BannerColors,
    val elevation: Dp = 0.dp,
    // =========================图片相关=========================
    val imagePainter: d_2? = null,
    val imageUrl: String? = null,
    val imageSize: BannerImageSize? = null,
    // =========================操作回调=========================
    val onClick: (() -> Unit)? = null,
    val onCloseButtonClick: (() -> Unit)? = null,
)
