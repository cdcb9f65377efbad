/*
 * Screen for managing one commodity whose id arrives in the "commodity_id" intent extra. On start
 * it asks the presenter for the commodity's edit detail and the shop's category list, and the
 * presenter callbacks store names, links, state and recommend flag in fields that the click
 * handlers later read. Clicks share the item to contacts or social platforms, open edit or
 * preview, take it off the shelf, delete it, change its category, or toggle the shopkeeper
 * recommendation. Off-shelf and delete go through a confirm dialog and, on success, return
 * RESULT_OK and close. The suppressRecommendChange flag keeps a switch change made by code from
 * sending a recommend update back to the server.
 */
package com.lorrovik.shopping.activity.my.open_shop.commodity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.CommodityDetailActivity;
import com.lorrovik.shopping.activity.connection.ContactListActivity;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityClassify;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityEditDetail;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityManage;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.CommodityManagePresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CommodityManageView;
import com.lorrovik.shopping.utils.PickerUtils;
import com.lorrovik.shopping.utils.ShareUtils;
import com.suke.widget.SwitchButton;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程管理详情
 */
public class CommodityManageDetailActivity extends BaseActivity<CommodityManagePresenter> implements CommodityManageView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sb_commodity_manage_detail_shopkeeper_recommend)
    SwitchButton mSbCommodityManageDetailShopkeeperRecommend;
    @BindView(R.id.et_commodity_add_belong_type)
    EditText mEtCommodityAddBelongType;

    /**
     * Both confirm dialogs are created on first use, reused for later clicks, and dismissed in
     * onDestroy.
     */
    private ShopDecorationDeleteDialogFragment deleteDialog;
    private ShopDecorationDeleteDialogFragment offShelfDialog;
    /**
     * Id read from the intent in initData; every presenter request on this screen sends it.
     */
    private String commodityId;
    private boolean recommended;
    private String goodsImage;
    private String goodsName;
    private String shareUrl;
    private String shareDesc;
    /**
     * Taken from the edit detail. The values 1, 2 and 3 each block taking the item off the shelf
     * with a toast; any other value opens the dialog, including the default 0 left when no detail
     * has arrived.
     */
    private int goodsState;
    private OptionPicker classifyPicker;
    /**
     * Kept as parallel lists: the picker shows classifyNames, and the index it returns selects the
     * id at the same position in classifyIds.
     */
    private List<String> classifyNames = new ArrayList<>();
    private List<String> classifyIds = new ArrayList<>();
    private String selectedClassifyName;
    /**
     * Set when code is about to flip the switch, so the listener swallows the next change event
     * instead of sending an update.
     */
    private boolean suppressRecommendChange = false;
    private String storeName;
    private String commonGoodsId;
    /**
     * Stored in a field so that requestShopkeeperRecommend, run later through isNetWorkConnected,
     * can read the value chosen here.
     */
    private Integer recommendValue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_manage_detail;
    }

    @Override
    protected CommodityManagePresenter createPresenter() {
        return new CommodityManagePresenter(this);
    }

    @Override
    protected void initData() {
        // A user-driven change records the new state and sends the update; when the flag is set,
        // the event is consumed and the flag is cleared, so only one event is skipped.
        mSbCommodityManageDetailShopkeeperRecommend.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (suppressRecommendChange) {
                    suppressRecommendChange = false;
                } else {
                    recommended = isChecked;
                    updateShopkeeperRecommend();
                }
            }
        });
        commodityId = getIntent().getStringExtra("commodity_id");
        // The category request in loadCommodityData is sent directly, while the detail request
        // passes through isNetWorkConnected once more.
        isNetWorkConnected(this::loadCommodityData);
    }

    private void loadCommodityData() {
        isNetWorkConnected(this::requestEditDetail);
        mPresenter.commodityClassify(token, false);
    }

    private void requestEditDetail() {
        mPresenter.commodityEditDetail(token, commodityId);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.commodity_manage_detail_title);
    }

    /**
     * Left empty; this screen takes nothing from a CommodityManage result.
     */
    @Override
    public void success(CommodityManage commodityManage) {

    }

    @Override
    public void batchOperationSuccess(int res, String data) {
        // Shows res as a toast, sets RESULT_OK for the screen that opened this one, and closes
        // this screen.
        toast(res);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void commodityClassifySuccess(List<CommodityClassify> commodityClassifies) {
        // A null or empty list leaves the picker lists empty, and then the category row does
        // nothing when clicked.
        if (commodityClassifies != null && commodityClassifies.size() > 0) {
            for (CommodityClassify commodityClassify : commodityClassifies) {
                classifyNames.add(commodityClassify.getStc_name());
                classifyIds.add(commodityClassify.getStc_id());
            }
        }
    }

    @Override
    public void commodityEditDetail(CommodityEditDetail commodityEditDetail) {
        // If the detail or its goods_info is null, every field keeps its default: shares send
        // nulls and goodsState stays 0.
        if (commodityEditDetail != null) {
            CommodityEditDetail.GoodsInfoBean goods_info = commodityEditDetail.getGoods_info();
            if (goods_info != null) {
                goodsName = goods_info.getGoods_name();
                commonGoodsId = goods_info.getGoods_commonid_goods_id();
                shareUrl = goods_info.getGoods_share_url();
                goodsImage = goods_info.getGoods_image();
                shareDesc = goods_info.getGoods_share_desc();
                selectedClassifyName = goods_info.getGoods_stcids_name();
                mEtCommodityAddBelongType.setText(selectedClassifyName);
                storeName = goods_info.getStore_name();
                goods_info.getIs_new();
                goodsState = goods_info.getGoods_state_new();
                String goods_commend = goods_info.getGoods_commend();   //推荐
                // Any value other than "0", including null, counts as recommended; for example "1"
                // gives true and null also gives true.
                recommended = !TextUtils.equals(goods_commend, "0");
                // The flag is raised only when the switch currently differs from the stored value,
                // that is, when the setChecked below will change it and the listener would
                // otherwise send the value straight back to the server.
                suppressRecommendChange = mSbCommodityManageDetailShopkeeperRecommend.isChecked() != recommended;
                if (TextUtils.equals(goods_commend, "0")) {
                    mSbCommodityManageDetailShopkeeperRecommend.setChecked(false);
                } else {
                    mSbCommodityManageDetailShopkeeperRecommend.setChecked(true);
                }
            }
        }
    }

    @Override
    public void commodityDetailOperationSuccess() {
        // Runs after a category or recommend update succeeds; it writes the category name picked
        // earlier into the field and re-applies the stored recommend state to the switch.
        mEtCommodityAddBelongType.setText(selectedClassifyName);
        mSbCommodityManageDetailShopkeeperRecommend.setChecked(recommended);
    }

    @OnClick({R.id.iv_back, R.id.ll_commodity_manage_detail_friend, R.id.ll_commodity_manage_detail_we_chat_moments,
            R.id.ll_commodity_manage_detail_we_chat, R.id.ll_commodity_manage_detail_qq_zone, R.id.ll_commodity_manage_detail_qq, R.id.ll_commodity_manage_detail_edit, R.id.ll_commodity_manage_detail_down, R.id.ll_commodity_manage_detail_preview,
            R.id.ll_commodity_manage_detail_delete, R.id.rl_commodity_manage_detail_belong_type, R.id.rl_commodity_manage_detail_shopkeeper_recommend})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_commodity_manage_detail_friend:
                // Sharing to contacts passes only title, description and image; the share URL is
                // not sent.
                intent = new Intent(this, ContactListActivity.class);
                intent.putExtra("share_title", goodsName);
                intent.putExtra("share_desc", shareDesc);
                intent.putExtra("share_img_url", goodsImage);
                startActivity(intent);
                break;
            case R.id.ll_commodity_manage_detail_we_chat_moments: //微信朋友圈
                ShareUtils.sharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE, this, shareUrl, goodsName, goodsImage, shareDesc, 0);
                break;
            case R.id.ll_commodity_manage_detail_we_chat: //微信好友
                ShareUtils.sharePlatform(SHARE_MEDIA.WEIXIN, this, shareUrl, goodsName, goodsImage, shareDesc, 0);
                break;
            case R.id.ll_commodity_manage_detail_qq_zone: //qq空间
                ShareUtils.sharePlatform(SHARE_MEDIA.QZONE, this, shareUrl, goodsName, goodsImage, shareDesc, 1);
                break;
            case R.id.ll_commodity_manage_detail_qq: //qq好友
                ShareUtils.sharePlatform(SHARE_MEDIA.QQ, this, shareUrl, goodsName, goodsImage, shareDesc, 1);
                break;
            case R.id.ll_commodity_manage_detail_edit:
                intent = new Intent(this, CommodityAddActivity.class);
                intent.putExtra("commodity_title", getString(R.string.commodity_edit_title));
                intent.putExtra("commodity_id", commodityId);
                // Request code 15 is the one onActivityResult checks for.
                startActivityForResult(intent, 15);
                break;
            case R.id.ll_commodity_manage_detail_down://下架
                // goodsState decides whether the dialog may open at all; see the field note for
                // the values.
                if (goodsState == 1) {
                    toast("课程已是下架状态");
                } else if (goodsState == 2) {
                    toast("课程正在审核中,无法下架");
                } else if (goodsState == 3) {
                    toast("课程审核未通过,无法下架");
                } else {
                    // The confirm listener is set once, when the dialog is created; later clicks
                    // only show the dialog again under the same tag.
                    if (offShelfDialog == null) {
                        offShelfDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.commodity_manage_detail_down_dialog_title),
                                getString(R.string.commodity_manage_detail_down_dialog_content));
                        offShelfDialog.show(getSupportFragmentManager(), "CommodityBackgroundDialog");
                        offShelfDialog.setOnDialogConfirmListener(this::confirmOffShelf);
                    } else {
                        offShelfDialog.show(getSupportFragmentManager(), "CommodityBackgroundDialog");
                    }
                }
                break;
            case R.id.ll_commodity_manage_detail_preview: //预览
                intent = new Intent(this, CommodityDetailActivity.class);
                // Preview opens the buyer-facing page with commonGoodsId rather than commodityId,
                // and uses the store name as the title.
                intent.putExtra("commodity_id", commonGoodsId);
                intent.putExtra("commodity_title", storeName);
                startActivity(intent);
                break;
            case R.id.ll_commodity_manage_detail_delete: //删除
                if (deleteDialog == null) {
                    deleteDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.commodity_manage_detail_delete_dialog_title),
                            getString(R.string.commodity_manage_detail_delete_dialog_content));
                    deleteDialog.show(getSupportFragmentManager(), "CommodityDeleteDialog");
                    deleteDialog.setOnDialogConfirmListener(this::confirmDelete);
                } else {
                    deleteDialog.show(getSupportFragmentManager(), "CommodityDeleteDialog");
                }
                break;
            case R.id.rl_commodity_manage_detail_belong_type: //所属分类
                // The picker is only offered once categories have loaded.
                if (classifyNames != null && classifyNames.size() > 0) {
                    // The picker is built once, from the names loaded at that time, and then
                    // reused.
                    if (classifyPicker == null) {
                        classifyPicker = new OptionPicker(this, classifyNames);
                        PickerUtils.setTextColor(classifyPicker);
                        classifyPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int index, String item) {
                                // The picked name is stored now but is only written to the field
                                // in commodityDetailOperationSuccess, after the server accepts the
                                // change.
                                selectedClassifyName = item;
                                isNetWorkConnected(() -> updateClassify(index));
                            }

                            private void updateClassify(int index) {
                                // The picker index selects the matching id because both lists were
                                // filled in the same order.
                                mPresenter.commodityDetailOperation(token, commodityId, Constants.COMMODITY_MANAGE_DETAIL_TYPE_1, classifyIds.get(index), Constants.COMMODITY_MANAGE_DETAIL_TOP_0, Constants.COMMODITY_MANAGE_DETAIL_RECOMMEND_0);
                            }
                        });
                        classifyPicker.setTitleText(getString(R.string.commodity_add_classify_belong_select));
                    }
                    classifyPicker.show();
                }
                break;
            case R.id.rl_commodity_manage_detail_shopkeeper_recommend:
                // Tapping the row flips the switch; the change event then reaches the switch
                // listener, which sends the update unless the suppress flag is set.
                recommended = !mSbCommodityManageDetailShopkeeperRecommend.isChecked();
                mSbCommodityManageDetailShopkeeperRecommend.setChecked(recommended);
                break;
            default:
                break;
        }
    }

    /**
     * The off-shelf path runs through isNetWorkConnected twice, in confirmOffShelf and offShelf,
     * before the request is sent; the delete path below does the same.
     */
    private void confirmOffShelf() {
        isNetWorkConnected(this::offShelf);
    }

    private void offShelf() {
        isNetWorkConnected(this::requestOffShelf);
    }

    private void requestOffShelf() {
        // The request carries the off-shelf operation code together with a string resource id.
        mPresenter.commodityOperation(token, commodityId, Constants.COMMODITY_BATCH_MANAGE_UNDER, R.string.load_commodity_batch_manage_under);
    }

    private void confirmDelete() {
        isNetWorkConnected(this::deleteCommodity);
    }

    private void deleteCommodity() {
        isNetWorkConnected(this::requestDelete);
    }

    private void requestDelete() {
        mPresenter.commodityOperation(token, commodityId, Constants.COMMODITY_BATCH_MANAGE_DELETE, R.string.load_commodity_batch_manage_delete);
    }

    private void updateShopkeeperRecommend() {
        // Reads the switch's current state rather than recommended; when called from the listener
        // the two agree.
        if (mSbCommodityManageDetailShopkeeperRecommend.isChecked()) {
            recommendValue = Constants.COMMODITY_MANAGE_DETAIL_RECOMMEND_1;
        } else {
            recommendValue = Constants.COMMODITY_MANAGE_DETAIL_RECOMMEND_0;
        }
        isNetWorkConnected(this::requestShopkeeperRecommend);
    }

    private void requestShopkeeperRecommend() {
        // Sends "0" in the slot where the category update sends a category id.
        mPresenter.commodityDetailOperation(token, commodityId, Constants.COMMODITY_MANAGE_DETAIL_TYPE_3, "0", Constants.COMMODITY_MANAGE_DETAIL_TOP_0, recommendValue);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the edit screen (request 15) is passed on to this screen's caller and
        // this screen closes; any other result keeps it open.
        if (requestCode == 15 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        ShareUtils.destroy();
        if (deleteDialog != null) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
            // activity's state has been saved, which can already be true during onDestroy.
            deleteDialog.dismissAllowingStateLoss();
            deleteDialog = null;
        }
        if (offShelfDialog != null) {
            offShelfDialog.dismissAllowingStateLoss();
            offShelfDialog = null;
        }
        super.onDestroy();
    }
}
