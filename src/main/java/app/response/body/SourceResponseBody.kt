package app.response.body

import okio.BufferedSink as f_2
import okio.BufferedSource as g_2
import okio.FileSystem as l_2
import okio.Path as C_2
import okio.buffer

@JvmInline
private value class SourceResponseBody(
	private val source: g_2
) : BodyWriter {
	/**
	 * The caller owns sink; unlike writeFrom, nothing here closes it.
	 */
	override suspend fun writeTo(sink: f_2) {
		source.readAll(sink)
	}

	override suspend fun writeFrom(fileSystem: l_2, path: C_2) {
		// Opens the file at path without requiring it to be new and copies the whole source into it
		fileSystem.sink(path, false).buffer().use { sink ->
			source.readAll(sink)
		}
	}

	/**
	 * This is the only member that calls source.close.
	 */
	override fun close() {
		source.close()
	}

}
