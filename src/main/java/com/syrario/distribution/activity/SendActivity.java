/*
 * Lets the user build and submit a delivery order while an auto-scrolling banner pager runs above
 * the form. onCreate sets up the pager and requests the banner list. When the list arrives, an
 * endless adapter is installed and a background thread advances the shared postion counter every
 * 2.5 seconds, handing each value to handler, which turns the page. Each onStart reloads the
 * sender, receiver, addresses and goods that other screens stored locally, so choices made
 * elsewhere appear on return. toplay validates these through datajudgment, posts the order, and on
 * success files the draft data under the returned order id before opening GoodsActivity.
 */
package com.syrario.distribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrario.distribution.Datas.AddressUtils;
import com.syrario.distribution.Datas.GoodsUtils;
import com.syrario.distribution.Datas.GreenAddress;
import com.syrario.distribution.Datas.GreenGoods;
import com.syrario.distribution.Datas.GreenGoodsUser;
import com.syrario.distribution.Datas.Model.BannerInfo;
import com.syrario.distribution.Datas.Model.GoodsUserUtils;
import com.syrario.distribution.Datas.Model.OrderInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.R;
import com.syrario.distribution.base.PandaBaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.MyPageTransform;
import com.syrario.distribution.tools.TimeToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class SendActivity extends PandaBaseActivity implements OnBannerListener {
    private static final String TAG = "我要寄件";
    private TextView goods_type; private TextView time; private TextView send_address;
    private TextView take_address; private TextView spacing; private EditText goods_weight;
    private GreenAddress sendAddress; private List<BannerInfo.DataBean> bannser_imgs; private RelativeLayout viewpager_container;
    private GreenAddress takeAddress;
    private GreenGoodsUser sendUser;
    private GreenGoodsUser takeUser;
    private GreenGoods goodsInfo;
    private AddressUtils addressUtils; private GoodsUtils goodsUtils; private GoodsUserUtils userUtils;
    /**
     * Set by datajudgment to the message for the first failed check and shown by toplay. Being
     * static, it is shared by every instance of this screen.
     */
    private static String ERR = "";

    ViewPager viewPager;
    ArrayList<Integer> imgs = new ArrayList<Integer>();
    /**
     * Page index the scroll thread posts next. It only grows, and the adapter folds it onto the
     * banner list by modulo, so with 3 banners index 7 shows banner 7 % 3 = 1.
     */
    int postion = 0;
    /**
     * Cleared in onStop and set again in onStart. A scroll thread checks it only at the top of
     * each turn, so a turn already asleep still posts one more page.
     */
    volatile boolean key = true;
    // The one running auto-scroll loop. A loop that a later start has replaced ends at its next
    // turn.
    volatile Thread loop;


    /**
     * Built together with the activity, so it uses that thread's looper and setCurrentItem runs
     * there; msg.what carries the page index from the scroll thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(msg.what);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_send);
        setTitle("寄快递",null);
        setleftimg(R.drawable.ic_chevron_left_y_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back icon drops the unsubmitted draft, so the next visit
                // starts empty. These util objects exist only after getAddressdata has run in
                // onStart.
                addressUtils.delNowAddress("SEND");                     //清空本地寄件人地址
                addressUtils.delNowAddress("TAKE");                     //清空本地收件人地址
                userUtils.delNoOrderInfo("SEND");           //清空本地发件人
                userUtils.delNoOrderInfo("TAKE");           //清空本地收件人
                goodsUtils.add(null);                       //清空本地物品信息
                clearAllActivityAndOpenMain();
            }
        });
        goods_type = findViewById(R.id.goods_type);
        time = findViewById(R.id.time);
        send_address = findViewById(R.id.send_address);
        take_address = findViewById(R.id.take_address);
        spacing = findViewById(R.id.spacing);
        goods_weight = findViewById(R.id.goods_weight);

        viewpager_container = findViewById(R.id.viewpager_container);
        viewPager = findViewById(R.id.viewpager);
        //将  父容器 的触摸事件交给 子view  进行处理
        viewpager_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the pager's own result lets a swipe that begins on the container,
                // outside the pager's bounds, still drag the pages.
                return viewPager.onTouchEvent(event);
            }
        });


        // Keeps three pages on each side attached, so neighbouring banners are already built as
        // they slide into view.
        viewPager.setOffscreenPageLimit(3);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 25 dp is scaled by the display density; at density 2.0 this gives a 50 pixel gap between
        // pages.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, dm));
        // The true argument makes the pager draw its pages in reverse order while the transform is
        // applied.
        viewPager.setPageTransformer(true, new MyPageTransform());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initbanner();

    }

    private void initbanner() {
        OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_banner))
                .tag(this)
                .execute(new StringCallback() {
                               @Override
                               public void onSuccess(Response<String> response) {
                                   Log.e(TAG, "onSuccess: " + response.body());
                                   BannerInfo banner = MapperUtil.JsonToT(response.body(), BannerInfo.class);
                                   // With no banner in the reply the pager stays without an
                                   // adapter, which folds positions by the image count.
                                   if (banner != null && banner.getData() != null && !banner.getData().isEmpty()) {
                                       // Keeping the list lets onStart restart scrolling on later
                                       // visits, and instantiateItem reads it for every page.
                                       bannser_imgs = banner.getData();
                                       MyViewpagerAdapter adapter = new MyViewpagerAdapter();
                                       viewPager.setAdapter(adapter);
                                       // Starting at item 0 of an Integer.MAX_VALUE-long adapter
                                       // means pages can only be swiped forward from the first
                                       // banner.
                                       viewPager.setCurrentItem(0);

                                       ViewPagerScroller viewPagerScroller = new ViewPagerScroller(getApplicationContext());
                                       //设置滚动速率（单位毫秒）
                                       viewPagerScroller.setScrollDuration(1200);

                                       viewPagerScroller.initViewPagerScroll(viewPager);

                                        Log.e(TAG, "onStart: ");
                                       //  刷新图片
                                       loop = new Thread(new Runnable() {

                                           @Override
                                           public void run() {

                                               // Assigning a new thread to loop makes every older
                                               // thread fail the identity check and end, so only
                                               // one thread advances postion at a time.
                                               while (key && loop == Thread.currentThread()) {
                                                   try {
                                                       // Incrementing before the sleep means the first
                                                       // post, 2.5 seconds in, moves from page 0 to page 1.
                                                       postion++;
                                                       Thread.sleep(2500);
                                                       handler.sendEmptyMessage(postion);
                                                   } catch (InterruptedException e) {
                                                       e.printStackTrace();
                                                   }

                                               }
                                           }
                                       });
                                       loop.start();
                                   }
                               }

                               @Override
                               public void onError(Response<String> response) {
                                   super.onError(response);
                                   Log.e(TAG, "onError: " + response.getException().toString());
                                   TimeToast.show(getApplicationContext(), response.getException().toString());
                               }
                           }
                );
    }

    /**
     * The chosen type is not passed back here; goodsInfo and goods_type are refreshed from local
     * storage by getAddressdata when onStart runs on return.
     */
    public void getGoodsType(View view) {
        startActivity(new Intent(this, GoodsTypeActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set before a thread is started, so a thread begun after an onStop passes its loop check.
        key = true;
        if (bannser_imgs != null) {
            //  刷新图片
            loop = new Thread(new Runnable() {

                @Override
                public void run() {

                    while (key && loop == Thread.currentThread()) {
                        try {
                            postion++;
                            Thread.sleep(2500);
                            handler.sendEmptyMessage(postion);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
            loop.start();
        }

        // Runs on every start, so addresses, persons and goods chosen on other screens appear here
        // on return.
        getAddressdata();
    }

    public void setTime(View view) {

    }


    public void send_address(View view) {
        // Both address buttons open SetAddressActivity, and the NAME or NAME_1 extra tells it
        // which side is being edited. The result is read back through getAddressdata and sorted by
        // its type in DataToView.
        Intent intent = new Intent(this, SetAddressActivity.class);
        intent.putExtra("name",SetAddressActivity.NAME);
        startActivity(intent);

    }

    public void take_address(View view) {
        Intent intent = new Intent(this, SetAddressActivity.class);
        intent.putExtra("name",SetAddressActivity.NAME_1);
        startActivity(intent);
    }

    public void toplay(View view) {
        if (!datajudgment()){       //判断提交数据的正确性
            Toast.makeText(getApplication(),ERR,Toast.LENGTH_SHORT).show();
        }else {
            // City and city code come from the sender address only; datajudgment has already
            // required both addresses to share a city code. All values sent are the ones loaded in
            // the last onStart.
            OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_Send_goods))
                    .tag(this)
                    .params("weight", goods_weight.getText().toString())
                    .params("category", goodsInfo.getGoods_type())
                    .params("cate_id", goodsInfo.getGoods_id())
                    .params("note", goodsInfo.getGoods_other())
                    .params("city", sendAddress.getCity())
                    .params("city_code", sendAddress.getCitycode())
                    .params("get_name", takeUser.getName())
                    .params("get_mobile", takeUser.getPhone_number())
                    .params("get_address", takeAddress.getAddress())
                    .params("get_lat", takeAddress.getLa())
                    .params("get_lng", takeAddress.getLng())
                    .params("ship_name", sendUser.getName())
                    .params("ship_mobile", sendUser.getPhone_number())
                    .params("ship_address", sendAddress.getAddress())
                    .params("ship_lat", sendAddress.getLa())
                    .params("ship_lng", sendAddress.getLng())
                    .execute(new StringCallback() {
                                   @Override
                                   public void onSuccess(Response<String> response) {
                                     Log.e(TAG, "onSuccess: " + response.body());
                                         OrderInfo orederMsg = MapperUtil.JsonToT(response.body(), OrderInfo.class);
                                         // When the reply does not parse, nothing follows: no
                                         // message appears and the draft stays stored.
                                         if (orederMsg != null) {
                                             int OrederID = orederMsg.getData().getOrder_id();      //下单成功后 获取到订单ID
                                             addressUtils.toHistoryAddress(""+OrederID);         //移动本地未下单的用户信息到下单后的历史信息里
                                             userUtils.toHistory(""+OrederID);                   //移动本地未下单的原信息到下单后的历史信息里
                                             goodsInfo.setOrder_id(""+OrederID);                 //给本地物品添加订单ID
                                             goodsUtils.add(goodsInfo);                          //添加或更新本地物品信息
                                             Intent intent = new Intent(getApplication(), GoodsActivity.class);
                                             // GoodsActivity receives an empty type and the raw
                                             // reply body, not the parsed object.
                                             intent.putExtra("type","");
                                             intent.putExtra("data",response.body());
                                             startActivity(intent);
                                         }


                                   }

                                   @Override
                                   public void onError(Response<String> response) {
                                       super.onError(response);
                                       Log.e(TAG, "onError: " + response.getException());
                                       TimeToast.show(getApplicationContext(), "下单失败，请检查网络后重试");
                                   }
                               }
                    );
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so ERR names only the earliest
     * problem. With no login and no addresses, the user sees only the login message. Any non-empty
     * weight text passes.
     */
    private boolean datajudgment() {
        boolean bln = false;
        if (PublicDatas.TOKEN.isEmpty()){
            ERR = "您还没有登录哦";
        }else if (sendAddress == null){
            ERR = "请选择发货地址哦";
        }else if (takeAddress == null){
            ERR = "请选择收货地址哦";
        }else if (goodsInfo == null){
            ERR = "请选择物品类型哦";
        }else if (goods_weight.getText().toString().isEmpty()){
            ERR = "请填写物品重量哦";
        }else if (sendUser == null){
            ERR = "请选择发货人";
        }else if (takeUser == null){
            ERR = "请选择收货人";
        }else if (!sendAddress.getCitycode().equals(takeAddress.getCitycode())){
            ERR = "收货地址和发货地址不在同一城市";
        }else {
            bln = true;
        }
        return bln;
    }

    @Override
    public void OnBannerClick(int position) {
        Log.e(TAG, "OnBannerClick: " + position);
    }

    /**
     * Reports Integer.MAX_VALUE pages so the pager never reaches an end. Every index is folded
     * onto bannser_imgs by modulo, so the list must be non-empty, which initbanner ensures before
     * installing this adapter.
     */
    class MyViewpagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_UNCHANGED keeps the existing pages in place if the adapter is ever notified
            // of a change.
            return POSITION_UNCHANGED;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //移除不再显示的页面
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A fresh view is inflated for each position, so the pager holds separate views of the
            // same banner at indices that differ by the list size.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.banner_item, null);
            ImageView banner_img = view.findViewById(R.id.banner_img);
            String url = bannser_imgs.get(position % bannser_imgs.size()).getImage();
            url = "http://" + url;
            Picasso.with(getApplicationContext())
                    .load(url)
                    .error(R.drawable.banner_err)
                    .into(banner_img);
            Log.e(TAG, "instantiateItem: " + bannser_imgs.get(0).getImage());
            Log.e(TAG, "instantiateItem: " + url);

            // The click looks the banner up with the same modulo, so it opens the text of the
            // image actually shown.
            banner_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), NOticeActivity.class);
                    intent.putExtra("value", "" + bannser_imgs.get(position % bannser_imgs.size()).getText());
                    intent.putExtra("title", "广告详情");
                    startActivity(intent);

                }
            });
            // The inflated view is both added to the container and returned as the page key, which
            // is why isViewFromObject compares by identity.
            container.addView(view);
            return view;
        }
    }

    public void coupon(View view) {
        startActivity(new Intent(this, CouponActivity.class));
    }

    public void price_d(View view) {
        startActivity(new Intent(this, PriceDescriptionActivity.class));
    }


    /**
     * 角度转弧度
     *
     * @param d 角度
     * @return 弧度
     */
    private static double rad(double d) {
        // 180 degrees gives π, and 90 gives about 1.5708.
        return d * Math.PI / 180.0;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops the scroll thread at its next check; bannser_imgs is kept, so onStart can start a
        // new thread.
        key = false;
        Log.e(TAG, "onStop: ");
    }

    @Override
    public void onClickEmpty() {
        super.onClickEmpty();
    }

    @Override
    public void JsonTObj(String Json) {

    }

    private void getAddressdata() {
        // The three util objects are created on the first start and reused afterwards; the back
        // icon's handler relies on them.
        if(addressUtils == null ){
            addressUtils = new AddressUtils();
        }
        if (goodsUtils == null){
            goodsUtils = new GoodsUtils();
        }
        if (userUtils == null ){
            userUtils = new GoodsUserUtils();
        }

        // The keys SEND and TAKE select the sender and receiver records, the same keys the back
        // icon clears.
        sendUser = userUtils.getInfo("SEND");           //获取本地发件人
        takeUser = userUtils.getInfo("TAKE");           //获取本地收件人
        goodsInfo = goodsUtils.getGoodsInfo();          //获取本地物品信息

        // With no stored goods, the label keeps whatever it showed before, while goodsInfo becomes
        // null and blocks submission.
        if (goodsInfo != null){
            goods_type.setText(goodsInfo.getGoods_type());      //给物品类型赋值
        }

        List<GreenAddress> data = addressUtils.getNowAddress();         //获取本地未完成下单地址(一般是寄件和发件地址)
        DataToView(data);
    }

    private void DataToView(List<GreenAddress> data) {

        // Entries typed SEND fill the sender side, and any other type fills the receiver side; a
        // later entry for the same side overwrites an earlier one. With a null or empty list, both
        // fields keep their previous values.
        if (data != null && data.size() != 0){
            for (int i = 0;i<data.size();i++){
                GreenAddress greenAddress = data.get(i);
                if (greenAddress.getType().equals("SEND")){
                    send_address.setText(greenAddress.getName()+"\n"+greenAddress.getAddress()); //寄件
                    sendAddress = greenAddress;
                }else {
                    take_address.setText(greenAddress.getName()+"\n"+greenAddress.getAddress()); //收件
                    takeAddress = greenAddress;
                }
            }
        }


    }

}
