/*
 * A bottom sheet that shows a QR code for a share link, with a heading that names the group. The
 * ShareModel travels through the fragment arguments, is read in onCreate and is used in
 * onViewCreated once the views are bound.
 */
package com.jalvaro.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvaro.R;
import com.jalvaro.model.share.ShareModel;

import java.util.Locale;

import net.glxn.qrgen.android.QRCode;

public class QrCodeDialog extends BottomSheetDialogFragment {

    private static final String ARG_SHARE_MODEL = "share_model";

    private ShareModel shareModel;

    public QrCodeDialog() {
        // Required empty public constructor
    }

    public static QrCodeDialog newInstance(ShareModel param1) {
        QrCodeDialog fragment = new QrCodeDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_SHARE_MODEL, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments shareModel stays null, and onViewCreated then leaves the sheet blank.
        if (getArguments() != null) {
            shareModel = getArguments().getParcelable(ARG_SHARE_MODEL);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_qr_code, container, false);
    }

    @BindView(R.id.imageView_qrCode) ImageView qrCode;
    @BindView(R.id.textView_heading_qrCode) TextView title;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // Returns only after binding, so the views exist but keep no title or image.
        if (shareModel == null)
            return;
        // The title resource is a format string filled with the group's name, so getGroup() must
        // be non-null.
        title.setText(String.format(Locale.getDefault(), getString(R.string.qr_code_title_join), shareModel.getGroup().getName()));
        // Encodes the share URL as a 500 by 500 bitmap. The code is drawn in the primary colour,
        // and the rest uses colour 0, which is a fully transparent ARGB value.
        Bitmap myBitmap = QRCode.from(shareModel.getShare_url()).withColor(ContextCompat
                .getColor(getContext(), R.color.colorPrimary), 0).withSize(500, 500).bitmap();
        qrCode.setImageBitmap(myBitmap);

    }


}
