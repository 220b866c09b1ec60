package r4;

/**
 * Resource ids that the statement and transaction PDFs and the seizures screen name. Each field is set once when the class loads.
 */
public final class ResourceIds {

    public static int pdf_page_number_format = R.string.pdf_page_number_format;
    public static int pdf_transactions_count_label = R.string.pdf_transactions_count_label;
    public static int pdf_period_label = R.string.pdf_period_label;
    public static int pdf_header_date_format = R.string.pdf_header_date_format;
    public static int seizureCreditorsHeader = R.string.seizureCreditorsHeader;
    public static int seizureCreditorsFooter = R.string.seizureCreditorsFooter;
    public static int seizureProtectionHeader = R.string.seizureProtectionHeader;
    public static int seizureProtectionAccountInfo = R.string.seizureProtectionAccountInfo;
}
