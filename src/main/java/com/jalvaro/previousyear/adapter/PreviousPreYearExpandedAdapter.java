/*
 * Shows PreviousYearSubDataModel entries as rows, each with a name and an icon telling whether the
 * entry's PDF is already in the app's PDF storage directory. Binding takes the last path segment
 * of the download URL as the file name and scans that directory for it. A tap on a row or its icon
 * reads the icon back. If the icon is not the downloaded one, a DownloadFileTask is built for the
 * entry. Otherwise a tap on the row opens PreviousYearPDFPreviewActivity with the stored file's
 * name and URI.
 */
package com.jalvaro.previousyear.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.previousyear.activity.PreviousYearPDFPreviewActivity;
import com.jalvaro.previousyear.model.prevyear.PreviousYearSubDataModel;
import com.jalvaro.previousyear.network.DownloadFileTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviousPreYearExpandedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PreviousYearSubDataModel> list = new ArrayList<>();
    private Context context;
    /**
     * Position supplied by whoever creates the adapter, not a row index; it is forwarded to each
     * DownloadFileTask next to the row's own position. In onBindViewHolder, the parameter of the
     * same name hides it.
     */
    private int position;

    Typeface fontBold;
    public PreviousPreYearExpandedAdapter(List<PreviousYearSubDataModel> list,Context context, int pos) {
        this.context = context;
        ArrayList<PreviousYearSubDataModel> sECTION = new ArrayList<>();
        this.list = list;
        this.position = pos;
        fontBold = Typeface.createFromAsset(context.getAssets(),"fonts/SourceSansPro_SemiBold.ttf");


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing.
        return list == null ? 0:list.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (list == null) {
            return;
        }
        PreviousPreYearExpandedViewHolder previousPreYearExpandedViewHolder = (PreviousPreYearExpandedViewHolder) holder;
        PreviousYearSubDataModel previousYearSubDataModel = list.get(position);
        previousPreYearExpandedViewHolder.txtSub.setText(previousYearSubDataModel.getName());
        // Example: "docs/sets/math.pdf" gives lastIndexOf('/') + 1 pointing at "math.pdf". A URL
        // with no '/' gives index 0, so the whole string is used.
        String filename = previousYearSubDataModel.getDownUrl().substring(previousYearSubDataModel.getDownUrl().lastIndexOf('/') + 1);
        // The icon set here is the only download state a row keeps. Both click handlers decide
        // what to do by comparing against it.
        if (checkIfFileDownloaded(filename)){
            previousPreYearExpandedViewHolder.imgStatus.setImageResource(R.drawable.ic_prev_downloaded);
        }else{
            previousPreYearExpandedViewHolder.imgStatus.setImageResource(R.drawable.ic_prev_download);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.previous_year_board_select_item_expand, viewGroup, false);
        return new PreviousPreYearExpandedViewHolder(inflate);
    }

    public class PreviousPreYearExpandedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content_holder)
        ConstraintLayout contentHolder;
        @BindView(R.id.txt_sub)
        TextView txtSub;
        @BindView(R.id.img_download_status)
        public ImageView imgStatus;
        @BindView(R.id.progress_status)
        public ProgressBar progressStatus;

        public PreviousPreYearExpandedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


        @OnClick(R.id.img_download_status)
        void onImageDownloadClick() {
            // No action required when the position is invalid for a row
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            Drawable dd = context.getResources().getDrawable(R.drawable.ic_prev_downloaded);
            // Matching constant states means the icon currently shows the downloaded drawable.
            // Only a row that is not yet downloaded starts a download; tapping the icon of a
            // downloaded row does nothing.
            if (imgStatus.getDrawable().getConstantState() != dd.getConstantState()){

                startPDFDownload();

            }
        }
        private void startPDFDownload(){
            // Indexes the list with getAdapterPosition(), which the callers have already checked
            // is not NO_POSITION.
            DownloadFileTask asyncTaskRunner = new DownloadFileTask(context,list.get(getAdapterPosition()).getDownUrl(), position, getAdapterPosition());
        }

        @OnClick(R.id.content_holder)
        void onHolderClick() {
            // No action required when the position is invalid for a row
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            PreviousYearSubDataModel previousYearSubDataModel = list.get(getAdapterPosition());
            Drawable dd = context.getResources().getDrawable(R.drawable.ic_prev_downloaded);
            // Same icon test as onImageDownloadClick. Here the downloaded case opens the preview
            // instead of doing nothing.
            if (imgStatus.getDrawable().getConstantState() != dd.getConstantState()){
                startPDFDownload();

            }else {
                //show downloaded file
                Intent intent = new Intent(context, PreviousYearPDFPreviewActivity.class);
                // Rebuilt with the same last-segment rule as onBindViewHolder, so the path points
                // at the name the downloaded check looked for.
                String filename = previousYearSubDataModel.getDownUrl().substring(previousYearSubDataModel.getDownUrl().lastIndexOf('/') + 1);
                File file = null;
                try {
                    // If getPDFStorageDirectory throws, the stack trace is printed and file stays
                    // null.
                    file = new File(Eckovation.getPDFStorageDirectory(), filename);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("fileName", filename);
                intent.putExtra("filePath", Uri.fromFile(file).toString());
                context.startActivity(intent);
            }
        }
    }
    /**
     * Returns true when any file in the PDF storage directory has exactly this name, ignoring
     * case. It returns false when the directory lookup throws, returns null, or cannot be listed.
     * The loop keeps scanning after a match, which does not change the result.
     */
    private boolean checkIfFileDownloaded(String name) {
        boolean isAvailable = false;
        File direct = null;
        try {
            direct = Eckovation.getPDFStorageDirectory();
        }catch (Exception e){
            e.printStackTrace();
            return isAvailable;
        }
        if ((direct != null) && direct.listFiles() != null){
            File[] files = direct.listFiles();
            if (files == null) return  false;
            int length = files.length;
            for (int i = 0; i < length; i++) {
                if (files[i].getName().equalsIgnoreCase(name)){
                    isAvailable = true;
                }
            }
        }
        return isAvailable;
    }
}
