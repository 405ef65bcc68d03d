// Stand-in for the AMap search SDK's input tips, written from the app's callers. A server: the
// places of places.json whose name contains the typed text (in the query's city when the query
// is limited to it), handed to the listener on the main thread. The list is never null.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Places;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_INVALID_PARAMETER = 1901;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int resultCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<Tip> tips = new ArrayList<>();
                if (query.keyword.isEmpty()) {
                    listener.onGetInputtips(tips, CODE_INVALID_PARAMETER);
                    return;
                }
                for (Places.Place p : Places.all()) {
                    boolean inCity = !query.cityLimit || query.city.isEmpty() || Places.inCity(p, query.city);
                    if (inCity && p.name.contains(query.keyword)) {
                        tips.add(new Tip(p.name, p.address, new LatLonPoint(p.lat, p.lng)));
                    }
                }
                listener.onGetInputtips(tips, CODE_SUCCESS);
            }
        });
    }
}
