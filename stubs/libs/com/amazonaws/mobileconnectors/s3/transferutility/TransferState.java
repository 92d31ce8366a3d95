// Stand-in for the AWS SDK's TransferState: the states the local TransferUtility reports.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
