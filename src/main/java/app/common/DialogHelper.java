/*
 * Builds and shows the app's modal dialogs, each in one static call that keeps no state between
 * calls. Most methods take the same steps: set a layout, size the window to nine tenths of
 * AppConfig.screenWidth with a transparent background, look up the layout's views, and wire
 * buttons that dismiss the dialog and, where a listener is given, pass the click on to the caller.
 * Screen size must therefore be loaded before any of them runs. The rating dialog instead plays a
 * zoom animation and then a Handler loop that steps the smiley up before it reveals its rate
 * buttons.
 */
package app.common;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hsalf.smilerating.SmileRating;
import com.sg.talrolor.update.R;
import com.sg.talrolor.update.datalayers.model.AdsOfThisCategory;
import com.sg.talrolor.update.datalayers.model.AppModel;

public class DialogHelper {

    /**
     * Buy runs the caller's listener and then dismisses; cancel only dismisses. Touches outside
     * are ignored, but the back key still cancels because setCancelable is left at its default.
     */
    public static void showBuyAdFreeDialog(Context context, final View.OnClickListener onClickListener)
    {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_buy_adfree);

        // Integer math: on a 1080 px wide screen this is 1080 - 108 = 972 px. It relies on
        // Utils.loadScreenSize having filled AppConfig.screenWidth. Until then the value is 0,
        // and so is this width.
        int width = AppConfig.screenWidth-(AppConfig.screenWidth/10);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // getWindow can return null, and then the dialog is shown at its default size.
        if(window!=null)
        {
            // Copying the current attributes first keeps every other window setting, so only width
            // and height change when they are written back.
            lp.copyFrom(window.getAttributes());
            // Replacing the default window background lets the layout's own background be the only
            // one drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width applied is the computed nine-tenths value, with the height wrapping the
            // content.
            lp.width = width;
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(false);

        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvBuy = dialog.findViewById(R.id.tvBuy);
        // The listener runs while the dialog is still showing; the advertised-app and open-app
        // dialogs use the opposite order.
        tvBuy.setOnClickListener(view -> {
            onClickListener.onClick(view);
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(view -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * setCancelable(false) blocks both the back key and outside touches, so tvBuy is the only way
     * to close this dialog.
     */
    public static void showAdFreePendingDialog(Context context)
    {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_buy_adfree_pending);

        int width = AppConfig.screenWidth-(AppConfig.screenWidth/10);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if(window!=null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = width;
            window.setAttributes(lp);
        }
        dialog.setCancelable(false);

        TextView tvBuy = dialog.findViewById(R.id.tvBuy);
        tvBuy.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Both buttons use cancel() rather than dismiss(); cancel() also fires a cancel listener,
     * though none is set here.
     */
    public static void showUpdateCheckDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_check);

        int width = AppConfig.screenWidth - (AppConfig.screenWidth / 10);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if(window!=null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = width;
            window.setAttributes(lp);
        }

        TextView tvUpdate = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);
        tvUpdate.setOnClickListener(view -> {
            // Utils.openPlayStore starts the store launch before the dialog closes.
            Utils.openPlayStore(context);

            dialog.cancel();
        });

        tvLater.setOnClickListener(view -> dialog.cancel());

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Only the close icon dismisses this dialog; outside touches are ignored, and the back key
     * still cancels it.
     */
    public static void showInternetConnectionDialog(Context context)
    {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_internet_connection);

        int width = AppConfig.screenWidth - (AppConfig.screenWidth / 10);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if(window!=null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = width;
            window.setAttributes(lp);
        }

        AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Reuses the update-check layout but replaces its icon, title and description with the
     * phone-update text. Unlike most of the other dialogs, it never calls
     * setCanceledOnTouchOutside, so outside touches behave as the dialog's default.
     */
    public static void showUpdateDialog(Context context, final View.OnClickListener onClickListener)
    {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_check);

        int width = AppConfig.screenWidth-(AppConfig.screenWidth/10);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if(window!=null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = width;
            window.setAttributes(lp);
        }

        TextView tvAppName = dialog.findViewById(R.id.tvAppName);

        TextView tvUpdateDesc = dialog.findViewById(R.id.tvUpdateDesc);

        TextView tvUpdate = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);

        ImageView ivIcon = dialog.findViewById(R.id.ivIcon);

        ivIcon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.iv_phone_update));
        tvUpdateDesc.setText(context.getResources().getString(R.string.msg_check_for_phn_update));
        tvAppName.setText(context.getResources().getString( R.string.phone_update));

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller receives tvUpdate as the clicked view before the dialog is dismissed.
                onClickListener.onClick(tvUpdate);
                dialog.dismiss();
            }
        });
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * The ad's logo and name are loaded through ApkBackupHelper, and the prompt is built by
     * joining two string resources around the app name.
     */
    public static void showAdvertisedAppDialog(Activity activity, AdsOfThisCategory adsOfThisCategory, final View.OnClickListener onClickListener)
    {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_navigate_playstore);

        int width = AppConfig.screenWidth-(AppConfig.screenWidth/10);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if(window!=null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = width;
            window.setAttributes(lp);
        }
        AppCompatImageView ivAdvAppLogo=dialog.findViewById(R.id.ivAdvAppLogo);
        AppCompatTextView tvAdvAppName=dialog.findViewById(R.id.tvAdvAppName);

        TextView tvAdvDescription=dialog.findViewById(R.id.tvAdvDescription);
        TextView tvYes=dialog.findViewById(R.id.tvYes);
        TextView tvNo=dialog.findViewById(R.id.tvNo);

        ApkBackupHelper.loadAppLogoAndName(ivAdvAppLogo,adsOfThisCategory.getAppLogo(),adsOfThisCategory.getAppName(),tvAdvAppName,activity);
        // String.concat throws NullPointerException on a null argument, so getAppName() must not
        // return null here.
        tvAdvDescription.setText(activity.getResources().getString( R.string.are_you_sure_you_want_to_open)
                .concat(adsOfThisCategory.getAppName())
                .concat(activity.getResources().getString( R.string.in_playstore)));

        tvYes.setOnClickListener(view -> {
            // Dismissing before the listener runs means the dialog is already closed when the
            // caller acts, for example when it leaves for the store.
            dialog.dismiss();
            onClickListener.onClick(view);
        });

        tvNo.setOnClickListener(view -> dialog.dismiss());

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shares the store-prompt layout with showAdvertisedAppDialog, but fills it directly from the
     * installed app's icon drawable and name instead of loading them.
     */
    public static void showOpenAppDialog(Activity activity, AppModel appModel, final View.OnClickListener onClickListener)
    {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_navigate_playstore);

        int width = AppConfig.screenWidth-(AppConfig.screenWidth/10);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if(window!=null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = width;
            window.setAttributes(lp);
        }
        AppCompatImageView ivAdvAppLogo=dialog.findViewById(R.id.ivAdvAppLogo);
        TextView tvAdvAppName=dialog.findViewById(R.id.tvAdvAppName);
        TextView tvAdvDescription=dialog.findViewById(R.id.tvAdvDescription);
        TextView tvYes=dialog.findViewById(R.id.tvYes);
        TextView tvNo=dialog.findViewById(R.id.tvNo);

        ivAdvAppLogo.setImageDrawable( appModel.getIcon());
        tvAdvAppName.setText( appModel.getAppName());
        tvAdvDescription.setText(activity.getResources().getString(R.string.are_you_sure_you_want_to_open)
                                .concat( appModel.getAppName())
                                .concat(activity.getResources().getString(R.string.in_playstore)));
        tvYes.setOnClickListener(view -> {
            dialog.dismiss();
            onClickListener.onClick(view);
        });

        tvNo.setOnClickListener(view -> dialog.dismiss());

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * The window is not sized here and getWindow is not null-checked, so the layout's own
     * dimensions apply. The sequence runs like this: the zoom plays, the smiley is reset to
     * TERRIBLE, and then it steps up every 200 ms. For example, GREAT is selected 800 ms after the
     * zoom ends, and on the next tick, at about 1000 ms, llRateApp is shown.
     */
    public static void showRateAppDialog(Context context, final View.OnClickListener onClickListener)
    {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_rate_app);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView ivCancel=dialog.findViewById(R.id.ivCancel);
        TextView tvLater=dialog.findViewById(R.id.tvLater);
        TextView tvRateApp=dialog.findViewById(R.id.tvRateApp);
        final LinearLayout llRateApp = dialog.findViewById(R.id.llRateApp);
        RelativeLayout rlMain=dialog.findViewById(R.id.rlMain);
        // getLayoutTransition returns null unless rlMain has a LayoutTransition in the layout.
        // Enabling CHANGING animates the siblings when llRateApp becomes visible.
        rlMain.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        final Animation zoomAnimation =
                AnimationUtils.loadAnimation(context, R.anim.list_item_zoom);
        SmileRating ratingView = dialog.findViewById(R.id.ratingView);
        // Any animation already on the view is cleared so the zoom starts from its beginning.
        ratingView.clearAnimation();
        ratingView.startAnimation(zoomAnimation);
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, such as the main thread.
        final Handler handler = new Handler();
        // Steps the selected smiley up every 200 ms; at the top rating the rate buttons are shown.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A selected smile outside these five cases matches no branch, and the loop then
                // stops without posting again.
                switch (ratingView.getSelectedSmile()) {
                    case SmileRating.TERRIBLE:
                        ratingView.setSelectedSmile(SmileRating.BAD);
                        handler.postDelayed(this, 200);
                        break;
                    case SmileRating.BAD:
                        ratingView.setSelectedSmile(SmileRating.OKAY);
                        handler.postDelayed(this, 200);
                        break;
                    case SmileRating.OKAY:
                        ratingView.setSelectedSmile(SmileRating.GOOD);
                        handler.postDelayed(this, 200);
                        break;
                    case SmileRating.GOOD:
                        ratingView.setSelectedSmile(SmileRating.GREAT);
                        handler.postDelayed(this, 200);
                        break;
                    case SmileRating.GREAT:
                        // The loop stops here without posting itself again; the call makes sure no
                        // copy is still queued.
                        handler.removeCallbacks(this);
                        llRateApp.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };

        // Every exit path removes the pending runnable so that no queued step touches the views of
        // a dismissed dialog.
        tvLater.setOnClickListener(v -> {
            dialog.dismiss();
            handler.removeCallbacks(runnable);
        });

        tvRateApp.setOnClickListener(v -> {
            Utils.openPlayStore(context);
            handler.removeCallbacks(runnable);
            dialog.dismiss();
        });

        // The listener is attached after startAnimation, but the animation only runs once the
        // views are drawn after show(), so onAnimationEnd still arrives.
        zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The rating starts from the lowest smile so that the loop walks through all five
                // values.
                ratingView.setSelectedSmile(SmileRating.TERRIBLE);
                handler.postDelayed(runnable, 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ivCancel.setOnClickListener(v -> {
            dialog.dismiss();
            handler.removeCallbacks(runnable);
        });


        // Any selection opens the store and closes the dialog; the smiley value and the reselected
        // flag are ignored.
        ratingView.setOnSmileySelectionListener((smiley, reselected) -> {
            Utils.openPlayStore(context);
            handler.removeCallbacks(runnable);
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

    }
}
