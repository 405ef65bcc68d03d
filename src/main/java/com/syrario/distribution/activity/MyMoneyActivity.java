/*
 * Runs the wallet screen: the balance, a short money-detail list, and recharge and withdraw
 * dialogs. initdata posts for the user info and writes the balance, and initPaylist posts for the
 * detail records and fills DetailedRecyAdapter. Both run on every onStart and on each
 * pull-to-refresh. The recharge dialog sends the typed amount to PlayActivity as the "money"
 * extra. The withdraw dialog posts amount, account, name and trade password, toasts the server's
 * message and reloads the balance. Requests are tagged with the activity.
 */
package com.syrario.distribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrario.distribution.Datas.Model.Messag;
import com.syrario.distribution.Datas.Model.MoneyDeatilInfo;
import com.syrario.distribution.Datas.Model.UserInfo;
import com.syrario.distribution.Datas.PublicDatas;
import com.syrario.distribution.Dialog.DialogRecharge;
import com.syrario.distribution.Dialog.DialogWithdraw;
import com.syrario.distribution.R;
import com.syrario.distribution.TitleBar.MytitleBar;
import com.syrario.distribution.adapter.DetailedRecyAdapter;
import com.syrario.distribution.base.BaseActivity;
import com.syrario.distribution.tools.MapperUtil;
import com.syrario.distribution.tools.TimeToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

public class MyMoneyActivity extends BaseActivity {
    private TextView my_money;
    private SmartRefreshLayout smartMyMoney;
    private RecyclerView my_money_recy;
    private DetailedRecyAdapter adapter;
    private static final String TAG = "我的钱包";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_money);
        showNoStatusBarContentview();
        MytitleBar mytitleBar = new MytitleBar(this);
        mytitleBar.initTitlebar(findViewById(R.id.title_bar), "我的钱包");

        my_money = (TextView) findViewById(R.id.my_money);
        smartMyMoney = (SmartRefreshLayout) findViewById(R.id.smart_my_moneny);

        my_money_recy = (RecyclerView) findViewById(R.id.my_money_recy);
        // The list never scrolls by itself, so vertical drags are left to the enclosing refresh
        // layout, which shows only the rows that fit.
        my_money_recy.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new DetailedRecyAdapter(this);
        my_money_recy.setAdapter(adapter);

        // With load-more off, only onRefresh fires, and the empty onLoadmore is never reached.
        smartMyMoney.setEnableLoadmore(false);

        smartMyMoney.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.e(TAG, "onLoadmore");
                // A pull reloads both the balance and the detail list, the same pair onStart uses.
                initdata();
                initPaylist();
                // Closes the refresh header after a fixed 2000 ms delay, whether or not either
                // request has answered.
                smartMyMoney.finishRefresh(2000);
            }
        });
    }

    public void toplay(View view) {
        showEditDialog();
    }

    @Override
    public void onClickEmpty() {
        super.onClickEmpty();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads each time the screen becomes visible, so returning from PlayActivity or
        // DetailedActivity shows the current balance.
        initdata();
        initPaylist();
    }

    private void initPaylist() {
        PostRequest<String> request = OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_money_deatil))
                .tag(this);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e(TAG, "--------2onSuccess: " + response.body());
                MoneyDeatilInfo moneyDeatilInfo = MapperUtil.JsonToT(response.body(), MoneyDeatilInfo.class);
                // When mapping gives null, the adapter is not touched and the list keeps its
                // previous rows.
                if (moneyDeatilInfo != null) {
                    List<MoneyDeatilInfo.DataBean> data = moneyDeatilInfo.getData();
                    adapter.adddatas(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initdata() {
        PostRequest<String> request = OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_User_message))
                .tag(this);
        request.execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Any failure in parsing or in the getData chain, such as a body that maps to
                // null, lands in the catch. The catch shows the error view with the login prompt
                // string.
                try {
                    Log.e(TAG, "--------1onSuccess: " + response.body());
                    UserInfo userInfo = MapperUtil.JsonToT(response.body(), UserInfo.class);
                    // The amount is shown with a yuan suffix, so a balance of 12.5 displays as
                    // "12.5(元)".
                    my_money.setText(userInfo.getData().getMoney() + "(元)");
                } catch (Exception e) {
                    Log.e(TAG, "onSuccess: ");
                    showErrorView(getString(R.string.Login_t));
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError: " + response.getException());
                // The same exception text goes to both the error view and a toast.
                showErrorView(response.getException().toString());
                TimeToast.show(getApplicationContext(), response.getException().toString());
            }

        });
    }

    public void showEditDialog() {
        // Declared final so the click listener can read the dialog's editText after dismissing it.
        final DialogRecharge recharge = new DialogRecharge();

        recharge.set(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before reading, and the text is then taken from the
                // field.
                recharge.d_dismiss();

                String s = recharge.editText.getText().toString();
                // Only an empty string is refused. Spaces or non-numeric text are passed to
                // PlayActivity unchanged as the "money" extra.
                if (!s.equals("")) {
                    Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
                    intent.putExtra("money", s);
                    startActivity(intent);
                } else
                    TimeToast.show(getApplicationContext(), "请输入充值金额");

            }
        });
        recharge.show(getFragmentManager(), "");
    }

    public void reflect(View view) {//提现弹窗
        showWithDrawDialog();
    }

    public void show_more(View view) {
        startActivity(new Intent(this, DetailedActivity.class));
    }

    private void showWithDrawDialog() {

        final DialogWithdraw dialog = new DialogWithdraw();
        dialog.set(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DialogWithdraw.Info data = dialog.getdata();
                String con = data.con;
                // All four fields must be non-empty. If any one is blank, nothing is sent and the
                // user is asked to complete the form.
                if (!con.isEmpty() && !data.num.isEmpty() && !data.name.isEmpty() && !data.passwprd.isEmpty()) {
                    OkGo.<String>post(PublicDatas.getUrl(PublicDatas.Url_withd))
                            .tag(this)
                            .params("money", data.num)//申请提现的金额
                            .params("accout", con)//申请提现的账号
                            .params("name", data.name)//申请提现的用户名
                            .params("password", data.passwprd)//申请提现的交易 密码
                            .execute(new com.lzy.okgo.callback.StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    Log.e(TAG, "onSuccess: " + response.body());

                                    Messag messag = MapperUtil.JsonToT(response.body(), Messag.class);
                                    if (messag != null) {
                                        if (messag.getMsg().equals("最小提现金额:100")) {

                                        } else {

                                        }
                                        // The server's message is toasted whatever it says, and
                                        // initdata reloads the balance so a successful withdrawal
                                        // shows at once.
                                        Toast.makeText(getApplication(), messag.getMsg(), Toast.LENGTH_SHORT).show();
                                        initdata();
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    // Failures are logged and shown to the user.
                                    Log.e(TAG, "onError: " + response.getException());
                                    TimeToast.show(getApplicationContext(), response.getException().toString());


                                }
                            });


                } else {
                    TimeToast.show(getApplicationContext(), "请完善资料后提交");
                }
            }
        });
        dialog.show(getFragmentManager(), "");
    }

}
