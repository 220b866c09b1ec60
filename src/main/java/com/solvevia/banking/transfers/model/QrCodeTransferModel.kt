package com.solvevia.banking.transfers.model

/**
 * The transfer that a payment QR code (an EPC "GiroCode") carries. Its lines: service tag "BCD",
 * version, character set, "SCT", BIC, creditor name, IBAN, amount ("EUR12.50"), purpose,
 * structured reference, text, hint.
 */
data class QrCodeTransferModel(
    val creditorName: String?,
    val creditorIban: String?,
    val creditorBic: String?,
    val description: String?,
    val amount: String?,
) {
    companion object {
        /** Null when the bytes are no credit transfer code or name no IBAN. */
        fun parse(bytes: ByteArray): QrCodeTransferModel? {
            val lines = String(bytes, Charsets.UTF_8).lines().map { it.trim() }
            if (lines.size < 7 || lines[0] != "BCD" || lines[3] != "SCT") return null
            val iban = lines[6].replace(" ", "").takeIf { it.isNotEmpty() } ?: return null
            fun line(index: Int) = lines.getOrNull(index)?.takeIf { it.isNotEmpty() }
            return QrCodeTransferModel(
                creditorName = line(5),
                creditorIban = iban,
                creditorBic = line(4),
                description = line(10) ?: line(9),
                amount = line(7)?.removePrefix("EUR"),
            )
        }
    }
}
