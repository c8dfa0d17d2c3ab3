package com.jalvaro.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;

import java.util.ArrayList;
import java.util.List;

/** What the chat screen shows: the texts of the message list, laid out as on a phone. */
final class ChatScreen {

    static RecyclerView messageList(GroupChatActivityNew chat) {
        return chat.findViewById(R.id.groupChatRecyclerView);
    }

    static List<String> shownTexts(GroupChatActivityNew chat) {
        RecyclerView list = messageList(chat);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    /** The message row that shows this text; null when none is on screen. */
    static View rowShowing(GroupChatActivityNew chat, String text) {
        shownTexts(chat);
        RecyclerView list = messageList(chat);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private ChatScreen() {
    }
}
