/*
 * A bottom sheet beside LinkedIn's "add certification" page that lists the certificate's details
 * (name, license number, address, whether it expires) as LinkedIn asks for them; a tap on a row
 * copies its value to the clipboard so it can be pasted into LinkedIn's form.
 */
package com.jalvaro.fragments.courses;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvaro.R;
import com.jalvaro.databinding.LinkedinListItemBinding;
import com.jalvaro.model.course.CourseGraduationStatus;

import java.util.ArrayList;
import java.util.List;

public class LinkedInCertificateBottomFragment extends BottomSheetDialogFragment {

    private static final String KEY_LINKED_KEYS = "key_linked_keys";
    private static final String TAG = "LinkedInCertificateBottomFragment";

    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.imageButton_bottomsheet_close)
    ImageButton closeButton;

    public static LinkedInCertificateBottomFragment newInstance(CourseGraduationStatus.CourseGraduationDataEntity.LinkedKeysEntity linkedKeys) {
        LinkedInCertificateBottomFragment fragment = new LinkedInCertificateBottomFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_LINKED_KEYS, linkedKeys);
        fragment.setArguments(args);
        return fragment;
    }

    public static void openSheet(FragmentManager fragmentManager, CourseGraduationStatus.CourseGraduationDataEntity.LinkedKeysEntity linkedKeys) {
        newInstance(linkedKeys).show(fragmentManager, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        closeButton.setImageResource(R.drawable.ic_close);
        CourseGraduationStatus.CourseGraduationDataEntity.LinkedKeysEntity linkedKeys =
                getArguments() == null ? null : getArguments().getParcelable(KEY_LINKED_KEYS);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new CertificateKeysAdapter(getRows(linkedKeys)));
    }

    private List<String[]> getRows(CourseGraduationStatus.CourseGraduationDataEntity.LinkedKeysEntity linkedKeys) {
        List<String[]> rows = new ArrayList<>();
        if (linkedKeys == null) {
            return rows;
        }
        rows.add(new String[]{getString(R.string.linkedin_certification_name), linkedKeys.getCertificationName()});
        rows.add(new String[]{getString(R.string.linkedin_certification_license), linkedKeys.getCertificationLicenseNumber()});
        rows.add(new String[]{getString(R.string.linkedin_certification_url), linkedKeys.getCertificationUrl()});
        rows.add(new String[]{getString(R.string.linkedin_certification_expires),
                getString(linkedKeys.getCertificationDoesNotExpire() ? R.string.linkedin_does_not_expire : R.string.linkedin_expires)});
        return rows;
    }

    @OnClick(R.id.imageButton_bottomsheet_close)
    void onBottomSheetCloseClick() {
        dismiss();
    }

    private void copyToClipboard(String label, String value) {
        Context context = getContext();
        if (context == null || value == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, value));
            Toast.makeText(context, getString(R.string.linkedin_copied, label), Toast.LENGTH_SHORT).show();
        }
    }

    private class CertificateKeysAdapter extends RecyclerView.Adapter<CertificateKeysAdapter.KeyViewHolder> {
        private final List<String[]> rows;

        CertificateKeysAdapter(List<String[]> rows) {
            this.rows = rows;
        }

        @NonNull
        @Override
        public KeyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new KeyViewHolder(LinkedinListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull KeyViewHolder holder, int position) {
            String[] row = rows.get(position);
            holder.binding.textViewCertificateKey.setText(row[0]);
            holder.binding.textViewCertificateValue.setText(row[1]);
            holder.itemView.setOnClickListener(v -> copyToClipboard(row[0], row[1]));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        class KeyViewHolder extends RecyclerView.ViewHolder {
            final LinkedinListItemBinding binding;

            KeyViewHolder(LinkedinListItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
