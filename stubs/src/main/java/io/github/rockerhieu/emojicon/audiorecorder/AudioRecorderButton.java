// Stand-in for the emojicon fork's AudioRecorderButton: hold to record a voice message with MediaRecorder (the microphone is a device); on release the file and its length in seconds go to the listener.
package io.github.rockerhieu.emojicon.audiorecorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;

public class AudioRecorderButton extends AppCompatButton {
    private static final long MIN_DURATION_MS = 1000;

    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public AudioRecorderButton(Context context) {
        super(context);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface AudioFinishRecorderListener {
        void onFinish(long seconds, String filePath);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                finishRecording(event.getY() >= 0);
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                finishRecording(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startRecording() {
        File dir = new File(getContext().getCacheDir(), "voice");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        file = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            release();
            file = null;
        }
    }

    private void finishRecording(boolean keep) {
        if (recorder == null) {
            return;
        }
        long duration = System.currentTimeMillis() - startTime;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        release();
        if (keep && stopped && duration >= MIN_DURATION_MS && file != null && file.isFile() && listener != null) {
            listener.onFinish(Math.max(1, Math.round(duration / 1000.0)), file.getAbsolutePath());
        } else if (file != null) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
        file = null;
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
