/*
 * Stand-in for the download progress button (com.panwrona.downloadprogressbar): written from this
 * app's callers. A round button: idle it shows a download arrow; after
 * playManualProgressAnimation it shows the progress given through setProgress (0 to 100) as an
 * arc, and reports each step and the start and end of the run to its listener.
 */
package com.panwrona.downloadprogressbar.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DownloadProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnProgressUpdateListener listener;
    private boolean manualProgress = false;
    private float progress = 0;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnProgressUpdateListener(OnProgressUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a run: from now on setProgress moves the arc.
     */
    public void playManualProgressAnimation() {
        manualProgress = true;
        progress = 0;
        invalidate();
        if (listener != null) {
            listener.onAnimationStarted();
            listener.onManualProgressStarted();
        }
    }

    public void setProgress(int value) {
        if (!manualProgress) {
            return;
        }
        progress = Math.min(100, Math.max(0, value));
        invalidate();
        if (listener == null) {
            return;
        }
        listener.onProgressUpdate(progress);
        // This stub ends the run at once, at 100. It reports ended, success and end in this same
        // call and keeps drawing a full ring. The library first plays a success animation, and
        // only when it finishes does it report onAnimationSuccess and onAnimationEnded.
        if (progress >= 100) {
            manualProgress = false;
            listener.onManualProgressEnded();
            listener.onAnimationSuccess();
            listener.onAnimationEnded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density * 4;
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFF2F6FD8);
        if (manualProgress || progress >= 100) {
            canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
        } else {
            //下载箭头
            float arm = size / 6;
            canvas.drawLine(cx, cy - arm * 1.5f, cx, cy + arm, paint);
            canvas.drawLine(cx - arm, cy, cx, cy + arm, paint);
            canvas.drawLine(cx + arm, cy, cx, cy + arm, paint);
        }
    }

    public interface OnProgressUpdateListener {

        void onProgressUpdate(float progress);

        void onAnimationStarted();

        void onAnimationEnded();

        void onAnimationSuccess();

        void onAnimationError();

        void onManualProgressStarted();

        void onManualProgressEnded();
    }
}
