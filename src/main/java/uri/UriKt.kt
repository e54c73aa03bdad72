/*
 * Converts between Android Uri, File and String; toFile throws IllegalArgumentException unless the
 * scheme is file and the path is non-null.
 */
package uri

import android.net.Uri
import java.io.File

fun Uri.toFile(): File {
  require(scheme == "file") { "Uri lacks 'file' scheme: $this" }
  return File(requireNotNull(path) { "Uri path is null: $this" })
}

fun File.fileToUri(): Uri {
  return Uri.fromFile(this)
}

fun String.stringToUri(): Uri {
  return Uri.parse(this)
}
