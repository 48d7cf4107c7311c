// Stand-in for the emojicon fork's FaceManager: the emoji set (Unicode emoji), inserting them into the attached input, and showing message text with emoji.
package io.github.rockerhieu.emojicon.audiorecorder.emj.face;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class FaceManager {
    private static final int[] EMOJI_RANGES = {
            0x1F600, 0x1F64F,
            0x1F910, 0x1F92F,
            0x1F44D, 0x1F44F,
            0x1F493, 0x1F49F,
    };
    private static final ArrayList<String> EMOJI = new ArrayList<>();
    private static WeakReference<EditText> attached = new WeakReference<>(null);

    private FaceManager() {
    }

    public static synchronized void loadFaceFiles(Context context) {
        if (!EMOJI.isEmpty()) {
            return;
        }
        for (int i = 0; i < EMOJI_RANGES.length; i += 2) {
            for (int cp = EMOJI_RANGES[i]; cp <= EMOJI_RANGES[i + 1]; cp++) {
                EMOJI.add(new String(Character.toChars(cp)));
            }
        }
    }

    public static synchronized ArrayList<String> getEmojiList() {
        if (EMOJI.isEmpty()) {
            loadFaceFiles(null);
        }
        return new ArrayList<>(EMOJI);
    }

    public static void attachToEditText(EditText editText) {
        attached = new WeakReference<>(editText);
    }

    /** Inserts an emoji at the cursor of the attached input. */
    public static void insertEmoji(String emoji) {
        EditText editText = attached.get();
        if (editText == null || editText.getText() == null) {
            return;
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    /** Deletes the character (or emoji) before the cursor of the attached input. */
    public static void deleteBeforeCursor() {
        EditText editText = attached.get();
        if (editText == null || editText.getText() == null) {
            return;
        }
        int end = editText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        CharSequence text = editText.getText();
        int start = Character.offsetByCodePoints(text, end, -1);
        editText.getText().delete(start, end);
    }

    public static void handlerEmojiText(Context context, TextView textView, String content, boolean typing) {
        textView.setText(content == null ? "" : content);
    }
}
