/*
 * Reapplies a mask pattern to an edit field on each text change. The text is unmasked, rebuilt by
 * walking the pattern, and written back with the cursor at the end. The watcher's own setText
 * triggers onTextChanged again, which the skip flag absorbs while recording the unmasked text as
 * the baseline for the next change.
 */
package app.format

import android.text.Editable
import android.text.TextWatcher
import br.com.bramelor.feature.common.ui.CustomEditText

class MaskTextWatcher(
    private val mask: String,
    private val ediTxt: CustomEditText
) : TextWatcher {

    // Set before our own setText so the resulting callback is ignored
    private var skipNext = false
    private var lastText = ""

    override fun beforeTextChanged(s: CharSequence, index: Int, index2: Int, index3: Int) = Unit

    override fun onTextChanged(s: CharSequence, index: Int, index2: Int, index3: Int) {
        val text = Mask.unmask(s.toString())
        if (skipNext) {
            lastText = text
            skipNext = false
            return
        }
        var lastAdded = 0
        var newText = ""
        val arr: CharArray = mask.toCharArray()
        // Mask literals are only inserted while the text grows; '#' takes the next typed char
        for (c in arr) {
            try {
                // While deleting, every pattern position takes a typed char, so literals are not
                // re-added; with mask "###.###" and growing text "1234" the result is "123.4", and
                // reading past the text throws to end the loop.
                if (c == '#' || text.length <= lastText.length) {
                    newText = "$newText${text[lastAdded]}"
                    lastAdded += 1
                } else {
                    newText = "$newText$c"
                }
            } catch (ex: Exception) {
                break
            }
        }
        if (newText.isNotEmpty()) {
            // Trailing mask characters are stripped so the text never ends in a literal.
            while (newText.isNotEmpty() && Mask.isASign(newText[newText.length - 1])) {
                newText = newText.substring(0, newText.length - 1)
            }
        }
        skipNext = true
        if (newText.isNotEmpty()) {
            ediTxt.setText(newText)
        }
        ediTxt.setSelection(newText.length)
    }

    override fun afterTextChanged(s: Editable) = Unit
}
