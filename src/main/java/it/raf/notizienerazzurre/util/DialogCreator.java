/*
 * Static helpers that build and show the app's alert dialogs on a given activity: an informational
 * about box and a blocking error box that ends the activity.
 */
package it.raf.notizienerazzurre.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import it.raf.notizienerazzurre.R;

public class DialogCreator {

    /**
     * The about dialog of both menus: the app's name, a short text and an OK button that closes it.
     */
    public static void showAboutDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.about_text)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Dialog for a load failure. It cannot be cancelled, and OK only closes the activity.
     */
    public static void showErrorDialog(final Activity activity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setTitle("Oops!").setMessage(
                "Si è verificato un errore nel caricamento. Riprova più tardi");
        // Back presses and outside taps cannot dismiss it, so the only way out is the button that
        // finishes the activity.
        alertDialogBuilder.setCancelable(false);
        // The OK action sits in the negative button slot, which is why the tests press
        // BUTTON_NEGATIVE to reach it.
        alertDialogBuilder.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        // Finishing returns the user to the previous screen instead of leaving one
                        // that failed to load.
                        activity.finish();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
}
