/*
 * Shows a chat message as text and sends taps on the link button, and taps and long-presses on the
 * text, to the chat listener. Each handler first looks up the row's GroupChat in the shared sorted
 * list by adapter position. It does nothing while the position is NO_POSITION. Taps and
 * long-presses on the text are passed on only when the chat has a remote media path.
 * addClickablePartTextViewResizable builds styled spans from the text already in the TextView, so
 * callers must set the text first and then apply the returned builder.
 */
package com.jalvaro.holders.chat;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import butterknife.BindView;

import com.jalvaro.R;
import com.jalvaro.interfaces.ChatListener;
import com.jalvaro.model.GroupChat;
import com.jalvaro.utility.LongClickableSpan;

public class ChatTextViewHolder extends ChatBaseViewHolder
{
    public static final int MAX_LENGTH_OF_TEXT = 350;

    @BindView(R.id.textChatTextView)
    public TextView textChatTextView;
    @BindView(R.id.openLinkView)
    public Button openLinkTextView;
    /**
     * Holds the builder from the latest addClickablePartTextViewResizable call; each call replaces
     * it.
     */
    private SpannableStringBuilder ssb;

    /**
     * The double quotes belong to both markers, so the displayed text must contain them quoted to
     * be matched, and the span's switch compares against these exact constants.
     */
    public static final String expandText = "\"Read More\"";
    public static final String shrinkText = "\"Read Less\"";

    public ChatTextViewHolder(View view, ChatListener chatListener, SortedList<GroupChat> sortedList)
    {
        super(view, chatListener, sortedList);

        // With no listener, none of the three handlers is attached, so the row ignores taps and
        // long-presses.
        if (chatListener == null)
            return;
        openLinkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is NO_POSITION (-1) while the row is being removed or has no layout
                // yet, and using it would index the list with -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;

                chatListener.onTextLinkButtonClick(getAdapterPosition(), view, sortedList.get(getAdapterPosition()));
            }
        });

        textChatTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return false;

                GroupChat chat = sortedList.get(ChatTextViewHolder.this.getAdapterPosition());

                // Returning false leaves the long-press unconsumed, so other handlers can still
                // react.
                if (chat.getRemoteMediaPath() == null)
                    return false;

                chatListener.onItemLongClick(getAdapterPosition(), view, chat);
                return true;
            }
        });

        textChatTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;

                GroupChat chat = sortedList.get(ChatTextViewHolder.this.getAdapterPosition());
                if (chat.getRemoteMediaPath() == null)
                    return;

                chatListener.onItemClick(getAdapterPosition(), view, chat);
            }
        });
    }

    public SpannableStringBuilder addClickablePartTextViewResizable(final String spannableText, final GroupChat chat) {
        // Works on the text already shown, so the result mirrors the TextView's current content.
        String str = textChatTextView.getText().toString();
        ssb = new SpannableStringBuilder(str);

        // When the marker is absent, the builder is returned with plain text and no spans.
        if (str.contains(spannableText)) {
            // This span covers only the first occurrence of the marker, e.g. in "hello \"Read
            // More\"" the marker starts at 6 and is 11 chars long, so the span is [6, 17).
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    if (chatListener == null)
                        return;
                    // Strings equal to shrinkText go to the read-less callback and those equal to
                    // expandText to read-more. Any other marker falls back to a plain item click.
                    switch (spannableText) {
                        case shrinkText:
                            chatListener.onTextReadLessClick(getAdapterPosition(), textChatTextView, chat);
                            break;
                        case expandText:
                            chatListener.onTextReadMoreClick(getAdapterPosition(), textChatTextView, chat);
                            break;
                        default:
                            chatListener.onItemClick(getAdapterPosition(), textChatTextView, chat);
                            break;
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Marker text is drawn in a fixed link colour with fake bold so it stands out
                    // from the message.
                    ds.setColor(Color.parseColor("#5286C5"));
                    ds.setFakeBoldText(true);
                }
            }, str.indexOf(spannableText), str.indexOf(spannableText) + spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Covers the text before the marker, stopping one char short of it, e.g. marker at 6
            // gives [0, 5). It is drawn in the view's own colour with no underline. Taps and
            // long-presses on it are passed to itemView, so that part behaves like the rest of the
            // row.
            ssb.setSpan(new LongClickableSpan() {
                @Override
                public void onLongClick(View widget) {
                    itemView.performLongClick();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(textChatTextView.getCurrentTextColor());
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    itemView.performClick();
                }

            }, 0, str.indexOf(spannableText) - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;

    }

}
