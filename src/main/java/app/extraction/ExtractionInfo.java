/*
 * Holds an immutable name and value pair of strings.
 */
package app.extraction;

public class ExtractionInfo {

    private final String name;
    private final String value;

    public ExtractionInfo(final String name, final String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Without a value argument, value becomes the empty string rather than null.
     */
    public ExtractionInfo(String name){
        this.name = name;
        this.value = "";
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
