/*
 * Crops a bitmap to the requested aspect ratio and draws it through a rounded-rectangle path that
 * has its own radius for each corner. The four radii are fixed at construction and feed the
 * drawing, the cache key, equals and hashCode alike, so two instances with equal radii are
 * interchangeable.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.activity.n_2
import androidx.compose.animation.core.r_2
import coil.decode.DecodeUtils
import coil.size.Scale
import coil.size.Size
import coil.util.h_2

class RoundedCornersTransformation : Transformation {

    private val topLeft: Float
    private val topRight: Float
    private val bottomLeft: Float
    private val bottomRight: Float

    override val cacheKey: String

    constructor() : this(0f, 0f, 0f, 0f)

    constructor(
            topLeft: Float,
            topRight: Float,
            bottomLeft: Float,
            bottomRight: Float
    ) {
        // A negative radius throws IllegalArgumentException; zero is allowed and gives a square
        // corner.
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
            "All radii must be >= 0."
        }
        this.topLeft = topLeft
        this.topRight = topRight
        this.bottomLeft = bottomLeft
        this.bottomRight = bottomRight

        // The radii go into the key so each combination gets its own key; for example, radius 8 on
        // every corner gives the class name followed by "-8.0,8.0,8.0,8.0".
        cacheKey = "${RoundedCornersTransformation::class.java.name}-" +
                "$topLeft,$topRight,$bottomLeft,$bottomRight"
    }

    override suspend fun transform(bitmap: Bitmap, size: Size): Bitmap {
        val scale = Scale.FILL
        val dstWidth = if (n_2.a0(size)) bitmap.width else h_2.d(size.width, scale)
        val dstHeight = if (n_2.a0(size)) bitmap.height else h_2.d(size.height, scale)
        // With FILL the larger of the two dst/src ratios is taken, so the output size below keeps
        // the target's aspect ratio yet fits inside the source, which then covers the output
        // entirely.
        val multiplier = DecodeUtils.computeSizeMultiplier(bitmap.width, bitmap.height, dstWidth, dstHeight, scale)
        val outWidth = r_2.U(dstWidth / multiplier)
        val outHeight = r_2.U(dstHeight / multiplier)
        // A source without a known config falls back to ARGB_8888.
        val output = Bitmap.createBitmap(outWidth, outHeight, bitmap.config ?: Bitmap.Config.ARGB_8888)

        // Create and configure the canvas.
        val canvas = Canvas(output).apply { drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR) }
        val matrix = Matrix().apply {
            // Centers the unscaled source on the output: a 200x100 bitmap in a 100x100 output is
            // shifted by (-50, 0), which crops 50 px from each side.
            setTranslate((outWidth - bitmap.width) / 2f, (outHeight - bitmap.height) / 2f)
        }
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { setShader(shader) }

        // Draw the rounded corners.
        val r = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        // addRoundRect expects x/y pairs clockwise from the top-left corner, so bottom-right comes
        // before bottom-left here, unlike the constructor's order.
        val radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        val path = Path().apply { addRoundRect(r, radii, Path.Direction.CW) }
        canvas.drawPath(path, paint)

        return output
    }


    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoundedCornersTransformation) return false
        return topLeft == other.topLeft &&
                topRight == other.topRight &&
                bottomLeft == other.bottomLeft &&
                bottomRight == other.bottomRight
    }
}
