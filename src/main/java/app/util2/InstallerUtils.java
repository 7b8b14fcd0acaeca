/*
 * Finds the package that installed the app and checks it against an allow-list delivered as JSON
 * through remote config. Neither method throws: any exception becomes an empty installer name or
 * an allowed result.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.welridor.app.model.AppUpdate;

import config.RemoteConfig;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public abstract class InstallerUtils {
    public static String getInstallerPackage(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            String str2;
            // From API 30 InstallSourceInfo is asked first; getInstallerPackageName remains the
            // fallback when that result is empty.
            if (Build.VERSION.SDK_INT >= 30) {

                str2 = packageManager.getInstallSourceInfo(packageName).getInstallingPackageName();
                if (!TextUtils.isEmpty(str2)) {
                    return str2;
                }
            }
            str2 = packageManager.getInstallerPackageName(packageName);
            if (!TextUtils.isEmpty(str2)) {
                return str2;
            }
        } catch (Exception ignored) {
        }
        // Also the result when no installer is recorded or any call above throws.
        return "";
    }

    public static boolean isAllowedInstaller(AppCompatActivity appCompatActivity) {
        try {
            String config = RemoteConfig.getInstance().getString("app_new_update_dialog_json");
            if (TextUtils.isEmpty(config)) {
                return true;
            }
            AppUpdate update = (AppUpdate) new com.google.gson.Gson().fromJson(config, com.google.gson.reflect.TypeToken.get(AppUpdate.class));
            ArrayList<String> installers = update.installers;
            // Checking applies only with the flag on and at least one listed installer.
            boolean isCheckInstaller = (update.isCheckInstaller && installers != null && !installers.isEmpty()) ? true : false;
            if (isCheckInstaller) {
                String installer = getInstallerPackage(appCompatActivity);
                if (!TextUtils.isEmpty(installer)) {
                    return installers.contains(installer);
                }
            }
            // Reached with checking off (true) or with checking on but no known installer (false).
            // Example: installers ["a"], flag on: installer "" gives false here, "b" gives false
            // at contains, "a" gives true; flag off gives true.
            return !isCheckInstaller;
        } catch (Exception e) {
            return true;
        }
    }
}
