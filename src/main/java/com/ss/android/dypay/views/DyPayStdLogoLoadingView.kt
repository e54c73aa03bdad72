/*
 * Draws an animated loading indicator: a filled disc with a fixed path drawn over it, and a fixed
 * group of outline shapes below it, all laid out in a 124 by 120 design space that onDraw
 * stretches to the view's width and height. One infinite ValueAnimator writes its 0..1 value into
 * progress and invalidates. onDraw passes that value through getEasedProgress, then through Easing
 * and piecewise ramps, to tint the disc, rotate a highlight band around its rim, fade a thin rim
 * stroke and slide a highlight gradient across the lower shapes. The paths are built once at
 * construction and reused on every frame. The attach, detach and visibility callbacks start and
 * stop the animator.
 */
package com.ss.android.dypay.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class DyPayStdLogoLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Its colour is rewritten on every frame in drawLoadingCircle before the disc is filled.
     */
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    /**
     * The gradient runs from x = -40 to 40 with stops 0.4, 0.5 and 0.6, so it is opaque only
     * between x = -8 and 8 and peaks at x = 0. CLAMP keeps it transparent everywhere else. The
     * sweepColors and sweepStops it reads are companion values, and these exist before any
     * instance is built.
     */
    private val circleSweepPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        shader = LinearGradient(
            -40f, 0f, 40f, 0f,
            sweepColors, sweepStops, Shader.TileMode.CLAMP,
        )
    }

    private val logoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF393B44.toInt()
        style = Paint.Style.FILL
    }

    /**
     * Only the RGB of this colour lasts, because drawLoadingCircle overwrites the alpha on every
     * frame.
     */
    private val edgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 0.7f
        color = 0x66FFFFFF
    }

    /**
     * Reset and refilled on each frame, then used both to fill the disc and as the clip for the
     * sweep band.
     */
    private val circlePath = Path()
    private val logoPath = Path()
    private val textPath = Path()

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFC3C3C3.toInt()
        style = Paint.Style.FILL
        alpha = 255
    }

    /**
     * The gradient spans x = -62 to 0 and fades grey, white, grey. CLAMP paints its grey end
     * colour outside that span, so it only differs from textPaint where the white middle falls on
     * the shapes.
     */
    private val textGradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        shader = LinearGradient(
            -62f, 0f, 0f, 0f,
            textGradientColors, textGradientStops, Shader.TileMode.CLAMP,
        )
    }
    /**
     * Reused on every frame to shift the text gradient, so no new matrix is allocated during
     * drawing.
     */
    private val textGradientMatrix = Matrix()

    /**
     * The animator's raw value in 0..1. stopAnimation sets it back to 0, which gives the resting
     * frame.
     */
    private var progress: Float = 0f
    private var animator: ValueAnimator? = null

    /**
     * This block must stay below the Path properties, because Kotlin runs initializers in
     * declaration order and the builders would otherwise touch paths that do not exist yet.
     */
    init {
        buildLogoPath()
        buildTextPath()
    }

    /**
     * Returns early unless both the view and its window are VISIBLE. This stops the callbacks from
     * starting frames nobody can see.
     */
    private fun startAnimation() {
        if (visibility != VISIBLE || windowVisibility != VISIBLE) return
        // With an INFINITE repeat count the animator stays started until it is cancelled, so this
        // check prevents a second animator when several callbacks fire in a row.
        if (animator?.isStarted == true) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1960L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }
        animator?.start()
    }

    /**
     * Removing the listeners before cancelling means the old animator cannot write progress or
     * invalidate again. Setting progress to 0 then redraws a static frame with the base disc
     * colour, no sweep, no rim stroke and plain grey text.
     */
    private fun stopAnimation() {
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
        progress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Skips drawing before layout, when a zero size would also make the scale factors zero.
        if (width <= 0 || height <= 0) return
        run {
            // If the aspect ratio is not 124:120, the two factors differ and the drawing stretches
            // unevenly.
            val scaleX = width / 124f
            val scaleY = height / 120f
            val save = canvas.save()
            // Moves the origin to design point (42, 27), so the 40-unit disc covers x 42..82 and y
            // 27..67 of the design space.
            canvas.translate(42f * scaleX, 27f * scaleY)
            // The 40f / 40f terms cancel, so this is the same scale as the text block and the disc
            // stays 40 design units wide.
            canvas.scale(scaleX * 40f / 40f, scaleY * 40f / 40f)
            drawLoadingCircle(canvas)
            canvas.drawPath(logoPath, logoPaint)
            canvas.restoreToCount(save)
        }
        run {
            val scaleX = width / 124f
            val scaleY = height / 120f
            val save = canvas.save()
            // The text path is already in design coordinates, so it only needs scaling and no
            // translation.
            canvas.scale(scaleX, scaleY)
            canvas.drawPath(textPath, textPaint)
            // The shift is in design units because the canvas is scaled. At eased 0 the gradient
            // sits at -62..0 and the shapes at x 34..89 are plain grey. At eased 0.25 the white
            // peak is at x = 31, and at eased 0.5 it is at x = 93, so the highlight crosses the
            // shapes between those points.
            textGradientMatrix.setTranslate(getEasedProgress() * 248f, 0f)
            textGradientPaint.shader?.setLocalMatrix(textGradientMatrix)
            canvas.drawPath(textPath, textGradientPaint)
            canvas.restoreToCount(save)
        }
    }

    /**
     * Draws in the 40 by 40 local space set up by onDraw, with the disc centred at (20, 20).
     */
    private fun drawLoadingCircle(canvas: Canvas) {
        circlePath.reset()
        circlePath.addCircle(20f, 20f, 20f, Path.Direction.CW)
        // Kept at 0 for the early part of each cycle and at 1 for the late part, so every effect
        // below starts and ends its cycle in a fixed state.
        val p = getEasedProgress()
        // Rises from 0 to 1 as p goes 0..0.65 and falls back to 0 by p = 1. For example, p = 0.325
        // gives 0.5.
        val edgeEase = easing.ease(p)
        // Blend the circle colour from grey towards light grey per RGB channel
        val red = Color.red(0xFFC3C3C3.toInt())
        val green = Color.green(0xFFC3C3C3.toInt())
        val blue = Color.blue(0xFFC3C3C3.toInt())
        // At edgeEase 0.5 the red channel becomes 195 + (231 - 195) * 0.5 = 213. The channel ends
        // where it started because edgeEase is 0 at both p = 0 and p = 1.
        val circleColor = Color.rgb(
            (red + (Color.red(0xFFE7E7E7.toInt()) - red) * edgeEase).toInt(),
            (green + (Color.green(0xFFE7E7E7.toInt()) - green) * edgeEase).toInt(),
            (blue + (Color.blue(0xFFE7E7E7.toInt()) - blue) * edgeEase).toInt(),
        )
        circlePaint.color = circleColor
        canvas.drawPath(circlePath, circlePaint)

        val clippedSave = canvas.save()
        // Clipping to the disc keeps the oversized rectangle below from painting outside it.
        canvas.clipPath(circlePath)
        // The shader turns with the canvas. The band's peak lies on the line x = 0, which only
        // touches the disc at its left edge, so the lit part inside the clip is a sliver from x 0
        // to 8 that the rotation carries around the rim. At p = 0 the angle is -135° and at p = 1
        // it is 225°, the same position, so the band makes exactly one turn and does not jump
        // between cycles.
        canvas.rotate(-135f + 360f * p, 20f, 20f)
        // Fades the band in and out with the same curve as the tint, peaking at 0xB8 = 184.
        circleSweepPaint.alpha = (0xB8 * edgeEase).toInt()
        // The rectangle covers the whole clip at any rotation, so the clip alone decides what is
        // painted.
        canvas.drawRect(-40f, -40f, 80f, 80f, circleSweepPaint)
        canvas.restoreToCount(clippedSave)

        // A trapezoid-like ramp: 0 until p = 0.38, up to 1 at p = 0.68, then back to 0 at p = 1.
        // For example, p = 0.53 gives 0.5 and an edge alpha of 0x88 * 0.5 = 68.
        val alphaEase = when {
            p < 0.38f -> 0f
            p < 0.68f -> (p - 0.38f) / 0.3f
            else -> 1f - ((p - 0.68f) / 0.32f)
        }.coerceIn(0f, 1f)
        if (alphaEase > 0f) {
            edgePaint.alpha = (0x88 * alphaEase).toInt()
            // Radius 19.65 plus half of the 0.7 stroke comes to exactly 20, so the ring stays
            // inside the disc outline.
            canvas.drawCircle(20f, 20f, 19.65f, edgePaint)
        }
    }

    /**
     * Maps progress 0.12244898..0.87755102 linearly onto 0..1 and clamps outside that range. For
     * example, progress 0.5 gives (0.5 - 0.12244898) / 0.75510204 = 0.5.
     */
    private fun getEasedProgress(): Float {
        return ((progress - 0.12244898f) / 0.75510204f).coerceIn(0f, 1f)
    }

    /**
     * One closed contour in the disc's 40 by 40 local space. Its coordinates stay within about
     * 8.7..31.8, so it sits inside the disc.
     */
    private fun buildLogoPath() {
        logoPath.reset()
        logoPath.moveTo(27.037903f, 10.823002f)
        logoPath.cubicTo(26.092003f, 9.733299f, 25.508598f, 8.3237f, 25.483704f, 6.7779007f)
        logoPath.cubicTo(25.482803f, 6.7210007f, 25.436798f, 6.674801f, 25.379898f, 6.674801f)
        logoPath.lineTo(21.036598f, 6.674801f)
        logoPath.cubicTo(20.979801f, 6.674801f, 20.933601f, 6.7209015f, 20.933601f, 6.7778015f)
        logoPath.lineTo(20.9248f, 24.9029f)
        logoPath.cubicTo(20.848999f, 26.9436f, 19.1692f, 28.583302f, 17.110699f, 28.583302f)
        logoPath.cubicTo(15.836399f, 28.583302f, 14.7047f, 27.955002f, 14.009602f, 26.988201f)
        logoPath.cubicTo(13.5550995f, 26.359901f, 13.2832985f, 25.5891f, 13.2832985f, 24.7603f)
        logoPath.cubicTo(13.2832985f, 22.652802f, 14.998699f, 20.9374f, 17.1063f, 20.9374f)
        logoPath.cubicTo(17.449402f, 20.9374f, 17.782398f, 20.988602f, 18.099098f, 21.076f)
        logoPath.cubicTo(18.1661f, 21.094501f, 18.233501f, 21.044998f, 18.233501f, 20.975498f)
        logoPath.lineTo(18.233501f, 16.563099f)
        logoPath.cubicTo(18.233501f, 16.511398f, 18.195301f, 16.467701f, 18.144001f, 16.4613f)
        logoPath.cubicTo(17.803299f, 16.418999f, 17.4585f, 16.392601f, 17.1063f, 16.392601f)
        logoPath.cubicTo(17.039398f, 16.392601f, 16.972599f, 16.392601f, 16.910198f, 16.397099f)
        logoPath.cubicTo(12.387699f, 16.4995f, 8.738499f, 20.211102f, 8.738499f, 24.7603f)
        logoPath.cubicTo(8.738499f, 26.9614f, 9.594002f, 28.9665f, 10.988602f, 30.459099f)
        logoPath.cubicTo(12.516899f, 32.0988f, 14.695702f, 33.1325f, 17.110699f, 33.1325f)
        logoPath.cubicTo(21.726799f, 33.1325f, 25.482903f, 29.3764f, 25.482903f, 24.7603f)
        logoPath.lineTo(25.482903f, 15.7155f)
        logoPath.cubicTo(25.482903f, 15.631699f, 25.578003f, 15.582699f, 25.647003f, 15.630299f)
        logoPath.cubicTo(27.3723f, 16.8209f, 29.4608f, 17.5295f, 31.706802f, 17.550598f)
        logoPath.cubicTo(31.763702f, 17.551102f, 31.809898f, 17.504902f, 31.809898f, 17.448002f)
        logoPath.lineTo(31.809898f, 13.1049f)
        logoPath.cubicTo(31.809898f, 13.048f, 31.763802f, 13.0019f, 31.706902f, 13.000999f)
        logoPath.cubicTo(31.288101f, 12.994202f, 30.877502f, 12.945702f, 30.482101f, 12.859299f)
        logoPath.cubicTo(29.118698f, 12.569599f, 27.920097f, 11.834499f, 27.037903f, 10.823002f)
        logoPath.close()
    }

    /**
     * Several closed subpaths in the 124 by 120 design space, spanning about x 34..89 and y
     * 78.8..91.4. They are filled twice per frame, once grey and once with the moving gradient.
     */
    private fun buildTextPath() {
        textPath.reset()
        textPath.moveTo(43.394f, 82.342f)
        textPath.cubicTo(42.302f, 81.950f, 41.210f, 81.614f, 40.118f, 81.334f)
        textPath.lineTo(40.118f, 79.696f)
        textPath.cubicTo(41.210f, 79.976f, 42.302f, 80.312f, 43.394f, 80.704f)
        textPath.lineTo(43.394f, 82.342f)
        textPath.close()
        textPath.moveTo(43.394f, 85.492f)
        textPath.cubicTo(42.344f, 85.114f, 41.168f, 84.778f, 40.118f, 84.512f)
        textPath.lineTo(40.118f, 82.874f)
        textPath.cubicTo(41.168f, 83.126f, 42.344f, 83.448f, 43.394f, 83.812f)
        textPath.lineTo(43.394f, 85.492f)
        textPath.close()
        textPath.moveTo(45.844f, 87.970f)
        textPath.lineTo(45.844f, 91.400f)
        textPath.lineTo(44.164f, 91.400f)
        textPath.lineTo(44.164f, 88.166f)
        textPath.lineTo(39.306f, 88.740f)
        textPath.lineTo(39.082f, 87.242f)
        textPath.lineTo(44.164f, 86.654f)
        textPath.lineTo(44.164f, 78.800f)
        textPath.lineTo(45.844f, 78.800f)
        textPath.lineTo(45.844f, 86.472f)
        textPath.lineTo(47.272f, 86.304f)
        textPath.lineTo(47.272f, 87.802f)
        textPath.lineTo(45.844f, 87.970f)
        textPath.close()
        textPath.moveTo(38.074f, 86.164f)
        textPath.lineTo(38.074f, 89.664f)
        textPath.cubicTo(38.074f, 90.728f, 37.486f, 91.232f, 36.478f, 91.302f)
        textPath.cubicTo(36.058f, 91.330f, 35.596f, 91.302f, 35.134f, 91.204f)
        textPath.lineTo(34.742f, 89.762f)
        textPath.cubicTo(35.204f, 89.860f, 35.652f, 89.888f, 36.058f, 89.860f)
        textPath.cubicTo(36.282f, 89.846f, 36.478f, 89.692f, 36.478f, 89.370f)
        textPath.lineTo(36.478f, 86.458f)
        textPath.lineTo(34.868f, 86.752f)
        textPath.lineTo(34.616f, 85.226f)
        textPath.lineTo(36.478f, 84.918f)
        textPath.lineTo(36.478f, 82.650f)
        textPath.lineTo(34.966f, 82.650f)
        textPath.lineTo(34.826f, 81.194f)
        textPath.lineTo(36.478f, 81.194f)
        textPath.lineTo(36.478f, 78.800f)
        textPath.lineTo(38.074f, 78.800f)
        textPath.lineTo(38.074f, 81.194f)
        textPath.lineTo(39.502f, 81.194f)
        textPath.lineTo(39.502f, 82.650f)
        textPath.lineTo(38.074f, 82.650f)
        textPath.lineTo(38.074f, 84.652f)
        textPath.lineTo(39.474f, 84.414f)
        textPath.lineTo(39.474f, 85.898f)
        textPath.lineTo(38.074f, 86.164f)
        textPath.close()
        textPath.moveTo(59.074f, 84.988f)
        textPath.cubicTo(59.802f, 84.988f, 60.194f, 85.380f, 60.194f, 86.094f)
        textPath.lineTo(60.194f, 89.972f)
        textPath.cubicTo(60.194f, 90.700f, 59.802f, 91.078f, 59.074f, 91.078f)
        textPath.lineTo(50.912f, 91.078f)
        textPath.cubicTo(50.170f, 91.078f, 49.792f, 90.700f, 49.792f, 89.972f)
        textPath.lineTo(49.792f, 86.094f)
        textPath.cubicTo(49.792f, 85.380f, 50.170f, 84.988f, 50.912f, 84.988f)
        textPath.lineTo(59.074f, 84.988f)
        textPath.close()
        textPath.moveTo(58.626f, 82.706f)
        textPath.lineTo(61.244f, 82.706f)
        textPath.lineTo(61.244f, 84.106f)
        textPath.lineTo(48.84f, 84.106f)
        textPath.lineTo(48.7f, 82.706f)
        textPath.lineTo(51.430f, 82.706f)
        textPath.lineTo(51.052f, 81.530f)
        textPath.lineTo(52.788f, 81.530f)
        textPath.lineTo(53.152f, 82.706f)
        textPath.lineTo(56.876f, 82.706f)
        textPath.lineTo(57.254f, 81.530f)
        textPath.lineTo(59.004f, 81.530f)
        textPath.lineTo(58.626f, 82.706f)
        textPath.close()
        textPath.moveTo(58.514f, 88.642f)
        textPath.lineTo(51.472f, 88.642f)
        textPath.lineTo(51.472f, 89.468f)
        textPath.cubicTo(51.472f, 89.594f, 51.556f, 89.678f, 51.682f, 89.678f)
        textPath.lineTo(58.304f, 89.678f)
        textPath.cubicTo(58.430f, 89.678f, 58.514f, 89.594f, 58.514f, 89.468f)
        textPath.lineTo(58.514f, 88.642f)
        textPath.close()
        textPath.moveTo(58.514f, 87.368f)
        textPath.lineTo(58.514f, 86.598f)
        textPath.cubicTo(58.514f, 86.486f, 58.430f, 86.388f, 58.304f, 86.388f)
        textPath.lineTo(51.682f, 86.388f)
        textPath.cubicTo(51.556f, 86.388f, 51.472f, 86.486f, 51.472f, 86.598f)
        textPath.lineTo(51.472f, 87.368f)
        textPath.lineTo(58.514f, 87.368f)
        textPath.close()
        textPath.moveTo(55.826f, 79.822f)
        textPath.lineTo(60.502f, 79.822f)
        textPath.lineTo(60.502f, 81.222f)
        textPath.lineTo(49.568f, 81.222f)
        textPath.lineTo(49.428f, 79.822f)
        textPath.lineTo(54.118f, 79.822f)
        textPath.lineTo(54.118f, 78.800f)
        textPath.lineTo(55.826f, 78.800f)
        textPath.lineTo(55.826f, 79.822f)
        textPath.close()
        textPath.moveTo(70.680f, 88.502f)
        textPath.cubicTo(72.038f, 89.076f, 73.578f, 89.468f, 75.384f, 89.720f)
        textPath.lineTo(74.964f, 91.428f)
        textPath.cubicTo(72.668f, 91.022f, 70.694f, 90.378f, 69.000f, 89.468f)
        textPath.cubicTo(67.334f, 90.322f, 65.402f, 90.994f, 63.330f, 91.428f)
        textPath.lineTo(62.658f, 89.832f)
        textPath.cubicTo(64.324f, 89.538f, 65.934f, 89.048f, 67.334f, 88.432f)
        textPath.cubicTo(66.144f, 87.578f, 65.122f, 86.556f, 64.240f, 85.380f)
        textPath.lineTo(66.312f, 85.380f)
        textPath.cubicTo(67.138f, 86.276f, 68.006f, 87.004f, 68.972f, 87.620f)
        textPath.cubicTo(70.372f, 86.822f, 71.436f, 85.898f, 72.024f, 84.974f)
        textPath.lineTo(64.128f, 84.974f)
        textPath.lineTo(63.988f, 83.462f)
        textPath.lineTo(68.188f, 83.462f)
        textPath.lineTo(68.188f, 81.922f)
        textPath.lineTo(63.022f, 81.922f)
        textPath.lineTo(62.882f, 80.466f)
        textPath.lineTo(68.188f, 80.466f)
        textPath.lineTo(68.188f, 78.800f)
        textPath.lineTo(69.896f, 78.800f)
        textPath.lineTo(69.896f, 80.466f)
        textPath.lineTo(75.132f, 80.466f)
        textPath.lineTo(75.132f, 81.922f)
        textPath.lineTo(69.896f, 81.922f)
        textPath.lineTo(69.896f, 83.462f)
        textPath.lineTo(72.738f, 83.462f)
        textPath.cubicTo(73.942f, 83.462f, 74.516f, 84.358f, 73.942f, 85.310f)
        textPath.cubicTo(73.228f, 86.486f, 72.094f, 87.564f, 70.680f, 88.502f)
        textPath.close()
        textPath.moveTo(81.306f, 83.896f)
        textPath.lineTo(82.972f, 83.896f)
        textPath.lineTo(84.064f, 87.592f)
        textPath.lineTo(82.398f, 87.592f)
        textPath.lineTo(81.306f, 83.896f)
        textPath.close()
        textPath.moveTo(87.648f, 82.776f)
        textPath.lineTo(87.648f, 89.678f)
        textPath.cubicTo(87.648f, 90.574f, 86.864f, 91.302f, 85.926f, 91.316f)
        textPath.cubicTo(85.142f, 91.330f, 84.274f, 91.316f, 83.322f, 91.134f)
        textPath.lineTo(82.944f, 89.636f)
        textPath.cubicTo(83.728f, 89.804f, 84.484f, 89.888f, 85.184f, 89.846f)
        textPath.cubicTo(85.660f, 89.818f, 85.940f, 89.580f, 85.940f, 89.132f)
        textPath.lineTo(85.940f, 82.776f)
        textPath.lineTo(80.928f, 82.776f)
        textPath.lineTo(80.788f, 81.320f)
        textPath.lineTo(85.940f, 81.320f)
        textPath.lineTo(85.940f, 78.800f)
        textPath.lineTo(87.648f, 78.800f)
        textPath.lineTo(87.648f, 81.320f)
        textPath.lineTo(89.398f, 81.320f)
        textPath.lineTo(89.398f, 82.776f)
        textPath.lineTo(87.648f, 82.776f)
        textPath.close()
        textPath.moveTo(78.058f, 83.644f)
        textPath.lineTo(78.814f, 83.644f)
        textPath.cubicTo(79.444f, 83.644f, 79.794f, 83.994f, 79.794f, 84.624f)
        textPath.lineTo(79.794f, 91.400f)
        textPath.lineTo(78.086f, 91.400f)
        textPath.lineTo(78.086f, 84.666f)
        textPath.lineTo(76.952f, 84.666f)
        textPath.lineTo(76.434f, 83.168f)
        textPath.cubicTo(77.960f, 81.894f, 78.982f, 80.354f, 79.332f, 78.800f)
        textPath.lineTo(81.138f, 78.800f)
        textPath.cubicTo(80.690f, 80.886f, 79.626f, 82.454f, 78.058f, 83.644f)
        textPath.close()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    /**
     * Stopping before super.onDetachedFromWindow drops the animator, so it cannot keep
     * invalidating a view that is no longer attached.
     */
    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * The visibility argument belongs to changedView, which may be an ancestor. Hiding any
     * ancestor therefore stops the animation, while restarting still depends on startAnimation's
     * check of this view's own visibility and its window's.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    /**
     * Stateless, so the companion can hold one shared instance for all views.
     */
    private class Easing {
        fun ease(progress: Float): Float {
            val end = 0.65f
            // A triangle peaking at progress 0.65. For example, 0.825 gives 1 - (0.175 / 0.35) =
            // 0.5.
            val out = if (progress <= end) progress / end else 1f - ((progress - end) / 0.35f)
            return out.coerceIn(0f, 1f)
        }
    }

    /**
     * These values are initialized when the class loads, which is before any instance's paint
     * initializers read them.
     */
    companion object {
        private val easing = Easing()
        private val sweepColors = intArrayOf(0x00FFFFFF, 0xCCFFFFFF.toInt(), 0x00FFFFFF)
        private val sweepStops = floatArrayOf(0.4f, 0.5f, 0.6f)
        private val textGradientColors = intArrayOf(0xFFC3C3C3.toInt(), 0xFFFFFFFF.toInt(), 0xFFC3C3C3.toInt())
        private val textGradientStops = floatArrayOf(0.0f, 0.5f, 1.0f)
    }
}
