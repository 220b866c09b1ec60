/*
 * Holds seven fixed numbers in ascending order, plus one field that reads a font resource id from
 * R.font when the class loads, despite the class name.
 */
package app.res.values;

import com.solvevia.banking.R;

/**
 * Class containing constants for resource IDs.
 */
public final class IdValues {
    public static int idValue1 = 2131296256;
    public static int idValue2 = 2131296262;
    public static int idValue3 = 2131296264;
    public static int idValue4 = 2131296267;
    public static int idValue5 = 2131296269;
    public static int idValue6 = 2131296270;
    public static int idValue7 = 2131296271;
    public static int montserrat_medium = R.font.ui_text;
}
