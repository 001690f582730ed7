/*
 * Helpers for input masks: strips mask punctuation from text, recognizes mask characters and
 * attaches a MaskTextWatcher to an edit field.
 */
package app.format

import android.text.TextWatcher
import br.com.bramelor.feature.common.ui.CustomEditText

object Mask {

    // Removes the mask characters (. - / ( ) and spaces) from the text
    fun unmask(s: String): String {
        return s
            .replace(Regex("[.]"), "")
            .replace(Regex("[-]"), "")
            .replace(Regex("[/]"), "")
            .replace(Regex("[(]"), "")
            .replace(Regex("[)]"), "")
            .replace(Regex(" "), "")
    }

    fun insert(mask: String, ediTxt: CustomEditText): TextWatcher {
        return MaskTextWatcher(mask, ediTxt)
    }

    /**
     * Unlike unmask, this also counts a comma as a mask character.
     */
    fun isASign(c: Char) =
        c == '.' || c == '-' || c == '/' || c == '(' || c == ')' || c == ',' || c == ' '


}
