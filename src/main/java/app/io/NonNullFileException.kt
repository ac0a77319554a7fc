/*
 * FileException subclass where otherFile and reason stay nullable but have no defaults.
 */
package app.io

import java.io.File

public class NonNullFileException(
    file: File,
    otherFile: File?,
    reason: String?
) : FileException(file, otherFile, reason)
