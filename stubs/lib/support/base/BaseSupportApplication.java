package support.base;

import android.app.Application;

/**
 * Stand-in for the support library's base application class, which no registry here serves: a
 * plain Application.
 */
public class BaseSupportApplication extends Application {
}
