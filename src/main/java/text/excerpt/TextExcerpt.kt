package text.excerpt

import kotlin.math.max
import kotlin.math.min

class TextExcerpt {

    var startIndex = 0
    var endIndex = 0
    val text: String?

    constructor(text: String?, unused: String?) {
        this.text = text
    }

    constructor(startIndex: Int, endIndex: Int, text: String?) {
        this.startIndex = startIndex
        this.endIndex = endIndex
        this.text = text
    }

    /**
     * Wraps the selected range of [text] in brackets and adds up to 20 characters
     * of the stored text before and after it.
     */
    fun format(text: String): String {
        // endIndex counts back from the end of the text, offset by one: for a 6-character text,
        // startIndex 2 and endIndex 2 give substring(2, 5), three characters. Endpoints outside
        // the text throw.
        var description = "[${text.substring(startIndex, text.length - endIndex + 1)}]"
        if (startIndex > 0) {
            description = "${if(startIndex > 20) "..." else ""}${this.text!!.substring(max(0, startIndex - 20), startIndex)}$description"
        }
        if (endIndex > 0) {
            // Trailing context starts right after the selection and stops at the end of the stored
            // text; "..." is added only when more than 20 characters follow the selection.
            description = "$description${this.text!!.substring(this.text.length - endIndex + 1, min(this.text.length - endIndex + 21, this.text.length))}${if(this.text.length - endIndex + 1 < this.text.length - 20) "..." else ""}"
        }
        return description
    }

}
