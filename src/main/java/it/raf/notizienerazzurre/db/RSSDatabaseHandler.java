/*
 * Holds no state: its constructor ignores the context it is given.
 */
package it.raf.notizienerazzurre.db;

import android.content.Context;

/**
 * Local store of feeds. ArticoloListActivity only constructs it; it holds no table yet.
 */
public class RSSDatabaseHandler {

    public RSSDatabaseHandler(Context context) {
    }
}
