/*
 * Inflates the empty, error and list layouts into a RelativeLayout the caller supplies, all
 * hidden, and keeps references to their inner views. add_type4 adds all three and then looks up
 * their children. addEmpty adds only a fresh empty view with full-size layout params and returns
 * it, replacing the stored empty view.
 */
package com.syrario.distribution.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrario.distribution.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddViewTools {

    Context context;

    private View vw_empty;
    private View vw_error;
    private View vw_recy;

    private TextView tv_error;
    private SmartRefreshLayout smart;
    private RecyclerView recy;
    private final LayoutInflater inflater;
    private TextView tv_empty;

    public AddViewTools(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    public RelativeLayout add_type4(RelativeLayout re) {
        vw_empty = inflater.inflate(R.layout.vw_empty, null);
        vw_error = inflater.inflate(R.layout.vw_error, null);
        vw_recy = inflater.inflate(R.layout.vw_recy, null);
        // All three start GONE, so the caller decides which one to show.
        vw_empty.setVisibility(View.GONE);
        vw_error.setVisibility(View.GONE);
        vw_recy.setVisibility(View.GONE);
        re.addView(vw_empty);
        re.addView(vw_error);
        re.addView(vw_recy);
        initview();
        return re;
    }

    private void initview() {
        // Both the empty and error layouts use the id tv_error. Each lookup searches only its own
        // inflated layout.
        tv_empty = vw_empty.findViewById(R.id.tv_error);
        tv_error = vw_error.findViewById(R.id.tv_error);
        smart = vw_recy.findViewById(R.id.smart);
        recy = vw_recy.findViewById(R.id.recy);

    }

    public View addEmpty(RelativeLayout re) {

        // addEmpty does not run initview, so tv_empty keeps pointing into any earlier empty view.
        vw_empty = inflater.inflate(R.layout.vw_empty, null);
        RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        vw_empty.setVisibility(View.GONE);
        re.addView(vw_empty, emptyParams);

        return vw_empty;


    }


}
