/*
 * Wraps the platform's permission checks and requests, and shows a custom two-button dialog for
 * asking. shouldShowRationale lets a caller tell a plain denial apart from one the system will no
 * longer ask about. A static field keeps the last dialog shown, so dismissDialog can close it
 * without the caller holding a reference.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sg.talrolor.update.R;

/**
 * Runtime permission checks and requests, and the one permission dialog that may be open.
 */
public class PermissionUtils {

    /**
     * Only the most recent dialog is held; showing another one replaces this reference.
     */
    private static Dialog permissionDialog;

    /**
     * An empty array yields true. The first missing permission ends the loop with false.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Returns at once. The outcome arrives in the activity's onRequestPermissionsResult with
        // the same requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * False once the system no longer shows the request for any of them, as after "don't ask
     * again"; callers then send the user to the app settings.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // One permission needing a rationale is enough for true; an empty array gives false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each button closes the dialog before its listener runs.
     */
    public static void showPermissionDialog(Activity activity, String title, String message,
                                            View.OnClickListener onAllow, View.OnClickListener onDeny) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_permission);
        if (dialog.getWindow() != null) {
            // A transparent window lets the layout's own background show instead of the default
            // dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back presses and outside taps do not close it, so the user must choose one of the two
        // buttons.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        dialog.findViewById(R.id.tvAllow).setOnClickListener(view -> {
            dialog.dismiss();
            onAllow.onClick(view);
        });
        dialog.findViewById(R.id.tvDeny).setOnClickListener(view -> {
            dialog.dismiss();
            onDeny.onClick(view);
        });
        permissionDialog = dialog;
        dialog.show();
    }

    public static void dismissDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        // The field is cleared even when the dialog was already closed, so it does not keep the
        // dialog and its activity referenced.
        permissionDialog = null;
    }
}
