// Stand-in for the AWS SDK's TransferUtility: S3 cannot be reached here, so an upload copies the file
// to <bucket folder>/<bucket>/<key> on a background thread. The bucket folder is the system property
// "myskin.s3.dir", by default the folder "s3" in the app's files dir; the backend stand-in serves the
// same folder at GET /s3/<bucket>/<key>. Progress, then COMPLETED (or FAILED and the error), reach the
// observer's listener on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "transfer-utility");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;

    private TransferUtility(Context context) {
        this.context = context;
    }

    public static Builder builder() {
        return new Builder();
    }

    public TransferObserver upload(String bucket, String key, File file) {
        TransferObserver observer = new TransferObserver(NEXT_ID.getAndIncrement());
        File target = new File(new File(bucketFolder(), bucket), key);
        WORKER.execute(() -> copy(file, target, observer));
        return observer;
    }

    private File bucketFolder() {
        String folder = System.getProperty("myskin.s3.dir");
        return folder != null ? new File(folder) : new File(context.getFilesDir(), "s3");
    }

    private static void copy(File source, File target, TransferObserver observer) {
        observer.stateChanged(TransferState.IN_PROGRESS);
        long total = source.length();
        long done = 0;
        try {
            File parent = target.getParentFile();
            if (!parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create the bucket folder " + parent);
            }
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    observer.progressChanged(done, total);
                }
            }
            if (done == 0) {
                observer.progressChanged(0, total);
            }
            observer.stateChanged(TransferState.COMPLETED);
        } catch (IOException e) {
            observer.stateChanged(TransferState.FAILED);
            observer.error(e);
        }
    }

    public static class Builder {
        private Context context;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration configuration) {
            return this;
        }

        public Builder s3Client(AmazonS3Client s3Client) {
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility(context);
        }
    }
}
