// Stand-in for the emojicon fork's EmotionKeyboard: switches the chat input between soft keyboard, emoji panel, "more" panel and voice button, and tells the listener about input touches and "@" typed.
package io.github.rockerhieu.emojicon.audiorecorder.emj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EmotionKeyboard {
    private final Activity activity;
    private final InputMethodManager inputManager;
    private View emotionView;
    private View moreView;
    private View contentView;
    private EditText editText;
    private View emotionButton;
    private View voiceButton;
    private View voiceStartView;
    private View sendView;
    private View moreButton;
    private TouchEditTextListener touchEditTextListener;

    public interface TouchEditTextListener {
        void touchEditText();

        void onClickAite();
    }

    private EmotionKeyboard(Activity activity) {
        this.activity = activity;
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    public EmotionKeyboard setEmotionView(View view) {
        emotionView = view;
        return this;
    }

    public EmotionKeyboard setMoreView(View view) {
        moreView = view;
        return this;
    }

    public EmotionKeyboard bindToContent(View view) {
        contentView = view;
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public EmotionKeyboard bindToEditText(EditText editText) {
        this.editText = editText;
        editText.requestFocus();
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hidePanels();
                if (touchEditTextListener != null) {
                    touchEditTextListener.touchEditText();
                }
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && touchEditTextListener != null) {
                    touchEditTextListener.onClickAite();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSend();
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View view) {
        emotionButton = view;
        view.setOnClickListener(v -> togglePanel(emotionView));
        return this;
    }

    public EmotionKeyboard bindToVoiceButton(View view) {
        voiceButton = view;
        view.setOnClickListener(v -> {
            boolean voice = voiceStartView != null && voiceStartView.getVisibility() != View.VISIBLE;
            hidePanels();
            hideSoftInput();
            if (voiceStartView != null) {
                voiceStartView.setVisibility(voice ? View.VISIBLE : View.GONE);
            }
            if (editText != null) {
                editText.setVisibility(voice ? View.GONE : View.VISIBLE);
                if (!voice) {
                    editText.requestFocus();
                    showSoftInput();
                }
            }
            updateSend();
        });
        return this;
    }

    public EmotionKeyboard bindToVoiceStart(View view) {
        voiceStartView = view;
        return this;
    }

    public EmotionKeyboard bindToSend(View view) {
        sendView = view;
        return this;
    }

    public EmotionKeyboard bindToMore(View view) {
        moreButton = view;
        view.setOnClickListener(v -> togglePanel(moreView));
        return this;
    }

    public EmotionKeyboard build() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        hidePanels();
        updateSend();
        return this;
    }

    public void setTouchEditTextListener(TouchEditTextListener listener) {
        touchEditTextListener = listener;
    }

    /** Closes the soft keyboard and both panels. */
    public void closeAndEmj() {
        hideSoftInput();
        hidePanels();
    }

    public boolean interceptBackPress() {
        if (isShown(emotionView) || isShown(moreView)) {
            hidePanels();
            return true;
        }
        return false;
    }

    private void togglePanel(View panel) {
        if (panel == null) {
            return;
        }
        if (isShown(panel)) {
            panel.setVisibility(View.GONE);
            if (editText != null) {
                editText.requestFocus();
            }
            showSoftInput();
        } else {
            hideSoftInput();
            hidePanels();
            if (voiceStartView != null && voiceStartView.getVisibility() == View.VISIBLE) {
                voiceStartView.setVisibility(View.GONE);
                if (editText != null) {
                    editText.setVisibility(View.VISIBLE);
                }
            }
            panel.setVisibility(View.VISIBLE);
        }
        updateSend();
    }

    private void hidePanels() {
        if (emotionView != null) {
            emotionView.setVisibility(View.GONE);
        }
        if (moreView != null) {
            moreView.setVisibility(View.GONE);
        }
    }

    private static boolean isShown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private void updateSend() {
        if (sendView == null) {
            return;
        }
        boolean hasText = editText != null && editText.getVisibility() == View.VISIBLE
                && editText.getText() != null && editText.getText().toString().trim().length() > 0;
        sendView.setVisibility(hasText ? View.VISIBLE : View.GONE);
        if (moreButton != null) {
            moreButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
        }
    }

    private void showSoftInput() {
        if (editText != null && inputManager != null) {
            editText.post(() -> inputManager.showSoftInput(editText, 0));
        }
    }

    private void hideSoftInput() {
        if (editText != null && inputManager != null) {
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
