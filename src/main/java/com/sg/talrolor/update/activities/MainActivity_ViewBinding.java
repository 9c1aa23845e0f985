/*
 * Connects MainActivity's annotated fields to the views in a given layout. The constructor looks
 * up each required id under source, casts it and stores it in the activity. For the nine clickable
 * views it also keeps its own reference and installs a listener that forwards taps to
 * onViewClicked. unbind undoes all of this: it clears the activity's fields, detaches the
 * listeners and marks itself used, so a second call throws. A missing id or a view of the wrong
 * type makes the constructor throw, and the quoted field and method names go into that error
 * message.
 */
package com.sg.talrolor.update.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.talrolor.update.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards means the bindings are already cleared.
   */
  private MainActivity target;

  /**
   * These references exist only so that unbind can detach the click listeners after the activity's
   * own fields have been nulled.
   */
  private View ivRateApp;
  private View ivInApp;
  private View ivSetting;
  private View rlAppUpdate;
  private View rlSysUpdate;
  private View rlAllUpdate;
  private View rlAppBackUp;
  private View rlScanApk;
  private View rlPermissionManager;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    // The description names both the field and the method, so a missing view is reported against
    // both uses.
    view = Utils.findRequiredView(source, R.id.ivRateApp, "field 'ivRateApp' and method 'onViewClicked'");
    target.ivRateApp = Utils.castView(view, R.id.ivRateApp, "field 'ivRateApp'", AppCompatImageView.class);
    ivRateApp = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
    target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
    ivInApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", AppCompatImageView.class);
    ivSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAppUpdate, "field 'rlAppUpdate' and method 'onViewClicked'");
    target.rlAppUpdate = Utils.castView(view, R.id.rlAppUpdate, "field 'rlAppUpdate'", RelativeLayout.class);
    rlAppUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSysUpdate, "field 'rlSysUpdate' and method 'onViewClicked'");
    target.rlSysUpdate = Utils.castView(view, R.id.rlSysUpdate, "field 'rlSysUpdate'", RelativeLayout.class);
    rlSysUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAllUpdate, "field 'rlAllUpdate' and method 'onViewClicked'");
    target.rlAllUpdate = Utils.castView(view, R.id.rlAllUpdate, "field 'rlAllUpdate'", RelativeLayout.class);
    rlAllUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAppBackUp, "field 'rlAppBackUp' and method 'onViewClicked'");
    target.rlAppBackUp = Utils.castView(view, R.id.rlAppBackUp, "field 'rlAppBackUp'", RelativeLayout.class);
    rlAppBackUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlScanApk, "field 'rlScanApk' and method 'onViewClicked'");
    target.rlScanApk = Utils.castView(view, R.id.rlScanApk, "field 'rlScanApk'", RelativeLayout.class);
    rlScanApk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPermissionManager, "field 'rlPermissionManager' and method 'onViewClicked'");
    target.rlPermissionManager = Utils.castView(view, R.id.rlPermissionManager, "field 'rlPermissionManager'", RelativeLayout.class);
    rlPermissionManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handling are only looked up and cast, with no listener and no local
    // reference.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
    target.svMenu = Utils.findRequiredViewAsType(source, R.id.svMenu, "field 'svMenu'", ScrollView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind; the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tbMain = null;
    target.ivRateApp = null;
    target.ivInApp = null;
    target.ivSetting = null;
    target.rlAppUpdate = null;
    target.rlSysUpdate = null;
    target.rlAllUpdate = null;
    target.rlAppBackUp = null;
    target.rlScanApk = null;
    target.rlPermissionManager = null;
    target.rlMain = null;
    target.rlAds = null;
    target.llButton = null;
    target.svMenu = null;

    // Listeners are removed through this class's own view references, because the activity's
    // fields were already set to null above.
    ivRateApp.setOnClickListener(null);
    ivRateApp = null;
    ivInApp.setOnClickListener(null);
    ivInApp = null;
    ivSetting.setOnClickListener(null);
    ivSetting = null;
    rlAppUpdate.setOnClickListener(null);
    rlAppUpdate = null;
    rlSysUpdate.setOnClickListener(null);
    rlSysUpdate = null;
    rlAllUpdate.setOnClickListener(null);
    rlAllUpdate = null;
    rlAppBackUp.setOnClickListener(null);
    rlAppBackUp = null;
    rlScanApk.setOnClickListener(null);
    rlScanApk = null;
    rlPermissionManager.setOnClickListener(null);
    rlPermissionManager = null;
  }
}
