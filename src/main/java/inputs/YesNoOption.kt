/*
 * Lists the two answers a yes-or-no choice can take.
 */
package inputs

enum class YesNoOption {
    OPTION_YES,OPTION_NO
}
