/*
 * Scans HTML for each "<data ...>" tag and returns one DataTag per tag, holding that tag's data-
 * attributes. parseDataTags finds each tag, runs the attribute pattern over just that tag's text,
 * splits each match at '=', and strips the value's surrounding quotes with unquote.
 */
package com.ralnoro.mkt.mobile.sdk.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdContentParser {

    private final Pattern dataTagPattern = Pattern.compile("<data ([^>]+)>");
    private final Pattern attributePattern = Pattern.compile("data-([^=]+)=\"\\S+\"");

    public class DataTag {
        Map<String, String> attributes;
    }

    /**
     * Strips one pair of enclosing double quotes, only when the value has at least two characters
     * and starts and ends with '"'; otherwise it is returned unchanged.
     */
    private String unquote(String value) {
        if (value == null)
            return value;
        return ((value.length() < 2) || value.indexOf('"') != 0 || value.lastIndexOf('"') != value.length()-1)
                ? value
                : value.substring(1, value.length()-1);
    }

    public List<DataTag> parseDataTags(String html) {
        List<DataTag> tags = new ArrayList<>();
        Matcher dataMatcher = dataTagPattern.matcher(html);
        while (dataMatcher.find()) {
            // new tag descriptor
            DataTag tag = new DataTag();
            tag.attributes = new HashMap<>();
            // A tag is added even when none of its attributes match.
            tags.add(tag);

            // extract attributes
            Matcher attributeMatcher = attributePattern.matcher(dataMatcher.group());
            while (attributeMatcher.find()) {
                String[] parts = attributeMatcher.group().split("=");
                // A value containing '=' splits into more than two parts, and that attribute is
                // skipped.
                if (parts != null && parts.length == 2) {
                    // Keys keep their "data-" prefix and are lower-cased, so data-TaskId="7" is
                    // stored as data-taskid → 7.
                    tag.attributes.put(parts[0].toLowerCase(), unquote(parts[1]));
                }
            }
        }
        return tags;
    }

}
