package checkbox2

/** An enumeration to set position of checkbox label **/
enum class LabelAlignment {

    /** Align the checkbox label center to the checkbox **/
    CENTER,

    /** Align the checkbox label to the top of the checkbox **/
    TOP

}
