/*
 * Requests the face recognition sign for a token from GresApi. The token is sent as "userId" in a
 * map-built body, and the response is unwrapped to a FaceSignBean.
 */
package com.ixvator.zx.repository;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.GresApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.api.MainApi;
import com.ixvator.zx.bean.FaceSignBean;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class FaceSignModel implements BaseModel {

    public Observable<FaceSignBean> getFaceSign(String token) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", token);
        return GresApi.getInstance().unwrapResponse(GresApi.create(MainApi.class).getFaceRecognitionSign(
                RequestBodies.fromMap(requestMap)));
    }
}
