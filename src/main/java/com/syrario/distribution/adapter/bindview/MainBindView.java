/*
 * Builds the home list header: it wires the send and take buttons, starts two rotate animations,
 * and fills a ViewFlipper with banners fetched over HTTP. initHeard stores the flipper and then
 * calls initBanner, whose callback stores the banner list and posts message 0 to the handler, or
 * -1 when the response is empty or fails. The handler then rebuilds the flipper's children. Take
 * taps post to a check endpoint: code 200 opens TakeActivity, and any other code goes to
 * show_toast, which shows a full-screen popup whose text and buttons depend on that code. The
 * dialog and popup paths cast the context to Activity, so it must be one.
 */
package com.syrario.distribution.adapter.bindview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.syrario.distribution.Datas.LocalDataSp;
import com.syrario.distribution.Datas.Model.HomeBanner;
import com.syrario.distribution.Datas.Model.OrderId;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Datas.UTYPE;
import com.syrario.distribution.Dialog.DialogTowButton;
import com.syrario.distribution.R;
import com.syrario.distribution.activity.GoodsActivity;
import com.syrario.distribution.activity.LoginActivity;
import com.syrario.distribution.activity.NOticeActivity;
import com.syrario.distribution.activity.NewUserActivity;
import com.syrario.distribution.activity.RegisterActivity;
import com.syrario.distribution.activity.SendActivity;
import com.syrario.distribution.activity.TakeActivity;
import com.syrario.distribution.adapter.MainAdapter;
import com.syrario.distribution.tools.MapperUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class MainBindView implements View.OnClickListener {
    String TAG = "头部";
    Context context;
    /**
     * Message 0 builds one ImageView per entry of banners. Any other value shows the two bundled
     * images instead, so the header never stays blank.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clearing first makes a repeated banner load replace the old children instead of
            // appending to them.
            flipper.removeAllViews();
            if (msg.what == 0) {
                for (int i = 0; i < banners.size(); i++) {
                    final ImageView imageView = new ImageView(context);
                    Picasso.with(context)
                            .load(banners.get(i).getImg())
                            .into(imageView);
                    // The index in the tag is how the shared click logic finds its banner. For
                    // example, the third image carries tag 2 and opens the content of
                    // banners.get(2).
                    imageView.setTag(i);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int postion = (int) v.getTag();
                            Log.e(TAG, "onClick: " +  (int) imageView.getTag());
                            Intent intent = new Intent(context, NOticeActivity.class);
                            // Concatenating with an empty string means the extra is always a
                            // String, whatever type getContent returns.
                            intent.putExtra("value", "" + banners.get(postion).getContent());
                            intent.putExtra("title", "广告详情");
                            context.startActivity(intent);
                        }
                    });
                    flipper.addView(imageView);
                }
            } else {
                ImageView view1 = new ImageView(context);
                view1.setImageResource(R.drawable.center_banner_1);
                ImageView view2 = new ImageView(context);
                view2.setImageResource(R.drawable.center_banner_2);
                flipper.addView(view1);
                flipper.addView(view2);
            }
            // Both branches fill the flipper, which then flips every 2000 ms.
            flipper.setFlipInterval(2000);
            flipper.startFlipping();
        }
    };
    private ViewFlipper flipper;
    private List<HomeBanner.DataBean> banners;

    public MainBindView(Context context) {
        this.context = context;
    }

    public void initHeard(MainAdapter.ItemHeard heard) {
        heard.home_send.setOnClickListener(this);
        heard.home_take.setOnClickListener(this);
        heard.take_view.setOnClickListener(this);
        heard.ji_anim.setAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_t_10));
        heard.jie_anim.setAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_t_10));

        // The flipper must be assigned before initBanner runs, because the handler fills whatever
        // flipper holds when the response arrives.
        flipper = heard.viewFlipper;
        initBanner();
    }

    public void initErr(View itemView) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Send needs a stored token before it opens SendActivity. Both take views run the same
        // server check.
        switch (v.getId()) {
            case R.id.home_send:
                // Only an empty stored token counts as logged out here.
                if ("".equals(LocalDataSp.getUserData(context, "Token"))) {
                    showLoginDialog();
                } else {
                    intent.setClass(context, SendActivity.class);
                    context.startActivity(intent);
                }

                break;
            case R.id.home_take:
                initcheck_only();
                break;
            case R.id.take_view:
                initcheck_only();
                break;
        }
    }


    /**
     * The left button only dismisses the dialog, and the right button dismisses it and opens
     * login. Showing it needs the context to be an Activity for its fragment manager.
     */
    private void showLoginDialog() {

        DialogTowButton dialog = new DialogTowButton();

        String content = "亲，您的登录已经失效或未登录哦";
        String left = "等等";
        String right = "登录";
        dialog.set(content, left, right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });
        dialog.show(((Activity) context).getFragmentManager(), "");
    }


    private void initcheck_only() {

        // Tagging the request with this lets OkGo cancel it by tag.
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_check_only))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // Only 200 opens the take screen. Any other code passes the raw body
                            // on, so code 1002 can read the order id from it.
                            if (code == 200) {
                                Intent intent = new Intent(context, TakeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            } else {
                               show_toast(code,response.body());

                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onSuccess: " + e.toString());
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 判断跳转
     */
    public void show_toast(int code,String data) {
        boolean tore = false;
        String tost;
        String b_name1;
        String b_name2;
        // Codes 1001 and 1003 ask for identity verification, and 1002 reports an unfinished order.
        // Every other code is treated as not logged in, and only that case sets tore, so the left
        // button opens registration.
        if (code == 1003 || code == 1001) {
            tost = "亲，你还没有实名认证哦，请打开抽屉在我的认证中认证哦";
            b_name1 = "哦，算了";
            b_name2 = "去实名认证";
        } else if (code == 1002) {
            tost = "亲，您有订单未完成";
            b_name1 = "先等等";
            b_name2 = "去派送";

        } else {
            tost = "亲，您还没有登录";
            b_name1 = "注册";
            b_name2 = "登录";
            tore = true;
        }

        // tore is reassigned above, so it is not effectively final. This final copy is what the
        // anonymous listener can capture.
        final boolean finalTore = tore;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null, false);
        TextView dialog_tost = view.findViewById(R.id.dialog_tost);
        TextView dialog_btn1 = view.findViewById(R.id.dialog_btn1);
        TextView dialog_btn2 = view.findViewById(R.id.dialog_btn2);
        dialog_tost.setText(tost);
        dialog_btn1.setText(b_name1);
        dialog_btn2.setText(b_name2);


        // The last argument makes the popup focusable. With MATCH_PARENT in both directions, it
        // covers the whole window.
        PopupWindow popWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to normal handling inside the popup.
                return false;
            }
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white1)));
        // Anchoring on the decor view needs the context to be an Activity.
        popWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        dialog_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalTore) {
                    context.startActivity(new Intent(context, RegisterActivity.class));
                }
                popWindow.dismiss();
            }
        });
        dialog_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches mirror the text chosen above: verification opens NewUserActivity,
                // 1002 opens the unfinished order, and the rest go to login.
                if (code == 1003 || code == 1001) {
                    context.startActivity(new Intent(context, NewUserActivity.class));
                } else if(code==1002){
                    //跳转至详情
                    Gson gson=new Gson();
                    // The same response body is read again as an OrderId. A body with
                    // data.order_id 57 gives the extra "57", along with UTYPE.TAKE.
                    OrderId orderId=gson.fromJson(data,OrderId.class);
                    int  order_id = orderId.getData().getOrder_id();
                    Log.e(TAG, "onClick: "+order_id );
                    Intent    intent = new Intent(context, GoodsActivity.class);
                    intent.putExtra("order_id",""+order_id);
                    intent.putExtra("utype",UTYPE.TAKE);
                    context.startActivity(intent);
                }else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                popWindow.dismiss();
            }
        });
        // The close view only dismisses the popup, with no navigation.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });


    }
    private void initBanner() {
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Home_banner))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "initBanner: "+response.body());
                        // The body is trimmed before mapping. A null model, null data or an empty
                        // list all fall back to the bundled images.
                        HomeBanner homeBanner = MapperUtil.JsonToT(response.body().trim(), HomeBanner.class);
                        if (homeBanner != null) {
                            if (homeBanner.getData() != null && homeBanner.getData().size() > 0) {
                                // banners is assigned before the message is sent, so the handler
                                // reads the new list.
                                banners = homeBanner.getData();
                                handler.sendEmptyMessage(0);
                            } else {
                                handler.sendEmptyMessage(-1);
                            }
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request still sends -1, so the flipper gets the fallback
                        // images.
                        handler.sendEmptyMessage(-1);
                    }
                });
    }
}
