package app.text

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

/**
 * Builds a TextView's text piece by piece; a span set after append covers that last piece. create() puts the text
 * into the view and makes its click spans work.
 */
class SpanBuilder private constructor(private val view: TextView) {
    private val text = SpannableStringBuilder()
    private var pieceStart = 0

    fun append(piece: CharSequence): SpanBuilder {
        pieceStart = text.length
        text.append(piece)
        return this
    }

    fun setClickSpan(span: ClickableSpan): SpanBuilder {
        text.setSpan(span, pieceStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create() {
        view.text = text
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        fun of(view: TextView): SpanBuilder = SpanBuilder(view)
    }
}
