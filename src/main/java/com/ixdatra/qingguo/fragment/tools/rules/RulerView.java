/*
 * Draws an on-screen ruler on a SurfaceView: a tick every millimetre across the screen width, a
 * label every centimetre, and a draggable vertical indicator with a knob that shows the reading as
 * centimetre and millimetre digits. initDimensions converts dp and mm sizes to pixels and
 * registers the surface callback, and surfaceCreated draws the first frame on a background thread.
 * Dragging moves lineX, clamps it between the first and last tick, derives kedu from it and
 * redraws. kedu and lineX have separate setters, and neither updates the other.
 */
package com.ixdatra.qingguo.fragment.tools.rules;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public class RulerView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Reading the indicator starts at.
     */
    public static final int DEFAULT_VALUE = 0;

    // 当前刻度值
    public int kedu;

    // 屏幕宽度和高度
    public int screenWidth, screenHeight;

    // 刻度线的高度
    public float tickHeight;

    // 刻度线的间距
    public float tickSpacing;

    // 文本大小
    public float largeTextSize, smallTextSize;

    // 刻度线的垂直缩放
    public float tickScale;

    // 文本大小和绘制相关变量
    public float labelSize;
    /**
     * Half the label size; the first tick sits at this x, it is the lowest lineX, and twice it is
     * the drag hit radius.
     */
    public float edgeOffset;
    /**
     * X of the last drawn tick, set by drawRuler; it stays 0 until the first draw finishes.
     */
    public float maxLineX;
    /**
     * Indicator position in pixels; kedu is derived from it only while dragging.
     */
    public float lineX;

    // 旋钮的半径
    public float knobRadius;

    // 中间圆的半径
    public float midCircleRadius;

    // 小圆的半径
    public float smallCircleRadius;

    // 绘图时进行操作的句柄
    public SurfaceHolder holder;

    // 触摸事件相关变量
    public boolean dragging = false;
    /**
     * X of the last processed move, so each move adds only the distance since the previous event.
     */
    public float touchStartX;

    // 画笔
    public Paint tickPaint;
    public Paint linePaint;
    public Paint textPaint;

    public RulerView(Context context) {
        super(context);
        initDimensions(context);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions(context);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions(context);
    }

    /**
     * If the surface is not ready, lockCanvas returns null; the exception that follows is
     * swallowed and nothing is posted.
     */
    public final void drawRuler() {
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();

            // 清空画布
            canvas.drawColor(Color.WHITE);

            float x = edgeOffset;
            int i = 0;
            // 绘制刻度线
            while ((screenWidth - edgeOffset - x) > 0) {
                tickScale = 0.5f;
                // Every tenth tick is full height with its centimetre label, other multiples of
                // five are 0.75, and the rest 0.5: i=10 draws "1", i=15 is 0.75, i=13 is 0.5.
                if (i % 5 == 0) {
                    if (((i & 1) == 0)) {
                        tickScale = 1;
                        // 绘制刻度值文本
                        String label = String.valueOf(i / 10);
                        Rect bounds = new Rect();
                        float textWidth = textPaint.measureText(label); // 文本宽度
                        textPaint.getTextBounds(label, 0, label.length(), bounds);
                        // The label baseline sits below the tick: tick height plus half the label
                        // size plus the text height.
                        canvas.drawText(label, x - textWidth / 2, (tickHeight + labelSize / 2 + bounds.height()), textPaint);
                    } else {
                        tickScale = 0.75f;
                    }
                }
                RectF tickRect = new RectF();
                // A tick is a filled rectangle 2 pixels wide, centred on x.
                tickRect.left = x - 1;
                tickRect.top = 0;
                tickRect.right = x + 1;
                tickRect.bottom = 0 + tickHeight * tickScale;
                canvas.drawRect(tickRect, tickPaint);
                x += tickSpacing;
                i++;
            }

            // The loop ends one spacing past the last tick, so the spacing is subtracted back.
            maxLineX = x - tickSpacing;
            drawIndicator(canvas);
        } catch (Exception e) {
            // 绘制失败时忽略
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public final void drawIndicator(Canvas canvas) {

        String cmText = String.valueOf(kedu/10);
        String mmText = String.valueOf(kedu%10);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(largeTextSize);
        float textWidth = paint.measureText(cmText); // 文本宽度
        Rect bounds = new Rect();
        paint.getTextBounds(cmText, 0, cmText.length(), bounds);

        Paint smallPaint = new Paint();
        smallPaint.setAntiAlias(true);
        smallPaint.setColor(Color.WHITE);
        smallPaint.setTextSize(smallTextSize);
        float smallTextWidth = smallPaint.measureText(mmText);
        Rect smallRect = new Rect();
        smallPaint.getTextBounds(mmText, 0, mmText.length(), smallRect);

        canvas.drawLine(lineX, 0, lineX, screenHeight, linePaint);


        Paint externalCirclePaint = new Paint();
        externalCirclePaint.setAntiAlias(true);
        externalCirclePaint.setDither(true);
        externalCirclePaint.setStyle(Paint.Style.FILL);

        // 绘制外层圆
        externalCirclePaint.setColor(0xFF555555); // 外层圆颜色
        // The knob is centred vertically on the screen height, not the view height.
        canvas.drawCircle(lineX, screenHeight / 2, knobRadius, externalCirclePaint);

        // 绘制内层圆（中间圆）
        externalCirclePaint.setColor(Color.GRAY); // 内部灰色圆
        canvas.drawCircle(lineX, screenHeight / 2, midCircleRadius, externalCirclePaint);

        // 绘制更小的圆（指示点）
        externalCirclePaint.setColor(0xFF555555); // 小圆颜色
        // The small circle sits on the outer circle's right edge and holds the millimetre digit.
        canvas.drawCircle(lineX+knobRadius, screenHeight / 2, smallCircleRadius, externalCirclePaint);

        canvas.drawText(cmText,
                lineX - textWidth/2,
                screenHeight / 2 + (bounds.height() / 2),
                paint);
        canvas.drawText(mmText,
                lineX + knobRadius - smallTextWidth / 2,
                screenHeight / 2 + (smallRect.height()/2),
                smallPaint);

    }

    public final void initDimensions(Context context) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        knobRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, displayMetrics);
        midCircleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displayMetrics);
        smallCircleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);


        largeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displayMetrics);
        smallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
        // COMPLEX_UNIT_MM uses the display's xdpi, so ticks are meant to be physical millimetres.
        tickSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, displayMetrics);
        tickHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, displayMetrics);
        labelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
        edgeOffset = labelSize / 2;
        // 获取屏幕的宽度和高度
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        holder = this.getHolder();
        // Registering the callback lets surfaceCreated draw the first frame.
        holder.addCallback(this);
        tickPaint = new Paint();
        tickPaint.setColor(0xFF666666);
        linePaint = new Paint();
        linePaint.setColor(0xFF666666);
        linePaint.setStrokeWidth(4);
        textPaint = new Paint();
        textPaint.setTextSize(labelSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFF666666);
        // The indicator starts on the first tick, matching reading 0.
        lineX = edgeOffset;
        kedu = DEFAULT_VALUE;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The first frame is drawn on a new thread; later redraws run on the caller's thread.
        new Thread() {
            @Override
            public void run() {
                drawRuler();
            }
        }.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float downX = event.getX();
                // A drag starts only when the touch lands within 2*edgeOffset (the label size) of
                // the line.
                if (Math.abs(downX - lineX) <= edgeOffset*2) {
                    touchStartX = downX;
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                if (dragging) {
                    // The movement since the last event is added, then clamped between the first
                    // and last tick.
                    lineX = moveX - touchStartX + lineX;
                    if (lineX < edgeOffset) {
                        lineX = edgeOffset;
                    } else if (lineX > maxLineX) {
                        lineX = maxLineX;
                    }
                    // The nearest tick becomes the reading: with lineX 3.6 spacings past
                    // edgeOffset, kedu is 4.
                    kedu = Math.round((lineX-edgeOffset)/tickSpacing);
                    touchStartX = moveX;
                    drawRuler();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // -1 marks that no drag is in progress.
                touchStartX = -1;
                drawRuler();
                break;
            default:
                break;
        }
        // Returning true for every event keeps the whole gesture coming to this view, even when no
        // drag started.
        return true;
    }

    public int getKedu() {
        return kedu;
    }

    /**
     * Redraws with the new reading but leaves lineX where it is.
     */
    public void setKedu(int kedu) {
        this.kedu = kedu;
        drawRuler();
    }

    public float getLineX(){
        return lineX;
    }

    /**
     * Neither clamps x nor updates kedu.
     */
    public void setLineX(float x){
        this.lineX = x;
        drawRuler();
    }
}
