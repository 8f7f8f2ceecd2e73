package it.raf.notizienerazzurre.util;

import android.app.Activity;
import android.app.AlertDialog;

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
}
