/*
 * FileException subclass whose other file and reason default to null.
 */
package app.io

import java.io.File

public class DefaultFileException(
    file: File, otherFile: File? = null, reason: String? = null
) : FileException(file, otherFile, reason)
