/*
 * ButterKnife binding for BallHolderViewDrawingClassic: the constructor looks up each of the five
 * bound fields by id in the source view and assigns it, and unbind sets them back to null.
 */
package com.ixnoren.mylucky6.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.mylucky6.R;

public class BallHolderViewDrawingClassic_ViewBinding implements Unbinder {
  private BallHolderViewDrawingClassic target;

  @UiThread
  public BallHolderViewDrawingClassic_ViewBinding(BallHolderViewDrawingClassic target) {
    // The view is its own source, so ids are searched among its inflated children.
    this(target, target);
  }

  @UiThread
  public BallHolderViewDrawingClassic_ViewBinding(BallHolderViewDrawingClassic target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.mImageView_Ball = Utils.findRequiredViewAsType(source, R.id.imageview_ball, "field 'mImageView_Ball'", ImageView.class);
    target.mImageView_Ring = Utils.findRequiredViewAsType(source, R.id.imageview_ring, "field 'mImageView_Ring'", ImageView.class);
    target.mTextView_Label = Utils.findRequiredViewAsType(source, R.id.textview_label, "field 'mTextView_Label'", TextView.class);
    target.mImageViewPin = Utils.findRequiredViewAsType(source, R.id.imageview_pin, "field 'mImageViewPin'", ImageView.class);
    target.luck_sign = Utils.findRequiredViewAsType(source, R.id.luck_sign, "field 'luck_sign'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BallHolderViewDrawingClassic target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView_Ball = null;
    target.mImageView_Ring = null;
    target.mTextView_Label = null;
    target.mImageViewPin = null;
    target.luck_sign = null;
  }
}
