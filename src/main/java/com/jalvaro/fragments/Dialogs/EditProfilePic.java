/*
 * Non-cancelable alert dialog that offers to choose or remove a profile photo. Both choices go to
 * a listener set with setOnPhotoEditListener, which receives the Dialog and decides when to close
 * it, while cancel simply dismisses. When built with isPicEmpty true, the remove option is hidden.
 */
package com.jalvaro.fragments.Dialogs;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;

public class EditProfilePic extends DialogFragment {

    @BindView(R.id.idRemoveUpdate)
    TextView removePhoto;
    @BindView(R.id.idUpdatePhoto)
    TextView choosePhoto;
    @BindView(R.id.idCancel)
    TextView cancel;

    View view;
    Typeface fontBold;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it false.
     */
    boolean isPicEmpty;

    public interface EditPhotoListener{
        void removePhoto(Dialog dialog);
        void choosePhoto(Dialog dialog);
    }

    EditPhotoListener editPhotoListener = null;
    //constructor

    public EditProfilePic(){
    }

    public EditProfilePic(boolean isPicEmpty) {
        this.isPicEmpty = isPicEmpty;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_profile_pic, null);

        ButterKnife.bind(this, view);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // Back presses and outside taps do not close it; only cancel or the listener can.
        setCancelable(false);
        fontBold = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/SourceSansPro_SemiBold.ttf");
        cancel.setTypeface(fontBold);
        // With no current photo there is nothing to remove, so only the choose option is shown,
        // with its text changed.
        if (isPicEmpty) {
            removePhoto.setVisibility(View.GONE);
            choosePhoto.setText("Choose Photo");
        }

        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set the click does nothing and the dialog stays open.
                if(editPhotoListener != null) {
                    editPhotoListener.choosePhoto(getDialog());
                }
            }
        });

        removePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editPhotoListener != null) {
                    editPhotoListener.removePhoto(getDialog());
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return builder.create();
    }

    public void setOnPhotoEditListener(EditPhotoListener photoEditListener){
        editPhotoListener = photoEditListener;
    }
}
