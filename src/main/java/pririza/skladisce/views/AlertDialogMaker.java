/*
 * Static helpers that build and at once show themed AlertDialogs for an Activity: a pick-one list,
 * a yes/no question, and a one-button message. Each method returns as soon as the dialog is shown;
 * the caller learns the user's choice only through the OptionCallback or YesOrNoCallback it passed
 * in, invoked from click or key handlers. The yes/no dialog also answers hardware keys 1, 2 and
 * Enter, so it can be used without touching the screen.
 */
package pririza.skladisce.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.Button;

import pririza.skladisce.R;

public class AlertDialogMaker
{

    public interface OptionCallback
    {
        /**
         * which is the position of the tapped item in the options array, and whichText is the
         * label at that position.
         */
        void selectedOption(int which, String whichText);
    }

    public static void makeOptionsDialog(final Activity activity, String title, final String[] options, int icon, final OptionCallback callback)
    {
        new AlertDialog.Builder(activity,R.style.DialogTheme)
                .setTitle(title)
                .setItems(options, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The dialog is dismissed before the callback runs, so the callback may
                        // safely open another dialog.
                        dialog.dismiss();
                        callback.selectedOption(which,options[which]);
                    }
                })
                .setIcon(icon)
                .show();
    }

    public interface YesOrNoCallback
    {
        /**
         * No cancel listener is set, so cancelling the dialog, for example with Back, calls
         * neither yes nor no.
         */
        void yes();
        void no();
    }

    public static void makeYesNoDialog(Activity activity, String title, String message, int icon, final YesOrNoCallback callback)
    {
        AlertDialog dialog = new AlertDialog.Builder(activity,R.style.DialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("(2) DA", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { callback.yes(); } })
                .setNegativeButton("(1) NE", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { callback.no(); } })
                .setOnKeyListener(new DialogInterface.OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        // Only key-down is handled, so one press gives one callback; the matching
                        // key-up returns false.
                        if (event.getAction() == KeyEvent.ACTION_DOWN)
                        {
                            switch (keyCode)
                            {
                                // Key 1 means NE and key 2 means DA, matching the "(1)" and "(2)"
                                // prefixes on the button labels; Enter also counts as DA.
                                case KeyEvent.KEYCODE_1:
                                    callback.no();
                                    dialog.dismiss();
                                    return true;
                                case KeyEvent.KEYCODE_2:
                                case KeyEvent.KEYCODE_ENTER:
                                    callback.yes();
                                    dialog.dismiss();
                                    return true;
                                default:
                                    // Returning false for all other keys leaves them to the
                                    // dialog's own handling, such as Back cancelling it.
                                    return false;
                            }
                        }
                        else return false;
                    }
                })
                .setIcon(icon)
                .create();
        // getButton only returns the buttons once the dialog exists, so their focusability is
        // changed in the show listener rather than on the builder.
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialogInterface)
            {
                AlertDialog alertDialog = (AlertDialog) dialogInterface;
                Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                // With both buttons unfocusable, neither is highlighted as a default choice, and
                // the answer is given by tap or by the keys handled above.
                btnNegative.setFocusable(false);
                Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btnPositive.setFocusable(false);
            }
        });
        dialog.show();
    }

    /**
     * No callback is taken; the OK button has a null listener, so it only closes the dialog.
     */
    public static void makeInfoDialog(Activity activity, String title, String message, int icon)
    {
        AlertDialog dialog = new AlertDialog.Builder(activity,R.style.DialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton("OK",null)
                .setIcon(icon)
                .create();
        dialog.show();
    }

}
