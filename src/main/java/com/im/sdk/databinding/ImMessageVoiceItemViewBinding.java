/*
 * Gives typed access to the seven views of the voice message item layout, including the
 * IMVoiceTouchSeekBar and IMVoiceMessageDownCellView children. inflate attaches the layout to a
 * parent and passes that parent to bind, so the container itself serves as the root. bind resolves
 * each id in a fixed sequence, stops at the first one not found and throws with its resource name.
 * The constructor runs only after all seven lookups have returned views.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;
import com.im.sdk.view.downview.IMVoiceMessageDownCellView;
import com.im.sdk.view.message.widget.IMMessageSendingView;
import com.im.sdk.view.message.widget.IMVoiceTouchSeekBar;

import java.util.Objects;

public final class ImMessageVoiceItemViewBinding implements ViewBinding {
  /**
   * The view that bind searched; after inflate it is the caller's parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final IMMessageSendingView messageStatusImg;

  @NonNull
  public final AppCompatTextView messageTimeTv;

  @NonNull
  public final AppCompatImageView messageVoiceIconImg;

  @NonNull
  public final AppCompatTextView messageVoiceStatusTv;

  @NonNull
  public final AppCompatTextView messageVoiceTimeTv;

  @NonNull
  public final IMVoiceTouchSeekBar seekBar;

  @NonNull
  public final IMVoiceMessageDownCellView viewMessageVoiceTransfer;

  /**
   * Private, so a binding can only come from bind, with all seven references already checked.
   */
  private ImMessageVoiceItemViewBinding(@NonNull View rootView,
      @NonNull IMMessageSendingView messageStatusImg, @NonNull AppCompatTextView messageTimeTv,
      @NonNull AppCompatImageView messageVoiceIconImg, @NonNull AppCompatTextView messageVoiceStatusTv,
      @NonNull AppCompatTextView messageVoiceTimeTv, @NonNull IMVoiceTouchSeekBar seekBar,
      @NonNull IMVoiceMessageDownCellView viewMessageVoiceTransfer) {
    this.rootView = rootView;
    this.messageStatusImg = messageStatusImg;
    this.messageTimeTv = messageTimeTv;
    this.messageVoiceIconImg = messageVoiceIconImg;
    this.messageVoiceStatusTv = messageVoiceStatusTv;
    this.messageVoiceTimeTv = messageVoiceTimeTv;
    this.seekBar = seekBar;
    this.viewMessageVoiceTransfer = viewMessageVoiceTransfer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImMessageVoiceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the parent before inflation; a null fails with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The inflated views become children of parent, so a second call on the same parent adds them
    // again.
    inflater.inflate(R.layout.im_message_voice_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ImMessageVoiceItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is updated before every search so the code after this block can name the failure; e.g. if
    // seekBar is absent, five lookups have succeeded, id holds R.id.seekBar and
    // viewMessageVoiceTransfer is never searched.
    missingId: {
      id = R.id.messageStatusImg;
      IMMessageSendingView messageStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (messageStatusImg == null) {
        break missingId;
      }

      id = R.id.messageTimeTv;
      AppCompatTextView messageTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTimeTv == null) {
        break missingId;
      }

      id = R.id.messageVoiceIconImg;
      AppCompatImageView messageVoiceIconImg = ViewBindings.findChildViewById(rootView, id);
      if (messageVoiceIconImg == null) {
        break missingId;
      }

      id = R.id.messageVoiceStatusTv;
      AppCompatTextView messageVoiceStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (messageVoiceStatusTv == null) {
        break missingId;
      }

      id = R.id.messageVoiceTimeTv;
      AppCompatTextView messageVoiceTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (messageVoiceTimeTv == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // Typed lookup: a child with this id that is not an IMVoiceTouchSeekBar throws
      // ClassCastException here rather than being reported as missing.
      IMVoiceTouchSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.viewMessageVoiceTransfer;
      IMVoiceMessageDownCellView viewMessageVoiceTransfer = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageVoiceTransfer == null) {
        break missingId;
      }

      // Reached only when all seven locals are non-null.
      return new ImMessageVoiceItemViewBinding(rootView, messageStatusImg, messageTimeTv,
          messageVoiceIconImg, messageVoiceStatusTv, messageVoiceTimeTv, seekBar,
          viewMessageVoiceTransfer);
    }
    // Converts the id left by the break into its package:id/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
