package datastore.okio

import okio.FileSystem
import okio.Path
import okio.buffer
import androidx.datastore.core.WriteScope as P_2

/**
 * Writes values of type [T] to the file at [path], encoding them with [serializer].
 *
 * @param fileSystem the file system to write to
 * @param path the file that is written
 * @param serializer encodes the value that is written
 */
public class OkioStorage<T>(
    fileSystem: FileSystem,
    path: Path,
    serializer: StorageSerializer<T>,
) : AbstractFileStorage<T>(fileSystem, path, serializer), P_2<T> {

    @Suppress("BlockingMethodInNonBlockingContext")
    override suspend fun writeData(value: T) {
        // Parent directories must exist before the file is opened, otherwise opening it fails.
        createDirectories()
        // Opening read-write creates the file when it does not exist yet.
        fileSystem.openReadWrite(path).use { handle ->
            handle.resize(0L)
            handle.sink().buffer().use { stream ->
                serializer.writeTo(value, stream)
                stream.flush()
                handle.flush()
            }
        }
    }
}
