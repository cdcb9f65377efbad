/*
 * Creates a group by posting a caller-built RequestBody through APIRetrofit.getApiWithoutSign().
 * The group id string that the server emits is passed to CommonView.success().
 */
package com.lorrovik.shopping.mvp.presenter.activity.connection;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.view.CommonView;

import okhttp3.RequestBody;

/**
 * 创建群组 P层
 */

public class CreateGroupPresenter extends BasePresenter<CommonView> {

    public CreateGroupPresenter(CommonView view) {
        super(view);
    }

    //开始创建群组
    public void createGroup(RequestBody requestBody) {
        e("--- CreateGroupActivity --- 开始创建群组");
        APIRetrofit.getApiWithoutSign().createGroup(requestBody).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<String>(getStr(R.string.load_create_group)) {
                    @Override
                    public void next(String group_id) {
                        e("--- CreateGroupActivity --- 创建群组成功");
                        // Reporting happens in next(), so success() fires once for each emitted id
                        // rather than on completion.
                        mView.success(group_id);
                    }
                });

    }
}
