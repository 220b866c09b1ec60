/*
 * Declares four status values; the enum itself holds no fields or behavior.
 */
package com.ralnoro.ia.android.sdk;

public enum ContentStatus {
    success,
    noHtmlContent,
    noExpectedTags,
    contentParseFailure
}
