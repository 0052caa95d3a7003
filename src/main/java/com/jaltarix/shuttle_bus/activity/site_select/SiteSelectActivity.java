/*
 * Lets a rider pick boarding and alighting stops on a shuttle line, shows the fare, and forwards
 * the choice to the next booking screen. initView injects the route extras. initData fills the
 * header from mData, preselects stops from an order detail or from passed-in sites, then requests
 * a price. Tapping a stop row opens ChooseSiteDialog with the line's stops filtered by type; its
 * chooseSite callback updates start or end and asks the presenter for a new price, which
 * getPriceByPlanSite stores in money. Confirm forwards start, end, money and the flags onward and
 * leaves this screen.
 */
package com.jaltarix.shuttle_bus.activity.site_select;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.ChooseSiteDialog;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.res_image.java_bean.AllSiteModel;
import com.jaltarix.res_image.java_bean.BusLineSiteModel;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.RouterLineModel;
import com.jaltarix.shuttle_bus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择站点
 */
@Route(path = "/ShuttleBus/SiteSelectActivity",name = "选择站点")
public class SiteSelectActivity extends BaseActivity<SiteSelectPresenter> implements SiteSelectView, ChooseSiteDialog.CallBack {

    /**
     * initData reads this without a null check, so it must be supplied; onClick ignores every tap
     * while it is null.
     */
    @Autowired(name = "data",desc = "线路数据")
    RouterLineModel mData;

    /**
     * Used only to request the line from the presenter; the price request uses mData's id instead.
     */
    @Autowired(name = "id",desc = "线路id")
    String lineId;

    @Autowired(name = "planId",desc = "排班计划id")
    String planId;

    @Autowired(name = "driverId",desc = "司机id")
    int mDriverId;

    /**
     * Forwarded to the next screen under the key "id".
     */
    @Autowired(name = "orderId",desc = "订单id")
    String orderId = "";

    @Autowired(name = "time",desc = "机场专线时间")
    String mTime = "";

    /**
     * When true, the stop dialog is prepared but never shown, so the stops cannot change;
     * forwarded under the key "rebook".
     */
    @Autowired(name = "isRebook",desc = "是否改签")
    boolean isRebook = false;

    @Autowired(name = "existMeet",desc = "是否有接服务(0否 1是)")
    boolean existMeet = false;

    @Autowired(name = "existGive",desc = "是否有送服务(0否 1是)")
    boolean existGive = false;

    @Autowired(name = "isRealName",desc = "是否实名制(0否 1是)")
    boolean isRealName = false;

    @Autowired(name = "startSite",desc = "开始站点")
    AllSiteModel mStartSite;

    @Autowired(name = "endSite",desc = "结束站点")
    AllSiteModel mEndSite;

    /**
     * When present, its up and down site names preselect matching stops from the line's list.
     */
    @Autowired(name = "detail",desc = "机场专线订单详情")
    BusOrderDetailModel mDetailModel;

    private TextView tvStartAddress,tvEndAddress;//从哪出发 , 到哪下车
    private TextView tvGoTime,tvAcceptTime;//出发时间,达到时间
    private TextView tvMoney;//金额
    private TextView tvStartSiteChoose,tvEndSiteChoose;//上车地点选择,下车地点选择
    private ChooseSiteDialog siteDialog;//站点选择弹窗

    /**
     * A price is requested only when both are non-null; they are forwarded as the chosen sites on
     * confirm.
     */
    private BusLineSiteModel start,end;//开始站点,结束站点
    /**
     * Set only by a successful price response, so it stays null until one arrives.
     */
    private String money;//总价
    @Override
    protected int getLayout() {
        return R.layout.activity_site_select;
    }

    @Override
    protected SiteSelectPresenter createPresenter() {
        return new SiteSelectPresenter();
    }

    @Override
    protected void initView() {
        // Fills every @Autowired field from the Intent; everything below that reads mData, the
        // sites or the flags depends on this.
        ARouter.getInstance().inject(this);

        tvStartAddress = findViewById(R.id.tv_start_address);
        tvEndAddress = findViewById(R.id.tv_end_address);
        tvGoTime = findViewById(R.id.tv_go_time);
        tvAcceptTime = findViewById(R.id.tv_accept_time);

        tvMoney = findViewById(R.id.tv_money);

        tvStartSiteChoose = findViewById(R.id.tv_start_site_choose);
        tvEndSiteChoose = findViewById(R.id.tv_end_site_choose);


    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tvStartAddress.setText(mData.getStartAddress());
        tvEndAddress.setText(mData.getEndAddress());
        tvGoTime.setText(mData.getShiftStartTime()+"出发");
        // Hidden rather than gone, so the layout keeps its space.
        tvAcceptTime.setVisibility(View.INVISIBLE);

        //TODO  获取到达时间

        mPresenter.getLineById(lineId);

        //默认没选中站点
        //站点信息初次判空
        if (mDetailModel != null && !EmptyUtils.isEmpty(mData.getLineSiteRelationList())) {
            // Stops are matched by name. A stop equal to the detail's up site becomes start;
            // otherwise one equal to the down site becomes end. With duplicate names the last
            // match wins. Example: stops A, B, C with up=A and down=C give start=A and end=C.
            for (int i = 0; i < mData.getLineSiteRelationList().size(); i++) {
                if (TextUtils.equals(mDetailModel.getUpSiteName(), mData.getLineSiteRelationList().get(i).getSiteName())){
                    start = mData.getLineSiteRelationList().get(i);
                    tvStartSiteChoose.setText(start.getSiteName());
                }else if (TextUtils.equals(mDetailModel.getDownSiteName(), mData.getLineSiteRelationList().get(i).getSiteName())) {
                    end = mData.getLineSiteRelationList().get(i);
                    tvEndSiteChoose.setText(end.getSiteName());
                }
            }
        }
        // This runs after the detail match, so an explicit start site overrides it. Only id, name
        // and coordinates are copied; the isStart and isEnd flags are filled afterwards by
        // resetSite.
        if (mStartSite != null) {
            start = new BusLineSiteModel();
            // Appending "" converts the id to the string form that resetSite and the price request
            // compare and send as siteId.
            start.setSiteId(mStartSite.getId()+"");
            start.setSiteName(mStartSite.getName());
            start.setLatitude(mStartSite.getLatitude());
            start.setLongitude(mStartSite.getLongitude());
            tvStartSiteChoose.setText(start.getSiteName());
        }
        if (mEndSite != null) {
            end = new BusLineSiteModel();
            end.setSiteId(mEndSite.getId()+"");
            end.setSiteName(mEndSite.getName());
            end.setLatitude(mEndSite.getLatitude());
            end.setLongitude(mEndSite.getLongitude());
            tvEndSiteChoose.setText(end.getSiteName());
        }

        //重新设置选中地址(根据服务器派发的)
        resetSite();
        //获取到一次价格
        getPrice();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //选择站点信息判空
        if (mData == null) {
            return;
        }
        // Boarding and alighting rows each open the dialog with only the stops of their type.
        if (v.getId() == R.id.rl_choose_start_site) {
            //选择上车地点
            chooseSite(0,resetUpSite());

        }else if (v.getId() == R.id.rl_choose_end_site){
            //选择下车地点
            chooseSite(1,resetDownSite());
        }else if (v.getId() == R.id.tv_confirm){
            //确认

            String planDate = mData.getPlanDate();
            // Missing parts become empty strings so the joined "time" extra never contains the
            // text null. Example: no date and start time 08:00 gives " 08:00".
            String startTime = mData.getShiftStartTime();

            //置空
            if (TextUtils.isEmpty(planDate)) {
                planDate = "";
            }
            if (TextUtils.isEmpty(startTime)) {
                startTime = "";
            }

            // start, end and money are sent as they are, so any of them may be null if confirm is
            // tapped before both stops and a price exist.
            ARouter.getInstance().build("/center/module/AddMsgActivity")
                    .withSerializable("startSite",start)
                    .withSerializable("endSite",end)
                    .withSerializable("data",mDetailModel)
                    .withString("money",money)
                    .withInt("driverId",mDriverId)
                    .withString("planId",planId)
                    .withString("id",orderId)
                    .withString("time",planDate + " " + startTime)
                    .withBoolean("rebook",isRebook)
                    .withBoolean("existMeet",existMeet)
                    .withBoolean("existGive",existGive)
                    .withBoolean("isRealName",isRealName)
                    .navigation();

            // Leaves this screen right after starting the next one.
            onBackPressed();
        }
    }

    /**
     * 选择站点
     * @param upOrDown 0 是上车点 1是 下车点
     * @param _sites 站点
     */
    private void chooseSite(int upOrDown,List<BusLineSiteModel> _sites) {

        // Created once and reused for both stop types. setData runs before the empty check, so the
        // dialog holds the latest list even when it is not shown.
        if (siteDialog == null) {
            siteDialog = new ChooseSiteDialog(this, this);
        }

        siteDialog.setData(upOrDown,_sites);
        if (EmptyUtils.isEmpty(_sites)) {
            return;
        }
        // While rebooking the current stops stay fixed, so the dialog is not shown.
        if (isRebook) {
            //如果是改签不能更改站点
        }else {
            siteDialog.show();
        }
    }

    /**
     * 重置 为服务器派发的地址
     */
    private List<BusLineSiteModel> resetSite() {
        // For start and end, finds the line entry with the same siteId and copies its isStart and
        // isEnd flags, so sites built from AllSiteModel gain them. The returned list stays empty;
        // callers rely only on the side effect.
        List<BusLineSiteModel> datas = new ArrayList<>();
        if (!EmptyUtils.isEmpty(mData.getLineSiteRelationList())) {
            for (int i = 0; i < mData.getLineSiteRelationList().size(); i++) {
                if (start != null && TextUtils.equals(start.getSiteId(), mData.getLineSiteRelationList().get(i).getSiteId())) {
                    start.setIsStart(mData.getLineSiteRelationList().get(i).getIsStart());
                    start.setIsEnd(mData.getLineSiteRelationList().get(i).getIsEnd());
                }
                if (end != null && TextUtils.equals(end.getSiteId(), mData.getLineSiteRelationList().get(i).getSiteId())) {
                    end.setIsStart(mData.getLineSiteRelationList().get(i).getIsStart());
                    end.setIsEnd(mData.getLineSiteRelationList().get(i).getIsEnd());
                }
            }
        }
        return datas;
    }

    /**
     * 重置 上车点
     */
    private List<BusLineSiteModel> resetUpSite() {
        List<BusLineSiteModel> datas = new ArrayList<>();
        if (!EmptyUtils.isEmpty(mData.getLineSiteRelationList())) {
            for (int i = 0; i < mData.getLineSiteRelationList().size(); i++) {
                // Entries of type "1" are offered as boarding stops; entries of any other type
                // never appear in this list.
                if (TextUtils.equals("1",mData.getLineSiteRelationList().get(i).getType())) {
                    datas.add(mData.getLineSiteRelationList().get(i));
                }
            }
        }
        return datas;
    }

    /**
     * 重置 下车点
     */
    private List<BusLineSiteModel> resetDownSite() {
        List<BusLineSiteModel> datas = new ArrayList<>();
        if (!EmptyUtils.isEmpty(mData.getLineSiteRelationList())) {
            for (int i = 0; i < mData.getLineSiteRelationList().size(); i++) {
                // Entries of type "2" are offered as alighting stops; an entry typed "1" shows
                // only in the boarding list.
                if (TextUtils.equals("2",mData.getLineSiteRelationList().get(i).getType())) {
                    datas.add(mData.getLineSiteRelationList().get(i));
                }
            }
        }
        return datas;
    }

    /**
     * The fetched line is discarded; the screen keeps working from the injected mData.
     */
    @Override
    public void getLineById(RouterLineModel data) {
        //不需要作处理
    }

    @Override
    public void getPriceByPlanSite(String price) {
        // Stored so confirm can forward it; the raw server string is shown as the price.
        this.money = price;
        tvMoney.setText(price);
    }

    /**
     * 选择站点回调
     * @param upOrDown 0是上车点 ,1是下车点
     * @param data  站点详情
     */
    @Override
    public void chooseSite(int upOrDown, BusLineSiteModel data) {
        // Any other upOrDown value changes no stop but still goes on to request a price.
        switch (upOrDown) {
            case 0:
                start = data;
                tvStartSiteChoose.setText(start.getSiteName());
                break;
            case 1:
                end = data;
                tvEndSiteChoose.setText(end.getSiteName());
                break;
        }


        //价格重新获取
        getPrice();
    }

    private void getPrice() {
        // A request is sent only when both stops are set. Example: start chosen and end still null
        // sends nothing. The plan argument is mData's id, not planId.
        if (start != null && end != null) {
            mPresenter.getPriceByPlanSite(mData.getId()+"",start.getSiteId(),end.getSiteId());
        }
    }
}
