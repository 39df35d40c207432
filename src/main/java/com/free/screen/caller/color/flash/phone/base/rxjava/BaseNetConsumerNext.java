/*
 * Routes each network response to success when its code is exactly 200 and to failure for any
 * other code. Both hooks are empty, so subclasses override only the branches they need.
 */
package com.free.screen.caller.color.flash.phone.base.rxjava;

import com.free.screen.caller.color.flash.phone.data.network.response.BaseResponse;

import io.reactivex.functions.Consumer;

public class BaseNetConsumerNext implements Consumer<BaseResponse> {

    public void success(BaseResponse model) {

    }

    public void failure(BaseResponse model) {

    }

    @Override
    public void accept(BaseResponse model) throws Exception {
        if (model.getCode() == 200) {
            success(model);
        } else {
            failure(model);
        }

    }
}
