package app.response.body

import Qt.C_2
import Qt.f_2
import Qt.g_2
import Qt.l_2
import Qt.w

@JvmInline
private value class SourceResponseBody(
	private val source: g_2
) : BodyWriter {
	/**
	 * The caller owns sink; unlike writeFrom, nothing here closes it.
	 */
	override suspend fun writeTo(sink: f_2) {
		source.D1(sink)
	}

	override suspend fun writeFrom(fileSystem: l_2, path: C_2) {
		// Opens the file at path without requiring it to be new and copies the whole source into it
		w.b(fileSystem.x(path, false)).use { sink ->
			source.D1(sink)
		}
	}

	/**
	 * This is the only member that calls source.close.
	 */
	override fun close() {
		source.close()
	}

}
