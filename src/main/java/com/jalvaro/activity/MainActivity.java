/*
 * Runs the app's first screen, where the user picks a role from a spinner before continuing. The
 * spinner rows come from two parallel arrays, category names and image ids, drawn by the inner
 * adapter. The Terms and Conditions text is built from HTML, and its link spans are swapped for
 * underline-free ones. Tapping Get Started saves the chosen role, maps it to a numeric intent
 * type, and opens either sign-up (for "Other") or the intro screens (for every other role).
 */
package com.jalvaro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.URLSpanNoUnderline;
import com.jalvaro.activity.onboarding.IntroActivity;
import com.jalvaro.model.RequestPermissionForMarshmallow;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.CrashReporterHelper;

public class MainActivity extends AppCompatActivity {

    /**
     * Parallel to images: category[i] is shown with images[i], so both arrays must keep the same
     * length and order. "Other" reuses the student image.
     */
    TextView terms, conditions;
    String[] category = {"Student", "Parent", "Teacher", "Other"};
    Integer[] images = {R.mipmap.students, R.mipmap.parent, R.mipmap.teachers, R.mipmap.students};
    String defaultTextForSpinner="Student";
    Integer image_default=R.mipmap.choosecategory;
Spinner mySpinner;
Button getStart;
    int sdk;

    /**
     * Request code that onRequestPermissionsResult matches against.
     */
    public static final int MY_PERMISSIONS_REQUEST = 1;

    @Override
    protected void onStart() {
        super.onStart();
        // Reports a screen view under this activity's class name each time the activity becomes
        // visible, not only when it is first created.
        Eckovation.getInstance().trackScreenView(getClass().getName(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is set up before the layout is inflated, so failures during inflation
        // are covered too.
        CrashReporterHelper.setUp(this);

        setContentView(R.layout.activity_main);

        //Changing status bar color
        sdk = new Integer(android.os.Build.VERSION.SDK);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if(sdk>=android.os.Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorblack));
        }

        terms=(TextView)findViewById(R.id.termsTextView);
        conditions=(TextView) findViewById(R.id.conditionTextView);
        mySpinner=(Spinner)findViewById(R.id.spinner);
        getStart=(Button)findViewById(R.id.getStartButton);

        mySpinner.setAdapter(new MyAdapter(MainActivity.this, R.layout.custom, category, images,defaultTextForSpinner,image_default));


        //Requesting runtime permissions
        int sdk_version=Build.VERSION.SDK_INT;
        new RequestPermissionForMarshmallow(sdk_version,MainActivity.this);


        getStart.setText(R.string.get_started);
        // Clearing the transformation method stops the button from showing its label in all caps,
        // so the text appears as written.
        getStart.setTransformationMethod(null);
        getStart.setTextColor(Color.WHITE);

        terms.setText(R.string.terms);
        terms.append("'s");
        terms.setTextColor(getResources().getColor(R.color.termsAndConditionGrayTextColor));
        // The HTML anchor is turned into a Spannable so that its URLSpan can be replaced in place
        // by removeUnderlines.
        CharSequence styledText = Html.fromHtml("<a href='http://stackoverflow.com'>Terms and Conditions</a> ");
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(styledText);
        conditions.setText(removeUnderlines(spannable));
        conditions.setTextColor(getResources().getColor(R.color.termsAndConditionGrayTextColor));
        //changing Color of Link
        conditions.setLinkTextColor(getResources().getColor(R.color.termsAndConditionBlueTextColor));

        // A tap opens the in-app terms screen with a fixed URL extra instead of following the
        // span's own link.
        conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, TermsAndHelpActivity.class);
                intent.putExtra("URL", "http://www.app-terms.example/tos/");
                startActivity(intent);
            }
        });

        getStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the label from the view the adapter built for the current selection, so
                // the role comes from the displayed text rather than an item index.
                TextView textViewSelected= (TextView) mySpinner.getSelectedView().findViewById(R.id.spinnerTextView);

                // "Other" is saved as the Student role, so a later lookup never returns "Other".
                if(textViewSelected.getText().toString().equals("Other")){
                    SharedPref.setSignupProfileRole(getApplicationContext(),"Student");
                }else{
                    SharedPref.setSignupProfileRole(getApplicationContext(),textViewSelected.getText().toString());
                }

                String role;
                int intentType;
                // Example: Teacher gives 2, Student gives 1 and Parent gives 3. "Other" was stored
                // as Student, so it also gives 1.
                role = SharedPref.getSignupProfileRole(MainActivity.this);
                if(role.contentEquals("Teacher"))
                    intentType = 2;
                else if(role.contentEquals("Student"))
                    intentType = 1;
                else
                    intentType = 3;

                Intent mIntent;

                // The screen is chosen by the displayed text, not the stored role: only "Other"
                // goes to sign-up, and it still carries intent type 1.
                if(textViewSelected.getText().toString().equals("Other")){
                    mIntent=new Intent(MainActivity.this,SignUpActivity.class);
                }
                else{
                    mIntent=new Intent(MainActivity.this, IntroActivity.class);
                }
                mIntent.putExtra("intent_key_type",intentType);

                startActivity(mIntent);

            }
        });

    }

    /**
     * Draws each spinner row, both the closed spinner and its drop-down, from the name and image
     * at the same position in the two arrays.
     */
    public class MyAdapter extends ArrayAdapter{

        Context context;
        String[] objects;
        Integer[] images;
        String firstElementText;
        Integer firstElementImg;
        boolean isFirstTime;

        public MyAdapter(Context context, int spinner, String[] objects, Integer[] images, String defaultTextForSpinner, int imageIDdefault) {
            super(context, spinner, objects);
            this.context=context;
            this.objects=objects;
            this.images=images;
            this.isFirstTime=true;
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The drop-down and the closed spinner share one builder, so the selected item looks
            // like a list row.
            return  getCustomView(position,convertView,parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            notifyDataSetChanged();
            return  getCustomView(position,convertView,parent);

        }

        /**
         * Saves the current first entries, then overwrites index 0 of both arrays. The arrays are
         * held by reference, so the activity's fields see the change too.
         */
        public  void setDefaultTextImg(String defaultText, int defaultImage) {
           this.firstElementText= objects[0];
            this.firstElementImg=images[0];
            this.objects[0] = defaultText;
            this.images[0] = defaultImage;
        }


        /**
         * Inflates a new row on every call instead of reusing convertView. The position indexes
         * both arrays, so an images array shorter than objects would throw here.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v=inflater.inflate(R.layout.custom,parent,false);
            TextView textViewSelected=(TextView)v.findViewById(R.id.spinnerTextView);
            ImageView imgView=(ImageView)v.findViewById(R.id.spinnerImageView);
            imgView.setImageResource(images[position]);
            textViewSelected.setText(objects[position]);
            textViewSelected.setTextColor(getResources().getColor(R.color.chooseCategorySelectedColor));
            return v;
        }
    }


    /**
     * Replaces every URLSpan with a URLSpanNoUnderline that keeps the same URL and range, then
     * returns the same object it changed. Each old span is removed before the new one is added, so
     * no range ends up with both. Text with no links comes back unchanged.
     */
    public static Spannable removeUnderlines(Spannable p_Text) {
        URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);

            p_Text.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            p_Text.setSpan(span, start, end, 0);
        }

        return p_Text;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST:
            {
                if (grantResults.length > 0)
                {
                }
            }
        }
    }

}
