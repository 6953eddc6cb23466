/*
 * Turns a wrapped server reply into a stream of its payload, fit for a flatMap step. A reply whose
 * code matches the success marker emits its data. Any other code ends the stream with an error
 * carrying the reply's code and message.
 */
package com.evdanix.tool_core.net.ketanghttp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class FunctionRespRowData<Data> implements Function<HttpResult<Data>, ObservableSource<Data>> {

    @Override
    public ObservableSource<Data> apply(final HttpResult<Data> httpResult) throws Exception {
        return Observable.create(new ObservableOnSubscribe<Data>() {
            @Override
            public void subscribe(ObservableEmitter<Data> e) throws Exception {

                // Case-insensitive match, so "CODE_SUCCESS" also counts as success.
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
