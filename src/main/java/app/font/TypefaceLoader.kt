/*
 * Reads a font resource from styled attributes, on API 26 and above.
 */
package app.font

import android.content.res.TypedArray
import android.graphics.Typeface
import android.os.Build
import androidx.annotation.AnyRes
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
object TypefaceLoader {
    @JvmStatic
    fun loadFont(array: TypedArray, @AnyRes id: Int): Typeface {
        // The non-null assertion throws when no font is resolved.
        return array.getFont(id)!!
    }
}
