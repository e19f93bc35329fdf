package callelia.zzzmusicplayer.videoplayer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text for durations and dates.
 */
public class MyUtils {

    /**
     * "2:05" for 125 seconds, "1:01:01" from an hour on.
     */
    public static String secondsToString(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }

    /**
     * The day of a media store DATE_ADDED, which counts seconds.
     */
    public static String convertDateToString(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000));
    }
}
