// Replacement for the audio visualizer library's WaveVisualizer, which no registry here serves:
// it captures the waveform of one audio session with android.media.audiofx.Visualizer and draws it.
package com.gauravk.audiovisualizer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

public class WaveVisualizer extends View {
    private final Paint paint = new Paint();
    private Visualizer capture;
    private byte[] waveform;

    public WaveVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(21, 101, 192));
        paint.setStrokeWidth(3);
    }

    /** Starts capturing the waveform of the given audio session, in place of any earlier one. */
    public void setAudioSessionId(int audioSessionId) {
        release();
        capture = new Visualizer(audioSessionId);
        capture.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                waveform = bytes;
                postInvalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        capture.setEnabled(true);
    }

    public void release() {
        if (capture != null) {
            capture.release();
            capture = null;
        }
    }

    /** Samples are unsigned 8-bit with 128 as silence, drawn as a line across the view. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveform == null || waveform.length < 2) {
            return;
        }
        float step = getWidth() / (float) (waveform.length - 1);
        float middle = getHeight() / 2f;
        for (int i = 1; i < waveform.length; i++) {
            canvas.drawLine((i - 1) * step, middle + (byte) (waveform[i - 1] + 128) * middle / 128,
                    i * step, middle + (byte) (waveform[i] + 128) * middle / 128, paint);
        }
    }
}
