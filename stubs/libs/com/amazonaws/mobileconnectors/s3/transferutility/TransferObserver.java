// Stand-in for the AWS SDK's TransferObserver: one running transfer; passes its events, on the main
// thread, to the listener set at that moment.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

public class TransferObserver {

    private final int id;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    void stateChanged(TransferState state) {
        mainHandler.post(() -> {
            TransferListener current = listener;
            if (current != null) current.onStateChanged(id, state);
        });
    }

    void progressChanged(long bytesCurrent, long bytesTotal) {
        mainHandler.post(() -> {
            TransferListener current = listener;
            if (current != null) current.onProgressChanged(id, bytesCurrent, bytesTotal);
        });
    }

    void error(Exception ex) {
        mainHandler.post(() -> {
            TransferListener current = listener;
            if (current != null) current.onError(id, ex);
        });
    }
}
