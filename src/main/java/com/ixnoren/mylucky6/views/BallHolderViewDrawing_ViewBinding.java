/*
 * ButterKnife binding for BallHolderViewDrawing: the constructor finds ball, ring, label, luck
 * sign and cashback icon by id in the source view and assigns them, and unbind clears all five.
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

public class BallHolderViewDrawing_ViewBinding implements Unbinder {
  private BallHolderViewDrawing target;

  @UiThread
  public BallHolderViewDrawing_ViewBinding(BallHolderViewDrawing target) {
    // The view serves as its own source, so lookups run over its inflated children.
    this(target, target);
  }

  @UiThread
  public BallHolderViewDrawing_ViewBinding(BallHolderViewDrawing target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, naming the
    // field in the message.
    target.mImageView_Ball = Utils.findRequiredViewAsType(source, R.id.imageview_ball, "field 'mImageView_Ball'", ImageView.class);
    target.mImageView_Ring = Utils.findRequiredViewAsType(source, R.id.imageview_ring, "field 'mImageView_Ring'", ImageView.class);
    target.mTextView_Label = Utils.findRequiredViewAsType(source, R.id.textview_label, "field 'mTextView_Label'", TextView.class);
    target.luck_sign = Utils.findRequiredViewAsType(source, R.id.luck_sign, "field 'luck_sign'", ImageView.class);
    target.cashback_icon = Utils.findRequiredViewAsType(source, R.id.cashback_icon, "field 'cashback_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BallHolderViewDrawing target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView_Ball = null;
    target.mImageView_Ring = null;
    target.mTextView_Label = null;
    target.luck_sign = null;
    target.cashback_icon = null;
  }
}
