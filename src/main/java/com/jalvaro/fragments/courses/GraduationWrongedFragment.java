/*
 * Asks a student who gave a low score what went wrong. The options come from the graduation
 * status (its nps list), one check box each; the ones chosen before are checked again. The next
 * button is enabled while at least one is checked and hands the checked options to the host
 * through GraduationInterface.
 */
package com.jalvaro.fragments.courses;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.jalvaro.activity.course.GraduationActivity;
import com.jalvaro.databinding.GraduationItemWrongedBinding;
import com.jalvaro.databinding.GraduationWrongedRowBinding;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.interfaces.GraduationInterface;
import com.jalvaro.model.course.CourseGraduationStatus;

import java.util.ArrayList;
import java.util.List;

public class GraduationWrongedFragment extends BaseFragment {
    private static final String KEY_STATUS = "key_status";

    private GraduationItemWrongedBinding binding;
    private final List<CheckBox> optionBoxes = new ArrayList<>();
    private GraduationInterface listener;

    public GraduationWrongedFragment() {
    }

    public static GraduationWrongedFragment newInstance(CourseGraduationStatus status) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_STATUS, status);

        GraduationWrongedFragment fragment = new GraduationWrongedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = GraduationItemWrongedBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Typeface fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        binding.textView14.setTypeface(fontBold);
        binding.buttonGraduationWronged.setEnabled(false);
        binding.buttonGraduationWronged.setOnClickListener(v -> onWrongedSubmitClick());

        CourseGraduationStatus status = null;
        if (getActivity() instanceof GraduationActivity) {
            status = ((GraduationActivity) getActivity()).getCourseGraduationStatus();
        }
        if (status == null && getArguments() != null) {
            status = getArguments().getParcelable(KEY_STATUS);
        }
        List<String> options = null;
        List<String> selected = null;
        if (status != null && status.getData() != null) {
            options = status.getData().getWhatWentWrongOptions();
            if (status.getData().getDetails() != null) {
                selected = status.getData().getDetails().getAlreadyNpsSelected();
            }
        }
        addOptions(options, selected);
    }

    private void addOptions(List<String> options, List<String> selected) {
        LinearLayout container = binding.wrongedItemContainer;
        container.removeAllViews();
        optionBoxes.clear();
        if (options == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (String option : options) {
            GraduationWrongedRowBinding row = GraduationWrongedRowBinding.inflate(inflater, container, false);
            CheckBox box = new AppCompatCheckBox(getActivity());
            box.setText(option);
            box.setChecked(selected != null && selected.contains(option));
            box.setOnCheckedChangeListener((buttonView, isChecked) -> updateButton());
            row.getRoot().addView(box);
            container.addView(row.getRoot());
            optionBoxes.add(box);
        }
        updateButton();
    }

    private void updateButton() {
        binding.buttonGraduationWronged.setEnabled(!getCheckedOptions().isEmpty());
    }

    private List<String> getCheckedOptions() {
        List<String> checked = new ArrayList<>();
        for (CheckBox box : optionBoxes) {
            if (box.isChecked()) {
                checked.add(box.getText().toString());
            }
        }
        return checked;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof GraduationInterface) {
            listener = (GraduationInterface) context;
        }
    }

    private void onWrongedSubmitClick() {
        List<String> checked = getCheckedOptions();
        if (!checked.isEmpty() && listener != null) {
            listener.onWhatsWrongSubmitted(this, checked);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
