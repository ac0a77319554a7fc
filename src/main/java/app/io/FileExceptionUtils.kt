package app.io

import java.io.File

/**
 * Builds the exception message: the file, then " -> other file" and ": reason" when present.
 */
public fun createMessage(file: File, otherFile: File?, reason: String?): String {
    return buildMessage(file, otherFile, reason)
}

/**
 * Null parts are left out, e.g. file a, other b, reason x gives "a -> b: x"; file a alone gives
 * "a".
 */
private fun buildMessage(file: File, otherFile: File?, reason: String?): String =
    buildString {
        append(file)
        if (otherFile != null) append(" -> $otherFile")
        if (reason != null) append(": $reason")
    }
