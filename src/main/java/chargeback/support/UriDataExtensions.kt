package chargeback.support

/**
 * Check if selected file exceeds the maximum file size of 4,000,000.
 * If file size is greater than that limit return true, otherwise return false.
 */
fun UriData.isLargeFile(): Boolean {
    // This is a decimal limit, which formatFileSize shows as "3.8 MB".
    return (size > 4_000_000L)
}
