package app.secure3d.enrollment

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.topBarTitleRes
import rg.R

// Top bar title content of the enrollment screen.
val enrollmentScreenContent: @Composable () -> Unit = {
    topBarTitleRes(titleRes = R.string.secure3d_enrollment_title)
}
