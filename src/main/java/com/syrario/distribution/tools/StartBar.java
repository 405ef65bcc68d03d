/*
 * Draws a row of star ImageViews into a horizontal LinearLayout. init sets the total count, how
 * many stars are filled and the size, then rebuilds the row. The first newStart stars use start1
 * and the rest use start2. Each star carries its index as a tag and sends clicks to onClick, which
 * only logs that index.
 */
package com.syrario.distribution.tools;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrario.distribution.Application.MyApplication;
import com.syrario.distribution.R;

import java.util.ArrayList;

public class StartBar implements View.OnClickListener {

    Context context;
    LinearLayout linearLayout;
    private final ArrayList<ImageView> imageViews;
    int max_start = 5;
    int newStart = 2;
    int start1 = R.drawable.start_huang;
    int start2 = R.drawable.start_hui;
    private int startH = 0;
    public StartBar(Context context, LinearLayout linearLayout) {
        this.context = context;
        this.linearLayout = linearLayout;
        this.linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        imageViews = new ArrayList<>();
    }


    public void init( int max_start,int newStart,int startH){

        this.max_start=max_start;
        this.newStart=newStart;

        // startH is given in dp and converted to pixels with the app density: 20 at density 3
        // gives 60 px, and the cast drops any fraction.
        this.startH=(int)(startH *MyApplication.density );
        show();

    }

    /**
     * Only stores the drawables; call it before init, because only show applies them.
     */
    public void setImg( int start1,int start2 ){

        this.start1=start1;
        this.start2=start2;
    }

    String TAG = "自定义星星";

    private void show(){

        // Clearing both the layout and the list lets init run again without stacking old stars.
        linearLayout.removeAllViews();

        imageViews.clear();

        for (int i=0;i<max_start;i++){

            ImageView img =new ImageView(context);
            LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(startH,startH );

            // With max_start 5 and newStart 2, indices 0 and 1 get start1 and 2 to 4 get start2; a
            // newStart at or above max_start fills every star.
            if (i<newStart){

                img.setImageResource(start1);

            }else {

                img.setImageResource(start2);

            }

            img.setTag(i);
            img.setOnClickListener(this);

            imageViews.add(img);
            linearLayout.addView(img,layoutParams);


        }
    }


    @Override
    public void onClick(View v) {
        // The tag is the Integer set in show, so the unboxing cast holds for every star.
        int i =(int) v.getTag();
        Log.e(TAG, "onClick:"+i );


    }
}
