package com.welridor.app;

import android.app.Application;

/**
 * The application class the manifest names; the workers cast the application context to it.
 */
public class MyApplication extends Application {
}
