/*
 * Groups the digits of a phone number as the user types. A TextWatcher runs format after each
 * change, which takes out the spaces, puts them back at fixed places and moves the cursor; a flag
 * stops the watcher from reacting to its own edit, and the listener is told once per outside
 * change.
 */
package com.ixvator.zx.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Phone number box that shows the number in groups, "138 1234 5678"; getPhoneCode() gives the
 * number without the spaces. The listener hears of every change of the number.
 */
public class SeparatorPhoneEditView extends AppCompatEditText {

    private static final char SEPARATOR = ' ';

    private OnTextChangedListener onTextChangedListener;
    /**
     * True while format edits the text; s.replace inside format fires afterTextChanged again, and
     * this flag makes that nested call return at once.
     */
    private boolean formatting;

    public SeparatorPhoneEditView(Context context) {
        super(context);
        init();
    }

    public SeparatorPhoneEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeparatorPhoneEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The nested call made by format's own replace ends here, so it is neither
                // formatted again nor reported to the listener.
                if (formatting) {
                    return;
                }
                formatting = true;
                format(s);
                formatting = false;
                // Runs after the text has been formatted, so the listener reads the grouped form.
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged();
                }
            }
        });
    }

    /**
     * Puts a space after the 3rd and the 7th digit and nowhere else; the cursor stays behind the
     * same digit.
     */
    private void format(Editable s) {
        // getSelectionEnd gives -1 when there is no selection; then no digit counts as before the
        // cursor, and the cursor ends at 0.
        int cursor = getSelectionEnd();
        int digitsBeforeCursor = 0;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only the space is removed; any other character is kept and counted as a digit.
            if (c == SEPARATOR) {
                continue;
            }
            digits.append(c);
            // Counts the digits left of the cursor in the old text, so the cursor can be put back
            // behind the same digit.
            if (i < cursor) {
                digitsBeforeCursor++;
            }
        }
        StringBuilder formatted = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < digits.length(); i++) {
            // Example: "1381234" with the cursor at the end gives "138 1234", and the cursor goes
            // to 8; with 7 digits, i never reaches 7 inside the loop, so no trailing space is
            // added.
            if (i == 3 || i == 7) {
                formatted.append(SEPARATOR);
            }
            formatted.append(digits.charAt(i));
            // Set to the length just after each digit left of the cursor, so a space inserted
            // before that digit moves the cursor along with it.
            if (i < digitsBeforeCursor) {
                newCursor = formatted.length();
            }
        }
        // Text that is already grouped is left as it is, with no edit and no cursor move.
        if (!formatted.toString().equals(s.toString())) {
            s.replace(0, s.length(), formatted);
            // newCursor never exceeds the new length here; min keeps setSelection in range.
            setSelection(Math.min(newCursor, s.length()));
        }
    }

    /**
     * The number as typed, without the separators.
     */
    public String getPhoneCode() {
        // Removes every space, so "138 1234 5678" gives "13812345678".
        return getText() == null ? "" : getText().toString().replace(String.valueOf(SEPARATOR), "");
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public interface OnTextChangedListener {
        void onTextChanged();
    }
}
