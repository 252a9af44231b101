package tracker.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import com.cigna.bodyandmind.R

/**
 * A tracker row's connect button, in place of its missing art: the button's solid shape with its
 * word drawn on it.
 */
class ConnectButtonView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    val word: String = context.getString(R.string.trackers_list_connect_button)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawText(word, width / 2f, (height - paint.ascent() - paint.descent()) / 2f, paint)
    }
}
