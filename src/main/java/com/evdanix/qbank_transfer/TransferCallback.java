package com.evdanix.qbank_transfer;

/** Result of a question bank call made for the shell. */
public interface TransferCallback<T> {
    void onSuccess(T data);

    void onError();
}
