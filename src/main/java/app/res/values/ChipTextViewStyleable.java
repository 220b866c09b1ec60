/*
 * Re-exposes the app's styleable arrays and their attribute indices as static fields, so code
 * outside the R class can read custom view attributes. Each int[] field is the attribute set
 * passed to obtainStyledAttributes, and each int field after it is the index of one attribute in
 * the resulting TypedArray. Fields are grouped by view, and an index is only valid with the array
 * of its own group.
 */
package app.res.values;

import com.solvevia.banking.R;

/**
 * Holder for the styleable arrays and attribute indices that the library's views read.
 */
public final class ChipTextViewStyleable {
    public static int[] Message = R.styleable.Message;
    /**
     * These Message indices are read from the TypedArray obtained with the Message array on the
     * previous line.
     */
    public static int Message_style = R.styleable.Message_style;
    public static int Message_title = R.styleable.Message_title;
    public static int Message_subtitle = R.styleable.Message_subtitle;
    public static int Message_subtitleIsSelectable = R.styleable.Message_subtitleIsSelectable;
    public static int Message_primaryActionLabel = R.styleable.Message_primaryActionLabel;
    public static int Message_secondaryActionLabel = R.styleable.Message_secondaryActionLabel;
    public static int Message_secondaryActionIcon = R.styleable.Message_secondaryActionIcon;
    public static int Message_icon = R.styleable.Message_icon;

    public static int[] LoadingButton2 = R.styleable.LoadingButton2;
    public static int LoadingButton2_size = R.styleable.LoadingButton2_size;

    public static int[] MultipartCardView = R.styleable.MultipartCardView;
    public static int MultipartCardView_insetEnabled = R.styleable.MultipartCardView_insetEnabled;
    public static int MultipartCardView_isClickable = R.styleable.MultipartCardView_isClickable;
    public static int MultipartCardView_isFocusable = R.styleable.MultipartCardView_isFocusable;
    public static int MultipartCardView_dividerColor = R.styleable.MultipartCardView_dividerColor;
    public static int MultipartCardView_groupPosition = R.styleable.MultipartCardView_groupPosition;

    /**
     * These fields keep the lower-case prefix liftOnScrollConstraintLayout, while the resources
     * they point to are named LiftOnScrollConstraintLayout.
     */
    public static int[] liftOnScrollConstraintLayout = R.styleable.LiftOnScrollConstraintLayout;
    public static int liftOnScrollConstraintLayout_scrollViewId = R.styleable.LiftOnScrollConstraintLayout_scrollViewId;
    public static int liftOnScrollConstraintLayout_aboveViewId = R.styleable.LiftOnScrollConstraintLayout_aboveViewId;
    public static int liftOnScrollConstraintLayout_belowViewId = R.styleable.LiftOnScrollConstraintLayout_belowViewId;

    /**
     * From here on the fields drop the group prefix; styleable is the StyledTextInput array, and
     * every following index belongs to it.
     */
    public static int[] styleable = R.styleable.StyledTextInput;
    public static int endIconMode = R.styleable.StyledTextInput_endIconMode;
    public static int endIconDrawable = R.styleable.StyledTextInput_endIconDrawable;
    public static int endIconContentDescription = R.styleable.StyledTextInput_endIconContentDescription;
    public static int boxBackgroundColor = R.styleable.StyledTextInput_boxBackgroundColor;
    public static int boxStrokeColor = R.styleable.StyledTextInput_boxStrokeColor;
    public static int boxStrokeColorList = R.styleable.StyledTextInput_boxStrokeColor;
    public static int errorEnabled = R.styleable.StyledTextInput_errorEnabled;
    public static int error = R.styleable.StyledTextInput_error;
    public static int suffix = R.styleable.StyledTextInput_suffix;
    /**
     * The remaining indices point to standard android-namespace attributes declared on
     * StyledTextInput, read from the same TypedArray as its own attributes.
     */
    public static int hint = R.styleable.StyledTextInput_android_hint;
    public static int inputType = R.styleable.StyledTextInput_android_inputType;
    public static int imeOptions = R.styleable.StyledTextInput_android_imeOptions;
    public static int maxLength = R.styleable.StyledTextInput_android_maxLength;
    public static int nextFocusForwardId = R.styleable.StyledTextInput_android_nextFocusForward;
}
