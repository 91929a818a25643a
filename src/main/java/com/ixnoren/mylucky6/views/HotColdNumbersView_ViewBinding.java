/*
 * Fills the view fields of a HotColdNumbersView by looking up a label image, a text view and five
 * BallHolderView children by id in a source view, and clears them again on unbind. The constructor
 * must run before the fields are read, and unbind may run only once.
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

public class HotColdNumbersView_ViewBinding implements Unbinder {
  private HotColdNumbersView target;

  @UiThread
  public HotColdNumbersView_ViewBinding(HotColdNumbersView target) {
    // Uses the target itself as the view tree to search, so its children must already be inflated.
    this(target, target);
  }

  @UiThread
  public HotColdNumbersView_ViewBinding(HotColdNumbersView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error message.
    target.mImageView_HotColdLabel = Utils.findRequiredViewAsType(source, R.id.imageview_hotcold_label, "field 'mImageView_HotColdLabel'", ImageView.class);
    target.mTextView_HolderBalls = Utils.findRequiredViewAsType(source, R.id.textview_holder_balls, "field 'mTextView_HolderBalls'", TextView.class);
    target.mBallView_1 = Utils.findRequiredViewAsType(source, R.id.ballview_1, "field 'mBallView_1'", BallHolderView.class);
    target.mBallView_2 = Utils.findRequiredViewAsType(source, R.id.ballview_2, "field 'mBallView_2'", BallHolderView.class);
    target.mBallView_3 = Utils.findRequiredViewAsType(source, R.id.ballview_3, "field 'mBallView_3'", BallHolderView.class);
    target.mBallView_4 = Utils.findRequiredViewAsType(source, R.id.ballview_4, "field 'mBallView_4'", BallHolderView.class);
    target.mBallView_5 = Utils.findRequiredViewAsType(source, R.id.ballview_5, "field 'mBallView_5'", BallHolderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotColdNumbersView target = this.target;
    // A second unbind throws here, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView_HotColdLabel = null;
    target.mTextView_HolderBalls = null;
    target.mBallView_1 = null;
    target.mBallView_2 = null;
    target.mBallView_3 = null;
    target.mBallView_4 = null;
    target.mBallView_5 = null;
  }
}
