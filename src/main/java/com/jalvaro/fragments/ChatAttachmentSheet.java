package com.jalvaro.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvaro.adapter.chat.ChatAttachmentAdapter;
import com.jalvaro.databinding.FragmentAttachmentSheetBinding;

/**
 * The chat's attachment chooser: a bottom sheet listing camera, gallery and documents. A choice
 * goes to the listener, which removes the sheet; closing the sheet in any other way tells the
 * listener it was dismissed.
 */
public class ChatAttachmentSheet extends BottomSheetDialogFragment {

    private ChatAttachmentAdapter.ChatAttachmentListener mListener;

    public static void openSheet(FragmentManager fragmentManager, ChatAttachmentAdapter.ChatAttachmentListener listener,
                                 String tag) {
        ChatAttachmentSheet sheet = new ChatAttachmentSheet();
        sheet.mListener = listener;
        sheet.show(fragmentManager, tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system without a listener: nothing could receive the choice.
        if (mListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentAttachmentSheetBinding binding = FragmentAttachmentSheetBinding.inflate(inflater, container, false);
        binding.recyclerViewAttachments.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerViewAttachments.setAdapter(new ChatAttachmentAdapter(getActivity(), mListener));
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onChatAttachmentDismiss();
        }
    }
}
