/*
 * Shows a paged feed of social moments, each with text, images, likes and comments, and lets the
 * user like, comment, reply, copy, delete and publish. initData requests page 1 through the
 * presenter, and the ChatMomentsView callbacks (success, zanOrCancelSuccess, commentSuccess,
 * deleteSuccess, deleteCommentSuccess) receive the results and patch the adapter's data in place
 * rather than reloading. MomentsAdapter binds each moment and builds a nested ImageGridAdapter and
 * CommentAdapter2 for each row. The fields itemPosition, targetId, replyMemberId and commentText
 * carry the tapped row and reply target from a click to the later request and its success
 * callback, so the click that sets them has to happen first.
 */
package com.lorrovik.shopping.activity.connection;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.connection.ChatMoments;
import com.lorrovik.shopping.mvp.presenter.activity.connection.ChatMomentsPresenter;
import com.lorrovik.shopping.mvp.view.activity.connection.ChatMomentsView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.widget.SoftKeyBoardListener;
import com.liji.imagezoom.util.ImageZoom;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatMomentsActivity extends BaseActivity<ChatMomentsPresenter> implements ChatMomentsView {

    @BindView(R.id.iv_connection_search)
    ImageView mIvConnectionSearch;
    @BindView(R.id.iv_connection_add)
    ImageView mIvConnectionAdd;
    @BindView(R.id.tv_connection_title)
    TextView mTvConnectionTitle;
    @BindView(R.id.tv_connection_right)
    TextView mTvConnectionRight;
    @BindView(R.id.rv_chat_moments)
    RecyclerView mRvChatMoments;
    @BindView(R.id.srl_chat_moments)
    SmartRefreshLayout mSrlChatMoments;
    @BindView(R.id.btn_chat_moments_comment_send)
    Button mBtnChatMomentsCommentSend;
    @BindView(R.id.rl_chat_moments_container)
    RelativeLayout mRlChatMomentsContainer;
    @BindView(R.id.et_chat_moments_comment)
    EditText mEtChatMomentsComment;
    @BindView(R.id.rl_chat_moments_bottom_comment)
    RelativeLayout mRlChatMomentsBottomComment;

    /**
     * Page count reported by the last list response. It stays 0 until the first success, and
     * onLoadMore compares currentPage against it.
     */
    int totalPage;
    /**
     * Next page to request. loadPage sets it to the page being asked for, and success adds one
     * after a non-empty page, so after pages 1 and 2 have loaded it holds 3.
     */
    private int currentPage = 1;
    /**
     * Maps a moment's id, assigned in showMoments, to its text state: unset, short, collapsed or
     * expanded. It lives outside the view holders, so a recycled row restores its expand state
     * without measuring the text again.
     */
    private SparseIntArray expandStates = new SparseIntArray();

    /**
     * A single like/comment popup shared by every row. showZanPopup creates it on demand and sets
     * it back to null when a second tap closes it.
     */
    private PopupWindow popupWindow;
    private MomentsAdapter momentsAdapter;
    /**
     * Adapter position of the moment whose like icon was tapped last. zanOrCancelSuccess,
     * commentSuccess and the popup's comment action all read it to find their row.
     */
    private int itemPosition;

    /**
     * Created on the first delete tap and then reused for every later delete.
     */
    private ShopDecorationDeleteDialogFragment deleteDialog;
    /**
     * Replaced each time a row's likes are bound, so it holds only the most recently bound row's
     * adapter; the same holds for commentAdapter.
     */
    private TagAdapter<ChatMoments.ListDataBean.LaudArrBean> laudAdapter;
    private CommentAdapter2 commentAdapter;
    /**
     * Article id the next comment is sent to. It is set by the popup's comment action or by
     * tapping another user's comment, whose id field bindItem filled with the article id.
     */
    private String targetId;
    /**
     * Member being replied to. The popup's comment action sets it to an empty string when the
     * comment goes on the moment itself.
     */
    private String replyMemberId;
    /**
     * Trimmed text captured when Send is tapped, kept so that commentSuccess can add the same text
     * to the row locally.
     */
    private String commentText;

    @Override
    protected ChatMomentsPresenter createPresenter() {
        return new ChatMomentsPresenter(this);
    }

    /**
     * Closes the bottom comment bar and the keyboard once the list is actually scrolled.
     */
    private RecyclerView.OnScrollListener scrollListener;

    @Override
    protected void initData() {
        // When the keyboard closes while the comment bar is open and the field is empty or only
        // spaces, the bar is hidden too; if text was typed, the bar stays on screen with the
        // draft.
        SoftKeyBoardListener.setListener(ChatMomentsActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                if (mRlChatMomentsBottomComment.getVisibility() == View.VISIBLE &&
                        TextUtils.isEmpty(mEtChatMomentsComment.getText().toString().trim())) {
                    mRlChatMomentsBottomComment.setVisibility(View.GONE);
                }
            }
        });

        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        // The first request runs before the refresh listeners are attached; loadPage also resets
        // currentPage to 1.
        loadPage(currentPage);
        bindRefreshListeners();

        // Any "chat_moments" action sent through BroadcastManager closes this screen. onDestroy
        // removes the action again.
        BroadcastManager.getInstance(this).addAction("chat_moments", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        });

        // 滚动时隐藏评论部分
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Thresholds are pixels per scroll event: horizontal movement over 8 or vertical
                // over 3 counts as scrolling, and smaller movements leave the bar open.
                if (Math.abs(dx) > 8 || Math.abs(dy) > 3) {
                    if (mRlChatMomentsBottomComment.getVisibility() == View.VISIBLE) {
                        mRlChatMomentsBottomComment.setVisibility(View.GONE);
                        hideSoftDisk();
                    }
                }
            }
        };
        mRvChatMoments.addOnScrollListener(scrollListener);

        mEtChatMomentsComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button looks active and takes clicks only while the field holds text.
                // This check uses the untrimmed text, while onViewClicked trims before sending.
                if (!TextUtils.isEmpty(s.toString())) {
                    mBtnChatMomentsCommentSend.setBackgroundColor(getResColor(R.color.shop_list_top_tab_text_color));
                    mBtnChatMomentsCommentSend.setTextColor(Color.WHITE);
                    mBtnChatMomentsCommentSend.setClickable(true);
                } else {
                    mBtnChatMomentsCommentSend.setBackgroundColor(getResColor(R.color.e_color));
                    mBtnChatMomentsCommentSend.setTextColor(getResColor(R.color.nine_color));
                    mBtnChatMomentsCommentSend.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initTitle() {
        // 隐藏右上角按钮
        mIvConnectionSearch.setVisibility(View.GONE);
        mIvConnectionAdd.setVisibility(View.GONE);
        mTvConnectionTitle.setText(R.string.connection_found_chat_moments);
        mTvConnectionRight.setText(R.string.connection_found_chat_moments_publish);
    }

    /**
     * The page is stored before the request so that success and onLoadMore see the number that was
     * asked for. The request itself runs only inside the callback given to isNetWorkConnected.
     */
    private void loadPage(int page) {
        currentPage = page;
        isNetWorkConnected(() -> requestList(page));
    }

    private void requestList(int page) {
        mPresenter.chatMomentsList(mToken, page);
    }

    private void bindRefreshListeners() {
        mSrlChatMoments.setOnRefreshListener((refreshLayout) -> onRefresh(refreshLayout));
        mSrlChatMoments.setOnLoadMoreListener((refreshLayout) -> onLoadMore(refreshLayout));
    }

    /**
     * Pull-to-refresh starts again from page 1. Because the layout is not in the Loading state,
     * success then replaces the list instead of appending to it.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadPage(1);
    }

    /**
     * currentPage is the first page not yet loaded, so loading stops once it goes past totalPage.
     * For example, with totalPage 3, after pages 1 to 3 have loaded currentPage is 4, and the
     * footer reports no more data with a toast.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (currentPage <= totalPage) {
            loadPage(currentPage);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_chat_moments_no_more);
        }
    }

    /**
     * Handles every list response, for both refresh and load-more. A non-empty page is shown and
     * moves currentPage on. An empty page during load-more only ends the spinner. Any other empty
     * page ends the refresh and clears the adapter if one exists. A null response only ends the
     * refresh.
     */
    @Override
    public void success(ChatMoments chatMoments) {
        // The container is revealed on the first response, whether or not it holds any moments.
        mRlChatMomentsContainer.setVisibility(View.VISIBLE);
        if (chatMoments != null) {
            totalPage = chatMoments.getTotal_page();
            List<ChatMoments.ListDataBean> list_data = chatMoments.getList_data();
            if (list_data != null && list_data.size() > 0) {
                showMoments(list_data);
                currentPage++;
            } else if (mSrlChatMoments.getState() == RefreshState.Loading) {
                // An empty load-more page keeps the list shown and only ends the spinner.
                mSrlChatMoments.finishLoadMore();
            } else {
                mSrlChatMoments.finishRefresh();
                if (momentsAdapter != null) {
                    // list_data may be null on this branch, so null is swapped for a new empty
                    // list and the adapter ends up showing no rows.
                    momentsAdapter.replaceData(list_data != null ? list_data : new ArrayList<>());
                }
            }
        } else {
            mSrlChatMoments.finishRefresh();
        }
    }

    /**
     * The first non-empty page creates the adapter and the list. Later pages are appended when the
     * layout is loading more, and replace the list otherwise.
     */
    private void showMoments(List<ChatMoments.ListDataBean> list_data) {
        if (momentsAdapter == null) {
            // 给每个list添加一个id，赋值index（能标记当前item，防止RecyclerView复用）
            for (int i = 0; i < list_data.size(); i++) {
                list_data.get(i).setId(i);
            }
            // Ids restart on refresh and continue after the last item on load-more; expandStates
            // uses them as keys, so they must differ between items.
            momentsAdapter = new MomentsAdapter(list_data);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            RecyclerViewUtils.init(mRvChatMoments, momentsAdapter, layoutManager);
        } else {
            if (mSrlChatMoments.getState() == RefreshState.Loading) {
                List<ChatMoments.ListDataBean> shown = momentsAdapter.getData();
                // Ids go on from the last row shown. For example, if the rows carry ids 0 to 9,
                // offset is 10 and a new page of 10 gets ids 10 to 19, so no key in expandStates
                // collides with an earlier row.
                int offset = shown.isEmpty() ? 0 : shown.get(shown.size() - 1).getId() + 1;
                for (int i = 0; i < list_data.size(); i++) {
                    list_data.get(i).setId(offset + i);
                }
                momentsAdapter.addData(list_data);
            } else {
                // Refresh numbers rows from 0 again, so old expand states would otherwise attach
                // to different posts; clearing expandStates keeps each key tied to its new row.
                for (int i = 0; i < list_data.size(); i++) {
                    list_data.get(i).setId(i);
                }
                expandStates.clear();
                momentsAdapter.replaceData(list_data);
            }
        }
        finishRefresh(mSrlChatMoments);
    }

    /**
     * Request code 18 belongs to the publish screen, which is opened both from the header button
     * and after picking pictures. A RESULT_OK from it reloads from page 1 so that the new moment
     * appears.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 18 && resultCode == RESULT_OK) {
            loadPage(1);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList != null && localMediaList.size() > 0) {
                ArrayList<String> list = new ArrayList<>();
                for (LocalMedia media : localMediaList) {
                    String path;
                    // Takes the most processed file that is available: the compressed path first,
                    // then the cropped path, and otherwise the original path.
                    if (media.isCompressed()) {
                        path = media.getCompressPath();
                    } else if (media.isCut()) {
                        path = media.getCutPath();
                    } else {
                        path = media.getPath();
                    }
                    list.add(path);
                }

                Intent intentImage = new Intent(this, ChatMomentsPublishActivity.class);
                // The chosen paths go to the publish screen as the "imgList" extra, opened with
                // the same code 18 so that a successful publish also triggers a reload.
                intentImage.putExtra("imgList", list);
                startActivityForResult(intentImage, 18);
            }
        }
    }

    /**
     * Updates the liked row locally instead of reloading. A type of 0 means a like was added, and
     * any other value means it was cancelled.
     */
    @Override
    public void zanOrCancelSuccess(Integer type) {
        if (type == 0) {
            toast(R.string.toast_chat_moments_zan);
        } else {
            toast(R.string.toast_chat_moments_zan_cancel);
        }
        // Relies on itemPosition, which showZanPopup set before the like request was sent.
        ChatMoments.ListDataBean bean = momentsAdapter.getData().get(itemPosition);
        List<ChatMoments.ListDataBean.LaudArrBean> list = bean.getLaud_arr();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (type == 0) {
            // A new like entry uses the stored "loginnickname" (or 匿名 when it is empty) and the
            // stored "im_user_id".
            String name = getString("loginnickname");
            name = TextUtils.isEmpty(name) ? "匿名" : name;
            String imId = getString("im_user_id");
            list.add(new ChatMoments.ListDataBean.LaudArrBean(name, imId, 1));
            bean.setIs_own_laud(1);
        } else {
            // Cancelling removes whichever entry is last in laud_arr and clears the own-like flag.
            list.remove(list.size() - 1);
            bean.setIs_own_laud(0);
        }
        bean.setLaud_arr(list);
        momentsAdapter.setData(itemPosition, bean);
        // The whole list is redrawn so that the row's like tags and popup text follow the new
        // flag.
        momentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess(Integer position) {
        toast(R.string.toast_chat_moments_delete_success);
        momentsAdapter.remove(position);
    }

    @Override
    public void deleteCommentSuccess(int commentIndex, Integer momentPosition) {
        toast(R.string.toast_chat_moments_comment_delete_success);
        ChatMoments.ListDataBean bean = momentsAdapter.getData().get(momentPosition);
        List<ChatMoments.ListDataBean.CommentArrBean> comment_arr = bean.getComment_arr();
        comment_arr.remove(commentIndex);
        bean.setComment_arr(comment_arr);
        momentsAdapter.setData(momentPosition, bean);
    }

    @Override
    public void commentSuccess(String commentId) {
        toast(R.string.toast_chat_moments_comment_success);
        String name = getString("loginnickname");
        name = TextUtils.isEmpty(name) ? "匿名" : name;
        ChatMoments.ListDataBean bean = momentsAdapter.getData().get(itemPosition);
        List<ChatMoments.ListDataBean.CommentArrBean> comment_arr = bean.getComment_arr();
        if (comment_arr == null) {
            comment_arr = new ArrayList<>();
        }
        comment_arr.add(new ChatMoments.ListDataBean.CommentArrBean(commentId, "0", commentText, name, 1));
        bean.setComment_arr(comment_arr);
        momentsAdapter.setData(itemPosition, bean);
    }

    /**
     * Shows one tag per liker, with " ," after every name except the last. For example, three
     * likers appear as "A ,", "B ," and "C". Tapping a name opens that member's profile with type
     * 2.
     */
    private void bindLaudTags(TagFlowLayout tfl, List<ChatMoments.ListDataBean.LaudArrBean> laud_arr) {
        laudAdapter = new TagAdapter<ChatMoments.ListDataBean.LaudArrBean>(laud_arr) {
            @Override
            public View getView(FlowLayout parent, int position, ChatMoments.ListDataBean.LaudArrBean laudArrBean) {
                TextView tv = (TextView) View.inflate(ChatMomentsActivity.this, R.layout.chat_moments_text_view_layout, null);
                if (position == laud_arr.size() - 1) {
                    tv.setText(laudArrBean.getCal_member_name());
                } else {
                    tv.setText(laudArrBean.getCal_member_name() + " ,");
                }
                tv.setTextColor(getResColor(R.color.chat_moments_name_text_color));
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // 跳转到另一个人的主页
                Intent intent = new Intent(ChatMomentsActivity.this, UserDetailActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("friendId", laud_arr.get(position).getCal_member_id());
                startActivity(intent);
            }
        };
        tfl.setAdapter(laudAdapter);
        laudAdapter.notifyDataChanged();
    }

    /**
     * A recycled nested RecyclerView keeps the decorations it already has, and each added
     * decoration adds its spacing again. The spacing is therefore added only when none is present,
     * and later binds only swap the adapter and layout manager.
     */
    private void bindComments(RecyclerView rvComment, List<ChatMoments.ListDataBean.CommentArrBean> comment_arr) {
        commentAdapter = new CommentAdapter2(comment_arr);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        if (rvComment.getItemDecorationCount() == 0) {
            RecyclerViewUtils.init(rvComment, commentAdapter, layoutManager, new SpaceItemDecoration(DensityUtil.dp2px(5), DensityUtil.dp2px(5)));
        } else {
            RecyclerViewUtils.init(rvComment, commentAdapter, layoutManager);
        }

        // The click and long-click lambdas capture this row's comment_arr, so positions index into
        // that list.
        commentAdapter.setOnItemClickListener((adapter, view, position) -> onCommentClick(comment_arr, adapter, view, position));
        commentAdapter.setOnItemLongClickListener((adapter, view, position) -> onCommentLongClick(comment_arr, adapter, view, position));
    }

    /**
     * Handles a tap on a comment row. The user's own comments get a copy/delete dialog, and anyone
     * else's comment opens the bottom bar in reply mode. replyMemberId and targetId are set before
     * the branch, so even a tap on one's own comment replaces the pending reply target.
     */
    private void onCommentClick(List<ChatMoments.ListDataBean.CommentArrBean> comment_arr, BaseQuickAdapter adapter, View view, int position) {
        // 点击评论
        String content = comment_arr.get(position).getCac_content();
        replyMemberId = comment_arr.get(position).getCac_member_id();
        targetId = comment_arr.get(position).getId();
        String cacId = comment_arr.get(position).getCac_id();
        String cacMemberName = comment_arr.get(position).getCac_member_name();
        int isOwn = comment_arr.get(position).getIs_own();
        // 如果是自己的评论，没有回复
        if (isOwn == 1) {
            // 弹框，可复制可删除
            int index = comment_arr.get(position).getPosition();
            AlertDialog.Builder builder = new AlertDialog.Builder(ChatMomentsActivity.this);
            View inflate = View.inflate(ChatMomentsActivity.this, R.layout.chat_moments_item_dialog, null);
            builder.setView(inflate);
            final AlertDialog dialog = builder.create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            TextView copy = (TextView) inflate.findViewById(R.id.tv_chat_moments_copy);
            TextView delete = (TextView) inflate.findViewById(R.id.tv_chat_moments_delete);
            copy.setOnClickListener(v -> copyCommentText(dialog, content, v));
            delete.setOnClickListener(v -> deleteComment(dialog, cacId, position, index, v));
        } else {
            //弹出键盘，并更改hint为回复某人
            mRlChatMomentsBottomComment.setVisibility(View.VISIBLE);
            // Clears any earlier draft and shows a hint naming the commenter before the keyboard
            // opens and the field takes focus.
            mEtChatMomentsComment.setText("");
            mEtChatMomentsComment.setHint("回复" + cacMemberName);
            showSoftDisk(mEtChatMomentsComment);
            mEtChatMomentsComment.requestFocus();
        }
    }

    /**
     * The clipboard service may come back null. In that case nothing is copied and no toast
     * appears, but the dialog is still dismissed.
     */
    private void copyCommentText(AlertDialog dialog, String content, View v) {
        dialog.dismiss();
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        if (cm != null) {
            cm.setPrimaryClip(clipData);
            toast(R.string.toast_chat_moments_copy_success);
        }
    }

    private void deleteComment(AlertDialog dialog, String cacId, int position, int index, View v) {
        dialog.dismiss();
        confirmDeleteComment(cacId, position, index);
    }

    /**
     * Offers copy for every comment, and delete with its divider only for the user's own comments.
     * Returning true consumes the long press.
     */
    private boolean onCommentLongClick(List<ChatMoments.ListDataBean.CommentArrBean> comment_arr, BaseQuickAdapter adapter, View view, int position) {
        String content = comment_arr.get(position).getCac_content();
        String cacId = comment_arr.get(position).getCac_id();
        int index = comment_arr.get(position).getPosition();
        // 弹框，可复制，如果自己则可删除
        AlertDialog.Builder builder = new AlertDialog.Builder(ChatMomentsActivity.this);
        View inflate = View.inflate(ChatMomentsActivity.this, R.layout.chat_moments_item_dialog, null);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        TextView copy = (TextView) inflate.findViewById(R.id.tv_chat_moments_copy);
        TextView delete = (TextView) inflate.findViewById(R.id.tv_chat_moments_delete);
        View line = inflate.findViewById(R.id.view_chat_moments_dialog_line);
        int isOwn = comment_arr.get(position).getIs_own();
        if (isOwn == 1) {
            delete.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        copy.setOnClickListener(v -> copyCommentTextFromLongPress(dialog, content, v));
        delete.setOnClickListener(v -> deleteCommentFromLongPress(dialog, cacId, position, index, v));
        return true;
    }

    private void copyCommentTextFromLongPress(AlertDialog dialog, String content, View v) {
        dialog.dismiss();
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        if (cm != null) {
            cm.setPrimaryClip(clipData);
            toast(R.string.toast_chat_moments_copy_success);
        }
    }

    private void deleteCommentFromLongPress(AlertDialog dialog, String cacId, int position, int index, View v) {
        dialog.dismiss();
        confirmDeleteComment(cacId, position, index);
    }

    /**
     * Every comment-delete path ends here. The presenter call runs only through the
     * isNetWorkConnected callback, and it takes the comment id, the comment's index and the
     * moment's row.
     */
    private void confirmDeleteComment(String cacId, int position, int index) {
        isNetWorkConnected(() -> requestDeleteComment(cacId, position, index));
    }

    private void requestDeleteComment(String cacId, int position, int index) {
        mPresenter.chatMomentsCommentDelete(mToken, cacId, position, index);
    }

    /**
     * Lays out two or more pictures in a grid: exactly 4 images use 2 columns, giving a 2x2
     * square, and any other count uses 3. For example, 5 images give a row of 3 and a row of 2.
     * Spacing is added once for the same recycling reason as in bindComments.
     */
    private void bindImages(RecyclerView rvImages, List<ChatMoments.ListDataBean.ImgArrBean> img_arr) {
        ImageGridAdapter adapter = new ImageGridAdapter(img_arr);
        adapter.setOnItemClickListener((adapter1, view, position) -> onImageClick(img_arr, adapter1, view, position));
        int columnCount = img_arr.size() == 4 ? 2 : 3;
        GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        if (rvImages.getItemDecorationCount() == 0) {
            RecyclerViewUtils.init(rvImages, adapter, layoutManager, new SpaceItemDecoration(DensityUtils.dip2px(4), DensityUtils.dip2px(4)));
        } else {
            RecyclerViewUtils.init(rvImages, adapter, layoutManager);
        }
    }

    /**
     * Opens the zoom viewer at the tapped index with every small image path of the moment, in list
     * order.
     */
    private void onImageClick(List<ChatMoments.ListDataBean.ImgArrBean> img_arr, BaseQuickAdapter adapter1, View view, int position) {
        List<String> list = new ArrayList<>();
        for (ChatMoments.ListDataBean.ImgArrBean bean : img_arr) {
            list.add(bean.getCai_small_img_path());
        }
        for (String bean : list) {
        }
        ImageZoom.show(this, position, list);
    }

    @OnClick({R.id.iv_connection_back, R.id.tv_connection_right, R.id.iv_connection_add, R.id.btn_chat_moments_comment_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_connection_back:
                finish();
                break;
            case R.id.tv_connection_right:
                startActivityForResult(new Intent(ChatMomentsActivity.this, ChatMomentsPublishActivity.class), 18);
                break;
            case R.id.btn_chat_moments_comment_send:
                // Hides the keyboard and the bar, then saves the trimmed text. targetId and
                // replyMemberId still hold whatever the earlier popup or comment tap set.
                hideSoftDisk();
                mRlChatMomentsBottomComment.setVisibility(View.GONE);
                commentText = mEtChatMomentsComment.getText().toString().trim();
                isNetWorkConnected(this::sendComment);
                break;
        }
    }

    private void sendComment() {
        mPresenter.chatMomentsComment(mToken, targetId, commentText, replyMemberId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(this).destroy("chat_moments");
    }

    /**
     * Binds one moment per row. Each text block moves between the states below, which are stored
     * in expandStates by item id.
     */
    private class MomentsAdapter extends BaseQuickAdapter<ChatMoments.ListDataBean, BaseViewHolder> {

        // 最大行数
        private final int lineLimit = 3;
        // 没设置过
        private final int unsetState = -1;
        // 只有三行，不限制行数
        private final int shortState = 1;
        // 有默认三行，可展开
        private final int collapsedState = 2;
        // 已展开，可收缩
        private final int expandedState = 3;

        public MomentsAdapter(@Nullable List<ChatMoments.ListDataBean> data) {
            super(R.layout.chat_moments_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatMoments.ListDataBean item) {
            bindItem(helper, item);
        }

        /**
         * Sets every view in both branches of each check, because a reused holder still shows
         * whatever the previous moment left in it.
         */
        protected void bindItem(BaseViewHolder helper, ChatMoments.ListDataBean item) {

            // 内容
            TextView tvContent = helper.getView(R.id.tv_chat_moments_item_content);
            String content = item.getContent();
            if (TextUtils.isEmpty(content)) {
                helper.setGone(R.id.tv_chat_moments_item_content, false);
                helper.setGone(R.id.tv_chat_moments_item_total, false);
            } else {
                helper.setVisible(R.id.tv_chat_moments_item_content, true);
                int state = expandStates.get(item.getId(), unsetState);
                if (state == unsetState) {
                    // Text that has not been measured yet is checked in a pre-draw pass, once
                    // layout is known. The listener removes itself first so that it runs only
                    // once. More than 3 lines clamps the text, shows the expand label and stores
                    // the collapsed state; otherwise the label is hidden and the short state is
                    // stored.
                    tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                            if (tvContent.getLineCount() > lineLimit) {
                                tvContent.setMaxLines(lineLimit);
                                helper.setVisible(R.id.tv_chat_moments_item_total, true);
                                helper.setText(R.id.tv_chat_moments_item_total, getString(R.string.connection_found_chat_moments_total));
                                expandStates.put(item.getId(), collapsedState);
                            } else {
                                helper.setGone(R.id.tv_chat_moments_item_total, false);
                                expandStates.put(item.getId(), shortState);
                            }
                            return true;
                        }
                    });
                    // Removes any 3-line limit a recycled view still carries before the new text
                    // is set and measured.
                    tvContent.setMaxLines(Integer.MAX_VALUE);
                    helper.setText(R.id.tv_chat_moments_item_content, content);
                } else {
                    // States that are already known are applied straight away, with no measuring.
                    switch (state) {
                        case shortState:
                            helper.setGone(R.id.tv_chat_moments_item_total, false);
                            break;
                        case collapsedState:
                            tvContent.setMaxLines(lineLimit);
                            helper.setVisible(R.id.tv_chat_moments_item_total, true);
                            helper.setText(R.id.tv_chat_moments_item_total, getString(R.string.connection_found_chat_moments_total));
                            break;
                        case expandedState:
                            tvContent.setMaxLines(Integer.MAX_VALUE);
                            helper.setVisible(R.id.tv_chat_moments_item_total, true);
                            helper.setText(R.id.tv_chat_moments_item_total, getString(R.string.connection_found_chat_moments_stop));
                            break;
                    }
                    helper.setText(R.id.tv_chat_moments_item_content, content);
                }
            }

            // 长按复制
            helper.setOnLongClickListener(R.id.tv_chat_moments_item_content, view -> onContentLongClick(content, view));

            // 头像
            GlideUtils.load(mContext, item.getMember_avatar(), (ImageView) helper.getView(R.id.iv_chat_moments_item_photo));
            helper.setOnClickListener(R.id.iv_chat_moments_item_photo, view -> openUserFromAvatar(item, view));

            // 姓名
            helper.setText(R.id.tv_chat_moments_item_name, item.getMember_name());
            helper.setOnClickListener(R.id.tv_chat_moments_item_name, view -> openUserFromName(item, view));

            // 展开或收起
            helper.setOnClickListener(R.id.tv_chat_moments_item_total, view -> toggleExpand(item, tvContent, helper, view));

            // 图片
            List<ChatMoments.ListDataBean.ImgArrBean> img_arr = item.getImg_arr();
            if (img_arr == null || img_arr.size() == 0) {
                helper.setGone(R.id.rl_chat_moments_item, false);
            } else {
                helper.setVisible(R.id.rl_chat_moments_item, true);
                // 有图片时
                if (img_arr.size() == 1) {
                    helper.setVisible(R.id.iv_chat_moments_item_single_pic, true);
                    helper.setGone(R.id.rv_chat_moments_item, false);
                    GlideUtils.load(mContext, img_arr.get(0).getCai_small_img_path(), (ImageView) helper.getView(R.id.iv_chat_moments_item_single_pic));
                    helper.setOnClickListener(R.id.iv_chat_moments_item_single_pic, view -> onSingleImageClick(img_arr, view));
                } else {
                    helper.setGone(R.id.iv_chat_moments_item_single_pic, false);
                    helper.setVisible(R.id.rv_chat_moments_item, true);
                    RecyclerView rvImages = helper.getView(R.id.rv_chat_moments_item);
                    bindImages(rvImages, img_arr);
                }
            }

            // 时间
            helper.setText(R.id.tv_chat_moments_item_time, item.getAdd_time());

            //删除
            if (item.getIs_own() == 1) {
                helper.setVisible(R.id.tv_chat_moments_item_delete, true);
            } else {
                helper.setGone(R.id.tv_chat_moments_item_delete, false);
            }
            helper.setOnClickListener(R.id.tv_chat_moments_item_delete, view -> onDeleteClick(item, helper, view));


            //点赞
            ImageView ivZan = helper.getView(R.id.iv_chat_moments_item_zan);
            // While the comment bar is open, like icons bound at that time are disabled. Rows
            // bound earlier keep their state until they are bound again.
            if (mRlChatMomentsBottomComment.getVisibility() == View.VISIBLE) {
                ivZan.setEnabled(false);
                ivZan.setClickable(false);
            } else {
                ivZan.setEnabled(true);
                ivZan.setClickable(true);
            }
            helper.setOnClickListener(R.id.iv_chat_moments_item_zan, view -> showZanPopup(helper, ivZan, item, view));

            // 点赞人数
            List<ChatMoments.ListDataBean.LaudArrBean> laud_arr = item.getLaud_arr();
            if (laud_arr == null || laud_arr.size() == 0) {
                helper.setGone(R.id.ll_chat_moments_zan, false);
                helper.setGone(R.id.tfl_chat_moments_item_zan, false);
            } else {
                helper.setVisible(R.id.ll_chat_moments_zan, true);
                helper.setVisible(R.id.tfl_chat_moments_item_zan, true);
                TagFlowLayout tfl = helper.getView(R.id.tfl_chat_moments_item_zan);
                bindLaudTags(tfl, laud_arr);
            }

            // 分割线
            helper.setGone(R.id.view_chat_moments_line, false);

            // 评论
            List<ChatMoments.ListDataBean.CommentArrBean> comment_arr = item.getComment_arr();
            if (comment_arr == null || comment_arr.size() == 0) {
                helper.setGone(R.id.view_chat_moments_line, false);
                helper.setGone(R.id.rv_chat_moments_item_comment, false);
            } else {
                if (laud_arr != null && laud_arr.size() > 0) {
                    helper.setVisible(R.id.view_chat_moments_line, true);
                }
                helper.setVisible(R.id.rv_chat_moments_item_comment, true);
                RecyclerView recyclerView = helper.getView(R.id.rv_chat_moments_item_comment);
                //给每个list添加一个id，赋值id（能标记当前item，防止recyclerview复用）
                // 用文章Id和所在条目位置标记
                for (ChatMoments.ListDataBean.CommentArrBean commentArrBean : comment_arr) {
                    // Each comment is stamped with the article id and this row's adapter position,
                    // so the comment click, reply and delete paths can find their moment without
                    // any other lookup.
                    commentArrBean.setId(item.getArticle_id());
                    commentArrBean.setPosition(helper.getAdapterPosition());
                }

                bindComments(recyclerView, comment_arr);
            }

            // 点赞和评论都没有，则隐藏底部区域
            if ((laud_arr == null || laud_arr.size() == 0) && (comment_arr == null || comment_arr.size() == 0)) {
                helper.setGone(R.id.ll_chat_moments_bottom, false);
            } else {
                helper.setVisible(R.id.ll_chat_moments_bottom, true);
            }
        }

        /**
         * Builds the shared item dialog with only copy showing; delete and its divider are hidden.
         * Returning true consumes the long press.
         */
        private boolean onContentLongClick(String content, View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ChatMomentsActivity.this);
            View inflate = View.inflate(ChatMomentsActivity.this, R.layout.chat_moments_item_dialog, null);
            builder.setView(inflate);
            final AlertDialog dialog = builder.create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            TextView copy = (TextView) inflate.findViewById(R.id.tv_chat_moments_copy);
            TextView delete = (TextView) inflate.findViewById(R.id.tv_chat_moments_delete);
            View line = inflate.findViewById(R.id.view_chat_moments_dialog_line);
            delete.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            copy.setOnClickListener(v -> copyContent(dialog, content, v));
            return true;
        }

        private void copyContent(AlertDialog dialog, String content, View v) {
            dialog.dismiss();
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", content);
            if (cm != null) {
                cm.setPrimaryClip(clipData);
                toast(R.string.toast_chat_moments_copy_success);
            }
        }

        private void openUserFromAvatar(ChatMoments.ListDataBean item, View view) {
            Intent intent = new Intent(ChatMomentsActivity.this, UserDetailActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("friendId", item.getMember_id());
            startActivity(intent);
        }

        private void openUserFromName(ChatMoments.ListDataBean item, View view) {
            Intent intent = new Intent(ChatMomentsActivity.this, UserDetailActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("friendId", item.getMember_id());
            startActivity(intent);
        }

        /**
         * Only collapsed and expanded switch into each other. For example, a collapsed item
         * becomes unlimited with the stop label and is stored as expanded. Short or
         * still-unmeasured items ignore the tap.
         */
        private void toggleExpand(ChatMoments.ListDataBean item, TextView tvContent, BaseViewHolder helper, View view) {
            int state = expandStates.get(item.getId(), unsetState);
            if (state == collapsedState) {
                tvContent.setMaxLines(Integer.MAX_VALUE);
                helper.setText(R.id.tv_chat_moments_item_total, getString(R.string.connection_found_chat_moments_stop));
                expandStates.put(item.getId(), expandedState);
            } else if (state == expandedState) {
                tvContent.setMaxLines(lineLimit);
                helper.setText(R.id.tv_chat_moments_item_total, getString(R.string.connection_found_chat_moments_total));
                expandStates.put(item.getId(), collapsedState);
            }
        }

        /**
         * Opens the zoom viewer on the single picture at index 0.
         */
        private void onSingleImageClick(List<ChatMoments.ListDataBean.ImgArrBean> img_arr, View view) {
            List<String> list = new ArrayList<>();
            list.add(img_arr.get(0).getCai_small_img_path());
            ImageZoom.show(ChatMomentsActivity.this, 0, list);
        }

        private void onDeleteClick(ChatMoments.ListDataBean item, BaseViewHolder helper, View view) {
            // The dialog is built once and reused; each show gets the tapped moment's listener.
            if (deleteDialog == null) {
                deleteDialog = ShopDecorationDeleteDialogFragment
                        .newInstance(getString(R.string.connection_found_chat_moments_delete_title),
                                getString(R.string.connection_found_chat_moments_delete_content));
            }
            deleteDialog.show(getSupportFragmentManager(), "DeleteDialog");
            // The confirm listener is set after show on every tap, so it always refers to the
            // moment that was tapped last.
            deleteDialog.setOnDialogConfirmListener(() -> confirmDelete(item, helper));
        }

        private void confirmDelete(ChatMoments.ListDataBean item, BaseViewHolder helper) {
            if (deleteDialog != null) {
                deleteDialog.dismiss();
            }
            isNetWorkConnected(() -> requestDelete(item, helper));
        }

        private void requestDelete(ChatMoments.ListDataBean item, BaseViewHolder helper) {
            // The adapter position is read when the request is sent rather than at tap time, and
            // deleteSuccess removes that position.
            mPresenter.chatMomentsDelete(mToken, item.getArticle_id(), helper.getAdapterPosition());
        }

        /**
         * Records the tapped row in itemPosition and shows the like/comment popup to the left of
         * the like icon. The popup's x is the icon's screen x minus the popup width (160dp) minus
         * 10dp, and its y is the icon's y minus 10dp. The label reads like or cancel according to
         * is_own_laud.
         */
        private void showZanPopup(BaseViewHolder helper, ImageView ivZan, ChatMoments.ListDataBean item, View view) {
            itemPosition = helper.getAdapterPosition();
            int[] location = new int[2];
            ivZan.getLocationOnScreen(location);
            View popView = View.inflate(mContext, R.layout.chat_moments_popup_layout, null);
            int isOwnLaud = item.getIs_own_laud();
            TextView tvZan = popView.findViewById(R.id.tv_chat_moments_popup_zan);
            RelativeLayout rlZan = popView.findViewById(R.id.rl_chat_moments_popup_zan);
            RelativeLayout rlComment = popView.findViewById(R.id.rl_chat_moments_popup_comment);
            if (isOwnLaud == 0) {
                tvZan.setText(R.string.connection_found_chat_moments_zan);
            } else {
                tvZan.setText(R.string.connection_found_chat_moments_zan_cancel);
            }

            if (popupWindow == null) {
                popupWindow = new PopupWindow(popView, DensityUtil.dp2px(160), DensityUtil.dp2px(35));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setTouchable(true);
                popupWindow.setAnimationStyle(R.style.PopupRightAnimStyle);
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth() - DensityUtil.dp2px(10), location[1] - DensityUtil.dp2px(10));
            } else {
                // A tap while the popup is showing closes it and drops the instance, so the next
                // tap builds a fresh one. When the popup exists but is hidden, it takes the new
                // content and is shown again.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                } else {
                    popupWindow.setContentView(popView);
                    popupWindow.update();
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth() - DensityUtil.dp2px(10), location[1] - DensityUtil.dp2px(10));
                }
            }

            // The listeners go on the newly inflated popView, which is the content that was just
            // shown.
            rlZan.setOnClickListener(v -> onZanClick(item, isOwnLaud, v));

            rlComment.setOnClickListener(v -> onPopupCommentClick(v));
        }

        private void onZanClick(ChatMoments.ListDataBean item, int isOwnLaud, View v) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // isOwnLaud is the current state: 0 asks for a like and 1 asks to cancel it.
            isNetWorkConnected(() -> requestZan(item, isOwnLaud));
        }

        private void requestZan(ChatMoments.ListDataBean item, int isOwnLaud) {
            mPresenter.chatMomentsZan(mToken, item.getArticle_id(), isOwnLaud);
        }

        private void onPopupCommentClick(View v) {
            // 评论
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            //弹出键盘
            mRlChatMomentsBottomComment.setVisibility(View.VISIBLE);
            mEtChatMomentsComment.setText("");
            mEtChatMomentsComment.setHint(R.string.connection_found_chat_moments_comment);
            showSoftDisk(mEtChatMomentsComment);
            mEtChatMomentsComment.requestFocus();

            // A comment on the moment itself targets the article at itemPosition, with no reply
            // member.
            targetId = getData().get(itemPosition).getArticle_id();
            replyMemberId = "";
        }
    }

    /**
     * Loads each picture's small image path into a grid cell.
     */
    private class ImageGridAdapter extends BaseQuickAdapter<ChatMoments.ListDataBean.ImgArrBean, BaseViewHolder> {

        public ImageGridAdapter(@Nullable List<ChatMoments.ListDataBean.ImgArrBean> data) {
            super(R.layout.chat_moments_sub_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatMoments.ListDataBean.ImgArrBean item) {
            convertImage(helper, item);
        }

        protected void convertImage(BaseViewHolder helper, ChatMoments.ListDataBean.ImgArrBean item) {
            GlideUtils.load(mContext, item.getCai_small_img_path(), (ImageView) helper.getView(R.id.iv_chat_moments_sub_item_pic));
        }
    }

    /**
     * Renders each comment as one styled, clickable line: the commenter's name, an optional reply
     * target, and the text.
     */
    private class CommentAdapter2 extends BaseQuickAdapter<ChatMoments.ListDataBean.CommentArrBean, BaseViewHolder> {
        public CommentAdapter2(@Nullable List<ChatMoments.ListDataBean.CommentArrBean> data) {
            super(R.layout.chat_moments_comment_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatMoments.ListDataBean.CommentArrBean item) {
            convertItem(helper, item);
        }

        protected void convertItem(BaseViewHolder helper, ChatMoments.ListDataBean.CommentArrBean item) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResColor(R.color.chat_moments_name_text_color));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.BLACK);

            TextView tv = helper.getView(R.id.tv_chat_moments_comment_name);

            // Tapping the commenter's name opens their profile. The row is looked up through
            // getAdapterPosition at tap time.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 评论人
                    Intent intent = new Intent(ChatMomentsActivity.this, UserDetailActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("friendId", getData().get(helper.getAdapterPosition()).getCac_member_id());
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };

            // Tapping the replied-to name opens that member's profile, using cac_replay_id.
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 被评论人
                    Intent intent = new Intent(ChatMomentsActivity.this, UserDetailActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("friendId", getData().get(helper.getAdapterPosition()).getCac_replay_id());
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };

            // A tap anywhere on the line repeats onCommentClick's logic, but reads the comment
            // again from this adapter's data at tap time.
            ClickableSpan clickableSpan3 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String content = getData().get(helper.getAdapterPosition()).getCac_content();
                    replyMemberId = getData().get(helper.getAdapterPosition()).getCac_member_id();
                    targetId = getData().get(helper.getAdapterPosition()).getId();
                    String cacId = getData().get(helper.getAdapterPosition()).getCac_id();
                    String cacMemberName = getData().get(helper.getAdapterPosition()).getCac_member_name();
                    int is_own = getData().get(helper.getAdapterPosition()).getIs_own();
                    if (is_own == 1) {
                        int position = getData().get(helper.getAdapterPosition()).getPosition();
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChatMomentsActivity.this);
                        View inflate = View.inflate(ChatMomentsActivity.this, R.layout.chat_moments_item_dialog, null);
                        builder.setView(inflate);
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(true);
                        TextView copy = (TextView) inflate.findViewById(R.id.tv_chat_moments_copy);
                        TextView delete = (TextView) inflate.findViewById(R.id.tv_chat_moments_delete);
                        copy.setOnClickListener(v -> copyText(dialog, content, v));
                        delete.setOnClickListener(v -> deleteComment(dialog, cacId, helper, position, v));
                    } else {
                        //弹出键盘
                        mRlChatMomentsBottomComment.setVisibility(View.VISIBLE);
                        mEtChatMomentsComment.setText("");
                        mEtChatMomentsComment.setHint("回复" + cacMemberName);
                        showSoftDisk(mEtChatMomentsComment);
                        mEtChatMomentsComment.requestFocus();
                    }
                }

                private void copyText(AlertDialog dialog, String content, View v) {
                    dialog.dismiss();
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", content);
                    if (cm != null) {
                        cm.setPrimaryClip(clipData);
                        toast(R.string.toast_chat_moments_copy_success);
                    }
                }

                private void deleteComment(AlertDialog dialog, String cacId, BaseViewHolder helper, int position, View v) {
                    dialog.dismiss();
                    // helper is this comment's holder, so its adapter position is the comment's
                    // index, and position is the moment's row stamped in bindItem.
                    confirmDeleteComment(cacId, helper.getAdapterPosition(), position);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);//去掉下划线
                }
            };

            // A tap only installs a long-press listener on the TextView, so the long-press menu is
            // available once the line has been tapped.
            ClickableSpan clickableSpan4 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 实现onLongClickListener
                    widget.setOnLongClickListener(view -> showLongPressMenu(helper, view));
                }

                private boolean showLongPressMenu(BaseViewHolder helper, View view) {
                    String cacId = getData().get(helper.getAdapterPosition()).getCac_id();
                    String content = getData().get(helper.getAdapterPosition()).getCac_content();
                    int position = getData().get(helper.getAdapterPosition()).getPosition();
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChatMomentsActivity.this);
                    View inflate = View.inflate(ChatMomentsActivity.this, R.layout.chat_moments_item_dialog, null);
                    builder.setView(inflate);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                    TextView copy = (TextView) inflate.findViewById(R.id.tv_chat_moments_copy);
                    TextView delete = (TextView) inflate.findViewById(R.id.tv_chat_moments_delete);
                    View line = inflate.findViewById(R.id.view_chat_moments_dialog_line);
                    int isOwn = getData().get(helper.getAdapterPosition()).getIs_own();
                    if (isOwn == 1) {
                        // 显示复制与删除
                        delete.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                    } else {
                        // 只显示复制
                        delete.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }
                    copy.setOnClickListener(v -> copyText(dialog, content, v));
                    delete.setOnClickListener(v -> deleteComment(dialog, cacId, helper, position, v));

                    return true;
                }

                private void copyText(AlertDialog dialog, String content, View v) {
                    dialog.dismiss();
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", content);
                    if (cm != null) {
                        cm.setPrimaryClip(clipData);
                        toast(R.string.toast_chat_moments_copy_success);
                    }
                }

                private void deleteComment(AlertDialog dialog, String cacId, BaseViewHolder helper, int position, View v) {
                    dialog.dismiss();
                    confirmDeleteComment(cacId, helper.getAdapterPosition(), position);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);//去掉下划线
                }
            };

            SpannableString spannableString;
            // cac_replay_id is parsed as a long, and a value above 0 marks a reply. A value that
            // is not numeric throws NumberFormatException.
            if (Long.parseLong(item.getCac_replay_id()) > 0) {
                // The fixed offsets expect the reply word to be a single character. For example,
                // with "Ann R Bob: hi", black covers indices 3 to 6 (" R ") and the name colour
                // and click cover 6 to 11 ("Bob: ").
                String text = item.getCac_member_name() + " " + getString(R.string.article_bottom_reply_text) + " " + item.getCac_replay_name() + ": " + item.getCac_content();
                spannableString = new SpannableString(text);
                spannableString.setSpan(colorSpan, 0, item.getCac_member_name().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(clickableSpan, 0, item.getCac_member_name().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(colorSpan2, item.getCac_member_name().length(), item.getCac_member_name().length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResColor(R.color.chat_moments_name_text_color)), item.getCac_member_name().length() + 3, item.getCac_member_name().length() + item.getCac_replay_name().length() + 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(clickableSpan2, item.getCac_member_name().length() + 3, item.getCac_member_name().length() + item.getCac_replay_name().length() + 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Spans 3 and 4 cover the whole line, overlapping the name spans.
                spannableString.setSpan(clickableSpan3, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(clickableSpan4, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                String text = item.getCac_member_name() + ": " + item.getCac_content();
                spannableString = new SpannableString(text);
                // Without a reply, "Ann: hi" has the name colour and the click on indices 0 to 4
                // ("Ann:"), and black on the rest.
                spannableString.setSpan(colorSpan, 0, item.getCac_member_name().length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(clickableSpan, 0, item.getCac_member_name().length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(colorSpan2, item.getCac_member_name().length() + 1, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(clickableSpan3, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(clickableSpan4, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // LinkMovementMethod lets ClickableSpans receive taps, and the transparent highlight
            // hides the tap background.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(spannableString);
            tv.setHighlightColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_moments;
    }
}
