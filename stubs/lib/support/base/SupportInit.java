package support.base;

import android.app.Application;

/**
 * Stand-in for the support library's start-up hook (see BaseSupportApplication): there is nothing
 * of it to start here.
 */
public class SupportInit {

    public static void init(Application application) {
    }
}
