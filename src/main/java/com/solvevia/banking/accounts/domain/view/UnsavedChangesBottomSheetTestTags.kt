/*
 * Constant test tag strings naming the unsaved-changes bottom sheet's apply and discard buttons,
 * description text and content column, so a tag set in the UI and queried in a test match.
 */
package com.solvevia.banking.accounts.domain.view

object UnsavedChangesBottomSheetTestTags {

    const val UNSAVED_CHANGES_BOTTOM_SHEET_APPLY_BUTTON: String = "UnsavedChangesBottomSheet_apply_button"
    const val UNSAVED_CHANGES_BOTTOM_SHEET_DISCARD_BUTTON: String = "UnsavedChangesBottomSheet_discard_button"
    const val UNSAVED_CHANGES_BOTTOM_SHEET_DESCRIPTION: String = "UnsavedChangesBottomSheet_description_text"
    const val UNSAVED_CHANGES_BOTTOM_SHEET_CONTENT: String = "UnsavedChangesBottomSheet_content_column"
}
