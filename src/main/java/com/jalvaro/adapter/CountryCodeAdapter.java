/*
 * Lists an array of country-code strings, one text row each, and reports a tapped row's position
 * and string to a listener. The adapter passes its array and listener into every holder it
 * creates. The holder then reads the tapped string from that array at the row's current adapter
 * position.
 */
package com.jalvaro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;

public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.CountryHolder> {

  private String[] countryCodes;
  private CountrySelectListener listener;

  static class CountryHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.countryCodeText)
    TextView textView;

    CountryHolder(View itemView, final String[] countryCodes, final CountrySelectListener listener) {
      super(itemView);
      ButterKnife.bind(this,itemView);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // A click is ignored when no listener was given or when the row is no longer placed in
          // the adapter and reports NO_POSITION.
          if(listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
            listener.onCountrySelected(getAdapterPosition(),countryCodes[getAdapterPosition()]);
        }
      });
    }

  }

  public interface CountrySelectListener{
    void onCountrySelected(int pos,String item);
  }

  public CountryCodeAdapter(String[] countryCodes,CountrySelectListener clickListener) {
    this.countryCodes = countryCodes;
    this.listener=clickListener;
  }

  @Override
  public CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner_countrycode, parent, false);
    return new CountryHolder(view,this.countryCodes,this.listener);
  }

  @Override
  public void onBindViewHolder(CountryHolder holder, int position) {
    holder.textView.setText(countryCodes[position]);
  }


  /**
   * The id is the hash of the code string, so two equal codes get the same id.
   */
  @Override
  public long getItemId(int i) {
    return countryCodes[i].hashCode();
  }

  /**
   * A null array yields zero rows, so onBindViewHolder is never asked to index it.
   */
  @Override
  public int getItemCount() {
    return countryCodes==null? 0:countryCodes.length;
  }

}
