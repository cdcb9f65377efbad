/*
 * Camp tab contract on a raw BaseView: training-platform and live-online lists arrive as
 * ResponseBean-wrapped string maps, banners as a bare list of maps, and the VIP URL call as a
 * single map.
 */
package com.lorrovik.shopping.mvp.view.fragment;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.bean.ResponseBean;

import java.util.List;
import java.util.Map;

public interface CampView extends BaseView {

    void callTrainingPlatformSuccess(ResponseBean<List<Map<String, String>>> resultMap);

    void callLiveOnlineSuccess(ResponseBean<List<Map<String, String>>> resultMap);

    void callBannerSuccess(List<Map<String, String>> resultMap);

    void calltoVipUrlSuccess(Map<String, String> resultMap);

}
