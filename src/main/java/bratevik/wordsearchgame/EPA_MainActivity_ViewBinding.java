/*
 * Binds EPA_MainActivity's letter board, flow layout, loading views and content layout by id, and
 * resolves the gray color. A missing required view throws an exception naming the field. The
 * one-argument constructor searches the activity's decor view. unbind clears the view references
 * and target, so the bindings can be used only once.
 */
package bratevik.wordsearchgame;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bratevik.wordsearchgame.custom.LetterBoard;
import bratevik.wordsearchgame.custom.layout.FlowLayout;

public class EPA_MainActivity_ViewBinding implements Unbinder {
  private EPA_MainActivity target;

  @UiThread
  public EPA_MainActivity_ViewBinding(EPA_MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EPA_MainActivity_ViewBinding(EPA_MainActivity target, View source) {
    this.target = target;

    target.mLetterBoard = Utils.findRequiredViewAsType(source, R.id.letter_board, "field 'mLetterBoard'", LetterBoard.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.mLoading = Utils.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.loadingText, "field 'mLoadingText'", TextView.class);
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");

    Context context = source.getContext();
    target.mGrayColor = ContextCompat.getColor(context, R.color.gray);
  }

  @Override
  @CallSuper
  public void unbind() {
    EPA_MainActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call. mGrayColor is left
    // in place because it is a plain int, not a view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLetterBoard = null;
    target.mFlowLayout = null;
    target.mLoading = null;
    target.mLoadingText = null;
    target.mContentLayout = null;
  }
}
