/*
 * An EditText for fast keyed or scanned entry: it blocks the text-selection action menu and
 * suggestions, selects all text on touch and on focus change so the next input replaces it, and
 * shows the soft keyboard only when the boolean "VIRTUAL_KEY" in the "SETTINGS_ID_SKLADISCE"
 * preferences is true. Enter is swallowed on key-down and acted on at key-up, where it notifies an
 * OnEnterListener; focus changes notify an OnFocusListener. Each listener is one field set by its
 * setter, so a later call replaces the earlier listener.
 */
package pririza.skladisce.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

public class EditTextNoKeyboard extends AppCompatEditText {

    /**
     * Both listeners stay null until their setters are called, and every use checks for null.
     */
    OnEnterListener enterListener;
    OnFocusListener focusListener;

    public EditTextNoKeyboard(Context context)
    {
        super(context);
        init();
    }

    public EditTextNoKeyboard(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public EditTextNoKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from all three constructors, so every instance gets the same action-mode blocking.
     */
    private void init()
    {
        setCustomSelectionActionModeCallback(new ActionMode.Callback()
        {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu)
            {
                // Returning false here stops the selection action mode from starting, so no cut,
                // copy or paste toolbar appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu)
            {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem)
            {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
    }

    boolean canPaste()
    {
        return false;
    }

    @Override
    public boolean isSuggestionsEnabled()
    {
        // Returning false asks the input method not to offer word suggestions for this field.
        return false;
    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
    }

    /**
     * super.onTouchEvent is never called, so tapping does not place the cursor; each touch event
     * of any action instead selects all, takes focus and may force the keyboard; the tap's last
     * event, ACTION_UP, calls performClick.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        selectAll();
        if (!isFocused()) requestFocus();
        SharedPreferences settings = getContext().getSharedPreferences("SETTINGS_ID_SKLADISCE", Context.MODE_PRIVATE);
        // The keyboard is forced only when the setting is on and the field is enabled.
        if (settings.getBoolean("VIRTUAL_KEY",false) && isEnabled())
        {
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
        }
        return event.getAction() == MotionEvent.ACTION_UP ? performClick() : hasOnClickListeners();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
        // This runs on both gaining and losing focus, since focused is not checked, and
        // focusListener is told in both cases.
        selectAll();
        if (focusListener != null) focusListener.onFocus();
        SharedPreferences settings = getContext().getSharedPreferences("SETTINGS_ID_SKLADISCE", Context.MODE_PRIVATE);
        if (settings.getBoolean("VIRTUAL_KEY",false))
        {
            // The keyboard request is posted 200 ms later rather than made at once, so it follows
            // the focus change in progress.
            postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) imm.showSoftInput(EditTextNoKeyboard.this, InputMethodManager.SHOW_FORCED);
                }
            },200);
        }
        // The superclass is called last, after the selection and listener work above.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public interface OnEnterListener
    {
        void onEnterPressed();
    }

    public interface OnFocusListener
    {
        void onFocus();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        Log.v(getClass().getSimpleName(),event.toString());
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_ENTER:
                // Enter acts only when nothing is selected: after focus the text is all selected,
                // the user types "123" over it, then Enter selects all and notifies the listener;
                // pressing Enter again while still selected does nothing, while an empty field has
                // no selection and does notify.
                if (!hasSelection())
                {
                    selectAll();
                    if (enterListener != null) enterListener.onEnterPressed();
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Log.v(getClass().getSimpleName(),event.toString());
        switch (keyCode)
        {
            // Enter's key-down is consumed so the default editor handling of Enter never runs,
            // leaving onKeyUp as its only handler.
            case KeyEvent.KEYCODE_ENTER:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setOnEnterListener(OnEnterListener listener)
    {
        enterListener = listener;
    }

    public void setOnFocusListener(OnFocusListener listener)
    {
        focusListener = listener;
    }
}
