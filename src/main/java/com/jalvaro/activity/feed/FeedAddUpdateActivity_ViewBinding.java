/*
 * Binds FeedAddUpdateActivity's views and click handlers. The activity inflates
 * activity_feed_add_question (question modes) or feed_add_answer_reply (answer and reply modes), so
 * a view that is not in both layouts is an optional lookup and its field stays null when the
 * current layout has no such view. The editor buttons (camera, document, gallery, text format...)
 * are bound by the raw ids the activity names in its @OnClick; res/values/public.xml pins those ids
 * to these values.
 */
package com.jalvaro.activity.feed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;
import com.jalvaro.views.LoaderImageView;

import io.github.mthli.knife.KnifeText;

public class FeedAddUpdateActivity_ViewBinding implements Unbinder {
  private FeedAddUpdateActivity target;

  private View postAnswerView;

  private View postButtonView;

  private View tagsAddNewTagView;

  private View buttonFormatBoldView;

  /**
   * editor_text_format
   */
  private View view7f0a019a;

  /**
   * editor_camera
   */
  private View view7f0a0195;

  /**
   * editor_gallery
   */
  private View view7f0a0197;

  /**
   * editor_gallery_open
   */
  private View view7f0a0198;

  /**
   * editor_document
   */
  private View view7f0a0196;

  /**
   * editor_text_format_italics
   */
  private View view7f0a019e;

  /**
   * editor_text_format_underline
   */
  private View view7f0a01a2;

  /**
   * editor_text_format_bullets
   */
  private View view7f0a019c;

  /**
   * editor_text_format_link
   */
  private View view7f0a019f;

  /**
   * editor_text_format_quote
   */
  private View view7f0a01a1;

  /**
   * editor_text_format_close
   */
  private View view7f0a019d;

  public FeedAddUpdateActivity_ViewBinding(FeedAddUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedAddUpdateActivity_ViewBinding(final FeedAddUpdateActivity target, View source) {
    this.target = target;

    View view;
    // In both layouts.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView_post_question, "field 'imageView'", LoaderImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText_post_question, "field 'editText'", KnifeText.class);
    target.textFormatStrip = Utils.findRequiredViewAsType(source, R.id.text_text_format_strip, "field 'textFormatStrip'", LinearLayout.class);
    target.optionsContainer = Utils.findRequiredViewAsType(source, R.id.text_options_strip, "field 'optionsContainer'", LinearLayout.class);

    // Not in both layouts: optional.
    view = source.findViewById(R.id.editor_post_answer);
    target.postAnswer = Utils.castView(view, R.id.editor_post_answer, "field 'postAnswer'", TextView.class);
    if (view != null) {
      postAnswerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.postAnswerClick();
        }
      });
    }
    view = source.findViewById(R.id.postQuestionButton);
    target.postButton = Utils.castView(view, R.id.postQuestionButton, "field 'postButton'", TextView.class);
    if (view != null) {
      postButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.postQuestionClick();
        }
      });
    }
    target.title = Utils.findOptionalViewAsType(source, R.id.toolbar_title_add_update_feed, "field 'title'", TextView.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.buttonTagsEditorContainer = Utils.findOptionalViewAsType(source, R.id.add_new_tag_editor_container, "field 'buttonTagsEditorContainer'", LinearLayout.class);
    target.recyclerViewGalleryFrame = Utils.findOptionalViewAsType(source, R.id.recycler_view_editor_gallery_container, "field 'recyclerViewGalleryFrame'", FrameLayout.class);
    target.recyclerViewGallery = Utils.findOptionalViewAsType(source, R.id.recycler_view_editor_gallery, "field 'recyclerViewGallery'", RecyclerView.class);
    target.recyclerViewTags = Utils.findOptionalViewAsType(source, R.id.tags_recycler_view, "field 'recyclerViewTags'", RecyclerView.class);
    target.buttonAddTagsContainer = Utils.findOptionalViewAsType(source, R.id.editor_add_tags_container, "field 'buttonAddTagsContainer'", LinearLayout.class);
    target.buttonAddTags = Utils.findOptionalViewAsType(source, R.id.editor_add_tags_button, "field 'buttonAddTags'", TextView.class);
    target.tagsEditText = Utils.findOptionalViewAsType(source, R.id.editor_add_tags_box, "field 'tagsEditText'", EditText.class);
    target.tagsBoxClose = Utils.findOptionalViewAsType(source, R.id.editor_add_tags_close, "field 'tagsBoxClose'", ImageView.class);
    view = source.findViewById(R.id.editor_add_tags_submit);
    target.tagsAddNewTag = Utils.castView(view, R.id.editor_add_tags_submit, "field 'tagsAddNewTag'", Button.class);
    if (view != null) {
      tagsAddNewTagView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddNewTag(p0);
        }
      });
    }
    view = source.findViewById(R.id.editor_text_format_bold);
    target.buttonFormatBold = Utils.castView(view, R.id.editor_text_format_bold, "field 'buttonFormatBold'", ImageButton.class);
    if (view != null) {
      buttonFormatBoldView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFormatBold(p0);
        }
      });
    }

    // The editor buttons, by the raw ids of the activity's @OnClick (optional lookups).
    view = source.findViewById(2131362202);
    if (view != null) {
      view7f0a019a = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTextFormatClick(p0);
        }
      });
    }
    view = source.findViewById(2131362197);
    if (view != null) {
      view7f0a0195 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.attachCamera(p0);
        }
      });
    }
    view = source.findViewById(2131362199);
    if (view != null) {
      view7f0a0197 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.attachGallery(p0);
        }
      });
    }
    view = source.findViewById(2131362200);
    if (view != null) {
      view7f0a0198 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOpenGalleryClick(p0);
        }
      });
    }
    view = source.findViewById(2131362198);
    if (view != null) {
      view7f0a0196 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.attachDocument(p0);
        }
      });
    }
    view = source.findViewById(2131362206);
    if (view != null) {
      view7f0a019e = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFormatItalics(p0);
        }
      });
    }
    view = source.findViewById(2131362210);
    if (view != null) {
      view7f0a01a2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFormatUnderline(p0);
        }
      });
    }
    view = source.findViewById(2131362204);
    if (view != null) {
      view7f0a019c = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFormatBulltets(p0);
        }
      });
    }
    view = source.findViewById(2131362207);
    if (view != null) {
      view7f0a019f = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFormatLink(p0);
        }
      });
    }
    view = source.findViewById(2131362209);
    if (view != null) {
      view7f0a01a1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFormatQuote(p0);
        }
      });
    }
    view = source.findViewById(2131362205);
    if (view != null) {
      view7f0a019d = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFormatClose(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    FeedAddUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.editText = null;
    target.postAnswer = null;
    target.postButton = null;
    target.title = null;
    target.toolbar = null;
    target.buttonTagsEditorContainer = null;
    target.textFormatStrip = null;
    target.recyclerViewGalleryFrame = null;
    target.recyclerViewGallery = null;
    target.recyclerViewTags = null;
    target.buttonAddTagsContainer = null;
    target.buttonAddTags = null;
    target.tagsEditText = null;
    target.tagsBoxClose = null;
    target.tagsAddNewTag = null;
    target.optionsContainer = null;
    target.buttonFormatBold = null;

    postAnswerView = clear(postAnswerView);
    postButtonView = clear(postButtonView);
    tagsAddNewTagView = clear(tagsAddNewTagView);
    buttonFormatBoldView = clear(buttonFormatBoldView);
    view7f0a019a = clear(view7f0a019a);
    view7f0a0195 = clear(view7f0a0195);
    view7f0a0197 = clear(view7f0a0197);
    view7f0a0198 = clear(view7f0a0198);
    view7f0a0196 = clear(view7f0a0196);
    view7f0a019e = clear(view7f0a019e);
    view7f0a01a2 = clear(view7f0a01a2);
    view7f0a019c = clear(view7f0a019c);
    view7f0a019f = clear(view7f0a019f);
    view7f0a01a1 = clear(view7f0a01a1);
    view7f0a019d = clear(view7f0a019d);
  }

  /**
   * Detaches the click listener of an optional view that was found, and returns null for its slot.
   */
  private static View clear(View view) {
    if (view != null) {
      view.setOnClickListener(null);
    }
    return null;
  }
}
