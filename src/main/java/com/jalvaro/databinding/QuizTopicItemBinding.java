/*
 * Binds the quiz_topic_item layout, which has a CardView root, to four typed fields: an ImageView
 * and three TextViews. inflate creates the tree and calls bind, which finds each id in order and
 * throws naming the first one missing. bind checks only the root's type and these four ids. So any
 * CardView root that passes QuizTestItemBinding.bind, which looks up the same four ids, would also
 * pass here.
 */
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

public final class QuizTopicItemBinding implements ViewBinding {
  /**
   * The CardView root; bind's cast fails with ClassCastException for any other root type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageQuizCategoryIcon;

  @NonNull
  public final TextView textQuizTopicAttempts;

  @NonNull
  public final TextView textQuizTopicName;

  @NonNull
  public final TextView textQuizTopicTests;

  private QuizTopicItemBinding(@NonNull CardView rootView,
      @NonNull ImageView imageQuizCategoryIcon, @NonNull TextView textQuizTopicAttempts,
      @NonNull TextView textQuizTopicName, @NonNull TextView textQuizTopicTests) {
    this.rootView = rootView;
    this.imageQuizCategoryIcon = imageQuizCategoryIcon;
    this.textQuizTopicAttempts = textQuizTopicAttempts;
    this.textQuizTopicName = textQuizTopicName;
    this.textQuizTopicTests = textQuizTopicTests;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root suitable LayoutParams without attaching it. Attaching is the
    // separate addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.quiz_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizTopicItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id being searched when break fires. For example, if text_quiz_topic_name is
    // missing, the first two lookups succeed and the message names text_quiz_topic_name.
    missingId: {
      id = R.id.image_quiz_category_icon;
      ImageView imageQuizCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageQuizCategoryIcon == null) {
        break missingId;
      }

      id = R.id.text_quiz_topic_attempts;
      TextView textQuizTopicAttempts = ViewBindings.findChildViewById(rootView, id);
      if (textQuizTopicAttempts == null) {
        break missingId;
      }

      id = R.id.text_quiz_topic_name;
      TextView textQuizTopicName = ViewBindings.findChildViewById(rootView, id);
      if (textQuizTopicName == null) {
        break missingId;
      }

      id = R.id.text_quiz_topic_tests;
      TextView textQuizTopicTests = ViewBindings.findChildViewById(rootView, id);
      if (textQuizTopicTests == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new QuizTopicItemBinding((CardView) rootView, imageQuizCategoryIcon,
          textQuizTopicAttempts, textQuizTopicName, textQuizTopicTests);
    }
    // The failing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
