// Stand-in for the emojicon fork's EmojiconEditText: an EditText that keeps the @-mentions inserted into it.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.LinkedHashMap;
import java.util.Map;

import io.github.rockerhieu.emojicon.bean.AiteBean;

public class EmojiconEditText extends AppCompatEditText {
    private final LinkedHashMap<String, AiteBean> mentions = new LinkedHashMap<>();

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The users @-mentioned in the text, keyed by the "@name " text inserted for them; cleared with the text. */
    public Map<String, AiteBean> getMentionList() {
        return mentions;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if ((text == null || text.length() == 0) && mentions != null) {
            mentions.clear();
        }
    }
}
