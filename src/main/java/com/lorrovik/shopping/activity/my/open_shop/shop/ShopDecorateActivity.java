/*
 * Runs the shop decoration screen, where a shop owner browses, adds, replaces, deletes and picks
 * the in-use image for two image lists, covers and home-page signboards, shown one page at a time
 * in a ViewPager. loadDecorations stores the type in loadType and asks the presenter for that
 * list; success then reads loadType to decide whether the reply fills coverDecorations or
 * invitingDecorations and feeds the single shared adapter. Adds are uploaded as soon as an image
 * is chosen. A replacement only changes the current page locally until the use button sends it.
 * Deletes go through a confirm dialog and remove the current page when the server answers.
 * picTargetRequest, selectedPicPath, scrollToLast and currentTab carry state between the click
 * that starts an action and the callback that finishes it.
 */
package com.lorrovik.shopping.activity.my.open_shop.shop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopDecoration;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.ShopDecorationPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.ShopDecorationView;
import com.lorrovik.shopping.utils.FileUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.PopupUtils;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 店铺管理 - 店铺装修
 */

public class ShopDecorateActivity extends BaseActivity<ShopDecorationPresenter> implements ShopDecorationView {

    @BindView(R.id.iv_shop_decorate_left_arrow)
    ImageView mIvShopDecorateLeftArrow;//左箭头
    @BindView(R.id.iv_shop_decorate_right_arrow)
    ImageView mIvShopDecorateRightArrow;//右箭头
    @BindView(R.id.ll_shop_decorate_top_setting)
    LinearLayout mLlShopDecorateTopSetting;//上传按钮
    @BindView(R.id.iv_shop_decorate_bottom_use)
    ImageView mIvShopDecorateBottomUse;//使用
    @BindView(R.id.iv_shop_decorate_bottom_delete)
    ImageView mIvShopDecorateBottomDelete;//删除
    @BindView(R.id.rl_shop_decorate_cover)
    RelativeLayout mRlShopDecorateCover;//封面
    /**
     * Underline of the cover tab; selectTab hides all four underlines and then shows only the
     * chosen tab's one.
     */
    @BindView(R.id.view_shop_decorate_cover)
    View mViewShopDecorateCover;
    @BindView(R.id.rl_shop_decorate_shop_inviting)
    RelativeLayout mRlShopDecorateShopInviting;//首页招牌
    @BindView(R.id.view_shop_decorate_shop_inviting)
    View mViewShopDecorateShopInviting;
    @BindView(R.id.rl_shop_decorate_list)
    RelativeLayout mRlShopDecorateList;//列表海报
    @BindView(R.id.view_shop_decorate_list)
    View mViewShopDecorateList;
    @BindView(R.id.rl_shop_decorate_navigation)
    RelativeLayout mRlShopDecorateNavigation;//导航海报
    @BindView(R.id.view_shop_decorate_navigation)
    View mViewShopDecorateNavigation;
    /**
     * One pager serves both tabs; selectTab and success swap the list it shows rather than
     * creating a second pager.
     */
    @BindView(R.id.vp_shop_decorate)
    ViewPager mVpShopDecorate;
    @BindView(R.id.iv_shop_decorate_top_img)
    ImageView mIvShopDecorateTopImg;//上传按钮图片
    @BindView(R.id.tv_shop_decorate_text)
    TextView mTvShopDecorateText;//上传宣传图
    @BindView(R.id.tv_shop_decorate_more)
    TextView mTvShopDecorateMore;//宣传图尺寸要求

    /**
     * Also serves as the request code for the gallery and the camera, so onActivityResult can tell
     * an added image (REQUEST_ADD) from a replacement of the current page (REQUEST_REPLACE).
     * The bottom add button sets the first and the top setting button the second, on either tab.
     */
    private int picTargetRequest;//1_添加图片, 2_替换当前图片
    /**
     * selectedPicPath is the last image chosen or captured and becomes the new entry in
     * shopDecorationAddSuccess. addPicPath and replacePicPath keep camera capture paths, because a
     * camera result comes back with no Intent data.
     */
    private String selectedPicPath,addPicPath,replacePicPath;//当前选择的图片路径

    /**
     * These values are also the request codes passed to the camera and the gallery, and
     * onActivityResult switches on them.
     */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_REPLACE = 2;

    /**
     * The list and navigation tabs use the literal indexes 2 and 3 in onViewClicked; selectTab
     * loads data only for these two.
     */
    private static final int TAB_COVER = 0;
    private static final int TAB_INVITING = 1;

    /**
     * Shared by both tabs. It holds the list object it is given, so removing or adding through
     * getItemLists also changes coverDecorations or invitingDecorations when that list is the one
     * shown.
     */
    private ShopDecorationAdapter adapter;//viewpager适配器
    /**
     * The type of the tab shown, which the last request asked for too. success() reads it to
     * decide which list the response belongs to, so it is set before the request is made, as
     * loadDecorations does; adds, deletes and replacements send it.
     */
    private Integer loadType = Constants.NUM_1;//1_封面图片, 2_首页招牌
    /**
     * Set true after an add and false after a delete or a use; showDecorations reads it to open on
     * the last page or the first.
     */
    private boolean scrollToLast = false;//是否滑动到最后
    /**
     * Cleared on the first switch to the inviting tab, so only that switch sends a request; later
     * switches reuse invitingDecorations.
     */
    private boolean invitingNeedsLoad = true;//首页招牌图片是否需要加载

    //封面图片集合
    private List<ShopDecoration> coverDecorations;
    //首页招牌图片集合
    private List<ShopDecoration> invitingDecorations;
    //当前选中Tab Index
    private int currentTab = TAB_COVER;
    //删除确认Dialog
    private ShopDecorationDeleteDialogFragment deleteDialog;

    /**
     * Left empty; the back arrow in the layout is handled by onViewClicked instead.
     */
    @Override
    protected void initTitle() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_decorate;
    }

    @Override
    protected ShopDecorationPresenter createPresenter() {
        return new ShopDecorationPresenter(this);
    }

    /**
     * On API 24 and up, clearing every system UI flag drops any light-status-bar flag, so the
     * icons stay readable on the black bar set next.
     */
    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT > 23) {
            isStatusBarWhite = false;
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
        StatusBarCompat.modifyStatusBg(this, 1, Color.BLACK);
        //初始化列表数据
        mPresenter.setShopDecorationList(null);
        loadDecorations(Constants.NUM_1);
    }

    /**
     * 获取店铺装修图片列表
     * @param type 1_封面图片, 2_首页招牌
     */
    private void loadDecorations(Integer type) {
        loadType = type;
        isNetWorkConnected(() -> requestDecorations(type));
        mIvShopDecorateBottomUse.setEnabled(false);
    }

    /**
     * 请求店铺装修数据列表
     * @param type 类型, 1_封面图片, 2_首页招牌
     */
    private void requestDecorations(Integer type) {
        // token comes from the base activity and authenticates the list request for the given
        // type.
        mPresenter.shopDecoration(token, type);
    }



    @Override
    public void success(List<ShopDecoration> shopDecorationList) {
        if(null != shopDecorationList && shopDecorationList.size() > 0) {
            for (ShopDecoration shopDecoration : shopDecorationList) {
                shopDecoration.setUsing(true);
            }
        }
        // The first cover reply builds the adapter and page listener. Later cover replies only
        // swap the list through showDecorations.
        if(loadType == Constants.NUM_1) {
            coverDecorations = shopDecorationList;
            if(null == adapter) {
                adapter = new ShopDecorationAdapter(this, shopDecorationList);
                mVpShopDecorate.setAdapter(adapter);
                // Keeps the arrows and the use button in step with the page the user lands on,
                // whether reached by swiping or by the arrow buttons.
                mVpShopDecorate.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                    @Override
                    public void onPageSelected(int position) {
                        if(position == 0) {
                            mIvShopDecorateLeftArrow.setVisibility(View.INVISIBLE);
                        } else {
                            mIvShopDecorateLeftArrow.setVisibility(View.VISIBLE);
                        }
                        if(null != adapter) {
                            // An in-use page shows the used icon and cannot be submitted again. A
                            // page whose flag was cleared by a replacement shows the unused icon
                            // and enables the button.
                            if (adapter.getItemLists().get(position).isUsing()) {
                                mIvShopDecorateBottomUse.setImageResource(R.mipmap.shop_decorate_use);
                                mIvShopDecorateBottomUse.setEnabled(false);
                            } else {
                                mIvShopDecorateBottomUse.setImageResource(R.mipmap.shop_decorate_un_use);
                                mIvShopDecorateBottomUse.setEnabled(true);
                            }
                        }
                        // The right arrow hides on the last page of the active tab's list. The
                        // tab, not loadType, picks the branch; the inviting tab compares the
                        // pages shown, still the cover ones until its own list arrives.
                        if(currentTab == TAB_COVER) {
                            if(position == coverDecorations.size() - 1) {
                                mIvShopDecorateRightArrow.setVisibility(View.INVISIBLE);
                            } else {
                                mIvShopDecorateRightArrow.setVisibility(View.VISIBLE);
                            }
                        } else if(currentTab == TAB_INVITING) {
                            if(position == adapter.getItemLists().size() - 1) {
                                mIvShopDecorateRightArrow.setVisibility(View.INVISIBLE);
                            } else {
                                mIvShopDecorateRightArrow.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) { }
                });
            } else {
                showDecorations(coverDecorations);
            }
            // A fresh list opens on page 0, so the left arrow hides. The right arrow shows only
            // with two or more pages, so three covers show it and one cover does not.
            if(null != shopDecorationList && shopDecorationList.size() > 0) {
                mVpShopDecorate.setVisibility(View.VISIBLE);
                toast(R.string.toast_shop_decoration_success);
                mLlShopDecorateTopSetting.setVisibility(View.VISIBLE);
                mIvShopDecorateLeftArrow.setVisibility(View.INVISIBLE);
                //设置右箭头
                if(shopDecorationList.size() == 1) {
                    mIvShopDecorateRightArrow.setVisibility(View.INVISIBLE);
                } else {
                    mIvShopDecorateRightArrow.setVisibility(View.VISIBLE);
                }
            } else {
                // A null or empty cover list hides the pager, the bottom buttons, both arrows and
                // the replace button, since there is no page to act on.
                showMessageAndHide(R.string.toast_shop_decoration_cover_empty);
                mLlShopDecorateTopSetting.setVisibility(View.INVISIBLE);
            }
        } else if(loadType == Constants.NUM_2) {
            // Inviting replies only reach the pager if the adapter already exists, which the first
            // cover reply in initData creates.
            if(null != shopDecorationList && shopDecorationList.size() > 0) {
                mVpShopDecorate.setVisibility(View.VISIBLE);
                mLlShopDecorateTopSetting.setVisibility(View.VISIBLE);
                mIvShopDecorateBottomUse.setVisibility(View.VISIBLE);
                mIvShopDecorateBottomDelete.setVisibility(View.VISIBLE);
                toast(R.string.toast_shop_decoration_success);
                // Kept only when non-empty, so an empty reply leaves any earlier signboard list in
                // place.
                invitingDecorations = shopDecorationList;
                if(null != adapter) {
                    showDecorations(invitingDecorations);
                }
            } else {
                mLlShopDecorateTopSetting.setVisibility(View.INVISIBLE);
                showMessageAndHide(R.string.toast_shop_decoration_inviting_empty);
            }
        }
    }

    /**
     * Swaps the adapter's list and chooses the landing page from scrollToLast. For example, four
     * items with scrollToLast set open on index 3 with the left arrow shown and the right hidden;
     * without it they open on index 0 with the right arrow shown.
     */
    private void showDecorations(List<ShopDecoration> shopDecorationList) {
        adapter.setItemLists(shopDecorationList);
        if(scrollToLast) {
            mVpShopDecorate.setCurrentItem(shopDecorationList.size() - 1);//滚动到最后一个
            if(shopDecorationList.size() == 1) {
                mIvShopDecorateLeftArrow.setVisibility(View.INVISIBLE);
                mIvShopDecorateRightArrow.setVisibility(View.INVISIBLE);
            } else {
                mIvShopDecorateLeftArrow.setVisibility(View.VISIBLE);
                mIvShopDecorateRightArrow.setVisibility(View.INVISIBLE);
            }
        } else {
            mVpShopDecorate.setCurrentItem(0);//滚动到第一个
            mIvShopDecorateLeftArrow.setVisibility(View.INVISIBLE);
            //设置右箭头
            if(shopDecorationList.size() == 1) {
                mIvShopDecorateRightArrow.setVisibility(View.INVISIBLE);
            } else {
                mIvShopDecorateRightArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shared by both tabs for an empty reply: it shows the given message and hides the pager, both
     * bottom buttons and both arrows.
     */
    private void showMessageAndHide(int id) {
        toast(id);
        mVpShopDecorate.setVisibility(View.INVISIBLE);
        mIvShopDecorateBottomUse.setVisibility(View.GONE);
        mIvShopDecorateBottomDelete.setVisibility(View.GONE);
        mIvShopDecorateLeftArrow.setVisibility(View.INVISIBLE);
        mIvShopDecorateRightArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * Removes the page the pager shows when the reply arrives, the same index requestDelete sent.
     * The adapter holds the cached list itself, so the tab's stored list loses the item too.
     */
    @Override
    public void shopDecorationDeleteSuccess() {
        toast(R.string.toast_shop_decoration_delete_success);
        //删除当前项
        int currentItem = mVpShopDecorate.getCurrentItem();
        if(null != adapter) {
            adapter.getItemLists().remove(currentItem);
            // getItemPosition returns POSITION_NONE, so this rebuilds every page rather than
            // shifting the old ones.
            adapter.notifyDataSetChanged();
            // With one page left both arrows hide. With none left the replace, use and delete
            // controls hide as well. With two or more, the arrows are left to onPageSelected.
            if(null != adapter.getItemLists() && adapter.getItemLists().size() == 1) {
                mIvShopDecorateLeftArrow.setVisibility(View.INVISIBLE);
                mIvShopDecorateRightArrow.setVisibility(View.INVISIBLE);
            }
            if(null == adapter.getItemLists() || adapter.getItemLists().size() == 0) {
                mIvShopDecorateLeftArrow.setVisibility(View.INVISIBLE);
                mIvShopDecorateRightArrow.setVisibility(View.INVISIBLE);
                mLlShopDecorateTopSetting.setVisibility(View.INVISIBLE);
                mIvShopDecorateBottomUse.setVisibility(View.GONE);
                mIvShopDecorateBottomDelete.setVisibility(View.GONE);
            }
        } else {
            // Without an adapter nothing is cached to edit, so the list for the current type is
            // fetched again.
            mPresenter.setShopDecorationList(null);
            loadDecorations(loadType);
        }
        scrollToLast = false;
    }

    /**
     * Appends the uploaded image to the list of the type that was sent, creating the list if none
     * is held, and moves to the new last page. For example, two covers become three, the pager
     * shows index 2, the left arrow shows and the right hides.
     */
    @Override
    public void shopDecorationAddSuccess() {
        toast(R.string.toast_shop_decoration_add_success);
        if(null != adapter) {
            mVpShopDecorate.setVisibility(View.VISIBLE);
            if(loadType == Constants.NUM_1) {
                if(null == coverDecorations) {
                    coverDecorations = new ArrayList<>();
                }
                coverDecorations.add(new ShopDecoration(selectedPicPath, true));
                // Handing the list back is needed when it was just created, since the adapter
                // would otherwise still point at its old list or at null.
                adapter.setItemLists(coverDecorations);
            } else if(loadType == Constants.NUM_2) {
                if(null == invitingDecorations) {
                    invitingDecorations = new ArrayList<>();
                }
                invitingDecorations.add(new ShopDecoration(selectedPicPath, true));
                adapter.setItemLists(invitingDecorations);
            }
            adapter.notifyDataSetChanged();
            mVpShopDecorate.setCurrentItem(adapter.getItemLists().size() - 1);
            mIvShopDecorateBottomUse.setVisibility(View.VISIBLE);
            // The new image is created as in use, so the use button shows the used icon and stays
            // disabled.
            mIvShopDecorateBottomUse.setImageResource(R.mipmap.shop_decorate_use);
            mIvShopDecorateBottomUse.setEnabled(false);
            mIvShopDecorateBottomDelete.setVisibility(View.VISIBLE);
            if(adapter.getItemLists().size() == 1) {
                mIvShopDecorateLeftArrow.setVisibility(View.INVISIBLE);
                mIvShopDecorateRightArrow.setVisibility(View.INVISIBLE);
            } else {
                mIvShopDecorateLeftArrow.setVisibility(View.VISIBLE);
                mIvShopDecorateRightArrow.setVisibility(View.INVISIBLE);
            }
        } else {
            mPresenter.setShopDecorationList(null);
            loadDecorations(loadType);
        }
        // A later showDecorations, such as on the reload path above, then lands on the newest
        // page.
        scrollToLast = true;
    }

    @Override
    public void shopDecorationModifySuccess() {
        // Marks the page still shown as in use once the server accepts it, and disables the button
        // so the same image is not sent twice.
        toast(R.string.toast_shop_decoration_modity_success);
        //设置当前索引下图片为使用中
        adapter.getItemLists().get(mVpShopDecorate.getCurrentItem()).setUsing(true);
        scrollToLast = false;
        mIvShopDecorateBottomUse.setImageResource(R.mipmap.shop_decorate_use);
        mIvShopDecorateBottomUse.setEnabled(false);
    }

    /**
     * One handler for the back arrow, the four tabs, the add, use and delete buttons, both arrows
     * and the replace button.
     */
    @OnClick({R.id.iv_shop_decorate_back, R.id.rl_shop_decorate_cover, R.id.rl_shop_decorate_shop_inviting, R.id.rl_shop_decorate_list, R.id.rl_shop_decorate_navigation, R.id.iv_shop_decorate_bottom_add,
            R.id.iv_shop_decorate_bottom_use, R.id.iv_shop_decorate_bottom_delete, R.id.iv_shop_decorate_left_arrow, R.id.iv_shop_decorate_right_arrow, R.id.ll_shop_decorate_top_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shop_decorate_back:
                finish();
                break;
            case R.id.rl_shop_decorate_cover:
                selectTab(mRlShopDecorateCover, mViewShopDecorateCover, TAB_COVER);
                break;
            case R.id.rl_shop_decorate_shop_inviting:
                selectTab(mRlShopDecorateShopInviting, mViewShopDecorateShopInviting, TAB_INVITING);
                break;
            case R.id.rl_shop_decorate_list:
                // These two tabs pass 2 and 3, which selectTab restyles but loads no data for.
                selectTab(mRlShopDecorateList, mViewShopDecorateList, 2);
                break;
            case R.id.rl_shop_decorate_navigation:
                selectTab(mRlShopDecorateNavigation, mViewShopDecorateNavigation, 3);
                break;
            case R.id.iv_shop_decorate_bottom_add:
                // picTargetRequest must be set before the popup opens, because both the camera and
                // the gallery use it as their request code.
                picTargetRequest = REQUEST_ADD;
                showPicSelectPopup();
                break;
            case R.id.ll_shop_decorate_top_setting:
                picTargetRequest = REQUEST_REPLACE;
                showPicSelectPopup();
                break;
            case R.id.iv_shop_decorate_bottom_use:
                //提交将当前项改为使用
                File file = new File(adapter.getItemLists().get(mVpShopDecorate.getCurrentItem()).getSlide_img());
                RequestBody reqToken = RequestBody.create(MediaType.parse("text/plain"), token);
                RequestBody loadType = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(this.loadType));
                RequestBody index = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mVpShopDecorate.getCurrentItem()));
                RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), reqFile);
                // The parts are built at click time, so the network callback sends the page that
                // was shown when the user tapped.
                isNetWorkConnected(() -> submitModifyDecoration(reqToken, body, loadType, index));
                break;
            case R.id.iv_shop_decorate_bottom_delete:
                // The dialog is created once and reused. Its confirm listener is attached only on
                // creation, which is enough because the same instance is shown again.
                if(null != deleteDialog) {
                    deleteDialog.show(getSupportFragmentManager(), "ShopDecorationDialog");
                } else {
                    //创建确认Dialog
                    deleteDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.shop_decorate_dialog_title),
                            getString(R.string.shop_decorate_dialog_content));
                    deleteDialog.show(getSupportFragmentManager(), "ShopDecorationDialog");
                    deleteDialog.setOnDialogConfirmListener(() -> confirmDelete());
                }
                break;
            case R.id.iv_shop_decorate_left_arrow:
                // The arrows step the pager by one page; onPageSelected then hides an arrow at
                // either end.
                int preIndex = mVpShopDecorate.getCurrentItem() - 1;
                mVpShopDecorate.setCurrentItem(preIndex);
                break;
            case R.id.iv_shop_decorate_right_arrow:
                int nextIndex = mVpShopDecorate.getCurrentItem() + 1;
                mVpShopDecorate.setCurrentItem(nextIndex);
                break;
            default:break;
        }
    }

    /**
     * 提交修改使用图片
     */
    private void submitModifyDecoration(RequestBody reqToken, MultipartBody.Part file, RequestBody loadType, RequestBody index) {
        mPresenter.shopDecorationModify(reqToken, file, loadType, index);
    }

    /**
     * 确认删除Dialog回调
     */
    private void confirmDelete() {
        isNetWorkConnected(() -> requestDelete());
    }

    /**
     * 请求删除当前项
     */
    private void requestDelete() {
        mPresenter.shopDecorationDelete(token, mVpShopDecorate.getCurrentItem(), loadType);
    }


    /**
     * 图片选择弹起窗口
     */
    private void showPicSelectPopup() {
        hideSoftDisk();
        PopupUtils.initPicSelectPopupWindow(this, R.layout.activity_shop_decorate, new PopupUtils.PicSelectCallback() {
            @Override
            public void capture() {   //拍照
                // The camera opens only once permission is granted. Its output path is stored in
                // addPicPath or replacePicPath because the result Intent is null, and in
                // selectedPicPath for the add-success entry.
                new RxPermissions(ShopDecorateActivity.this).requestEach(Manifest.permission.CAMERA).subscribe(permission -> {
                    if(permission.granted) {
                        String capturePath = PopupUtils.capturePic(ShopDecorateActivity.this, picTargetRequest);
                        if(picTargetRequest == REQUEST_ADD) {
                            addPicPath = capturePath;
                            selectedPicPath = capturePath;
                        }else if(picTargetRequest == REQUEST_REPLACE) {
                            replacePicPath = capturePath;
                            selectedPicPath = capturePath;
                        }
                    } else {
                        toast("授权相机权限才能拍照");
                    }
                });
            }

            @Override
            public void album() {   //相册
                // Gallery pick limited to exactly one image, with cropping and compression on, so
                // onActivityResult reads a single LocalMedia and prefers its cropped path.
                PictureSelector.create(ShopDecorateActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .previewVideo(false)
                        .isCamera(false)
                        .imageFormat(".JPEG")
                        .sizeMultiplier(0.5f)
                        .enableCrop(true)
                        .circleDimmedLayer(false)
                        .compress(true)
                        .minimumCompressSize(50)
                        .synOrAsy(true)
                        .forResult(picTargetRequest);
            }
        });
    }

    /**
     * Keeps the camera output paths if the activity is recreated while the camera app is in front;
     * otherwise the null-data branch would lose them.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("add_pic_path", addPicPath);
        outState.putString("replace_pic_path", replacePicPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Read back here so the null-data branch of onActivityResult still finds the captured
        // file.
        addPicPath = savedInstanceState.getString("add_pic_path");
        replacePicPath = savedInstanceState.getString("replace_pic_path");
    }

    /**
     * Only RESULT_OK is handled. A non-null Intent is a gallery result, and a null one is taken as
     * a camera capture at the path stored earlier.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            if(null != data) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                // Single selection means the first entry is the chosen image. The cropped path
                // wins over the compressed path, which wins over the original.
                LocalMedia localMedia = localMedias.get(0);
                if(localMedia.isCut()) {
                    selectedPicPath = localMedia.getCutPath();
                } else if(localMedia.isCompressed()) {
                    selectedPicPath = localMedia.getCompressPath();
                } else {
                    selectedPicPath = localMedia.getPath();
                }
                switch (requestCode) {
                    case REQUEST_ADD:
                        // An added image is uploaded at once. A replacement only changes the local
                        // page until the use button submits it.
                        uploadDecorationImage(selectedPicPath);
                        break;
                    case REQUEST_REPLACE:
                        replaceSlideImage(selectedPicPath);
                        break;
                    default:break;
                }
            } else {
                switch (requestCode) {
                    case REQUEST_ADD:
                        // Captured photos are compressed first. On success the compressed path
                        // replaces the stored one; on error the original file is used unchanged.
                        FileUtils.LuBanHandle(this, addPicPath, new FileUtils.LuBanCallback() {
                            @Override
                            public void success(String filePath) {
                                addPicPath = filePath;
                                uploadDecorationImage(addPicPath);
                            }
                            @Override
                            public void error() {
                                uploadDecorationImage(addPicPath);
                            }
                        });
                        break;
                    case REQUEST_REPLACE:
                        FileUtils.LuBanHandle(this, replacePicPath, new FileUtils.LuBanCallback() {
                            @Override
                            public void success(String filePath) {
                                replacePicPath = filePath;
                                replaceSlideImage(replacePicPath);
                            }
                            @Override
                            public void error() {
                                replaceSlideImage(replacePicPath);
                            }
                        });
                        break;
                    default:break;
                }

            }
        }
    }

    /**
     * 上传店铺装修图片
     * @param imgPath 图片路径
     */
    private void uploadDecorationImage(String imgPath) {
        RequestBody reqToken = RequestBody.create(MediaType.parse("text/plain"), token);
        RequestBody loadType = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(this.loadType));
        File file = new File(imgPath);
        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), reqFile);
        isNetWorkConnected(() -> submitAddDecoration(reqToken, body, loadType));
    }

    /**
     * 提交添加图片
     */
    private void submitAddDecoration(RequestBody reqToken, MultipartBody.Part file,RequestBody loadType) {
        mPresenter.shopDecorationAdd(this, reqToken, file, loadType);
    }

    /**
     * 替换当前滑动位置图片
     */
    private void replaceSlideImage(String imgPath) {
        if(null != adapter) {
            adapter.getItemLists().get(mVpShopDecorate.getCurrentItem()).setSlide_img(imgPath);
            adapter.getItemLists().get(mVpShopDecorate.getCurrentItem()).setUsing(false);
            adapter.notifyDataSetChanged();
        }
        mIvShopDecorateBottomUse.setImageResource(R.mipmap.shop_decorate_un_use);
        mIvShopDecorateBottomUse.setEnabled(true);
    }

    /**
     * 选择TAB
     */
    private void selectTab(RelativeLayout tabBg, View tabLine, int tabIndex) {
        //重置为默认的
        mRlShopDecorateCover.setBackgroundColor(Color.BLACK);
        mRlShopDecorateShopInviting.setBackgroundColor(Color.BLACK);
        mRlShopDecorateList.setBackgroundColor(Color.BLACK);
        mRlShopDecorateNavigation.setBackgroundColor(Color.BLACK);

        mViewShopDecorateCover.setVisibility(View.GONE);
        mViewShopDecorateShopInviting.setVisibility(View.GONE);
        mViewShopDecorateList.setVisibility(View.GONE);
        mViewShopDecorateNavigation.setVisibility(View.GONE);

        //设置当前选中的
        tabBg.setBackgroundColor(getResColor(R.color.shop_decorate_top_tab_select_bg_color));
        tabLine.setVisibility(View.VISIBLE);
        //隐藏左箭头, 显示右箭头
        mIvShopDecorateLeftArrow.setVisibility(View.INVISIBLE);
        mIvShopDecorateRightArrow.setVisibility(View.VISIBLE);
        //将上传按钮显示
        mIvShopDecorateTopImg.setVisibility(View.VISIBLE);

        // The cover tab reuses coverDecorations without a request, opening on page 0 with the
        // right arrow shown only for more than one image.
        if(tabIndex == TAB_COVER) {
            currentTab = TAB_COVER;
            loadType = Constants.NUM_1;
            adapter.setItemLists(coverDecorations);
            //滑动到第一项
            mVpShopDecorate.setCurrentItem(0);
            // A null or empty list hides the pager and buttons, as there is no page to edit.
            if(null != coverDecorations && coverDecorations.size() > 0){
                if(coverDecorations.size() > 1) {
                    mIvShopDecorateRightArrow.setVisibility(View.VISIBLE);
                } else {
                    mIvShopDecorateRightArrow.setVisibility(View.INVISIBLE);
                }
                mVpShopDecorate.setVisibility(View.VISIBLE);
                mLlShopDecorateTopSetting.setVisibility(View.VISIBLE);
                mIvShopDecorateBottomUse.setVisibility(View.VISIBLE);
                mIvShopDecorateBottomDelete.setVisibility(View.VISIBLE);
            } else {
                mVpShopDecorate.setVisibility(View.GONE);
                mIvShopDecorateLeftArrow.setVisibility(View.INVISIBLE);
                mIvShopDecorateRightArrow.setVisibility(View.INVISIBLE);
                mLlShopDecorateTopSetting.setVisibility(View.INVISIBLE);
                mIvShopDecorateBottomUse.setVisibility(View.GONE);
                mIvShopDecorateBottomDelete.setVisibility(View.GONE);
            }
            mIvShopDecorateLeftArrow.setVisibility(View.INVISIBLE);
            // Rebuilds the pages so the swapped list shows at once, since every page reports
            // POSITION_NONE.
            adapter.notifyDataSetChanged();
        } else if(tabIndex == TAB_INVITING) {
            currentTab = TAB_INVITING;
            loadType = Constants.NUM_2;
            //需要加载一次数据
            if(invitingNeedsLoad) {
                invitingNeedsLoad = false;
                mPresenter.setShopDecorationList(null);
                loadDecorations(Constants.NUM_2);
            } else {
                if(null != invitingDecorations && invitingDecorations.size() > 0) {
                    adapter.setItemLists(invitingDecorations);
                    if(invitingDecorations.size() > 1) {
                        mIvShopDecorateRightArrow.setVisibility(View.VISIBLE);
                    } else {
                        mIvShopDecorateRightArrow.setVisibility(View.INVISIBLE);
                    }
                    mVpShopDecorate.setVisibility(View.VISIBLE);
                    mVpShopDecorate.setCurrentItem(0);
                    mLlShopDecorateTopSetting.setVisibility(View.VISIBLE);
                    mIvShopDecorateBottomUse.setVisibility(View.VISIBLE);
                    mIvShopDecorateBottomDelete.setVisibility(View.VISIBLE);
                } else {
                    // A null list gives getCount 0, so no stale cover pages stay visible on this
                    // tab.
                    adapter.setItemLists(null);
                    mVpShopDecorate.setVisibility(View.GONE);
                    mIvShopDecorateLeftArrow.setVisibility(View.INVISIBLE);
                    mIvShopDecorateRightArrow.setVisibility(View.INVISIBLE);
                    mLlShopDecorateTopSetting.setVisibility(View.INVISIBLE);
                    mIvShopDecorateBottomUse.setVisibility(View.GONE);
                    mIvShopDecorateBottomDelete.setVisibility(View.GONE);
                }
                mIvShopDecorateLeftArrow.setVisibility(View.INVISIBLE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dismisses the dialog allowing state loss, since this can run after state is saved. It also
     * drops the adapter and closes any open picture popup.
     */
    @Override
    protected void onDestroy() {
        if(null != deleteDialog) {
            deleteDialog.dismissAllowingStateLoss();
            deleteDialog = null;
        }
        if(null != adapter) {
            adapter = null;
        }
        PopupUtils.dismissPopupWindow();
        super.onDestroy();
    }

    /**
     * 店铺装修滑动适配器
     */
    private class ShopDecorationAdapter extends PagerAdapter {

        private Context context;
        private List<ShopDecoration> items;

        public ShopDecorationAdapter(Context context, List<ShopDecoration> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Stores the given list itself, not a copy, and refreshes the pages.
         */
        public void setItemLists(List<ShopDecoration> newItems) {
            items = newItems;
            notifyDataSetChanged();
        }

        public List<ShopDecoration> getItemLists() {
            return items;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, which the inviting tab uses to clear the pager.
            return null == items ? 0 : items.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is inflated fresh and added to the container; destroyItem removes the same
            // view.
            View inflate = View.inflate(context, R.layout.shop_decoration_item_img_layout, null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_shop_decoration_item);
            GlideUtils.load(context, items.get(position).getSlide_img(), imageView);
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so
            // replaced images and removed entries show at once.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == o;
        }
    }
}
