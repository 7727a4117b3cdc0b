/*
 * Small helpers: a time stamp for output file names and a short toast.
 */
package renrafen.renrafen.photoeditor;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateAndRateHelper {

    /** A time stamp for file names, to the millisecond. */
    public static String formatCurrentTime() {
        // Locale.US keeps the digits plain ASCII in any device locale; two calls within the same
        // millisecond give the same stamp.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
