package resource

import com.solvevia.banking.R

/** The file picker's error texts of the dispute screens. */
object CardLossStrings {
    val FILE_ERROR: Int = R.string.chargeback_file_error
    val FILE_TYPE_ERROR: Int = R.string.chargeback_file_type_error
}
