package com.evdanix.tool_core.net.ketanghttp;

import m.a.l_2;
import m.a.n_2;
import m.a.q;
import m.a.z.o_2;

public class FunctionRespRowData<Data> implements o_2<HttpResult<Data>, q<Data>> {

    @Override
    public q<Data> apply(final HttpResult<Data> httpResult) throws Exception {
        return l_2.create(new m.a.o_2<Data>() {
            @Override
            public void subscribe(n_2<Data> e) throws Exception {

                // Only "code_success", in any letter case, emits the data. Any other code, null
                // included, fails with CustomHttpException holding the result's code and message.
                if ("code_success".equalsIgnoreCase(httpResult.responseCode())) {
                    e.onNext(httpResult.getData());
                } else if ("code_error" == httpResult.responseCode()) {
                    e.onError(new CustomHttpException(httpResult.getCode(), httpResult.getMsg()));
                } else {
                    e.onError(new CustomHttpException(httpResult.getCode(), httpResult.getMsg()));
                }

                e.onComplete();
            }
        });
    }
}
