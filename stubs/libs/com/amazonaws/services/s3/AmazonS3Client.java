// Stand-in for the AWS SDK's com.amazonaws.services.s3.AmazonS3Client: S3 cannot be reached here,
// so the client holds nothing; TransferUtility writes to a local bucket folder.
package com.amazonaws.services.s3;

import com.amazonaws.auth.AWSCredentialsProvider;

public class AmazonS3Client {

    public AmazonS3Client(AWSCredentialsProvider credentialsProvider) {
    }
}
