/*
 * Extends the name and value pair with maps of specific and compound extractions keyed by string,
 * plus a list of return reasons. The four constructors each take more arguments than the one
 * before; any map or list not supplied is set to Collections.emptyMap or emptyList, so omitted
 * fields read as empty rather than null. Supplied maps and lists are stored by reference, so later
 * changes by the caller show through the getters.
 */
package app.extraction;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

import net.melviren.android.capture.network.model.GiniCaptureCompoundExtraction;
import net.melviren.android.capture.network.model.GiniCaptureReturnReason;
import net.melviren.android.capture.network.model.GiniCaptureSpecificExtraction;

public class ExtractionResult extends ExtractionInfo {

    private final Map<String, GiniCaptureSpecificExtraction> specificExtractions;

    private final Map<String, GiniCaptureCompoundExtraction> compoundExtractions;

    private final List<GiniCaptureReturnReason> returnReasons;

    public ExtractionResult(@NonNull final String name, @NonNull final Map<String, GiniCaptureSpecificExtraction> specificExtractions) {
        // Passes the empty string as value, matching what the single-argument ExtractionInfo
        // constructor does.
        super(name, "");
        this.specificExtractions = specificExtractions;
        // Collections.emptyMap is immutable, so code calling put on the returned map gets
        // UnsupportedOperationException.
        this.compoundExtractions = Collections.emptyMap();
        // The empty list is likewise immutable; every constructor but the last uses it.
        returnReasons = Collections.emptyList();
    }

    public ExtractionResult(@NonNull final String name,
                            @NonNull final String value,
                            @NonNull final Map<String, GiniCaptureSpecificExtraction> specificExtractions) {
        super(name, value);
        this.specificExtractions = specificExtractions;
        this.compoundExtractions = Collections.emptyMap();
        returnReasons = Collections.emptyList();
    }

    public ExtractionResult(@NonNull final String name,
                            @NonNull final String value,
                            @NonNull final Map<String, GiniCaptureSpecificExtraction> specificExtractions,
                            @NonNull final Map<String, GiniCaptureCompoundExtraction> compoundExtractions) {
        super(name, value);
        this.specificExtractions = specificExtractions;
        this.compoundExtractions = compoundExtractions;
        returnReasons = Collections.emptyList();
    }
    public ExtractionResult(@NonNull final String name,
                            @NonNull final String value,
                            @NonNull final Map<String, GiniCaptureSpecificExtraction> specificExtractions,
                            @NonNull final Map<String, GiniCaptureCompoundExtraction> compoundExtractions,
                            @NonNull final List<GiniCaptureReturnReason> returnReasons) {
        super(name, value);
        this.specificExtractions = specificExtractions;
        this.compoundExtractions = compoundExtractions;
        // The only constructor that accepts return reasons; a result needs this one to carry any.
        this.returnReasons = returnReasons;
    }

    @NonNull
    public Map<String, GiniCaptureCompoundExtraction> getCompoundExtractions() {
        return compoundExtractions;
    }

    @NonNull
    public Map<String, GiniCaptureSpecificExtraction> getSpecificExtractions() {
        return specificExtractions;
    }

    public List<GiniCaptureReturnReason> getReturnReasons() {
        return returnReasons;
    }

}
