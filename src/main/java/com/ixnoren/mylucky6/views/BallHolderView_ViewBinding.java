/*
 * ButterKnife binding for BallHolderView that assigns the ball and ring image views by id and
 * clears them again in unbind.
 */
package com.ixnoren.mylucky6.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.mylucky6.R;

public class BallHolderView_ViewBinding implements Unbinder {
  private BallHolderView target;

  @UiThread
  public BallHolderView_ViewBinding(BallHolderView target) {
    // The view is its own source for the id lookups.
    this(target, target);
  }

  @UiThread
  public BallHolderView_ViewBinding(BallHolderView target, View source) {
    this.target = target;

    target.mImageView_Ball = Utils.findRequiredViewAsType(source, R.id.imageview_ball, "field 'mImageView_Ball'", ImageView.class);
    target.mImageView_Ring = Utils.findRequiredViewAsType(source, R.id.imageview_ring, "field 'mImageView_Ring'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BallHolderView target = this.target;
    // A repeated unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView_Ball = null;
    target.mImageView_Ring = null;
  }
}
