/*
 * Binds the voice message layout: a ConstraintLayout root holding a play icon, a seek bar, three
 * text views and an IMVoiceMessageDownCellView. inflate builds the view tree without attaching it,
 * adds it to the parent when asked, and passes it to bind. bind resolves each child by ID and
 * returns a binding whose final public fields point straight at those views, so the binding stays
 * tied to that one tree.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;
import com.im.sdk.view.downview.IMVoiceMessageDownCellView;

public final class ChatImVoiceViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView ivVoicePlay;

  public final SeekBar sbVoice;

  public final AppCompatTextView tvUserName;

  public final AppCompatTextView tvVoiceDuration;

  public final AppCompatTextView tvVoiceTime;

  public final IMVoiceMessageDownCellView viewMessageVoiceTransfer;

  private ChatImVoiceViewBinding(ConstraintLayout rootView,
      AppCompatImageView ivVoicePlay, SeekBar sbVoice,
      AppCompatTextView tvUserName, AppCompatTextView tvVoiceDuration,
      AppCompatTextView tvVoiceTime,
      IMVoiceMessageDownCellView viewMessageVoiceTransfer) {
    this.rootView = rootView;
    this.ivVoicePlay = ivVoicePlay;
    this.sbVoice = sbVoice;
    this.tvUserName = tvUserName;
    this.tvVoiceDuration = tvVoiceDuration;
    this.tvVoiceTime = tvVoiceTime;
    this.viewMessageVoiceTransfer = viewMessageVoiceTransfer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChatImVoiceViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatImVoiceViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive layout params from it
    // without adding the view; the explicit addView below does the attaching, so a true flag with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_im_voice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatImVoiceViewBinding bind(View rootView) {
    // Look up each child in turn; the first missing one breaks out and its ID is reported.
    int id;
    // The labeled block lets every failed lookup jump straight to the error path below while id
    // still holds the ID being looked up; for example, if tvVoiceTime is absent, the break leaves
    // id equal to R.id.tvVoiceTime.
    missingId: {
      id = R.id.ivVoicePlay;
      AppCompatImageView ivVoicePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVoicePlay == null) {
        break missingId;
      }

      id = R.id.sbVoice;
      SeekBar sbVoice = ViewBindings.findChildViewById(rootView, id);
      if (sbVoice == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvVoiceDuration;
      AppCompatTextView tvVoiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      id = R.id.tvVoiceTime;
      AppCompatTextView tvVoiceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTime == null) {
        break missingId;
      }

      id = R.id.viewMessageVoiceTransfer;
      IMVoiceMessageDownCellView viewMessageVoiceTransfer = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageVoiceTransfer == null) {
        break missingId;
      }

      // Reached only when all six children were found; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ChatImVoiceViewBinding((ConstraintLayout) rootView, ivVoicePlay, sbVoice,
          tvUserName, tvVoiceDuration, tvVoiceTime, viewMessageVoiceTransfer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
