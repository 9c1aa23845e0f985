/*
 * Binds and releases LicenseDetailActivity's four view fields. The constructor looks each id up in
 * the given root view and casts it to the field's type, and unbind sets the same fields back to
 * null. unbind works once per binding; a second call throws IllegalStateException because target
 * has already been cleared.
 */
package com.sg.talrolor.update.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sg.talrolor.update.R;

public class LicenseDetailActivity_ViewBinding implements Unbinder {
  private LicenseDetailActivity target;

  public LicenseDetailActivity_ViewBinding(LicenseDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, if the id is absent or the
    // view has a different type.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.wvAll = Utils.findRequiredViewAsType(source, R.id.wvAll, "field 'wvAll'", WebView.class);
    target.ivRateApp = Utils.findRequiredViewAsType(source, R.id.ivRateApp, "field 'ivRateApp'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    LicenseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tbMain = null;
    target.wvAll = null;
    target.ivRateApp = null;
  }
}
