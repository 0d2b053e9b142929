/*
 * Binds the voice transfer widget layout, whose one required child is a ViewStub for download
 * content. inflate attaches the layout into a non-null parent and binds against that parent, which
 * becomes the root. bind throws a NullPointerException naming the stub's ID if the stub is not
 * found under the given root.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.im.sdk.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class WidgetImMessageVoiceTransferViewBinding implements ViewBinding {
  private final View rootView;

  public final ViewStub viewVoiceDownload;

  private WidgetImMessageVoiceTransferViewBinding(View rootView,
      ViewStub viewVoiceDownload) {
    this.rootView = rootView;
    this.viewVoiceDownload = viewVoiceDownload;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static WidgetImMessageVoiceTransferViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.widget_im_message_voice_transfer_view, parent);
    return bind(parent);
  }

  public static WidgetImMessageVoiceTransferViewBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that, if the stub is missing, the code after the block can
      // name it in the error.
      id = R.id.viewVoiceDownload;
      ViewStub viewVoiceDownload = ViewBindings.findChildViewById(rootView, id);
      if (viewVoiceDownload == null) {
        break missingId;
      }

      return new WidgetImMessageVoiceTransferViewBinding(rootView, viewVoiceDownload);
    }
    // Reached only when the stub lookup returned null. The resource name of the failed ID goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
