/*
 * Checks for and saves the "UserCareer" record store and tracks whether loading has happened. load
 * opens the store, opens a stream on it, calls available without keeping the result, then closes
 * both. save runs only after load has set the static flag, then creates the store, flushes it and
 * closes it. reset has an empty body.
 */
package dormerix.board;

import java.io.DataInputStream;
import dormerix.system.RecordStore;

public final class CareerStorage
{

    private static boolean initialized = false;

    public CareerStorage()
    {
    }

    public static void reset()
    {
    }

    public static void load()
    {
        // The flag is set before the store is opened, so save still proceeds later even when
        // opening or reading fails here.
        initialized = true;
        RecordStore recordstore;
        if ((recordstore = RecordStore.open("UserCareer")) != null)
        {
            try
            {
                DataInputStream datainputstream = null;
                if ((datainputstream = recordstore.openInputStream()) != null)
                {
                    datainputstream.available();
                    datainputstream.close();
                }
                recordstore.close();
            }
            catch (Exception exception)
            {
                // Close is retried inside its own try so that a second exception is swallowed and
                // load simply returns.
                try
                {
                    recordstore.close();
                }
                catch (Exception closing)
                {
                }
                return;
            }
        }
    }

    public static void save()
    {
        // Until load has run once, save touches no storage at all.
        if (!initialized)
        {
            return;
        }
        RecordStore recordstore;
        if ((recordstore = RecordStore.create("UserCareer")) != null)
        {
            try
            {
                recordstore.flush();
                recordstore.close();
            }
            catch (Exception exception)
            {
                return;
            }
        }
    }

}
