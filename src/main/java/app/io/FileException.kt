package app.io

import java.io.File
import java.io.IOException

/**
 * This exception is thrown when a problem occurred with a file.
 *
 * @property file The file being processed.
 * @property otherFile The other file involved, if any.
 * @property reason The reason for this exception.
 */
public open class FileException(
    private val file: File,
    private val otherFile: File?,
    private val reason: String?
) : IOException(createMessage(file, otherFile, reason))
