package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

/**
 * Binding class for layout {@code R.layout.member_list_item}.
 */
public final class MemberListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final CardView idProfileContainer;

  @NonNull
  public final TextView primaryName;

  @NonNull
  public final TextView profileTypeLabel;

  private MemberListItemBinding(@NonNull final CardView rootView,
      @NonNull final ImageView avatarImageView, @NonNull final CardView idProfileContainer,
      @NonNull final TextView primaryName, @NonNull final TextView profileTypeLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.idProfileContainer = idProfileContainer;
    this.primaryName = primaryName;
    this.profileTypeLabel = profileTypeLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflated view binding class for layout has been initialized.
   * @param inflater The LayoutInflater used to inflate the view.
   * @return The new inflated view binding class.
   */
  @NonNull
  public static MemberListItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated view binding class for layout has been initialized.
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The root viewgroup that the inflated layout should attach to.
   * @param attachToParent A boolean value indicating whether the inflated layout should
   * be attached to the @code parent viewgroup
   * @return The new inflated view binding class.
   */
  @NonNull
  public static MemberListItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind view binding class for layout once it has been initialized.
   * @param view The root View object.
   * @return The new bound view binding class.
   */
  @NonNull
  public static MemberListItemBinding bind(@NonNull final View view) {
    int id;
    missingId: {
      id = R.id.avatarImageView;
      final ImageView avatarImageView = ViewBindings.findChildViewById(view, id);
      if (avatarImageView == null) {
        break missingId;
      }

      final CardView idProfileContainer = (CardView) view;

      id = R.id.primaryName;
      final TextView primaryName = ViewBindings.findChildViewById(view, id);
      if (primaryName == null) {
        break missingId;
      }

      id = R.id.profileTypeLabel;
      final TextView profileTypeLabel = ViewBindings.findChildViewById(view, id);
      if (profileTypeLabel == null) {
        break missingId;
      }

      return new MemberListItemBinding((CardView) view, avatarImageView, idProfileContainer,
          primaryName, profileTypeLabel);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
